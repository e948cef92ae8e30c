package cloud.ixmerio.sdk.common

import androidx.annotation.Keep

/**
 * The SDK's own errors: the code and message that [IxmeRioCommonError] carries to the handlers.
 */
@Keep
enum class IxmeRioCommonErrorData(val code: Int, val message: String) {
    NOT_INITIALIZED_ACCESS_KEY(1000, "The access key is not set"),
    NOT_INITIALIZED_CAMPAIGN_KEY(1001, "The campaign key is not set"),
    NOT_INITIALIZED_CONFIG(1002, "The SDK settings could not be loaded"),
    NOT_INITIALIZED_SHARE_URL(1003, "The share URL is not set"),
    REQUIRED_COMPONENT_ACTIVITY(1004, "The view needs a lifecycle owner such as a ComponentActivity"),
    UNSUPPORTED_OS_PIP_MODE(1005, "Picture-in-picture needs Android 8.0 or later"),
    FAILED_NETWORK(2000, "The network request failed"),
    FAILED_JSON_PARSING(2001, "The response could not be parsed"),
    UNEXPECTED_ERROR(9999, "Unexpected error");

    override fun toString(): String = "IxmeRioCommonErrorData(code=$code, message=$message)"
}
