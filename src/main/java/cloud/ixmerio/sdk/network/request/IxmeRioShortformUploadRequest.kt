/*
 * Builds the payload for uploading a short-form item, defaulting to OPENED status, the
 * construction time as start, and a creator taken from the current user.
 */
package cloud.ixmerio.sdk.network.request

import androidx.annotation.Keep
import cloud.ixmerio.sdk.common.IxmeRioCommon

@Keep
data class IxmeRioShortformUploadRequest(
    val shorts: IxmeRioShortFormData,
    val shortsStatus: IxmeRioShortformStatus = IxmeRioShortformStatus.OPENED,
    val creator: IxmeRioShortformCreator? = IxmeRioCommon.user?.userId?.isNullOrEmpty()
        ?.takeIf { !it }?.let {
            // Reached only when the user id is non-null and non-empty, otherwise creator is null;
            // custom entries that are not strings become null.
            IxmeRioShortformCreator(
                id = IxmeRioCommon.user?.userId,
                displayUserId = IxmeRioCommon.user?.custom?.get("displayUserId") as? String,
                userName = IxmeRioCommon.user?.userName,
                profileImage = IxmeRioCommon.user?.custom?.get("profileImage") as? String
            )
        },
    val startAt: Long = System.currentTimeMillis()
)
