/*
 * Holds one menu entry parsed from JSON, where any field may be missing, and maps it to the domain
 * MenuItem; Parcelize makes it Parcelable.
 */
package net.fendevik.menu.data.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import net.fendevik.menu.domain.model.MenuItem

@Parcelize
data class MenuItemDto(
    @SerializedName("itemType")
    val itemType: String? = null,
    @SerializedName("itemId")
    val itemId: String? = null,
    @SerializedName("itemName")
    val itemName: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("price")
    val price: Double? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("scheduleFlag")
    val scheduleFlag: Boolean? = null,
    @SerializedName("categoryId")
    val categoryId: String? = null,
    @SerializedName("categoryIndex")
    val categoryIndex: String? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("categoryName")
    val categoryName: String? = null
): Parcelable {

    /**
     * Returns null when the entry cannot be identified, so a caller using mapNotNull drops it;
     * otherwise each absent optional field gets a neutral default.
     */
    fun toMenuItem() : MenuItem? {
        // itemId and categoryId are the only required fields, e.g. an entry with itemId "12" but
        // no categoryId yields null.
        val itemId = this.itemId ?: return null
        val categoryId = this.categoryId ?: return null
        // Missing strings become empty, a missing price becomes 0.0 and a missing scheduleFlag
        // becomes false.
        return MenuItem(
            itemType = this.itemType ?: "",
            itemId = itemId,
            itemName = this.itemName ?: "",
            description = this.description ?: "",
            price = this.price ?: 0.0,
            imageUrl = this.imageUrl ?: "",
            scheduleFlag = this.scheduleFlag ?: false,
            categoryId = categoryId,
            categoryIndex = this.categoryIndex ?: "",
            currency = this.currency ?: "",
            categoryName = this.categoryName ?: "",
        )
    }
}
