package net.fendevik.stubs

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Restaurant menus of the app's menu service (MenuApi): each restaurant's branch with its menu
 * items (MenuItemDto fields), item details (MenuItemDetailsV2 fields) and combos, all in memory.
 * A menu is answered for the restaurant and branch asked; an item's or combo's details only when
 * it is on a menu.
 * The legacy home and search lists: the restaurants near the user and the cuisine groups come from
 * HomeRoutes' places and groups (a group is active while a place belongs to it); a keyword search
 * looks through SearchRoutes' stores (names and cuisines, or their menu items, holding the text).
 * The explore tab's CMS sections are answered as stored (ExploreSectionDto fields).
 */
object BrowseRoutes : BackendStub.Area {
    class Menu(val branchId: String, var open: Boolean = true,
               val items: MutableList<Map<String, Any?>> = mutableListOf(),
               val combos: MutableList<Map<String, Any?>> = mutableListOf())

    /** Menus by restaurant id. */
    val menus = ConcurrentHashMap<Int, Menu>()
    /** Item details by item id (the menu item's own fields are added to them). */
    val itemDetails = ConcurrentHashMap<String, Map<String, Any?>>()
    /** A combo's items by combo id (the combo itself is one of a menu's combos). */
    val comboItems = ConcurrentHashMap<String, List<Map<String, Any?>>>()

    /** The explore tab's sections, in the order they are shown. */
    val exploreSections = CopyOnWriteArrayList<Map<String, Any?>>()

    private fun notFound(what: String) = BackendStub.json(mapOf("message" to "$what not found"), 404)

    private fun menuOf(call: BackendStub.Call): Menu? =
        call.query["restaurantId"]?.toIntOrNull()?.let { menus[it] }?.takeIf { it.branchId == call.query["branchId"] }

    private fun status(menu: Menu) = if (menu.open) "OPEN" else "CLOSED"

    override fun install(stub: BackendStub) {
        stub.route("GET", "/getMenuItems") { call ->
            val menu = menuOf(call) ?: return@route notFound("Restaurant")
            BackendStub.json(mapOf("branchOpenStatus" to status(menu), "menuList" to menu.items))
        }
        stub.route("GET", "/getOldMenuItems") { call ->
            val menu = menuOf(call) ?: return@route notFound("Restaurant")
            BackendStub.json(menu.items)
        }
        stub.route("GET", "/getUmcMenuItems") { call ->
            val menu = menuOf(call) ?: return@route notFound("Restaurant")
            BackendStub.json(mapOf("branchOpenStatus" to status(menu), "menuMobileList" to menu.items, "menuComboList" to menu.combos))
        }
        stub.route("GET", "/getMenusDetails") { call ->
            val itemId = call.query["itemId"]
            val item = menuOf(call)?.items?.firstOrNull { it["itemId"] == itemId } ?: return@route notFound("Item")
            BackendStub.json(item + itemDetails[itemId].orEmpty())
        }
        stub.route("GET", "/getComboMenuDetails") { call ->
            val comboId = call.query["comboId"]
            val combo = menus.values.flatMap { it.combos }.firstOrNull { it["comboId"] == comboId } ?: return@route notFound("Combo")
            BackendStub.json(mapOf("menuComboDetails" to combo, "menuItemDetails" to comboItems[comboId].orEmpty()))
        }
        installLists(stub)
    }

    private fun holds(value: Any?, text: String) = value.toString().contains(text, true)

    private fun installLists(stub: BackendStub) {
        stub.route("GET", "/getGeneralRestaurants") { call -> HomeRoutes.page(call, HomeRoutes.restaurants, "limit") }
        stub.route("GET", "/restaurant-list/attributes-group") { _ ->
            BackendStub.json(HomeRoutes.groups.map { g ->
                val count = HomeRoutes.restaurants.count { g.id in it.attributeGroups }
                mapOf("id" to g.id, "name" to g.name, "imageUrl" to "", "active" to (count > 0),
                    "numberOfRestaurants" to count, "webViewUrl" to "")
            })
        }
        stub.route("GET", "/restaurant-list/searchNearestRestaurants") { call ->
            val text = call.query["searchText"].orEmpty()
            BackendStub.json(SearchRoutes.page(call, SearchRoutes.ofPartnerType(call).filter { store ->
                holds(store["restaurantName"], text) || (store["cuisines"] as? List<*>).orEmpty().any { holds(it, text) }
            }))
        }
        stub.route("GET", "/restaurant-list/searchNearestMenuItems") { call ->
            val text = call.query["searchText"].orEmpty()
            BackendStub.json(SearchRoutes.page(call, SearchRoutes.ofPartnerType(call).mapNotNull { store ->
                val items = (store["menuItems"] as? List<*>).orEmpty().filter { holds((it as Map<*, *>)["menuItemName"], text) }
                if (items.isEmpty()) null else store + ("menuItems" to items)
            }))
        }
        stub.route("GET", "/cms/api/explore") { call ->
            if (call.query["latitude"] == null || call.query["longitude"] == null)
                return@route BackendStub.json(mapOf("message" to "latitude and longitude are required"), 400)
            BackendStub.json(exploreSections)
        }
    }

    override fun reset() {
        exploreSections.clear()
        menus.clear()
        itemDetails.clear()
        comboItems.clear()
    }
}
