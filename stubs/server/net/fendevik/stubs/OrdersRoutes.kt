package net.fendevik.stubs

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Order endpoints of the app's API (AuthApiService) that the order details screen calls: the order itself (AddressApi and MainApi paths), the
 * driver's tip and position, cancelling a scheduled order, missing items, the invoice, and paying an
 * unpaid order (hosted-page transaction, card SDK token, wallet, payment status). Orders live in memory, the
 * wallet in [PayRoutes.balances]; an order counts as paid only when this server has taken the wallet amount, has charged
 * an approved saved card, or has been told of a successful payment for a transaction of it, by the app or by the gateway
 * ([PayRoutes.markPaid]): one it opened itself, one the payment middleware opened for it (its id the reference), or the SDK's,
 * which the app names "<orderId>-<time>". The MainApi order paths (countdown,
 * cancel while pending, contact number, driver details, partner order) read the same orders, as do
 * the order list (old JSONP path and the paged history), the favourite orders (FavoritesApi) and the
 * favourite restaurants a user keeps (MainApi, the restaurants of HomeRoutes).
 */
object OrdersRoutes : BackendStub.Area {
    class Order(val orderId: Int, val userId: Int, val total: Double, var status: String,
                val tipIds: Set<Int> = emptySet()) {
        var paid = false
        /** What /payWithWallet took from the wallet for the order. */
        var walletPaid = 0.0
        var tipId: Int? = null
        val createdAt = System.currentTimeMillis()
        var contactNumber: String? = null
        var partnerReceived = false
        val transactions = CopyOnWriteArrayList<String>()
        /** The payment mode of each transaction the payment middleware opened: the method its pay request named (Tamara). */
        val transactionModes = ConcurrentHashMap<String, String>()
        val missingItems = CopyOnWriteArrayList<Map<String, Any?>>()
        /** The restaurant the order was placed at, and the ids of the items it holds. */
        var restaurantId = 1
        val itemIds = CopyOnWriteArrayList<String>()
        /** When a scheduled order is to be delivered (epoch seconds; 0 when it is not scheduled). */
        var scheduledAt = 0L
        /** How the order is to be paid: "CARD" (paid when placed) or "CASH" (on delivery, or paid later in the app: then
         *  the mode of the card or method it was paid with, [paidByCard], [transactionModes]). */
        var paymentMode = "CARD"
        /** How long (seconds) the restaurant has to take the order, when the details say so. */
        var pendingSeconds: Long? = null
        /** Whether the app may report missing items of the order. */
        var missingItemsOffered = false
        /** Whether the order is paid on the gateway's hosted page (its details carry a checkout URL while unpaid); if not, the
         *  app pays it with a saved card, in the payment SDK or charged by the server. */
        var checkoutPage = true
    }

    val orders = ConcurrentHashMap<Int, Order>()
    /** The last position each order's driver reported: driver id, latitude, longitude. */
    val driverLocations = ConcurrentHashMap<Int, Triple<Int, Double, Double>>()

    /** A restaurant's branch, as the favourites paths give it back. */
    class Branch(val restaurantId: Int, val branchId: Int, val name: String, val lat: Double, val lon: Double,
                 val cuisines: List<String> = listOf("Grills"))

    val branches = CopyOnWriteArrayList<Branch>()
    /** Favourite order ids per user id (the v4 paths, which send no user, keep them under 0). */
    val favourites = ConcurrentHashMap<Int, MutableSet<Int>>()
    /** Favourite restaurant ids (HomeRoutes' restaurants) per user id. */
    val favouriteRestaurants = ConcurrentHashMap<Int, MutableSet<Int>>()

    /** Adds an order as the app would have placed it earlier. */
    fun addOrder(orderId: Int, userId: Int, total: Double, status: String = "Pending", tipIds: Set<Int> = emptySet()) =
        Order(orderId, userId, total, status, tipIds).also { orders[orderId] = it }

    private fun error(status: Int, message: String) = BackendStub.json(mapOf("message" to message), status)
    private fun details(status: Int, message: String) = BackendStub.json(mapOf("details" to message), status)
    private fun detail(status: Int, message: String) = BackendStub.json(mapOf("detail" to message), status)

    private fun order(id: String?): Order? = id?.toIntOrNull()?.let { orders[it] }

    override fun install(stub: BackendStub) {
        mainApi(stub)
        favoritesApi(stub)
        stub.route("POST", "/addDriverTip") { call ->
            val body = call.json().asJsonObject
            val order = orders[body["orderId"].asInt]
            val tipId = body["tip"].asJsonObject["tipId"].asInt
            when {
                order == null -> error(404, "Order not found")
                tipId !in order.tipIds -> error(400, "Tip not offered")
                else -> { order.tipId = tipId; BackendStub.json(null) }
            }
        }
        stub.route("DELETE", "/deleteDriverTip/{driverId}") { call ->
            val order = order(call.params["driverId"])
            if (order?.tipId == null) error(404, "No tip") else { order.tipId = null; BackendStub.json(null) }
        }
        // A scheduled order is cancelled while it waits: as the app has it, new ("N") or accepted ("A") with a schedule time.
        stub.route("PUT", "/cancelOrder/{id}") { call ->
            val order = order(call.params["id"])
            when {
                order == null -> error(404, "Order not found")
                order.scheduledAt == 0L || order.status !in setOf("N", "A") -> error(400, "Only a scheduled order can be cancelled")
                else -> { order.status = "C"; BackendStub.json(null) }
            }
        }
        stub.route("POST", "/reportMissingItems") { call ->
            val body = call.json().asJsonObject
            val order = orders[body["orderId"].asInt]
            val items = body["items"].asJsonArray.map { BackendStub.gson.fromJson(it, Map::class.java) as Map<String, Any?> }
            when {
                order == null -> error(404, "Order not found")
                items.isEmpty() -> error(400, "No items")
                else -> { order.missingItems.addAll(items); BackendStub.json(null) }
            }
        }
        // AddressApi's order details (order and branch id as query parameters).
        stub.route("GET", "/m_getorderbyid-NC") { call ->
            order(call.query["orderid"])?.let { BackendStub.json(details(it)) } ?: error(404, "Order not found")
        }
        stub.route("GET", "/downloadInvoice/{orderId}") { call ->
            val order = order(call.params["orderId"])
            if (order == null) error(404, "Order not found")
            else BackendStub.text("%PDF-1.4\n% Invoice ${order.orderId}: total ${order.total}\n%%EOF\n", contentType = "application/pdf")
        }
        stub.route("POST", "/initiatePayment/{orderId}") { call ->
            val order = order(call.params["orderId"])
            when {
                order == null -> error(404, "Order not found")
                order.paid -> error(400, "Order already paid")
                else -> BackendStub.json(mapOf("transactionId" to UUID.randomUUID().toString().also { order.transactions.add(it) }))
            }
        }
        stub.route("GET", "/getMadaSdkToken") { call ->
            val deviceId = call.query["deviceId"].orEmpty()
            if (deviceId.isEmpty()) error(400, "deviceId is required")
            else BackendStub.json(mapOf("sdkToken" to "sdk-" + UUID.nameUUIDFromBytes(deviceId.toByteArray())))
        }
        stub.route("POST", "/payWithWallet/{orderId}") { call ->
            val order = order(call.params["orderId"])
            val balance = PayRoutes.balances["SAR"] ?: 0.0
            when {
                order == null -> error(404, "Order not found")
                order.paid -> error(400, "Order already paid")
                balance < order.total -> error(400, "Insufficient wallet balance")
                else -> { PayRoutes.credit("SAR", -order.total, reason = 4); order.walletPaid = order.total; order.paid = true; BackendStub.json(null) }
            }
        }
        // The user's orders (old API), newest first: a JSON string holding JSONP text, callback({...}) (the app's
        // Retrofit reads a String through Gson before Scalars).
        stub.route("GET", "/getAllOrders") { call ->
            val userId = call.query["userId"]?.toIntOrNull() ?: return@route error(400, "userId is required")
            val history = orders.values.filter { it.userId == userId }.sortedByDescending { it.orderId }.map {
                mapOf("order_id" to it.orderId, "branch_id" to 1, "rest_name" to "Restaurant 1", "status_code" to it.status,
                    "date_time" to java.util.Date(it.createdAt).toString(), "delivered" to delivered(it), "currency" to "SAR")
            }
            BackendStub.json("callback(" + BackendStub.gson.toJson(mapOf("currentOrders" to emptyList<Any>(), "historyOrders" to history)) + ")")
        }
        stub.route("GET", "/getDriverTopLocation/{orderId}") { call ->
            val location = call.params["orderId"]?.toIntOrNull()?.let { driverLocations[it] }
            // A known order whose driver has reported no position yet gets an empty list.
            if (location == null && order(call.params["orderId"]) != null) BackendStub.json(mapOf("data" to emptyList<Any>()))
            else if (location == null) error(404, "No driver location")
            else BackendStub.json(mapOf("data" to listOf(mapOf("driver_id" to location.first, "lat" to location.second, "lon" to location.third))))
        }
        // A saved card is charged only when the gateway would take it (PayRoutes.approveCard).
        stub.route("POST", "/createCreditCardMotoTransaction") { call ->
            val body = call.json().asJsonObject
            val order = orders[body["orderId"].asInt]
            when {
                order == null -> error(404, "Order not found")
                order.paid -> error(400, "Order already paid")
                body["creditCardId"].asInt !in PayRoutes.approvedCards -> error(402, "Card declined")
                else -> { paidByCard(order, SavedCardsRoutes.cards.any { it.id == body["creditCardId"].asInt && it.mada }); BackendStub.json(null) }
            }
        }
        stub.route("POST", "/updatePaymentStatus") { call ->
            val body = call.json().asJsonObject
            val order = orders[body["orderId"].asInt]
            val reference = body["merchantReferenceId"]?.asString
            when {
                order == null -> error(404, "Order not found")
                reference !in order.transactions && reference?.startsWith("${order.orderId}-") != true -> error(400, "Unknown transaction")
                else -> { if (body["successful"].asBoolean) paidByCard(order, body["paymentMethod"]?.asString == "MADA"); BackendStub.json(null) }
            }
        }
    }

    /** The order paid by a card: its payment mode becomes the card's, as the app reads it. */
    private fun paidByCard(order: Order, mada: Boolean) { order.paid = true; order.paymentMode = if (mada) "MADA" else "CREDITCARD" }

    private fun compressed(order: Order) = mapOf(
        "orderId" to order.orderId, "orderStatus" to order.status, "rejectionReason" to null,
        "orderCreatedDateTime" to order.createdAt, "orderPendingTime" to PENDING_SECONDS, "isPaid" to order.paid,
    )

    /** A driver tip's amount: 5 per tip id (tip 1 is 5.00, tip 2 is 10.00). */
    fun tipAmount(tipId: Int) = tipId * 5.0

    /**
     * The order as the details paths give it: the invoice total is the order's total plus the chosen tip, less what the
     * wallet paid (shown as a negative deduction). A paid order (by the wallet, or a transaction of it that the gateway
     * reports paid, [PayRoutes.markPaid]: by its method's mode, else a credit card's) has no checkout page.
     */
    private fun details(order: Order): Map<String, Any?> {
        val tip = order.tipId?.let(::tipAmount) ?: 0.0
        val total = order.total + tip
        if (!order.paid) order.transactions.firstOrNull { it in PayRoutes.paidTransactions }?.let {
            order.paid = true; order.paymentMode = order.transactionModes[it] ?: "CREDITCARD" }
        return mapOf(
            "orderId" to order.orderId, "branchId" to 1, "driverId" to (driverLocations[order.orderId]?.first ?: 0),
            "driverName" to driverLocations[order.orderId]?.let { "Driver ${it.first}" },
            "driverMobile" to driverLocations[order.orderId]?.let { "+9665000${it.first}" },
            "orderStatus" to order.status, "paymentMethod" to order.paymentMode, "paymentMode" to order.paymentMode, "paid" to order.paid,
            "restaurantId" to 1, "restaurantName" to "Restaurant 1", "currency" to "SAR", "vatPercent" to 15.0,
            "deliveryLocationX" to "46.7", "deliveryLocationY" to "24.7", "orderCreatedDateTime" to order.createdAt,
            "showCreateMissingItem" to order.missingItemsOffered, "checkoutUrl" to if (order.paid || !order.checkoutPage) "" else "https://checkout.example",
            "useCustomerWallet" to (order.walletPaid > 0), "walletAmountToDeduct" to -order.walletPaid,
            "scheduleDateTime" to order.scheduledAt, "orderPendingTime" to order.pendingSeconds,
            "menuItemDetails" to order.itemIds.mapIndexed { i, id -> mapOf("menuItemId" to id.toIntOrNull(), "menuItemName" to "Item $id",
                "orderLineItemId" to i + 1, "quantity" to 1, "amount" to 10.0) },
            "tips" to order.tipIds.sorted().map { mapOf("tipId" to it, "tipAmount" to tipAmount(it)) },
            "invoiceBeforeDiscount" to mapOf("delivery" to 0.0, "subTotal" to order.total, "total" to total - order.walletPaid,
                "vatCost" to Math.round(total * 15 / 115 * 100) / 100.0, "tipValue" to tip),
        )
    }

    /** How long (seconds) a placed order waits for the restaurant, and may be cancelled by the customer. */
    const val PENDING_SECONDS = 120L

    /** Orders per page of the order history. */
    const val HISTORY_PAGE_SIZE = 10

    /** Whether the order reached the restaurant: all but one cancelled while it waited for it (the app labels that one cancelled). */
    private fun delivered(order: Order) = order.status != "Cancelled"

    private fun history(order: Order) = mapOf(
        "restaurantId" to 1, "branchId" to 1, "orderId" to order.orderId, "restaurantName" to "Restaurant 1",
        "orderStatus" to order.status, "dateTime" to java.util.Date(order.createdAt).toString(),
        "dateTimeStringified" to java.util.Date(order.createdAt).toString(), "delivered" to delivered(order),
    )

    private fun branch(b: Branch) = mapOf("restaurantId" to b.restaurantId, "restaurantName" to "Restaurant ${b.restaurantId}",
        "branchId" to b.branchId, "branchName" to b.name, "lat" to b.lat, "lon" to b.lon, "cuisines" to b.cuisines,
        "logo" to "", "nowWorking" to true, "currency" to "SAR")

    private fun favourites(call: BackendStub.Call) = favourites.getOrPut(call.headers.entries
        .firstOrNull { it.key.equals("userId", true) }?.value?.toIntOrNull() ?: 0) { ConcurrentHashMap.newKeySet() }

    /** The restaurant's branch nearest to the position, or its first branch when none is sent. */
    private fun nearestBranch(restaurantId: Int, lat: Double?, lon: Double?) = branches.filter { it.restaurantId == restaurantId }
        .minByOrNull { if (lat == null || lon == null) 0.0 else (it.lat - lat) * (it.lat - lat) + (it.lon - lon) * (it.lon - lon) }

    /** A favourite order as the old favourites path gives it: its items (no pictures) and total. */
    private fun favouriteOrder(order: Order) = mapOf("orderId" to order.orderId, "totalAmount" to order.total,
        "details" to order.itemIds.map { mapOf("imageUrl" to "", "itemId" to it) })

    /** FavoritesApi: favourite orders (old paths by user header and order query, v4 paths by order id). */
    private fun favoritesApi(stub: BackendStub) {
        // A restaurant's branch nearest to the position sent (longitude comes first in the path).
        stub.route("GET", "/new-order/api/v4/favorite/{restaurantId}/{longitude}/{latitude}/restaurant-details") { call ->
            val id = call.params["restaurantId"]?.toIntOrNull()
            val lon = call.params["longitude"]?.toDoubleOrNull()
            val lat = call.params["latitude"]?.toDoubleOrNull()
            if (id == null || lon == null || lat == null) return@route detail(400, "Bad request")
            branches.filter { it.restaurantId == id }.minByOrNull { (it.lat - lat) * (it.lat - lat) + (it.lon - lon) * (it.lon - lon) }
                ?.let { BackendStub.json(branch(it)) } ?: detail(404, "Restaurant not found")
        }
        // The user's favourite orders, grouped under their restaurant's branch nearest to the user.
        stub.route("GET", "/order/api/order/favorite") { call ->
            val lat = call.query["lat"]?.toDoubleOrNull()
            val lon = call.query["lon"]?.toDoubleOrNull()
            if (lat == null || lon == null) return@route error(400, "lat and lon are required")
            BackendStub.json(favourites(call).mapNotNull { orders[it] }.groupBy { it.restaurantId }.mapNotNull { (id, list) ->
                nearestBranch(id, lat, lon)?.let { branch(it) + ("favoriteOrders" to list.map(::favouriteOrder)) }
            })
        }
        // The v4 favourites: one entry per order, with its restaurant's first branch.
        stub.route("GET", "/new-order/api/v4/favorite/all") { call ->
            BackendStub.json(favourites(call).mapNotNull { orders[it] }.mapNotNull { order ->
                nearestBranch(order.restaurantId, null, null)?.let {
                    mapOf("restaurantId" to it.restaurantId, "orderId" to order.orderId, "restaurantName" to "Restaurant ${it.restaurantId}",
                        "branchId" to it.branchId, "branchName" to it.name, "currency" to "SAR", "totalAmount" to order.total,
                        "itemsCount" to order.itemIds.size, "nowWorking" to true)
                }
            })
        }
        stub.route("GET", "/order/api/order/favorite/is-favorite") { call ->
            val id = call.query["orderId"]?.toIntOrNull() ?: return@route error(400, "orderId is required")
            BackendStub.json(id in favourites(call))
        }
        stub.route("POST", "/order/api/order/favorite") { call ->
            val order = order(call.query["orderId"]) ?: return@route error(404, "Order not found")
            favourites(call).add(order.orderId)
            BackendStub.json(mapOf("userId" to order.userId, "orderId" to order.orderId, "restaurantId" to 1, "totalAmount" to order.total))
        }
        stub.route("DELETE", "/order/api/order/favorite") { call ->
            val id = call.query["orderId"]?.toIntOrNull()
            if (id == null || !favourites(call).remove(id)) error(404, "Not a favourite") else BackendStub.json(null)
        }
        stub.route("GET", "/new-order/api/v4/favorite/{id}/is-favorite") { call ->
            BackendStub.json(call.params["id"]?.toIntOrNull() in favourites(call))
        }
        stub.route("POST", "/new-order/api/v4/favorite/{id}/create") { call ->
            val order = order(call.params["id"]) ?: return@route detail(404, "Order not found")
            favourites(call).add(order.orderId)
            BackendStub.json(null)
        }
        stub.route("DELETE", "/new-order/api/v4/favorite/{id}/remove") { call ->
            val id = call.params["id"]?.toIntOrNull()
            if (id == null || !favourites(call).remove(id)) detail(404, "Not a favourite") else BackendStub.json(null)
        }
    }

    private fun mainApi(stub: BackendStub) {
        // The user's favourite restaurants, nearest to the position sent first, a page at a time.
        stub.route("GET", "/restaurant-list/favoriteRestaurants") { call ->
            val ids = favouriteRestaurants[call.header("userId")?.toIntOrNull() ?: 0].orEmpty()
            HomeRoutes.page(call, HomeRoutes.restaurants.filter { it.id in ids })
        }
        // The order history, newest first, filtered by order number, one page (from 1) at a time.
        stub.route("GET", "/new-order/api/v6/order/all") { call ->
            val keyword = call.query["keyword"].orEmpty()
            val page = call.query["page"]?.toIntOrNull() ?: 1
            val all = orders.values.sortedByDescending { it.orderId }.filter { keyword.isEmpty() || it.orderId.toString().contains(keyword) }
            val pages = (all.size + HISTORY_PAGE_SIZE - 1) / HISTORY_PAGE_SIZE
            BackendStub.json(mapOf("currentPage" to page, "currentPageSize" to HISTORY_PAGE_SIZE,
                "result" to all.drop((page - 1) * HISTORY_PAGE_SIZE).take(HISTORY_PAGE_SIZE).map(::history),
                "rowsCount" to all.size, "pages" to pages, "hasFirst" to (page <= 1), "hasLast" to (page >= pages)))
        }
        stub.route("GET", "/new-order/api/v4/order/{id}/details") { call ->
            order(call.params["id"])?.let { BackendStub.json(details(it)) } ?: details(404, "Order not found")
        }
        stub.route("GET", "/new-order/api/v4/order/{id}/details-compressed") { call ->
            order(call.params["id"])?.let { BackendStub.json(compressed(it)) } ?: error(404, "Order not found")
        }
        stub.route("GET", "/new-order/api/v5/order/{id}/partner-order-compressed") { call ->
            val order = order(call.params["id"]) ?: return@route error(404, "Order not found")
            BackendStub.json(compressed(order) + mapOf("restaurantId" to 1, "restaurantName" to "Restaurant 1",
                "etaToDestination" to 0, "orderCreatedDateTimeStringified" to java.util.Date(order.createdAt).toString()))
        }
        // The customer may cancel only while the restaurant has not taken the order, within its pending time.
        stub.route("PUT", "/order/api/order/{orderId}/cancel") { call ->
            val order = order(call.params["orderId"]) ?: return@route error(404, "Order not found")
            val inTime = System.currentTimeMillis() - order.createdAt <= PENDING_SECONDS * 1000
            if (order.status in setOf("Pending", "N") && inTime) {
                order.status = "Cancelled"
                BackendStub.json(mapOf("status" to true, "message" to "Order cancelled"))
            } else BackendStub.json(mapOf("status" to false, "message" to "The order can no longer be cancelled"))
        }
        // The contact-number paths give their error text under "details", where the app reads it.
        stub.route("GET", "/order/api/order/contact-number/{orderId}") { call ->
            val order = order(call.params["orderId"]) ?: return@route details(404, "Order not found")
            BackendStub.json(mapOf("status" to "success", "data" to order.contactNumber))
        }
        stub.route("PUT", "/order/api/order/contact-number") { call ->
            val body = call.json().asJsonObject
            val order = order(body["orderId"]?.asString) ?: return@route details(404, "Order not found")
            val number = body["contactNumber"]?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            if (!number.matches(Regex("\\+?[0-9]{9,15}"))) return@route details(400, "Invalid phone number")
            order.contactNumber = number
            BackendStub.json(mapOf("status" to "success", "data" to true))
        }
        stub.route("GET", "/order/api/order/{orderId}/driver-details") { call ->
            val order = order(call.params["orderId"]) ?: return@route error(404, "Order not found")
            val driver = driverLocations[order.orderId] ?: return@route error(404, "No driver assigned")
            BackendStub.json(mapOf("orderId" to order.orderId, "driverId" to driver.first, "orderStatus" to order.status,
                "driverName" to "Driver ${driver.first}", "phone" to "+9665000${driver.first}", "isBike" to false))
        }
        stub.route("PUT", "/new-order/api/v5/order/partner-order-received") { call ->
            val body = call.json().asJsonObject
            val order = order(body["orderId"]?.asString) ?: return@route error(404, "Order not found")
            order.partnerReceived = body["isOrderReceived"].asBoolean
            if (order.partnerReceived) order.status = "Delivered"
            BackendStub.json(null)
        }
    }

    override fun reset() {
        orders.clear()
        driverLocations.clear()
        branches.clear()
        favourites.clear()
        favouriteRestaurants.clear()
    }
}
