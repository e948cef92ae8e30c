/*
 * An exception carrying a numeric code, built either directly or from an IxmeRioCommonErrorData's
 * code and message.
 */
package cloud.ixmerio.sdk.common

import androidx.annotation.Keep

@Keep
class IxmeRioCommonError(
    val code: Int,
    override val message: String?,
    override val cause: Throwable? = null
): Exception(message) {
    constructor(errorData: IxmeRioCommonErrorData, cause: Throwable? = null): this(
        errorData.code,
        errorData.message,
        cause
    )
}
