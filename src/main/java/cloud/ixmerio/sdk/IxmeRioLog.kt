/*
 * Describes an SDK event as a name, a feature, an optional campaign key and optional parameters,
 * and converts it to and from JSONObject. Feature supplies lowercase texts, but Data.feature is a
 * free String.
 */
package cloud.ixmerio.sdk

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
class IxmeRioLog {

    @Keep
    enum class Feature(val text: String) {
        CLICK("click"),
        SHOW("show"),
        ACTION("action")
    }

    @Keep
    data class Data(
        @JvmField val name: String,
        @JvmField val feature: String,
        @JvmField val campaignKey: String?,
        @JvmField val parameter: Map<String, Any?>?,
    ) {

        /**
         * A null campaignKey or parameter leaves that key out, because JSONObject.put with null
         * removes the mapping. The parameter map becomes a nested object.
         */
        fun toJSONObject(): JSONObject {
            return JSONObject().apply {
                put("name", name)
                put("feature", feature)
                put("campaignKey", campaignKey)
                put("parameter", parameter?.let { JSONObject(it) })
            }
        }

        companion object {
            @JvmStatic
            fun fromJSONObject(jsonObject: JSONObject): Data? {
                // name and feature are required: if either is missing, getString throws and the
                // whole parse returns null. A missing campaignKey or parameter falls back to null.
                // Example: {"name":"a","feature":"show"} gives Data(a, show, null, null).
                return try {
                    val name = jsonObject.getString("name")
                    val feature = jsonObject.getString("feature")
                    val campaignKey = runCatching { jsonObject.getString("campaignKey") }.getOrNull()
                    val parameter = runCatching { jsonObject.getJSONObject("parameter") }
                        .getOrNull()
                        .parseJsonObjectToMap()
                    Data(name, feature, campaignKey, parameter)
                } catch (error: Throwable) {
                    return null
                }
            }

            /**
             * Copies top-level keys only, so nested values stay as JSONObject or JSONArray.
             */
            private fun JSONObject?.parseJsonObjectToMap(): Map<String, Any>? {
                if (this == null) return null
                val map = HashMap<String, Any>()
                this.keys().forEach { key ->
                    val value = this[key]
                    map[key] = value
                }
                return map
            }
        }
    }
}
