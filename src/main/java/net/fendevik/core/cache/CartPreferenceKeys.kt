/*
 * Names every preference the cache stores, each as a string key. Callers therefore read and write
 * plain String values and serialise anything richer themselves. The string given to
 * stringPreferencesKey is the stored name. Each name here is distinct, and renaming one leaves
 * data saved under the old name unread.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The keys of the cache DataStore ("fendevik_cache"); each value is stored as one string, mostly
 * JSON.
 */
internal object CartPreferenceKeys {
    val userKey = stringPreferencesKey("USER_KEY")
    val jwtTokenKey = stringPreferencesKey("JWT_TOKEN_KEY")
    val tokenKey = stringPreferencesKey("TOKEN_KEY")
    val oneSignalTokenKey = stringPreferencesKey("ONE_SIGNAL_TOKEN_KEY")
    val countryIdKey = stringPreferencesKey("COUNTRY_ID_KEY")
    val countryCodeKey = stringPreferencesKey("COUNTRY_CODE_KEY")
    val currentLocationKey = stringPreferencesKey("CURRENT_LOCATION_KEY")
    val userLocationFallbackKey = stringPreferencesKey("USER_LOCATION_FALLBACK_KEY")
    val searchHistoryKey = stringPreferencesKey("SEARCH_HISTORY_KEY")
    /**
     * Unlike the others, this stored name carries a _DS_KEY suffix. Saved selections load only
     * while that name stays unchanged.
     */
    val selectedPaymentMethodKey = stringPreferencesKey("SELECTED_PAYMENT_METHOD_DS_KEY")
    val fendevikConfigKey = stringPreferencesKey("FENDEVIK_CONFIG_KEY")
    val nationalGameConfigKey = stringPreferencesKey("NATIONAL_GAME_CONFIG_KEY")
    val orderCardKey = stringPreferencesKey("ORDER_CARD_KEY")
    val orderIdKey = stringPreferencesKey("ORDER_ID_KEY")
    val orderRequestKey = stringPreferencesKey("ORDER_REQUEST_KEY")
    val cartStateKey = stringPreferencesKey("CART_STATE_KEY")
    val addressStateKey = stringPreferencesKey("ADDRESS_STATE_KEY")
    val addMenuItemKey = stringPreferencesKey("ADD_MENU_ITEM_KEY")
    val addCatalogMenuItemKey = stringPreferencesKey("ADD_CATALOG_MENU_ITEM_KEY")
}
