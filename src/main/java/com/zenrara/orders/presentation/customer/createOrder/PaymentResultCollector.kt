/*
 * Turns a payment-configuration result into the create-order screen's payment options. An error
 * only clears the loading flag and raises the error flag. A success builds the option list in a
 * fixed order (native wallets, cash, Tamara, KNET, Benefit), hands the configuration to the view
 * model, then publishes the list together with Apple Pay and Samsung Pay requests built from the
 * current purchase summary. Only after that write lands does it reopen the Tamara hint when
 * storage holds no dismissal, append credit card, republish and load saved cards. Every state
 * write uses a compare-and-set retry loop.
 */
package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.utilities.PriceFormatter.AmountFormatter
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.NetworkResult.NetworkError
import com.zenrara.core.utilities.network.NetworkResult.NetworkSuccess
import com.zenrara.orders.presentation.customer.NativePaymentMethods
import com.zenrara.payment.domain.model.ApplePayRequest
import com.zenrara.payment.domain.model.ApplePayRequest.ContactInfo
import com.zenrara.payment.domain.model.ApplePayRequest.PaymentSummaryItem
import com.zenrara.payment.domain.model.CardScheme
import com.zenrara.payment.domain.model.PaymentConfigurations
import com.zenrara.payment.domain.model.PaymentMethodType
import com.zenrara.payment.domain.model.SamsungPayRequest
import com.zenrara.payment.domain.model.isDigitalWallet
import com.zenrara.payment.presentation.data.UiPaymentMethod

import kotlinx.coroutines.flow.FlowCollector

/**
 * isLoading is read only when choosing the argument passed to loadSavedCards.
 */
internal class PaymentResultCollector (
    private val model: CreateOrderViewModel,
    private val isLoading: Boolean
): FlowCollector<NetworkResult<*>> {
    override suspend fun emit(result: NetworkResult<*>) {
        // A result that is neither an error nor a success falls through and changes nothing.
        if(result is NetworkError){
            val state = model.getState()
            // The loop retries until the compare-and-set succeeds, so a concurrent state change
            // forces another attempt.
            while (true){
                val oldState = state.value
                val newState = model.getState().value.copy(

                    isLoadingPaymentMethods = false,
                    paymentMethodResultError = true
                )
                if(state.compareAndSet(oldState, newState)){
                    break
                }
            }
        }else if(result is NetworkSuccess){
            // types gathers every option shown to the user, in the order of the blocks below.
            val types = mutableListOf<UiPaymentMethod>()
            val data = result.data as PaymentConfigurations
            val methods = data.paymentMethods
            val isDigitalWallets = methods.any { it.isDigitalWallet() }
            // Native wallets are queried only when at least one configured method is a digital
            // wallet, and they land first in the list. The nested collector may also pass the
            // first wallet to handlePaymentResult.
            if(isDigitalWallets){
                // Collect the device's native payment methods into the list
                NativePaymentMethods.getNativePaymentMethods(data.serviceId).collect(
                    PaymentConfigurationsCollector(types, model)
                )
            }
            // Each fixed method below is added only if the configuration contains it, whatever its
            // position there.
            val hasCash = data.paymentMethods.contains(PaymentMethodType.CASH)
            if(hasCash){
                // Cash has no pill and is enabled unconditionally, so the isEnabled check below
                // always passes and a configured cash option is always handed to
                // handlePaymentResult.
                val cashPayment = UiPaymentMethod(
                    paymentMethodType = PaymentMethodType.CASH,
                    label = model.describePaymentMethod(PaymentMethodType.CASH, null),
                    null, null, null, CardScheme.VISA, false, 0,
                    showPill = false,
                    pillText = "",
                    isEnabled = true,
                    isSelected = model.getState().value.selectedPaymentMethod?.paymentMethodType ==
                        PaymentMethodType.CASH
                )
                types.add(cashPayment)
                if(cashPayment.isEnabled){
                    model.handlePaymentResult(cashPayment)
                }
            }

            val hasTamara = data.paymentMethods.contains(PaymentMethodType.TAMARA)
            // Tamara's pill shows the cart amount, or is empty when there is no summary. It is
            // enabled only if isTamaraAvailable is exactly true and the summary allows
            // buy-now-pay-later, so a null summary disables it.
            if(hasTamara){
                types.add(
                    UiPaymentMethod(
                        paymentMethodType = PaymentMethodType.TAMARA,
                        label = model.describePaymentMethod(PaymentMethodType.TAMARA, null),
                        null, null, null, CardScheme.VISA, false, 0,
                        showPill = true,
                        pillText = model.getState().value.uiPurchaseSummary?.cartAmount ?: "",
                        isEnabled = model.getState().value.isTamaraAvailable == true &&
                                model.getState().value.uiPurchaseSummary?.canCheckoutWithBuyNowPayLater ?: false,
                        isSelected = model.getState().value.selectedPaymentMethod?.paymentMethodType ==
                                PaymentMethodType.TAMARA
                    )
                )
            }

            // KNET and Benefit below are always enabled and show an empty pill. Unlike cash, they
            // are not passed to handlePaymentResult.
            val hasKNET = data.paymentMethods.contains(PaymentMethodType.KNET)
            if(hasKNET){
                val knetPayment = UiPaymentMethod(
                    paymentMethodType = PaymentMethodType.KNET,
                    label = model.describePaymentMethod(PaymentMethodType.KNET, null),
                    null, null, null, CardScheme.VISA, false, 0,
                    showPill = true,
                    pillText = "",
                    isEnabled = true,
                    isSelected = model.getState().value.selectedPaymentMethod?.paymentMethodType ==
                            PaymentMethodType.KNET
                )
                types.add(
                    knetPayment
                )
            }

            val hasBenefit = data.paymentMethods.contains(PaymentMethodType.BENEFIT)
            if(hasBenefit){
                val benefitPayment = UiPaymentMethod(
                    paymentMethodType = PaymentMethodType.BENEFIT,
                    label = model.describePaymentMethod(PaymentMethodType.BENEFIT, null),
                    null, null, null, CardScheme.VISA, false, 0,
                    showPill = true,
                    pillText = "",
                    isEnabled = true,
                    isSelected = model.getState().value.selectedPaymentMethod?.paymentMethodType ==
                            PaymentMethodType.BENEFIT
                )
                types.add(
                    benefitPayment
                )
            }

            // The raw configuration reaches the view model before the option list is published.
            model.setPaymentMethod(data)

            val state = model.getState()
            // Each retry rereads the state, so the wallet requests use the purchase summary and
            // products that are current at that attempt.
            while (true){
                val oldState = state.value
                // Missing purchase-summary amounts parse from "0.0". The Samsung Pay order id
                // falls back to an empty string when no order id exists yet.
                val newState = model.getState().value.copy(

                    paymentMethods = types.toList(),
                    isLoadingPaymentMethods = false,
                    paymentMethodResultError = false,
                    applePayRequest = ApplePayRequest(
                        merchantId = data.merchantId,
                        merchantName = data.displayName,
                        amount = AmountFormatter.parseAmount(
                            model.getState().value.uiPurchaseSummary?.totalAmount ?: "0.0"
                        ),
                        paymentSummary = model.getState().value.products?.map {
                            // Example: products Burger and Fries give summary items Burger, Fries,
                            // Delivery and VAT. If products is null, the summary is empty, with no
                            // Delivery or VAT lines.
                            PaymentSummaryItem(
                                name = it.name,
                                price = AmountFormatter.parseAmount(it.productPrice)
                            )
                        }?.plus(
                            listOf(
                                PaymentSummaryItem(
                                    name = "Delivery",
                                    price = AmountFormatter.parseAmount(
                                        model.getState().value.uiPurchaseSummary?.deliveryCharges ?: "0.0"
                                    )
                                ),

                                PaymentSummaryItem(
                                    name = "VAT",
                                    price = AmountFormatter.parseAmount(
                                        model.getState().value.uiPurchaseSummary?.vat ?: "0.0"
                                    )
                                )
                            )
                        ) ?: emptyList(),
                        contactInfo = ContactInfo("", "", ""),
                        currency = data.currency,
                        countryCode = data.countryCode,
                        language = data.language,
                        supportedNetworks = data.paymentSchemes.map {
                            // Supported networks are the enum names of the configured card
                            // schemes.
                            it.name
                        },
                        supportedCapabilities = listOf("supports3DS")
                    ),
                samsungPayRequest = SamsungPayRequest(
                    serviceId = data.serviceId,
                    amount = AmountFormatter.parseAmount(
                        model.getState().value.uiPurchaseSummary?.totalAmount ?: "0.0"
                    ),
                    currencyCode = data.currency,
                    orderId = model.getState().value.orderId?.toString() ?: "",
                    orderName = data.merchantId,
                    merchantName = data.displayName,
                    countryCode = data.countryCode
                ))
                // Everything inside this block runs once, after this write lands. The break at its
                // end then leaves the retry loop.
                if(state.compareAndSet(oldState, newState)){
                    // Show the Tamara hint unless the user has dismissed it before
                    if(LocalStorage.getBoolean("user_dismiss_tamara_hint") != true){
                        // This is reached when the stored dismissal flag is false or absent, and
                        // it resets isTamaraHintDismissed to false.
                        val hintState = model.getState()
                        while (true){
                            val oldHintState = hintState.value
                            val newHintState = model.getState().value.copy(
                                isTamaraHintDismissed = false
                            )
                            if(hintState.compareAndSet(oldHintState, newHintState)){
                                break
                            }
                        }
                    }

                    // Credit card is appended after the first publish, so it ends up last in the
                    // list and is never preselected.
                    val hasCreditCard = data.paymentMethods.contains(PaymentMethodType.CREDIT_CARD)
                    if(hasCreditCard){
                        types.add(
                            UiPaymentMethod(
                                paymentMethodType = PaymentMethodType.CREDIT_CARD,
                                label = model.describePaymentMethod(PaymentMethodType.CREDIT_CARD, null),
                                null, null, null, CardScheme.VISA, false, 0,
                                showPill = false,
                                pillText = "",
                                isEnabled = true,
                                isSelected = false
                            )
                        )
                        // Republishes the options so that credit card appears in the state.
                        val cardState = model.getState()
                        while (true){
                            val oldCardState = cardState.value
                            val newCardState = model.getState().value.copy(
                                paymentMethods = types
                            )
                            if(cardState.compareAndSet(oldCardState, newCardState)){
                                break
                            }
                        }
                        // Saved cards load with the flag set to true when the collector was built
                        // with isLoading or no method is selected yet. Without credit card in the
                        // configuration, saved cards are not loaded here.
                        model.loadSavedCards(
                            isLoading || model.getState().value.selectedPaymentMethod == null
                        )
                    }
                    break
                }
            }
        }
    }
}
