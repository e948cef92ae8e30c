package net.fendevik.stubs

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Delivery to a point on the map (AuthApiService's getDeliveryCharge and getScheduleOrderDates):
 * each branch delivers within its range at its fee, and offers the schedule dates a test gives it.
 * A point beyond the range is refused with 400, as the map screen's view model expects.
 */
object MapsRoutes : BackendStub.Area {
    class Branch(val lat: Double, val lon: Double, val rangeKm: Double, val fee: Double, val currency: String = "SAR")
    class ScheduleSlot(val time: Long, val displayTime: String)
    class ScheduleDate(val slotDate: Long, val slots: List<List<ScheduleSlot>>)

    val branches = mutableMapOf<Int, Branch>()
    val schedules = mutableMapOf<Int, List<ScheduleDate>>()

    private fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val r = Math.toRadians(1.0)
        val a = sin((lat2 - lat1) * r / 2).pow(2) + cos(lat1 * r) * cos(lat2 * r) * sin((lon2 - lon1) * r / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(a))
    }

    override fun install(stub: BackendStub) {
        stub.route("GET", "/getDeliveryCharge") { call ->
            val branch = call.query["branchId"]?.toIntOrNull()?.let { branches[it] }
            val lat = call.query["lat"]?.toDoubleOrNull()
            val lon = call.query["lon"]?.toDoubleOrNull()
            if (branch == null || lat == null || lon == null) {
                BackendStub.json(mapOf("details" to "Unknown branch"), 404)
            } else if (distanceKm(branch.lat, branch.lon, lat, lon) > branch.rangeKm) {
                BackendStub.json(mapOf("details" to "Out of delivery range"), 400)
            } else {
                BackendStub.json(mapOf("currency" to branch.currency, "data" to branch.fee,
                    "originalDelivery" to branch.fee, "primeDelivery" to 0.0, "discountDelivery" to 0.0,
                    "vatPercentage" to 15.0))
            }
        }
        stub.route("GET", "/getScheduleOrderDates") { call ->
            BackendStub.json(call.query["branchId"]?.toIntOrNull()?.let { schedules[it] }.orEmpty())
        }
    }

    override fun reset() {
        branches.clear()
        schedules.clear()
    }
}
