/*
 * Turns a UiPaymentMethod into a navigation route string and back, using the shared JSON instance.
 */
package com.zenrara.core.navigation.presentation.payment

import com.zenrara.payment.domain.model.CardScheme
import com.zenrara.payment.domain.model.PaymentMethodType
import com.zenrara.payment.presentation.data.UiPaymentMethod
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.utils.JSON
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class PaymentMethodNavType : DestinationsNavTypeSerializer<UiPaymentMethod> {

	/**
	 * The text must stay readable by the decodeFromString call below with the same JSON setup.
	 */
	override fun toRouteString(value: UiPaymentMethod): String = JSON.encodeToString(value)

	override fun fromRouteString(routeStr: String): UiPaymentMethod =
		try {
			JSON.decodeFromString<UiPaymentMethod>(routeStr)
		} catch (e: Exception) {
			// A route that fails to decode is logged and yields null. The elvis then supplies a
			// fixed UiPaymentMethod of type OTHER, so the caller gets an object instead of an
			// exception.
			routeStr.logError("Failed to serialize object", e)
			null
		} ?: UiPaymentMethod(PaymentMethodType.OTHER, "", "", "", "", CardScheme.VISA, false, 123, false, "", false, false)
}
