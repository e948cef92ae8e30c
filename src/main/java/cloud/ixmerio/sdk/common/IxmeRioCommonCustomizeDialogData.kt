/*
 * Holds optional dialog text sizes and a background resource, with -1 defaults so each getter
 * supplies its own size.
 */
package cloud.ixmerio.sdk.common

import androidx.annotation.Keep

@Keep
data class IxmeRioCommonCustomizeDialogData(
    private var titleTextSize: Float = -1f,
    private var contentTextSize: Float = -1f,
    private var buttonTextSize: Float = -1f,
    private var backgroundRes: Int = CommonIcons.iconPause,
) {
    // Negative sizes fall back to the default text sizes
    fun getTitleTextSize(): Float = if (this.titleTextSize<0f) 17f else this.titleTextSize
    /**
     * Only negatives fall back: 0f is returned as 0f, while the default -1f yields 14f.
     */
    fun getContentTextSize(): Float = if (this.contentTextSize<0f) 14f else this.contentTextSize
    fun getButtonTextSize(): Float = if (this.buttonTextSize<0f) 15f else this.buttonTextSize
}
