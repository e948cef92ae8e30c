package net.fendevik.stubs

import java.util.UUID

/**
 * Stand-in for the video SDK's servers (cloud.ixmerio): the config host (hosts.json, shortform
 * settings, live campaigns), the shortform API and the event host. It holds a small catalog of
 * shortforms and answers collection, id, related and filter queries from it; event traces are
 * accepted and kept in [events].
 */
object IxmeRioRoutes : BackendStub.Area {
    private const val CONFIG_HOST = "config.service.example"
    private const val PLAYER_HOST = "www.player-host.example"
    private const val VENDOR_HOST = "config.vendor.example"
    private const val SHORTFORM_HOST = "shortform.service.example"
    private const val EVENT_HOST = "event.service.example"

    /** One shortform of the catalog, with the fields that filters look at. */
    data class Shortform(
        val shortsId: String,
        val title: String,
        val collectionId: String,
        val tags: List<String>,
        val brands: List<String>,
        val skus: List<String>
    )

    /** A live campaign: its key, id and orientation. */
    data class Campaign(val campaignKey: String, val campaignId: Int, val orientation: String)

    val catalog = mutableListOf<Shortform>()
    val campaigns = mutableListOf<Campaign>()

    /** Event bodies received, as (path, JSON body), oldest first. */
    val events = mutableListOf<Pair<String, String>>()

    init {
        reset()
    }

    override fun reset() {
        catalog.clear()
        catalog += Shortform("s1", "Morning coffee", "c1", listOf("coffee", "drink"), listOf("Bean"), listOf("sku-1"))
        catalog += Shortform("s2", "Fresh juice", "c1", listOf("drink"), listOf("Fruit"), listOf("sku-2"))
        catalog += Shortform("s3", "Cake recipe", "c2", listOf("dessert"), listOf("Bean"), listOf("sku-3"))
        catalog += Shortform("s4", "Iced tea", "c1", listOf("drink", "tea"), listOf("Leaf"), listOf("sku-4"))
        campaigns.clear()
        campaigns += Campaign("live-1", 101, "PORTRAIT")
        campaigns += Campaign("live-2", 102, "LANDSCAPE")
        events.clear()
    }

    override fun install(stub: BackendStub) {
        // The live player's page: the web player that the SDK's web view loads with ak, ck and the user.
        stub.route("GET", "/v1/sdk.html", PLAYER_HOST) { call ->
            stub.text("<html><body data-campaign=\"${call.query["ck"].orEmpty()}\"></body></html>", contentType = "text/html")
        }
        stub.route("GET", "/{accessKey}/hosts.json", CONFIG_HOST) {
            stub.json(mapOf("eventApiEndpoint" to "${stub.baseUrl()}/$EVENT_HOST"))
        }
        stub.route("GET", "/{accessKey}/sdk_shorts_settings.json", CONFIG_HOST) {
            stub.json(
                mapOf(
                    "shortformApiEndpoint" to "${stub.baseUrl()}/$SHORTFORM_HOST",
                    "sdk" to mapOf(
                        "detailUrl" to "${stub.baseUrl()}/$SHORTFORM_HOST/detail",
                        "youtubeUrl" to "${stub.baseUrl()}/$SHORTFORM_HOST/youtube",
                        "listApiInitializeCount" to 10,
                        "listApiPaginationCount" to 10,
                        "detailApiInitializeCount" to 3,
                        "detailApiPaginationCount" to 3
                    )
                )
            )
        }
        stub.route("GET", "/{accessKey}/live/{liveId}.json", VENDOR_HOST) { call ->
            val campaign = campaigns.firstOrNull { it.campaignKey == call.params["liveId"] }
                ?: return@route stub.json(mapOf("message" to "No such campaign"), 404)
            stub.json(
                mapOf(
                    "campaignId" to campaign.campaignId,
                    "activityType" to "LIVE",
                    "liveUrl" to "${stub.baseUrl()}/media.service.example/${campaign.campaignKey}/live.m3u8",
                    "previewLiveUrl" to "${stub.baseUrl()}/media.service.example/${campaign.campaignKey}/preview.m3u8",
                    "orientation" to campaign.orientation,
                    "videoAspectRatio" to if (campaign.orientation == "PORTRAIT") "9:16" else "16:9"
                )
            )
        }
        stub.route("POST", "/sdk/v1/{accessKey}/shortform/collection", SHORTFORM_HOST) { call ->
            val body = call.json().takeIf { it.isJsonObject }?.asJsonObject
            fun strings(name: String) = body?.get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }
            fun string(name: String) = body?.get(name)?.takeIf { it.isJsonPrimitive }?.asString
            val tags = strings("tags")
            val all = string("tagSearchOperator") == "AND"
            val matches = catalog.filter { s ->
                (string("shortsCollectionId") == null || s.collectionId == string("shortsCollectionId")) &&
                    (tags.isNullOrEmpty() || if (all) s.tags.containsAll(tags) else s.tags.any { it in tags }) &&
                    (strings("brands").isNullOrEmpty() || s.brands.any { it in strings("brands")!! }) &&
                    (strings("skus").isNullOrEmpty() || s.skus.any { it in strings("skus")!! })
            }
            page(stub, call, matches, string("reference") ?: string("startReference"), body?.get("paginationCount")?.asInt, "collection")
        }
        stub.route("GET", "/sdk/v1/{accessKey}/shortform/ids", SHORTFORM_HOST) { call ->
            val ids = call.query["ids"].orEmpty().split(',').filter { it.isNotEmpty() }
            val found = ids.mapNotNull { id -> catalog.firstOrNull { it.shortsId == id } }
            withGuest(stub, call, stub.json(mapOf("srn" to "srn:ids", "shortsList" to found.map(::toData), "hasMore" to false, "reference" to null)))
        }
        stub.route("POST", "/sdk/v1/{accessKey}/shortform/related", SHORTFORM_HOST) { call ->
            val body = call.json().takeIf { it.isJsonObject }?.asJsonObject
            val origin = catalog.firstOrNull { it.shortsId == body?.get("shortsId")?.asString }
            val related = catalog.filter { s -> s != origin && (origin == null || s.tags.any { it in origin.tags }) }
            page(stub, call, related, body?.get("reference")?.takeIf { !it.isJsonNull }?.asString, body?.get("paginationCount")?.takeIf { !it.isJsonNull }?.asInt, "related")
        }
        stub.route("GET", "/sdk/v1/{accessKey}/video/edit/filters", SHORTFORM_HOST) {
            stub.json(mapOf("filters" to listOf(mapOf("id" to "none", "name" to "None"))))
        }
        for (path in listOf("conversion", "player/event-trace", "shortform/event-trace")) {
            stub.route("POST", "/sdk/v1/{accessKey}/$path", EVENT_HOST) { call ->
                events += path to call.body
                stub.json(emptyMap<String, Any>())
            }
        }
    }

    /**
     * A page of [items] from the shortform [reference] on (the first page without one); the next
     * page's reference is the id that follows it.
     */
    private fun page(stub: BackendStub, call: BackendStub.Call, items: List<Shortform>, reference: String?, count: Int?, kind: String): BackendStub.Response {
        val start = reference?.let { ref -> items.indexOfFirst { it.shortsId == ref }.coerceAtLeast(0) } ?: 0
        val size = (count ?: 10).coerceAtLeast(1)
        val pageItems = items.drop(start).take(size)
        val next = items.getOrNull(start + size)
        return withGuest(
            stub, call,
            stub.json(mapOf("srn" to "srn:$kind:${call.params["accessKey"]}", "shortsList" to pageItems.map(::toData), "hasMore" to (next != null), "reference" to next?.shortsId))
        )
    }

    /** A caller without a user token gets a guest id, as the real server hands one out. */
    private fun withGuest(stub: BackendStub, call: BackendStub.Call, response: BackendStub.Response): BackendStub.Response =
        if (call.header("Authorization") == null && call.header("x-sl-guest-uid") == null) {
            BackendStub.Response(response.status, response.body, response.contentType, mapOf("x-sl-guest-uid" to "guest-" + UUID.randomUUID()))
        } else response

    private fun toData(s: Shortform) = mapOf(
        "srn" to "srn:shorts:${s.shortsId}",
        "shortsId" to s.shortsId,
        "playerType" to "NORMAL",
        "cards" to listOf(
            mapOf(
                "cardType" to "NORMAL",
                "videoUrl" to "${BackendStub.baseUrl()}/media.service.example/${s.shortsId}.mp4",
                "previewVideoUrl" to "${BackendStub.baseUrl()}/media.service.example/${s.shortsId}-preview.mp4",
                "originVideoUrl" to "${BackendStub.baseUrl()}/media.service.example/${s.shortsId}-origin.mp4",
                "poster" to "${BackendStub.baseUrl()}/media.service.example/${s.shortsId}.jpg",
                "status" to "COMPLETE"
            )
        ),
        "shortsDetail" to mapOf("title" to s.title, "description" to s.tags.joinToString(" ") { "#$it" })
    )
}
