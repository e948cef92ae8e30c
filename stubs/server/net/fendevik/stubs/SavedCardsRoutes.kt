package net.fendevik.stubs

/**
 * The user's saved cards as the payments screen lists them (AuthApiService's getPaymentMethods):
 * credit cards and Mada cards, each deleted through its own endpoint. A Mada card has no brand: the app shows
 * it by its card number and its expiry date (yymm) and deletes it as Mada. A test adds the cards, or the
 * add-card screens save them (CardApi, on the app.example secondary base URL): the gateway's SDK token
 * for the device, then the tokenized card, which joins the list under a new id with the gateway's token name (the
 * SDK pays with it).
 */
object SavedCardsRoutes : BackendStub.Area {
    class Card(val id: Int, val brandName: String?, val lastFourDigits: String, val expiryMonth: String,
               val expiryYear: String, val mada: Boolean, val cardNumber: String? = null, var tokenName: String? = null)

    val cards = mutableListOf<Card>()

    private fun json(card: Card) = mapOf("id" to card.id, "brandName" to card.brandName,
        "lastFourDigits" to card.lastFourDigits, "expiryMonth" to card.expiryMonth, "expiryYear" to card.expiryYear,
        "cardNumber" to card.cardNumber, "expiryDate" to card.expiryYear + card.expiryMonth,
        "cardHolderName" to "Card holder", "paymentGateway" to "LANNOTIX", "tokenName" to card.tokenName)

    override fun install(stub: BackendStub) {
        stub.route("GET", "/getPaymentMethods") {
            BackendStub.json(mapOf("creditCardList" to cards.filter { !it.mada }.map(::json),
                "madaCardList" to cards.filter { it.mada }.map(::json)))
        }
        // Each endpoint deletes only a card of its own kind.
        for ((path, mada) in listOf("/deleteCreditCard/{cardId}" to false, "/deleteMadaCard/{cardId}" to true)) {
            stub.route("POST", path) { call ->
                val id = call.params["cardId"]?.toIntOrNull()
                if (cards.removeIf { it.id == id && it.mada == mada }) BackendStub.json(emptyMap<String, Any>())
                else BackendStub.json(mapOf("details" to "Unknown card"), 404)
            }
        }
        stub.route("POST", "/secondary/auth/payment/lannotix/api/do-sdk-tokenization", "app.example") { call ->
            BackendStub.json(mapOf("sdkToken" to "sdk-token-" + call.query["deviceId"]))
        }
        for ((path, mada) in listOf("/secondary/auth/hpay/saveCreditCard" to false, "/secondary/auth/mada/create" to true)) {
            stub.route("POST", path, "app.example") { call ->
                val body = call.json().asJsonObject
                fun field(name: String) = body.get(name)?.takeUnless { it.isJsonNull }?.asString.orEmpty()
                val card = if (mada) Card((cards.maxOfOrNull { it.id } ?: 0) + 1, null, field("cardNumber").takeLast(4),
                    field("expiryDate").drop(2), field("expiryDate").take(2), true, field("cardNumber"))
                else Card((cards.maxOfOrNull { it.id } ?: 0) + 1, field("paymentBrand"), field("last4Digits"), field("expiryMonth"),
                    field("expiryYear"), false)
                cards += card.also { it.tokenName = field("tokenName") }
                BackendStub.json(if (mada) mapOf("id" to card.id, "cardHolderName" to field("cardHolderName"))
                    else mapOf("data" to card.id))
            }
        }
    }

    override fun reset() {
        cards.clear()
    }
}
