package net.fendevik.stubs

import com.google.gson.JsonObject

/**
 * The endpoints of the wallet, Prime, loyalty, games and table-reservation jobs. Payments follow the
 * gateway's word only: a saved card is charged only when a test has approved it ([approveCard]),
 * and a payment made in the SDK or on the hosted page counts only when a test has marked its
 * transaction paid ([markPaid]); nothing is paid on its own.
 */
object PayRoutes : BackendStub.Area {
    /** Saved-card ids that the gateway would charge. */
    val approvedCards = mutableSetOf<Int>()
    /** Gateway transaction ids (fort ids, merchant references) that the gateway reports paid. */
    val paidTransactions = mutableSetOf<String>()
    /** Wallet balance per currency, raised only by confirmed top-ups. */
    val balances = mutableMapOf<String, Double>()
    /** Wallet top-ups made on the hosted page, not yet paid: reference to amount. */
    val walletTopUps = mutableMapOf<String, Double>()
    /** Phone numbers that were sent an OTP and have not used it yet. */
    val pendingOtps = mutableMapOf<String, String>()
    /** The wallet's transactions, newest last; each one moved [balances] by its amount. */
    val walletTransactions = mutableListOf<Map<String, Any?>>()
    /**
     * A balance good at one restaurant only; the wallet sends its expiry as dd/MM/yyyy HH:mm:ss, in Arabic with a
     * right-to-left mark (U+200F) after the day and after the month.
     */
    class RestaurantBalance(val id: String, val englishName: String, val arabicName: String, val amount: Double,
                            val expiryDate: java.time.LocalDateTime, val logoUrl: String)
    /** The wallet's balances good at one restaurant only: its restricted balance, apart from [balances]. */
    val restaurantBalances = mutableListOf<RestaurantBalance>()

    /** A loyalty offer: it costs points, and applies to any cart or only to carts with one of [itemIds]. */
    class Offer(val id: Long, val title: String, val cost: Int, val itemIds: Set<String> = emptySet())
    val offers = mutableListOf<Offer>()
    /** The signed-in user's loyalty points. */
    var userPoints = 0

    /** Prime plans (id to name, price, days), partner restaurants, and vouchers not yet used (voucher to the plan it gives). */
    val primePlans = listOf(Triple(1, "Prime Monthly", 19.0 to 30), Triple(2, "Prime Yearly", 199.0 to 365))
    val primePartners = (1..24).map { "https://img.example/p$it.png" }
    val primeVouchers = mutableMapOf<String, Int>()
    /** Started subscriptions: payment reference to plan id; one counts once its reference is paid. */
    val primeSubscriptions = mutableMapOf<String, Int>()
    /** When each started subscription began (its period runs from here). */
    val primeStarted = mutableMapOf<String, java.time.LocalDateTime>()
    /** Sent gifts, in order: reference to (plan id, receiver's number); one counts once its reference is paid. */
    val primeGifts = linkedMapOf<String, Pair<Int, String>>()
    /** Ids of the game rewards the user has earned and not redeemed yet. */
    val gameRewards = mutableSetOf<Int>()

    /** The user's saved cards at the payment middleware: id, scheme, last four digits, expiry. */
    val savedCards = mutableListOf<List<String>>()

    /** The Samsung Pay service id the middleware offers Samsung Pay under; none is offered when null. */
    var samsungPayServiceId: String? = null
    /** Whether the middleware offers Qitaf, the loyalty program whose points top up the wallet, and its OTP's digits. */
    var qitafOffered = false
    var qitafDigits = 4

    /** When the last paid subscription ends (its start plus its plan's days); null when none is paid. */
    fun primeExpiry(): java.time.LocalDateTime? = primeSubscriptions.keys.lastOrNull { it in paidTransactions }?.let { reference ->
        primeStarted[reference]!!.plusDays(primePlans.first { it.first == primeSubscriptions[reference] }.third.second.toLong())
    }

    fun approveCard(id: Int) { approvedCards += id }
    /** A wallet top-up of that reference is credited once, when it is paid. */
    fun markPaid(transactionId: String) {
        paidTransactions += transactionId
        walletTopUps.remove(transactionId)?.let { credit("SAR", it) }
    }

    override fun reset() {
        approvedCards.clear(); savedCards.clear(); paidTransactions.clear(); balances.clear(); pendingOtps.clear(); walletTransactions.clear(); restaurantBalances.clear()
        walletTopUps.clear()
        offers.clear(); userPoints = 0
        primeVouchers.clear(); primeSubscriptions.clear(); primeStarted.clear(); primeGifts.clear()
        gameRewards.clear(); samsungPayServiceId = null; qitafOffered = false; qitafDigits = 4
    }

    private fun error(status: Int, details: String) =
        BackendStub.json(mapOf("code" to status, "details" to details), status)

    private fun JsonObject.str(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asString

    private fun offersJson(list: List<Offer>) = BackendStub.json(mapOf("Ok" to true, "Data" to mapOf(
        "userPoints" to userPoints,
        "loyaltyOffers" to list.map {
            mapOf("offerId" to it.id, "title" to it.title, "cost" to it.cost, "isApplicable" to (userPoints >= it.cost))
        },
    )))

    override fun install(stub: BackendStub) {
        prime(stub)
        wallet(stub)
        paymentMethods(stub)
        stub.route("GET", "/loyalty/api/Loyalty/offers") { offersJson(offers) }
        // Offers for the cart: those for any cart, and those for one of the items sent.
        stub.route("POST", "/loyalty/api/Loyalty/offersForItems") { call ->
            val items = call.json().asJsonObject.getAsJsonArray("items").map { it.asJsonObject.str("itemId") }.toSet()
            offersJson(offers.filter { it.itemIds.isEmpty() || it.itemIds.any(items::contains) })
        }
        // Wallet recharge with a saved card: the server charges the card through the gateway.
        stub.route("POST", "/v2/auth/wallet/lannotix") { call ->
            val body = call.json().asJsonObject
            val amount = body.get("amount").asDouble
            val card = body.get("userCreditCardId").asInt
            if (amount !in 1.0..5000.0) return@route error(400, "Amount out of range")
            val paid = card in approvedCards
            if (paid) credit(body.str("currency") ?: "SAR", amount)
            BackendStub.json(mapOf("success" to paid))
        }
        // After a card payment in the SDK: the server asks the gateway about the transaction; what
        // the app reports on its own does not count.
        stub.route("POST", "/v2/auth/wallet/mada-apple-pay") { call ->
            val body = call.json().asJsonObject
            val paid = body.str("fortId") in paidTransactions
            if (paid) credit(body.str("currency") ?: "SAR", body.str("amount")!!.toDouble())
            BackendStub.json(mapOf("success" to paid))
        }
        stub.route("POST", "/v2/user/send-otp") { call ->
            val mobile = call.json().asJsonObject.str("mobile")
                ?: return@route error(400, "Mobile is required")
            // The wallet's OTP screen takes a six-digit code.
            pendingOtps[mobile] = "123456"
            BackendStub.json(mapOf("otp" to true, "otpExpirationPeriod" to 5))
        }
        stub.route("POST", "/v2/user/resend-otp-v2") { call ->
            val mobile = call.json().asJsonObject.str("mobile")
            BackendStub.json(mapOf("result" to (mobile != null && mobile in pendingOtps)))
        }
    }

    /** Money is kept to cents, as a server's is: a sum of doubles is rounded back to them. */
    fun cents(amount: Double) = Math.round(amount * 100) / 100.0

    /**
     * Each reason's text in English and Arabic: a top-up (1), loyalty points (3), an order's payment (4), a transfer (11;
     * its row shows the display name).
     */
    private val reasonTexts = mapOf(1 to ("Wallet top-up" to "شحن المحفظة"), 3 to ("Loyalty points" to "نقاط الولاء"),
        4 to ("Order payment" to "دفع طلب"), 11 to ("Transfer" to "تحويل"))

    /** The reasons whose credit expires (a year after it is made): those whose rows show a "Valid for" date. */
    private val expiringReasons = setOf(1, 3)

    /**
     * Moves the balance by [amount] and records it as a transaction of [reason], made now; a credit of an
     * expiring reason carries its expiry date.
     */
    fun credit(currency: String, amount: Double, reason: Int = 1, displayName: String? = null) {
        balances[currency] = cents((balances[currency] ?: 0.0) + amount)
        val (english, arabic) = reasonTexts.getValue(reason)
        val createdAt = java.time.LocalDateTime.now()
        walletTransactions += mapOf("id" to "tx-" + (walletTransactions.size + 1), "amount" to amount,
            "currency_code" to currency, "reason" to reason, "reason_str_en" to english, "reason_str_ar" to arabic,
            "type" to if (amount < 0) 2 else 1, "display_name" to displayName, "created_at" to createdAt.format(serverTime),
            "expiry_date" to if (reason in expiringReasons) createdAt.plusYears(1).format(serverTime) else null)
    }

    /** The wallet calls read the message from details, detail, en or ar, as each use case asks. */
    private fun walletError(en: String, ar: String) =
        BackendStub.json(mapOf("code" to 400, "details" to en, "detail" to en, "en" to en, "ar" to ar), 400)

    /**
     * MainApi's payment-middleware methods: cash on delivery and the saved cards, named by scheme as
     * the middleware names them (Visa, Mastercard), and Samsung Pay when it is offered.
     */
    private fun paymentMethods(stub: BackendStub) {
        stub.route("GET", "/payment-middleware/api/payment-methods") {
            BackendStub.json(listOf(mapOf("id" to "cod", "name" to "COD", "paymentType" to "OTHER")) + savedCards.map { (id, scheme, last4, expiry) ->
                mapOf("id" to id, "name" to scheme, "paymentType" to "SAVED_CARD",
                    "card" to mapOf("scheme" to scheme, "last4" to last4, "expiry" to expiry))
            } + listOfNotNull(if (qitafOffered) mapOf("id" to "qitaf", "name" to "Qitaf", "paymentType" to "LOYALITY",
                "loyalityType" to 1, "numberOfDigits" to qitafDigits, "timerLimit" to 1) else null) + listOfNotNull(samsungPayServiceId?.let {
                mapOf("id" to "samsung-pay", "name" to "DigitalWallets", "paymentType" to "SAMSUNG_PAY", "merchantId" to it)
            }))
        }
        // A payment by reference (a Prime gift's, a wallet top-up's, an order's) is made on the gateway's hosted page, which
        // settles that reference. An order's (its id the reference) is a transaction of that order, paid by the method it names
        // (Tamara), else by card.
        stub.route("POST", "/payment-middleware/api/pay") { call ->
            val body = call.json().asJsonObject
            val reference = body.str("reference") ?: return@route error(400, "No reference")
            if (body.str("division") == "WALLET") walletTopUps[reference] = body.get("totalAmount").asDouble
            if (body.str("division") == "ORDER") reference.toIntOrNull()?.let { OrdersRoutes.orders[it] }?.let {
                it.transactions.addIfAbsent(reference); it.transactionModes[reference] = body.str("name")?.uppercase() ?: "CREDITCARD" }
            BackendStub.json(mapOf("id" to reference, "status" to "PENDING", "totalAmount" to body.get("totalAmount")?.asDouble,
                "redirectUrl" to "https://pay.example/checkout/$reference"))
        }
    }

    /** MainApi's wallet endpoints: the wallet, loyalty points redeemed with an OTP, and transfers. */
    private fun wallet(stub: BackendStub) {
        // The transactions are those of the reasons asked for (all when none is named). The balance is the
        // transferable one plus the restricted one, the balances good at one restaurant only.
        stub.route("GET", "/wallet/api/v1/Wallets") { call ->
            val balance = balances.values.sum()
            val restricted = cents(restaurantBalances.sumOf { it.amount })
            val reasons = call.query["Reason"]?.split(",")?.map { it.toInt() }
            val expiry = java.time.format.DateTimeFormatter.ofPattern(
                if (call.header("Accept-Language") == "ar") "dd\u200F/MM\u200F/yyyy HH:mm:ss" else "dd/MM/yyyy HH:mm:ss")
            BackendStub.json(mapOf("balance" to cents(balance + restricted), "transferable_balance" to balance,
                "restricted_balance" to restricted, "restaurants" to restaurantBalances.map {
                    mapOf("id" to it.id, "englishName" to it.englishName, "arabicName" to it.arabicName, "amount" to it.amount,
                        "expiryDate" to it.expiryDate.format(expiry), "logoUrl" to it.logoUrl)
                },
                "transactions" to walletTransactions.reversed().filter { reasons == null || it["reason"] in reasons }))
        }
        // What the checkout may spend at the restaurant asked for: the wallet's transferable balance (none of the
        // balances good at one restaurant only).
        stub.route("GET", "/wallet/api/v1/Wallets/getBalance") {
            val balance = balances.values.sum()
            BackendStub.json(mapOf("balance" to balance, "available_balance" to balance))
        }
        stub.route("POST", "/wallet/api/v1/loyalty-points/request-otp") { call ->
            val mobile = call.json().asJsonObject.str("mobileNumber")
                ?: return@route error(400, "Mobile is required")
            pendingOtps[mobile] = "123456".take(qitafDigits)
            BackendStub.json(mapOf("isSuccessful" to true, "message" to "OTP sent"))
        }
        // Points are redeemed only with the OTP last sent to that number, and each OTP only once.
        stub.route("POST", "/account-transaction/api/wallet/loyality-points/redeem") { call ->
            val body = call.json().asJsonObject
            val phone = body.str("phoneNumber")
            if (phone == null || body.str("otp") == null || pendingOtps[phone] != body.str("otp"))
                return@route walletError("Invalid OTP", "رمز التحقق غير صحيح")
            pendingOtps.remove(phone)
            val amount = body.str("amount")!!.toDouble()
            credit("SAR", amount, reason = 3)
            BackendStub.json(mapOf("isSuccessful" to true, "redeemedAmount" to amount, "message" to "Points redeemed"))
        }
        // MainApi's Qitaf calls: a code is sent (kept under "qitaf"), and points are redeemed into the
        // wallet only with that code, each code once.
        stub.route("POST", "/sendQitafOtp") {
            pendingOtps["qitaf"] = "4321"
            BackendStub.json(mapOf("isSuccess" to true))
        }
        stub.route("POST", "/redeemQitafPoints") { call ->
            val body = call.json().asJsonObject
            if (body.str("otp") == null || pendingOtps["qitaf"] != body.str("otp"))
                return@route walletError("Invalid OTP", "رمز التحقق غير صحيح")
            pendingOtps.remove("qitaf")
            credit("SAR", body.str("amount")!!.toDouble(), reason = 3)
            BackendStub.json(mapOf("isSuccess" to true))
        }
        // AuthApiService.transferCredit: the same transfer, within the balance held; an OTP sent
        // with it must be one that was sent out and not used yet.
        stub.route("POST", "/transferCredit") { call ->
            val otp = call.json().asJsonObject.str("otp")
            if (otp != null) {
                val mobile = pendingOtps.entries.firstOrNull { it.value == otp }?.key
                    ?: return@route walletError("Invalid OTP", "رمز التحقق غير صحيح")
                pendingOtps.remove(mobile)
            }
            transfer(call)
        }
        stub.route("POST", "/account-transaction/api/wallet/transfer") { call -> transfer(call) }
    }

    private fun transfer(call: BackendStub.Call): BackendStub.Response {
        val body = call.json().asJsonObject
        val amount = body.get("amount").asDouble
        val currency = body.str("currency") ?: "SAR"
        if (amount <= 0 || amount > (balances[currency] ?: 0.0)) return walletError("Insufficient wallet balance", "رصيد المحفظة غير كاف")
        credit(currency, -amount, reason = 11, displayName = body.str("toMobileNumber"))
        return BackendStub.json(mapOf("status" to true))
    }

    private val serverTime = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    /** Invoices are served by the stand-in itself, under the gateway's host. */
    private fun invoiceUrl(reference: String) =
        (System.getProperty("fendevik.backend")?.trimEnd('/')?.plus("/portal-gateway.example") ?: "https://portal-gateway.example") +
            "/prime/invoice/$reference"

    private fun prime(stub: BackendStub) {
        stub.route("GET", "/getPrimePlans") {
            BackendStub.json(primePlans.map { (id, name, price) ->
                mapOf("planId" to id, "name" to name, "price" to price.first, "durationInDays" to price.second, "currency" to "SAR")
            })
        }
        stub.route("GET", "/getGiftPlans") {
            BackendStub.json(primePlans.map { (id, name, price) ->
                mapOf("planId" to id, "name" to name, "price" to price.first, "durationInDays" to price.second, "currency" to "SAR")
            })
        }
        stub.route("GET", "/getPlanBenefits") { call ->
            val plan = call.query["planId"]?.toInt()
            BackendStub.json(listOf(
                mapOf("benefitId" to 1, "name" to "Free delivery", "imageUrl" to "https://img.example/b1.png", "withPartners" to true, "subscriptionPlanId" to plan),
                mapOf("benefitId" to 2, "name" to "Priority support", "imageUrl" to "https://img.example/b2.png", "withPartners" to false, "subscriptionPlanId" to plan),
            ))
        }
        stub.route("GET", "/getPlanPartners") { call ->
            // Pages from 0 (the paginator's first key); a page past the end is empty.
            val size = call.query["pageSize"]?.toInt() ?: primePartners.size
            val page = call.query["page"]?.toInt() ?: 0
            BackendStub.json(mapOf("partnersCount" to primePartners.size,
                "planPartners" to primePartners.mapIndexed { i, logo -> mapOf("restaurantId" to i + 1, "logoUrl" to logo, "active" to true) }.drop(page * size).take(size)))
        }
        // A subscription starts unpaid: the answer is the page where it is paid.
        stub.route("POST", "/subscribe") { call ->
            val plan = call.json().asJsonObject.str("planId")?.toIntOrNull()
            if (primePlans.none { it.first == plan }) return@route error(400, "Unknown plan")
            val reference = "prime-" + (primeSubscriptions.size + 1)
            primeSubscriptions[reference] = plan!!
            primeStarted[reference] = java.time.LocalDateTime.now().withNano(0)
            BackendStub.json(mapOf("reference" to "https://pay.example/checkout/$reference"))
        }
        stub.route("GET", "/getActiveSubscriptionStatus") { call ->
            BackendStub.json(mapOf("iamUserId" to call.query["userId"], "activeSubscription" to primeSubscriptions.keys.any { it in paidTransactions }))
        }
        // The paid subscription: its plan, and a period from its start for the plan's days.
        stub.route("GET", "/getActivePrimeSubscription") { call ->
            val reference = primeSubscriptions.keys.lastOrNull { it in paidTransactions }
                ?: return@route error(404, "No active subscription")
            val plan = primePlans.first { it.first == primeSubscriptions[reference] }
            val start = primeStarted[reference]!!
            BackendStub.json(mapOf("invoiceId" to "INV-$reference", "invoiceUrl" to invoiceUrl(reference),
                "status" to "ACTIVE", "subscriptionStart" to start.format(serverTime),
                "subscriptionExpiry" to start.plusDays(plan.third.second.toLong()).format(serverTime),
                "subscriptionId" to reference.substringAfter('-').toInt(), "userId" to call.query["userId"]?.toIntOrNull(),
                "subscriptionMode" to "NEW",
                "subscriptionPlan" to mapOf("planId" to plan.first, "name" to plan.second, "price" to plan.third.first,
                    "durationInDays" to plan.third.second, "currency" to "SAR")))
        }
        stub.route("GET", "/prime/invoice/{reference}") { call ->
            val reference = call.params["reference"]!!
            if (reference !in paidTransactions) return@route error(404, "No invoice")
            BackendStub.text("%PDF-1.4 invoice $reference", contentType = "application/pdf")
        }
        // A gift goes only to a registered user.
        stub.route("GET", "/checkUser") { call ->
            val user = AuthRoutes.users[call.query["receiverMobileNumber"]] ?: return@route error(404, "User not found")
            BackendStub.json(mapOf("id" to user.userId.toString(), "userName" to user.name, "attributes" to mapOf("fendevikId" to user.userId)))
        }
        // A gift starts unpaid, like a subscription: its reference is what the payment page settles.
        stub.route("POST", "/sendPrimeGift") { call ->
            val body = call.json().asJsonObject
            val plan = body.get("planId")?.asInt
            val receiver = body.str("receiverMobileNumber")
            if (primePlans.none { it.first == plan }) return@route error(400, "Unknown plan")
            if (receiver.isNullOrEmpty() || body.str("subscriptionMode") != "GIFT") return@route error(400, "Invalid gift")
            val reference = "prime-gift-" + (primeGifts.size + 1)
            primeGifts[reference] = plan!! to receiver
            BackendStub.json(mapOf("reference" to reference, "message" to "Gift sent to $receiver"))
        }
        // The invoice of the last paid gift.
        stub.route("GET", "/getPrimeGiftInvoices") {
            val reference = primeGifts.keys.lastOrNull { it in paidTransactions } ?: return@route error(404, "No gift invoices")
            BackendStub.json(mapOf("invoiceId" to "INV-$reference", "invoiceUrl" to invoiceUrl(reference)))
        }
        // A voucher starts its plan's subscription, paid by the voucher.
        stub.route("POST", "/redeemPrimeVoucher") { call ->
            val plan = primeVouchers.remove(call.query["voucher"])
            if (plan != null) {
                val reference = "prime-" + (primeSubscriptions.size + 1)
                primeSubscriptions[reference] = plan
                primeStarted[reference] = java.time.LocalDateTime.now().withNano(0)
                paidTransactions += reference
            }
            val redeemed = plan != null
            BackendStub.json(mapOf("isRedeemed" to redeemed, "message" to if (redeemed) "Voucher redeemed" else "Invalid voucher"))
        }
        // A game reward is redeemed once: an unknown or already redeemed one is not found.
        stub.route("GET", "/game/rewards/redeam/{rewardId}") { call ->
            val rewardId = call.params["rewardId"]?.toIntOrNull()
            if (rewardId == null || !gameRewards.remove(rewardId)) return@route error(404, "Reward not found")
            BackendStub.json(mapOf("data" to true, "status" to "OK", "totalElements" to "1"))
        }
    }
}
