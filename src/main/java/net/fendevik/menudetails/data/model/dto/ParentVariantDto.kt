package net.fendevik.menudetails.data.model.dto

import com.google.gson.annotations.SerializedName

import net.fendevik.menudetails.domain.model.ParentVariant

data class ParentVariantDto(
    @SerializedName(value = "variantOptionId")
    val variantOptionId: String? = null,
    @SerializedName(value = "variantOptionName")
    val variantOptionName: String? = null,
    @SerializedName(value = "variantOptionValues")
    val subVariantOptionDtos: List<SubVariantOptionDto>? = null
) {
    /**
     * Children are mapped first, so OptionValueComparator sorts domain options. For example,
     * prices 3.0, 1.5 and 2.0 come out as 1.5, 2.0 and 3.0.
     */
    fun toDomainModel(): ParentVariant {
        return ParentVariant(
            id = variantOptionId ?: "",
            variantOptionName ?: "",
            subVariantOptionDtos?.map { it.toDomainModel() }?.sortedWith(OptionValueComparator())
                ?: emptyList()
        )
    }
}
