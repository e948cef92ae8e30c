package net.fendevik.core.paymentSdk

import androidx.annotation.StringRes

/**
 * The reasons Samsung Pay gives for refusing a status check or a payment (the SDK's extra error
 * reasons, by their codes), each with the text shown for it. PaymentResultLookup finds one by code.
 */
enum class PaymentResult(val code: Int, @StringRes val message: Int) {
    DEVICE_NOT_SAMSUNG(-350, R.string.payment_sdk_error_device_not_samsung),
    SPAY_PKG_NOT_FOUND(-351, R.string.payment_sdk_error_spay_pkg_not_found),
    SPAY_SDK_SERVICE_NOT_AVAILABLE(-352, R.string.payment_sdk_error_spay_sdk_service_not_available),
    DEVICE_INTEGRITY_CHECK_FAIL(-353, R.string.payment_sdk_error_device_integrity_check_fail),
    SPAY_SETUP_NOT_COMPLETED(-356, R.string.payment_sdk_error_spay_setup_not_completed),
    SPAY_APP_NEED_TO_UPDATE(-357, R.string.payment_sdk_error_spay_app_need_to_update),
    SPAY_APP_INTEGRITY_CHECK_FAIL(-360, R.string.payment_sdk_error_spay_app_integrity_check_fail),
    ANDROID_PLATFORM_CHECK_FAIL(-361, R.string.payment_sdk_error_android_platform_check_fail),
    SERVER_INTERNAL(-311, R.string.payment_sdk_error_server_internal),
    NOT_ALLOWED(-6, R.string.payment_sdk_error_not_allowed),
    INVALID_PARAMETER(-12, R.string.payment_sdk_error_invalid_parameter),
    SDK_NOT_SUPPORTED_FOR_THIS_REGION(-300, R.string.payment_sdk_error_sdk_not_supported_for_this_region),
    SERVICE_ID_INVALID(-301, R.string.payment_sdk_error_service_id_invalid),
    SERVICE_UNAVAILABLE_FOR_THIS_REGION(-302, R.string.payment_sdk_error_service_unavailable_for_this_region),
    PARTNER_APP_SIGNATURE_MISMATCH(-303, R.string.payment_sdk_error_partner_app_signature_mismatch),
}
