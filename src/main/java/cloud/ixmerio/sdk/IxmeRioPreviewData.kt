package cloud.ixmerio.sdk

import android.app.Activity
import android.view.View
import androidx.annotation.Keep
import cloud.ixmerio.sdk.IxmeRioPreview.OnBrandListener
import cloud.ixmerio.sdk.IxmeRioPreview.OnCampaignListener
import cloud.ixmerio.sdk.IxmeRioPreview.OnCloseListener
import cloud.ixmerio.sdk.IxmeRioPreview.OnInitializeListener
import cloud.ixmerio.sdk.IxmeRioPreview.OnRenderedFirstFrameListener
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioPreviewPositionConfig
import cloud.ixmerio.sdk.common.extension.dpToPx

/**
 * SDK 프리뷰 설정.
 *
 * @property accessKey          Ixmerio access key
 * @property campaignKey        프리뷰 campaignKey
 * @property position           고정 위치의 경우 포지션 설정
 * @property marginTop          상단 여백값 (미설정 시 16dp)
 * @property marginBottom       하단 여백값 (미설정 시 16dp)
 * @property marginLeft         좌측 여백값 (미설정 시 16dp)
 * @property marginRight        우측 여백값 (미설정 시 16dp)
 * @property width              너비값 (미설정 시 180dp)
 * @property height             높이값 (미설정 시 180dp)
 * @property resolutionType     프리뷰 해상도 설정.
 * @property useCloseButton     닫기 버튼 활성화.
 * @property radius             뷰 모서리 각이 둥굴둥굴한 정도. (미설정 시 10dp)
 * @property activity           부모 액티비티.
 * @property referrer           해당 유저가 유입 된 경로를 설정.
 * @property onInitializeListener   Ixmerio 의 온전한 초기화와 준비가 완료된 시점을 전달한다.
 * @property onRenderedFirstFrameListener   화면에 첫 프레임을 노출한 시점 전달받을 수 있는 핸들러.
 * @property onClickListener    Ixmerio 프리뷰 화면을 클릭했을 때 처리할 핸들러.
 * @property onCloseListener    사용자가 Ixmerio 프리뷰의 닫기 버튼을 클릭했을 때 동작할 핸들러.
 * @property canTransition      방송 시작, 종료 애니메이션.
 * @property canVibrated        방송 시작 시 진동 출력.
 * @property enabledSwipeOut    방송 시작 후 스와이프를 통해 화면을 비활성화 할 수 있는 모드.
 * @property onCampaignListener 캠페인 상태가 변화될 때 동작할 핸들러.
 */
@Keep
data class IxmeRioPreviewData(
    @Deprecated("Deprecated")
    private val activity: Activity?,
    @Deprecated("Deprecated")
    private val accessKey: String,
    val campaignKey: String
) {
    /**
     * Throws NullPointerException if IxmeRioCommon holds no access key yet, so the key must be
     * set before this constructor runs.
     */
    constructor(activity: Activity?, campaignKey: String) : this(
        activity,
        IxmeRioCommon.getAccessKey()!!,
        campaignKey
    )

    /**
     * Same precondition: a null access key fails here.
     */
    constructor(campaignKey: String) : this(null, IxmeRioCommon.getAccessKey()!!, campaignKey)

    @Deprecated("Deprecated")
    fun getActivity(): Activity? {
        return activity
    }

    /**
     * Properties from here on are outside the data-class equals, hashCode and toString, and copy()
     * resets them to their defaults.
     */
    var referrer: String? = null

    // Without a context no size is reported, even if one was set
    var width: Int = 0
        get() {
            // 0 marks unset, so a width of 0 cannot be stored; it reads back as 180dp, e.g. 360px
            // at density 2.
            IxmeRioCommon.atomicContext.get()?.let { context ->
                field.takeIf { it != 0 }?.let { return field }
                return 180.dpToPx(context).toInt()
            }
            return 0
        }

    var height: Int = 0
        get() {
            // Same rule as width: 0 means unset and falls back to 180dp.
            IxmeRioCommon.atomicContext.get()?.let { context ->
                field.takeIf { it != 0 }?.let { return field }
                return 180.dpToPx(context).toInt()
            }
            return 0
        }

    var marginLeft: Int = -1
        get() {
            // -1 marks unset, so 0 is a valid margin; any negative value falls back to 16dp, e.g.
            // 48px at density 3.
            IxmeRioCommon.atomicContext.get()?.let { context ->
                field.takeIf { it >= 0 }?.let { return field }
                return 16.dpToPx(context).toInt()
            }
            // Without a context the margin reads as 0, even when set.
            return 0
        }

    var marginTop: Int = -1
        get() {
            IxmeRioCommon.atomicContext.get()?.let { context ->
                field.takeIf { it >= 0 }?.let { return field }
                return 16.dpToPx(context).toInt()
            }
            return 0
        }

    var marginRight: Int = -1
        get() {
            IxmeRioCommon.atomicContext.get()?.let { context ->
                field.takeIf { it >= 0 }?.let { return field }
                return 16.dpToPx(context).toInt()
            }
            return 0
        }

    var marginBottom: Int = -1
        get() {
            IxmeRioCommon.atomicContext.get()?.let { context ->
                field.takeIf { it >= 0 }?.let { return field }
                return 16.dpToPx(context).toInt()
            }
            return 0
        }

    var position: IxmeRioPreviewPositionConfig = IxmeRioPreviewPositionConfig.BOTTOM_RIGHT
    var useCloseButton: Boolean = false
    var useCustomAction: Boolean = false
    var radius: Float = -1f
        get() {
            // A set radius is returned even without a context, unlike the sizes and margins.
            field.takeIf { it >= 0 }?.let { return field }

            IxmeRioCommon.atomicContext.get()?.let { context ->
                field = 10.dpToPx(context)
                return field
            }
            return field
        }
    var onClickListener: View.OnClickListener? = null
    var onCloseListener: OnCloseListener? = null
    var onInitializeListener: OnInitializeListener? = null
    var onRenderedFirstFrameListener: OnRenderedFirstFrameListener? = null
    var onBrandListener: OnBrandListener? = null
    var canTransition: Boolean = true
    var canVibrated: Boolean = true
    var enabledSwipeOut: Boolean = true
    var onCampaignListener: OnCampaignListener? = null
    var isMuted: Boolean = true
    var resolutionType: IxmeRioPreviewResolutionType = IxmeRioPreviewResolutionType.PREVIEW

    /**
     * 프리뷰 플레이어의 볼륨 키 사용을 허용하는 속성
     */
    var isEnabledVolumeKey: Boolean = false

    /**
     * 캠페인 이미지를 프리뷰 플레이어에서 보여줄 지 설정하는 속성
     */
    var isPostCampaignImageVisible: Boolean = true
}
