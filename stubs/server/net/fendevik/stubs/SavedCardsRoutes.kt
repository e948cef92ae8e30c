package net.fendevik.stubs

/**
 * The user's saved cards as the payments screen lists them (AuthApiService's getPaymentMethods):
 * credit cards and Mada cards, each deleted through its own endpoint. A test adds the cards.
 */
object SavedCardsRoutes : BackendStub.Area {
    class Card(val id: Int, val brandName: String?, val lastFourDigits: String, val expiryMonth: String,
               val expiryYear: String, val mada: Boolean)

    val cards = mutableListOf<Card>()

    private fun json(card: Card) = mapOf("id" to card.id, "brandName" to card.brandName,
        "lastFourDigits" to card.lastFourDigits, "expiryMonth" to card.expiryMonth, "expiryYear" to card.expiryYear,
        "cardHolderName" to "Card holder", "paymentGateway" to "LANNOTIX")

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
    }

    override fun reset() {
        cards.clear()
    }
}
