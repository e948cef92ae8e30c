package net.fendevik.menudetails.data.model.dto

import com.google.gson.annotations.SerializedName

import net.fendevik.menudetails.domain.model.SubVariantOption

data class SubVariantOptionDto(
    @SerializedName(value = "variantOptionValueId")
    val variantOptionValueId: String? = null,
    @SerializedName(value = "variantOptionValueName")
    val variantOptionValueName: String? = null,
    @SerializedName(value = "price")
    var price: Double? = null,
    @SerializedName(value = "calories")
    var calories: Double? = null,
    private val parentVariantOptions: List<ParentVariantDto>? = null,
    var variantModifier: List<MenuItemModifierDto>? = null
) {
    /**
     * Missing price or calories become 0.0, so an unpriced option sorts before priced ones: prices
     * null and 2.5 give 0.0 then 2.5.
     */
    fun toDomainModel(): SubVariantOption {
        return SubVariantOption(
            variantOptionValueId = variantOptionValueId ?: "",
            variantOptionValueName = variantOptionValueName ?: "",
            variantModifier = variantModifier?.map { it.toMenuItemModifier() } ?: emptyList(),
            price ?: 0.0,
            calories ?: 0.0
        )
    }
}
