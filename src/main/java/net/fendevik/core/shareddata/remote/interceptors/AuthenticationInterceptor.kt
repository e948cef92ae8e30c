package net.fendevik.core.shareddata.remote.interceptors

import android.content.Context
import android.provider.Settings
import kotlinx.coroutines.runBlocking
import net.fendevik.application.BackendSetting
import net.fendevik.cart.payment.domain.usecase.PrimeStatusTracker
import net.fendevik.core.shareddata.remote.proceedSafely
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.LocaleUtil
import net.fendevik.core.util.Preferences
import net.fendevik.sidemenu.domain.usecases.LogoutUseCase
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Signs the gateway's requests. A request marked with a UseJwtToken header is sent with the
 * session's JWT; when the cached one has expired, a new one is fetched with the access token
 * (GET v2/auth/jwt/token), saved, and the prime status it carries is reported. Other requests are
 * sent with the access token. When the gateway refuses the access token for a new JWT (401), the
 * session ends as on logout.
 */
class AuthenticationInterceptor(
    private val context: Context,
    private val dataStore: Preferences,
    private val session: SessionV2,
    private val localeUtil: LocaleUtil,
    private val setIsPrimeUserPropertyUseCase: PrimeStatusTracker
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
            .header("Accept-Language", localeUtil.getLanguageCode())
            .header("X-User-Device-ID", Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "")
        val bearer = if (!request.header("UseJwtToken").isNullOrEmpty()) {
            builder.removeHeader("UseJwtToken")
            validJwtToken(chain)
        } else {
            session.getAccessToken()
        }
        if (bearer.isNotEmpty()) builder.header("Authorization", "Bearer $bearer")
        return proceedSafely(chain, builder.build())
    }

    private fun validJwtToken(chain: Interceptor.Chain): String {
        val cached = session.getCachedJwtTokenSynced()
        if (cached != null && session.isTokenValid(cached)) return cached.jwtToken
        val accessToken = session.getAccessToken()
        if (accessToken.isEmpty()) return ""
        val refresh = Request.Builder()
            .url(BackendSetting.url("https://portal-gateway.example/") + "v2/auth/jwt/token")
            .header("Authorization", "Bearer $accessToken")
            .header("Accept", "application/json")
            .build()
        proceedSafely(chain, refresh).use { response ->
            if (response.code == 401) {
                runBlocking { LogoutUseCase(context, session, dataStore).logout() }
                return ""
            }
            if (!response.isSuccessful) return ""
            val token = session.parseTokenRefreshResponse(response) ?: return ""
            session.saveJwtToken(token)
            setIsPrimeUserPropertyUseCase.trackPrimeStatus()
            return token.jwtToken
        }
    }
}
