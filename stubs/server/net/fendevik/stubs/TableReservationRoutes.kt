package net.fendevik.stubs

import com.google.gson.JsonObject

/**
 * The table-reservation API (the TR base URL, AppConfig.apiBaseUrl): venues, areas, lookups,
 * available slots computed from the tables each zone has and the reservations already made, and
 * reservations. A reservation stays "New" (unpaid) until its payment is confirmed: a test marks its
 * reference paid through [PayRoutes.markPaid]; only then is it "Confirmed".
 */
object TableReservationRoutes : BackendStub.Area {
    class Zone(val id: Int, val name: String, val tables: Int, val slots: List<String>)
    class Venue(
        val id: Int, val name: String, val areaId: Int, val cuisineIds: List<Int>, val pricePerPerson: Double,
        val minGuests: Int, val maxGuests: Int, val zones: List<Zone>,
    )
    class Reservation(
        val id: String, val venue: Venue, val zone: Zone, val start: String, val persons: Int,
        val total: Double, val reference: String, var cancelled: Boolean = false, var rating: Double? = null,
    )

    /** The host of the TR base URL that the app names by default (AppConfig.apiBaseUrl). */
    const val HOST = "api.staging.example"
    /** The base URL that a started app sets (HomeActivity.initServices, prod): host and path. */
    const val APP_HOST = "app.example"
    const val APP_PATH = "/api-v2/v2/auth/jwt/token"
    val areas = listOf(1 to "Riyadh Front", 2 to "Boulevard")
    val cuisines = listOf(1 to "Italian", 2 to "Japanese")
    val zoneTypes = listOf(1 to "Indoor", 2 to "Outdoor")
    val occasions = listOf(1 to "Birthday", 2 to "Anniversary")
    const val VAT = 0.15
    val venues = mutableListOf<Venue>()
    val reservations = mutableListOf<Reservation>()
    /** Tokens handed out for a session: the app must show one on every call. */
    val tokens = mutableMapOf<String, String>()

    override fun reset() {
        venues.clear(); reservations.clear(); tokens.clear()
        venues += Venue(10, "Olive Terrace", 1, listOf(1), 120.0, 1, 6,
            listOf(Zone(101, "Indoor", 2, listOf("19:00", "21:00")), Zone(102, "Outdoor", 1, listOf("20:00"))))
        venues += Venue(11, "Sakura House", 2, listOf(2), 90.0, 2, 8, listOf(Zone(111, "Indoor", 3, listOf("18:00"))))
    }

    init { reset() }

    private fun ok(data: Any?, message: String? = null) = BackendStub.json(mapOf("Ok" to true, "Message" to message, "Data" to data))
    private fun fail(status: Int, message: String) = BackendStub.json(mapOf("StatusCode" to status, "Message" to message), status)
    private fun JsonObject.int(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asInt
    private fun JsonObject.str(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asString
    private fun authorized(call: BackendStub.Call) =
        call.header("Authorization")?.removePrefix("Bearer ")?.let { it.isNotEmpty() && it in tokens.values } == true

    private fun venueJson(v: Venue) = mapOf(
        "Id" to v.id, "NameEn" to v.name, "NameAr" to v.name, "AreaId" to v.areaId, "MinGuests" to v.minGuests,
        "MaxGuests" to v.maxGuests, "ReservationType" to 1, "Latitude" to 24.7, "Longitude" to 46.7,
        // One "$" per started 100 of the price per person.
        "PriceScale" to (v.pricePerPerson / 100).toInt() + 1,
        "VenueCuisines" to v.cuisineIds.map { id -> mapOf("Id" to id, "NameEn" to cuisines.first { it.first == id }.second) },
    )

    private fun taken(venue: Venue, zone: Zone, start: String) =
        reservations.count { it.venue == venue && it.zone == zone && it.start == start && !it.cancelled }

    /** The calls to TR [path] ("/Venue"), under either base URL. */
    fun requests(path: String) = BackendStub.requests.filter {
        (it.host == HOST && it.path == path) || (it.host == APP_HOST && it.path == APP_PATH + path.trimEnd('/'))
    }

    override fun install(stub: BackendStub) {
        // Each route under both base URLs.
        fun route(method: String, path: String, handler: (BackendStub.Call) -> BackendStub.Response) {
            stub.route(method, path, HOST, handler)
            stub.route(method, APP_PATH + path.trimEnd('/'), APP_HOST, handler)
        }
        // TRAuth: the session token buys an API token.
        route("GET", "/") { call ->
            val session = call.header("Authorization")?.removePrefix("Bearer ").orEmpty()
            if (session.isEmpty()) return@route fail(401, "No session")
            val token = tokens.getOrPut(session) { "tr-" + session.hashCode().toUInt() }
            BackendStub.json(mapOf("access_token" to token, "token_type" to "Bearer", "expires_in" to 3600, "refresh_token" to "r-$token"))
        }
        route("GET", "/Venue") { call ->
            if (!authorized(call)) return@route fail(401, "Unauthorized")
            val q = call.query
            val keyword = q["keyword"]?.lowercase()
            val found = venues.filter { v ->
                (keyword == null || keyword in v.name.lowercase()) &&
                    (q["areaId"] == null || v.areaId.toString() == q["areaId"]) &&
                    (q["cuisineIds"] == null || q["cuisineIds"]!!.toInt() in v.cuisineIds)
            }
            ok(mapOf("CurrentPage" to 1, "TotalRows" to found.size, "Result" to found.map(::venueJson)))
        }
        route("GET", "/Venue/{id}") { call ->
            if (!authorized(call)) return@route fail(401, "Unauthorized")
            val venue = venues.firstOrNull { it.id.toString() == call.params["id"] } ?: return@route fail(404, "No such venue")
            ok(venueJson(venue))
        }
        // Registered after /Venue/{id}, so that it is matched first.
        route("GET", "/Venue/areas") { call ->
            if (!authorized(call)) return@route fail(401, "Unauthorized")
            ok(mapOf("Result" to areas.map { mapOf("Id" to it.first, "NameEn" to it.second, "NameAr" to it.second, "IsActive" to true) }))
        }
        route("GET", "/Common/zone-types") { _ -> ok(zoneTypes.map { mapOf("Id" to it.first, "NameEn" to it.second) }) }
        route("GET", "/Common/cuisines") { _ -> ok(cuisines.map { mapOf("Id" to it.first, "NameEn" to it.second) }) }
        route("GET", "/Common/cities") { _ -> BackendStub.json(mapOf("citieslist" to listOf(mapOf("cityId" to 1, "cityName" to "Riyadh")))) }
        route("GET", "/Common/vat") { _ -> ok(VAT) }
        route("GET", "/Reservation/special-occasions") { _ -> ok(occasions.map { mapOf("Id" to it.first, "NameEn" to it.second) }) }
        route("GET", "/Reservation/available-slots") { call ->
            if (!authorized(call)) return@route fail(401, "Unauthorized")
            val venue = venues.firstOrNull { it.id.toString() == call.query["venueId"] } ?: return@route fail(404, "No such venue")
            val persons = call.query["personsCount"]?.toIntOrNull() ?: 0
            if (persons !in venue.minGuests..venue.maxGuests) return@route fail(400, "Guests must be ${venue.minGuests} to ${venue.maxGuests}")
            val date = call.query["desiredDate"].orEmpty()
            ok(venue.zones.map { zone ->
                mapOf("VenueId" to venue.id, "VenueZoneId" to zone.id, "FendevikId" to "${venue.id}-${zone.id}",
                    "PricePerPerson" to venue.pricePerPerson, "NameEn" to zone.name,
                    "Slots" to zone.slots.map { time ->
                        val start = "${date}T$time:00"
                        mapOf("Slot" to start, "IsAvailable" to (taken(venue, zone, start) < zone.tables))
                    })
            })
        }
        route("POST", "/Reservation/reserve") { call ->
            if (!authorized(call)) return@route fail(401, "Unauthorized")
            val body = call.json().asJsonObject
            val venue = venues.firstOrNull { it.id == body.int("venueId") } ?: return@route fail(404, "No such venue")
            val zone = venue.zones.firstOrNull { it.id == body.int("venueZoneId") } ?: return@route fail(404, "No such zone")
            val persons = body.int("personsCount") ?: 0
            if (persons !in venue.minGuests..venue.maxGuests) return@route fail(400, "Guests must be ${venue.minGuests} to ${venue.maxGuests}")
            val start = body.str("desiredDateTime").orEmpty().replace(" ", "T")
            if (taken(venue, zone, start) >= zone.tables) return@route fail(400, "This slot is fully booked")
            val total = persons * venue.pricePerPerson * (1 + VAT)
            val reservation = Reservation("r${reservations.size + 1}", venue, zone, start, persons, total, "TR-${reservations.size + 1001}")
            reservations += reservation
            ok(mapOf("Id" to reservation.id, "TotalAmount" to total, "ReferenceNo" to reservation.reference,
                "RedirectUrl" to "https://pay.example/reservation/${reservation.reference}"), "Complete the payment to confirm")
        }
        route("GET", "/Reservation") { call ->
            if (!authorized(call)) return@route fail(401, "Unauthorized")
            ok(reservations.map { r ->
                val status = when {
                    r.cancelled -> "Cancelled"
                    r.reference in PayRoutes.paidTransactions -> "Confirmed"
                    else -> "New"
                }
                mapOf("Id" to r.id, "TotalAmount" to r.total, "ReferenceNo" to r.reference, "StatusEn" to status,
                    "VenueEn" to r.venue.name, "VenueId" to r.venue.id.toString(), "ZoneEn" to r.zone.name,
                    "BookedPersonsCount" to r.persons, "StartTime" to r.start,
                    "EndTime" to r.start.replaceAfter("T", "23:59:00"), "MaxTimeToCancel" to 2,
                    // Unpaid: the page that takes the payment; paid: the tax invoice.
                    "PaymentRedirectUrl" to if (status == "New") "https://pay.example/reservation/${r.reference}" else null,
                    "TaxInvoice" to if (status == "Confirmed") "https://invoice.example/reservation/${r.reference}.pdf" else null)
            })
        }
        route("POST", "/Reservation/cancel-by-user") { call ->
            val id = call.json().asJsonObject.str("reservationId")
            val reservation = reservations.firstOrNull { it.id == id } ?: return@route fail(404, "No such reservation")
            reservation.cancelled = true
            ok(null, "Reservation ${reservation.reference} cancelled")
        }
        route("POST", "/Reservation/rate") { call ->
            val body = call.json().asJsonObject
            val reservation = reservations.firstOrNull { it.id == body.str("reservationId") } ?: return@route fail(404, "No such reservation")
            if (reservation.reference !in PayRoutes.paidTransactions) return@route fail(400, "Only a confirmed visit can be rated")
            reservation.rating = body.get("rating").asDouble
            ok("rated", "Thank you")
        }
    }
}
