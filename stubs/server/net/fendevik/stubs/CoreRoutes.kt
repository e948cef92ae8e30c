package net.fendevik.stubs

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Endpoints of the core services: the Zendesk login token of the signed-in customer. A token is
 * issued per bearer JWT and stays the same for it; the custom fields are those a test gave the
 * customer ([zendeskFields]). No bearer: 401, as for any signed-out call.
 */
object CoreRoutes : BackendStub.Area {
    private val zendeskTokens = ConcurrentHashMap<String, String>()
    /** The Zendesk custom fields (key to name and value) of each bearer JWT. */
    val zendeskFields = ConcurrentHashMap<String, Map<String, Pair<String, String>>>()

    override fun reset() {
        zendeskTokens.clear(); zendeskFields.clear()
    }

    override fun install(stub: BackendStub) {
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
