package net.fendevik.stubs

import net.fendevik.stubs.BackendStub.Call
import net.fendevik.stubs.BackendStub.Response
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.cos
import kotlin.math.sqrt

/**
 * The shop mini-app's catalogue, search and saved cards (`https://api.store.example`): the home's sections, industries
 * and their sub-industries, stores (branches) with their products, the digital cards, product and store search, and
 * the user's saved payment cards. Distances are computed from the point the app sends. A card is
 * added only when [completeCardEntry] stands for the gateway page being filled in: the page alone
 * adds nothing. A customer's orders are kept per signed-in user ([placeOrder] stands for an order
 * placed from the cart) and listed newest first, a page at a time, with totals from the product prices.
 * Shopping carts, one per store, hold what was added to them, with totals from the product prices;
 * checking a cart out prices it with a coupon code ([coupons], a percentage off) and lists what stops it;
 * placing an order from a cart checks the total the app sends (less a valid coupon) and empties the cart. The share links of stores and
 * products come from the deep-link service (automate.adjust.com), which links the app's path on the redirect site.
 * The merchant side lists the orders of every store with the number of orders per status. A gift order
 * ([placeGift]) has a link whose recipient accepts it with their details (name, mobile number, address,
 * delivery time) or rejects it, once. An order is paid at once with a saved card given with its CVV, otherwise on
 * the gateway page the answer names; a new order can be cancelled, and an unpaid one paid another way.
 */
object ZenraraShopRoutes : BackendStub.Area {
    private const val API = "api.store.example"

    class Industry(val id: Long, val englishName: String, val arabicName: String, val parentId: Int = 0, val group: String = "Shops")
    class Branch(val id: Long, val name: String, val storeId: Long, val lat: Double, val lng: Double, val industryIds: List<Long>, val isOpen: Boolean = true,
                 /** The store's return policy, shown on its About tab (the app shows "-" when there is none). */
                 val returnPolicy: String? = null) {
        /** The order types its checkout offers (1 now, 2 scheduled, 4 pickup: the app's numbering). */
        var orderTypes = listOf(1, 2, 4)
    }
    class Product(val integrationId: String, val englishName: String, val arabicName: String, val branchId: Long,
                  val industryId: Long, val price: Double, val discountPercent: Double? = null, val trending: Int = 0,
                  /** A digital product's code (with its image) and how to redeem it, shown on its orders. */
                  val redeemableCode: String? = null, val redemptionInstructions: String? = null)

    val industries = mutableListOf<Industry>()
    val branches = mutableListOf<Branch>()
    val products = mutableListOf<Product>()
    /** The digital cards (gift and store cards) the shop sells; none unless a test adds them. */
    val digitalCards = mutableListOf<Product>()

    private val counter = AtomicInteger()
    private val cards = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()
    private val pendingCards = ConcurrentHashMap<String, Pair<String, Long?>>()
    /** paymentTypeId 1 cash, 2 card, ...; paymentStatusId 1 pending ... 4 paid (the app's numbering). */
    class Order(val id: Long, val user: String, val branchId: Long, val items: List<Pair<String, Int>>, var statusId: Int = 1,
                var paymentTypeId: Int = 1, var paymentStatusId: Int = 1, var savedCardId: String? = null, var couponCode: String? = null,
                val createdOn: String = java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).withNano(0).toString() + "Z")
    private val orders = mutableListOf<Order>()
    /** A user's shopping carts, one per branch: branch id to (product id to quantity), in the order they were started. */
    private val carts = ConcurrentHashMap<String, LinkedHashMap<Long, LinkedHashMap<String, Int>>>()
    private val customerIds = ConcurrentHashMap<String, Long>()
    /** A gift order's link: what the sender gave and what the recipient answered (status 0 new, 1 accepted, 2 rejected). */
    class Gift(val orderId: Long, val branchId: Long, val senderName: String, var recipientName: String?, var recipientMobileNo: String?,
               val message: String?, var status: Int = 0, var address: Map<String, Any?>? = null, var scheduledOn: String? = null)
    private val gifts = ConcurrentHashMap<String, Gift>()
    /** A coupon code taking [percent] off a cart's total. */
    class Coupon(val code: String, val percent: Double)
    val coupons = mutableListOf<Coupon>()
    /** A home section the shop's CMS holds: its type (the app's section types), name and content (banners, stores or products). */
    class CmsSection(val type: Int, val name: String, val content: Any?)
    /** The CMS's sections, shown on the home above the stores near the user; none unless a test adds them. */
    val cmsSections = mutableListOf<CmsSection>()

    init { seed() }

    override fun reset() {
        industries.clear(); branches.clear(); products.clear(); digitalCards.clear(); cards.clear(); pendingCards.clear(); orders.clear(); customerIds.clear(); carts.clear(); gifts.clear(); coupons.clear(); cmsSections.clear()
        seed()
    }

    private fun seed() {
        industries += Industry(1, "Groceries", "بقالة")
        industries += Industry(2, "Electronics", "إلكترونيات")
        industries += Industry(11, "Fruit", "فواكه", parentId = 1, group = "Food")
        industries += Industry(12, "Bakery", "مخبز", parentId = 1, group = "Food")
        branches += Branch(100, "Fresh Market Olaya", 10, 24.7136, 46.6753, listOf(1, 11, 12))
        branches += Branch(200, "Gadget Hub", 20, 24.7743, 46.7386, listOf(2))
        products += Product("p-apple", "Red Apple", "تفاح أحمر", 100, 1, 4.5, trending = 7)
        products += Product("p-bread", "Brown Bread", "خبز أسمر", 100, 1, 3.0, discountPercent = 10.0, trending = 2)
        products += Product("p-phone", "Smart Phone", "هاتف ذكي", 200, 2, 1999.0, trending = 9)
        coupons += Coupon("WELCOME10", 10.0)
    }

    /** The gateway page of [cardEntryId] was filled in with a card ending in [last4]: the card is saved. */
    fun completeCardEntry(cardEntryId: String, last4: String) {
        val (user, countryId) = pendingCards.remove(cardEntryId) ?: error("no card entry $cardEntryId")
        saveCard(user, last4, countryId)
    }

    /** Saves a card of [scheme] ending in [last4] for [user]; returns its id. */
    private fun saveCard(user: String, last4: String, countryId: Long?, scheme: String = "VISA"): String {
        val id = "card-${counter.incrementAndGet()}"
        cards.getOrPut(user) { mutableListOf() } += mapOf(
            "id" to id, "last4" to last4, "expiryMonth" to 12, "expiryYear" to 2030,
            "scheme" to scheme, "divisionId" to countryId?.toString(), "provider" to "gateway", "organizationUnitId" to null,
        )
        return id
    }

    /** The user holding [accessToken] placed an order at [branchId] of (product id, quantity) [items], now in [statusId], paid by [paymentTypeId]
     *  (payment in [paymentStatusId], 4 when paid), with the card of [cardScheme] ending in [cardLast4] that the user saved for it; returns its id. */
    fun placeOrder(accessToken: String, branchId: Long, items: List<Pair<String, Int>>, statusId: Int = 1, paymentTypeId: Int = 1,
                   paymentStatusId: Int = 1, cardLast4: String? = null, cardScheme: String = "VISA"): Long = synchronized(orders) {
        val order = Order(5000L + counter.incrementAndGet(), accessToken, branchId, items, statusId, paymentTypeId, paymentStatusId,
            savedCardId = cardLast4?.let { saveCard(accessToken, it, 966, cardScheme) })
        orders += order
        order.id
    }

    /** The user holding [accessToken] sent a gift order of [items] from [branchId]; returns the token of the gift's link. */
    fun placeGift(accessToken: String, branchId: Long, items: List<Pair<String, Int>>, senderName: String,
                  recipientName: String? = null, recipientMobileNo: String? = null, message: String? = null): String {
        val orderId = placeOrder(accessToken, branchId, items)
        val token = "gift-$orderId"
        gifts[token] = Gift(orderId, branchId, senderName, recipientName, recipientMobileNo, message)
        return token
    }

    private fun orderJson(o: Order): Map<String, Any?> {
        val branch = branches.first { it.id == o.branchId }
        val lines = o.items.mapIndexed { i, (productId, qty) ->
            val p = products.first { it.integrationId == productId }
            val unit = p.discountPercent?.let { p.price * (100 - it) / 100 } ?: p.price
            mapOf("id" to i + 1, "itemId" to productId, "quantity" to qty, "unitPrice" to unit, "totalPrice" to unit * qty,
                "orderProduct" to mapOf("englishName" to p.englishName, "arabicName" to p.arabicName),
                "redeemableCode" to p.redeemableCode, "redemptionInstructions" to p.redemptionInstructions,
                "redeemableCodeImage" to p.redeemableCode?.let { "https://shop.example/codes/$it.png" })
        }
        val total = lines.sumOf { it["totalPrice"] as Double }
        // The amounts as the checkout priced them (with the order's coupon); the card it is paid by, among the user's saved cards.
        val pricing = price(o.branchId, o.items.toMap(), o.couponCode)
        return amountsJson(pricing) + mapOf("couponCashbackPrice" to 0.0, "couponCode" to o.couponCode, "vatRate" to 15.0,
            "paymentCard" to o.savedCardId?.let { id -> cards[o.user].orEmpty().firstOrNull { it["id"] == id } }) + mapOf(
            "id" to o.id, "customerId" to customerIds.getOrPut(o.user) { 700L + customerIds.size },
            "branchId" to branch.id, "storeId" to branch.storeId,
            "branch" to mapOf("id" to branch.id, "name" to branch.name, "englishName" to branch.name, "arabicName" to branch.name,
                "latitude" to branch.lat, "longitude" to branch.lng, "isOpen" to branch.isOpen, "timeoutInterval" to 15,
                "store" to mapOf("id" to branch.storeId, "englishName" to branch.name, "arabicName" to branch.name)),
            "orderItems" to lines, "orderStatusId" to o.statusId, "totalPrice" to total, "totalAmount" to pricing.amount, "currencyCode" to "SAR",
            "createdOn" to o.createdOn, "paymentTypeId" to o.paymentTypeId, "paymentStatusId" to o.paymentStatusId,
            // A new order can be cancelled; one paid by card that is not paid yet shows the payment button.
            "canCancelOrder" to (o.statusId == 1), "canChangePaymentMethod" to (o.paymentStatusId != 4),
            "showPaymentButton" to (o.paymentTypeId != 1 && o.paymentStatusId != 4),
            // An order out for delivery (status 4) has a driver and can be tracked.
            "canTrackOrder" to (o.statusId == 4),
            "driverInfo" to if (o.statusId == 4) mapOf("driverId" to "driver-${o.id}", "driverName" to "Driver ${o.id}", "driverMobile" to "966500000000") else null,
        )
    }

    private val statusNames = listOf("New", "Accepted", "Ready", "OutForDelivery", "Delivered", "PickedUp", "Rejected", "Canceled",
        "TimedOut", "NotDelivered", "NotPickedUp")

    /** An order as the merchant side of the shop sends it (its own key names), with lines and totals from the product prices. */
    private fun merchantOrderJson(o: Order): Map<String, Any?> {
        val branch = branches.first { it.id == o.branchId }
        val lines = o.items.mapIndexed { i, (productId, qty) ->
            val p = products.first { it.integrationId == productId }
            val unit = p.discountPercent?.let { p.price * (100 - it) / 100 } ?: p.price
            mapOf("id" to i + 1, "itemId" to productId, "quantity" to qty, "unitPrice" to unit, "totalPrice" to unit * qty,
                "product" to mapOf("productIntegrationId" to productId, "englishName" to p.englishName, "arabicName" to p.arabicName,
                    "price" to unit, "originalPrice" to p.price, "isHaveValidDiscount" to (p.discountPercent != null)))
        }
        val total = lines.sumOf { it["totalPrice"] as Double }
        return mapOf(
            "id" to o.id, "fullName" to "Customer ${customerIds.getOrPut(o.user) { 700L + customerIds.size }}",
            "branchDto" to mapOf("id" to branch.id.toString(), "name" to branch.name, "latitude" to branch.lat, "longitude" to branch.lng,
                "store" to mapOf("id" to branch.storeId.toString(), "name" to branch.name)),
            "orderStatusDto" to mapOf("id" to o.statusId, "name" to statusNames[o.statusId - 1]),
            "orderTypeDto" to mapOf("id" to 1, "name" to "Delivery"),
            "orderItemDtos" to lines, "totalPrice" to total, "totalAmount" to total, "currencyCode" to "SAR",
            "isGiftOrder" to false, "isScheduledOrder" to false,
        )
    }

    /** A cart as the shop sends it: the cart id is the branch id, item ids are line numbers, totals come from the product prices. */
    private fun cartJson(branchId: Long, items: Map<String, Int>): Map<String, Any?> {
        val branch = branches.first { it.id == branchId }
        val lines = items.entries.mapIndexed { i, (productId, qty) ->
            val p = products.first { it.integrationId == productId }
            val unit = p.discountPercent?.let { p.price * (100 - it) / 100 } ?: p.price
            mapOf("id" to i + 1, "itemId" to productId, "quantity" to qty, "unitPrice" to unit, "totalPrice" to unit * qty,
                "itemName" to p.englishName, "catItemStatus" to mapOf("id" to 1, "name" to "Available", "englishName" to "Available"),
                "isHaveValidDiscount" to (p.discountPercent != null), "originalPrice" to p.price, "totalOriginalPrice" to p.price * qty)
        }
        return mapOf("id" to branchId, "totalPrice" to lines.sumOf { it["totalPrice"] as Double }, "canCheckout" to lines.isNotEmpty(),
            "cartItems" to lines, "cartType" to 1,
            "branch" to mapOf("id" to branch.id, "name" to branch.name, "latitude" to branch.lat, "longitude" to branch.lng, "isOpen" to branch.isOpen,
                "store" to mapOf("id" to branch.storeId.toString(), "name" to branch.name),
                "city" to mapOf("currencyCode" to "SAR", "countryCode" to "SA", "countryId" to 966)))
    }

    /** A cart priced for checkout: its lines' total, the coupon's share of it, what is left to pay (VAT, 15%, is in the prices). */
    private class Pricing(val total: Double, val couponDiscount: Double, val isValidCoupon: Boolean, val couponMessage: String) {
        val amount get() = total - couponDiscount
    }

    private fun price(branchId: Long, items: Map<String, Int>, couponCode: String?): Pricing {
        val total = cartJson(branchId, items)["totalPrice"] as Double
        if (couponCode.isNullOrBlank()) return Pricing(total, 0.0, false, "")
        val coupon = coupons.firstOrNull { it.code.equals(couponCode.trim(), ignoreCase = true) }
            ?: return Pricing(total, 0.0, false, "The coupon $couponCode is not valid")
        val discount = Math.round(total * coupon.percent) / 100.0
        return Pricing(total, discount, true, "The coupon ${coupon.code} takes ${coupon.percent}% off")
    }

    /** The amounts of a priced cart, as the checkout answers send them. */
    private fun amountsJson(p: Pricing): Map<String, Any?> {
        fun vat(x: Double) = Math.round(x * 15 / 115 * 100) / 100.0
        return mapOf("totalPrice" to p.total, "totalPriceVat" to vat(p.total), "totalPriceWithoutVat" to p.total - vat(p.total),
            "deliveryChargePrice" to 0.0, "deliveryChargePriceVat" to 0.0, "deliveryChargePriceWithoutVat" to 0.0, "originalDeliveryChargePrice" to 0.0,
            "couponDiscountPrice" to p.couponDiscount, "deliveryDiscountPrice" to 0.0, "cashback" to 0.0, "walletDiscountPrice" to 0.0,
            "totalVat" to vat(p.amount), "totalAmount" to p.amount, "previousDebt" to 0.0)
    }

    private fun bearer(call: Call): String? = call.header("Authorization")?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }

    private fun withUser(call: Call, answer: (String) -> Response): Response =
        bearer(call)?.let(answer) ?: BackendStub.json(mapOf("title" to "Unauthorized", "status" to 401), 401)

    internal fun km(lat: Double?, lng: Double?, b: Branch): Double? {
        if (lat == null || lng == null) return null
        val dLat = (b.lat - lat) * 111.0
        val dLng = (b.lng - lng) * 111.0 * cos(Math.toRadians(lat))
        return sqrt(dLat * dLat + dLng * dLng)
    }

    private fun industryJson(i: Industry) = mapOf(
        "id" to i.id, "arabicName" to i.arabicName, "englishName" to i.englishName, "arabicDescription" to i.arabicName,
        "englsihDescription" to i.englishName, "arabicImagePath" to "industries/${i.id}.png", "englishImagePath" to "industries/${i.id}.png",
        "parentId" to i.parentId, "storeId" to 0, "isSelected" to false,
    )

    private fun productJson(p: Product, branchIdAsText: Boolean = false): Map<String, Any?> {
        val branch = branches.first { it.id == p.branchId }
        val original = p.discountPercent?.let { p.price } 
        return mapOf(
            "arabicName" to p.arabicName, "englishName" to p.englishName, "branchName" to branch.name,
            "storeName" to branch.name, "defaultImage" to "products/${p.integrationId}.png", "integrationId" to p.integrationId,
            "price" to (p.discountPercent?.let { p.price * (100 - it) / 100 } ?: p.price),
            "branchId" to if (branchIdAsText) branch.id.toString() else branch.id,
            "isHaveValidDiscount" to (p.discountPercent != null), "originalPrice" to original, "isSoldOut" to false,
            "discount" to p.discountPercent?.let { mapOf("id" to 1, "productIntegrationId" to p.integrationId, "arabicName" to "خصم",
                "englishName" to "Discount", "discountType" to 2, "discountStatus" to 1, "discountValue" to it) },
            "currency" to "SAR", "currencyCode" to "SAR", "countryCode" to "SA", "countryId" to 966,
        )
    }

    private fun branchJson(b: Branch, lat: Double?, lng: Double?) = mapOf(
        "id" to b.id, "name" to b.name, "englishName" to b.name, "arabicName" to b.name, "distance" to km(lat, lng, b), "isOpen" to b.isOpen, "isExpress" to false,
        "store" to mapOf("id" to b.storeId, "name" to b.name, "englishName" to b.name, "arabicName" to b.name, "logoURL" to "stores/${b.storeId}.png",
            "industries" to industries.filter { it.id in b.industryIds && it.parentId == 0 }.map { i ->
                mapOf("id" to i.id, "arabicName" to i.arabicName, "englishName" to i.englishName,
                    "subIndustries" to industries.filter { it.parentId.toLong() == i.id && it.id in b.industryIds }
                        .map { mapOf("id" to it.id, "arabicName" to it.arabicName, "englishName" to it.englishName) })
            }),
    )

    private fun matches(p: Product, term: String) =
        p.englishName.contains(term, ignoreCase = true) || p.arabicName.contains(term)

    /** A product as a store page shows it: with its branch, store and category, and the branch's other products of its category. */
    private fun productDetailsJson(p: Product, withSimilar: Boolean = true): Map<String, Any?> {
        val branch = branches.first { it.id == p.branchId }
        val industry = industries.first { it.id == p.industryId }
        return productJson(p) + mapOf(
            "branch" to mapOf("id" to branch.id, "name" to branch.name, "isOpen" to branch.isOpen, "isExpress" to false,
                "currencyCode" to "SAR", "countryCode" to "SA", "countryId" to 966),
            "store" to mapOf("id" to branch.storeId, "name" to branch.name, "logoUrl" to "stores/${branch.storeId}.png"),
            "industry" to mapOf("id" to industry.id, "arabicName" to industry.arabicName, "englishName" to industry.englishName),
            "quantity" to 50, "maxQuantity" to 10, "status" to 2, "productType" to 1,
            "similarProducts" to if (withSimilar) products.filter { it !== p && it.branchId == p.branchId && it.industryId == p.industryId }
                .map { productDetailsJson(it, false) } else emptyList(),
        )
    }

    override fun install(stub: BackendStub) {
        // Open stores near the point, nearest first; an industry (or one of its sub-industries) and a search term narrow them.
        stub.route("GET", "/core/branches/nearby", API) { call ->
            val lat = call.query["latitude"]?.toDoubleOrNull()
            val lng = call.query["longitude"]?.toDoubleOrNull()
            val industryId = call.query["industryId"]?.toLongOrNull()
            val term = call.query["q"]
            val page = call.query["page"]?.toIntOrNull() ?: 1
            val size = call.query["pageCount"]?.toIntOrNull() ?: 20
            BackendStub.json(branches.filter { b ->
                (industryId == null || industryId in b.industryIds) && (term.isNullOrBlank() || b.name.contains(term, ignoreCase = true))
            }.sortedBy { km(lat, lng, it) ?: 0.0 }.drop((page - 1) * size).take(size).map { branchJson(it, lat, lng) })
        }
        // The home's sections, one page: the CMS's own sections, then the stores near the point (nearest first);
        // each section's content is sent as JSON text.
        stub.route("GET", "/mobile/cms/explore", API) { call ->
            val lat = call.query["latitude"]?.toDoubleOrNull()
            val lng = call.query["longitude"]?.toDoubleOrNull()
            val nearby = CmsSection(3, "Nearby stores", branches.sortedBy { km(lat, lng, it) ?: 0.0 }.map { branchJson(it, lat, lng) })
            val sections = if ((call.query["page"]?.toIntOrNull() ?: 1) == 1) cmsSections + nearby else emptyList()
            BackendStub.json(sections.mapIndexed { i, s ->
                mapOf("id" to i + 1, "sectionsType" to s.type, "name" to s.name, "description" to "", "showingSectionTitle" to true,
                    "showingSectionDescription" to false, "content" to BackendStub.gson.toJson(s.content))
            })
        }
        // The branches remote names no paths: these are named after its methods.
        stub.route("GET", "/getProductDetails", API) { call ->
            val branchId = call.query["branchId"]?.toLongOrNull()
            products.firstOrNull { it.integrationId == call.query["productId"] && (branchId == null || it.branchId == branchId) }
                ?.let { BackendStub.json(productDetailsJson(it)) }
                ?: BackendStub.json(mapOf("title" to "Not Found", "status" to 404, "detail" to "Product not found"), 404)
        }
        // A store page: the branch with its store, and the branch's industries with their sub-industries.
        stub.route("GET", "/getBranchDetails", API) { call ->
            val b = branches.firstOrNull { it.id == call.query["branchId"]?.toLongOrNull() }
                ?: return@route BackendStub.json(mapOf("title" to "Not Found", "status" to 404, "detail" to "Branch not found"), 404)
            val lat = call.query["latitude"]?.toDoubleOrNull()
            val lng = call.query["longitude"]?.toDoubleOrNull()
            BackendStub.json(mapOf(
                "BranchDetails" to mapOf("id" to b.id, "name" to b.name, "isOpen" to b.isOpen, "isExpress" to false,
                    "latitude" to b.lat, "longitude" to b.lng, "distance" to km(lat, lng, b), "deliveryFee" to 15.0,
                    "currencyCode" to "SAR", "countryCode" to "SA", "countryId" to 966,
                    "store" to mapOf("id" to b.storeId, "name" to b.name, "logoUrl" to "stores/${b.storeId}.png",
                        "englishReturnPolicyTerms" to b.returnPolicy, "arabicReturnPolicyTerms" to b.returnPolicy)),
                "BranchIndustries" to industries.filter { it.id in b.industryIds && it.parentId == 0 }.map { i ->
                    mapOf("id" to i.id, "arabicName" to i.arabicName, "englishName" to i.englishName,
                        "subIndustries" to industries.filter { it.parentId.toLong() == i.id && it.id in b.industryIds }
                            .map { mapOf("id" to it.id, "arabicName" to it.arabicName, "englishName" to it.englishName, "parentId" to it.parentId) })
                },
                "IsFavoriteBranch" to false,
            ))
        }
        stub.route("GET", "/getDigitalCards", API) { _ ->
            BackendStub.json(digitalCards.map { productDetailsJson(it, false) + ("productType" to -1) })
        }
        // A digital card's page, by the card's id.
        stub.route("GET", "/getDigitalCardDetails", API) { call ->
            digitalCards.firstOrNull { it.integrationId == call.query["cardId"] }?.let { BackendStub.json(productDetailsJson(it, false) + ("productType" to -1)) }
                ?: BackendStub.json(mapOf("title" to "Not Found", "status" to 404, "detail" to "Card not found"), 404)
        }
        stub.route("GET", "/getAllProductsByBranchId", API) { call ->
            val branchId = call.query["branchId"]?.toLongOrNull()
            val term = call.query["q"]
            BackendStub.json(products.filter { it.branchId == branchId && (term.isNullOrBlank() || matches(it, term)) }
                .map { productDetailsJson(it, false) })
        }
        stub.route("GET", "/catalog/industries", API) { _ ->
            BackendStub.json(industries.filter { it.parentId == 0 }.map(::industryJson))
        }
        stub.route("GET", "/catalog/industries/{id}/subindustries", API) { call ->
            val id = call.params["id"]!!.toLong()
            if (industries.none { it.id == id }) BackendStub.json(mapOf("title" to "Not Found", "status" to 404), 404)
            else BackendStub.json(industries.filter { it.parentId.toLong() == id }.map(::industryJson))
        }
        stub.route("GET", "/stores/grouped-industries", API) { _ ->
            BackendStub.json(industries.filter { it.parentId != 0 }.groupBy { it.group }.map { (group, list) ->
                mapOf("groupArabicName" to group, "groupEnglishName" to group,
                    "industries" to list.map { mapOf("id" to it.id, "arabicName" to it.arabicName, "englishName" to it.englishName) })
            })
        }
        // Products of an industry (or of a sub-industry's parent) sold by the stores near the point, nearest store first.
        stub.route("GET", "/mobile/products/nearby/{id}", API) { call ->
            val id = call.params["id"]!!.toLong()
            val lat = call.query["latitude"]?.toDoubleOrNull()
            val lng = call.query["longitude"]?.toDoubleOrNull()
            BackendStub.json(products.filter { p -> p.industryId == id || branches.first { it.id == p.branchId }.industryIds.contains(id) }
                .sortedBy { p -> km(lat, lng, branches.first { it.id == p.branchId }) ?: 0.0 }.map { productJson(it) })
        }
        stub.route("GET", "/catalog/products/discovery/auto_complete", API) { call ->
            val term = call.query["autoComplete"].orEmpty()
            BackendStub.json(products.filter { matches(it, term) }.map { it.englishName })
        }
        stub.route("POST", "/catalog/products/discovery/search", API) { call ->
            val body = call.json().asJsonObject
            val term = body.get("SearchTerm")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
            BackendStub.json(products.filter { matches(it, term) }.map { productJson(it, branchIdAsText = true) })
        }
        stub.route("GET", "/products/trending", API) { _ ->
            BackendStub.json(products.filter { it.trending > 0 }.sortedByDescending { it.trending }.map { productJson(it) })
        }
        stub.route("GET", "/branches/trending", API) { call ->
            val lat = call.query["latitude"]?.toDoubleOrNull()
            val lng = call.query["longitude"]?.toDoubleOrNull()
            BackendStub.json(branches.sortedByDescending { b -> products.filter { it.branchId == b.id }.sumOf { it.trending } }
                .map { branchJson(it, lat, lng) })
        }
        // The stores among the given ids whose name or products match the search key.
        stub.route("POST", "/branches/searchStores", API) { call ->
            val body = call.json().asJsonObject
            val ids = body.getAsJsonArray("BranchIds")?.map { it.asLong }.orEmpty()
            val key = body.get("SearchKey")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
            val lat = body.get("Latitude")?.takeUnless { it.isJsonNull }?.asDouble
            val lng = body.get("Longitude")?.takeUnless { it.isJsonNull }?.asDouble
            BackendStub.json(branches.filter { b -> b.id in ids &&
                (b.name.contains(key, ignoreCase = true) || products.any { it.branchId == b.id && matches(it, key) }) }
                .sortedBy { km(lat, lng, it) ?: 0.0 }.map { branchJson(it, lat, lng) })
        }
        // The signed-in customer's orders, newest first, page by page (page from 1, pageCount per page);
        // orderFilterType 1 keeps the active ones (new, accepted, ready, out for delivery), 2 the others.
        stub.route("GET", "/mobile/customer-orders", API) { call ->
            withUser(call) { user ->
                val page = call.query["page"]?.toIntOrNull() ?: 1
                val size = call.query["pageCount"]?.toIntOrNull() ?: 20
                val filter = call.query["orderFilterType"]?.toIntOrNull()
                val mine = synchronized(orders) { orders.filter { it.user == user && (filter == null || (it.statusId in 1..4) == (filter == 1)) }
                    .sortedByDescending { it.id } }
                BackendStub.json(mine.drop((page - 1) * size).take(size).map(::orderJson))
            }
        }
        // Adding a product puts it (or more of it) in the cart of its branch; a quantity of 0 takes it out.
        stub.route("POST", "/mobile/carts", API) { call ->
            withUser(call) { user ->
                val body = call.json().asJsonObject
                val productId = body["itemId"].asString
                val branchId = body["branchId"].asString.toLong()
                val mine = carts.getOrPut(user) { LinkedHashMap() }
                val items = mine.getOrPut(branchId) { LinkedHashMap() }
                val qty = body["quantity"]?.takeIf { !it.isJsonNull }?.asInt ?: 1
                if (qty > 0) items[productId] = qty else items.remove(productId)
                BackendStub.json(cartJson(branchId, items))
            }
        }
        stub.route("GET", "/mobile/carts", API) { call ->
            withUser(call) { user ->
                val page = call.query["page"]?.toIntOrNull() ?: 1
                val size = call.query["pageCount"]?.toIntOrNull() ?: 5
                BackendStub.json(carts[user].orEmpty().entries.drop((page - 1) * size).take(size).map { cartJson(it.key, it.value) })
            }
        }
        stub.route("GET", "/mobile/carts/{id}", API) { call ->
            withUser(call) { user ->
                val items = carts[user]?.get(call.params["id"]!!.toLong())
                if (items != null) BackendStub.json(cartJson(call.params["id"]!!.toLong(), items))
                else BackendStub.json(mapOf("title" to "Not Found", "status" to 404), 404)
            }
        }
        // Registered after the {id} route so that it is matched first (a later route wins).
        stub.route("GET", "/mobile/carts/count", API) { call ->
            withUser(call) { user -> BackendStub.json(mapOf("cartsCount" to carts[user].orEmpty().size)) }
        }
        // How much of the signed-in user's cart comes from one branch (the cart id is the branch id);
        // it changes with every add, so the answer must not be cached.
        stub.route("GET", "/getNumberOfCartItemsByBranchId", API) { call ->
            withUser(call) { user ->
                val branchId = call.query["branchId"]?.toLongOrNull()
                val items = carts[user]?.get(branchId).orEmpty()
                val answer = BackendStub.json(mapOf("id" to branchId, "numberOfUniqueItems" to items.size,
                    "cartItems" to items.map { (productId, qty) -> mapOf("itemId" to productId, "quantity" to qty) }))
                Response(answer.status, answer.body, headers = mapOf("Cache-Control" to "no-store"))
            }
        }
        stub.route("DELETE", "/mobile/carts/{id}", API) { call ->
            withUser(call) { user ->
                if (carts[user]?.remove(call.params["id"]!!.toLong()) != null) BackendStub.json(null)
                else BackendStub.json(mapOf("title" to "Not Found", "status" to 404), 404)
            }
        }
        stub.route("DELETE", "/mobile/carts/{id}/items/{itemId}", API) { call ->
            withUser(call) { user ->
                val branchId = call.params["id"]!!.toLong()
                val items = carts[user]?.get(branchId)
                val key = items?.keys?.elementAtOrNull(call.params["itemId"]!!.toInt() - 1)
                if (key == null) BackendStub.json(mapOf("title" to "Not Found", "status" to 404), 404)
                else { items.remove(key); BackendStub.json(cartJson(branchId, items)) }
            }
        }
        // Placing an order turns the cart named by CartId into an order and empties it. The total the app
        // sends must be the cart's total from the product prices, less a valid coupon; a cart that changed meanwhile is refused.
        stub.route("POST", "/mobile/orders/create", API) { call ->
            withUser(call) { user ->
                val body = call.json().asJsonObject
                val cartId = body["CartId"]?.takeIf { !it.isJsonNull }?.asLong
                val items = cartId?.let { carts[user]?.get(it) }
                val sent = body["TotalAmount"]?.takeIf { !it.isJsonNull }?.asDouble
                val total = items?.let { price(cartId, it, body["CouponCode"]?.takeIf { c -> !c.isJsonNull }?.asString).amount }
                when {
                    items.isNullOrEmpty() -> BackendStub.json(mapOf("title" to "Bad Request", "status" to 400, "detail" to "Your cart is empty"), 400)
                    sent != null && Math.abs(sent - total!!) > 0.005 -> BackendStub.json(mapOf("title" to "Bad Request", "status" to 400,
                        "detail" to "Your cart total changed to $total, please review your order"), 400)
                    else -> {
                        val orderId = placeOrder(user, cartId, items.map { it.key to it.value })
                        val code = body["CouponCode"]?.takeIf { c -> !c.isJsonNull }?.asString
                        synchronized(orders) { orders.first { it.id == orderId } }.apply {
                            paymentTypeId = body["PaymentType"]?.takeIf { !it.isJsonNull }?.asInt ?: 1
                            savedCardId = body["PaymentCardId"]?.takeIf { !it.isJsonNull }?.asString
                            couponCode = code?.takeIf { price(cartId, items, it).isValidCoupon }
                        }
                        carts[user]?.remove(cartId)
                        BackendStub.json(mapOf("orderId" to orderId))
                    }
                }
            }
        }
        // Checking out a cart (its id is the branch id) prices it with the coupon the app sends and lists what stops it.
        stub.route("POST", "/mobile/carts/{id}/checkout-validation", API) { call ->
            withUser(call) { user ->
                val branchId = call.params["id"]!!.toLong()
                val items = carts[user]?.get(branchId)
                val branch = branches.firstOrNull { it.id == branchId }
                if (items == null || branch == null) return@withUser BackendStub.json(mapOf("title" to "Not Found", "status" to 404), 404)
                val body = call.json().takeIf { it.isJsonObject }?.asJsonObject
                val pricing = price(branchId, items, body?.get("CouponCode")?.takeIf { !it.isJsonNull }?.asString)
                val issues = buildList {
                    if (items.isEmpty()) add(mapOf("type" to 4, "message" to "Your cart is empty"))
                    if (!branch.isOpen) add(mapOf("type" to 2, "message" to "${branch.name} is closed"))
                }
                @Suppress("UNCHECKED_CAST")
                val lines = (cartJson(branchId, items)["cartItems"] as List<Map<String, Any?>>).map { line ->
                    val p = products.first { it.integrationId == line["itemId"] }
                    mapOf("id" to line["id"], "itemId" to p.integrationId, "quantity" to line["quantity"], "unitPrice" to line["unitPrice"],
                        "totalPrice" to line["totalPrice"], "status" to 1, "product" to productJson(p, branchIdAsText = true) +
                            mapOf("totalOriginalPrice" to line["totalOriginalPrice"]))
                }
                BackendStub.json(mapOf(
                    "Store" to mapOf("id" to branch.id, "name" to branch.name, "storeId" to branch.storeId, "storeName" to branch.name,
                        "latitude" to branch.lat, "longitude" to branch.lng, "isOpen" to branch.isOpen, "logoUrl" to "stores/${branch.storeId}.png",
                        "orderTypes" to branch.orderTypes, "availableSchedulingTimes" to emptyList<Any>(), "vatRate" to 15.0,
                        "canCheckout" to issues.isEmpty(), "currencyCode" to "SAR", "countryCode" to "SA", "countryId" to 966),
                    "User" to mapOf("isPrime" to false, "walletBalance" to ZenraraRoutes.walletBalance(call), "currencyCode" to "SAR", "countryCode" to "SA", "countryId" to 966),
                    "Cart" to mapOf("cartItems" to lines, "amounts" to amountsJson(pricing), "canCheckout" to issues.isEmpty(),
                        "checkoutErrorMessage" to issues.firstOrNull()?.get("message"), "validationIssues" to issues,
                        "isValidCoupon" to pricing.isValidCoupon, "couponMessage" to pricing.couponMessage, "cartType" to 1),
                ))
            }
        }
        // The older checkout answers: the priced cart alone, and the coupon check with it.
        stub.route("POST", "/mobile/carts/{id}/checkout", API) { call ->
            withUser(call) { user ->
                val branchId = call.params["id"]!!.toLong()
                val items = carts[user]?.get(branchId) ?: return@withUser BackendStub.json(mapOf("title" to "Not Found", "status" to 404), 404)
                val body = call.json().takeIf { it.isJsonObject }?.asJsonObject
                BackendStub.json(amountsJson(price(branchId, items, body?.get("CouponCode")?.takeIf { !it.isJsonNull }?.asString)) + mapOf("currency" to "SAR"))
            }
        }
        stub.route("POST", "/mobile/carts/{id}/coupon", API) { call ->
            withUser(call) { user ->
                val branchId = call.params["id"]!!.toLong()
                val items = carts[user]?.get(branchId) ?: return@withUser BackendStub.json(mapOf("title" to "Not Found", "status" to 404), 404)
                val body = call.json().takeIf { it.isJsonObject }?.asJsonObject
                val code = body?.get("CouponCode")?.takeIf { !it.isJsonNull }?.asString
                val pricing = price(branchId, items, code)
                BackendStub.json(mapOf("message" to pricing.couponMessage.ifEmpty { "No coupon was given" }, "isValidCoupon" to pricing.isValidCoupon,
                    "checkout" to amountsJson(pricing) + mapOf("currency" to "SAR")))
            }
        }
        // The older order placing: the cart named by CartId becomes an order (answered whole) and is emptied.
        stub.route("POST", "/mobile/orders", API) { call ->
            withUser(call) { user ->
                val cartId = call.json().asJsonObject["CartId"]?.takeIf { !it.isJsonNull }?.asLong
                val items = cartId?.let { carts[user]?.get(it) }
                if (items.isNullOrEmpty()) BackendStub.json(mapOf("title" to "Bad Request", "status" to 400, "detail" to "Your cart is empty"), 400)
                else {
                    val orderId = placeOrder(user, cartId, items.map { it.key to it.value })
                    carts[user]?.remove(cartId)
                    BackendStub.json(orderJson(synchronized(orders) { orders.first { it.id == orderId } }))
                }
            }
        }
        stub.route("GET", "/mobile/orders/{id}/details", API) { call ->
            withUser(call) { user ->
                val order = synchronized(orders) { orders.firstOrNull { it.user == user && it.id.toString() == call.params["id"] } }
                if (order != null) BackendStub.json(orderJson(order))
                else BackendStub.json(mapOf("title" to "Not Found", "detail" to "No order ${call.params["id"]}", "status" to 404), 404)
            }
        }
        // The driver of an order out for delivery is reported at the order's store.
        stub.route("GET", "/driver-tracking/{id}", API) { call ->
            val order = synchronized(orders) { orders.firstOrNull { "driver-${it.id}" == call.params["id"] && it.statusId == 4 } }
            val branch = order?.let { o -> branches.first { it.id == o.branchId } }
            if (branch != null) BackendStub.json(mapOf("data" to listOf(mapOf("lat" to branch.lat, "lon" to branch.lng))))
            else BackendStub.json(mapOf("title" to "Not Found", "status" to 404), 404)
        }
        // The merchant's orders, newest first: orderFilterType 1 keeps the active ones (new, accepted, ready, out for
        // delivery), 2 the others; an OrderStatusId other than 0 keeps that status only. counts gives the number of
        // orders per status within the filter type.
        stub.route("GET", "/mobile/merchant/v2/orders", API) { call ->
            withUser(call) { _ ->
                val filter = call.query["orderFilterType"]?.toIntOrNull()
                val status = call.query["OrderStatusId"]?.toIntOrNull() ?: 0
                val page = call.query["page"]?.toIntOrNull() ?: 1
                val size = call.query["pageCount"]?.toIntOrNull() ?: 20
                val ofType = synchronized(orders) { orders.filter { filter == null || (it.statusId in 1..4) == (filter == 1) }.sortedByDescending { it.id } }
                BackendStub.json(mapOf(
                    "counts" to ofType.groupBy { it.statusId }.toSortedMap().map { (id, list) ->
                        mapOf("count" to list.size, "status" to statusNames[id - 1], "statusId" to id) },
                    "orders" to ofType.filter { status == 0 || it.statusId == status }.drop((page - 1) * size).take(size).map(::merchantOrderJson),
                ))
            }
        }
        stub.route("GET", "/mobile/merchant/v2/orders/{id}", API) { call ->
            withUser(call) { _ ->
                val order = synchronized(orders) { orders.firstOrNull { it.id.toString() == call.params["id"] } }
                if (order != null) BackendStub.json(merchantOrderJson(order))
                else BackendStub.json(mapOf("title" to "Not Found", "detail" to "No order ${call.params["id"]}", "status" to 404), 404)
            }
        }
        // A gift's link, opened by its recipient: what is known of the gift, and the store's delivery days (the next
        // three, from today in UTC) with their times.
        stub.route("GET", "/mobile/orders/gift/{token}", API) { call ->
            val gift = gifts[call.params["token"]]
            if (gift == null) BackendStub.json(mapOf("title" to "Not Found", "detail" to "No gift ${call.params["token"]}", "status" to 404), 404)
            else {
                val today = java.time.LocalDate.now(java.time.ZoneOffset.UTC)
                BackendStub.json(mapOf(
                    "OrderGift" to mapOf("senderName" to gift.senderName, "giftAcceptanceStatus" to gift.status,
                        "isAddressProvided" to (gift.address != null), "isScheduledOnProvided" to (gift.scheduledOn != null),
                        "branchId" to gift.branchId, "recipientMobileNo" to gift.recipientMobileNo, "recipientName" to gift.recipientName,
                        "message" to gift.message),
                    "BranchAvailableSchedulingTimes" to (1L..3L).map { today.plusDays(it) }.map { day ->
                        mapOf("day" to day.toString(), "availableTimes" to listOf("10:00", "14:00", "18:00").map { "${day}T$it:00Z" }) },
                ))
            }
        }
        // The recipient's answer: GiftAcceptanceStatus 1 accepts with the details sent (name, mobile number, address,
        // time), 2 rejects. A gift is answered once.
        stub.route("POST", "/mobile/orders/gift/{token}", API) { call ->
            val gift = gifts[call.params["token"]]
            val body = call.json().asJsonObject
            fun text(key: String) = body[key]?.takeIf { !it.isJsonNull }?.asString
            val answer = body["GiftAcceptanceStatus"]?.takeIf { !it.isJsonNull }?.asInt
            when {
                gift == null -> BackendStub.json(mapOf("title" to "Not Found", "detail" to "No gift ${call.params["token"]}", "status" to 404), 404)
                gift.status != 0 -> BackendStub.json(mapOf("title" to "Bad Request", "status" to 400, "detail" to "This gift was already answered"), 400)
                answer != 1 && answer != 2 -> BackendStub.json(mapOf("title" to "Bad Request", "status" to 400, "detail" to "Unknown answer $answer"), 400)
                else -> {
                    synchronized(gift) {
                        gift.status = answer
                        if (answer == 1) {
                            text("RecipientName")?.let { gift.recipientName = it }
                            text("RecipientMobileNo")?.let { gift.recipientMobileNo = it }
                            gift.scheduledOn = text("OrderScheduledOn")
                            gift.address = body["OrderAddress"]?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()
                                ?.associate { (k, v) -> k to (if (v.isJsonNull) null else v.asString) }
                        }
                    }
                    BackendStub.json(null)
                }
            }
        }
        // The ways a cart may be paid: cash on delivery and cards.
        stub.route("GET", "/mobile/payments/configurations", API) { _ ->
            BackendStub.json(mapOf("paymentMethods" to listOf("COD", "Cards"), "paymentSchemes" to listOf("Visa", "Mada"),
                "currency" to "SAR", "country" to "SA"))
        }
        // Paying an order: a saved card given with its CVV is charged at once; otherwise the answer names the gateway page.
        stub.route("POST", "/mobile/orders/{id}/pay", API) { call ->
            withUser(call) { user ->
                val order = synchronized(orders) { orders.firstOrNull { it.user == user && it.id.toString() == call.params["id"] } }
                val body = call.json().asJsonObject
                val card = body["SavedCardId"]?.takeIf { !it.isJsonNull }?.asString
                val cvv = body["cvv"]?.takeIf { !it.isJsonNull }?.asString
                when {
                    order == null -> BackendStub.json(mapOf("title" to "Not Found", "detail" to "No order ${call.params["id"]}", "status" to 404), 404)
                    order.paymentStatusId == 4 -> BackendStub.json(mapOf("title" to "Bad Request", "status" to 400, "detail" to "This order is already paid"), 400)
                    card != null && cards[user].orEmpty().none { it["id"] == card } ->
                        BackendStub.json(mapOf("title" to "Bad Request", "status" to 400, "detail" to "Unknown card $card"), 400)
                    card != null && cvv != null -> {
                        order.paymentStatusId = 4
                        order.savedCardId = card
                        BackendStub.json(mapOf("followPaymentUrl" to false))
                    }
                    else -> BackendStub.json(mapOf("followPaymentUrl" to true, "paymentUrls" to mapOf(
                        "redirectUrl" to "https://gateway.store.example/orders/${order.id}", "successUrl" to "https://gateway.store.example/orders/${order.id}/success",
                        "failUrl" to "https://gateway.store.example/orders/${order.id}/fail")))
                }
            }
        }
        // Only a new order can be cancelled.
        stub.route("PUT", "/mobile/orders/{id}/cancel-with-reason", API) { call ->
            withUser(call) { user ->
                val order = synchronized(orders) { orders.firstOrNull { it.user == user && it.id.toString() == call.params["id"] } }
                when {
                    order == null -> BackendStub.json(mapOf("title" to "Not Found", "detail" to "No order ${call.params["id"]}", "status" to 404), 404)
                    order.statusId != 1 -> BackendStub.json(mapOf("title" to "Bad Request", "status" to 400, "detail" to "This order can no longer be cancelled"), 400)
                    else -> { order.statusId = 8; BackendStub.json(null) }
                }
            }
        }
        // Changing how an unpaid order is paid; the answer is the order as it now stands.
        stub.route("PUT", "/mobile/orders/{id}/payment-method", API) { call ->
            withUser(call) { user ->
                val order = synchronized(orders) { orders.firstOrNull { it.user == user && it.id.toString() == call.params["id"] } }
                val body = call.json().asJsonObject
                if (order == null) BackendStub.json(mapOf("title" to "Not Found", "detail" to "No order ${call.params["id"]}", "status" to 404), 404)
                else {
                    order.paymentTypeId = body["PaymentType"]?.takeIf { !it.isJsonNull }?.asInt ?: order.paymentTypeId
                    order.savedCardId = body["CardId"]?.takeIf { !it.isJsonNull }?.asString
                    BackendStub.json(orderJson(order))
                }
            }
        }
        stub.route("GET", "/mobile/payments/cards", API) { call ->
            withUser(call) { user -> BackendStub.json(cards[user].orEmpty()) }
        }
        // Opens a card entry on the gateway: the answer names the gateway page and the pages it returns to.
        stub.route("POST", "/mobile/payments/cards", API) { call ->
            withUser(call) { user ->
                val id = "entry-${counter.incrementAndGet()}"
                pendingCards[id] = user to call.query["countryId"]?.toLongOrNull()
                BackendStub.json(mapOf("id" to id, "redirectUrl" to "https://gateway.store.example/cards/$id",
                    "successUrl" to "https://gateway.store.example/cards/$id/success", "failUrl" to "https://gateway.store.example/cards/$id/fail"))
            }
        }
        stub.route("DELETE", "/mobile/payments/cards/{id}", API) { call ->
            withUser(call) { user ->
                if (cards[user]?.removeIf { it["id"] == call.params["id"] } == true) BackendStub.json(null)
                else BackendStub.json(mapOf("title" to "Not Found", "detail" to "No card ${call.params["id"]}", "status" to 404), 404)
            }
        }
        // The deep-link service the share buttons call (Adjust's engage API): the link opens the app's path on the redirect site.
        stub.route("POST", "/engage/deep-links", "automate.adjust.com") { call ->
            val body = call.json().asJsonObject
            val path = body.get("android_deep_link_path")?.takeUnless { it.isJsonNull }?.asString
            val redirect = body.get("redirect")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
            if (path.isNullOrBlank()) BackendStub.json(mapOf("error" to "android_deep_link_path is required"), 400)
            else BackendStub.json(mapOf("url" to redirect + path))
        }
    }
}
