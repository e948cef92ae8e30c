/*
 * Turns a payment-configuration network result into the order screen's payment state. On error it
 * flags a payment error. On success it builds the list of payment options, an ApplePayRequest and
 * a SamsungPayRequest, then asks for saved cards. Wallet entries come first: they are gathered by
 * collecting the native-method flow into PaymentItemsCollector, which appends into the same
 * mutable list. Cash, TAMARA, KNET and BENEFIT entries follow in that fixed order. Everything is
 * written to the view model's _uiState in one update, and getUserCards runs only after that write
 * and only when CREDIT_CARD is offered.
 */
package com.zenrara.orders.presentation.customer.orderDetails

import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.presentation.customer.NativePaymentMethods
import com.zenrara.payment.domain.model.ApplePayRequest
import com.zenrara.payment.domain.model.CardScheme
import com.zenrara.payment.domain.model.PaymentConfiguration
import com.zenrara.payment.domain.model.PaymentMethodType
import com.zenrara.payment.domain.model.SamsungPayRequest
import com.zenrara.payment.domain.model.isDigitalWallet
import com.zenrara.payment.presentation.data.UiPaymentMethod
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Consumes the configuration flow on behalf of the view model; fetchUserCards is passed unchanged
 * to getUserCards and has no other effect here.
 */
internal class PaymentConfigurationsCollector(
    private val viewModel: OrderCustomerDetailsViewModel,
    private val fetchUserCards: Boolean,
) : FlowCollector<NetworkResult<PaymentConfiguration>> {
    /**
     * Runs with the view model as receiver, so _uiState, getPaymentMethodName and getUserCards
     * resolve against it; each success rebuilds paymentMethods from scratch instead of merging
     * with earlier values.
     */
    override suspend fun emit(value: NetworkResult<PaymentConfiguration>) = with(viewModel) {
        when (value) {
            is NetworkResult.NetworkError -> _uiState.update {
                // A failed fetch stops the loading indicator and shows the payment error, while
                // copy keeps any previously stored payment methods and wallet requests.
                _uiState.value.copy(
                    showPaymentError = true,
                    paymentMethodsLoading = false,
                )
            }

            is NetworkResult.NetworkSuccess -> {
                val config = value.data
                // Shared with PaymentItemsCollector, which appends wallet entries into it; the
                // order of additions here is the order stored in paymentMethods.
                val items = mutableListOf<UiPaymentMethod>()

                // Add digital wallets
                if (config.paymentMethods.any { it.isDigitalWallet() })
                    // collect suspends until the wallet flow completes, so every wallet entry is
                    // in items before cash is added; the flow is never started when no configured
                    // method is a digital wallet.
                    NativePaymentMethods.getNativePaymentMethods(config.serviceId)
                        .collect(PaymentItemsCollector(items, viewModel))

                // Add cash
                config.paymentMethods.contains(PaymentMethodType.CASH).takeIf { it }?.let {
                    // Cash is marked selected when the order already records CASH as its payment
                    // type, and its enabled flag comes from codIsEnabled, so it can be listed yet
                    // disabled.
                    val method = UiPaymentMethod(
                        isSelected = _uiState.value.data?.payment?.paymentMethodType == PaymentMethodType.CASH,
                        isEnabled = _uiState.value.codIsEnabled,
                        isBuyNowPayLater = false,
                        noteMessage = "",
                        cardScheme = CardScheme.VISA,
                        paymentMethodType = PaymentMethodType.CASH,
                        paymentMethodName = getPaymentMethodName(PaymentMethodType.CASH, null),
                    )
                    items.add(method)
                }

                // Add Tamara
                config.paymentMethods.contains(PaymentMethodType.TAMARA).takeIf { it }?.let {
                    // TAMARA needs both the configuration entry and an order that accepts
                    // buy-now-pay-later; it is then enabled only when
                    // canCheckoutWithBuyNowPayLater is true, and its note falls back to an empty
                    // string when buyNowPayLaterMessage is null.
                    if (_uiState.value.data?.acceptsBuyNowPayLater == true) {
                        val method = UiPaymentMethod(
                            isSelected = _uiState.value.data?.payment?.paymentMethodType == PaymentMethodType.TAMARA,
                            isBuyNowPayLater = true,
                            noteMessage = _uiState.value.data?.buyNowPayLaterMessage ?: "",
                            isEnabled = _uiState.value.data?.canCheckoutWithBuyNowPayLater == true,
                            cardScheme = CardScheme.VISA,
                            paymentMethodType = PaymentMethodType.TAMARA,
                            message = _uiState.value.data?.buyNowPayLaterMessage,
                            paymentMethodName = getPaymentMethodName(PaymentMethodType.TAMARA, null),
                        )
                        items.add(method)
                    }
                }

                // Add KNET
                config.paymentMethods.contains(PaymentMethodType.KNET).takeIf { it }?.let {
                    // KNET and BENEFIT are enabled whenever the configuration lists them, unlike
                    // cash and TAMARA, whose enabled flags depend on order data.
                    val method = UiPaymentMethod(
                        isSelected = _uiState.value.data?.payment?.paymentMethodType == PaymentMethodType.KNET,
                        isEnabled = true,
                        isBuyNowPayLater = true,
                        noteMessage = "",
                        cardScheme = CardScheme.VISA,
                        paymentMethodType = PaymentMethodType.KNET,
                        paymentMethodName = getPaymentMethodName(PaymentMethodType.KNET, null),
                    )
                    items.add(method)
                }

                // Add Benefit
                config.paymentMethods.contains(PaymentMethodType.BENEFIT).takeIf { it }?.let {
                    val method = UiPaymentMethod(
                        isSelected = _uiState.value.data?.payment?.paymentMethodType == PaymentMethodType.BENEFIT,
                        isEnabled = true,
                        isBuyNowPayLater = true,
                        noteMessage = "",
                        cardScheme = CardScheme.VISA,
                        paymentMethodType = PaymentMethodType.BENEFIT,
                        paymentMethodName = getPaymentMethodName(PaymentMethodType.BENEFIT, null),
                    )
                    items.add(method)
                }

                // A single update stores the finished list together with both wallet requests and
                // clears the loading and error flags, so observers never see a half-built list.
                _uiState.update {
                    // Missing amounts fall back to the string "0.0" before
                    // PriceFormatter.parseAmount; the Apple Pay total reads the order data's
                    // totalAmount, while the Samsung Pay amount reads
                    // uiPurchaseSummary.totalAmount.
                    _uiState.value.copy(
                        applePayRequest = ApplePayRequest(
                            merchantId = config.merchantId,
                            merchantName = config.displayName,
                            totalAmount = PriceFormatter.parseAmount(_uiState.value.data?.totalAmount ?: "0.0"),
                            paymentSummaryItems = _uiState.value.data
                                ?.orderProductItems?.let { productItems ->
                                    productItems.map {
                                        // One summary item per product at its unit price, then
                                        // Delivery and VAT, so two products give four entries;
                                        // when orderProductItems is null the whole list is empty,
                                        // dropping Delivery and VAT too.
                                        ApplePayRequest.PaymentSummaryItem(
                                            name = it.name,
                                            amount = PriceFormatter.parseAmount(it.unitPrice),
                                        )
                                    } + listOf(
                                        ApplePayRequest.PaymentSummaryItem(
                                            name = "Delivery",
                                            amount = PriceFormatter.parseAmount(
                                                _uiState.value.uiPurchaseSummary?.deliveryCharges ?: "0.0"
                                            ),
                                        ),
                                        ApplePayRequest.PaymentSummaryItem(
                                            name = "VAT",
                                            amount = PriceFormatter.parseAmount(
                                                _uiState.value.uiPurchaseSummary?.vat ?: "0.0"
                                            ),
                                        ),
                                    )
                                }.orEmpty(),
                            billingContact = ApplePayRequest.ContactInfo(
                                "", "", "",
                            ),
                            currencyCode = config.currency,
                            countryCode = config.countryCode,
                            language = config.language,
                            supportedNetworks = config.paymentSchemes.map { it.name },
                            merchantCapabilities = listOf("supports3DS"),
                        ),
                        samsungPayRequest = SamsungPayRequest(
                            serviceId = config.serviceId,
                            amount = PriceFormatter.parseAmount(
                                _uiState.value.uiPurchaseSummary?.totalAmount ?: "0.0"
                            ),
                            currency = config.currency,
                            orderNumber = _uiState.value.data?.orderId?.toString().orEmpty(),
                            merchantId = config.merchantId,
                            merchantName = config.displayName,
                            countryCode = config.countryCode,
                        ),
                        showPaymentError = false,
                        paymentMethodsLoading = false,
                        paymentMethods = items,
                    )
                }.also {
                    // Runs after the state above is stored, so anything getUserCards reads from
                    // _uiState already includes this list; without CREDIT_CARD no cards are
                    // requested.
                    when {
                        config.paymentMethods.contains(PaymentMethodType.CREDIT_CARD) -> {
                            getUserCards(fetchUserCards)
                        }
                    }
                }
            }
        }
    }
}
