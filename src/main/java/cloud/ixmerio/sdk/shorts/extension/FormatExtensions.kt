/*
 * Turns numbers into display strings through string resources, and parses JSON text into a map,
 * for use inside the module. formatCurrency picks a symbol and one of two resource formats for
 * each currency code. formatInteger and formatPercent pass an Int into a resource directly.
 * jsonToMap returns an empty map instead of throwing. The functions share no state, and each
 * result depends only on its arguments and the Context's resources.
 */
package cloud.ixmerio.sdk.shorts.extension

import android.content.Context
import cloud.ixmerio.sdk.shorts.R

/**
 * 주어진 컨텍스트와 통화 코드를 이용하여 Double 타입의 금액을 포맷하는 함수.
 *
 * @param context 컨텍스트 객체
 * @param currency 통화 코드 (예: "USD", "KRW")
 * @return 포맷된 문자열
 */
internal fun formatCurrency(amount: Double, context: Context, currency: String?): String {
    // Codes routed to currency_updated_KRW pass amount.toInt(), which truncates toward zero, so
    // 1234.9 JPY is formatted from 1234 and the fraction is dropped. The other codes pass the
    // Double itself to currency_updated_normal2decimal. A null or unlisted code such as "CHF"
    // falls to else and gets the number with no symbol. Matching is exact and case-sensitive, so
    // "usd" also falls to else.
    return when (currency) {
        "KRW" -> "${context.getString(R.string.currency_updated_KRW, amount.toInt())}원"
        "USD" -> "$${context.getString(R.string.currency_updated_normal2decimal, amount)}"
        "JPY" -> "¥${context.getString(R.string.currency_updated_KRW, amount.toInt())}"
        "CAD" -> "$${context.getString(R.string.currency_updated_normal2decimal, amount)}"
        "EUR" -> "€${context.getString(R.string.currency_updated_normal2decimal, amount)}"
        "GBP" -> "£${context.getString(R.string.currency_updated_normal2decimal, amount)}"
        "LBP" -> "£L${context.getString(R.string.currency_updated_normal2decimal, amount)}"
        "AUD" -> "$${context.getString(R.string.currency_updated_normal2decimal, amount)}"
        "NZD" -> "$${context.getString(R.string.currency_updated_normal2decimal, amount)}"
        "THB" -> "฿${context.getString(R.string.currency_updated_KRW, amount.toInt())}"
        "VND" -> "${context.getString(R.string.currency_updated_KRW, amount.toInt())}₫"
        "IDR" -> "Rp ${context.getString(R.string.currency_updated_KRW, amount.toInt())}"
        "MYR" -> "RM ${context.getString(R.string.currency_updated_normal2decimal, amount)}"
        "PHP" -> "₱ ${context.getString(R.string.currency_updated_normal2decimal, amount)}"
        "SGD" -> "${context.getString(R.string.currency_updated_normal2decimal, amount)} SGD"
        "INR" -> "₹ ${context.getString(R.string.currency_updated_KRW, amount.toInt())}"
        "HKD" -> "HK${'$'}${context.getString(R.string.currency_updated_normal2decimal, amount)}"
        "TWD" -> "$${context.getString(R.string.currency_updated_normal2decimal, amount)}"
        "AED" -> "AED ${context.getString(R.string.currency_updated_normal2decimal, amount)}"
        "BRL" -> "R$${context.getString(R.string.currency_updated_normal2decimal, amount)}"
        "MXN" -> "$${context.getString(R.string.currency_updated_normal2decimal, amount)}"
        "PEN" -> "S/${context.getString(R.string.currency_updated_normal2decimal, amount)}"
        "ARS" -> "$${context.getString(R.string.currency_updated_normal2decimal, amount)}"
        "CLP" -> "$${context.getString(R.string.currency_updated_KRW, amount.toInt())}"
        "COP" -> "$${context.getString(R.string.currency_updated_normal2decimal, amount)}"
        "SAR" -> "SAR ${context.getString(R.string.currency_updated_normal2decimal, amount)}"
        "RUB" -> "₽${context.getString(R.string.currency_updated_normal2decimal, amount)}"
        "TRY" -> "₺${context.getString(R.string.currency_updated_normal2decimal, amount)}"
        "MMK" -> "${context.getString(R.string.currency_updated_KRW, amount.toInt())}Ks"
        else -> context.getString(R.string.currency_updated_normal2decimal, amount)
    }
}

/**
 * Int 값을 문자열 리소스 형식으로 변환합니다. 값이 null이면 "null"을 반환합니다.
 */
internal fun formatInteger(integer: Int?, context: Context): String {
    // A non-null value goes through currency_updated_KRW. For null, toString() on the nullable Int
    // yields the text "null" rather than an empty string.
    return integer?.let { int ->
        context.getString(R.string.currency_updated_KRW, int)
    } ?: integer.toString()
}

/**
 * Double 값을 정수로 바꿔 퍼센트 문자열로 변환합니다.
 */
internal fun formatPercent(amount: Double, context: Context): String {
    // toInt() truncates before formatting, so 12.9 becomes 12 and -0.5 becomes 0.
    return context.getString(R.string.currency_updated_percent, amount.toInt())
}

/**
 * JSON 문자열을 Map으로 변환하는 내부 함수.
 *
 * @param json 변환할 JSON 문자열
 * @return Map<String, Any?> 형태로 변환된 결과 (null이거나 파싱에 실패하면 빈 Map)
 */
internal fun jsonToMap(json: String?): Map<String, Any> {
    return try {
        json?.let {
            // The constructor throws on malformed text, and the catch turns that into an empty
            // map. A null input skips parsing and also yields an empty map.
            val jsonObject = org.json.JSONObject(it)
            val result = mutableMapOf<String, Any>()
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next() as String
                // Values are copied shallowly as opt returns them. Nested objects and arrays stay
                // JSONObject or JSONArray, and a JSON null appears as JSONObject.NULL, not Kotlin
                // null.
                result[key] = jsonObject.opt(key)
            }
            result
        } ?: emptyMap()
    } catch (e: Exception) {
        emptyMap()
    }
}
