package net.fendevik.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Checkout endpoints of the app's API: pricing a cart from the items sent (cart summary) and
 * placing the order for a priced cart. The restaurant side is fixed here: prices in SAR, 15% VAT on
 * items and delivery, and a delivery fee of [DELIVERY_FEE] for home delivery ("H"). An order is
 * placed only for a cart this server priced, with the totals it gave; it then stands in
 * [OrdersRoutes.orders] as pending and unpaid.
 */
object CartRoutes : BackendStub.Area {
    const val DELIVERY_FEE = 10.0
    const val VAT_PERCENT = 15.0

    class Cart(val cartId: String, val restaurantId: Int, val branchId: Int, val subTotal: Double,
               val delivery: Double, val vat: Double, val total: Double)

    val carts = ConcurrentHashMap<String, Cart>()
    private val orderIds = AtomicInteger(90000)

    private fun round(value: Double) = Math.round(value * 100) / 100.0

    private fun optionsPrice(item: JsonObject): Double =
        listOf("itemOptions", "itemChoices").sumOf { key ->
            (item[key] as? JsonArray)?.sumOf { o -> o.asJsonObject["price"]?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0 } ?: 0.0
        }

    private fun itemsTotal(items: JsonArray?): Double = items?.sumOf { e ->
        val item = e.asJsonObject
        (item["price"].asDouble + optionsPrice(item)) * item["quantity"].asInt
    } ?: 0.0

    private fun error(status: Int, message: String) = BackendStub.json(mapOf("message" to message), status)

    override fun install(stub: BackendStub) {
        stub.route("POST", "/getCartSummary") { call ->
            val body = call.json().asJsonObject
            val combos = body["comboItems"] as? JsonArray
            val subTotal = round(itemsTotal(body["menuItems"] as? JsonArray) +
                (combos?.sumOf { it.asJsonObject["price"].asDouble * it.asJsonObject["quantity"].asInt } ?: 0.0))
            if (subTotal <= 0.0) return@route error(400, "The cart is empty")
            val delivery = if (body["deliveryType"]?.asString == "H") DELIVERY_FEE else 0.0
            val vat = round((subTotal + delivery) * VAT_PERCENT / 100)
            val total = round(subTotal + delivery + vat)
            val cart = Cart(UUID.randomUUID().toString(), body["restaurantId"].asInt, body["branchId"].asInt,
                subTotal, delivery, vat, total).also { carts[it.cartId] = it }
            BackendStub.json(mapOf(
                "currency" to "SAR", "cartId" to cart.cartId, "vatPercentage" to VAT_PERCENT,
                "invoiceBeforeDiscount" to mapOf("delivery" to delivery, "subTotal" to subTotal, "total" to total, "vatCost" to vat),
                "sendToCreateOrder" to mapOf("deliveryPrice" to delivery, "orderAmount" to subTotal, "totalAmount" to total, "vatAmount" to vat),
            ))
        }
        stub.route("POST", "/placeOrder") { call ->
            val body = call.json().asJsonObject
            val cartId = listOf("cartId", "cartID").map { body[it]?.takeIf { v -> !v.isJsonNull }?.asString.orEmpty() }.firstOrNull { it.isNotEmpty() }
            val cart = cartId?.let { carts[it] }
            when {
                cart == null -> error(404, "Unknown cart")
                body["totalAmount"]?.takeIf { !it.isJsonNull }?.asDouble != cart.total -> error(409, "The cart's prices have changed")
                else -> {
                    carts.remove(cart.cartId)
                    val orderId = orderIds.incrementAndGet()
                    OrdersRoutes.addOrder(orderId, userId = 0, total = cart.total,
                        status = if (body["scheduleDateTime"]?.takeIf { !it.isJsonNull }?.asString.isNullOrEmpty()) "Pending" else "Scheduled")
                    BackendStub.json(mapOf("orderId" to orderId))
                }
            }
        }
    }

    override fun reset() {
        carts.clear()
    }
}
