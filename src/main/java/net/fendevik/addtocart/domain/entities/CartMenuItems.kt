/*
 * Cart line item that Android can pass between components through a Parcel. writeToParcel and
 * CREATOR.createFromParcel must write and read fields in exactly the same order, because a Parcel
 * stores no field names. Each nullable nested value is preceded by an int flag, 0 for absent and 1
 * for present, and each list is preceded by its element count. Nested types write and read
 * themselves through their own writeToParcel and CREATOR. quantity, totalPrice and status are var,
 * so a cart entry can change in place after it is created.
 */
package net.fendevik.addtocart.domain.entities

import android.os.Parcel
import android.os.Parcelable

data class CartMenuItems(
    var quantity: Int = 1,
    val itemPrice : Double? = null,
    var totalPrice :Double? = null,
    val currency : String? = null,
    val menuItemDetails: MenuItemDetailsV2? = null,
    val selectedMenuItemVariant: JahazMenu = JahazMenu(),
    val selectedSize : Size? = null,
    val selectedPackage : Package? = null,
    val selectedMenuItemChoice: List<Choice> = emptyList(),
    val selectedVariantOptionValue :List<OptionValue> = emptyList(),
    var status :String? = ""

) : Parcelable {

    /**
     * Returns 0 to report that the parceled data holds no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(quantity)
        // With itemPrice 12.5 this writes 1 and then 12.5; with null it writes only 0, and no
        // double follows.
        itemPrice.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeDouble(it)
            }
        }

        totalPrice.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeDouble(it)
            }
        }
        // writeString accepts null itself, so strings need no presence flag.
        dest.writeString(currency)
        menuItemDetails.let {
            if (it == null ) dest.writeInt(0)
            else{
                dest.writeInt(1)
                it.writeToParcel(dest , flags)
            }
        }
        // Written with no flag because this field is non-null and defaults to JahazMenu().
        selectedMenuItemVariant.writeToParcel(dest , flags)

        selectedSize.let {
            if (it == null ) dest.writeInt(0)
            else{
                dest.writeInt(1)
                it.writeToParcel(dest , flags)
            }
        }

        selectedPackage.let {
            if (it ==null) dest.writeInt(0)
            else{
                dest.writeInt(1)
                it.writeToParcel(dest , flags)

            }
        }

        // The count comes first so the reader knows how many Choice entries follow; an empty list
        // writes just 0.
        dest.writeInt(selectedMenuItemChoice.size)
        selectedMenuItemChoice.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeInt(selectedVariantOptionValue.size)
        selectedVariantOptionValue.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeString(status)
    }


    companion object CREATOR : Parcelable.Creator<CartMenuItems> {
        override fun createFromParcel(parcel: Parcel): CartMenuItems {
            val quantity =parcel.readInt()

            val itemPriceFlag = parcel.readInt()
            // Any non-zero flag counts as present, and the double is read only then, which keeps
            // later reads aligned with what writeToParcel wrote.
            val itemPrice = if (itemPriceFlag == 0) null else parcel.readDouble()

            val totalPriceFlag = parcel.readInt()
            val totalPrice = if (totalPriceFlag == 0) null else parcel.readDouble()


            val currency = parcel.readString()

            val menuItemDetailsFlag = parcel.readInt()
            val menuItemDetails = if (menuItemDetailsFlag == 0) null else MenuItemDetailsV2.CREATOR.createFromParcel(parcel)

            // Read unconditionally to mirror the unflagged write.
            val selectedMenuItemVariant = JahazMenu.CREATOR.createFromParcel(parcel)

            val selectedSizeFlag = parcel.readInt()
            val selectedSize = if (selectedSizeFlag == 0) null else Size.CREATOR.createFromParcel(parcel)

            val selectedPackageFlag = parcel.readInt()
            val selectedPackage = if (selectedPackageFlag == 0) null else Package.CREATOR.createFromParcel(parcel)

            val selectedMenuItemChoiceSize = parcel.readInt()
            // The count both sizes the list and bounds the loop; a count of 3 reads exactly three
            // Choice objects.
            val selectedMenuItemChoice = ArrayList<Choice>(selectedMenuItemChoiceSize)
            repeat(selectedMenuItemChoiceSize) {
                selectedMenuItemChoice.add(Choice.CREATOR.createFromParcel(parcel))
            }

            val selectedVariantOptionValueSize = parcel.readInt()
            val selectedVariantOptionValue = ArrayList<OptionValue>(selectedVariantOptionValueSize)
            repeat(selectedVariantOptionValueSize) {
                selectedVariantOptionValue.add(OptionValue.CREATOR.createFromParcel(parcel))
            }
            val status = parcel.readString()

            return CartMenuItems(
                quantity = quantity,
                itemPrice = itemPrice,
                totalPrice = totalPrice,
                currency = currency,
                menuItemDetails = menuItemDetails,
                selectedMenuItemVariant = selectedMenuItemVariant,
                selectedSize= selectedSize,
                selectedPackage = selectedPackage,
                selectedMenuItemChoice = selectedMenuItemChoice,
                selectedVariantOptionValue = selectedVariantOptionValue,
                status = status
            )
        }

        /**
         * Supplies a null-filled array of the requested size when the framework needs an array of
         * this type.
         */
        override fun newArray(size: Int): Array<CartMenuItems?>{ return arrayOfNulls(size) }

    }


}
