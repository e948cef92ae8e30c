package net.fendevik.menu.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A combo meal as the menu and combo-details responses give it (Gson fills the fields by name;
 * a missing key keeps its null default). restaurantId is set by the app once the combo is opened
 * from a restaurant's menu.
 */
@Parcelize
data class ComboItem(
    var comboId: String? = null,
    var comboName: String? = null,
    var nameEn: String? = null,
    var nameAr: String? = null,
    var descriptionEn: String? = null,
    var descriptionAr: String? = null,
    var categoryId: String? = null,
    var categoryNameEn: String? = null,
    var categoryNameAr: String? = null,
    var price: Double? = null,
    var currency: String? = null,
    var image: String? = null,
    var imageUrl: String? = null,
    var minimumQty: Int? = null,
    var maximumQty: Int? = null,
    var restaurantId: Int? = null,
    var restaurantName: String? = null,
) : Parcelable
