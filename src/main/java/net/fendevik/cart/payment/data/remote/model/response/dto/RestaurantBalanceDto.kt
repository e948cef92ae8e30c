/*
 * Holds one restaurant balance entry filled by Gson. toRestaurantBalance chooses the name by
 * language code and computes remaining days from the expiryDate string. That string is parsed with
 * a date pattern that also depends on the language, so the same language code must be used for
 * both.
 */
package net.fendevik.cart.payment.data.remote.model.response.dto

import com.google.gson.annotations.SerializedName
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import net.fendevik.cart.payment.domain.model.RestaurantBalance

data class RestaurantBalanceDto(
    @SerializedName("amount")
    private val amount: Double? = null,

    @SerializedName("arabicName")
    private val arabicName: String? = null,

    @SerializedName("englishName")
    private val englishName: String? = null,

    @SerializedName("expiryDate")
    private val expiryDate: String? = null,

    @SerializedName("id")
    private val id: String? = null,

    @SerializedName("logoUrl")
    private val logoUrl: String? = null,
) {

    /**
     * Only "ar" selects arabicName; any other code, including an empty one, selects englishName.
     */
    private fun RestaurantBalanceDto.localizedName(language: String): String? =
        if (language == "ar") arabicName else englishName

    // Number of whole days from now until the given date, or 0 once it has passed
    private fun getDaysUntilExpiry(language: String, dateStr: String): Long {
        // The Arabic pattern expects a U+200F right-to-left mark after the day and after the
        // month. A plain date passed with "ar" therefore does not match, and neither does a marked
        // date passed with any other code.
        val formatter = if (language == "ar")
            DateTimeFormatter.ofPattern("dd\u200F/MM\u200F/yyyy HH:mm:ss")
        else
            DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")

        // LocalDateTime.parse throws DateTimeParseException when the text does not match. Nothing
        // here catches it, so the exception reaches the caller of toRestaurantBalance.
        val date = LocalDateTime.parse(dateStr, formatter)
        val now = LocalDateTime.now()
        // Both times use the same UTC offset, so the result is the plain wall-clock gap. toDays
        // truncates, so a gap from 10:00 on day 1 to 09:00 on day 4 is 2 days 23 hours and gives
        // 2.
        val daysLeft = Duration.between(now.toInstant(ZoneOffset.UTC), date.toInstant(ZoneOffset.UTC)).toDays()
        // An already expired date gives 0 rather than a count of days past.
        return daysLeft.coerceAtLeast(0L)
    }

    /**
     * Returns null when id is missing. A null or empty expiryDate gives an empty expiryDate and 0
     * remaining days without parsing.
     */
    fun toRestaurantBalance(language: String): RestaurantBalance? {
        val restaurantId = id ?: return null

        return RestaurantBalance(
            id = restaurantId,
            name = localizedName(language) ?: "",
            logoUrl = logoUrl ?: "",
            amount = amount ?: 0.0,
            expiryDate = expiryDate ?: "",
            remainingDays = if (!expiryDate.isNullOrEmpty())
                getDaysUntilExpiry(language, expiryDate)
            else 0L
        )
    }

}
