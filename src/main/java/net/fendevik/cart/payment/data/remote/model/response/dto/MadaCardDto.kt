/*
 * Holds a saved card record that Gson decodes from JSON, and converts it into the domain MadaCard.
 * Every field is nullable, so a key missing from the response leaves null rather than failing the
 * parse. Parcelize makes the DTO Parcelable, so it can be put in an Android Bundle or Intent.
 * Callers reach the domain model only through toMadaCard, which drops records without an id.
 */
package net.fendevik.cart.payment.data.remote.model.response.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.signup.data.remote.model.response.User

/**
 * Each SerializedName matches its property name, so renaming a property keeps the JSON key
 * unchanged. Only title and iconId are var, so they alone can be reassigned after parsing.
 */
@Parcelize
data class MadaCardDto(
	@SerializedName("cardHolderName")
	val cardHolderName: String? = null,
	@SerializedName("cardNumber")
	val cardNumber: String? = null,
	@SerializedName("checkoutLanguage")
	val checkoutLanguage: String? = null,
	@SerializedName("createdBy")
	val createdBy: String? = null,
	@SerializedName("creationDate")
	val creationDate: Long? = null,
	@SerializedName("deleted")
	val deleted: Boolean? = null,
	@SerializedName("expiryDate")
	val expiryDate: String? = null,
	@SerializedName("title")
	var title: String? = null,
	@SerializedName("id")
	val id: Int? = null,
	@SerializedName("iconId")
	var iconId: Int? = null,
	@SerializedName("lastModifiedBy")
	val lastModifiedBy: String? = null,
	@SerializedName("lastModifiedDate")
	val lastModifiedDate: Long? = null,
	@SerializedName("paymentGateway")
	val paymentGateway: String? = null,
	@SerializedName("tokenName")
	val tokenName: String? = null,
	@SerializedName("user")
	val user: User? = null,
	@SerializedName("brandName")
	val brandName: String? = null,
	@SerializedName("createdDate")
	val createdDate: Long? = null,
	@SerializedName("deletedDate")
	val deletedDate: Long? = null,
	@SerializedName("expiryMonth")
	val expiryMonth: String? = null,
	@SerializedName("expiryYear")
	val expiryYear: String? = null,
	@SerializedName("hyperpayRegistrationId")
	val hyperpayRegistrationId: String? = null,
	@SerializedName("isDefault")
	val isDefault: Boolean? = null,
	@SerializedName("lastFourDigits")
	val lastFourDigits: String? = null,
	@SerializedName("userName")
	val userName: String? = null
) : Parcelable {

	// Returns null rather than throwing, so callers must handle a card that did not convert. For
	// example, id 7 with only lastFourDigits "1234" gives a card with id 7, those digits, iconId 0
	// and deleted false.
	fun toMadaCard(): MadaCard? {
		// id is the only field checked, so a record with an id and every other field null still
		// converts.
		return if (id == null) {
			null
		} else {
			// Missing strings become empty, booleans false and numbers 0, while tokenName and
			// brandName stay nullable and a missing gateway falls back to "LANNOTIX". isDefault,
			// user, createdDate, deletedDate and the audit fields are not carried over.
			MadaCard(
				cardHolderName = cardHolderName.orEmpty(),
				creationDate = creationDate ?: 0L,
				deleted = deleted ?: false,
				expiryDate = expiryDate.orEmpty(),
				id = id,
				cardNumber = cardNumber.orEmpty(),
				iconId = iconId ?: 0,
				title = title.orEmpty(),
				paymentGateway = paymentGateway ?: "LANNOTIX",
				tokenName = tokenName,
				brandName = brandName,
				expiryMonth = expiryMonth.orEmpty(),
				expiryYear = expiryYear.orEmpty(),
				hyperpayRegistrationId = hyperpayRegistrationId.orEmpty(),
				lastFourDigits = lastFourDigits.orEmpty(),
				userName = userName.orEmpty()
			)
		}
	}
}
