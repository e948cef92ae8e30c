/*
 * Bundles one event's activity, an optional web view, a command name and a payload map keyed by
 * strings.
 */
package cloud.ixmerio.sdk.shorts

import android.app.Activity
import androidx.annotation.Keep

@Keep
data class IxmeRioShortformOnEventData(
    val activity: Activity,
    val webView: IxmeRioShortformWebView?,
    val command: String,
    val payload: Map<String, Any>
) {}
