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
 * pages asked (RestaurantResponseDto fields, distance in km).
 */
object HomeRoutes : BackendStub.Area {
    class Place(val id: Int, val name: String, val branchId: Int, val lat: Double, val lon: Double,
                val attributeGroups: Set<Int> = emptySet(), val banners: Set<Int> = emptySet(),
                val open: Boolean = true)

    val restaurants = CopyOnWriteArrayList<Place>()

    fun addRestaurant(place: Place): Place = place.also { restaurants.add(it) }

    private fun km(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val r = Math.toRadians(1.0)
        val a = sin((lat2 - lat1) * r / 2).pow(2) + cos(lat1 * r) * cos(lat2 * r) * sin((lon2 - lon1) * r / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(a))
    }

    private fun page(call: BackendStub.Call, matching: List<Place>): BackendStub.Response {
        val lat = call.query["lat"]?.toDoubleOrNull()
        val lon = call.query["lon"]?.toDoubleOrNull()
        if (lat == null || lon == null) return BackendStub.json(mapOf("message" to "lat and lon are required"), 400)
        val page = call.query["page"]?.toIntOrNull() ?: 0
        val size = call.query["pageSize"]?.toIntOrNull()?.coerceAtLeast(1) ?: 50
        val sorted = matching.map { it to km(lat, lon, it.lat, it.lon) }.sortedBy { it.second }
        val list = sorted.drop(page * size).take(size).map { (p, distance) ->
            mapOf("restaurantId" to p.id, "restaurantName" to p.name, "branchId" to p.branchId,
                "branchName" to p.name, "lat" to p.lat, "lon" to p.lon, "distance" to distance,
                "nowWorking" to p.open, "deliveryEnabled" to true, "cuisines" to emptyList<String>())
        }
        return BackendStub.json(mapOf("numberOfPages" to (sorted.size + size - 1) / size, "page" to page,
            "restaurantList" to list, "totalNumberOfRestaurants" to sorted.size))
    }

    override fun install(stub: BackendStub) {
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
    }
}
