/*
 * Holds one menu item variant read from JSON, with each property tied to a JSON key through
 * SerializedName, and passes it between Android components through hand-written Parcelable code.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order, because a
 * Parcel stores no field names. The nested MenuOptionCombo is written and read inline at its own
 * slot in that sequence.
 */
package net.fendevik.comboaddtocart.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MenuItemVariantCombo(

	@field:SerializedName("sizeid")
	val sizeid: Int? = 0,

	@field:SerializedName("varianttypedesc")
	val varianttypedesc: String? = "",

	@field:SerializedName("preparetime")
	val preparetime: Double? = 0.0,

	@field:SerializedName("varianttypeid")
	val varianttypeid: Int? = 0,

	@field:SerializedName("packagecode")
	val packagecode: String? = "",

	@field:SerializedName("parentvariantid")
	val parentvariantid: Int? = 0,

	@field:SerializedName("packagename")
	val packagename: String? = "",

	@field:SerializedName("packageonly")
	val packageonly: String? = "",

	@field:SerializedName("calories")
	val calories: Double? = 0.0,

	@field:SerializedName("sizedesc")
	val sizedesc: String? = "",

	@field:SerializedName("price")
	val price: Double? = 0.0,

	@field:SerializedName("menuOption")
	val menuOption: MenuOptionCombo? = null,

	@field:SerializedName("variantid")
	val variantid: Int? = 0,

	@field:SerializedName("varianttypedescAr")
	val varianttypedescAr: String? = "",

	@field:SerializedName("sizedescAr")
	val sizedescAr: String? = ""

) : Parcelable {

	/**
	 * Writes the fields in constructor order. Numbers and menuOption get a leading 1 or 0 marker,
	 * while strings go straight to writeString, which also accepts null. For example, sizeid = 5
	 * writes 1 then 5, and a null sizeid writes only 0.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		if (sizeid == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(sizeid)
		}
		dest.writeString(varianttypedesc)
		if (preparetime == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeDouble(preparetime)
		}
		if (varianttypeid == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(varianttypeid)
		}
		dest.writeString(packagecode)
		if (parentvariantid == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(parentvariantid)
		}
		dest.writeString(packagename)
		dest.writeString(packageonly)
		if (calories == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeDouble(calories)
		}
		dest.writeString(sizedesc)
		if (price == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeDouble(price)
		}
		// The nested object is written with its own writeToParcel rather than writeParcelable, so
		// no class name is stored. The reader must therefore rebuild it with the MenuOptionCombo
		// creator at exactly this position.
		if (menuOption == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			menuOption.writeToParcel(dest, flags)
		}
		if (variantid == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(variantid)
		}
		dest.writeString(varianttypedescAr)
		dest.writeString(sizedescAr)
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<MenuItemVariantCombo> {
		/**
		 * Reads the constructor arguments by position, in the exact order writeToParcel wrote
		 * them. Adding, removing or reordering a field on only one side shifts every later read.
		 */
		override fun createFromParcel(parcel: Parcel): MenuItemVariantCombo {
			// Nullable values are preceded by a presence flag (0 = null)
			return MenuItemVariantCombo(
				parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
				parcel.readString(),
				parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
				parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
				parcel.readString(),
				parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
				parcel.readString(),
				parcel.readString(),
				parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
				parcel.readString(),
				parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
				parcel.readInt().takeIf { it != 0 }?.let {
					parcelableCreator<MenuOptionCombo>().createFromParcel(
						parcel
					)
				},
				parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
				parcel.readString(),
				parcel.readString()
			)
		}

		/**
		 * Returns an array of nulls for the Parcel framework to fill when it unparcels arrays of
		 * this type.
		 */
		override fun newArray(size: Int): Array<MenuItemVariantCombo?> {
			return arrayOfNulls(size)
		}
	}
}
