/*
 * Holds one wallet transaction's amount, text fields and numeric reason and type codes, and
 * derives display values from them: a text color, whether to show the expiry date, and the first
 * restricted restaurant's name. It also writes itself to an Android Parcel and reads itself back
 * by hand. writeToParcel and CREATOR.createFromParcel must handle the same fields in the same
 * order, because a Parcel carries no field names. Booleans travel as 1 or 0 ints, and the
 * restaurant list travels as a count followed by each entry.
 */
package net.fendevik.cart.payment.domain.model

import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.ThemeColors

data class Transaction(
    val amount: Double,
    val createdAt: String,
    val createdBy: String,
    val currencyCode: String,
    val displayName: String,
    val expiryDate: String,
    val id: String,
    val note: String,
    val reason: Int,
    val reasonStr: String,
    val reasonStrAr: String,
    val reasonStrEn: String,
    val referenceId: String,
    val type: Int,
    val typeStr: String,
    val typeStrAr: String,
    val typeStrEn: String,
    val name: String,
    val showFromOrToText: Boolean,
    val displayTransferFrom: Boolean,
    val restrictedRestaurants: List<RestrictedRestaurants> = emptyList(),
) : Parcelable {
    /**
     * Type 1 uses the theme's primary text color, and every other type gets one of two fixed
     * colors chosen by AppConfig.isLoading. The getter runs on each access, so the result can
     * change between reads when that flag changes.
     */
    val color: Color
        get() {
            return if (type == 1) {
                ThemeColors.textPrimary
            } else {
                Color(if (AppConfig.isLoading) 0xFF3729A4 else 0xFFFF0000)
            }
        }

    // The expiry date is hidden for these transaction reasons.
    fun showExpiryDate(): Boolean {
        // Compares the decimal text of reason, so this equals checking that reason is not 4, 5, 7,
        // 8, 10, 11 or 13. For example, reason 7 gives false and reason 9 gives true.
        return reason.toString() != "10"
                && reason.toString() != "7"
                && reason.toString() != "11"
                && reason.toString() != "13"
                && reason.toString() != "5"
                && reason.toString() != "4"
                && reason.toString() != "8"
    }

    fun getRestaurantName(): String {
        // Only the first entry is used, and any others are ignored. An empty list yields an empty
        // name instead of throwing as first() would.
        return if (restrictedRestaurants.isNotEmpty()) {
            restrictedRestaurants.first().name
        } else {
            ""
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here is the read order in createFromParcel. Any new field must be added at
     * the same position in both, or every later read gets the wrong value.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeDouble(amount)
        dest.writeString(createdAt)
        dest.writeString(createdBy)
        dest.writeString(currencyCode)
        dest.writeString(displayName)
        dest.writeString(expiryDate)
        dest.writeString(id)
        dest.writeString(note)
        dest.writeInt(reason)
        dest.writeString(reasonStr)
        dest.writeString(reasonStrAr)
        dest.writeString(reasonStrEn)
        dest.writeString(referenceId)
        dest.writeInt(type)
        dest.writeString(typeStr)
        dest.writeString(typeStrAr)
        dest.writeString(typeStrEn)
        dest.writeString(name)
        // Written as an int and read back with != 0, so 1 becomes true and 0 becomes false.
        dest.writeInt(if (showFromOrToText) 1 else 0)
        dest.writeInt(if (displayTransferFrom) 1 else 0)
        // The count comes first so the reader knows how many nested entries follow. Each entry
        // then writes its own fields inline, right after this count.
        dest.writeInt(restrictedRestaurants.size)
        restrictedRestaurants.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<Transaction> {
        override fun createFromParcel(parcel: android.os.Parcel): Transaction {
            val amount = parcel.readDouble()
            // The !! throws if a null string is read. Only non-null properties are written, so a
            // Parcel produced by writeToParcel above never holds one here.
            val createdAt = parcel.readString()!!
            val createdBy = parcel.readString()!!
            val currencyCode = parcel.readString()!!
            val displayName = parcel.readString()!!
            val expiryDate = parcel.readString()!!
            val id = parcel.readString()!!
            val note = parcel.readString()!!
            val reason = parcel.readInt()
            val reasonStr = parcel.readString()!!
            val reasonStrAr = parcel.readString()!!
            val reasonStrEn = parcel.readString()!!
            val referenceId = parcel.readString()!!
            val type = parcel.readInt()
            val typeStr = parcel.readString()!!
            val typeStrAr = parcel.readString()!!
            val typeStrEn = parcel.readString()!!
            val name = parcel.readString()!!
            val showFromOrToText = parcel.readInt() != 0
            val displayTransferFrom = parcel.readInt() != 0
            val count = parcel.readInt()
            // Presizes the list to the count that was written, and a count of zero reads no
            // entries.
            val restrictions = ArrayList<RestrictedRestaurants>(count)
            repeat(count) {
                restrictions += RestrictedRestaurants.CREATOR.createFromParcel(parcel)
            }
            return Transaction(
                amount = amount,
                createdAt = createdAt,
                createdBy = createdBy,
                currencyCode = currencyCode,
                displayName = displayName,
                expiryDate = expiryDate,
                id = id,
                note = note,
                reason = reason,
                reasonStr = reasonStr,
                reasonStrAr = reasonStrAr,
                reasonStrEn = reasonStrEn,
                referenceId = referenceId,
                type = type,
                typeStr = typeStr,
                typeStrAr = typeStrAr,
                typeStrEn = typeStrEn,
                name = name,
                showFromOrToText = showFromOrToText,
                displayTransferFrom = displayTransferFrom,
                restrictedRestaurants = restrictions
            )
        }

        /**
         * Required by Parcelable.Creator, it returns an array of the requested size filled with
         * nulls.
         */
        override fun newArray(size: Int): Array<Transaction?> = Array(size) { null }
    }
}
