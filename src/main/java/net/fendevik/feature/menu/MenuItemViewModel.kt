/*
 * Drives a menu item detail screen. onEvent receives each user event, loads the product through
 * ProductFlowLambda and rewrites the immutable MenuItemDetailsState held in uiState. Choosing a
 * variant, size or nested variant swaps the modifier groups tied to the previous choice for those
 * of the new one, and resets offerPrice, calories and calorieStep from that choice. Every change
 * to a selection or to the quantity then runs updateTotalPrice followed by updateCalorieState,
 * which re-derive the price, the first unfilled modifier group and the calorie totals from the
 * current modifier list. Currency, quantity and price totals also live in separate Compose state
 * holders that these two methods read and write.
 */
package net.fendevik.feature.menu

import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.core.cache.domain.repository.CacheRepository
import net.fendevik.core.common.extensions.replaceWhen
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.ui.currency.CurrencyFormatter

/**
 * Internal members can be reached by ProductFlowLambda and AddItemToCartAction, which both receive
 * this instance.
 */
open class MenuItemViewModel internal constructor(
    internal val menuItemDetailsRepository: RemoteMenuDataSource,
    internal val currencyPrice: CurrencyFormatter,
    private val shareHandler: MenuEventMarker,
    fendevikFeatureFlags: FeatureFlagSource,
    internal val cartRepository: CacheRepository,
    internal val storeMenuLogEventsUseCase: StoreMenuLogEventsUseCase,
) : ViewModel() {

    /**
     * Both feature flags are read once at construction, and a null answer from the flag source
     * counts as disabled.
     */
    internal val uiState = MutableStateFlow(
        MenuItemDetailsState(
            isSharedMenuItemEnabled = fendevikFeatureFlags.isShareMenuItemEnabled() ?: false,
            isNestedVariantsEnabled = fendevikFeatureFlags.isNestedVariantsEnabled() ?: false
        ),
    )
    /**
     * Number of items ordered; updateTotalPrice multiplies the per-item total by it.
     */
    internal val quantityState = mutableIntStateOf(1)
    /**
     * Holds the currency from GetMenuItemDetails, which is used to format totalItemPrice and to
     * reload the product on CloseEvent.
     */
    private val notesState = mutableStateOf("")
    /**
     * Set to the selected nested variant's baseVariantId, or to an empty string when that variant
     * has none.
     */
    internal val noteState = mutableStateOf("")
    private val selectedFlow = MutableStateFlow<UINestedParentVariantOption?>(null)
    /**
     * Comma-separated ids of the selected nested variants; selectedVariantsTitle shows it only
     * when the state has nested variants.
     */
    internal val summaryState = mutableStateOf("")
    internal val totalPriceState = mutableDoubleStateOf(0.0)
    /**
     * calories and calorieStep are the base values of the current size or nested variant, and
     * updateCalorieState uses them as its base.
     */
    internal var calories: Double = 0.0
    internal var calorieStep: Int = 0
    private val caloriesState = mutableIntStateOf(0)
    private val calorieTotalState = mutableIntStateOf(0)
    /**
     * Price times quantity summed over every modifier option, recomputed on each updateTotalPrice
     * call.
     */
    private var subtotal: Double = 0.0
    /**
     * Base price of the current size or nested variant and the starting point for computeTotal.
     */
    internal var offerPrice: Double = 0.0

    private suspend fun loadProductFlow(restaurantId: String, branchId: String, productId: String, currency: String) =
        ProductFlowLambda(this, restaurantId, branchId, productId, currency)()

    @Suppress("CyclomaticComplexMethod", "NestedBlockDepth", "CognitiveComplexMethod", "ElseExpression")
    fun onEvent(event: MenuEvent) {
        when (event) {
            is GetMenuItemDetails -> {
                val product = event.productId
                val branch = event.restaurant.id
                val branchId = event.restaurant.branchId
                val currency = event.currency
                notesState.value = currency
                // The load runs in a coroutine, and the uiState update below does not wait for it
                // to finish.
                viewModelScope.launch { loadProductFlow(branch, branchId, product, currency) }
                uiState.update {
                    it.copy(
                        restaurant = event.restaurant,
                        productId = event.productId
                    )
                }
            }

            is MenuVariantTypeChange -> setRestaurant(event.menuVariantType)
            is MenuSizeChanged -> applyCart(event.menuVariantSize)
            is MenuItemQuantityChanged -> {
                // Calories are not multiplied by quantity, so updateCalorieState still reports
                // per-item values here.
                quantityState.value = event.quantity
                updateTotalPrice()
                updateCalorieState()
            }

            is ScrollToIncompleteGroup -> {
                // Points the screen at the first group whose options fall short of its minimum, or
                // at null when every group is complete.
                uiState.update {
                    it.copy(
                        addToCartClicked = true,
                        menuSectionIndex = firstIncompleteGroup()
                    )
                }
            }

            is AddToCartClicked -> {
                // Without loaded details or a stored restaurant, the click does nothing.
                val products = uiState.value.menuItemDetails?.content ?: return
                val restaurant = uiState.value.restaurant ?: return
                // General modifiers and Variant groups are passed to the cart action separately.
                val modifiers = uiState.value.menuModifierList.filterByType(
                    ModifierType.General
                )
                val parentVariants = uiState.value.menuModifierList.filterByType(
                    ModifierType.Variant
                )
                viewModelScope.launch {
                    AddItemToCartAction(this@MenuItemViewModel, products, modifiers, parentVariants, restaurant)()
                }
            }

            is MenuItemDetailArgs -> {
                shareHandler.shareMenuItem(event)
            }

            is CloseEvent -> {
                // Reloads the product with the restaurant, product id and currency saved by the
                // last GetMenuItemDetails, and does nothing if no restaurant was stored.
                val restaurant = uiState.value.restaurant ?: return
                val productId = uiState.value.productId
                val id = restaurant.id
                val branchId = restaurant.branchId
                val currency = notesState.value
                notesState.value = currency
                viewModelScope.launch {
                    loadProductFlow(id, branchId, productId, currency)
                }
            }

            is UpdateNestedVariantSelection -> {
                val selectedVariantId = event.selectedVariantId
                val content = uiState.value.menuItemDetails?.content ?: return
                // If details, nested options or a selected item are missing, the event returns
                // early and leaves the state unchanged.
                val items = content.nestedParentVariantOption
                    ?.markSelectedById(selectedVariantId)
                    ?: return

                val selectedItem = items.findSelectedItem() ?: return
                selectedItem.menuModifiersForVariant.selectDefaultOptions()

                // Modifiers added by the previous nested choice are read before the update so they
                // can be dropped, and the new variant's modifiers go in front of the groups that
                // remain.
                val currentModifiers = uiState.value.selectedNestedModifierList
                val existingModifiers = uiState.value.menuModifierList
                    .filterNot { modifier ->
                        currentModifiers.any { it.id == modifier.id }
                    }

                val newModifiers = selectedItem.menuModifiersForVariant

                uiState.update {
                    it.copy(
                        menuItemDetails = if (it.menuItemDetails != null) {
                            MenuItemDetailsResponse(
                                content = content.copy(
                                    nestedParentVariantOption = items
                                )
                            )
                        } else {
                            it.menuItemDetails
                        },
                        menuModifierList = newModifiers + existingModifiers,
                        selectedNestedModifierList = newModifiers
                    )
                }

                // Price, calories and burn rate now come from the chosen nested variant, so the
                // two recalculations below use them.
                offerPrice = selectedItem.price
                calories = selectedItem.calories.value
                calorieStep = selectedItem.calories.burnRateInMinutes
                noteState.value = selectedItem.baseVariantId.orEmpty()
                summaryState.value =
                    items.collectSelectedIds()
                        .joinToString(", ")
                selectedFlow.update { items }
                updateTotalPrice()
                updateCalorieState()
            }

            is ModifierOptionClicked -> {
                val item = event.menuItemModifier
                // In a radio group the clicked option gets 1 and all others get 0, except that
                // clicking an already selected option in an optional group clears it. In a
                // required group, clicking the selected option keeps it at 1.
                if (item.isRadioButton) {
                    val isRadioBtnSelected = event.modifierOption.quantity != 0
                    val canBeUnselected = !item.isRequired
                    val updatedOptions = item.modifierOptions.map {
                        it.copy(
                            quantity = if (
                                it.id == event.modifierOption.id &&
                                (!isRadioBtnSelected || !canBeUnselected)
                            ) {
                                1
                            } else {
                                0
                            }
                        )
                    }
                    val newList = replaceOptions(item, updatedOptions)
                    uiState.update { it.copy(menuModifierList = newList) }
                } else {
                    // Outside radio groups, only the clicked option is toggled between 0 and 1.
                    toggleOption(item, event.modifierOption)
                }
                updateTotalPrice()
                updateCalorieState()
            }

            is ModifierOptionStepperChanged -> {
                adjustQuantity(
                    stepperClick = event.stepperClickType,
                    item = event.menuItemModifier,
                    option = event.modifierOption,
                )
            }
        }
    }

    /**
     * Title of the current selection: the nested variants summary when the state has nested
     * variants, otherwise "variant , size" when both names are present, or an empty string.
     */
    fun selectedVariantsTitle(): String {
        val variantName = uiState.value.selectedVariant?.variantOptionName.orEmpty()
        val sizeName = uiState.value.selectedSize?.variantOptionName.orEmpty()
        // The nested summary wins whenever hasNestedVariants is true, even if it is an empty
        // string.
        val nestedSummary = summaryState.value.takeIf { uiState.value.hasNestedVariants }
        return nestedSummary
            ?: if (variantName.isNotBlank() && sizeName.isNotBlank()) "$variantName , $sizeName" else ""
    }

    internal fun updateTotalPrice() {
        // Two options priced 1.5 with quantities 2 and 1 give a subtotal of 4.5.
        subtotal = uiState.value.menuModifierList.sumOf { item ->
            item.modifierOptions.sumOf {
                it.price * it.quantity
            }
        }
        // With offerPrice 10, no size price, a subtotal of 4.5 and a quantity of 2, the total is
        // (10 + 4.5) × 2 = 29.0.
        totalPriceState.value = (
            computeTotal(
                base = offerPrice,
                onAdd = uiState.value.selectedSize?.price,
                subtotal = subtotal
            ) * quantityState.value
            )
        uiState.update {
            it.copy(
                totalItemPrice = formatPriceWithCurrency(
                    totalPriceState.value,
                    currencyPrice,
                    notesState.value,
                    null
                ),
                menuSectionIndex = firstIncompleteGroup(),
                addToCartClicked =
                !(
                    firstIncompleteGroup() == null &&
                        !hasUnmetRequirement()
                    ),
                canAddItemToCartSuccessfully =
                firstIncompleteGroup() == null &&
                    !hasUnmetRequirement()
            )
        }
    }

    /**
     * The add-on replaces base only when it is set, non-zero and differs from base, and subtotal
     * is then added. For example, base 10, add-on 12 and subtotal 3 give 15, while an add-on that
     * is null, 0 or 10 gives 13.
     */
    private fun computeTotal(base: Double, onAdd: Double?, subtotal: Double): Double {
        val addOn = onAdd ?: 0.0
        return if (base == addOn || addOn == 0.0) base.plus(subtotal) else addOn.plus(subtotal)
    }

    internal fun updateCalorieState() {
        // Option calories and burn minutes are each weighted by the option's quantity.
        val optionCalories = uiState.value.menuModifierList.sumOf { modifier ->
            modifier.modifierOptions.sumOf { it.calories.value * it.quantity }
        }
        val optionBurn = uiState.value.menuModifierList.sumOf { modifier ->
            modifier.modifierOptions.sumOf { option ->
                option.calories.burnRateInMinutes * option.quantity
            }
        }
        val parentCalories = uiState.value.selectedSize?.calories?.value ?: 0.0
        val parentBurn = uiState.value.selectedSize?.calories?.burnRateInMinutes ?: 0
        // Results go through computeTotal and are truncated by toInt, so 250.9 calories becomes
        // 250.
        caloriesState.value = computeTotal(
            base = calories,
            onAdd = parentCalories,
            subtotal = optionCalories
        ).toInt()
        calorieTotalState.value = computeTotal(
            base = calorieStep.toDouble(),
            onAdd = parentBurn.toDouble(),
            subtotal = optionBurn.toDouble()
        ).toInt()

        uiState.update {
            it.copy(
                totalCalories = caloriesState.value,
                totalCaloriesBurnRate = calorieTotalState.value
            )
        }
    }

    private fun firstIncompleteGroup(): Int? {
        // When the product has variant options, the index is shifted by 3, so a short group at
        // index 1 is reported as 4. The method returns null when every group has reached its
        // minimum.
        val hasParent = uiState.value.menuItemDetails
            ?.content
            ?.variantOptions
            ?.isNotEmpty() == true
        return uiState.value.menuModifierList.indexOfFirst { modifier ->
            modifier.modifierOptions.sumOf { it.quantity } < modifier.minimumOptions
        }.takeIf { it != -1 }?.let { baseIndex ->
            if (hasParent) baseIndex + 3 else baseIndex
        }
    }

    private fun adjustQuantity(
        stepperClick: StepAction,
        item: UIMenuModifier,
        option: UIModifierOption
    ) {
        // INCREMENT and DECREMENT step by one from the current quantity, and REMOVE sets it to 0.
        val newQuantity = when (stepperClick) {
            StepAction.INCREMENT -> option.quantity + 1
            StepAction.DECREMENT -> option.quantity - 1
            StepAction.REMOVE -> 0
        }
        val newOption = option.copy(quantity = newQuantity)
        val newList = replaceOptions(
            item,
            item.modifierOptions.replaceWhen(newOption) { it.id == newOption.id },
        )
        uiState.update { it.copy(menuModifierList = newList) }
        updateTotalPrice()
        updateCalorieState()
    }

    /**
     * Same minimum check as firstIncompleteGroup, returned as a boolean.
     */
    private fun hasUnmetRequirement(): Boolean {
        return uiState.value.menuModifierList.any { modifier ->
            modifier.modifierOptions.sumOf { it.quantity } < modifier.minimumOptions
        }
    }

    private fun toggleOption(item: UIMenuModifier, option: UIModifierOption) {
        val newOption = option.copy(quantity = if (option.quantity == 0) 1 else 0)
        val newList = replaceOptions(
            item,
            item.modifierOptions.replaceWhen(newOption) { it.id == option.id },
        )
        uiState.update { it.copy(menuModifierList = newList) }
    }

    private fun replaceOptions(
        item: UIMenuModifier,
        newOptions: List<UIModifierOption>,
    ): List<UIMenuModifier> {
        // Copies the group with its new options and swaps it into the current list, matching on id
        // through replaceWhen.
        val updated = item.copy(modifierOptions = ArrayList(newOptions))
        return uiState.value.menuModifierList.toList().replaceWhen(updated) { it.id == updated.id }
    }

    /**
     * Selects the given ParentVariant in the UI state together with its size options,
     * and automatically selects the first available size if any exist.
     *
     * @param variant The ParentVariant containing the size options.
     */
    internal fun setRestaurant(variant: UIParentVariant) {
        // Stores the variant and uses its sub-options as the size list. When there are sizes, the
        // first is applied so that price and modifiers follow it; with none, no recalculation
        // runs.
        uiState.update {
            it.copy(
                selectedVariant = variant,
                menuItemSizeList = variant.subVariantOptionList
            )
        }
        if (uiState.value.menuItemSizeList.isNotEmpty()) {
            applyCart(uiState.value.menuItemSizeList.first())
        }
    }

    private fun applyCart(size: UISubVariantOption) {
        // Runs selectDefaultOptions on the new size's modifiers before they are merged into the
        // list.
        size.menuModifiersForVariant.orEmpty().selectDefaultOptions()

        // The previous size's modifiers are read before selectedSize is replaced so they can be
        // removed, and the new size's modifiers go in front of the remaining groups.
        val currentModifiers = uiState.value.selectedSize?.menuModifiersForVariant.orEmpty()
        val existingModifiers = uiState.value.menuModifierList
            .filterNot { modifier -> currentModifiers.any { modifier.id == it.id } }
        val newModifiers = size.menuModifiersForVariant.orEmpty()

        uiState.update {
            it.copy(
                selectedSize = size,
                menuModifierList = newModifiers + existingModifiers
            )
        }
        // Base price, calories and burn rate now come from the applied size.
        offerPrice = size.price
        calories = size.calories.value
        calorieStep = size.calories.burnRateInMinutes
        updateTotalPrice()
        updateCalorieState()
    }
}
