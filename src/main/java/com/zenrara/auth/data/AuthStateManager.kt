/*
 * Loads the AppAuth state from private preferences on first use and then serves it from memory.
 * Each update method takes the current state, applies the response to it and passes it to replace.
 * replace writes to the store before swapping the cached copy. getInstance returns the live
 * manager while one is reachable and otherwise builds a new one, which rereads the store.
 */
package com.zenrara.auth.data

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.RegistrationResponse
import net.openid.appauth.TokenResponse
import org.json.JSONException

/**
 * Keeps the sign-in's AppAuth [AuthState] in SharedPreferences, so that it outlives the
 * authentication activity. One manager is shared per process; every change is written through at
 * once, under a lock, because the activity updates the state from its worker thread too.
 */
class AuthStateManager private constructor(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)
    /**
     * Guards the preferences store; the cached state relies on the atomic reference instead.
     */
    private val prefsLock = ReentrantLock()
    private val currentAuthState = AtomicReference<AuthState?>()

    /** The state in memory, read from the store on first use. */
    val current: AuthState
        get() {
            currentAuthState.get()?.let { return it }
            val state = readState()
            // If two threads loaded the store at once, only the first result is cached and the
            // other caller returns that one, so all callers share one object.
            return if (currentAuthState.compareAndSet(null, state)) state else currentAuthState.get()!!
        }

    fun replace(state: AuthState): AuthState {
        // Writing first means a failed commit throws before the cache changes.
        writeState(state)
        currentAuthState.set(state)
        return state
    }

    fun updateAfterAuthorization(response: AuthorizationResponse?, ex: AuthorizationException?): AuthState {
        val state = current
        // update changes the cached object itself, so anything holding it sees the change before
        // replace persists it.
        state.update(response, ex)
        return replace(state)
    }

    fun updateAfterTokenResponse(response: TokenResponse?, ex: AuthorizationException?): AuthState {
        val state = current
        state.update(response, ex)
        return replace(state)
    }

    fun updateAfterRegistration(response: RegistrationResponse?, ex: AuthorizationException?): AuthState {
        val state = current
        // A failed registration leaves the stored state as it was.
        if (ex != null) {
            return state
        }
        state.update(response)
        return replace(state)
    }

    private fun readState(): AuthState {
        prefsLock.lock()
        try {
            // When nothing is stored, a new empty AuthState is returned; it is written to the
            // store only by a later replace.
            val json = prefs.getString(KEY_STATE, null) ?: return AuthState()
            return try {
                AuthState.jsonDeserialize(json)
            } catch (ex: JSONException) {
                Log.w(TAG, "Failed to deserialize stored auth state - discarding")
                AuthState()
            }
        } finally {
            prefsLock.unlock()
        }
    }

    private fun writeState(state: AuthState?) {
        prefsLock.lock()
        try {
            val editor = prefs.edit()
            if (state == null) {
                editor.remove(KEY_STATE)
            } else {
                editor.putString(KEY_STATE, state.jsonSerializeString())
            }
            // commit writes synchronously and returns false on failure, which check turns into an
            // IllegalStateException.
            check(editor.commit()) { "Failed to write state to shared prefs" }
        } finally {
            prefsLock.unlock()
        }
    }

    companion object {
        private const val TAG = "AuthStateManager"
        private const val STORE_NAME = "AuthState"
        private const val KEY_STATE = "state"

        /**
         * Held weakly, so an unused manager can be collected; the next getInstance then rebuilds
         * it from the store.
         */
        private val instanceRef = AtomicReference(WeakReference<AuthStateManager?>(null))

        @JvmStatic
        fun getInstance(context: Context): AuthStateManager {
            // Locking on the companion keeps two callers from each creating their own manager.
            synchronized(this) {
                instanceRef.get().get()?.let { return it }
                val manager = AuthStateManager(context.applicationContext)
                instanceRef.set(WeakReference(manager))
                return manager
            }
        }
    }
}
