/*
 * Persists session and environment settings as entries in LocalStorage.instance. Each property
 * reads and writes its own key from the companion object and keeps no copy in memory. Getters
 * supply fallbacks when a key is absent, so reads made before configure behave like production.
 * configure seeds the URLs, the analytics, adjust and maps keys, the tenant and the auto-login
 * flag from one environment value. Later reads return what it wrote until a setter overwrites it.
 */
package com.zenrara.core.session.data.local.source

import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.SessionKeys
import com.zenrara.core.session.Session.PikEnvironment
import com.zenrara.core.session.Session.Tenant
import com.zenrara.core.session.data.local.SessionConfigurator
import net.fendevik.application.BackendSetting

/**
 * Holds no fields of its own, so separate instances share every value through
 * LocalStorage.instance and see each other's writes.
 */
class SessionLocalStoreImpl : SessionConfigurator {

    /**
     * Every read passes the stored string, or the production default when the key is absent,
     * through BackendSetting.url. The setter stores the string as given.
     */
    var baseUrl: String
        get() = BackendSetting.url(LocalStorage.instance.getString(BASE_URL_KEY) ?: "https://api.store.example")
        set(value) = LocalStorage.instance.putString(BASE_URL_KEY, value)

    /**
     * Works like baseUrl. Images and files fall back to the same default, so before configure both
     * reads start from one string.
     */
    var imagesBaseUrl: String
        get() = BackendSetting.url(LocalStorage.instance.getString(IMAGES_BASE_URL_KEY)
            ?: "https://cdn.store.example/")
        set(value) = LocalStorage.instance.putString(IMAGES_BASE_URL_KEY, value)

    var filesBaseUrl: String
        get() = BackendSetting.url(LocalStorage.instance.getString(FILES_BASE_URL_KEY)
            ?: "https://cdn.store.example/")
        set(value) = LocalStorage.instance.putString(FILES_BASE_URL_KEY, value)

    /**
     * The fallback is the key configure picks for PRODUCTION, so an unconfigured read acts as
     * production.
     */
    var amplitudeApiKey: String
        get() = LocalStorage.instance.getString(AMPLITUDE_API_KEY) ?: SessionKeys.analyticsKeySecondary
        set(value) = LocalStorage.instance.putString(AMPLITUDE_API_KEY, value)

    /**
     * The fallback matches the PRODUCTION branch in configure.
     */
    var adjustApiKey: String
        get() = LocalStorage.instance.getString(ADJUST_API_KEY) ?: SessionKeys.cloudId
        set(value) = LocalStorage.instance.putString(ADJUST_API_KEY, value)

    /**
     * An absent key reads as false, as do the other Boolean flags here.
     */
    var isDebugMode: Boolean
        get() = LocalStorage.instance.getBoolean(IS_DEBUG) ?: false
        set(value) = LocalStorage.instance.putBoolean(IS_DEBUG, value)

    /**
     * This and the other nullable strings have no fallback and read null until written.
     */
    var currentOperator: String?
        get() = LocalStorage.instance.getString(CURRENT_OPERATOR)
        set(value) = LocalStorage.instance.putString(CURRENT_OPERATOR, value)

    var userId: String?
        get() = LocalStorage.instance.getString(USER_ID)
        set(value) = LocalStorage.instance.putString(USER_ID, value)

    var isLoggedIn: Boolean
        get() = LocalStorage.instance.getBoolean(IS_LOGGED_IN) ?: false
        set(value) = LocalStorage.instance.putBoolean(IS_LOGGED_IN, value)

    var isHttpInterceptorEnabled: Boolean
        get() = LocalStorage.instance.getBoolean(HTTP_INTERCEPTOR_ENABLED) ?: false
        set(value) = LocalStorage.instance.putBoolean(HTTP_INTERCEPTOR_ENABLED, value)

    var fullName: String?
        get() = LocalStorage.instance.getString(FULL_NAME)
        set(value) = LocalStorage.instance.putString(FULL_NAME, value)

    var accessToken: String?
        get() = LocalStorage.instance.getString(ACCESS_TOKEN)
        set(value) = LocalStorage.instance.putString(ACCESS_TOKEN, value)

    var phoneNumber: String?
        get() = LocalStorage.instance.getString(PHONE_NUMBER)
        set(value) = LocalStorage.instance.putString(PHONE_NUMBER,value)

    var refreshToken: String?
        get() = LocalStorage.instance.getString(REFRESH_TOKEN)
        set(value) = LocalStorage.instance.putString(REFRESH_TOKEN, value)

    override fun configure(
        currentOperator: String,
        environment: PikEnvironment,
        isDebug: Boolean,
        useBetaVersion: Boolean,
        baseUrl: String,
        imagesBaseUrl: String,
        filesBaseUrl: String,
        useNewCurrencySymbol: Boolean,
        versionName: String?,
        versionCode: Int?,
        tenant: Tenant,
        fendevikToken: String
    ) {
        this.currentOperator = currentOperator
        // Stored as the enum name, so the environment getter's "PRODUCTION" default matches what
        // configure writes for production.
        this.environment = environment.name
        isDebugMode = isDebug

        // ifEmpty replaces only "", so a caller value such as " " is stored as given. An empty
        // value with STAGING stores the staging host.
        this.baseUrl = baseUrl.ifEmpty {
            when (environment) {
                PikEnvironment.PRODUCTION -> "https://api.store.example"
                PikEnvironment.STAGING -> "https://api.stage.svc.store.example"
                PikEnvironment.DEVELOPMENT -> "https://api.dev.svc.store.example"
            }
        }

        this.imagesBaseUrl = imagesBaseUrl.ifEmpty {
            when (environment) {
                PikEnvironment.PRODUCTION -> "https://cdn.store.example/"
                PikEnvironment.STAGING -> "https://cdn-stage.store.example/"
                PikEnvironment.DEVELOPMENT -> "https://cdn-dev.store.example/"
            }
        }

        this.filesBaseUrl = filesBaseUrl.ifEmpty {
            when (environment) {
                PikEnvironment.PRODUCTION -> "https://cdn.store.example/"
                PikEnvironment.STAGING -> "https://cdn-stage.store.example/"
                PikEnvironment.DEVELOPMENT -> "https://cdn-dev.store.example/"
            }
        }

        // Unlike the URLs, these keys ignore caller input and depend only on environment. Each
        // when is exhaustive over the three enum values, so a new PikEnvironment value will not
        // compile until every when gets a branch.
        amplitudeApiKey = when (environment) {
            PikEnvironment.PRODUCTION -> SessionKeys.analyticsKeySecondary
            PikEnvironment.STAGING -> SessionKeys.analyticsKeyTertiary
            PikEnvironment.DEVELOPMENT -> SessionKeys.analyticsKeyPrimary
        }

        adjustApiKey = when (environment) {
            PikEnvironment.PRODUCTION -> SessionKeys.cloudId
            PikEnvironment.STAGING -> SessionKeys.appId
            PikEnvironment.DEVELOPMENT -> SessionKeys.appIdAlt
        }

        setGoogleApiKey(
            when (environment) {
                PikEnvironment.PRODUCTION -> SessionKeys.mapsKeyPrimary
                PikEnvironment.STAGING -> SessionKeys.mapsKeySecondary
                PikEnvironment.DEVELOPMENT -> SessionKeys.mapsKeyTertiary
            }
        )

        setUseNewCurrencySymbol(useNewCurrencySymbol)
        setVersionName(versionName)
        setVersionCode(versionCode)

        // Lowercased so it matches the tenant getter's default, Tenant.PIK.name.lowercase().
        setTenant(tenant.name.lowercase())
        // Read the old token before setFendevikToken overwrites it. If the two steps swap, the
        // comparison always matches and autoLogin is always false.
        val currentFendevikToken = getFendevikToken()

        // Auto login only when a new, non-blank token differs from the stored one
        val autoLogin = fendevikToken.isNotBlank() &&
                (currentFendevikToken.isBlank() || currentFendevikToken != fendevikToken)

        // Examples: stored "a" and passed "a" gives false; stored "a" and passed "b" gives true;
        // stored "" and passed "b" gives true; passed "" gives false whatever is stored.
        // getAutoLogin reads this flag back.
        setAutoLogin(autoLogin)
        // Always written, so an empty fendevikToken replaces any stored token with "".
        setFendevikToken(fendevikToken)

    }

    fun setTenant(tenant: String) {
        LocalStorage.instance.putString(TENANT_KEY, tenant)
    }

    /**
     * Falls back to the lowercased PIK name when no tenant was written.
     */
    val tenant: String
        get() = LocalStorage.instance.getString(TENANT_KEY) ?: Tenant.PIK.name.lowercase()

    /**
     * Only flips the persisted flag, so the change outlives this instance.
     */
    fun disableHttpInterceptor() {
        isHttpInterceptorEnabled = false
    }

    fun enableHttpInterceptor() {
        isHttpInterceptorEnabled = true
    }

    fun setAutoLogin(isAutoLogin: Boolean) {
        LocalStorage.instance.putBoolean(SHOULD_AUTO_LOGIN, isAutoLogin)
    }


    fun setGoogleApiKey(value: String) {
        LocalStorage.instance.putString(GOOGLE_API_KEY, value)
    }


    fun setImage(image: String?) {
        LocalStorage.instance.putString(IMAGE, image)
    }

    fun setUseNewCurrencySymbol(useNewCurrencySymbol: Boolean) {
        LocalStorage.instance.putBoolean(USE_NEW_CURRENCY_SYMBOL, useNewCurrencySymbol)
    }

    /**
     * A null version code is passed to storage as it is.
     */
    fun setVersionCode(versionCode: Int?) {
        LocalStorage.instance.putInt(VERSION_CODE, versionCode)
    }

    fun setVersionName(versionName: String?) {
        LocalStorage.instance.putString(VERSION_NAME, versionName)
    }

    fun getVersionName(): String? {
        return LocalStorage.instance.getString(VERSION_NAME)
    }

    /**
     * Returns false when the key was never written.
     */
    fun getAutoLogin(): Boolean {
        return (LocalStorage.instance.getBoolean(SHOULD_AUTO_LOGIN) ?: false) == true
    }

    /**
     * Returns "" instead of null, so configure treats a token that was never stored the same as a
     * stored empty one.
     */
    fun getFendevikToken(): String {
        return LocalStorage.instance.getString(FENDEVIK_TOKEN) ?: ""
    }

    fun setFendevikToken(fendevikToken: String) {
        LocalStorage.instance.putString(FENDEVIK_TOKEN, fendevikToken)
    }

    fun setAppLanguage(appLanguage: String) {
        LocalStorage.instance.putString(APP_LANGUAGE, appLanguage)
    }

    /**
     * Falls back to "en" until setAppLanguage writes a value.
     */
    val appLanguage: String
        get() = LocalStorage.instance.getString(APP_LANGUAGE) ?: "en"

    /**
     * This class has no setter for it. It reads null when the key holds no value.
     */
    val currentCountryId: Int?
        get() = LocalStorage.instance.getInt(CURRENT_COUNTRY_ID)

    /**
     * configure writes this as a PikEnvironment name.
     */
    var environment: String
        get() = LocalStorage.instance.getString(ENVIRONMENT) ?: "PRODUCTION"
        set(value) = LocalStorage.instance.putString(ENVIRONMENT, value)

    /**
     * These strings are the storage keys. Renaming one leaves values stored under the old key
     * unreachable.
     */
    companion object {
        private const val BASE_URL_KEY = "base_url"
        private const val IMAGES_BASE_URL_KEY = "images_base_url"
        private const val FILES_BASE_URL_KEY = "files_base_url"
        private const val AMPLITUDE_API_KEY = "amplitude_api_key"
        private const val ADJUST_API_KEY = "adjust_api_key"
        private const val IS_DEBUG = "is_debug"
        private const val CURRENT_OPERATOR = "current_operator"
        private const val USER_ID = "user_id"
        private const val IS_LOGGED_IN = "is_logged_in"
        private const val HTTP_INTERCEPTOR_ENABLED = "enable_http_interceptor"
        private const val FULL_NAME = "full_name"
        private const val ACCESS_TOKEN = "access_token"
        private const val REFRESH_TOKEN = "refresh_token"
        private const val ENVIRONMENT = "environment"
        private const val PHONE_NUMBER = "phone_number"
        private const val TENANT_KEY = "tenant"
        private const val GOOGLE_API_KEY = "google_api_key"
        private const val SHOULD_AUTO_LOGIN = "should_auto_login"
        private const val USE_NEW_CURRENCY_SYMBOL = "use_new_currency_symbol"
        private const val IMAGE = "image"
        private const val VERSION_CODE = "version_code"
        private const val VERSION_NAME = "version_name"
        private const val APP_LANGUAGE = "app_language"
        private const val FENDEVIK_TOKEN = "fendevik_token"
        private const val CURRENT_COUNTRY_ID = "current_country_id"
    }
}
