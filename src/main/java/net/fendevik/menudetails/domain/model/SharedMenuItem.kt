/*
 * Stores a shared menu item as a Room row and as JSON.
 */
package net.fendevik.menudetails.domain.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Each item id and partner id pair is one row, so one item may be stored for several partners.
 */
@Entity(tableName = "shared_menu_items",
    primaryKeys = ["menu_item_id", "partner_id"])
/**
 * SerializedName renames fields only for Gson; kotlinx serialization uses the property names.
 */
@Serializable
data class SharedMenuItem(
    @ColumnInfo(name = "menu_item_id")
    @SerializedName("id") val menuItemId : String = "",
    @ColumnInfo(name = "partner_id")
    @SerializedName("partnerLocationId") val partnerId : String = "",
    @ColumnInfo(name = "partner_type")
    @SerializedName("partnerType") val partnerType : Int = 1
)
