/*
 * Calls the network services directly against the backend stub. It covers paging a shortform
 * collection with filters and the UTM query, fetching shorts by ids, turning missing keys and
 * error statuses into IxmeRioCommonError, and sending an event trace. Each test resets both
 * network configs and sets auth to key "ak" with only a UTM source. The stub records every
 * request, so tests inspect the method, path, query, headers and body that were sent. The guest id
 * from the first collection response is stored in IxmeRioCommon and goes out with later requests.
 */
package cloud.ixmerio.sdk.network

import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonAuth
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.IxmeRioCommonErrorData
import cloud.ixmerio.sdk.network.request.IxmeRioShortformCollectionRequest
import cloud.ixmerio.sdk.network.request.IxmeRioShortformEventTraceRequest
import cloud.ixmerio.sdk.network.request.IxmeRioShortformTagSearchOperator
import cloud.ixmerio.sdk.network.response.IxmeRioPlayerLiveOrientation
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.IxmeRioRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IxmeRioShortformServiceImplTest {

    @Before
    fun startServer() {
        BackendStub.start()
        BackendStub.reset()
        // Both configs are reset to null, so none set during an earlier test stays in place.
        IxmeRioNetwork.setShortformConfig(null)
        IxmeRioNetwork.setHostConfig(null)
        IxmeRioCommon.setAuth(IxmeRioCommonAuth(accessKey = "ak", utmSource = "news"))
    }

    /**
     * Runs the suspend block and returns the IxmeRioCommonError it throws. If the block returns,
     * fail throws an AssertionError, which is not caught here. The extra throw gives the try
     * branch the type Nothing, so the expression's type is the error. Other exception types
     * propagate unchanged.
     */
    private fun expectError(block: suspend () -> Unit): IxmeRioCommonError = runBlocking {
        try {
            block()
            fail("an IxmeRioCommonError was expected")
            throw AssertionError()
        } catch (e: IxmeRioCommonError) {
            e
        }
    }

    @Test
    fun collectionPagesAreRequestedWithFiltersAndUtmAndKeepTheGuestId() = runBlocking {
        val service = IxmeRioShortformServiceImpl()
        // A page size of 2 over the drink tag yields s1 and s2, with hasMore set because another
        // match remains.
        val first = service.getCollection(
            "ak",
            IxmeRioShortformCollectionRequest(tags = listOf("drink"), tagSearchOperator = IxmeRioShortformTagSearchOperator.OR, paginationCount = 2)
        )
        assertEquals(listOf("s1", "s2"), first.shortsList!!.map { it.shortsId })
        assertTrue(first.hasMore)
        assertEquals("srn:shorts:s1", first.shortsList!!.first().srn)
        assertTrue(first.shortsList!!.first().cards!!.first().toNormal()!!.isComplete())

        val sent = BackendStub.requests.last()
        assertEquals("POST", sent.method)
        assertEquals("/sdk/v1/ak/shortform/collection", sent.path)
        assertEquals("news", sent.query["utm_source"])
        // Only utm_source was set in the auth, and the unset medium is left out of the query
        // instead of sent empty.
        assertFalse(sent.query.containsKey("utm_medium"))
        assertEquals("drink", JsonParser.parseString(sent.body).asJsonObject["tags"].asJsonArray[0].asString)
        // The server's guest id is kept and sent from then on.
        val guest = IxmeRioCommon.getGuestUid()!!
        assertTrue(guest.startsWith("guest-"))

        // The first page's reference is passed back as the cursor. The next page holds only s4,
        // and hasMore turns false.
        val next = service.getCollection("ak", IxmeRioShortformCollectionRequest(tags = listOf("drink"), reference = first.reference, paginationCount = 2))
        assertEquals(listOf("s4"), next.shortsList!!.map { it.shortsId })
        assertFalse(next.hasMore)
        assertEquals(guest, BackendStub.requests.last().header("x-sl-guest-uid"))
    }

    @Test
    fun idsAreJoinedWithoutEmptiesAndAnsweredInOrder() = runBlocking {
        // The empty id is dropped, and the remaining ids keep the caller's order in the query:
        // "s3,s1". The shorts come back in that same order.
        val result = IxmeRioShortformServiceImpl().getByIds("ak", listOf("s3", "", "s1"))
        assertEquals(listOf("s3", "s1"), result.shortsList!!.map { it.shortsId })
        val sent = BackendStub.requests.last()
        assertEquals("s3,s1", sent.query["ids"])
        assertEquals("true", sent.query["keepEmpty"])
    }

    @Test
    fun failuresBecomeSdkErrors() {
        // No access key: nothing is requested.
        IxmeRioCommon.setAuth(IxmeRioCommonAuth())
        // A null key with no auth key fails before any request, with the
        // NOT_INITIALIZED_ACCESS_KEY code.
        val noKey = expectError { IxmeRioShortformServiceImpl().getCollection(null, null) }
        assertEquals(IxmeRioCommonErrorData.NOT_INITIALIZED_ACCESS_KEY.code, noKey.code)

        // An error status carries the server's message and status code.
        IxmeRioCommon.setAccessKey("ak")
        // The 404 status becomes the error's code, and the server's message becomes its message.
        val missing = expectError { IxmeRioPlayerServiceImpl().fetch("ak", "no-such-live") }
        assertEquals(404, missing.code)
        assertEquals("No such campaign", missing.message)

        // The successful fetch parses campaign id and orientation from the same stub route family.
        val live = runBlocking { IxmeRioPlayerServiceImpl().fetch("ak", "live-1") }!!
        assertEquals(101, live.campaignId)
        assertEquals(IxmeRioPlayerLiveOrientation.PORTRAIT, live.orientation)
    }

    @Test
    fun eventTracesGoToTheEventHostFromHostsJson() = runBlocking {
        // The trace is sent to the event host from the hosts configuration, not to the SDK's API
        // host. So the stub records it under IxmeRioRoutes.events with a path relative to that
        // host.
        IxmeRioEventServiceImpl().sendShortformEventTrace(
            IxmeRioShortformEventTraceRequest("srn:shorts:s1", "DETAIL_ON_PLAYER_SHOW", "VIEW", "DETAIL", ixmerioSessionId = "sess")
        )
        val (path, body) = IxmeRioRoutes.events.single()
        assertEquals("shortform/event-trace", path)
        val json = JsonParser.parseString(body).asJsonObject
        assertEquals("DETAIL_ON_PLAYER_SHOW", json["eventName"].asString)
        assertEquals("sess", json["ixmerioSessionId"].asString)
        // The env field is filled in by the service, since the request above does not set it.
        assertEquals("SDK", json["env"].asString)
    }
}
