/*
 * Holds one wallet transaction parsed by Gson from the JSON field names in its SerializedName
 * annotations, and is Parcelable so it can be passed between Android components. Its helpers turn
 * the numeric type and reason codes into a display color and a reason text in the device language.
 */
package net.fendevik.cart.payment.domain.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import net.fendevik.core.theme.AppColors
import java.util.Locale

@Parcelize
data class Transaction(
	@SerializedName("amount")
	val amount: Double?,
	@SerializedName("created_at")
	val createdAt: String?,
	@SerializedName("created_by")
	val createdBy: String?,
	@SerializedName("currency_code")
	val currencyCode: String?,
	@SerializedName("display_name")
	val displayName: String?,
	@SerializedName("expiry_date")
	val expiryDate: String?,
	@SerializedName("id")
	val id: String?,
	@SerializedName("note")
	val note: String?,
	@SerializedName("reason")
	val reason: Int,
	@SerializedName("reason_str")
	val reasonStr: String?,
	@SerializedName("reason_str_ar")
	val reasonStrAr: String?,
	@SerializedName("reason_str_en")
	val reasonStrEn: String?,
	@SerializedName("reference_id")
	val referenceId: String?,
	@SerializedName("type")
	val type: Int,
	@SerializedName("type_str")
	val typeStr: String?,
	@SerializedName("type_str_ar")
	val typeStrAr: String?,
	@SerializedName("type_str_en")
	val typeStrEn: String?,
) : Parcelable {
	fun isTypeOne(): Boolean = type == 1

	/**
	 * Type 1 gets typeOneColor, and every other value, including 0, gets otherTypeColor.
	 */
	fun getTypeColor(): Long = if (isTypeOne()) AppColors.typeOneColor() else AppColors.otherTypeColor()

	fun getLocalizedReason(): String {
		// Only the language code is checked, so any non-English locale, not only Arabic, gets
		// reasonStrAr.
		val isEnglish = Locale.getDefault().language == "en"
		// Reason 11 shows the display name instead of a localized reason text
		if (reason == 11) {
			return displayName.toString()
		}
		// toString on a null field gives the text "null" rather than throwing.
		return if (isEnglish) reasonStrEn.toString() else reasonStrAr.toString()
	}

	fun isReasonEleven(): Boolean = reason == 11
}
