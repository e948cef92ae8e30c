package cloud.ixmerio.sdk.shorts

import android.app.Activity
import android.view.View
import androidx.annotation.Keep
import cloud.ixmerio.sdk.common.IxmeRioPreviewPositionConfig
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData

/**
 * What a floating shortform preview shows (data) and how: its size and margins in pixels, corner
 * radius, corner, and behaviour.
 */
@Keep
open class IxmeRioShortformPreviewData {
    var data: List<IxmeRioShortformData>? = null
    var width: Int = 0
    var height: Int = 0
    var marginTop: Int = 0
    var marginBottom: Int = 0
    var marginLeft: Int = 0
    var marginRight: Int = 0
    var radius: Float = 0f
    var isAutoClosed: Boolean = false
    var canTransition: Boolean = true
    var canVibrated: Boolean = false
    var useCloseButton: Boolean = true
    var enabledSwipeOut: Boolean = true
    var isMuted: Boolean = true
    var isEnabledVolumeKey: Boolean = false
    var useCustomAction: Boolean = false
    var relatedData: IxmeRioShortformRelatedData? = null
    var isNativeEventTrace: Boolean = false
    var position: IxmeRioPreviewPositionConfig = IxmeRioPreviewPositionConfig.BOTTOM_RIGHT
    var parentSrn: String? = null
    var referrer: String? = null
    var handler: IxmeRioShortformHandler? = null
}

/**
 * A preview that a shortform page asked for through the bridge, shown over [activity].
 */
internal class IxmeRioShortformPreviewInternalData(
    val activity: Activity,
    val accessKey: String,
    data: List<IxmeRioShortformData>?
) : IxmeRioShortformPreviewData() {
    var onClickListener: View.OnClickListener? = null

    init {
        this.data = data
    }
}
