/*
 * Keeps SDK-wide state in a companion object: the auth record, user, session id, ad id,
 * customization and text typeface. Field setters copy the current IxmeRioCommonAuth with only the
 * changed fields and pass it to updateAuth. updateAuth also saves guestUid and ceId to
 * preferences, but only once atomicContext is set. A user's JWT is built from the access key
 * present when the user is assigned, so the access key must be set first.
 */
package cloud.ixmerio.sdk.common

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cloud.ixmerio.sdk.common.extension.generateRandomString
import cloud.ixmerio.sdk.common.utils.IxmeRioJWT
import cloud.ixmerio.sdk.common.utils.IxmeRioPreferencesUtilImpl
import java.io.File
import java.util.concurrent.atomic.AtomicReference

@Keep
class IxmeRioCommon {
    companion object {
        /**
         * Must be filled before an auth update for guestUid and ceId to reach preferences; while
         * it is null they stay only in memory.
         */
        internal val atomicContext = AtomicReference<Context?>()

        internal var customizeData = IxmeRioCommonCustomizeData()

        /**
         * Kept private so only setTextTypeface can post; observers get the read-only
         * typefaceLiveData.
         */
        private val privateTypefaceLiveData = MutableLiveData<Typeface?>()
        internal val typefaceLiveData: LiveData<Typeface?>
            get() = privateTypefaceLiveData

        @Volatile
        private var auth: IxmeRioCommonAuth? = null

        private var ixmeRioCommonUser: IxmeRioCommonUser? = null

        @Volatile
        internal var adId: String? = null

        @Volatile
        private var ixmerioSessionId: String? = null

        /**
         * The current ixmerio session id (sent as eSlSid), started on first use.
         */
        @JvmStatic
        fun getIxmerioSessionId(): String = ixmerioSessionId ?: makeIxmerioSessionId()

        /**
         * Starts a new ixmerio session and returns its id.
         */
        @JvmStatic
        fun makeIxmerioSessionId(): String = generateUniqueId().also { ixmerioSessionId = it }

        /**
         * Creates an empty record on demand so getters yield nulls rather than failing; after
         * setAuth(null) the next call starts from an empty record, dropping earlier fields.
         */
        fun getOrCreateAuth(): IxmeRioCommonAuth? {
            if (auth == null) {
                auth = IxmeRioCommonAuth()
            }
            return auth
        }

        @JvmStatic
        fun getAuth() = getOrCreateAuth()

        @JvmStatic
        fun setAuth(value: IxmeRioCommonAuth?) {
            updateAuth(value)
        }

        // Persists guestUid and ceId once, then stores the new auth
        private fun updateAuth(value: IxmeRioCommonAuth?) {
            // Without a context nothing is persisted. A preference that already holds a value is
            // left alone, so the first stored guestUid or ceId wins while the in-memory auth takes
            // the new one; null values never clear a stored one.
            val ctx = atomicContext.get()
            value?.guestUid?.let {
                if (ctx != null && IxmeRioPreferencesUtilImpl(ctx).guestUid == null) {
                    IxmeRioPreferencesUtilImpl(ctx).guestUid = it
                }
            }
            value?.ceId?.let { if (ctx != null && IxmeRioPreferencesUtilImpl(ctx).ceId == null) IxmeRioPreferencesUtilImpl(ctx).ceId = it }

            auth = value
        }

        @JvmStatic
        fun getAccessKey() = getOrCreateAuth()?.accessKey

        @JvmStatic
        fun setAccessKey(value: String?) {
            updateAuth(getOrCreateAuth()?.copy(accessKey = value))
        }

        @JvmStatic
        fun getAnonId() = getOrCreateAuth()?.anonId

        @JvmStatic
        fun setAnonId(value: String?) {
            updateAuth(getOrCreateAuth()?.copy(anonId = value))
        }

        @JvmStatic
        fun getCeId() = getOrCreateAuth()?.ceId

        @JvmStatic
        internal fun setCeId(value: String?) {
            updateAuth(getOrCreateAuth()?.copy(ceId = value))
        }

        @JvmStatic
        fun getUserId() = getOrCreateAuth()?.userId

        @JvmStatic
        var user: IxmeRioCommonUser?
            get() = ixmeRioCommonUser
            set(value) {
                // Uses the current access key, so a user assigned before setAccessKey gets no
                // generated JWT, and setAccessKey alone does not regenerate it.
                setUser(getAccessKey(), value)
            }

        @JvmStatic
        fun setUser(accessKey: String?, value: IxmeRioCommonUser?) {
            ixmeRioCommonUser = value
            if (value == null) {
                // Clear generatedJWT and userId when user is null
                updateAuth(getOrCreateAuth()?.copy(generatedJWT = null, userId = null))
            } else {
                // Generate JWT only if we have both access key and user
                val jwt = if (accessKey != null) {
                    IxmeRioJWT.createToken(accessKey, value)
                } else null

                updateAuth(
                    getOrCreateAuth()?.copy(
                        generatedJWT = jwt,
                        userId = value.userId
                    )
                )
            }
        }

        /**
         * True for a JWT passed to setAuthToken or one generated in setUser.
         */
        @JvmStatic
        val isLoggedIn: Boolean get() = getAuthToken() != null

        @JvmStatic
        fun setCustomize(data: IxmeRioCommonCustomizeData) {
            customizeData = data
        }

        @JvmStatic
        fun getGuestUid(): String? {
            // A caller-provided userJWT hides the guest id; a generated JWT alone does not.
            if (!getOrCreateAuth()?.userJWT.isNullOrEmpty()) return null
            return getOrCreateAuth()?.guestUid
        }

        @JvmStatic
        internal fun setGuestUid(value: String?) {
            updateAuth(getOrCreateAuth()?.copy(guestUid = value))
        }

        @JvmStatic
        fun setAuthToken(value: String?) {
            updateAuth(getOrCreateAuth()?.copy(userJWT = value))
        }

        @JvmStatic
        fun getAuthToken(): String? {
            // userJWT wins; an empty userJWT is not null, so the elvis keeps it and the method
            // returns null without consulting generatedJWT.
            val token = getOrCreateAuth()?.userJWT ?: getOrCreateAuth()?.generatedJWT
            return if (token.isNullOrEmpty()) null else token
        }

        @JvmStatic
        fun getAdIdentifier(): String? = adId

        @JvmStatic
        fun setTextTypeface(typeface: Typeface?) {
            // LiveData.setValue must run on the main thread.
            privateTypefaceLiveData.value = typeface
        }

        @JvmStatic
        fun getUtmSource() = getOrCreateAuth()?.utmSource

        @JvmStatic
        fun setUtmSource(value: String?) {
            updateAuth(getOrCreateAuth()?.copy(utmSource = value))
        }

        @JvmStatic
        fun getUtmMedium() = getOrCreateAuth()?.utmMedium

        @JvmStatic
        fun setUtmMedium(value: String?) {
            updateAuth(getOrCreateAuth()?.copy(utmMedium = value))
        }

        @JvmStatic
        fun getUtmCampaign() = getOrCreateAuth()?.utmCampaign

        @JvmStatic
        fun setUtmCampaign(value: String?) {
            updateAuth(getOrCreateAuth()?.copy(utmCampaign = value))
        }

        @JvmStatic
        fun getUtmContent() = getOrCreateAuth()?.utmContent

        @JvmStatic
        fun setUtmContent(value: String?) {
            updateAuth(getOrCreateAuth()?.copy(utmContent = value))
        }

        @JvmStatic
        fun clearAuth() {
            // Only user and token fields reset; guestUid, accessKey, anonId, ceId and utm values
            // survive, so a later setUser can generate a JWT again.
            ixmeRioCommonUser = null
            updateAuth(
                getOrCreateAuth()?.copy(
                    userJWT = null,
                    generatedJWT = null,
                    userId = null
                )
            )
        }

        @JvmStatic
        fun dispose() {
            clearAuth()
        }

        /**
         * mkdir makes one level under cacheDir and its result is ignored, so the File is returned
         * whether it was created or already existed.
         */
        @JvmStatic
        fun getFileDirectory(context: Context): File = File(context.cacheDir, "ixmerio_file").apply { mkdir() }

        /**
         * Base-36 time followed directly by 16 random characters; a time of 1000 ms gives "rs"
         * plus the random part.
         */
        fun generateNonce(): String = "${System.currentTimeMillis().toString(36)}${generateRandomString(16)}"

        @JvmStatic
        fun getCacheDirectory(context: Context): File = File(context.cacheDir, "ixmerio_cache").apply { mkdir() }

        @JvmStatic
        fun getCacheDirectoryBytes(context: Context): Long {
            return getCacheDirectory(context).calculateDirectorySize()
        }

        /**
         * Sums file lengths depth first; a null listFiles result counts as 0. A 100-byte file plus
         * a subfolder holding a 50-byte file yields 150.
         */
        private fun File.calculateDirectorySize(): Long {
            var size = 0L
            listFiles()?.forEach { file ->
                if (file.isDirectory) {
                    size += file.calculateDirectorySize()
                } else if (file.isFile) {
                    size += file.length()
                }
            }
            return size
        }

        // Deletes the given directory together with its contents
        @JvmStatic
        fun deleteCacheFiles(parent: File) = parent.deleteRecursively()

        /**
         * A hyphen separates the parts, so 1000 ms gives "rs-" followed by eight characters.
         */
        fun generateUniqueId(): String {
            val timestamp = System.currentTimeMillis().toString(36)  // 36진수로 시간 저장
            val randomPart = generateRandomString(8)  // 8글자 랜덤 문자열
            return "$timestamp-$randomPart"
        }
    }
}
