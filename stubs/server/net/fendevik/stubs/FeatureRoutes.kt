package net.fendevik.stubs

import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Endpoints of the new-generation features (feature/ packages): the user's coupons (split into
 * active and expired by their end date), the loyalty providers of a cart with the points it earns,
 * and the membership numbers that a signed-in user (known by the bearer token) keeps per provider.
 */
object FeatureRoutes : BackendStub.Area {
    /** A coupon the backend holds; [endDate] as the app reads it, yyyy-MM-dd'T'HH:mm:ss'Z'. */
    class Coupon(val code: String, val name: String, val endDate: String, val type: String = "cashback",
                 val subType: String = "percentage", val discount: Double = 10.0)

    class Provider(val providerId: Int, val providerName: String, val pointsPerRiyal: Double)
    class Membership(val id: Int, val membershipId: String, var isDefault: Boolean)

    /** Coupons by bearer token. */
    val coupons = ConcurrentHashMap<String, MutableList<Coupon>>()
    /** Cart totals by cart id (besides the carts CartRoutes priced): the points a provider offers are computed from them. */
    val carts = ConcurrentHashMap<String, Double>()
    val providers = listOf(Provider(1, "mokafaa", 1.0), Provider(2, "qitaf", 0.5), Provider(3, "alfursan", 0.25))
    /** Memberships by bearer token and provider id. */
    private val memberships = ConcurrentHashMap<String, ConcurrentHashMap<Int, MutableList<Membership>>>()
    private val ids = AtomicInteger(500)

    private fun token(call: BackendStub.Call): String? =
        call.header("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }

    private fun unauthorized() = BackendStub.json(mapOf("message" to "Unauthorized"), 401)

    private fun membershipsOf(token: String, providerId: Int): MutableList<Membership> =
        memberships.getOrPut(token) { ConcurrentHashMap() }.getOrPut(providerId) { CopyOnWriteArrayList() }

    override fun install(stub: BackendStub) {
        stub.route("GET", "/VoucherService/coupon/user-coupons") { call ->
            val token = token(call) ?: return@route unauthorized()
            val now = Instant.now()
            val (active, expired) = coupons[token].orEmpty().partition { Instant.parse(it.endDate).isAfter(now) }
            BackendStub.json(mapOf("activeCoupons" to active, "expiredCoupons" to expired))
        }
        stub.route("GET", "/new-order/api/v2/loyalty/{cartId}/points") { call ->
            val token = token(call) ?: return@route unauthorized()
            val total = carts[call.params["cartId"]] ?: CartRoutes.carts[call.params["cartId"]]?.total
                ?: return@route BackendStub.json(mapOf("message" to "Cart not found"), 404)
            BackendStub.json(providers.map { p ->
                val numbers = membershipsOf(token, p.providerId)
                val points = Math.floor(total * p.pointsPerRiyal)
                mapOf("providerId" to p.providerId, "providerName" to p.providerName, "points" to points,
                    "pointsMsg" to "Earn ${points.toInt()} points", "hasDefault" to numbers.any { it.isDefault },
                    "logo" to "", "memberships" to numbers.map {
                        mapOf("id" to it.id, "membershipId" to it.membershipId, "isDefault" to it.isDefault)
                    })
            })
        }
        // The same path adds a number (MembershipId sent as a string) or makes one the default
        // (MembershipId sent as the number's id).
        stub.route("POST", "/order-earning/api/v1/provider/membership") { call ->
            val token = token(call) ?: return@route unauthorized()
            val body = call.json().asJsonObject
            val providerId = body["ProviderId"].asInt
            val numbers = membershipsOf(token, providerId)
            val value = body["MembershipId"].asJsonPrimitive
            if (value.isString) {
                val number = value.asString
                when {
                    number.length != 8 && number.length != 10 && !number.matches(Regex("\\+\\d{8,15}")) ->
                        BackendStub.json(mapOf("success" to false, "message" to "Invalid membership number"))
                    numbers.any { it.membershipId == number } ->
                        BackendStub.json(mapOf("success" to false, "message" to "Membership number already added"))
                    else -> {
                        numbers.add(Membership(ids.incrementAndGet(), number, numbers.isEmpty()))
                        BackendStub.json(mapOf("success" to true, "message" to "Membership number added"))
                    }
                }
            } else {
                val id = value.asInt
                if (numbers.none { it.id == id }) {
                    BackendStub.json(mapOf("success" to false, "message" to "Membership not found"))
                } else {
                    numbers.forEach { it.isDefault = it.id == id }
                    BackendStub.json(mapOf("success" to true, "message" to "Default membership updated"))
                }
            }
        }
        stub.route("DELETE", "/order-earning/api/v1/provider/membership/{membershipId}") { call ->
            val token = token(call) ?: return@route unauthorized()
            val id = call.params["membershipId"]!!.toInt()
            val removed = memberships[token]?.values?.any { list -> list.removeIf { it.id == id } } == true
            BackendStub.json(mapOf("success" to removed, "message" to if (removed) "Membership removed" else "Membership not found"))
        }
    }

    override fun reset() {
        coupons.clear()
        carts.clear()
        memberships.clear()
    }
}
