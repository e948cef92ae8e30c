package net.fendevik.stubs

import java.util.concurrent.ConcurrentHashMap

/**
 * Reordering a favourite order (FavoritesApi's add-to-cart paths): the order's items come back as a
 * cart of the branch asked for, the v4 path for the restaurant cart (fendevikItems with their
 * variant and options) and the v5 path for the catalog cart (menuItems with the total computed from
 * the items). Favourite orders and their items live in memory, added by [addOrder].
 */
object FavouriteCartRoutes : BackendStub.Area {
    class Option(val id: Int, val name: String, val price: Double)
    class Item(val itemId: Int, val name: String, val price: Double, val quantity: Int, val variantId: Int,
               val variantName: String, val options: List<Option> = emptyList())
    class Order(val orderId: Int, val branchId: Int, val restaurantId: Int, val currency: String, val items: List<Item>)

    val orders = ConcurrentHashMap<Int, Order>()

    fun addOrder(orderId: Int, branchId: Int, restaurantId: Int, items: List<Item>, currency: String = "SAR") =
        Order(orderId, branchId, restaurantId, currency, items).also { orders[orderId] = it }

    private fun order(call: BackendStub.Call): Order? {
        val order = call.params["orderId"]?.toIntOrNull()?.let { orders[it] }
        return order?.takeIf { it.branchId == call.params["branchId"]?.toIntOrNull() }
    }

    private fun detail(status: Int, message: String) = BackendStub.json(mapOf("detail" to message), status)

    override fun install(stub: BackendStub) {
        stub.route("GET", "/new-order/api/v4/favorite/{orderId}/{branchId}/add-to-cart") { call ->
            val order = order(call) ?: return@route detail(404, "Favourite order not found in this branch")
            BackendStub.json(mapOf("comboItems" to null, "umcItems" to emptyList<Any>(), "fendevikItems" to order.items.map {
                mapOf("itemName" to it.name, "imageUrl" to "", "currency" to order.currency, "price" to it.price,
                    "quantity" to it.quantity, "sizeDesc" to it.variantName, "variantId" to it.variantId, "status" to "OK",
                    "choices" to emptyList<Any>(),
                    "options" to it.options.map { o -> mapOf("id" to o.id, "name" to o.name, "addedPrice" to o.price) })
            }))
        }
        stub.route("GET", "/new-order/api/v5/favorite/{orderId}/{branchId}/add-to-cart") { call ->
            val order = order(call) ?: return@route detail(404, "Favourite order not found in this branch")
            val prices = order.items.map { it.price + it.options.sumOf { o -> o.price } }
            BackendStub.json(mapOf("restaurantId" to order.restaurantId, "currency" to order.currency,
                "totalPrice" to order.items.zip(prices).sumOf { (item, price) -> price * item.quantity },
                "menuItems" to order.items.zip(prices).map { (item, price) ->
                    mapOf("itemId" to item.itemId.toString(), "itemName" to item.name, "variantId" to item.variantId.toString(),
                        "variantName" to item.variantName, "imageUrl" to "", "quantity" to item.quantity, "itemPrice" to price,
                        "originalPrice" to price, "status" to "OK",
                        "options" to item.options.map { o -> mapOf("id" to o.id.toString(), "name" to o.name, "price" to o.price,
                            "quantity" to 1, "modifierId" to "m${item.itemId}") })
                }))
        }
    }

    override fun reset() {
        orders.clear()
    }
}
