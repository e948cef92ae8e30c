package net.fendevik.stubs

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Endpoints of the core services: the payment middleware's card saving (its hosted page, where a test adds the
 * card to [PayRoutes.savedCards]) and card deletion, and the Zendesk login token of the signed-in customer. A token is
 * issued per bearer JWT and stays the same for it; the custom fields are those a test gave the
 * customer ([zendeskFields]). No bearer: 401, as for any signed-out call. The app config of a location is the one a
 * test gave ([appConfig]); none given: 404.
 */
object CoreRoutes : BackendStub.Area {
    private val zendeskTokens = ConcurrentHashMap<String, String>()
    /** The Zendesk custom fields (key to name and value) of each bearer JWT. */
    val zendeskFields = ConcurrentHashMap<String, Map<String, Pair<String, String>>>()

    /** The app config (ConfigResponse's JSON names to values) that every location gets. */
    @Volatile var appConfig: Map<String, Any?>? = null

    override fun reset() {
        zendeskTokens.clear(); zendeskFields.clear(); appConfig = null
    }

    /** The hosted page where the user types a new card. */
    const val SAVE_CARD_PAGE = "https://checkout.example/save-card"

    override fun install(stub: BackendStub) {
        stub.route("GET", "/getAppConfig") { appConfig?.let { BackendStub.json(it) } ?: BackendStub.json(null, 404) }
        stub.route("GET", "/payment-middleware/api/payment-methods/save-card") {
            BackendStub.json(mapOf("id" to "sc-1", "status" to "PENDING", "totalAmount" to 0.0, "redirectUrl" to SAVE_CARD_PAGE))
        }
        stub.route("DELETE", "/payment-middleware/api/payment-methods/card") { call ->
            BackendStub.json(PayRoutes.savedCards.removeIf { it[0] == call.query["savedCardId"] })
        }
        stub.route("GET", "/zendesk/api/zendesk-token/customer", host = "backend.example") { call ->
            val jwt = call.header("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }
                ?: return@route BackendStub.json(mapOf("code" to 401, "details" to "Unauthorized"), 401)
            val token = zendeskTokens.getOrPut(jwt) { "zd-" + UUID.randomUUID() }
            val fields = zendeskFields[jwt].orEmpty().map { (key, field) ->
                mapOf("fieldKey" to key, "fieldName" to field.first, "fieldValue" to field.second)
            }
            BackendStub.json(mapOf("token" to token, "customFields" to fields))
        }
    }
}
