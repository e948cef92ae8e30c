package net.fendevik.menudetails.data.model.dto

import com.google.gson.annotations.SerializedName

import net.fendevik.menudetails.domain.model.SelectedOptionValue

data class SelectedOptionValueDto(
    @SerializedName(value = "id")
    private val id: String? = null,
    @SerializedName(value = "variantOptionId", alternate = ["varaintOptionId"])
    val variantOptionId: String? = null,
    @SerializedName(value = "variantName")
    private val variantName: String? = null,
    @SerializedName(value = "sizeId")
    val sizeId: String? = null,
    @SerializedName(value = "sizeName")
    private val sizeName: String? = null,
    @SerializedName(value = "varaintOptionName")
    private val variantOptionName: String,
    @SerializedName(value = "varaintOptionValueId")
    val variantOptionValueId: String,
    @SerializedName(value = "varaintOptionValueName")
    val variantOptionValueName: String,
) {
    /**
     * Only id, option id, variant name and size fields go to the domain model, each null becoming
     * "", so a missing sizeId yields sizeId "".
     */
    fun toDomainModel(): SelectedOptionValue {
        return SelectedOptionValue(
            id = id ?: "",
            variantOptionId = variantOptionId ?: "",
            variantName = variantName ?: "",
            sizeId = sizeId ?: "",
            sizeName = sizeName ?: "",
        )
    }
}
