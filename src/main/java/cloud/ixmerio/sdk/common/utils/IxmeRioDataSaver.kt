/*
 * Carries the shared auth object across Android state saving and restoring, using either a view's
 * SparseArray container or a Bundle. Every save writes the value from
 * IxmeRioCommon.getOrCreateAuth(), and every restore passes what it read to IxmeRioCommon.setAuth.
 * A null container makes any of these calls return without doing anything.
 */
package cloud.ixmerio.sdk.common.utils

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import androidx.annotation.Keep
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonAuth

@Keep
class IxmeRioDataSaver {
    companion object {
        private const val EXTRA_SHOP_LIVE_AUTH_PARCELABLE = "extra_shop_live_auth_parcelable"

        // The auth is kept in a view state container under a fixed id
        @JvmStatic
        fun dispatchSaveInstanceState(savedInstanceState: SparseArray<Parcelable>?) {
            savedInstanceState ?: return
            // The restore side must read this same integer key, or the auth will not be found.
            savedInstanceState.put(-875215679, IxmeRioCommon.getOrCreateAuth())
        }
        @JvmStatic
        fun dispatchRestoreInstanceState(savedInstanceState: SparseArray<Parcelable>?) {
            savedInstanceState ?: return
            val auth =
                savedInstanceState.get(-875215679) as? IxmeRioCommonAuth
            IxmeRioCommon.setAuth(auth)
        }
        @JvmStatic
        fun onSaveInstanceState(bundle: Bundle?) {
            bundle ?: return
            bundle.putParcelable(EXTRA_SHOP_LIVE_AUTH_PARCELABLE, IxmeRioCommon.getOrCreateAuth())
        }
        @JvmStatic
        fun onCreate(bundle: Bundle?) {
            bundle ?: return
            // From API 33 the typed getParcelable overload is used; older versions fall back to
            // the deprecated untyped call.
            val auth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(
                    EXTRA_SHOP_LIVE_AUTH_PARCELABLE,
                    IxmeRioCommonAuth::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<IxmeRioCommonAuth>(EXTRA_SHOP_LIVE_AUTH_PARCELABLE)
            }
            // As in the SparseArray path, a bundle without the key passes null to setAuth.
            IxmeRioCommon.setAuth(auth)
        }

        @JvmStatic
        fun onRestoreInstanceState(bundle: Bundle?) {
            bundle ?: return
            val auth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(
                    EXTRA_SHOP_LIVE_AUTH_PARCELABLE,
                    IxmeRioCommonAuth::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<IxmeRioCommonAuth>(EXTRA_SHOP_LIVE_AUTH_PARCELABLE)
            }
            IxmeRioCommon.setAuth(auth)
        }
    }
}
