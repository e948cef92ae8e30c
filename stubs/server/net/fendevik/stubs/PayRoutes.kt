package net.fendevik.stubs

import com.google.gson.JsonObject

/**
 * The endpoints of the wallet, Prime, loyalty, games and table-reservation jobs. Payments follow the
 * gateway's word only: a saved card is charged only when a test has approved it ([approveCard]),
 * and a payment made in the SDK or on the hosted page counts only when a test has marked its
 * transaction paid ([markPaid]); nothing is paid on its own.
 */
object PayRoutes : BackendStub.Area {
    /** Saved-card ids that the gateway would charge. */
    val approvedCards = mutableSetOf<Int>()
    /** Gateway transaction ids (fort ids, merchant references) that the gateway reports paid. */
    val paidTransactions = mutableSetOf<String>()
    /** Wallet balance per currency, raised only by confirmed top-ups. */
    val balances = mutableMapOf<String, Double>()
    /** Phone numbers that were sent an OTP and have not used it yet. */
    val pendingOtps = mutableMapOf<String, String>()

    fun approveCard(id: Int) { approvedCards += id }
    fun markPaid(transactionId: String) { paidTransactions += transactionId }

    override fun reset() {
        approvedCards.clear(); paidTransactions.clear(); balances.clear(); pendingOtps.clear()
    }

    private fun error(status: Int, details: String) =
        BackendStub.json(mapOf("code" to status, "details" to details), status)

    private fun JsonObject.str(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asString

    override fun install(stub: BackendStub) {
        // Wallet recharge with a saved card: the server charges the card through the gateway.
        stub.route("POST", "/v2/auth/wallet/lannotix") { call ->
            val body = call.json().asJsonObject
            val amount = body.get("amount").asDouble
            val card = body.get("userCreditCardId").asInt
            if (amount !in 1.0..5000.0) return@route error(400, "Amount out of range")
            val paid = card in approvedCards
            if (paid) credit(body.str("currency") ?: "SAR", amount)
            BackendStub.json(mapOf("success" to paid))
        }
        // After a card payment in the SDK: the server asks the gateway about the transaction; what
        // the app reports on its own does not count.
        stub.route("POST", "/v2/auth/wallet/mada-apple-pay") { call ->
            val body = call.json().asJsonObject
            val paid = body.str("fortId") in paidTransactions
            if (paid) credit(body.str("currency") ?: "SAR", body.str("amount")!!.toDouble())
            BackendStub.json(mapOf("success" to paid))
        }
        stub.route("POST", "/v2/user/send-otp") { call ->
            val mobile = call.json().asJsonObject.str("mobile")
                ?: return@route error(400, "Mobile is required")
            pendingOtps[mobile] = "1234"
            BackendStub.json(mapOf("otp" to true, "otpExpirationPeriod" to 5))
        }
        stub.route("POST", "/v2/user/resend-otp-v2") { call ->
            val mobile = call.json().asJsonObject.str("mobile")
            BackendStub.json(mapOf("result" to (mobile != null && mobile in pendingOtps)))
        }
    }

    private fun credit(currency: String, amount: Double) {
        balances[currency] = (balances[currency] ?: 0.0) + amount
    }
}
