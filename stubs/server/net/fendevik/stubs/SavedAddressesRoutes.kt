package net.fendevik.stubs

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * The user's saved delivery addresses (AddressApi's list and add paths, OrderRatingApi's delete), in
 * memory. The answers are JSONP text, callback(...), named by the request's callback parameter.
 * AddressApi's Retrofit reads a String body with its lenient Gson first, so its paths send that text
 * as a JSON string; OrderRatingApi's reads it with the scalars converter, so delete sends it bare.
 */
object SavedAddressesRoutes : BackendStub.Area {
    class SavedAddress(val addressId: Int, val userId: Int, val name: String, val address: String,
                       val lat: String, val lon: String, val phone: String?)

    val addresses = CopyOnWriteArrayList<SavedAddress>()
    private val ids = AtomicInteger(100)

    private fun json(a: SavedAddress) = mapOf("addressId" to a.addressId.toString(), "name" to a.name,
        "address" to a.address, "lat" to a.lat, "lon" to a.lon, "userId" to a.userId.toString(), "phone" to a.phone)

    private fun jsonp(call: BackendStub.Call, value: Any?) = call.query["callback"].orEmpty() + "(" + BackendStub.gson.toJson(value) + ")"

    private fun error(message: String, status: Int = 400) = BackendStub.json(mapOf("details" to message), status)

    override fun install(stub: BackendStub) {
        stub.route("GET", "/m_userdeliveryaddress") { call ->
            val userId = call.query["userId"]?.toIntOrNull() ?: return@route error("userId is required")
            BackendStub.json(jsonp(call, addresses.filter { it.userId == userId }.map(::json)))
        }
        // Answers ["S", the new address id].
        stub.route("GET", "/m_addUserDeliveryAddress") { call ->
            val userId = call.query["userId"]?.toIntOrNull()
            val name = call.query["name"].orEmpty()
            val lat = call.query["lat"]?.toDoubleOrNull()
            val lon = call.query["lon"]?.toDoubleOrNull()
            when {
                userId == null -> error("userId is required")
                name.isEmpty() -> error("name is required")
                lat == null || lon == null -> error("lat and lon are required")
                else -> {
                    val saved = SavedAddress(ids.incrementAndGet(), userId, name, call.query["address"].orEmpty(),
                        lat.toString(), lon.toString(), call.query["mobile"])
                    addresses += saved
                    BackendStub.json(jsonp(call, listOf("S", saved.addressId.toString())))
                }
            }
        }
        // Answers "S" once the address is gone.
        stub.route("GET", "/deleteDeliveryAddress") { call ->
            val id = call.query["addressId"]?.toIntOrNull()
            if (addresses.removeIf { it.addressId == id }) BackendStub.text(jsonp(call, "S"), contentType = "application/javascript")
            else error("Unknown address", 404)
        }
    }

    override fun reset() {
        addresses.clear()
    }
}
