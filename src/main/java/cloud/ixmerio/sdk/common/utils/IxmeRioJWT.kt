/*
 * Builds a JWT-shaped string from user data and an access key. createToken collects the user's
 * fields into a payload map, signPayload pairs it with a header that holds only typ, and encodeJwt
 * turns each map into URL-safe base64 JSON. No signing step runs on either segment, so the
 * returned text is the header segment and the payload segment, each ending in a dot.
 */
package cloud.ixmerio.sdk.common.utils

import android.util.Base64
import androidx.annotation.Keep
import cloud.ixmerio.sdk.common.IxmeRioCommonUser
import cloud.ixmerio.sdk.common.IxmeRioCommonUserGender
import java.sql.Timestamp
import java.util.TreeMap
import org.json.JSONObject

abstract class IxmeRioJWT {

    @Keep
    data class Header(@JvmField val data: Map<String, Any>)

    @Keep
    data class Payload(@JvmField val data: Map<String, Any>)

    companion object {

        fun createToken(accessKey: String, userData: IxmeRioCommonUser): String {
            val payload = mutableMapOf<String, Any>().apply {
                put("userId", userData.userId)
                userData.userName?.let { put("userName", it) }
                userData.age?.let { put("age", it) }
                // Gender is stored as its text value, not as the enum.
                userData.gender?.let { put("gender", it.text) }
                userData.userScore?.let { put("userScore", it) }
                put("accessKey", accessKey)
                // Custom entries are added last, so a custom key such as userId or accessKey
                // overwrites the value set above; entries with null values are skipped.
                userData.custom?.forEach { (key, value) -> if (value != null) put(key, value) }
            }

            return signPayload(Payload(payload))
        }

        // Unsigned token: base64 header and payload without padding, each followed by '.'
        fun encodeJwt(header: Header, payload: Payload): String {
            return buildString {
                val headerJson = JSONObject(header.data).toString()
                append(
                    headerJson.toByteArray(Charsets.UTF_8)
                        .let { bytes ->
                            Base64.encodeToString(bytes, Base64.NO_WRAP or Base64.URL_SAFE).replace("=", "")
                        }
                )
                    .append('.')

                append(
                    JSONObject(TreeMap<String, Any>(payload.data.toMutableMap().apply {
                        // iat is added only when the caller has not set it, in whole seconds; for
                        // example, 5999 ms becomes 5.
                        if (!containsKey("iat")) put("iat", Timestamp(System.currentTimeMillis() / 1000).time)
                    })).toString()
                        .toByteArray(Charsets.UTF_8)
                        .let { bytes ->
                            Base64.encodeToString(bytes, Base64.NO_WRAP or Base64.URL_SAFE).replace("=", "")
                        }
                )
                    .append('.')
            }
        }

        fun signPayload(payload: Payload): String {
            // The header carries no alg entry, only typ.
            val header = Header(mapOf("typ" to "JWT"))
            return encodeJwt(header, payload)
        }
    }
}
