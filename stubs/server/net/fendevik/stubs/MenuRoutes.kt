package net.fendevik.stubs

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Endpoints of the new-generation store menu (feature/menu): a restaurant's branches nearest to the
 * position sent first, a branch's categorized menu, an item's details (taken from that menu, with
 * its details fields; newmenupage's item sheet reads the same details). All in memory. A restaurant's coupons and favourites are served by
 * GroceryRoutes (the same endpoints).
 */
object MenuRoutes : BackendStub.Area {
    /** A branch's menu: its currency, status and categories (MenuCategoryDto fields, items under "products"). */
    class Menu(val currency: String, var branchStatus: String = "OPEN",
               val categories: MutableList<Map<String, Any?>> = mutableListOf())

    class Branch(val restaurantId: Int, val restaurantName: String, val branchId: Int, val lat: Double, val lon: Double,
                 val currency: String = "SAR", val cuisines: List<String> = emptyList(),
                 /** Further restaurant fields of the branch's answer (shifts, available, ...). */
                 val extra: Map<String, Any?> = emptyMap())

    val branches = CopyOnWriteArrayList<Branch>()
    /** Menus by "restaurantId/branchId". */
    val menus = ConcurrentHashMap<String, Menu>()
    /** Item details fields beyond the menu item's own (modifiers, variants, ...) by item id. */
    val itemDetails = ConcurrentHashMap<String, Map<String, Any?>>()

    private fun badRequest() = BackendStub.json(mapOf("statusCode" to 400, "message" to "Bad request"), 400)

    private fun km(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val r = Math.toRadians(1.0)
        val a = sin((lat2 - lat1) * r / 2).pow(2) + cos(lat1 * r) * cos(lat2 * r) * sin((lon2 - lon1) * r / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(a))
    }

    private fun itemDetails(call: BackendStub.Call): BackendStub.Response {
        // feature/menu names the ids restaurantId/branchId/productId; newmenupage's item sheet (MainApi)
        // sends them capitalised.
        val restaurantId = call.query["restaurantId"] ?: call.query["RestaurantId"]
        val branchId = call.query["branchId"] ?: call.query["BranchId"]
        val productId = call.query["productId"] ?: call.query["ProductId"]
        val item = menus["$restaurantId/$branchId"]?.categories
            ?.flatMap { (it["products"] as? List<*>).orEmpty() }
            ?.firstOrNull { (it as? Map<*, *>)?.get("itemId") == productId } as? Map<*, *>
            ?: GroceryRoutes.item(restaurantId, branchId, productId)
            ?: return BackendStub.json(mapOf("statusCode" to 404, "message" to "Item not found"), 404)
        val content = item + itemDetails[productId].orEmpty()
        return BackendStub.json(mapOf("statusCode" to 200, "message" to "Success", "content" to content))
    }

    override fun install(stub: BackendStub) {
        stub.route("GET", "/restaurant-list/searchNearestRestaurantsByRestaurantId") { call ->
            val restaurantId = call.query["restaurantId"]?.toIntOrNull() ?: return@route badRequest()
            val lat = call.query["lat"]?.toDoubleOrNull() ?: return@route badRequest()
            val lon = call.query["lon"]?.toDoubleOrNull() ?: return@route badRequest()
            val list = branches.filter { it.restaurantId == restaurantId }
                .map { it to km(lat, lon, it.lat, it.lon) }.sortedBy { it.second }
                .map { (b, distance) ->
                    mapOf("restaurantId" to b.restaurantId, "restaurantName" to b.restaurantName, "branchId" to b.branchId,
                        "branchName" to b.restaurantName, "cuisines" to b.cuisines, "logo" to "",
                        "lat" to b.lat, "lon" to b.lon, "distance" to distance, "currency" to b.currency) + b.extra
                }
            BackendStub.json(mapOf("numberOfPages" to 1, "page" to 0, "restaurantList" to list,
                "totalNumberOfRestaurants" to list.size))
        }
        stub.route("GET", "/partner/api/v1/customer-mobile/customerMenuProductDetails") { call -> itemDetails(call) }
        stub.route("GET", "/partner/api/v1/customer-mobile/customerMenuProductDetail") { call -> itemDetails(call) }
        stub.route("GET", "/partner/api/v1/customer-mobile/customerMenu") { call ->
            val menu = menus["${call.query["restaurantId"]}/${call.query["branchId"]}"]
                ?: return@route BackendStub.json(mapOf("statusCode" to 404, "message" to "Menu not found"), 404)
            BackendStub.json(mapOf("statusCode" to 200, "message" to "Success", "content" to mapOf(
                "branchInfo" to mapOf("currency" to menu.currency, "branchStatus" to menu.branchStatus),
                "categoryList" to menu.categories)))
        }
    }

    override fun reset() {
        branches.clear()
        menus.clear()
        itemDetails.clear()
    }
}
