package net.fendevik.stubs

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The home restaurant lists (feature/home): restaurants in memory, each with its place, the
 * attribute groups (categories) it belongs to and the banners that show it. A list is the
 * restaurants of the banner or category asked, nearest to the position sent first, cut into the
 * pages asked (RestaurantResponseDto fields, distance in km). The home page itself: its vertical tabs,
 * banners (with the count of restaurants that each shows) and attribute groups as stored, a tab's
 * partners (partnerTypeId = the tab id, narrowed by the filter tags a place has), and the nearest
 * grocery partner with its menu categories.
 */
object HomeRoutes : BackendStub.Area {
    class Place(val id: Int, val name: String, val branchId: Int, val lat: Double, val lon: Double,
                val attributeGroups: Set<Int> = emptySet(), val banners: Set<Int> = emptySet(),
                val open: Boolean = true, val partnerTypeId: Int = 1, val filters: Set<Int> = emptySet(),
                val menuCategories: List<String> = emptyList(), val cuisines: List<String> = emptyList(),
                /** Further RestaurantResponseDto fields of the place's answer (shifts, available, ...). */
                val extra: Map<String, Any?> = emptyMap())
    class Tab(val id: Int, val name: String, val navigationType: String = "INTERNAL")
    class Banner(val id: Int, val type: String, val link: String, val text: String)
    class Group(val id: Int, val typeId: Int, val name: String)

    val restaurants = CopyOnWriteArrayList<Place>()
    val tabs = CopyOnWriteArrayList<Tab>()
    val banners = CopyOnWriteArrayList<Banner>()
    val groups = CopyOnWriteArrayList<Group>()

    fun addRestaurant(place: Place): Place = place.also { restaurants.add(it) }

    private fun km(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val r = Math.toRadians(1.0)
        val a = sin((lat2 - lat1) * r / 2).pow(2) + cos(lat1 * r) * cos(lat2 * r) * sin((lon2 - lon1) * r / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(a))
    }

    internal fun page(call: BackendStub.Call, matching: List<Place>, sizeKey: String = "pageSize"): BackendStub.Response {
        val lat = call.query["lat"]?.toDoubleOrNull()
        val lon = call.query["lon"]?.toDoubleOrNull()
        if (lat == null || lon == null) return BackendStub.json(mapOf("message" to "lat and lon are required"), 400)
        val page = call.query["page"]?.toIntOrNull() ?: 0
        val size = call.query[sizeKey]?.toIntOrNull()?.coerceAtLeast(1) ?: 50
        val sorted = matching.map { it to km(lat, lon, it.lat, it.lon) }.sortedBy { it.second }
        val list = sorted.drop(page * size).take(size).map { (p, distance) -> dto(p, distance) }
        return BackendStub.json(mapOf("numberOfPages" to (sorted.size + size - 1) / size, "page" to page,
            "restaurantList" to list, "totalNumberOfRestaurants" to sorted.size))
    }

    private fun dto(p: Place, distance: Double) =
        mapOf("restaurantId" to p.id, "restaurantName" to p.name, "branchId" to p.branchId,
            "branchName" to p.name, "lat" to p.lat, "lon" to p.lon, "distance" to distance,
            "nowWorking" to p.open, "deliveryEnabled" to true, "cuisines" to p.cuisines, "logo" to "",
            "partnerTypeId" to p.partnerTypeId) + p.extra

    override fun install(stub: BackendStub) {
        stub.route("GET", "/restaurant-list/verticalTabs") { _ ->
            BackendStub.json(mapOf("verticalTabs" to tabs.map {
                mapOf("id" to it.id, "name" to it.name, "imageUrl" to "", "navigationType" to it.navigationType,
                    "backgroundColor" to listOf("#FFFFFF", "#F4F4F4"), "expandedTabLineColor" to listOf("#E0E0E0"))
            }))
        }
        stub.route("GET", "/restaurant-list/getBanners") { _ ->
            BackendStub.json(banners.map {
                mapOf("id" to it.id, "bannerType" to it.type, "bannerLink" to it.link, "bannerText" to it.text, "bannerUrl" to "",
                    "numberOfRestaurants" to restaurants.count { p -> it.id in p.banners })
            })
        }
        stub.route("GET", "/restaurant-list/attributes-groups-by-type") { call ->
            val typeId = call.query["typeId"]?.toIntOrNull()
                ?: return@route BackendStub.json(mapOf("message" to "typeId is required"), 400)
            BackendStub.json(groups.filter { it.typeId == typeId }.map { g ->
                val count = restaurants.count { g.id in it.attributeGroups }
                mapOf("id" to g.id, "name" to g.name, "imageUrl" to "", "active" to (count > 0), "numberOfRestaurants" to count)
            })
        }
        stub.route("GET", "/restaurant-list/partners/list") { call ->
            val typeId = call.query["partnerTypeId"]?.toIntOrNull()
                ?: return@route BackendStub.json(mapOf("message" to "partnerTypeId is required"), 400)
            val filter = call.query["filtersIds"]?.toIntOrNull()
            page(call, restaurants.filter { it.partnerTypeId == typeId && (filter == null || filter in it.filters) })
        }
        stub.route("GET", "/restaurant-list/partnerWithMenuCategories") { call ->
            val lat = call.query["lat"]?.toDoubleOrNull() ?: 0.0
            val lon = call.query["lon"]?.toDoubleOrNull() ?: 0.0
            val nearest = restaurants.filter { it.menuCategories.isNotEmpty() }.minByOrNull { km(lat, lon, it.lat, it.lon) }
                ?: return@route BackendStub.json(emptyMap<String, Any>())
            BackendStub.json(mapOf("partnerName" to nearest.name, "partner" to dto(nearest, km(lat, lon, nearest.lat, nearest.lon)),
                "categories" to nearest.menuCategories.mapIndexed { i, name ->
                    mapOf("categoryId" to "${nearest.id}-$i", "categoryIndex" to i, "categoryName" to name, "image" to "")
                }))
        }
        stub.route("GET", "/restaurant-list/searchNearestRestaurantsByBanner") { call ->
            val bannerId = call.query["bannerId"]?.toIntOrNull()
                ?: return@route BackendStub.json(mapOf("message" to "bannerId is required"), 400)
            page(call, restaurants.filter { bannerId in it.banners })
        }
        stub.route("GET", "/restaurant-list/searchNearestRestaurantsByAttributeGroup") { call ->
            val groupId = call.query["attributeGroupId"]?.toIntOrNull()
                ?: return@route BackendStub.json(mapOf("message" to "attributeGroupId is required"), 400)
            page(call, restaurants.filter { groupId in it.attributeGroups })
        }
    }

    override fun reset() {
        restaurants.clear()
        tabs.clear()
        banners.clear()
        groups.clear()
    }
}
