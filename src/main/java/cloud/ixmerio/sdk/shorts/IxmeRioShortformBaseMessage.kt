/*
 * Lets subclasses serialize their own fields with Gson, either as JSON text or as a map.
 */
package cloud.ixmerio.sdk.shorts

import androidx.annotation.Keep
import com.google.gson.Gson
import cloud.ixmerio.sdk.shorts.extension.jsonToMap

@Keep
abstract class IxmeRioShortformBaseMessage {
    fun toJson(): String {
        return Gson().toJson(this)
    }
    fun toMap(): Map<String, Any> {
        // Converts to JSON text first, then parses that text into a map.
        return jsonToMap(Gson().toJson(this))
    }
}
