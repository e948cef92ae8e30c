/*
 * Declares the local user cache as a Kotlin coroutine API as seen from Java. Streaming getters
 * return a Flow that emits the stored value. Writes, clearUser and getUserId are suspending calls:
 * each takes a trailing Continuation and returns an Object, which is either the result or the
 * coroutine-suspended marker.
 */
package net.fendevik.core.cache.data.local.source.user;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import net.fendevik.core.cache.data.local.data.AccessTokenData;
import net.fendevik.core.cache.data.local.data.JwtTokenData;
import net.fendevik.core.cache.data.local.data.UserLocal;
import net.fendevik.core.cache.data.local.data.UserLocation;

/**
 * User information local data source
 */
public interface UserSource {
    /**
     * Return current user
     */
    Flow getUser();

    /**
     * Remove user from cache
     */
    Object clearUser(Continuation continuation);

    /**
     * save current token
     */
    Object saveToken(String token, Continuation continuation);

    /**
     * return current token
     */
    Flow getToken();

    Flow getLanguage();

    Flow getName();

    Flow getEmail();

    Object saveProfile(UserLocal userLocal, Continuation continuation);

    Flow getAddress();

    Flow getPhone();

    Object saveSettings(UserLocation userLocation, Continuation continuation);

    Flow getSettings();

    /**
     * Location is saved as two raw doubles rather than as a wrapper type, unlike the UserLocation
     * object that saveSettings takes.
     */
    Object saveLocation(double latitude, double longitude, Continuation continuation);

    Flow getLocation();

    Object saveAddress(AccessTokenData accessTokenData, Continuation continuation);

    Object savePhone(String phone, Continuation continuation);

    Object getUserId(Continuation continuation);

    Object saveLanguage(String language, Continuation continuation);

    Object saveCart(JwtTokenData jwtTokenData, Continuation continuation);
}
