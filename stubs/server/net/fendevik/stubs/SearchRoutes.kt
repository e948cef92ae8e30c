package net.fendevik.stubs

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Search V2 of the restaurant-list and partner services: the stores (restaurants and groceries, as
 * RestaurantResponseDto maps with their menuItems) are kept in memory; a search answers the stores
 * whose name or cuisines hold the text, an item search the stores with the matching items only,
 * filtered by PartnerTypeIds and cut into the page asked.
 */
object SearchRoutes : BackendStub.Area {
    /** The stores the search looks through, in the order they are answered. */
    val stores = CopyOnWriteArrayList<Map<String, Any?>>()

    internal fun ofPartnerType(call: BackendStub.Call) =
        stores.filter { store -> call.query["PartnerTypeIds"]?.let { it.toInt() == (store["partnerTypeId"] ?: 1) } ?: true }

    internal fun page(call: BackendStub.Call, found: List<Map<String, Any?>>): Map<String, Any?> {
        val page = call.query["page"]?.toInt() ?: 0
        val size = call.query["pageSize"]?.toInt() ?: 50
        return mapOf(
            "page" to page,
            "numberOfPages" to (found.size + size - 1) / size,
            "totalNumberOfRestaurants" to found.size,
            "restaurantList" to found.drop(page * size).take(size),
        )
    }

    override fun install(stub: BackendStub) {
        stub.route("GET", "/restaurant-list/v2/searchNearestRestaurants") { call ->
            val text = call.query["searchText"].orEmpty()
            val found = ofPartnerType(call).filter { store ->
                (store["restaurantName"] as String).contains(text, true) ||
                    (store["cuisines"] as? List<*>).orEmpty().any { it.toString().contains(text, true) }
            }
            BackendStub.json(page(call, found))
        }
        stub.route("GET", "/partner/api/v1/customer-mobile/customerMenuSearchNearestItem") { call ->
            val text = call.query["searchText"].orEmpty()
            val found = ofPartnerType(call).mapNotNull { store ->
                val items = (store["menuItems"] as? List<*>).orEmpty()
                    .filter { ((it as Map<*, *>)["menuItemName"] as String).contains(text, true) }
                if (items.isEmpty()) null else store + ("menuItems" to items)
            }
            BackendStub.json(mapOf("statusCode" to 200, "content" to page(call, found)))
        }
    }

    override fun reset() {
        stores.clear()
    }
}
