package net.fendevik.stubs

import java.util.concurrent.ConcurrentHashMap

/**
 * Endpoints of the grocery store (feature/grocery): a store branch's categories with its currency and
 * status, the items of one category grouped by sub-category, the item search of a branch, the
 * branch's coupons, and the stores that a signed-in user (known by the bearer token) keeps as
 * favourites.
 */
object GroceryRoutes : BackendStub.Area {
    class Item(val itemId: String, val itemName: String, val price: Double, val originalPrice: Double = price,
               val description: String = "", val image: String = "", val quickAdd: Boolean = true)

    class SubCategory(val subCategoryId: String, val subCategoryName: String, val items: List<Item>)

    class Category(val categoryId: String, val categoryName: String, val image: String = "",
                   val subCategories: List<SubCategory> = emptyList())

    class Branch(val currency: String, val branchStatus: String, val categories: List<Category>)

    class Coupon(val code: String, val name: String, val endDate: String, val branchIds: List<Int>,
                 val minimumOrderAmount: Double = 0.0, val discount: Double = 10.0, val type: Int = 1,
                 val subType: Int = 1, val maximumDiscountAmount: Double? = null,
                 val allowedNumberOfUsagePerCustomer: Int = 1)

    /** Branches by "restaurantId/branchId". */
    val branches = ConcurrentHashMap<String, Branch>()
    /** Coupons by restaurant id; each names the branches it is good for. */
    val coupons = ConcurrentHashMap<Int, List<Coupon>>()
    /** Favourite restaurant ids by bearer token. */
    private val favourites = ConcurrentHashMap<String, MutableSet<Int>>()

    private fun branchOf(call: BackendStub.Call): Branch? =
        branches["${call.query["restaurantId"]}/${call.query["branchId"]}"]

    private fun notFound() = BackendStub.json(mapOf("message" to "Store not found", "statusCode" to 404), 404)

    private fun token(call: BackendStub.Call): String? =
        call.header("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }

    private fun itemJson(item: Item, index: Int) = mapOf(
        "itemId" to item.itemId, "itemName" to item.itemName, "price" to item.price,
        "originalPrice" to item.originalPrice, "description" to item.description, "image" to item.image,
        "quickAdd" to item.quickAdd, "index" to index, "tags" to emptyList<Any>()
    )

    /** A store's item as the item details answer (MenuRoutes, the same endpoint for every store) starts it. */
    fun item(restaurantId: String?, branchId: String?, itemId: String?): Map<String, Any?>? =
        branches["$restaurantId/$branchId"]?.categories?.flatMap { c -> c.subCategories.flatMap { it.items } }
            ?.firstOrNull { it.itemId == itemId }?.let { itemJson(it, 0) }

    override fun install(stub: BackendStub) {
        stub.route("GET", "/grocery/api/v1/customer-mobile/grocery-customerMenu") { call ->
            val branch = branchOf(call) ?: return@route notFound()
            BackendStub.json(mapOf(
                "content" to mapOf(
                    "categoryList" to branch.categories.mapIndexed { index, c ->
                        mapOf("categoryId" to c.categoryId, "categoryIndex" to index,
                            "categoryName" to c.categoryName, "image" to c.image)
                    },
                    "branchInfo" to mapOf("currency" to branch.currency, "branchStatus" to branch.branchStatus)
                ),
                "message" to "Success", "statusCode" to 200
            ))
        }
        stub.route("GET", "/grocery/api/v1/customer-mobile/grocery-customerMenu-products-by-category") { call ->
            val branch = branchOf(call) ?: return@route notFound()
            val category = branch.categories.firstOrNull { it.categoryId == call.query["categoryId"] }
                ?: return@route BackendStub.json(mapOf("message" to "Category not found", "statusCode" to 404), 404)
            BackendStub.json(mapOf(
                "content" to mapOf(
                    "categoryId" to category.categoryId, "categoryName" to category.categoryName,
                    "subCategory" to category.subCategories.mapIndexed { index, s ->
                        mapOf("subCategoryId" to s.subCategoryId, "subCategoryName" to s.subCategoryName,
                            "subCategoryIndex" to index, "productCount" to s.items.size,
                            "ProductList" to s.items.mapIndexed { i, item -> itemJson(item, i) })
                    }
                ),
                "message" to "Success", "statusCode" to 200
            ))
        }
        stub.route("GET", "/grocery/api/v1/customer-mobile/grocery-customerMenu-SearchItem") { call ->
            val branch = branchOf(call) ?: return@route notFound()
            val search = call.query["search"].orEmpty().trim()
            val found = branch.categories.flatMap { c -> c.subCategories.flatMap { it.items } }
                .filter { search.isNotEmpty() && it.itemName.contains(search, ignoreCase = true) }
            BackendStub.json(mapOf("content" to found.mapIndexed { i, item -> itemJson(item, i) },
                "message" to "Success", "statusCode" to 200))
        }
        stub.route("GET", "/partner/api/v1/customer-mobile/RestaurantCoupons") { call ->
            val restaurantId = call.query["restaurantId"]?.toIntOrNull()
            val branchId = call.query["branchId"]?.toIntOrNull()
            val list = coupons[restaurantId].orEmpty().filter { branchId in it.branchIds }
            BackendStub.json(mapOf("statusCode" to 200, "message" to "Success", "content" to list.map { c ->
                mapOf("code" to c.code, "name" to c.name, "endDate" to c.endDate,
                    "branches" to c.branchIds.map { mapOf("branchId" to it) },
                    "minimumOrderAmount" to c.minimumOrderAmount, "type" to c.type, "subType" to c.subType,
                    "discount" to c.discount, "maximumDiscountAmount" to c.maximumDiscountAmount,
                    "allowedNumberOfUsagePerCustomer" to c.allowedNumberOfUsagePerCustomer)
            }))
        }
        stub.route("GET", "/restaurant/api/restaurant/favorite/is-favorite") { call ->
            val token = token(call) ?: return@route BackendStub.json(false)
            BackendStub.json(call.query["restaurantId"]?.toIntOrNull() in favourites[token].orEmpty())
        }
        stub.route("POST", "/restaurant/api/restaurant/favorite") { call ->
            val token = token(call) ?: return@route BackendStub.json(mapOf("message" to "Unauthorized"), 401)
            val restaurantId = call.query["restaurantId"]!!.toInt()
            favourites.getOrPut(token) { ConcurrentHashMap.newKeySet() }.add(restaurantId)
            // The favourite's user is the one the app names (MainApi's userId header, feature/menu's query).
            BackendStub.json(mapOf("restaurantId" to restaurantId, "userId" to (call.header("userId") ?: call.query["userId"])?.toIntOrNull()))
        }
        stub.route("DELETE", "/restaurant/api/restaurant/favorite") { call ->
            val token = token(call) ?: return@route BackendStub.json(mapOf("message" to "Unauthorized"), 401)
            favourites[token]?.remove(call.query["restaurantId"]?.toIntOrNull())
            BackendStub.text("")
        }
    }

    override fun reset() {
        branches.clear()
        coupons.clear()
        favourites.clear()
    }
}
