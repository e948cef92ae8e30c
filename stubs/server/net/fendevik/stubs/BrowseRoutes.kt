package net.fendevik.stubs

import java.util.concurrent.ConcurrentHashMap

/**
 * Restaurant menus of the app's menu service (MenuApi): each restaurant's branch with its menu
 * items (MenuItemDto fields), item details (MenuItemDetailsV2 fields) and combos, all in memory.
 * A menu is answered for the restaurant and branch asked; an item's or combo's details only when
 * it is on a menu.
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
    }

    override fun reset() {
        menus.clear()
        itemDetails.clear()
        comboItems.clear()
    }
}
