/*
 * Drives a menu item details screen: it loads the item through a use case flow, applies default
 * variant, size and modifier choices, tracks the user's modifier choices, keeps price and calorie
 * totals and builds the cart entry. Item-level and variant-level choices live in parallel pairs of
 * state, and a Boolean isVariantModifier chooses the pair. In each pair, one working modifier copy
 * takes edits and is then committed into a selections list. The totals are computed from those
 * lists. Most selection changes end with updatePriceTotal and updateCalorieTotal, so a new
 * mutating path must call both after committing. When a feature flag is on, nested variants are
 * kept as a tree in selectedVariantTree, which the merge helpers rebuild.
 */
package net.fendevik.menudetails.presentation

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.catalogcart.domain.usecase.GetCartStateUseCase
import net.fendevik.catalogcart.domain.usecase.SetCartStateUseCase
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.extensions.formatCurrencyPrice
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.menudetails.domain.mapper.MenuItemModifierMapper
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog
import net.fendevik.menudetails.domain.model.CartMenuSelectionItems
import net.fendevik.menudetails.domain.model.MenuItemDetails
import net.fendevik.menudetails.domain.model.MenuItemModifier
import net.fendevik.menudetails.domain.model.ModifierOption
import net.fendevik.menudetails.domain.model.NestedParentVariantOption
import net.fendevik.menudetails.domain.model.ParentVariant
import net.fendevik.menudetails.domain.model.SelectedNestedVariant
import net.fendevik.menudetails.domain.model.SelectedSubNestedVariant
import net.fendevik.menudetails.domain.model.SubNestedVariantOption
import net.fendevik.menudetails.domain.model.SubVariantOption
import net.fendevik.menudetails.domain.usecases.ItemCatalogCartUseCase
import net.fendevik.menudetails.domain.usecases.MenuItemDetailsUseCase
import net.fendevik.menudetails.domain.usecases.analytics.MenuItemAddedAnalytics
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.model.UserCard

/**
 * Only getMenuItemDetails runs on defaultDispatchers.io. The other coroutines use the default
 * dispatcher of viewModelScope.
 */
class MenuItemDetailsViewModel(
    private val menuItemDetailsUseCase: MenuItemDetailsUseCase,
    private val itemCatalogCartUseCase: ItemCatalogCartUseCase,
    private val getCartStateUseCase: GetCartStateUseCase,
    private val setCartStateUseCase: SetCartStateUseCase,
    private val logMenuItemAddedEvent: MenuItemAddedAnalytics,
    private val defaultDispatchers: DefaultDispatchers,
    private val currencyPrice: CurrencyFormatter
) : ViewModel() {
    /**
     * These plain fields are not Compose state, so writing them alone does not update the UI. They
     * hold the last values that updatePriceTotal and buildVariantNode used, and addMenuItemToCart
     * reuses them to compute the unit price.
     */
    private var menuItemPrice = 0.0
    /**
     * This is the sum of price × quantity over the item-level selections, as of the last
     * updatePriceTotal.
     */
    private var modifierOptionsPrice = 0.0
    /**
     * This is the same sum over the variant-level selections whose stamped size and variant match
     * the current ones.
     */
    private var modifierOptionsPriceVariant = 0.0
    /**
     * The base calories. buildVariantNode overwrites this with the calories of a sub variant.
     */
    private var menuItemCalories = 0.0

    private val selectedItemId = mutableStateOf("")

    private val isLoading = mutableStateOf(false)
    /**
     * Read-only views of the private mutable states below, for the UI to observe.
     */
    val isLoadingState: State<Boolean> = isLoading
    private val isItemAdded = mutableStateOf(false)
    val isItemAddedState: State<Boolean> = isItemAdded

    /**
     * Holds the latest string from observeCartState. isOrderFinished compares it with three fixed
     * states.
     */
    private val cartState = mutableStateOf("")
    private val cartStateValue: State<String> = cartState

    private val originalPrice = mutableDoubleStateOf(0.0)
    private val originalPriceState: State<Double> = originalPrice

    /**
     * Each load outcome replaces the whole state object, so an earlier error or loading flag never
     * carries over into a success.
     */
    private val menuItemDetailsState = MutableStateFlow(MenuItemDetailsState())
    val menuItemDetailsFlow: StateFlow<MenuItemDetailsState> = menuItemDetailsState.asStateFlow()

    private val selectedVariant = mutableStateOf<ParentVariant?>(null)
    val selectedVariantState: State<ParentVariant?> = selectedVariant
    /**
     * These are the sub options of the selected legacy variant. selectItemVariant replaces them.
     */
    private val sizesList = mutableStateOf<List<SubVariantOption>>(emptyList())
    val sizes: State<List<SubVariantOption>> = sizesList
    private val selectedSize = mutableStateOf<SubVariantOption?>(null)
    val selectedSizeState: State<SubVariantOption?> = selectedSize
    /**
     * The working copy of the modifier being edited, one for each kind. findOrCreateModifier
     * returns either the stored selection object itself or a fresh copy, and the edits then go
     * through updateSelectionState.
     */
    private val selectedModifier = mutableStateOf<MenuItemModifier?>(null)
    private val selectedVariantModifier = mutableStateOf<MenuItemModifier?>(null)
    private val selectedCard = mutableStateOf(UserCard("", "", "", "", "", null, ""))
    val selectedCardState: State<UserCard> = selectedCard
    /**
     * Item-level modifier definitions from the loaded details. They drive defaults, minimum checks
     * and the first-invalid index.
     */
    private val modifiers = mutableStateOf<List<MenuItemModifier>>(emptyList())
    /**
     * Modifier definitions of the current size or sub variant. selectSize and buildVariantNode
     * replace them.
     */
    private val variantModifiers = mutableStateOf<List<MenuItemModifier>>(emptyList())
    val variantModifiersState: State<List<MenuItemModifier>> = variantModifiers

    /**
     * These are the committed selections. updateSelectionState removes any entry with the same
     * modifier id before it adds one, so each id appears at most once. The totals and the cart
     * entry read these lists, not the option sets below.
     */
    private val modifierSelections = mutableStateListOf<MenuItemModifier>()
    private val variantModifierSelections = mutableStateListOf<MenuItemModifier>()

    /**
     * These sets follow the multi-choice and default paths. The "Set" pair below follows the
     * single-choice replace and deselect paths. Neither pair feeds the totals.
     */
    private val selectedOptions = mutableStateOf(emptySet<ModifierOption>())
    private val selectedOptionsSet = mutableStateOf(emptySet<ModifierOption>())
    private val selectedVariantOptions = mutableStateOf(emptySet<ModifierOption>())
    private val selectedVariantOptionsSet = mutableStateOf(emptySet<ModifierOption>())

    /**
     * Holds the baseVariantId of the last sub variant built. When the flag is on, it becomes the
     * combination id in the cart entry.
     */
    private var selectedVariantName = mutableStateOf("")

    private val totalPrice = mutableDoubleStateOf(0.0)
    private val totalCalories = mutableDoubleStateOf(0.0)
    /**
     * Starts at 1. decreaseQuantity never takes it below 1, and increaseQuantity has no upper
     * bound.
     */
    private val quantity = mutableIntStateOf(1)
    val quantityState: State<Int> = quantity

    val isUpdating = mutableStateOf(false)

    val backgroundColor = mutableStateOf(ThemeColors.textMuted)
    /**
     * Evaluated once, from the initial state, when the view model is created, with "SAR" as the
     * fallback. getMenuItemDetails overwrites it on success before any price is formatted.
     */
    private val currency = mutableStateOf(menuItemDetailsFlow.value.menuItemDetails?.content?.currency ?: "SAR")

    /**
     * Maps each parent variant option id to the sub option value id chosen for it. selectedVariant
     * writes it before it checks that the id exists.
     */
    private val selectedIdsMap = MutableStateFlow<Map<String, String>>(emptyMap())
    val selectedIdsFlow: StateFlow<Map<String, String>>
        get() = selectedIdsMap

    /**
     * The root of the nested selection tree. Its levels alternate between SelectedNestedVariant
     * and SelectedSubNestedVariant, and buildSelectionLabel walks it.
     */
    private val selectedVariantTree =
        MutableStateFlow<SelectedNestedVariant?>(null)

    /**
     * Runs after a successful load and does nothing while no details are stored. It sets
     * item-level defaults first, then picks the first variant through the nested or the legacy
     * path, and then recomputes both totals.
     */
    private fun applyItemDetails() {
        menuItemDetailsFlow.value.menuItemDetails?.let { details ->
            details.content.let { menuItemDetails ->
                modifiers.value = menuItemDetails.modifiersList
                if (modifiers.value.isNotEmpty()) {
                    // Item-level defaults are set before any variant work, so later variant calls
                    // that touch only the variant pair leave them in place.
                    setDefaultModifiers(modifiers.value, false)
                }
                // These values are written before variant selection, so the nested-variant path
                // can replace them with the price and calories set in buildVariantNode.
                menuItemPrice = menuItemDetails.price
                menuItemCalories = menuItemDetails.metadataHolder?.calories ?: 0.0
                val variants = menuItemDetails.parentVariantTypesListForUI
                // With the flag on and a nested option present, the tree path runs and sets price
                // and calories through buildVariantNode. Otherwise the first legacy variant is
                // chosen. With neither, only the base price and calories count.
                if (menuItemDetails.nestedParentVariantOption != null && FeatureFlags.isRemoteFeature06) {
                    selectedVariant(menuItemDetails.nestedParentVariantOption)
                } else if (variants.isNotEmpty()) {
                    selectItemVariant(variants.first())
                }
                // The variant calls already recompute totals. This call makes sure they are
                // current even when no variant branch ran.
                updatePriceTotal()
                updateCalorieTotal()
            }
        }
    }

    /**
     * Uses the currency held at the time of the call, so the same amount can format differently
     * after a reload with another currency.
     */
    private fun formatPrice(price: Double): String {
        return formatCurrencyPrice(currencyPrice, price, currency.value)
    }

    /**
     * Gives every single-choice modifier that is required, or has minimumOptions == 1 and
     * maximumOptions == 1, its first option as a default and commits it. Multi modifiers are
     * skipped. Example: for [A required with options [x, y], B isMulti], A's selection gets x and
     * B stays empty. When it finishes, the working state points at the last qualifying modifier,
     * or at the first modifier if none qualified.
     */
    private fun setDefaultModifiers(
        modifiers: List<MenuItemModifier>,
        isVariantModifier: Boolean,
    ) {
        if (modifiers.isEmpty()) return

        val selectedModifierState = selectedModifierFor(isVariantModifier)
        val selectedOptionsState = selectedOptionsFor(isVariantModifier)

        // This runs even when no modifier qualifies, so the working copy never refers to a
        // modifier from before this call.
        selectedModifierState.value = findOrCreateModifier(isVariantModifier, modifiers.first())

        for (modifier in modifiers) {
            if (modifier.isMulti) continue
            if (modifier.isRequired || (modifier.minimumOptions == 1 && modifier.maximumOptions == 1)) {
                selectedModifierState.value = findOrCreateModifier(isVariantModifier, modifier)

                if (modifier.modifierOptions.isNotEmpty()) {
                    // The option goes into both the set and the working copy. If
                    // findOrCreateModifier returned a stored selection that already held it, the
                    // list briefly holds it twice, and updateSelectionState then keeps one entry
                    // for its id.
                    selectedOptionsState.value = selectedOptionsState.value + modifier.modifierOptions.first()
                    selectedModifierState.value?.modifierOptions?.add(modifier.modifierOptions.first())
                }

                updateSelectionState(isVariantModifier, selectedModifierState)
            }
        }
    }

    fun selectedOptionsFor(isVariantModifier: Boolean): MutableState<Set<ModifierOption>> =
        if (isVariantModifier) selectedVariantOptions else selectedOptions

    private fun selectedOptionsSetFor(isVariantModifier: Boolean): MutableState<Set<ModifierOption>> =
        if (isVariantModifier) selectedVariantOptionsSet else selectedOptionsSet

    fun selectedModifierFor(isVariantModifier: Boolean): MutableState<MenuItemModifier?> =
        if (isVariantModifier) selectedVariantModifier else selectedModifier

    /**
     * Returns the stored selection object when one with the same id exists, so edits change the
     * committed entry in place. Otherwise it returns a new object built by
     * MenuItemModifierMapper.copyWithEmptyOptions from the definition.
     */
    fun findOrCreateModifier(
        isVariantModifier: Boolean,
        menuItemModifier: MenuItemModifier,
    ): MenuItemModifier {
        return getModifierSelections(isVariantModifier).firstOrNull { it.id == menuItemModifier.id }
            ?: MenuItemModifierMapper.copyWithEmptyOptions(menuItemModifier)
    }

    /**
     * Commits the working copy. If it holds options, they are deduplicated by option id, the
     * earlier entry for this modifier id is removed, variant modifiers are stamped with the
     * current size and variant ids, and the copy is appended. If it holds none, that object is
     * removed from the list.
     */
    private fun updateSelectionState(
        isVariantModifier: Boolean,
        selectedModifierState: MutableState<MenuItemModifier?>,
    ) {
        val selectedModifiers = getModifierSelections(isVariantModifier)

        selectedModifierState.value?.let { modifier ->
            when {
                modifier.modifierOptions.isNotEmpty() -> {
                    // A LinkedHashMap with putIfAbsent keeps the first occurrence of each option
                    // id in its original order. Example: [x, y, x'] with x'.id == x.id becomes [x,
                    // y].
                    val uniqueOptions = LinkedHashMap<String, ModifierOption>().apply {
                        for (option in modifier.modifierOptions) {
                            putIfAbsent(option.id, option)
                        }
                    }
                    modifier.modifierOptions = ArrayList(uniqueOptions.values)

                    if (selectedModifiers.isNotEmpty()) {
                        // The modifier is wrapped in a state holder only to match
                        // removeMatchingModifier's parameter type.
                        removeMatchingModifier(isVariantModifier, mutableStateOf(modifier))
                    }

                    // The stamps let getSelectedModifiers leave out choices made under another
                    // size or variant. Those entries stay in the list but no longer count toward
                    // the totals.
                    if (isVariantModifier) {
                        modifier.sizeId = selectedSize.value?.variantOptionValueId.orEmpty()
                        modifier.variantId = selectedVariant.value?.id.orEmpty()
                    }
                    selectedModifiers.add(modifier)
                }

                else -> selectedModifiers.remove(modifier)
            }
        }
    }

    private fun removeMatchingModifier(
        isVariantModifier: Boolean,
        selectedModifierState: MutableState<MenuItemModifier>,
    ) {
        getModifierSelections(isVariantModifier).removeAll { it.id == selectedModifierState.value.id }
    }

    /**
     * Recomputes both modifier sums and stores them in the fields, then multiplies the unit price
     * by the quantity. Example: base 20, size price 25, item-level option 3 × 2 = 6 and a variant
     * option 4 give 35 per unit, and 70 for a quantity of 2.
     */
    private fun updatePriceTotal() {
        modifierOptionsPriceVariant =
            getSelectedModifiers().sumOf { modifier ->
                modifier.modifierOptions.sumOf { option -> option.price * option.quantity }
            }
        modifierOptionsPrice =
            modifierSelections.sumOf { modifier ->
                modifier.modifierOptions.sumOf { option -> option.price * option.quantity }
            }
        totalPrice.doubleValue =
            computePrice(
                menuItemPrice = menuItemPrice,
                selectedVariantPrice = selectedSize.value?.price,
                modifierOptionsPrice = modifierOptionsPrice,
                modifierOptionsPriceVariant = modifierOptionsPriceVariant
            ) * quantity.intValue
    }

    /**
     * A size price that is non-zero and differs from the base replaces the base. Otherwise the
     * base stays. Example: 6 + 20 + 4 = 30, and since 25 ≠ 20 the unit price is 30 + 25 − 20 = 35.
     * With a size price of 20 or 0, it stays 30.
     */
    private fun computePrice(
        menuItemPrice: Double,
        selectedVariantPrice: Double?,
        modifierOptionsPrice: Double,
        modifierOptionsPriceVariant: Double,
    ): Double {
        val variantPrice = selectedVariantPrice ?: 0.0
        val base = modifierOptionsPrice + menuItemPrice + modifierOptionsPriceVariant

        return if (menuItemPrice != selectedVariantPrice && variantPrice != 0.0) {
            base + variantPrice - menuItemPrice
        } else {
            base
        }
    }

    /**
     * Uses the same scheme as the price, with option calories × option quantity, but the result is
     * not multiplied by the item quantity.
     */
    private fun updateCalorieTotal() {
        val modifierOptionsCalorieVariant = getSelectedModifiers().sumOf { mod ->
            mod.modifierOptions.sumOf { option ->
                (option.metadataHolder?.calories ?: 0.0) * option.quantity
            }
        }
        val modifierOptionsCalories =
            modifierSelections.sumOf { modifier ->
                modifier.modifierOptions.sumOf { option ->
                    (option.metadataHolder?.calories ?: 0.0) * option.quantity
                }
            }
        totalCalories.doubleValue = computeCalories(
            menuItemCalories = menuItemCalories,
            selectedVariantCalories = (selectedSize.value?.calories ?: 0).toDouble(),
            modifierOptionsCalories = modifierOptionsCalories,
            modifierOptionsCaloriesVariant = modifierOptionsCalorieVariant
        )
    }

    /**
     * A non-zero variant value that differs from the base replaces it. Example: base 300, size
     * 450, options 50 give 50 + 300 = 350, then 350 + 450 − 300 = 500.
     */
    private fun computeCalories(
        menuItemCalories: Double,
        selectedVariantCalories: Double?,
        modifierOptionsCalories: Double,
        modifierOptionsCaloriesVariant: Double,
    ): Double {
        val variantCalories = selectedVariantCalories ?: 0.0
        val base = modifierOptionsCalories + menuItemCalories + modifierOptionsCaloriesVariant

        return if (menuItemCalories != selectedVariantCalories && variantCalories != 0.0) {
            base + variantCalories - menuItemCalories
        } else {
            base
        }
    }

    private fun setItemAdded(isItemAdded: Boolean) {
        this.isItemAdded.value = isItemAdded
    }

    fun setLoading(isShow: Boolean) {
        isLoading.value = isShow
    }

    /**
     * Formats on every read, and reads Compose state, so a composable that shows it updates when
     * the total changes.
     */
    val formattedTotalPrice: String
        get() = formatPrice(totalPrice.doubleValue)

    val totalCaloriesValue: Double
        get() = totalCalories.doubleValue

    /**
     * Returns an empty string for a zero or negative price, or while no sizes are loaded, so the
     * UI can leave out the label.
     */
    fun getSizePrice(sizeItem: SubVariantOption): String {
        val price = if (sizesList.value.isNotEmpty()) sizeItem.price else 0.0
        return if (price > 0.0) formatPrice(price) else ""
    }

    /**
     * The legacy variant path. Choosing the first size loads that size's variant modifiers and
     * preselects them, and then defaults are applied to those modifiers. If the variant has no
     * sizes, the size, and with it the variant modifiers, stay from the previous choice.
     */
    fun selectItemVariant(menuItemVariant: ParentVariant) {
        selectedVariant.value = menuItemVariant
        sizesList.value = menuItemVariant.subVariantOptions
        if (sizesList.value.isNotEmpty()) {
            selectSize(sizesList.value.first())
        }
        setDefaultModifiers(variantModifiers.value, true)

        updatePriceTotal()
        updateCalorieTotal()
    }

    /**
     * Replaces the variant modifier definitions with this size's and preselects their first
     * options. Variant selections made under other sizes stay stored but fall out of the totals
     * through the size stamp.
     */
    fun selectSize(sizeItem: SubVariantOption) {
        selectedSize.value = sizeItem
        variantModifiers.value = sizeItem.variantModifier
        for (modifier in variantModifiers.value) {
            preselectFirstOption(modifier)
        }
        updatePriceTotal()
        updateCalorieTotal()
    }

    /**
     * Collects the details flow on the IO dispatcher and maps each outcome to a fresh
     * MenuItemDetailsState. An empty outcome means loading. A success stores the data, sets the
     * currency and fills in the restaurant fields before the defaults are applied.
     */
    fun getMenuItemDetails(
        branchId: String,
        restaurantId: Int,
        restaurantName: String,
        menuItemId: String,
        currency: String,
    ) {
        viewModelScope.launch(defaultDispatchers.io) {
            menuItemDetailsUseCase(restaurantId.toString(), branchId, menuItemId, currency)
                .collect { result ->
                    when (result) {
                        is Outcome.Empty -> menuItemDetailsState.value = MenuItemDetailsState(isLoading = true)

                        is Outcome.Success -> {
                            // This must be stored before applyItemDetails, which reads the details
                            // back from menuItemDetailsFlow.
                            menuItemDetailsState.value = MenuItemDetailsState(menuItemDetails = result.data)
                            // The qualifier is needed because the parameter shadows the property.
                            // The currency is set before applyItemDetails so any formatting
                            // already uses it.
                            this@MenuItemDetailsViewModel.currency.value = currency
                            // The loaded content object is changed in place. addMenuItemToCart
                            // later reads restaurantId from it.
                            menuItemDetailsState.value.menuItemDetails?.content?.let { menuItemDetails ->
                                menuItemDetails.currency = currency
                                menuItemDetails.restaurantId = restaurantId
                                menuItemDetails.restaurantName = restaurantName
                            }
                            applyItemDetails()
                        }

                        is Outcome.Failure -> handleResult(
                            result.error,
                            { errors ->
                                // When handleResult takes this branch, the NotFound entry of the
                                // domain errors is shown.
                                menuItemDetailsState.value = MenuItemDetailsState(
                                    error = errors[DomainError.NotFound]
                                )
                            },
                            { error ->
                                menuItemDetailsState.value = MenuItemDetailsState(error = error)
                            }
                        )
                    }
                }
        }
    }

    /**
     * Joins a job that collects the cart state flow, so this call suspends until that flow
     * completes or viewModelScope is cancelled. Meanwhile each emission updates cartState.
     */
    suspend fun getCartState() {
        viewModelScope.launch {
            getCartStateUseCase.observeCartState().collect { cartStateObserver ->
                cartState.value = cartStateObserver
            }
        }.join()
    }

    /**
     * Suspends until deleteAllCartItems has returned inside viewModelScope.
     */
    suspend fun deleteCartItems() {
        viewModelScope.launch {
            itemCatalogCartUseCase.deleteAllCartItems()
        }.join()
    }

    /**
     * The multi-choice path. `checked` is the option's state before the action:
     * increaseOptionQuantity passes false to add it, and decreaseOptionQuantity passes true to
     * drop it or re-add it with its new quantity. After the change, the working copy is committed
     * and both totals are recomputed.
     */
    fun setOptionChecked(
        modifierOption: ModifierOption,
        checked: Boolean, menuItemModifier: MenuItemModifier,
        isCheckBox: Boolean = false,
        isVariantModifier: Boolean = false,
    ) {
        val selectedModifierState = selectedModifierFor(isVariantModifier)
        val selectedModifierOptionList = selectedOptionsFor(isVariantModifier)

        // Switches the working copy only when another modifier is being edited. The earlier copy
        // was committed when its own call ended.
        if (selectedModifierState.value?.id != menuItemModifier.id) {
            selectedModifierState.value = findOrCreateModifier(isVariantModifier, menuItemModifier)
        }

        // Looks the option up by both id and name. If it is absent, the option passed in stands
        // for itself.
        val existedModifierOption = findExistingOption(selectedModifierState, modifierOption)

        if (checked) {
            selectCheckedOption(
                modifierOption = modifierOption,
                currentMenuModifierState = selectedModifierState,
                selectedModifierOptionList = selectedModifierOptionList,
                existedModifierOption = existedModifierOption,
                isCheckBox
            )

        } else {
            addOptionWithinMaximum(
                modifierOption = modifierOption,
                currentMenuModifierState = selectedModifierState,
                selectedModifierOptionList = selectedModifierOptionList,
                existedModifierOption = existedModifierOption,
                maximumOptions = menuItemModifier.maximumOptions
            )
        }

        updateSelectionState(isVariantModifier, selectedModifierState)

        updatePriceTotal()
        updateCalorieTotal()
    }

    private fun getModifierSelections(isVariantModifier: Boolean) =
        if (isVariantModifier) variantModifierSelections else modifierSelections

    // Variant selections that belong to the currently selected size and variant.
    private fun getSelectedModifiers(): Set<MenuItemModifier> {
        val selectedSizeId = selectedSize.value?.variantOptionValueId.orEmpty()
        val selectedVariantId = selectedVariant.value?.id.orEmpty()

        val filteredModifiers = variantModifierSelections
            .asSequence()
            .filter { mod -> matchesSizeAndVariant(selectedSizeId, selectedVariantId, mod) }
            .toSet()

        // Also sorts, in place, the options of every item-level selection by id. The variant
        // selections it returns are not sorted here.
        for (modifier in modifierSelections) {
            modifier.modifierOptions.sortBy { it.id }
        }

        return filteredModifiers
    }

    private fun matchesSizeAndVariant(
        selectedSizeId: String,
        selectedVariantId: String,
        modifier: MenuItemModifier,
    ): Boolean {
        return modifier.sizeId == selectedSizeId && modifier.variantId == selectedVariantId
    }

    /**
     * Sorting by option id means the same choices made in a different order produce the same
     * option order in the cart entry.
     */
    private fun getSortedSelectedModifiers(): Set<MenuItemModifier> {
        for (modifier in modifierSelections) {
            modifier.modifierOptions.sortBy { it.id }
        }
        return modifierSelections.toSet()
    }

    /**
     * Sets the working copy directly, with no lookup in the stored selections and no recomputation
     * of totals.
     */
    fun setSelectedModifier(menuItemModifier: MenuItemModifier, isVariantModifier: Boolean) {
        if (isVariantModifier)
            selectedVariantModifier.value = menuItemModifier
        else
            selectedModifier.value = menuItemModifier

    }

    /**
     * The cart state "STATE_NEW_CART" is written and awaited before the item is inserted, so the
     * insert follows the state change.
     */
    suspend fun setCartState() {
        viewModelScope.launch {
            setCartStateUseCase.setCartState("STATE_NEW_CART")
        }.join()
        addMenuItemToCart()
    }

    /**
     * Returns the stored option that matches on both id and name. If there is none, it returns the
     * argument itself, which callers recognise by its id.
     */
    private fun findExistingOption(
        selectedModifierState: MutableState<MenuItemModifier?>,
        modifierOption: ModifierOption,
    ): ModifierOption {
        return selectedModifierState.value?.modifierOptions
            ?.find { existing -> existing.id == modifierOption.id && existing.name == modifierOption.name }
            ?: modifierOption
    }

    /**
     * Builds one cart entry from the current state and suspends until the insert flow completes.
     * The entry's total includes the quantity, and the unit price comes from computePrice with the
     * sums cached by the last updatePriceTotal. Each emission sets loading to the opposite of
     * isAdded and records isAdded.
     */
    suspend fun addMenuItemToCart() {

        val menuItemDetails = menuItemDetailsFlow.value.menuItemDetails?.content
        // The arguments are positional, so their order must match the CartMenuItemsCatalog and
        // CartMenuSelectionItems constructors.
        val menuItemCatalog = CartMenuItemsCatalog(
            totalPrice.doubleValue,
            currency.value,
            listOf(
                CartMenuSelectionItems(
                    menuItemDetails?.itemId.orEmpty(),
                    menuItemDetails?.itemName.orEmpty(),
                    menuItemDetails?.image.orEmpty(),
                    formatSelectionLabel(),
                    getVariantCombinationId(),
                    getSortedSelectedModifiers().toMutableList(),
                    getSelectedModifiers().toMutableList(),
                    menuItemDetails?.restaurantId ?: 0,
                    quantityState.value,
                    computePrice(
                        menuItemPrice = menuItemPrice,
                        selectedVariantPrice = selectedSize.value?.price,
                        modifierOptionsPrice = modifierOptionsPrice,
                        modifierOptionsPriceVariant = modifierOptionsPriceVariant
                    ),
                    menuItemPrice,
                    currency.value,
                )
            ),
            restaurantId = menuItemDetails?.restaurantId
        )
        viewModelScope.launch {
            itemCatalogCartUseCase.insertMenuItemIntoCart(menuItemCatalog).collect { isAdded ->
                setLoading(!isAdded)
                setItemAdded(isAdded)
            }
        }.join()
    }

    // Id of the combination matching the selected size and variant.
    private fun getVariantCombinationId(): String {
        val sizeId = selectedSize.value?.variantOptionValueId.orEmpty()
        val variantId = selectedVariant.value?.id.orEmpty()
        val selectedName = selectedVariantName.value
        // When the flag is on, selectedVariantName is returned even when empty, because a non-null
        // String never reaches the elvis. When the flag is off, it takes the first combination
        // that has one value matching the variant id and one, possibly a different value, matching
        // the size id, or "" if none does.
        return (if (FeatureFlags.isRemoteFeature06) selectedName else null)
            ?: menuItemDetailsFlow.value.menuItemDetails?.content?.variantsList.orEmpty()
                .firstOrNull { combination ->
                    combination.selectedOptionValues.any { it.variantOptionId == variantId } &&
                        combination.selectedOptionValues.any { it.sizeId == sizeId }
                }?.variantId.orEmpty()
    }

    private fun formatSelectionLabel(): String {
        val variantName = selectedVariant.value?.name.orEmpty()
        val sizeName = selectedSize.value?.variantOptionValueName.orEmpty()
        val label = buildSelectionLabel()
        // With the flag, it uses the tree label, which may be empty. Without it, it gives "Variant
        // | Size", such as "Iced | Large", but only when both names are non-blank.
        return (if (FeatureFlags.isRemoteFeature06) label else null)
            ?: if (variantName.isNotBlank() && sizeName.isNotBlank()) "$variantName | $sizeName" else ""
    }

    val isCardEligible: Boolean
        get() {
            // True when the game is active and at least one card with gameId "16" has no
            // foundDateTime yet.
            return GameState.cards.count {
                it.gameId == "16" && it.foundDateTime == null
            } > 0 && GameState.active
        }

    /**
     * Any other cart state, including the initial empty string, counts as not finished.
     */
    val isOrderFinished: Boolean
        get() = cartStateValue.value == "STATE_TIME_OUT" ||
            cartStateValue.value == "STATE_DECLINED" ||
            cartStateValue.value == "STATE_DELIVERED"

    /**
     * A null card ends the coroutine without changing anything, but invokeOnCompletion still calls
     * onSuccess, so the callback runs in both cases.
     */
    fun setSelectedCard(card: UserCard?, onSuccess: () -> Unit) {
        viewModelScope.launch {
            val defaultCard = card ?: return@launch
            selectedCard.value = defaultCard
        }.invokeOnCompletion { onSuccess() }
    }

    fun findDefaultCard(): UserCard? {
        val cards = GameState.cards
        // When no card has gameId "16", indexOfFirst gives −1, and getOrNull turns that into null.
        val defaultIndex = cards.indexOfFirst {
            it.gameId == "16"
        }
        return cards.getOrNull(defaultIndex)
    }

    /**
     * Walks down the tree two levels at a time: first a variant name, then its chosen value name,
     * then that value's nested variant. Example: Size → Large → Milk → Oat gives "Size | Large |
     * Milk | Oat". Empty names are skipped, and repeats keep their first place.
     */
    private fun buildSelectionLabel(): String {
        val parts = mutableListOf<String>()
        var current = selectedVariantTree.value
        var nested = selectedVariantTree.value?.nestedSelectedSubNestedVariant

        while (current != null || nested != null) {
            current?.variantOptionName.let { if (!it.isNullOrEmpty()) parts.add(it) }
            nested?.variantOptionValueName.let { if (!it.isNullOrEmpty()) parts.add(it) }
            current = nested?.nestedSelectedNestedVariant
            nested = current?.nestedSelectedSubNestedVariant
        }
        return parts.distinct().joinToString(" | ")
    }

    val cardCount: Int get() = GameState.cardCount

    /**
     * A null side yields the other side. A different root option id means the incoming tree
     * replaces the existing one. The same id keeps the existing node, takes the incoming name and
     * merges the value levels below.
     */
    private fun mergeVariantTrees(
        existing: SelectedNestedVariant?,
        incoming: SelectedNestedVariant?,
    ): SelectedNestedVariant? {
        if (incoming == null) return existing
        if (existing == null) return incoming
        if (existing.variantOptionId != incoming.variantOptionId) return incoming

        return existing.copy(
            variantOptionId = incoming.variantOptionId,
            variantOptionName = incoming.variantOptionName,
            nestedSelectedSubNestedVariant = mergeNestedVariantTree(
                existing.nestedSelectedSubNestedVariant,
                incoming.nestedSelectedSubNestedVariant
            )
        )
    }

    // Keeps the existing base variant id; nested trees are merged with the incoming one as base.
    private fun mergeNestedVariantTree(
        existing: SelectedSubNestedVariant?,
        incoming: SelectedSubNestedVariant?,
    ): SelectedSubNestedVariant? {
        if (incoming == null) return existing
        if (existing == null) return incoming

        // Price, calories, names and the value id come from incoming, and variant modifiers from
        // incoming unless incoming's list is empty. The nested call passes the two sides in
        // reverse order.
        return existing.copy(
            variantOptionValueId = incoming.variantOptionValueId,
            variantOptionValueName = incoming.variantOptionValueName,
            price = incoming.price,
            calories = incoming.calories,
            priceWithCurrencyPrice = incoming.priceWithCurrencyPrice,
            nestedSelectedNestedVariant = mergeVariantTrees(
                incoming.nestedSelectedNestedVariant,
                existing.nestedSelectedNestedVariant
            ),
            variantModifiers = pickNonEmptyList(
                existing.variantModifiers,
                incoming.variantModifiers
            )
        )
    }

    /**
     * Unlike mergeVariantTrees, it does not compare ids, so incoming's id and name always win and
     * the levels below are merged.
     */
    private fun mergeSubVariantTree(
        existing: SelectedNestedVariant?,
        incoming: SelectedNestedVariant?,
    ): SelectedNestedVariant? {
        if (incoming == null) return existing
        if (existing == null) return incoming
        return existing.copy(
            variantOptionId = incoming.variantOptionId,
            variantOptionName = incoming.variantOptionName,
            nestedSelectedSubNestedVariant = mergeVariantNodes(
                existing.nestedSelectedSubNestedVariant,
                incoming.nestedSelectedSubNestedVariant
            )
        )
    }

    /**
     * Like mergeNestedVariantTree, but it also takes incoming's baseVariantId, and it recurses
     * through mergeSubVariantTree with the existing side first.
     */
    private fun mergeVariantNodes(
        existing: SelectedSubNestedVariant?,
        incoming: SelectedSubNestedVariant?,
    ): SelectedSubNestedVariant? {
        if (incoming == null) return existing
        if (existing == null) return incoming

        return existing.copy(
            variantOptionValueId = incoming.variantOptionValueId,
            variantOptionValueName = incoming.variantOptionValueName,
            price = incoming.price,
            calories = incoming.calories,
            priceWithCurrencyPrice = incoming.priceWithCurrencyPrice,
            baseVariantId = incoming.baseVariantId,
            nestedSelectedNestedVariant = mergeSubVariantTree(
                existing.nestedSelectedNestedVariant,
                incoming.nestedSelectedNestedVariant
            ),
            variantModifiers = pickNonEmptyList(existing.variantModifiers, incoming.variantModifiers)
        )
    }

    /**
     * Example: existing [a], incoming [] gives [a]. Existing [a], incoming [b] gives [b].
     */
    private fun <T> pickNonEmptyList(existing: List<T>, incoming: List<T>): List<T> {
        return if (incoming.isNotEmpty()) incoming else existing
    }

    /**
     * The single-choice replace. Once the set holds maximumOptions entries, the options of this
     * modifier are removed from it. The working copy is then cleared and given only the new
     * option. Example: maximum 1, set {small}, tap large: the set becomes {large} and the working
     * copy becomes [large].
     */
    private fun replaceOrAddSelection(
        modifierOption: ModifierOption,
        menuItemModifier: MenuItemModifier,
        isVariantModifier: Boolean,
    ) {
        val selectedModifierOptions = selectedOptionsSetFor(isVariantModifier)
        val selectedModifierState = selectedModifierFor(isVariantModifier)

        if (selectedModifierOptions.value.size >= menuItemModifier.maximumOptions) {
            selectedModifierOptions.value = selectedModifierOptions.value
                .filter { selected -> selected !in menuItemModifier.modifierOptions }
                .toSet()

        }

        selectedModifierState.value?.let { modifier ->
            modifier.modifierOptions.clear()
            selectedModifierOptions.value = (selectedModifierOptions.value
                - modifier.modifierOptions.toSet()) + modifierOption
            modifier.modifierOptions.add(modifierOption)
        }
    }

    /**
     * The single-choice path. `isSelected` is the option's state before the tap: false replaces
     * the current choice and true deselects it. Afterwards the working copy is committed and both
     * totals are recomputed.
     */
    fun setOptionSelected(
        modifierOption: ModifierOption,
        isSelected: Boolean, menuItemModifier: MenuItemModifier,
        isVariantModifier: Boolean,
    ) {

        val selectedModifierState = selectedModifierFor(isVariantModifier)

        if (selectedModifierState.value?.id != menuItemModifier.id) {
            selectedModifierState.value = findOrCreateModifier(isVariantModifier, menuItemModifier)
        }

        if (!isSelected) {
            replaceOrAddSelection(modifierOption, menuItemModifier, isVariantModifier)
        } else {
            deselectOption(modifierOption, isVariantModifier)
        }

        updateSelectionState(isVariantModifier, selectedModifierState)
        updatePriceTotal()
        updateCalorieTotal()

    }

    /**
     * Modifiers that allow one option go through the radio path, with their quantity forced to 1.
     * All others go through the checkbox path.
     */
    fun selectModifierOption(
        menuItemModifier: MenuItemModifier,
        modifierOption: ModifierOption,
        selectedState: Boolean,
        checkedState: Boolean,
        isVariantModifier: Boolean,
    ) {
        if (menuItemModifier.maximumOptions == 1) {
            modifierOption.quantity = 1
            setOptionSelected(modifierOption, selectedState, menuItemModifier, isVariantModifier)
        } else {
            setOptionChecked(modifierOption, checkedState, menuItemModifier, true, isVariantModifier)
        }
    }

    /**
     * The option always leaves the set. In the working copy, the add-then-remove pair keeps one
     * entry of an option it already held when that option's quantity is above 1, and drops it when
     * the quantity is 1 or less.
     */
    private fun deselectOption(
        modifierOption: ModifierOption,
        isVariantModifier: Boolean,
    ) {
        val selectedModifierOptionList: MutableState<Set<ModifierOption>> =
            selectedOptionsSetFor(isVariantModifier)
        val currentMenuModifierState: MutableState<MenuItemModifier?> =
            selectedModifierFor(isVariantModifier)
        currentMenuModifierState.value?.let { currentMenuModifier ->

            if (modifierOption.quantity > 1) {
                currentMenuModifier.modifierOptions.add(modifierOption)
                selectedModifierOptionList.value += modifierOption
            }

            selectedModifierOptionList.value -= modifierOption
            currentMenuModifier.modifierOptions.remove(modifierOption)
        }
    }

    /**
     * Compares the sum of option quantities in the stored selection, or in a fresh copy when none
     * is stored, with the minimum. Example: minimum 2 with one option of quantity 1 gives true.
     */
    fun isBelowMinimum(isVariantModifier: Boolean, menuItemModifier: MenuItemModifier): Boolean {
        return findOrCreateModifier(
            isVariantModifier,
            menuItemModifier
        ).modifierOptions.sumOf { it.quantity } < menuItemModifier.minimumOptions
    }

    /**
     * Returns false when there are no modifiers at all. Otherwise it is true when any item-level
     * or variant modifier has fewer selected quantities than its minimum.
     */
    fun hasSelectionChanges(): Boolean {
        val modifiers = modifiers.value
        val variantModifiers = variantModifiers.value
        if (modifiers.isEmpty() && variantModifiers.isEmpty()) {
            return false
        } else {
            val modifierHasChanges = hasUnmetMinimumOptions(modifiers, false)
            val variantModifireHasChanges = hasUnmetMinimumOptions(variantModifiers, true)
            return modifierHasChanges || variantModifireHasChanges
        }
    }

    private fun hasUnmetMinimumOptions(modifiers: List<MenuItemModifier>, isVariant: Boolean) =
        modifiers.any { mod ->
            val minimumRequired = mod.minimumOptions
            val selectedCount =
                findOrCreateModifier(isVariant, mod).modifierOptions.sumOf { it.quantity }
            selectedCount < minimumRequired
        }

    fun logMenuItemAdded(
        menuItemDetails: MenuItemDetails,
        itemQuantity: Int,
        branchId: Int,
    ) {
        logMenuItemAddedEvent.trackItemAdded(menuItemDetails, itemQuantity, branchId)
    }

    /**
     * Totals are recomputed even when the quantity was already 1 and did not change.
     */
    fun decreaseQuantity() {
        if (quantity.intValue > 1) {
            quantity.intValue -= 1
        }
        updatePriceTotal()
        updateCalorieTotal()
    }

    /**
     * Lowers the shared counter, but not below minimum, then replays the option through its toggle
     * path as currently selected. Example, multi: 2 → 1 re-adds the option with quantity 1, while
     * 1 → 0 with minimum 0 removes it. In the single-choice path, deselectOption removes an option
     * whose quantity is 1 or less.
     */
    fun decreaseOptionQuantity(
        quantityState: MutableIntState,
        modifierOption: ModifierOption,
        menuItemModifier: MenuItemModifier,
        minimum: Int,
        isVariantModifier: Boolean,
    ) {
        if (quantityState.intValue > minimum) {
            quantityState.intValue -= 1
        }
        modifierOption.quantity = quantityState.intValue
        if (!menuItemModifier.isMulti) {
            setOptionSelected(
                modifierOption = modifierOption,
                isSelected = true,
                menuItemModifier = menuItemModifier,
                isVariantModifier = isVariantModifier
            )
        } else {
            setOptionChecked(
                modifierOption = modifierOption,
                checked = true,
                menuItemModifier = menuItemModifier,
                isVariantModifier = isVariantModifier
            )
        }
    }

    /**
     * Acts only on required or exactly-one modifiers. It passes whether the working variant copy
     * already holds the first option as the before-tap state, so an option already held goes
     * through the deselect or toggle path instead of being added again.
     */
    private fun preselectFirstOption(menuItemModifier: MenuItemModifier) {
        val firstOption = menuItemModifier.modifierOptions.firstOrNull()
        if (firstOption != null) {
            val currentSelection = selectedVariantModifier.value
            val selected = currentSelection?.modifierOptions?.contains(firstOption) ?: false
            if (menuItemModifier.isRequired || (menuItemModifier.minimumOptions == 1 && menuItemModifier.maximumOptions == 1)) {
                selectModifierOption(menuItemModifier, firstOption, selected, selected, isVariantModifier = true)
            }

        }
    }

    /**
     * Records the chosen sub option, by default the first, for this parent option, then rebuilds
     * the tree. A deep nested click goes through updateNestedTree, any other nested call through
     * updateTreeShallow, and a top-level call builds a new root. Building nodes replaces the
     * variant modifiers, price and calories and recomputes totals.
     */
    fun selectedVariant(
        parentVariant: NestedParentVariantOption,
        selectedId: String = "",
        isNested: Boolean = false,
        isDeepNested: Boolean = false,
        isItemVariantClicked: Boolean = false,
    ) {
        val selectedVariantId = selectedId.ifEmpty {
            parentVariant.subVariantOption.orEmpty().firstOrNull()?.variantOptionValueId ?: ""
        }
        // The map entry is written before the lookup, so it is kept even when the id matches no
        // sub option and the call returns early.
        selectedIdsMap.update {
            it + (parentVariant.variantOptionId to selectedVariantId)
        }

        val selectedSubVariant =
            parentVariant.subVariantOption?.firstOrNull { it.variantOptionValueId == selectedVariantId } ?: return

        selectedVariantTree.update { variant ->
            if (isItemVariantClicked && isDeepNested)
                updateNestedTree(variant = variant, isNested = isNested, selectedSubVariant = selectedSubVariant)
            else if (isNested)
                updateTreeShallow(
                    variant = variant,
                    isDeepNested = isDeepNested,
                    selectedSubVariant = selectedSubVariant
                )
            else toSelectedVariantNode(selectedSubVariant)
        }

    }

    /**
     * Leaves the tree unchanged for deep nested calls. A new value node with no nested child is
     * attached in place to the current root, which is returned as it is. Otherwise the node is
     * merged into a copy of the root.
     */
    private fun updateTreeShallow(
        variant: SelectedNestedVariant?,
        isDeepNested: Boolean,
        selectedSubVariant: SubNestedVariantOption,
    ): SelectedNestedVariant? {
        if (!isDeepNested) {
            val selected = buildVariantNode(selectedSubVariant)
            if (selected?.nestedSelectedNestedVariant == null) {
                variant?.nestedSelectedSubNestedVariant = selected
            } else {
                val mergedVariantNodes = mergeVariantNodes(
                    variant?.nestedSelectedSubNestedVariant,
                    selected
                )

                return variant?.copy(
                    nestedSelectedSubNestedVariant = mergedVariantNodes
                )
            }
        }
        return variant
    }

    /**
     * For a nested click, the current value node gets the new selection as its nested child, and
     * that result is merged back with the current node as incoming. The current node's own fields
     * stay, and its child is replaced or merged by option id. A non-nested click builds a new
     * root.
     */
    private fun updateNestedTree(
        variant: SelectedNestedVariant?,
        isNested: Boolean,

        selectedSubVariant: SubNestedVariantOption,
    ): SelectedNestedVariant? {
        return if (isNested) {
            // Called for its effects: it loads the sub option's modifiers, price and calories and
            // recomputes totals.
            buildVariantNode(selectedSubVariant)
            val seletedNestestedVariant =
                variant?.nestedSelectedSubNestedVariant?.copy(
                    nestedSelectedNestedVariant = toSelectedVariantNode(
                        selectedSubVariant
                    )
                )
            val mergeNestedVariantTree = mergeNestedVariantTree(
                seletedNestestedVariant,
                variant?.nestedSelectedSubNestedVariant
            )

            variant?.copy(
                nestedSelectedSubNestedVariant = mergeNestedVariantTree
            )
        } else {
            toSelectedVariantNode(selectedSubVariant)
        }

    }

    /**
     * Building the child through buildVariantNode applies that sub option's modifiers, price and
     * calories as it goes.
     */
    private fun toSelectedVariantNode(subSelectedVariant: SubNestedVariantOption?): SelectedNestedVariant? {
        return subSelectedVariant?.let {
            SelectedNestedVariant(
                variantOptionId = it.variantOptionValueId,
                variantOptionName = it.variantOptionValueName,
                nestedSelectedSubNestedVariant = buildVariantNode(it)
            )
        }
    }

    // Applies the sub variant to the screen state and builds its node of the selection tree.
    private fun buildVariantNode(selectedSubNestedVariant: SubNestedVariantOption?): SelectedSubNestedVariant? {
        // A null input returns null without changing any state.
        if (selectedSubNestedVariant == null) return null
        variantModifiers.value = selectedSubNestedVariant.variantModifier

        setDefaultModifiers(variantModifiers.value, true)
        // Price and calories are written before the recursion below. Deeper default levels
        // overwrite them, so the deepest level built wins. Example: Large at 25 with a nested
        // default Oat at 27 leaves menuItemPrice at 27.
        menuItemPrice = selectedSubNestedVariant.price
        menuItemCalories = selectedSubNestedVariant.calories
        selectedVariantName.value = selectedSubNestedVariant.baseVariantId ?: ""

        updatePriceTotal()
        updateCalorieTotal()
        // The first sub option of the first nested parent option becomes the default selection one
        // level down.
        val nestedSelectedNestedVariant = selectedSubNestedVariant.nestedParentVariantOptions
            ?.firstOrNull()
            ?.subVariantOption
            ?.firstOrNull()

        // No child is built when that default has the same value id as the current sub option.
        val nestedNode =
            if (nestedSelectedNestedVariant?.variantOptionValueId == selectedSubNestedVariant.variantOptionValueId) null else toSelectedVariantNode(
                nestedSelectedNestedVariant
            )

        return SelectedSubNestedVariant(
            baseVariantId = selectedSubNestedVariant.baseVariantId,
            variantOptionValueId = selectedSubNestedVariant.variantOptionValueId,
            price = selectedSubNestedVariant.price,
            calories = selectedSubNestedVariant.calories,
            priceWithCurrencyPrice = selectedSubNestedVariant.priceWithCurrencyPrice,
            variantOptionValueName = selectedSubNestedVariant.variantOptionValueName,
            nestedSelectedNestedVariant = nestedNode,
            variantModifiers = selectedSubNestedVariant.variantModifier
        )

    }

    /**
     * Takes an option out on the checkbox path and, depending on its quantity, puts it back. When
     * the stored or passed option has an id, the stored entry is removed, and the passed option is
     * re-added if its quantity is above 1 (checkbox) or at least 1 (other calls). An option
     * without an id is simply removed from the working copy.
     */
    private fun selectCheckedOption(
        modifierOption: ModifierOption,
        currentMenuModifierState: MutableState<MenuItemModifier?>,
        selectedModifierOptionList: MutableState<Set<ModifierOption>>,
        existedModifierOption: ModifierOption,
        isCheckBox: Boolean,
    ) {

        selectedModifierOptionList.value = selectedModifierOptionList.value - modifierOption

        if (currentMenuModifierState.value != null) {
            if (existedModifierOption.id.isNotEmpty()) {
                currentMenuModifierState.value?.modifierOptions?.remove(existedModifierOption)
                if (isCheckBox) {
                    if (modifierOption.quantity > 1) {
                        currentMenuModifierState.value?.modifierOptions?.add(modifierOption)
                    }
                } else if (modifierOption.quantity >= 1) {
                    currentMenuModifierState.value?.modifierOptions?.add(modifierOption)
                }
            } else {

                currentMenuModifierState.value?.modifierOptions?.remove(modifierOption)
            }
        }
    }

    private fun addOptionWithinMaximum(

        modifierOption: ModifierOption,
        currentMenuModifierState: MutableState<MenuItemModifier?>,
        selectedModifierOptionList: MutableState<Set<ModifierOption>>,
        existedModifierOption: ModifierOption,
        maximumOptions: Int,
    ) {
        currentMenuModifierState.value?.let {
            // This counts distinct options against maximumOptions, and the option's quantity
            // against maxQuantity when maxQuantity is positive. Example: maximum 3 with 2 held
            // adds the option, while 3 held ignores the call.
            if (it.modifierOptions.size < maximumOptions && !(it.maxQuantity > 0 && modifierOption.quantity > it.maxQuantity)) {

                selectedModifierOptionList.value =
                    selectedModifierOptionList.value + modifierOption

                if (existedModifierOption.id.isNotEmpty()) {
                    it.modifierOptions.remove(existedModifierOption)
                }
                // Appends the stored option object when one was found, so the entry keeps its
                // place in the set of objects it already had, otherwise the option passed in.
                it.modifierOptions.add(existedModifierOption)
            }
        }

    }

    /**
     * Clears the selections, the tree, the cached sums, the totals and the quantity. Item-level
     * modifiers, the selected variant, sizes, currency, selectedVariantName, the cart state and
     * the loading and added flags keep their values.
     */
    fun resetState() {
        modifierOptionsPrice = 0.0
        modifierOptionsPriceVariant = 0.0
        originalPrice.doubleValue = 0.0
        isUpdating.value = false
        backgroundColor.value = ThemeColors.textMuted
        selectedItemId.value = ""
        menuItemDetailsState.value = MenuItemDetailsState(menuItemDetails = null)
        variantModifiers.value = emptyList()
        selectedModifier.value = null
        modifierSelections.clear()
        variantModifierSelections.clear()
        selectedOptions.value = emptySet()
        selectedOptionsSet.value = emptySet()
        selectedVariantModifier.value = null
        selectedVariantOptions.value = emptySet()
        selectedVariantOptionsSet.value = emptySet()
        selectedVariantTree.value = null
        selectedIdsMap.value = emptyMap()
        menuItemPrice = 0.0
        menuItemCalories = 0.0
        quantity.intValue = 1
        totalPrice.doubleValue = 0.0
        totalCalories.doubleValue = 0.0
        selectedSize.value = null
    }

    /**
     * Has no upper bound. The price total scales with the quantity and the calorie total does not.
     */
    fun increaseQuantity() {
        quantity.intValue += 1
        updatePriceTotal()
        updateCalorieTotal()
    }

    /**
     * Raises an option's counter when the modifier's summed quantities, the counter itself and
     * maxQuantity (when positive) all allow it. It then replays the option as unselected through
     * the radio path for required exactly-one modifiers, or the checkbox path otherwise. Example:
     * maximum 3, held 1 + 1, counter 1 → 2, and the option is stored with quantity 2.
     */
    fun increaseOptionQuantity(
        quantityState: MutableIntState,
        modifierOption: ModifierOption,
        menuItemModifier: MenuItemModifier,
        isVariantModifier: Boolean,
    ) {
        val currentMenuModifierState: MutableState<MenuItemModifier?> =
            selectedModifierFor(isVariantModifier)
        if (currentMenuModifierState.value?.id != menuItemModifier.id) {
            currentMenuModifierState.value =
                findOrCreateModifier(isVariantModifier, menuItemModifier)
        }

        var modifierQuantities = 0
        currentMenuModifierState.value?.modifierOptions?.forEach {
            modifierQuantities += it.quantity
        }
        // Once the summed quantities reach maximumOptions, the call does nothing at all, not even
        // a recomputation.
        if (modifierQuantities < menuItemModifier.maximumOptions) {
            if (quantityState.intValue < menuItemModifier.maximumOptions) {
                if (menuItemModifier.maxQuantity <= 0 || modifierOption.quantity < menuItemModifier.maxQuantity) {
                    quantityState.intValue += 1
                }
            }
            if (quantityState.intValue > 0) {
                modifierOption.quantity = quantityState.intValue
                if (menuItemModifier.isRequired && menuItemModifier.minimumOptions == 1 && menuItemModifier.maximumOptions == 1) {
                    setOptionSelected(modifierOption, false, menuItemModifier, isVariantModifier)
                } else {
                    setOptionChecked(
                        modifierOption,
                        false,
                        menuItemModifier,
                        isVariantModifier = isVariantModifier
                    )
                }

            }
        }

    }

    /**
     * Returns the list position of the first modifier below its minimum, with variant modifiers
     * checked first, or 0 if every minimum is met. When variants exist, rows before the modifiers
     * shift the index by 1 on the flag path and by 2 on the legacy path. Example: flag on, nested
     * variant present, variantModifiers [ok, short] gives 1 + 1 = 2.
     */
    fun getSelectedItemIndex(): Int {
        val isV2 = FeatureFlags.isRemoteFeature06

        val hasNestedVariantsV2 =
            menuItemDetailsFlow.value.menuItemDetails?.content?.nestedParentVariantOption != null
        val hasNestedVariantsV1 =
            menuItemDetailsFlow.value.menuItemDetails?.content?.variantsList?.isNotEmpty() == true

        // The flag decides which field counts as having variants: the nested option when the flag
        // is on, and a non-empty variantsList when it is off.
        val hasNestedVariants = if (isV2) hasNestedVariantsV2 else hasNestedVariantsV1

        val baseVariantIndex = 1
        val legacyVariantIndex = 2

        val variantOffset = if (hasNestedVariants) { if (isV2) baseVariantIndex else legacyVariantIndex } else 0

        val firstVariantModifierIndex = variantModifiers.value.indexOfFirst { modifier ->

            isBelowMinimum(true, modifier)
        }.takeIf { it != -1 }?.plus(if (hasNestedVariants) variantOffset else 0)

        val firstModifierIndex = modifiers.value.indexOfFirst { modifier ->

            isBelowMinimum(false, modifier)
        }.takeIf { it != -1 }?.plus(if (hasNestedVariants) variantOffset else 0)

        return when {
            firstVariantModifierIndex != null -> firstVariantModifierIndex
            firstModifierIndex != null -> firstModifierIndex
            else -> 0
        }
    }

}
