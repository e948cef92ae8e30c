package net.fendevik.feature.menu

class MenuItemVariant(
    val metadataHolder: OptionGroup,
    val modifiers: List<OptionGroup>,
    val price : Double,
    val selectedOptionValues: List<SelectedOptionValue>,
    private val variantId:String,
    val variantName:String
){
    /**
     * variantId stays private; this getter is its only outside read access.
     */
    fun getVariantId():String = variantId
}
