package net.fendevik.stubs

import net.fendevik.stubs.BackendStub.Call
import net.fendevik.stubs.BackendStub.Response
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The shop mini-app's backend (`https://api.store.example`) and its identity server
 * (`https://sso.auth.example`): sign-in with the host app's token, the OAuth token endpoint, and the
 * endpoints of the shop's account screens. Each signed-in user is keyed by the host token that
 * signed them in; access and refresh tokens are issued here and checked on every call.
 */
object ZenraraRoutes : BackendStub.Area {
    private const val API = "api.store.example"

    private val counter = AtomicInteger()
    private val accessTokens = ConcurrentHashMap<String, String>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    private val wallets = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()
    private val ratings = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()
    private val wishlists = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()
    private val addresses = ConcurrentHashMap<String, MutableList<MutableMap<String, Any?>>>()
    private val profiles = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    private val coupons = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()
    private val orders = ConcurrentHashMap<String, MutableList<Boolean>>()
    private val primeSubscribers: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Whether the shop offers Prime at all; a subscription counts only while it does. */
    @Volatile var primeEnabled = false

    /** The host app's tokens that its backend issued; only these sign in. */
    val hostTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Latest and oldest supported app versions, as the shop's CMS holds them. */
    @Volatile var latestVersion = "2.0.0"
    @Volatile var minimumVersion = "1.0.0"

    /** The static pages by type (1 about us, 2 privacy policy, 3 terms) and the VAT certificate path. */
    val pages = ConcurrentHashMap<Int, String>()
    @Volatile var vatCertificate = "files/vat-certificate.pdf"

    /** The marketplace's web address and the address that closes it; null while the marketplace is off. */
    @Volatile var sanedMarketPlace: Pair<String, String>? = null

    override fun reset() {
        accessTokens.clear(); refreshTokens.clear(); hostTokens.clear(); wallets.clear(); ratings.clear(); wishlists.clear(); addresses.clear(); profiles.clear(); coupons.clear(); pages.clear(); orders.clear(); primeSubscribers.clear(); primeEnabled = false
        latestVersion = "2.0.0"; minimumVersion = "1.0.0"; vatCertificate = "files/vat-certificate.pdf"; sanedMarketPlace = null
    }

    /** Ends every access token, as their expiry would: the next call is refused with 401. */
    fun expireAccessTokens() = accessTokens.clear()

    /** Books a wallet transaction for the user that [hostToken] signed in (type 1 credit, else debit). */
    fun addWalletTransaction(hostToken: String, amount: Double, type: Int, reason: String) {
        wallets.getOrPut(user(hostToken)) { mutableListOf() } += mapOf(
            "id" to "tx-${counter.incrementAndGet()}", "amount" to amount, "type" to type,
            "type_str" to if (type == 1) "Credit" else "Debit", "reason_str" to reason, "note" to "",
            "created_at" to "2024-05-01T10:00:00Z", "expiry_date" to null,
        )
    }

    /**
     * Gives the user that [hostToken] signed in a coupon for a store: [type] 1 discount, 2 cashback,
     * 3 delivery; [status] 1 fixed, 2 percentage; it is active until [endDate] (ISO, UTC) has passed.
     */
    fun addCoupon(hostToken: String, code: String, type: Int, status: Int, discount: Double, endDate: String) {
        coupons.getOrPut(user(hostToken)) { mutableListOf() } += mapOf(
            "code" to code, "arabicName" to code, "englishName" to code, "endDate" to endDate,
            "stores" to listOf(mapOf("id" to 10, "name" to "Fresh Market", "logoUrl" to "stores/10.png")),
            "minimumOrderAmount" to 50.0, "maximumDiscountAmount" to 0.0, "type" to type, "status" to status, "discount" to discount,
        )
    }

    /** Gives the user that [hostToken] signed in an active Prime subscription. */
    fun subscribePrime(hostToken: String) {
        primeSubscribers += user(hostToken)
    }

    /** Places an order for the user that [hostToken] signed in, still [active] or already closed. */
    fun addOrder(hostToken: String, active: Boolean) {
        orders.getOrPut(user(hostToken)) { mutableListOf() } += active
    }

    private fun profile(userId: String) = profiles.getOrPut(userId) {
        mutableMapOf("userId" to userId, "userName" to "+966500000000", "email" to null, "fullName" to null, "gender" to null, "dateOfBirth" to null)
    }

    private fun user(hostToken: String) = "user-" + hostToken.hashCode().toUInt()

    private fun issue(userId: String): Map<String, String> {
        val n = counter.incrementAndGet()
        val access = "access-$n"
        val refresh = "refresh-$n"
        accessTokens[access] = userId
        refreshTokens[refresh] = userId
        return mapOf("accessToken" to access, "refreshToken" to refresh)
    }

    /** The signed-in user of [call], or null when its bearer token is not a live access token. */
    private fun signedIn(call: Call): String? =
        call.header("Authorization")?.removePrefix("Bearer")?.trim()?.let { accessTokens[it] }

    /** The wallet balance of [call]'s signed-in user (none signed in: 0): the sum of the credits less the debits. */
    internal fun walletBalance(call: Call): Double =
        signedIn(call)?.let { wallets[it] }.orEmpty().sumOf { (it["amount"] as Double) * if (it["type"] == 1) 1 else -1 }

    private fun unauthorized() = BackendStub.json(mapOf("title" to "Unauthorized", "status" to 401), 401)

    private fun withUser(call: Call, answer: (String) -> Response): Response =
        signedIn(call)?.let(answer) ?: unauthorized()

    private fun form(body: String): Map<String, String> = body.split('&').filter { it.contains('=') }.associate {
        val (k, v) = it.split('=', limit = 2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    private val addressTypes = mapOf(1 to "Home", 2 to "Office", 3 to "Other")

    /** Copies the fields a create or update body sends onto a saved address (coordinates as lat/lng or latitude/longitude). */
    private fun applyAddress(address: MutableMap<String, Any?>, body: com.google.gson.JsonObject) {
        for (key in listOf("name", "street", "details", "zip_code", "province", "city", "country")) {
            body.get(key)?.takeUnless { it.isJsonNull }?.let { address[key] = it.asString }
        }
        (body.get("coordinates") ?: body.get("location"))?.takeUnless { it.isJsonNull }?.asJsonObject?.let { c ->
            val lat = (c.get("lat") ?: c.get("latitude"))?.takeUnless { it.isJsonNull }?.asDouble
            val lng = (c.get("lng") ?: c.get("longitude"))?.takeUnless { it.isJsonNull }?.asDouble
            address["coordinates"] = mapOf("latitude" to lat, "longitude" to lng)
        }
        body.get("type")?.takeUnless { it.isJsonNull }?.asInt?.let { address["type"] = it; address["typeStr"] = addressTypes[it] }
        address["updatedAt"] = "2024-05-0${1 + counter.incrementAndGet() % 9}T10:00:00Z"
    }

    private fun versionLess(a: String, b: String): Boolean {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (d != 0) return d < 0
        }
        return false
    }

    override fun install(stub: BackendStub) {
        // Sign-in with the host app's token: the same token always signs in the same user.
        stub.route("POST", "/mobile/fendevik/auth", API) { call ->
            val hostToken = call.json().takeIf { it.isJsonObject }?.asJsonObject?.get("fendevik_token")?.asString.orEmpty()
            val bearer = call.header("Authorization")?.removePrefix("Bearer")?.trim().orEmpty()
            if (hostToken !in hostTokens && AuthRoutes.jwtUser(hostToken) == null || hostToken != bearer) unauthorized()
            else BackendStub.json(issue(user(hostToken)))
        }
        // The identity server's token endpoint: a refresh token is used once and replaced.
        stub.route("POST", "/auth/realms/{realm}/protocol/openid-connect/token") { call ->
            val params = form(call.body)
            val userId = if (params["grant_type"] == "refresh_token") refreshTokens.remove(params["refresh_token"]) else null
            if (userId == null) BackendStub.json(mapOf("error" to "invalid_grant"), 400)
            else issue(userId).let {
                BackendStub.json(mapOf("access_token" to it["accessToken"], "refresh_token" to it["refreshToken"], "token_type" to "Bearer"))
            }
        }
        // The identity server's user info: the signed-in user's profile claims.
        stub.route("GET", "/auth/realms/{realm}/protocol/openid-connect/userinfo") { call ->
            withUser(call) { userId ->
                val profile = profile(userId)
                BackendStub.json(mapOf("sub" to userId, "preferred_username" to profile["userName"], "fullName" to profile["fullName"]))
            }
        }
        stub.route("GET", "/users/wallets", API) { call ->
            withUser(call) { userId ->
                val transactions = wallets[userId].orEmpty()
                val balance = transactions.sumOf { (it["amount"] as Double) * if (it["type"] == 1) 1 else -1 }
                BackendStub.json(mapOf("balance" to balance, "currencyCode" to "SAR", "countryCode" to "SA", "countryId" to 966, "transactions" to transactions))
            }
        }
        stub.route("GET", "/cms/app/versions", API) { call ->
            val version = call.query["version"].orEmpty()
            BackendStub.json(mapOf(
                "isUpdateFound" to versionLess(version, latestVersion),
                "isForcedUpdate" to versionLess(version, minimumVersion),
                "description" to "Version $latestVersion is available",
            ))
        }
        // A user is asked to rate until they have rated once.
        stub.route("GET", "/mobile/ratings/should-user-rate", API) { call ->
            withUser(call) { userId ->
                BackendStub.json(mapOf(
                    "shouldRate" to ratings[userId].isNullOrEmpty(),
                    "suggestions" to listOf(mapOf("id" to 1, "name" to "Delivery"), mapOf("id" to 2, "name" to "Prices")),
                ))
            }
        }
        stub.route("POST", "/users/ratings", API) { call ->
            withUser(call) { userId ->
                val body = call.json().asJsonObject
                val stars = body.get("stars")?.asDouble ?: 0.0
                ratings.getOrPut(userId) { mutableListOf() } += mapOf("stars" to stars, "comment" to body.get("comment")?.asString)
                BackendStub.json(mapOf("showInAppRating" to (stars >= 4), "showSuccessDialog" to true))
            }
        }
        stub.route("GET", "/cms/contact-us", API) { call ->
            val appType = call.query["appType"]
            BackendStub.json(mapOf(
                "address" to "Riyadh", "email" to if (appType == "1") "care@store.example" else "partners@store.example",
                "phoneNumber" to "+966 11 000 0000", "copyRight" to "© Store",
            ))
        }
        stub.route("GET", "/cms/generic-content", API) { call ->
            val type = call.query["type"]?.toIntOrNull()
            pages[type]?.let { BackendStub.json(mapOf("content" to it)) }
                ?: BackendStub.json(mapOf("title" to "Not Found", "detail" to "No page of type $type", "status" to 404), 404)
        }
        // The country a point lies in: Bahrain and Kuwait by their boxes, otherwise Saudi Arabia.
        stub.route("GET", "/mobile/countries/locate", API) { call ->
            val lat = call.query["latitude"]?.toDoubleOrNull() ?: 0.0
            val lng = call.query["longitude"]?.toDoubleOrNull() ?: 0.0
            val country = when {
                lat in 25.5..26.4 && lng in 50.3..50.9 -> listOf(973, "البحرين", "Bahrain", "BHD")
                lat in 28.5..30.1 && lng in 46.5..48.5 -> listOf(965, "الكويت", "Kuwait", "KWD")
                else -> listOf(966, "السعودية", "Saudi Arabia", "SAR")
            }
            BackendStub.json(mapOf("id" to country[0], "arabicCountryName" to country[1], "englishCountryName" to country[2], "currencyCode" to country[3]))
        }
        // The map service's reverse geocoding: an address named after the point that was sent.
        stub.route("GET", "/maps/api/geocode/json", "maps.googleapis.com") { call ->
            val (lat, lng) = call.query["latlng"].orEmpty().split(',').map { it.toDoubleOrNull() ?: 0.0 } + listOf(0.0, 0.0)
            val street = "Street %.4f".format(lat)
            BackendStub.json(mapOf("status" to "OK", "results" to listOf(mapOf(
                "formatted_address" to "$street, District %.4f, Riyadh, Saudi Arabia".format(lng),
                "address_components" to listOf(
                    mapOf("long_name" to street, "types" to listOf("route")),
                    mapOf("long_name" to "District %.4f".format(lng), "types" to listOf("sublocality")),
                    mapOf("long_name" to "Riyadh", "types" to listOf("locality")),
                    mapOf("long_name" to "Saudi Arabia", "types" to listOf("country")),
                ),
                "geometry" to mapOf("location" to mapOf("lat" to lat, "lng" to lng)),
            ))))
        }
        // A toggle adds the item (type 1 product, 2 store) to the user's wishlist or takes it out;
        // the answer is the whole list after the change.
        stub.route("POST", "/users/wishlists/items/add-or-delete", API) { call ->
            withUser(call) { userId ->
                val body = call.json().asJsonObject
                val itemId = body.get("item_id")?.takeUnless { it.isJsonNull }?.asString
                val branchId = body.get("branch_id")?.takeUnless { it.isJsonNull }?.asLong
                val type = body.get("type")?.takeUnless { it.isJsonNull }?.asInt ?: 1
                val list = wishlists.getOrPut(userId) { mutableListOf() }
                synchronized(list) {
                    if (!list.removeIf { it["item_id"] == itemId && it["branch_id"] == branchId }) {
                        list += mapOf("id" to counter.incrementAndGet(), "item_id" to itemId, "branch_id" to branchId,
                            "type" to type, "type_str" to if (type == 1) "Product" else "Store")
                    }
                    BackendStub.json(list.map { it - "id" })
                }
            }
        }
        stub.route("GET", "/mobile/wishlists", API) { call ->
            withUser(call) { userId ->
                val list = wishlists[userId].orEmpty().toList()
                val lat = call.query["latitude"]?.toDoubleOrNull()
                val lng = call.query["longitude"]?.toDoubleOrNull()
                // Each item carries its product (type 1) and its store, named as the shop's catalogue names them.
                BackendStub.json(list.map {
                    val branch = ZenraraShopRoutes.branches.firstOrNull { b -> b.id == it["branch_id"] }
                    val product = ZenraraShopRoutes.products.firstOrNull { p -> p.integrationId == it["item_id"] }
                    mapOf("id" to it["id"], "itemId" to it["item_id"], "branchId" to it["branch_id"], "type" to it["type"],
                        "typeString" to it["type_str"],
                        // The store's distance is from the point the app sends.
                        "branch" to mapOf("id" to it["branch_id"], "englishName" to branch?.name, "arabicName" to branch?.name, "isOpen" to branch?.isOpen,
                            "latitude" to branch?.lat, "longitude" to branch?.lng, "distance" to branch?.let { b -> ZenraraShopRoutes.km(lat, lng, b) },
                            "store" to mapOf("id" to branch?.storeId, "englishName" to branch?.name, "arabicName" to branch?.name)),
                        "product" to product?.let { p -> mapOf("englishName" to p.englishName, "arabicName" to p.arabicName, "price" to p.price, "integrationId" to p.integrationId) })
                })
            }
        }
        // The user's saved addresses: ids persist between calls, and an update or delete touches only
        // the caller's own address.
        stub.route("GET", "/users/addresses", API) { call ->
            withUser(call) { userId -> BackendStub.json(addresses[userId].orEmpty().toList()) }
        }
        stub.route("POST", "/users/addresses", API) { call ->
            withUser(call) { userId ->
                val address = mutableMapOf<String, Any?>("id" to counter.incrementAndGet(), "userId" to userId,
                    "createdAt" to "2024-05-01T10:00:00Z", "deletedAt" to null)
                applyAddress(address, call.json().asJsonObject)
                addresses.getOrPut(userId) { java.util.concurrent.CopyOnWriteArrayList() } += address
                BackendStub.json(address, 201)
            }
        }
        stub.route("GET", "/users/addresses/{id}", API) { call ->
            withUser(call) { userId ->
                addresses[userId].orEmpty().firstOrNull { it["id"].toString() == call.params["id"] }?.let { BackendStub.json(it) }
                    ?: BackendStub.json(mapOf("title" to "Address not found", "status" to 404), 404)
            }
        }
        stub.route("PUT", "/users/addresses/{id}", API) { call ->
            withUser(call) { userId ->
                addresses[userId].orEmpty().firstOrNull { it["id"].toString() == call.params["id"] }
                    ?.let { applyAddress(it, call.json().asJsonObject); BackendStub.json(null) }
                    ?: BackendStub.json(mapOf("title" to "Address not found", "status" to 404), 404)
            }
        }
        stub.route("DELETE", "/users/addresses/{id}", API) { call ->
            withUser(call) { userId ->
                if (addresses[userId]?.removeIf { it["id"].toString() == call.params["id"] } == true) BackendStub.json(null)
                else BackendStub.json(mapOf("title" to "Address not found", "status" to 404), 404)
            }
        }
        // The profile: what an update sends is what the next read gives; the wishlist count is
        // counted from the user's wishlist.
        stub.route("GET", "/mobile/v2/profiles", API) { call ->
            withUser(call) { userId -> BackendStub.json(profile(userId) + ("wishListItemsCount" to wishlists[userId].orEmpty().size)) }
        }
        stub.route("PUT", "/mobile/profile", API) { call ->
            withUser(call) { userId ->
                val body = call.json().asJsonObject
                val p = profile(userId)
                for (key in listOf("email", "fullName", "gender", "dateOfBirth")) {
                    body.get(key)?.let { p[key] = if (it.isJsonNull) null else it.asString }
                }
                BackendStub.json(null)
            }
        }
        // Coupons whose end date has passed are answered as expired.
        stub.route("GET", "/mobile/my-coupons", API) { call ->
            withUser(call) { userId ->
                val now = java.time.Instant.now()
                val (expired, active) = coupons[userId].orEmpty().partition { java.time.Instant.parse(it["endDate"] as String) < now }
                BackendStub.json(mapOf("activeCoupons" to active, "expiredCoupons" to expired))
            }
        }
        stub.route("GET", "/mobile/wallet/balance", API) { call ->
            withUser(call) { _ ->
                BackendStub.json(mapOf("balance" to walletBalance(call), "currencyCode" to "SAR", "countryCode" to "SA", "countryId" to 966))
            }
        }
        // The user's orders are counted: all of them, and those still active.
        stub.route("GET", "/mobile/orders/count", API) { call ->
            withUser(call) { userId ->
                val all = orders[userId].orEmpty()
                BackendStub.json(mapOf("allOrdersCount" to all.size, "activeOrdersCount" to all.count { it }))
            }
        }
        stub.route("GET", "/saned-marketplace/config", API) { call ->
            withUser(call) { _ ->
                val config = sanedMarketPlace
                BackendStub.json(mapOf("isEnabled" to (config != null), "url" to config?.first, "dismissKey" to config?.second))
            }
        }
        stub.route("GET", "/mobile/prime/has-active-subscription", API) { call ->
            withUser(call) { userId -> BackendStub.json(mapOf("primeEnabled" to primeEnabled, "activeSubscription" to (userId in primeSubscribers))) }
        }
        stub.route("GET", "/generals/vat-certificate", API) { _ ->
            BackendStub.json(mapOf("certificate" to vatCertificate))
        }
    }
}
