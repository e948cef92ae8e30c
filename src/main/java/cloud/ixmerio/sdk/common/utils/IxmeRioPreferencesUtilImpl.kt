/*
 * Stores two optional string identifiers in a private SharedPreferences file, which is opened
 * lazily the first time any getter or setter runs; each setter commits its write synchronously.
 */
package cloud.ixmerio.sdk.common.utils

import android.content.Context
import android.content.SharedPreferences

internal class IxmeRioPreferencesUtilImpl(
    private val appContext : Context
) : IxmeRioPreferencesUtil {
    private val preferencesLazy = lazy {
        appContext.getSharedPreferences("IxmeRio-Preference", Context.MODE_PRIVATE)
    }
    private val preferences: SharedPreferences? by preferencesLazy

    override fun getCeId(): String?  = preferences?.getString("key_ce_id", null)

    override fun getGuestUid(): String? = preferences?.getString("key_guest_uid", null)

    override fun setCeId(value: String?) {
        preferences?.edit()?.also {
            // Null or empty input is stored as null, which SharedPreferences treats as removing
            // the key, so getCeId then returns null.
            it.putString("key_ce_id", if(value.isNullOrEmpty()) null else value)
            it.commit()
        }
    }

    override fun setGuestUid(value: String?) {
        preferences?.edit()?.also {
            it.putString("key_guest_uid", if(value.isNullOrEmpty()) null else value)
            it.commit()
        }
    }

}
