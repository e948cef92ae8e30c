/*
 * Receives the results of a handler request. complete() is required, while the coupon-popup and
 * custom-action result hooks do nothing by default.
 */
package cloud.ixmerio.sdk

import androidx.annotation.Keep

@Keep
abstract class IxmeRioHandlerCallback {
    abstract fun complete()

    open fun couponResult(
        isDownloadSuccess: Boolean,
        message: String?,
        couponStatus: IxmeRio.CouponPopupStatus,
        alertType: IxmeRio.CouponPopupResultAlertType?
    ) { }

    open fun customActionResult(
        isSuccess: Boolean,
        message: String?,
        couponStatus: IxmeRio.CouponPopupStatus,
        alertType: IxmeRio.CouponPopupResultAlertType?
    ) { }
}
