/*
 * Serves the sign-in, registration, password and rating endpoints, in two sets, over one in-memory
 * store keyed by mobile number; each code "sent by SMS" is also written to sms. Pre-auth decides
 * the path: a number whose account has a password signs in by password, and any other number gets
 * an OTP. A matching OTP can be traded for an access token, and for a new number this creates an
 * account without a password. Access tokens are random UUIDs mapped to user ids in tokens. The JWT
 * route signs HS256 claims and adds the JWT to tokens and jwts, so userOf accepts either kind.
 * reset clears every map but not the id counter.
 */
package net.fendevik.stubs

import java.net.URLDecoder
import java.time.ZoneId
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Sign-in and account endpoints of the app's API (AuthApiService): accounts, tokens, the codes sent
 * by SMS (kept in [sms], the last text per number, where a test reads them), pass codes and
 * device tokens, and the delivered orders waiting for a rating, all in memory. A number with an
 * account and a password signs in by password; any other number gets an OTP.
 */
object AuthRoutes : BackendStub.Area {
    class User(val userId: Int, val mobile: String, var name: String, var password: String?, var active: Boolean, val imei: String = "")

    private val ids = AtomicInteger(1000)
    val users = ConcurrentHashMap<String, User>()
    /** The last code sent by SMS to each number (OTP, pass code or reset code). */
    val sms = ConcurrentHashMap<String, String>()
    private val otps = ConcurrentHashMap<String, String>()
    private val passCodes = ConcurrentHashMap<Int, String>()
    private val resetCodes = ConcurrentHashMap<String, String>()
    private val tokens = ConcurrentHashMap<String, Int>()
    private val jwts = ConcurrentHashMap.newKeySet<String>()
    val deviceTokens = ConcurrentHashMap<Int, String>()
    /** Delivered orders by id, each with its user, restaurant and the rating given (null until rated). */
    class Order(val orderId: Int, val userId: Int, val restaurantId: Int, val restaurantName: String,
                var restaurantRating: Int? = null, var driverRating: Int? = null)
    val orders = ConcurrentHashMap<Int, Order>()

    /** Adds an active account, as one made earlier would be. */
    fun addUser(mobile: String, password: String?, name: String = "User $mobile"): User =
        User(ids.incrementAndGet(), mobile, name, password, true).also { users[mobile] = it }

    /** A random code of [digits] digits, sent by SMS to [to]. */
    private fun code(to: String, digits: Int = 6): String {
        val low = Math.pow(10.0, digits - 1.0).toLong()
        return (low + (UUID.randomUUID().mostSignificantBits and 0x7fffffff) % (9 * low)).toString().also { sms[to] = it }
    }

    private fun form(body: String): Map<String, String> = body.split('&').filter { it.contains('=') }.associate {
        val kv = it.split('=', limit = 2)
        URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv[1], "UTF-8")
    }

    private fun error(status: Int, message: String) = BackendStub.json(mapOf("error" to message), status)

    private fun token(user: User) = BackendStub.json(mapOf(
        "access_token" to UUID.randomUUID().toString().also { tokens[it] = user.userId },
        "token_type" to "bearer", "expires_in" to 3600, "scope" to "read write"))

    private fun userOf(token: String?): User? =
        token?.let { tokens[it.removePrefix("Bearer ")] }?.let { id -> users.values.firstOrNull { it.userId == id } }

    /** The user of a JWT this backend issued, sent as [token] (a bearer header or the bare token). */
    fun jwtUser(token: String?): User? = token?.removePrefix("Bearer ")?.takeIf { it in jwts }?.let { userOf(it) }

    /**
     * The user's JWT, signed here: its claims computed from the user, the Prime expiry (a zoned date-time) from the
     * paid subscription. The same claims give the same token.
     */
    private fun jwt(user: User): String {
        val base64 = Base64.getUrlEncoder().withoutPadding()
        val claims = mapOf("sub" to user.userId.toString(), "name" to user.name, "mobile" to user.mobile,
            "primeExpiryDate" to PayRoutes.primeExpiry()?.atZone(ZoneId.systemDefault())?.toString())
        val signed = listOf(mapOf("alg" to "HS256", "typ" to "JWT"), claims)
            .joinToString(".") { base64.encodeToString(BackendStub.gson.toJson(it).toByteArray()) }
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("backend-stand-in".toByteArray(), "HmacSHA256")) }
        return signed + "." + base64.encodeToString(mac.doFinal(signed.toByteArray()))
    }

    private fun byNumber(countryCode: String, mobile: String): User? = users[countryCode + mobile] ?: users[mobile]

    override fun install(stub: BackendStub) {
        installV2(stub)
        stub.route("POST", "/preAuthOtpLogin") { call ->
            val mobile = call.json().asJsonObject["mobile"].asString
            val user = users[mobile]
            if (user?.password != null) BackendStub.json(mapOf("otp" to false, "otpExpirationPeriod" to 0))
            else {
                otps[mobile] = code(mobile)
                BackendStub.json(mapOf("otp" to true, "otpExpirationPeriod" to 5))
            }
        }
        stub.route("POST", "/resendOtp") { call ->
            val mobile = call.json().asJsonObject["mobile"].asString
            val pending = otps.containsKey(mobile)
            if (pending) otps[mobile] = code(mobile)
            BackendStub.json(mapOf("result" to pending))
        }
        stub.route("POST", "/requestAccessToken") { call ->
            val f = form(call.body)
            val user = users[f["username"]]
            when {
                f["grant_type"] != "password" -> error(400, "unsupported_grant_type")
                user == null -> error(400, "invalid_grant")
                user.password != f["password"] -> error(400, "Bad credentials")
                else -> token(user)
            }
        }
        stub.route("POST", "/requestAccessTokenByOtp") { call ->
            val f = form(call.body)
            val mobile = f["username"].orEmpty()
            if (otps[mobile] == null || otps[mobile] != f["password"]) error(400, "Bad credentials")
            else {
                otps.remove(mobile)
                token(users[mobile] ?: User(ids.incrementAndGet(), mobile, "", null, true).also { users[mobile] = it })
            }
        }
        stub.route("GET", "/getCurrentCustomer") { call ->
            val user = userOf(call.header("Authorization")) ?: return@route error(401, "Unauthorized")
            BackendStub.json(mapOf("userId" to user.userId, "mobile" to user.mobile, "name" to user.name, "prime" to false))
        }
        stub.route("POST", "/signUp") { call ->
            val o = call.json().asJsonObject
            val mobile = o["mobile"].asString
            if (users.containsKey(mobile)) return@route error(400, "Mobile number is already registered")
            val user = User(ids.incrementAndGet(), mobile, o["name"].asString, o["password"].asString, false, o["imei"].asString)
            users[mobile] = user
            BackendStub.json(mapOf("active" to false, "imei" to user.imei, "name" to user.name, "userId" to user.userId, "username" to mobile))
        }
        stub.route("POST", "/activateRegistrationByToken") { call ->
            val userId = call.json().asJsonObject["userId"].asInt
            val user = users.values.firstOrNull { it.userId == userId } ?: return@route error(404, "User not found")
            passCodes[userId] = code(user.mobile)
            BackendStub.json(mapOf("status" to true))
        }
        stub.route("POST", "/activateRegistration") { call ->
            val o = call.json().asJsonObject
            val userId = o["userId"].asInt
            val ok = passCodes[userId] != null && passCodes[userId] == o["token"].asString
            if (ok) {
                passCodes.remove(userId)
                users.values.firstOrNull { it.userId == userId }?.active = true
            }
            BackendStub.json(mapOf("status" to ok))
        }
        stub.route("POST", "/createDeviceToken") { call ->
            val o = call.json().asJsonObject
            val user = userOf(o["token"].asString) ?: return@route error(401, "Unauthorized")
            deviceTokens[user.userId] = o["deviceToken"].asString
            BackendStub.json(mapOf("token" to o["token"].asString, "userId" to user.userId,
                "deviceToken" to o["deviceToken"].asString, "osType" to o["osType"].asString))
        }
        stub.route("POST", "/forgetPassword") { call ->
            val o = call.json().asJsonObject
            val user = byNumber(o["countryCode"].asString, o["mobile"].asString) ?: return@route error(400, "User not found")
            resetCodes[user.mobile] = code(user.mobile)
            BackendStub.json(mapOf("status" to true))
        }
        stub.route("POST", "/resetPassword") { call ->
            val o = call.json().asJsonObject
            val user = byNumber(o["countryCode"].asString, o["mobile"].asString) ?: return@route error(400, "User not found")
            val ok = resetCodes[user.mobile] == o["token"].asString
            if (ok) {
                resetCodes.remove(user.mobile)
                user.password = o["password"].asString
            }
            BackendStub.json(mapOf("status" to ok))
        }
        stub.route("POST", "/changePassword") { call ->
            val o = call.json().asJsonObject
            val user = userOf(o["token"].asString)
            when {
                user == null || user.userId.toString() != o["userId"].asString -> error(401, "Unauthorized")
                user.password != o["oldPassword"].asString -> error(400, "Old password is incorrect")
                else -> {
                    user.password = o["password"].asString
                    BackendStub.json(mapOf("status" to true))
                }
            }
        }
        stub.route("GET", "/getNotRatedOrders") { call ->
            val user = userOf(call.header("Authorization"))
            BackendStub.json(orders.values.filter { it.restaurantRating == null && (user == null || it.userId == user.userId) }
                .sortedByDescending { it.orderId }
                .map { mapOf("orderId" to it.orderId, "restaurantName" to it.restaurantName, "restaurantId" to it.restaurantId,
                    "imageUrl" to null, "driverId" to null, "userId" to it.userId) })
        }
        stub.route("POST", "/submitRating") { call ->
            val o = call.json().asJsonObject
            val order = orders[o["orderId"].asInt]
            val restaurant = o["restaurantRating"].asInt
            val driver = o["driverRating"].asInt
            when {
                order == null || order.userId != o["userId"].asInt -> error(404, "Order not found")
                order.restaurantRating != null -> error(400, "Order is already rated")
                restaurant !in 1..5 || driver !in 1..5 -> error(400, "Ratings go from 1 to 5")
                else -> {
                    order.restaurantRating = restaurant
                    order.driverRating = driver
                    BackendStub.json(o)
                }
            }
        }
    }

    /**
     * The new-generation sign-in API (feature/auth and the user-info module) over the same accounts:
     * pre-auth tells whether a number signs in by OTP, oauth/token takes the password or that OTP,
     * the access token buys a JWT, and registration, activation and password reset go by SMS codes.
     */
    private fun installV2(stub: BackendStub) {
        stub.route("POST", "/v2/user/pre-auth") { call ->
            val mobile = call.json().asJsonObject["mobile"].asString
            if (users[mobile]?.password != null) BackendStub.json(mapOf("otp" to false, "otpExpirationPeriodMinutes" to 0))
            else {
                otps[mobile] = code(mobile)
                BackendStub.json(mapOf("otp" to true, "otpExpirationPeriodMinutes" to 5))
            }
        }
        stub.route("POST", "/v2/user/resend-otp") { call ->
            val mobile = call.json().asJsonObject["mobile"].asString
            val pending = otps.containsKey(mobile)
            if (pending) otps[mobile] = code(mobile)
            BackendStub.json(mapOf("result" to pending))
        }
        stub.route("POST", "/oauth/token") { call ->
            val f = form(call.body)
            val mobile = f["username"].orEmpty()
            val user = users[mobile]
            when {
                call.header("Authorization")?.startsWith("Basic ") != true -> error(401, "Unauthorized")
                f["grant_type"] != "password" -> error(400, "unsupported_grant_type")
                otps[mobile] != null && otps[mobile] == f["password"] -> {
                    otps.remove(mobile)
                    token(user ?: User(ids.incrementAndGet(), mobile, "", null, true).also { users[mobile] = it })
                }
                user == null || user.password == null || user.password != f["password"] -> error(400, "Bad credentials")
                !user.active -> error(400, "User is not activated")
                else -> token(user)
            }
        }
        stub.route("GET", "/v2/auth/jwt/token") { call ->
            val user = userOf(call.header("Authorization")) ?: return@route error(401, "Unauthorized")
            val jwt = jwt(user)
            tokens[jwt] = user.userId
            jwts += jwt
            BackendStub.json(mapOf("access_token" to jwt, "expires_in" to 3600, "token_type" to "bearer",
                "refresh_token" to UUID.randomUUID().toString()))
        }
        stub.route("GET", "/v2/auth/customers/me") { call ->
            val user = userOf(call.header("Authorization")) ?: return@route error(401, "Unauthorized")
            BackendStub.json(mapOf("userId" to user.userId, "mobile" to user.mobile, "name" to user.name, "prime" to false))
        }
        stub.route("POST", "/v2/auth/tokens") { call ->
            val o = call.json().asJsonObject
            val user = userOf(call.header("Authorization"))
            if (user == null || user.userId.toString() != o["userId"].asString) return@route error(401, "Unauthorized")
            deviceTokens[user.userId] = o["deviceToken"].asString
            BackendStub.json(mapOf("token" to call.header("Authorization")!!.removePrefix("Bearer "), "userId" to user.userId,
                "deviceToken" to o["deviceToken"].asString, "osType" to o["osType"].asString))
        }
        stub.route("POST", "/v2/registration") { call ->
            val o = call.json().asJsonObject
            val mobile = o["mobile"].asString
            if (users.containsKey(mobile)) return@route error(400, "Mobile number is already registered")
            val user = User(ids.incrementAndGet(), mobile, o["name"].asString, o["password"].asString, false, o["imei"].asString)
            users[mobile] = user
            BackendStub.json(mapOf("active" to false, "imei" to user.imei, "name" to user.name, "userId" to user.userId, "username" to mobile))
        }
        stub.route("POST", "/v2/registration/activate/token") { call ->
            val userId = call.json().asJsonObject["userId"].asInt
            val user = users.values.firstOrNull { it.userId == userId } ?: return@route error(404, "User not found")
            passCodes[userId] = code(user.mobile, 4)
            BackendStub.json(mapOf("status" to true))
        }
        stub.route("PUT", "/v2/registration/activate") { call ->
            val o = call.json().asJsonObject
            val userId = o["userId"].asInt
            val ok = passCodes[userId] != null && passCodes[userId] == o["token"].asString
            if (ok) {
                passCodes.remove(userId)
                users.values.firstOrNull { it.userId == userId }?.active = true
            }
            BackendStub.json(mapOf("status" to ok))
        }
        stub.route("POST", "/v2/registration/resetPassword/token") { call ->
            val o = call.json().asJsonObject
            val user = byNumber(o["countryCode"].asString, o["mobile"].asString) ?: return@route error(400, "User not found")
            resetCodes[user.mobile] = code(user.mobile, 4)
            BackendStub.json(mapOf("status" to true))
        }
        stub.route("PUT", "/v2/registration/resetPassword") { call ->
            val o = call.json().asJsonObject
            val user = byNumber(o["countryCode"].asString, o["mobile"].asString) ?: return@route error(400, "User not found")
            val ok = resetCodes[user.mobile] == o["token"].asString
            if (ok) {
                resetCodes.remove(user.mobile)
                user.password = o["password"].asString
            }
            BackendStub.json(mapOf("status" to ok))
        }
    }

    override fun reset() {
        orders.clear(); users.clear(); sms.clear(); otps.clear(); passCodes.clear(); resetCodes.clear(); tokens.clear(); jwts.clear(); deviceTokens.clear()
    }
}
