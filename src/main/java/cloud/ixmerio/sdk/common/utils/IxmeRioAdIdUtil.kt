/*
 * Reads the device advertising ID through Google Play services. It returns null when the AD_ID
 * permission is not granted, when the lookup throws, or when the lookup takes longer than 3000 ms.
 */
package cloud.ixmerio.sdk.common.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeoutOrNull

abstract class IxmeRioAdIdUtil {
    companion object {
        suspend fun getAdId(context: Context): String? {
            return if (ContextCompat.checkSelfPermission(
                    context,
                    "com.google.android.gms.permission.AD_ID"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                withTimeoutOrNull(3000) {
                    // runInterruptible runs the blocking lookup on the IO dispatcher, so the
                    // timeout can interrupt it instead of waiting for it to return.
                    runInterruptible(Dispatchers.IO) {
                        runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context).id }.getOrNull()
                    }
                }
            } else {
                null
            }
        }
    }
}
