package net.fendevik.stubs

/**
 * The routes of the APIs that the app puts on its app.example Retrofits (AppConfigStrings' base URLs),
 * also under the paths those base URLs give: menu on getBaseUrl, address on getApiRootWithSuffix,
 * order rating on getApiEndpoint, prime on getImagesEndpoint. The handlers are the areas' own.
 */
object AppHostRoutes : BackendStub.Area {
    private val apis = mapOf(
        "/primary" to listOf("GET /getMenuItems", "GET /getOldMenuItems", "GET /getUmcMenuItems", "GET /getMenusDetails",
            "GET /getComboMenuDetails", "GET /getAppConfig"),
        "/api" to listOf("GET /m_getorderbyid-NC", "GET /m_userdeliveryaddress", "GET /m_addUserDeliveryAddress"),
        "/api/v1/fendevik" to listOf("GET /getNotRatedOrders", "POST /submitRating", "POST /getCartSummary",
            "GET /deleteDeliveryAddress"),
        "/images" to listOf("GET /getPrimePlans", "GET /getGiftPlans", "GET /getPlanBenefits", "GET /getPlanPartners",
            "POST /subscribe", "GET /getActiveSubscriptionStatus", "GET /getActivePrimeSubscription", "GET /checkUser",
            "POST /sendPrimeGift", "GET /getPrimeGiftInvoices", "POST /redeemPrimeVoucher"),
    )

    override fun install(stub: BackendStub) {
        apis.forEach { (prefix, routes) ->
            routes.forEach { val (method, path) = it.split(" "); stub.alias(method, path, prefix + path, "app.example") }
        }
    }
}
