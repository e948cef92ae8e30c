package net.fendevik.menudetails.data.model.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.core.shareddata.remote.model.MappingException
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.extensions.formatCurrencyPrice
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.menudetails.domain.model.MenuItemDetails
import net.fendevik.menudetails.domain.model.MenuItemModifier
import net.fendevik.menudetails.domain.model.NestedParentVariantOption
import net.fendevik.menudetails.domain.model.ParentVariant
import net.fendevik.menudetails.domain.model.SubNestedVariantOption

data class MenuItemDetailsDto(
    @SerializedName("itemId") private val itemId: String? = null,
    @SerializedName("itemName") private val itemName: String? = null,
    @SerializedName("description") private val description: String? = null,
    @SerializedName("image") private val image: String? = null,
    @SerializedName("price") private val price: Double? = null,
    @SerializedName("variantName") private val variantName: String? = null,
    @SerializedName("isLiveOrder") private val isLiveOrder: Boolean? = null,
    @SerializedName("isScheduling") private val isScheduling: Boolean? = null,
    @SerializedName("isPickedUp") private val isPickedUp: Boolean? = null,
    @SerializedName("preparationTimeInMinutes") private val preparationTimeInMinutes: Int? = null,
    @SerializedName("metadataHolder") private val metadataHolder: MetadataHolderDto? = null,
    @SerializedName("tags") private val tags: List<MenuItemTagDto>? = null,
    @SerializedName("markAsIds") private val markAsIds: List<String>? = null,
    @SerializedName("variants") private val variants: List<MenuItemVariantDto>? = null,
    @SerializedName("modifiers") private val modifiers: List<MenuItemModifierDto>? = null,
    @SerializedName("variantOptions") private val variantOptions: List<ParentVariantDto>? = null,
) {


    /**
     * The two currency arguments are passed only to the nested option tree builder, where they
     * format display prices.
     */
    @Throws(MappingException::class)
    fun toDomainModel(currency: String, currencyPrice: CurrencyFormatter): MenuItemDetails {


        // Flat list of parent variant options, filled from the matching variants;
        // left empty when the remote flag is on
        val parentVariantTypesList: List<ParentVariant> =
            if (FeatureFlags.isRemoteFeature06) {
                emptyList()
            } else {
                // Each child is a DTO object changed in place: its modifiers are always replaced
                // by those of the matching variant, while price and calories below are filled only
                // when missing.
                variantOptions.orEmpty().map { parent ->
                    (parent.subVariantOptionDtos.orEmpty()).map { child ->
                        child.variantModifier = findVariantModifiers(
                            sizeId = child.variantOptionValueId.orEmpty(),
                            variantId = parent.variantOptionId.orEmpty()
                        )
                        // A zero price counts as missing. Example: a child priced 0.0 whose option
                        // matches a variant priced 4.5 gets 4.5; with no matching variant it
                        // becomes null.
                        if (child.price == null || child.price == 0.0) {
                            child.price = findVariantPrice(
                                sizeId = child.variantOptionValueId.orEmpty(),
                                variantId = parent.variantOptionId.orEmpty()
                            )
                        }
                        // Calories follow the same rule and come from the matching variant's
                        // metadataHolder.
                        if (child.calories == null || child.calories == 0.0) {
                            child.calories = findMetadataValue(
                                sizeId = child.variantOptionValueId.orEmpty(),
                                variantId = parent.variantOptionId.orEmpty()
                            )
                        }
                        // The list built by this inner map is not kept; only the writes to each
                        // child carry over.
                        child
                    }
                    // Runs after the children are filled, so the conversion sees the looked-up
                    // values.
                    parent.toDomainModel()
                }
            }

        // itemId is the only field whose absence throws; the others fall back to empty, zero or
        // false. Variants are sorted by price, lowest first, and the nested tree is built from the
        // first variant option only, or from a default ParentVariantDto when there is none.
        return MenuItemDetails(
            itemId = itemId ?: throw MappingException(),
            itemName = itemName.orEmpty(),
            description = description.orEmpty(),
            image = image.orEmpty(),
            price = price ?: 0.0,
            variantName = variantName.orEmpty(),
            isLiveOrder = isLiveOrder ?: false,
            isScheduling = isScheduling ?: false,
            isPickedUp = isPickedUp ?: false,
            preparationTimeInMinutes = preparationTimeInMinutes ?: 0,
            metadataHolder = metadataHolder?.toMetadataHolder(),
            tagsList = tags.orEmpty().map { it.toMenuItemTag() },
            markAsIds = markAsIds.orEmpty(),
            variantsList = variants.orEmpty().map { it.toMenuItemVariant() }
                .sortedWith(ItemOrderComparator()).toMutableList(),
            modifiersList = modifiers.orEmpty().map { it.toMenuItemModifier() }.toMutableList(),
            parentVariantTypesListForUI = parentVariantTypesList,
            nestedParentVariantOption = buildVariantGroup(
                variantOptions?.firstOrNull() ?: ParentVariantDto(),
                currency = currency,
                currencyPrice = currencyPrice
            )
        )
    }

    /**
     * Returns the modifiers of the first variant that has one selected entry with this sizeId and
     * one with this variantOptionId; the two tests may be met by different entries. Example: a
     * variant selecting an entry with variantOptionId "size" and sizeId "L" matches ("L", "size").
     * No match yields an empty list.
     */
    private fun findVariantModifiers(
        sizeId: String,
        variantId: String
    ): List<MenuItemModifierDto> {
        return variants.orEmpty()
            .find { vr ->
                vr.selectedOptionValues.orEmpty()
                    .any { optionValue -> optionValue.sizeId == sizeId } &&
                        vr.selectedOptionValues.orEmpty()
                            .any { optionValue -> optionValue.variantOptionId == variantId }
            }?.modifiers.orEmpty()
    }

    /**
     * Uses the same match as findVariantModifiers; null when no variant matches or its price is
     * absent.
     */
    private fun findVariantPrice(
        sizeId: String,
        variantId: String
    ): Double? {
        return variants.orEmpty()
            .find { vr ->
                vr.selectedOptionValues.orEmpty()
                    .any { optionValue -> optionValue.sizeId == sizeId } &&
                        vr.selectedOptionValues.orEmpty()
                            .any { optionValue -> optionValue.variantOptionId == variantId }
            }?.price
    }

    /**
     * Same match again; null when no variant matches or it has no metadataHolder or calories.
     */
    private fun findMetadataValue(
        sizeId: String,
        variantId: String
    ): Double? {
        return variants.orEmpty()
            .find { vr ->
                vr.selectedOptionValues.orEmpty()
                    .any { optionValue -> optionValue.sizeId == sizeId } &&
                        vr.selectedOptionValues.orEmpty()
                            .any { optionValue -> optionValue.variantOptionId == variantId }
            }?.metadataHolder?.calories
    }

    /**
     * Builds the top option level: one child per sub-option of the given parent that some variant
     * selects, each carrying that variant's price, calories and modifiers plus the deeper levels
     * from buildVariantGroups, which starts after index 0 because this parent is the first entry
     * of variantOptions.
     */
    private fun buildVariantGroup(
        variantOption: ParentVariantDto,
        currency: String,
        currencyPrice: CurrencyFormatter
    ): NestedParentVariantOption {
        val parentId = variantOption.variantOptionId.orEmpty()
        val parentName = variantOption.variantOptionName.orEmpty()

        val validVariants = variants.orEmpty()
        // Keep only the sub-options that some variant actually selects
        val validSubOptions = variantOption.subVariantOptionDtos.orEmpty().filter { subOption ->
            validVariants.any { variantDto ->
                variantDto.selectedOptionValues.orEmpty().any {
                    // Matching is by value id alone; the option id of the selected entry is not
                    // compared.
                    it.variantOptionValueId == subOption.variantOptionValueId
                }
            }
        }

        val childOptions = validSubOptions.map { subOption ->
            // Find the variant corresponding to this sub-option
            val matchingVariant = validVariants.find { variantDto ->
                variantDto.selectedOptionValues.orEmpty().any {
                    // When several variants select this value, the first in list order supplies
                    // price, calories and modifiers.
                    it.variantOptionValueId == subOption.variantOptionValueId
                }
            }

            val valId = subOption.variantOptionValueId.orEmpty()
            val valName = subOption.variantOptionValueName.orEmpty()

            // validSubOptions guarantees a matching variant, so 0.0 appears only when that variant
            // lacks the value.
            val price = matchingVariant?.price ?: 0.0
            val calories = matchingVariant?.metadataHolder?.calories ?: 0.0
            // Fetch modifiers explicitly attached to THIS combination ID
            val modifiers = findModifierIds(
                matchingVariant?.variantId.orEmpty(),
                variantOption.variantOptionId.orEmpty(),
                subOption.variantOptionValueId.orEmpty()
            )

            // Build the next variant option levels from the full variants list
            val nestedGrandChildren = buildVariantGroups(
                variants = variants.orEmpty(), // Pass ALL items, not filtered
                variantOptionID = variantOption.variantOptionId.orEmpty(),
                variantOptionValueID = subOption.variantOptionValueId.orEmpty(),
                variantOptionIndex = 0,
                currency = currency,
                currencyPrice = currencyPrice
            )

            // Format the prices
            SubNestedVariantOption(
                variantOptionValueId = valId,
                variantOptionValueName = valName,
                variantModifier = modifiers,
                price = price,
                calories = calories,
                nestedParentVariantOptions = nestedGrandChildren
            ).withFormattedPrices(currency, currencyPrice)
        }.toMutableSet()

        // childOptions is a set, so children that are equal under SubNestedVariantOption's
        // equality collapse into one.
        return NestedParentVariantOption(
            variantOptionId = parentId,
            variantOptionName = parentName,
            subVariantOption = childOptions
        )
    }

    /**
     * Builds the single option level that follows variantOptionIndex from the variants holding
     * both the value chosen on the previous level and a value of this level, then recurses with
     * this level's index. Example with options [Size, Crust, Sauce]: called with (Size, L, 0) it
     * builds Crust; a variant selecting Size:L and Crust:Thin adds Thin and recurses with (Crust,
     * Thin, 1) to build Sauce, while a variant selecting Size:M and Crust:Thin is skipped.
     */
    private fun buildVariantGroups(
        variants: List<MenuItemVariantDto>,
        variantOptionID: String,
        variantOptionValueID: String,
        variantOptionIndex: Int,
        currency: String,
        currencyPrice: CurrencyFormatter
    ): Set<NestedParentVariantOption>? {
        // forEachIndexed is inline, so the return inside ends the whole function at the first
        // index past variantOptionIndex.
        this.variantOptions?.forEachIndexed { index, nestedParent ->
            val subNestedVariantOptionsList = mutableListOf<MenuItemVariantDto>()

            // Only the first variant option after the current level is built
            if (index > variantOptionIndex) {
                // One parent node per level, created by the first variant that qualifies and
                // reused for the rest.
                var nestedParentVariantOptions: NestedParentVariantOption? = null
                var isParentCreated = false

                variants.forEach { variantDto ->
                    var conditionCount = 0
                    // The count reaches 2 when a variant holds both the previously chosen value
                    // and a value of this level. The entry of this level is the one recorded.
                    for (sizeDto in variantDto.selectedOptionValues.orEmpty()) {
                        // Whether this option is the one selected on the previous level
                        val isExactSubPath = sizeDto.variantOptionId == variantOptionID &&
                                sizeDto.variantOptionValueId == variantOptionValueID

                        // Count options of this level or of the selected path
                        if (sizeDto.variantOptionId == nestedParent.variantOptionId || isExactSubPath)
                            conditionCount++

                        if (conditionCount == 2) {
                            // If the second counted entry is the path entry, this level's entry
                            // lies earlier in the list and is looked up; otherwise the current
                            // entry is this level's. Example: [Crust:Thin, Size:L] reaches 2 on
                            // Size:L and looks up Crust:Thin.
                            val levelDto = if (isExactSubPath) variantDto.selectedOptionValues.orEmpty()
                                .firstOrNull { it.variantOptionId == nestedParent.variantOptionId } ?: sizeDto else sizeDto
                            // This list is passed to the recursive call below while still growing,
                            // so that call sees only the variants matched at this level up to and
                            // including the current one.
                            subNestedVariantOptionsList.add(variantDto)

                            if (!isParentCreated) {
                                nestedParentVariantOptions = NestedParentVariantOption(
                                    variantOptionId = nestedParent.variantOptionId.orEmpty(),
                                    variantOptionName = nestedParent.variantOptionName.orEmpty(),
                                    subVariantOption = mutableSetOf()
                                )
                                isParentCreated = true
                            }

                            // Each qualifying variant hands its option to replaceOption, so
                            // several variants can contribute to the same level.
                            nestedParentVariantOptions?.let { parentVariantOption ->
                                parentVariantOption.replaceOption(
                                    SubNestedVariantOption(
                                        variantOptionValueId = levelDto.variantOptionValueId,
                                        variantOptionValueName = levelDto.variantOptionValueName,
                                        baseVariantId = variantDto.variantId.orEmpty(),
                                        price = variantDto.price ?: 0.0,
                                        calories = variantDto.metadataHolder?.calories ?: 0.0,
                                        variantModifier = findModifierIds(
                                            variantDto.variantId.orEmpty(),
                                            levelDto.variantOptionId.orEmpty(),
                                            levelDto.variantOptionValueId
                                        ),
                                        // Recurse into the following variant option level
                                        nestedParentVariantOptions = buildVariantGroups(
                                            variants = subNestedVariantOptionsList,
                                            variantOptionID = nestedParent.variantOptionId.orEmpty(),
                                            variantOptionValueID = levelDto.variantOptionValueId,
                                            variantOptionIndex = index,
                                            currency = currency,
                                            currencyPrice = currencyPrice
                                        )
                                    ).withFormattedPrices(currency, currencyPrice)
                                )
                            }
                            // Stops reading this variant's entries once it has qualified, so it is
                            // added at most once.
                            break
                        }
                    }
                }

                // null when no variant qualified for this level.
                return nestedParentVariantOptions?.let { mutableSetOf(it) }
            }
        }

        // Reached when no option follows variantOptionIndex, which ends the recursion at the last
        // level, or when variantOptions is null.
        return null
    }

    /**
     * Returns the domain modifiers of the variant with exactly this variantId that also selects
     * the given value id and some entry of the given option id; empty when none matches.
     */
    private fun findModifierIds(
        variantId: String,
        parentVariantId: String,
        supVariantId: String
    ): List<MenuItemModifier> {
        return variants.orEmpty().find { variantDto ->
            variantDto.selectedOptionValues.orEmpty()
                .any { optionValue -> optionValue.variantOptionValueId == supVariantId } &&
                    variantDto.selectedOptionValues.orEmpty()
                        .any { optionValue -> optionValue.variantOptionId == parentVariantId } &&
                    variantDto.variantId == variantId
        }
            ?.modifiers.orEmpty().map { it.toMenuItemModifier() }
    }

    private fun formatPrice(
        price: Double,
        currency: String,
        currencyPrice: CurrencyFormatter
    ): String {
        return formatCurrencyPrice(
            currencyPrice,
            price = price,
            currency = currency
        )
    }

    /**
     * Mutates the receiver and returns it, so formatting can be chained onto the node's
     * construction; modifier option prices are formatted too.
     */
    private fun SubNestedVariantOption.withFormattedPrices(
        currency: String,
        currencyPrice: CurrencyFormatter
    ): SubNestedVariantOption {
        this.priceWithCurrencyPrice = formatPrice(this.price, currency, currencyPrice)
        this.applyModifierPrices(currency, currencyPrice)
        return this
    }

    /**
     * Writes a formatted price into every option of every modifier, changing those objects in
     * place.
     */
    private fun SubNestedVariantOption.applyModifierPrices(
        currency: String,
        currencyPrice: CurrencyFormatter
    ) {
        if (this.variantModifier.isNotEmpty()) {
            this.variantModifier.forEach { modifier ->
                modifier.modifierOptions.forEach { option ->
                    option.priceWithCurrencyPrice = formatPrice(option.price, currency, currencyPrice)
                }
            }
        }
    }

}
