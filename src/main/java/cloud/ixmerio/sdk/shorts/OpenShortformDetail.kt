/*
 * Opens a detail screen from a preview tap, choosing between the collection launcher and the
 * single detail launcher by the previewDetailCollectionListAll flag. Both paths build the same
 * collection data from the shorts id and referrer, attach the handler, and use the preview's
 * current position as the starting index.
 */
package cloud.ixmerio.sdk.shorts

import android.app.Activity

import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.network.IxmeRioNetwork
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData

private suspend fun openShortformDetail(
    shortsData: IxmeRioShortformData?,
    preview: IxmeRioShortformPreview,
    relatedData: IxmeRioShortformRelatedData?,
    referrer: String?,
    handler: IxmeRioShortformHandler?,
    activity: Activity?,
    entryPoint: String?
) {
    // If the config cannot be loaded, navigation is abandoned. Only a IxmeRioCommonError reaches
    // the handler, and only when the preview still has a context.
    val sdkConfig = try {
        IxmeRioNetwork.getSafeShortsConfig().sdk ?: return
    } catch (error: Exception) {
        handler?.let { handler ->
            preview.context?.let { context ->
                (error as? IxmeRioCommonError)?.also { error ->
                    handler.onError(context, error)
                }
            }
        }
        return
    }

    // When set, the collection detail opens with isFromPreview; relatedData is not passed on this
    // branch.
    if (sdkConfig.previewDetailCollectionListAll) {
        val data = IxmeRioShortformCollectionData(
            id = shortsData?.shortsId,
            referrer = referrer
        ).apply {
            this.handler = handler
        }

        IxmeRioShortform.launchShortformCollectionDetail(
            activity,
            data,
            isFromPreview = true,
            index = preview.currentPosition,
            entryPoint = entryPoint
        )
    } else {
        val data = IxmeRioShortformCollectionData(
            id = shortsData?.shortsId,
            referrer = referrer
        ).apply {
            this.handler = handler
        }

        // This launcher also receives relatedData, and the literal true is positional, so its
        // meaning depends on launchShortformDetail's parameter order.
        IxmeRioShortform.launchShortformDetail(
            activity,
            data,
            relatedData,
            true,
            preview.currentPosition,
            entryPoint
        )
    }
}
