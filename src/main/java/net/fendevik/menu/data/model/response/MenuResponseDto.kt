/*
 * Holds the menu response that Gson builds from JSON and turns it into the domain MenuResponse. It
 * also writes itself to an Android Parcel by hand: first the status string, then each list as a
 * count followed by its elements. MenuResponseDtoCreator reads these back in the same order, so
 * any change to the writer needs the same change in the reader.
 */
package net.fendevik.menu.data.model.response

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.fendevik.menu.domain.model.ComboItem
import net.fendevik.menu.domain.model.MenuItemV2
import net.fendevik.menu.domain.model.MenuResponse

data class MenuResponseDto(
    @SerializedName("branchOpenStatus") val branchOpenStatus: String? = null,
    @SerializedName("menuMobileList") val menuMobileList: List<MenuItemV2> = emptyList(),
    @SerializedName("menuComboList") val menuComboList: List<ComboItem> = emptyList()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuResponseDto> =
            MenuResponseDtoCreator()
    }

    /**
     * Only a null status is replaced, with "", so a null status and an empty one look the same to
     * the domain. The lists go through unchanged.
     */
    fun toMenuResponse(): MenuResponse {
        return MenuResponse(
            branchOpenStatus = branchOpenStatus ?: "",
            menuMobileList = menuMobileList,
            menuComboList = menuComboList
        )
    }

    class MenuResponseDtoCreator : Parcelable.Creator<MenuResponseDto> {
        override fun createFromParcel(parcel: Parcel): MenuResponseDto {
            // Each List(n) reads the count written just before its list, then reads n elements in
            // a row. For example, a count of 2 makes the item creator read two items before the
            // combo count is read.
            return MenuResponseDto(
                branchOpenStatus = parcel.readString(),
                menuMobileList = List(parcel.readInt()) { MenuItemV2.CREATOR.createFromParcel(parcel) },
                menuComboList = List(parcel.readInt()) { parcelableCreator<ComboItem>().createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<MenuResponseDto?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(branchOpenStatus)
        // The size has to come before the elements, because the reader has no other way to know
        // how many to read.
        dest.writeInt(menuMobileList.size)
        menuMobileList.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(menuComboList.size)
        menuComboList.forEach { it.writeToParcel(dest, flags) }
    }
}
