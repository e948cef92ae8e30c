package cloud.ixmerio.sdk

import androidx.annotation.Keep

@Keep
class IxmeRioAnalytics {
    /**
     * Where a player start came from, sent lowercased as the "_from" parameter.
     */
    @Keep
    enum class From {
        SDK_DIRECT,
        SDK_PREVIEW
    }
}
