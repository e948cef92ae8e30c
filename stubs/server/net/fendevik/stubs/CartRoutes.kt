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
 * [OrdersRoutes.orders] as pending and unpaid. The new-order API creates (and reprices) a cart from
 * its items first and places it by its id.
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

    /** An item's price as sent; one sent as 0 (a favourite order's items carry no menu price) is the price held for its variant. */
    private fun price(item: JsonObject): Double = item["price"].asDouble.takeIf { it > 0.0 }
        ?: FavouriteCartRoutes.orders.values.flatMap { it.items }.firstOrNull { it.variantId == item["id"]?.asInt }?.price ?: 0.0

    private fun itemsTotal(items: JsonArray?): Double = items?.sumOf { e ->
        val item = e.asJsonObject
        (price(item) + optionsPrice(item)) * item["quantity"].asInt
    } ?: 0.0

    private fun error(status: Int, message: String) = BackendStub.json(mapOf("message" to message), status)

    private fun JsonObject.str(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asString

    /**
     * The coupon sent, as the summary answers it: one of the restaurant's coupons (GroceryRoutes) for the branch,
     * not expired, on a subtotal that reaches its minimum, takes its discount off the items (at most their subtotal).
     */
    private fun coupon(body: JsonObject, subTotal: Double): Map<String, Any?>? {
        val code = body.str("coupon")?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        val coupon = GroceryRoutes.coupons[body["restaurantId"].asInt].orEmpty()
            .firstOrNull { it.code.equals(code, ignoreCase = true) && body["branchId"].asInt in it.branchIds }
        val message = when {
            coupon == null || java.time.Instant.parse(coupon.endDate).isBefore(java.time.Instant.now()) -> "The coupon is not valid"
            subTotal < coupon.minimumOrderAmount -> "The order is below the coupon's minimum of ${coupon.minimumOrderAmount}"
            else -> null
        }
        return mapOf("couponName" to code, "couponType" to "ProductsDiscount", "validCoupon" to (message == null),
            "couponAmount" to (if (message == null) minOf(coupon!!.discount, subTotal) else 0.0), "couponMessage" to (message ?: "Coupon applied"))
    }

    /**
     * The loyalty offer sent (PayRoutes' offers): it holds when the user has its points and the cart has an item it
     * is for (any item for an offer for any cart), and takes the price of the cheapest such item off.
     */
    private fun loyalty(body: JsonObject): Map<String, Any?>? {
        val id = body["loyaltyOfferId"]?.takeUnless { it.isJsonNull }?.asLong ?: return null
        val offer = PayRoutes.offers.firstOrNull { it.id == id }
        val prices = (body["menuItems"] as? JsonArray)?.map { it.asJsonObject }
            ?.filter { offer != null && (offer.itemIds.isEmpty() || it.str("id") in offer.itemIds) }?.map(::price).orEmpty()
        val message = when {
            offer == null -> "The offer is not available"
            PayRoutes.userPoints < offer.cost -> "Not enough points for the offer"
            prices.isEmpty() -> "The cart has no item of the offer"
            else -> null
        }
        return mapOf("offerId" to id, "loyaltyOfferName" to offer?.title, "isValid" to (message == null),
            "offerAmount" to (if (message == null) prices.min() else 0.0), "message" to (message ?: "Offer applied"))
    }

    override fun install(stub: BackendStub) {
        // The old API (/getCartSummary) and the order API's cart summary price a cart alike.
        for (path in listOf("/getCartSummary", "/order/api/cart/summary")) stub.route("POST", path) { call ->
            val body = call.json().asJsonObject
            val combos = body["comboItems"] as? JsonArray
            val subTotal = round(itemsTotal(body["menuItems"] as? JsonArray) +
                (combos?.sumOf { it.asJsonObject["price"].asDouble * it.asJsonObject["quantity"].asInt } ?: 0.0))
            if (subTotal <= 0.0) return@route error(400, "The cart is empty")
            val delivery = if (body["deliveryType"]?.asString == "H") DELIVERY_FEE else 0.0
            val vat = round((subTotal + delivery) * VAT_PERCENT / 100)
            val total = round(subTotal + delivery + vat)
            val coupon = coupon(body, subTotal)
            val loyalty = loyalty(body)
            val discount = round((coupon?.get("couponAmount") as Double? ?: 0.0) +
                (loyalty?.takeIf { it["isValid"] == true }?.get("offerAmount") as Double? ?: 0.0))
            val offerSubTotal = round(subTotal - discount)
            val offerVat = round((offerSubTotal + delivery) * VAT_PERCENT / 100)
            val offerTotal = round(offerSubTotal + delivery + offerVat)
            // The cart is placed at its price after the coupon and the loyalty offer.
            val cart = Cart(UUID.randomUUID().toString(), body["restaurantId"].asInt, body["branchId"].asInt,
                offerSubTotal, delivery, offerVat, offerTotal).also { carts[it.cartId] = it }
            BackendStub.json(mapOf(
                "currency" to "SAR", "cartId" to cart.cartId, "vatPercentage" to VAT_PERCENT,
                "invoiceBeforeDiscount" to mapOf("delivery" to delivery, "subTotal" to subTotal, "total" to total, "vatCost" to vat),
                "sendToCreateOrder" to mapOf("deliveryPrice" to delivery, "orderAmount" to offerSubTotal, "totalAmount" to offerTotal, "vatAmount" to offerVat),
                "coupon" to coupon,
                "offer" to (if (discount > 0.0 || loyalty != null) mapOf("subTotal" to offerSubTotal, "delivery" to delivery,
                    "vatCost" to offerVat, "total" to offerTotal, "loyalty" to loyalty) else null),
            ))
        }
        installNewApi(stub)
        // The unified-menu order API places a priced cart the same way (cartID, totalAmount).
        for (path in listOf("/placeOrder", "/createUnifiedMenuOrder")) stub.route("POST", path) { call ->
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

    /** Prices a cart sent as a cart-create request (menu items with options, combos). */
    private fun priceCart(body: JsonObject, cartId: String): Cart? {
        val items = body["menuItems"] as? JsonArray
        val menuTotal = items?.sumOf { e ->
            val item = e.asJsonObject
            val options = (item["itemOptions"] as? JsonArray)?.sumOf { o ->
                val option = o.asJsonObject
                (option["price"]?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0) * (option["quantity"]?.takeIf { !it.isJsonNull }?.asInt ?: 1)
            } ?: 0.0
            ((item["price"]?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0) + options) * (item["quantity"]?.takeIf { !it.isJsonNull }?.asInt ?: 1)
        } ?: 0.0
        val combos = (body["comboItems"] as? JsonArray)?.sumOf {
            (it.asJsonObject["price"]?.asDouble ?: 0.0) * (it.asJsonObject["quantity"]?.asInt ?: 1)
        } ?: 0.0
        val subTotal = round(menuTotal + combos)
        if (subTotal <= 0.0) return null
        val delivery = if (body["deliveryType"]?.takeIf { !it.isJsonNull }?.asString == "H") DELIVERY_FEE else 0.0
        val vat = round((subTotal + delivery) * VAT_PERCENT / 100)
        return Cart(cartId, body["restaurantId"]?.asInt ?: 0, body["branchId"]?.asString?.toIntOrNull() ?: 0,
            subTotal, delivery, vat, round(subTotal + delivery + vat))
    }

    private fun installNewApi(stub: BackendStub) {
        // Creating a cart again with its id reprices that cart; an unknown id gets a new cart.
        for (version in listOf("v4", "v5")) {
            stub.route("POST", "/new-order/api/$version/cart/create") { call ->
                val body = call.json().asJsonObject
                val sentId = body["cartId"]?.takeIf { !it.isJsonNull }?.asString?.takeIf { carts.containsKey(it) }
                val cart = priceCart(body, sentId ?: UUID.randomUUID().toString())
                    ?: return@route BackendStub.json(mapOf("details" to "The cart is empty"), 400)
                carts[cart.cartId] = cart
                BackendStub.json(mapOf(
                    "cartId" to cart.cartId, "restaurantId" to cart.restaurantId, "branchId" to cart.branchId,
                    "vatandcurrency" to mapOf("currency" to "SAR", "vatPercentage" to VAT_PERCENT),
                    "invoiceBeforeDiscount" to mapOf("delivery" to cart.delivery, "subTotal" to cart.subTotal, "total" to cart.total, "vatCost" to cart.vat),
                    "delivery" to mapOf("calculatedDeliveryPrice" to cart.delivery),
                ))
            }
            // A created cart is placed once, with the totals this server gave it.
            stub.route("POST", "/new-order/api/$version/order/place") { call ->
                val cart = call.json().asJsonObject["cartId"]?.takeIf { !it.isJsonNull }?.asString?.let { carts.remove(it) }
                    ?: return@route BackendStub.json(mapOf("details" to "Unknown cart"), 404)
                val orderId = orderIds.incrementAndGet()
                OrdersRoutes.addOrder(orderId, userId = 0, total = cart.total)
                BackendStub.json(mapOf("orderId" to orderId))
            }
        }
    }

    override fun reset() {
        carts.clear()
    }
}
