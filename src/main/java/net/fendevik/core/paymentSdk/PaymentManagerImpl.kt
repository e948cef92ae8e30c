/*
 * Wraps two Samsung Pay SDK callback APIs as cold flows that run on the repository's IO
 * dispatcher. processPayment builds an amount-only custom sheet and partner info from its
 * arguments and starts an in-app payment. It turns the success callback's credential JSON into a
 * SamsungPayResult, while a failure cancels the flow with a worded message. fetchPaymentStatus
 * asks the SDK once for wallet status and maps the answer to one SamsungPayFailure value. Neither
 * flow calls the SDK until it is collected, and each collection builds its own SDK objects.
 */
package net.fendevik.core.paymentSdk

import android.os.Bundle
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.SpaySdk
import com.samsung.android.sdk.samsungpay.v2.StatusListener
import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.AmountBoxControl
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine
import net.fendevik.core.paymentSdk.data.local.dto.SamsungPayResponseDto
import net.fendevik.core.paymentSdk.domain.manager.PaymentSdkManager
import net.fendevik.core.paymentSdk.domain.model.SamsungPayFailure
import net.fendevik.core.paymentSdk.presentation.model.samsungPay.BillingAddressInfo
import net.fendevik.core.paymentSdk.presentation.model.samsungPay.SamsungPayResult
import net.fendevik.core.paymentSdk.presentation.model.samsungPay.ThreeDsInfo
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume

/**
 * Turns Samsung Pay SDK callbacks into flows. The SDK is given the repository's context, and a
 * failed payment's codes are put into words by repository.samsungPaySource.
 */
class PaymentManagerImpl (private val repository: PaymentRepository) : PaymentSdkManager {

    /**
     * Each collection opens a new payment sheet. The flow emits a SamsungPayResult on success and
     * then stays open until the collector stops or a failure cancels it.
     */
    override fun processPayment(
        serviceId: String,
        amount: Double,
        currency: String,
        orderNumber: String,
        merchantId: String,
        merchantName: String,
        merchantCountryCode: String,
    ): Flow<Any> {
        // channelFlow is needed because results arrive in SDK listener callbacks outside this
        // block, where trySend can still deliver them.
        return channelFlow<Any> {
            val allowedBrands = listOf(
                SpaySdk.Brand.VISA,
                SpaySdk.Brand.MASTERCARD,
                SpaySdk.Brand.MADA
            )


            // Create control View for amount
            val amountBoxControl =
                AmountBoxControl(
                    /* customSheetItemId = */ "amount-control",
                    /* currencyUnitOrIndicator = */ currency,
                )
            // The id given to this control must match the one onCardInfoUpdated looks up, or the
            // cast there fails.
            amountBoxControl.setAmountTotal(
                /* amountTotal = */ amount,
                /* accountingInfo = */ "_price_only_"
            )

            // Create custom sheet and add View
            val customSheet = CustomSheet()
            customSheet.addControl(amountBoxControl)

            // Create PaymentInfo object and set the customSheet to PaymentInfo object
            val paymentInfo = CustomSheetPaymentInfo.Builder()
                .setMerchantId(merchantId)
                .setOrderNumber(orderNumber)
                .setMerchantName(merchantName)
                .setMerchantCountryCode(merchantCountryCode)
                .setAllowedCardBrands(allowedBrands)
                .setCardHolderNameEnabled(true)
                .setRecurringEnabled(false)
                .setCustomSheet(customSheet)
                .build()

            // Create PartnerInfo to set bundle Data which are serviceId as string type
            // and Bundle data which has ServiceType
            val partnerData = Bundle()
            // This method and fetchPaymentStatus both tag the partner bundle with the in-app
            // payment service type under the same key.
            partnerData.putString("PartnerServiceType", SpaySdk.ServiceType.INAPP_PAYMENT.toString())
            val sSdkPartnerInfo = PartnerInfo(serviceId, partnerData)

            // Create PaymentManager object
            val paymentManager =
                PaymentManager(
                    /* context = */ repository.context,
                    /* partnerInfo = */ sSdkPartnerInfo
                )

            // Start In-App Payment
            paymentManager.startInAppPayWithCustomSheet(
                /* customSheetPaymentInfo = */  paymentInfo,
                /* listener = */ object : PaymentManager.CustomSheetTransactionInfoListener {

                    // The SDK calls this when the buyer picks another card. The total is reset to
                    // the same amount, so it never changes with the card, and the sheet is handed
                    // back through updateSheet.
                    override fun onCardInfoUpdated(cardInfo: CardInfo, sheet: CustomSheet) {
                        val sheetView =
                            sheet.getSheetControl("amount-control") as AmountBoxControl


                        // Samsung Pay shows the updated sheet instead of the previous one.
                        sheetView.setAmountTotal(
                            /* amountTotal = */ amount,
                            /* accountingInfo = */"_price_only_"
                        )
                        sheet.updateControl(sheetView)
                        paymentManager.updateSheet(sheet)
                    }

                    // The SDK's error code and optional reason are turned into text, and the flow
                    // ends without emitting a value.
                    override fun onFailure(errorCode: Int, extraData: Bundle?) {
                        // reason is null only when no bundle arrives. A bundle without the key
                        // gives 0, Android's Bundle.getInt default.
                        val reason = extraData?.getInt("errorReason")
                        val samsungFailureMessage = repository.samsungPaySource.formatErrorMessage(errorCode, reason)
                        // The message becomes the cause of a CancellationException. That exception
                        // cancels this producer scope and, with it, the pending awaitClose.
                        cancel(CancellationException(Throwable(samsungFailureMessage)))

                    }

                    // paymentCredential is a JSON string. If it does not match
                    // SamsungPayResponseDto, decodeFromString throws inside this callback and
                    // nothing is sent.
                    override fun onSuccess(
                        response: CustomSheetPaymentInfo,
                        paymentCredential: String,
                        extraPaymentData: Bundle?
                    ) {

                        // Decode the payment credential JSON
                        val samsungPaySuccessData =
                            repository.json.decodeFromString<SamsungPayResponseDto>(paymentCredential)

                        // A missing billingAddress or threeDs object still yields a
                        // BillingAddressInfo or ThreeDsInfo, with every field null.
                        val billingAddress = BillingAddressInfo(
                            country = samsungPaySuccessData.billingAddress?.country,
                            city = samsungPaySuccessData.billingAddress?.city,
                            state = samsungPaySuccessData.billingAddress?.stateProvince,
                            street = samsungPaySuccessData.billingAddress?.street,
                            postalZip = samsungPaySuccessData.billingAddress?.zipPostalCode
                        )
                        val threeDsInfo = ThreeDsInfo(
                            data = samsungPaySuccessData.threeDs?.data,
                            threeDsType = samsungPaySuccessData.threeDs?.type,
                            version = samsungPaySuccessData.threeDs?.version
                        )
                        // trySend does not suspend, so it can be called from this non-suspending
                        // callback. Its returned ChannelResult is not read.
                        trySend(
                            SamsungPayResult(
                                billingAddress = billingAddress,
                                cardLast4digits = samsungPaySuccessData.cardLast4digits,
                                threeDs = threeDsInfo,
                                merchantRef = samsungPaySuccessData.merchantRef,
                                method = samsungPaySuccessData.method
                            )
                        )
                    }
                }
            )
            // Suspends the builder until the channel closes. Without this, channelFlow would close
            // as soon as the block returned, and later callbacks could not send.
            awaitClose()
        }.flowOn(repository.ioDispatcher)
    }

    /**
     * Emits exactly one SamsungPayFailure describing wallet readiness and then completes. Every
     * outcome, a ready wallet included, is a SamsungPayFailure subtype.
     */
    override fun fetchPaymentStatus(serviceId: String): Flow<SamsungPayFailure> {
        return flow<SamsungPayFailure> {
            val partnerData = Bundle()
            partnerData.putString("PartnerServiceType", SpaySdk.ServiceType.INAPP_PAYMENT.toString())
            val partnerInfo = PartnerInfo(serviceId, partnerData)
            // A new SamsungPay client is built for each collection. The same instance goes into
            // the update and activation actions below.
            val samsungPay = SamsungPay(repository.context, partnerInfo)
            // Turns the one-shot status listener into a suspend call, with each branch resuming
            // exactly once. If the collector is cancelled first, this coroutine ends, and a later
            // resume on the cancelled continuation is ignored.
            val status: SamsungPayFailure = suspendCancellableCoroutine {cont ->
                samsungPay.getSamsungPayStatus(
                    /* listener = */ object : StatusListener {

                        // A failed status call becomes text from payment_sdk_res_c_p_d with the
                        // error code inserted as a decimal string, so code -2 appears as "-2".
                        override fun onFail(errorCode: Int, extraData: Bundle?) {
                            val abd = repository.context.getString(
                                R.string.payment_sdk_res_c_p_d,
                                errorCode.toString()
                            )
                            cont.resume(SamsungPayFailure.ReasonFailure(abd))
                        }

                        // status is matched against the SDK status constants. Any value other than
                        // the three handled ones gets the generic payment_sdk_res_c_p_b message.
                        override fun onSuccess(status: Int, extraData: Bundle?) {
                            when (status) {
                                SpaySdk.SPAY_NOT_SUPPORTED -> {
                                    cont.resume(value = SamsungPayFailure.ReasonFailure(repository.context.getString(R.string.payment_sdk_res_c_p_c)))
                                }

                                // A not-ready wallet is sorted by errorReason: -357 gives
                                // UpdateRequired and -356 gives ActivationRequired. Any other
                                // value gives the generic message, including the 0 that a missing
                                // key returns.
                                SpaySdk.SPAY_NOT_READY -> {
                                    // A null bundle falls to the elvis branch and gets the same
                                    // generic message as an unknown reason.
                                    extraData?.let {
                                        when (it.getInt("errorReason")) {
                                            -357 -> {
                                                cont.resume(SamsungPayFailure.UpdateRequired(GoToSamsungUpdateAction(samsungPay)))
                                            }

                                            -356 -> {
                                                cont.resume(SamsungPayFailure.ActivationRequired(ActivateSamsungPayAction(samsungPay)))
                                            }

                                            else -> {
                                                cont.resume(
                                                    SamsungPayFailure.ReasonFailure(
                                                        repository.context.getString(
                                                            R.string.payment_sdk_res_c_p_b
                                                        )
                                                    )
                                                )
                                            }
                                        }
                                    } ?: cont.resume(
                                        SamsungPayFailure.ReasonFailure(
                                            repository.context.getString(R.string.payment_sdk_res_c_p_b)
                                        )
                                    )
                                }

                                // A ready wallet resumes with UnknownFailure, so the emitted value
                                // has the failure type even when nothing blocks payment.
                                SpaySdk.SPAY_READY -> {
                                    cont.resume(SamsungPayFailure.UnknownFailure)
                                }

                                else -> {
                                    cont.resume(
                                        SamsungPayFailure.ReasonFailure(
                                            repository.context.getString(R.string.payment_sdk_res_c_p_b)
                                        )
                                    )
                                }
                            }
                        }
                    }
                )
            }
            emit(status)
        }.flowOn(repository.ioDispatcher)
    }
}
