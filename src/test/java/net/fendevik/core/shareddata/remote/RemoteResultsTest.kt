/*
 * Checks the remote-result helpers. toResult turns a Retrofit Response into an Outcome, taking the
 * error message from a JSON body field picked by NetworkErrors or by the LocaleUtil language, and
 * it falls back to a string resource when the body cannot be parsed. handleResult sends domain
 * errors and HTTP errors to separate callbacks. catchMappingErrors turns exceptions thrown in a
 * flow into Failure outcomes whose messages come from resources.
 */
package net.fendevik.core.shareddata.remote

import java.io.IOException
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import net.fendevik.R
import net.fendevik.core.shareddata.remote.model.MappingException
import net.fendevik.core.shareddomain.ApiErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.exceptions.DomainException
import net.fendevik.core.shareddomain.exceptions.ErrorDetails
import net.fendevik.core.util.LocaleUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class RemoteResultsTest {

    /**
     * The body holds every field a message can be taken from, each with its own text, so each
     * assertion shows which field was picked.
     */
    private val errorBody =
        """{"error":"not_found","error_description":"No such order","details":"Order 7 is missing","detail":"missing","ar":"الطلب غير موجود","en":"Order not found"}"""

    /**
     * Builds an error Response with the given code and a JSON-typed body.
     */
    private fun failed(code: Int, body: String): Response<String> =
        Response.error(code, body.toResponseBody("application/json".toMediaType()))

    /**
     * A LocaleUtil whose language is fixed by arabic. The other members do nothing.
     */
    private fun locale(arabic: Boolean) = object : LocaleUtil {
        override fun isArabic() = arabic
        override fun toggleLanguage() = Unit
        override fun setLanguage(language: String) = Unit
        override fun getLanguageCode() = if (arabic) "ar" else "en"
        override fun getCurrentLanguage() = getLanguageCode()
    }

    /**
     * The cast throws if the outcome is not a Failure, which also fails the test.
     */
    private fun message(outcome: Outcome<String>): String? = (outcome as Outcome.Failure).error.message

    @Test
    fun toResultGivesTheBodyOrTheMessageTheCallerAskedFor() {
        assertEquals(Outcome.Success("menu"), Response.success("menu").toResult())

        val failure = failed(404, errorBody).toResult() as Outcome.Failure
        // The HTTP code is carried into the error unchanged.
        assertEquals(404, failure.error.statusCode)
        // With no field asked for, the error code comes before the description and the details.
        assertEquals("not_found", failure.error.message)

        // EN picks "en", DETAIL picks "detail", and DETAILS picks "details".
        assertEquals("Order not found", message(failed(400, errorBody).toResult(networkErrors = NetworkErrors.EN)))
        assertEquals("missing", message(failed(400, errorBody).toResult(networkErrors = NetworkErrors.DETAIL)))
        assertEquals("Order 7 is missing", message(failed(400, errorBody).toResult(networkErrors = NetworkErrors.DETAILS)))
        // Both languages present: the app language picks one.
        assertEquals("الطلب غير موجود", message(failed(400, errorBody).toResult(locale(arabic = true))))
        assertEquals("Order not found", message(failed(400, errorBody).toResult(locale(arabic = false))))

        // An empty or HTML body is never parsed: the generic message is shown.
        val generic = RuntimeEnvironment.getApplication().getString(R.string.generic_error_message)
        // A 502 with an HTML body and a 500 with an empty body both give the generic message.
        assertEquals(generic, message(failed(502, "<html><body>Bad gateway</body></html>").toResult()))
        assertEquals(generic, message(failed(500, "").toResult()))
    }

    @Test
    fun handleResultSplitsDomainErrorsFromHttpErrors() {
        var domain: Map<DomainError, ApiError>? = null
        var http: ApiError.NetWorkError? = null

        // Conflict maps to TimeoutError and Timeout maps to null, so only Conflict should reach
        // the domain callback.
        DomainException(
            errorDetails = ErrorDetails(mapOf(DomainError.Conflict to ApiError.TimeoutError, DomainError.Timeout to null))
        ).handleResult({ domain = it }, { http = it })
        // Only the fields that failed validation are passed on.
        assertEquals(mapOf(DomainError.Conflict to ApiError.TimeoutError), domain)
        // A DomainException never reaches the HTTP callback.
        assertEquals(null, http)

        // domain is reset so the next assertion shows that the ApiErrorResponse call never invoked
        // the domain callback.
        domain = null
        handleResult(ApiErrorResponse("Internal Server Error", 500, "Try later"), { domain = it }, { http = it })
        assertEquals(null, domain)
        // The error takes the code 500 and the third field, "Try later", and leaves out "Internal
        // Server Error".
        assertEquals(ApiError.NetWorkError(500, "Try later"), http)
    }

    @Test
    fun catchMappingErrorsTurnsThrownErrorsIntoFailures() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val mapped = flow<Outcome<String>> {
            emit(Outcome.Empty)
            throw MappingException("id missing")
        }.catchMappingErrors().toList()
        // The Empty emitted before the throw still arrives, and the exception becomes the second
        // element.
        assertEquals(Outcome.Empty, mapped[0])
        val error = (mapped[1] as Outcome.Failure).error
        // Thrown errors have no HTTP code and carry status 0.
        assertEquals(0, error.statusCode)
        assertEquals(app.getString(R.string.unexpected_error_message), error.message)

        // In the function form, an IOException becomes the only element, with the connection-error
        // message.
        val offline = catchMappingErrors(flow<Outcome<String>> { throw IOException("no route") }).toList()
        assertEquals(app.getString(R.string.connection_error_message), (offline.single() as Outcome.Failure).error.message)
    }
}
