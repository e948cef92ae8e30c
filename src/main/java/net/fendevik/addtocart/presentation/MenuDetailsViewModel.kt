/*
 * Holds the Compose state for one menu item's detail screen and turns the user's picks into a cart
 * entry, along two paths: the fendevik path (menu, size, package, option values and choices) and
 * the UMC path (modifiers with per-option quantities). getItemDetails loads the item, then
 * checkForIndex picks default fendevik selections and initializeUmcModifierAndOptions preselects
 * the first option of required radio modifiers. Each selection method changes its state and then
 * recomputes totals: updateQuantityPriceAndCalories on the fendevik path, updateTotalPrice and
 * updateCalories on the UMC path. validateSelection and getMinSelection check minimums before
 * addToCart, which builds the item through cartMenuItemsMapper and feeds the use case's answers
 * into the loading, sheet and added flags.
 */
package net.fendevik.addtocart.presentation

import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.last
import net.fendevik.addtocart.domain.entities.MenuItemDetailsRequest
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.addtocart.domain.entities.CartMenuItems
import net.fendevik.addtocart.domain.entities.CartUmcMenuItems
import net.fendevik.addtocart.domain.entities.Choice
import net.fendevik.addtocart.domain.entities.JahazMenu
import net.fendevik.addtocart.domain.entities.MenuItemDetailsV2
import net.fendevik.addtocart.domain.entities.MenuOption
import net.fendevik.addtocart.domain.entities.OptionValue
import net.fendevik.addtocart.domain.entities.Size
import net.fendevik.addtocart.domain.entities.UmcModifiers
import net.fendevik.addtocart.domain.entities.UmcOptions
import net.fendevik.addtocart.domain.entities.Package
import net.fendevik.addtocart.domain.mapper.UmcModifiersMapper
import net.fendevik.addtocart.domain.mapper.CartItemsMerger
import net.fendevik.addtocart.domain.usecases.ItemCartUseCase
import net.fendevik.addtocart.domain.usecases.MenuItemDetailsUseCase
import net.fendevik.addtocart.domain.usecases.analytics.MenuItemAnalyticsTracker
import net.fendevik.cart.v2.domain.usecase.GetCartStateUseCase
import net.fendevik.cart.v2.domain.usecase.SetCartStateUseCase
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.LocaleUtil
import net.fendevik.extensions.formatCurrencyPrice
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.model.UserCard

/**
 * On the public methods that take an isUmc flag, the flag picks the UMC state set over the
 * fendevik one. The two sets share only the details state, the loading flag, and the sheet and
 * added flags.
 */
class MenuDetailsViewModel(
    private val menuItemDetailsUseCase: MenuItemDetailsUseCase,
    private val itemCartUseCase: ItemCartUseCase,
    private val getCartStateUseCase: GetCartStateUseCase,
    private val setCartStateUseCase: SetCartStateUseCase,
    private val mLogMenuItemAddedEvent: MenuItemAnalyticsTracker,
    private val session: SessionV2,
    private val localeUtil: LocaleUtil
) : ViewModel() {

    /**
     * Must be assigned before addToCart runs, because both add paths call it to build the merged
     * cart items; an unassigned value throws on first use.
     */
    lateinit var cartMenuItemsMapper: CartItemsMerger
    /**
     * UMC base calories from the loaded details. updateCalories adds them once, whatever the
     * quantity is.
     */
    private var calories: Double = 0.0
    /**
     * Running sum of addedPrice over the selected option values. toggleOptionValue keeps it in
     * step, and selectSize and resetState set it back to 0.0.
     */
    private var optionPriceTotal: Double = 0.0
    /**
     * Price of the selected package. selectPackage, checkForIndex and setBasePrice write it, and
     * it is multiplied by the quantity together with optionPriceTotal.
     */
    private var basePrice: Double = 0.0
    /**
     * UMC price before modifiers, taken from details.umc.price in getItemDetails (0.0 when
     * absent).
     */
    private var umcBasePrice: Double = 0.0
    /**
     * Last value of the quantity-weighted option sum computed by updateTotalPrice. addToCartUmc
     * reads it for the unit price.
     */
    private var umcSelectedOptionsPrice: Double = 0.0
    /**
     * Must be assigned before formatPrice or any price-text method is called.
     */
    lateinit var currencyPrice: CurrencyFormatter
    private val _isRtl = mutableStateOf(localeUtil.isArabic())
    val isRtl: State<Boolean> = _isRtl
    /**
     * Evaluated once, when the view model is built, from the initial isRtl value.
     */
    val layoutDirection by mutableStateOf(
        if (isRtl.value) LayoutDirection.Rtl else LayoutDirection.Ltr
    )
    val oppositeLayoutDirection by mutableStateOf(
        if (isRtl.value) LayoutDirection.Ltr else LayoutDirection.Rtl
    )
    private val _notes = mutableStateOf("")
    private val _menuItemDetailsState = mutableStateOf(MenuDetailsState())
    val menuItemDetailsState: State<MenuDetailsState> = _menuItemDetailsState

    private val _jahazMenuState = mutableStateOf(JahazMenu())
    val jahazMenuState: State<JahazMenu> = _jahazMenuState

    private val _sizesState = mutableStateOf(emptyList<Size>())
    val sizesState: State<List<Size>> = _sizesState

    private val _selectedSizeState = mutableStateOf(Size())
    val selectedSizeState: State<Size> = _selectedSizeState

    private val _packageState = mutableStateOf(emptyList<Package>())
    val packageListState: State<List<Package>> = _packageState

    private val _selectedPackageState = mutableStateOf(Package())
    val selectedPackageState: State<Package> = _selectedPackageState

    /**
     * Option values shown for the selected size: those of its first menuOptions entry, or else
     * those of its single menuOption.
     */
    private val _menuOptionValuesState = mutableStateOf(emptyList<OptionValue>())
    val optionValuesState: State<List<OptionValue>> = _menuOptionValuesState

    /**
     * Selected option values across every menu option of the size, matched back to their menu
     * option by menuOptionId when minimums and maximums are counted.
     */
    private val _selectedOptionValuesState = mutableStateOf(emptyList<OptionValue>())
    val selectedOptionValuesState: State<List<OptionValue>> = _selectedOptionValuesState

    private val _selectedChoicesState = mutableStateOf(emptyList<Choice>())
    val selectedChoicesState: State<List<Choice>> = _selectedChoicesState

    private val _quantityState = mutableStateOf(1)
    val quantityState: State<Int> = _quantityState

    private val _totalPriceState = mutableStateOf(0.0)
    val totalPriceState: State<Double> = _totalPriceState

    private val _showSheetState = mutableStateOf(false)
    val showSheetState: State<Boolean> = _showSheetState

    private val _isAddedState = mutableStateOf(false)
    val itemAddedState: State<Boolean> = _isAddedState

    /**
     * Fendevik calories. It has no public State and is read through getCalories(false).
     */
    private val _totalCaloriesState = mutableStateOf(0.0)

    /**
     * Latest cart state string collected by getCartState. isCartStatusTerminated compares against
     * it.
     */
    private val _setCartListener = mutableStateOf("")
    val setCartListener: State<String> = _setCartListener

    /**
     * Working copy of the modifier being edited. incrementOption, updateUmcOption and
     * selectUmcOption swap it in when the id they are given differs, so that later option edits
     * land on the right modifier.
     */
    private val _umcModifierState = mutableStateOf(UmcModifiers())
    val umcModifiersState: State<UmcModifiers> = _umcModifierState

    /**
     * Full modifier list of the loaded item, in display order. getItemDetails appends to it, and
     * areOptionsMet and getFirstWrongModifierIndex validate against it.
     */
    private val _umcModifierStateView = mutableStateListOf<UmcModifiers>()
    val modifierSelectionsView: SnapshotStateList<UmcModifiers> = _umcModifierStateView

    /**
     * Flat list changed only by selectUmcOption: an option is appended when it is added and
     * removed when it is unchecked.
     */
    private val _selectedOptionState = mutableStateOf(emptyList<UmcOptions>())
    val selectedOptionState: State<List<UmcOptions>> = _selectedOptionState

    /**
     * Flat list of options chosen through radio modifiers, across all modifiers.
     */
    private val _optionsState = mutableStateOf(emptyList<UmcOptions>())
    val optionsState: State<List<UmcOptions>> = _optionsState

    /**
     * At most one entry per modifier id, each carrying that modifier's chosen options. Price,
     * calories and the UMC cart payload are all derived from this list.
     */
    private var selectedModifierViewModel = mutableStateListOf<UmcModifiers>()

    private val _umcQuantityState = mutableStateOf(1)
    val umcQuantityState: State<Int> = _umcQuantityState

    private val _umcTotalPriceState = mutableStateOf(0.0)
    val umcTotalPriceState: State<Double> = _umcTotalPriceState

    private val _umcTotalCaloriesState = mutableStateOf(0.0)
    val umcTotalCaloriesState: State<Double> = _umcTotalCaloriesState

    val isLoading = mutableStateOf(false)

    val colorState = mutableStateOf(ThemeColors.textMuted)

    /**
     * getItemDetails overwrites it with the details currency, or with the caller's currency when
     * the details have none.
     */
    private val currencyCode = mutableStateOf(
        _menuItemDetailsState.value.menuItemDetails?.currency ?: "SAR"
    )

    /**
     * Placeholder card with empty fields until setSelectedCard stores a real one.
     */
    private val cardState = mutableStateOf(
        UserCard("", "", "", "", "", null, "")
    )
    val cardStateView: State<UserCard> = cardState

    init {
        selectedOptionState.value.distinctBy { it.id }
    }

    /**
     * Passes only when every modifier that has a minOption has selected quantities summing to at
     * least that minimum. Example: minOption 2 with one option at quantity 1 fails, and the same
     * option at quantity 2 passes. Quantities come from the selected copy when one exists.
     */
    private fun areOptionsMet(): Boolean {
        return _umcModifierStateView.all { modifier ->
            val minOption = modifier.minOption
            val currentModifier = checkForModifierIndex(modifier)
            if (minOption != null) {
                currentModifier.options.sumOf { it.quantity!! } >= minOption
            } else {
                true
            }
        }
    }

    private fun setItemAdded(isAdded: Boolean) {
        _isAddedState.value = isAdded
    }

    /**
     * Example: basePrice 20.0, optionPriceTotal 3.0 and quantity 2 give a total of 46.0. Calories
     * add up choices, option values and the package, and are not multiplied by the quantity.
     */
    private fun updateQuantityPriceAndCalories() {
        val choice = _selectedChoicesState.value.sumOf { it.calories ?: 0.0 }
        val optionCalories = _selectedOptionValuesState.value.sumOf { it.calories ?: 0.0 }
        val packageCalories = _selectedPackageState.value.calories ?: 0.0

        _totalPriceState.value = (basePrice + optionPriceTotal) * _quantityState.value
        _totalCaloriesState.value = choice + optionCalories + packageCalories
    }

    /**
     * The quantity never drops below 1, but totals are recomputed either way.
     */
    private fun decrementQuantity() {
        if (_quantityState.value > 1) {
            _quantityState.value--
        }
        updateQuantityPriceAndCalories()
    }

    /**
     * Each option contributes calories × quantity, and a null calories value counts as 0. Example:
     * options at 50.0×2 and 30.0×1 with base calories 400.0 give 530.0, independent of the item
     * quantity.
     */
    private fun updateCalories() {
        val optionsCalories = selectedModifierViewModel.sumOf { modifier ->
            modifier.options.sumOf { option ->
                (option.calories ?: 0.0) * option.quantity!!
            }
        }
        _umcTotalCaloriesState.value = optionsCalories + calories
    }

    /**
     * Example: umcBasePrice 15.0 with options at 2.0×2 and 1.5×1 gives an options price of 5.5; at
     * quantity 3 the total is (15.0 + 5.5) × 3 = 61.5.
     */
    private fun updateTotalPrice() {
        val optionsPrice = selectedModifierViewModel.sumOf { modifier ->
            modifier.options.sumOf { option ->
                (option.price ?: 0.0) * option.quantity!!
            }
        }
        umcSelectedOptionsPrice = optionsPrice
        _umcTotalPriceState.value = (umcBasePrice + umcSelectedOptionsPrice) * _umcQuantityState.value
    }

    /**
     * The quantity never drops below 1; price and calories are recomputed afterwards.
     */
    private fun decrementUmcQuantity() {
        if (_umcQuantityState.value > 1) {
            _umcQuantityState.value--
        }
        updateTotalPrice()
        updateCalories()
    }

    /**
     * Defaults to the first fendevik menu and its first size. If that size has no packageList, the
     * package comes from the first size's packages, then the second size's, else an empty Package.
     * A missing package price makes the base price 0.0.
     */
    private fun checkForIndex() {
        if (!menuItemDetailsState.value.menuItemDetails?.fendevik.isNullOrEmpty()) {
            if (menuItemDetailsState.value.menuItemDetails?.fendevik?.isNotEmpty() == true) {
                // The not-null assertions here hold because of the emptiness check above; the
                // sizes list of the first menu must itself be non-null.
                _jahazMenuState.value = menuItemDetailsState.value.menuItemDetails?.fendevik?.first()!!
                _sizesState.value = menuItemDetailsState.value.menuItemDetails?.fendevik?.first()?.sizes!!
            }
            if (sizesState.value.isNotEmpty()) {
                _selectedSizeState.value = sizesState.value.first()
                _packageState.value = sizesState.value.first().packages.ifEmpty { emptyList() }
                // This mirrors selectSize: the values of the first menu option win, and the single
                // menuOption is the fallback.
                _menuOptionValuesState.value = if (sizesState.value.first().menuOptions.isNotEmpty()) {
                    sizesState.value.first().menuOptions.first().optionValues ?: emptyList()
                } else {
                    sizesState.value.first().menuOption?.optionValues ?: emptyList()
                }
            }
            if (packageListState.value.isEmpty()) {
                if (sizesState.value.isNotEmpty()) {
                    // This fallback path is reached only when the first size yielded no packages
                    // in the step above.
                    val index: Package =
                        if (sizesState.value.getOrNull(0)?.packages?.isNotEmpty() == true) {
                            sizesState.value.getOrNull(0)?.packages?.getOrNull(
                                0
                            ) ?: Package()
                        } else if (sizesState.value.getOrNull(1)?.packages?.isNotEmpty() == true) {
                            sizesState.value[1].packages.getOrNull(0) ?: Package()
                        } else {
                            Package()
                        }
                    _selectedPackageState.value = index

                    basePrice = _selectedPackageState.value.price ?: 0.0
                }
            } else {
                _selectedPackageState.value = packageListState.value.first()
                basePrice = _selectedPackageState.value.price ?: 0.0
            }
            // Runs only when fendevik menus exist; UMC-only items keep the fendevik totals at
            // their previous values.
            updateQuantityPriceAndCalories()
        }
    }

    /**
     * For each radio modifier that is required or has minOption ≥ 1, it takes the working copy,
     * appends the modifier's first option to both _optionsState and the copy's options, and stores
     * the copy through updateUmcModifiers, so required radios start with one choice.
     */
    private fun initializeUmcModifierAndOptions() {
        if (menuItemDetailsState.value.menuItemDetails?.umc != null) {
            if (menuItemDetailsState.value.menuItemDetails?.umc?.modifiers?.isNotEmpty() == true) {
                for (modifier in menuItemDetailsState.value.menuItemDetails?.umc?.modifiers!!) {
                    if (modifier.isRadio == true &&
                        (modifier.required == true || (modifier.minOption ?: 0) >= 1)
                    ) {
                        _umcModifierState.value = checkForModifierIndex(modifier)
                        if (modifier.options.isNotEmpty()) {
                            // The cast that follows requires the copy's options to be an
                            // ArrayList; any other list type throws ClassCastException.
                            _optionsState.value =
                                optionsState.value + modifier.options.first()
                            (_umcModifierState.value.options as ArrayList<UmcOptions>).add(modifier.options.first())
                        }
                        updateUmcModifiers()
                    }
                }
            }
        }
        // Runs even when the item has no UMC data, so the UMC totals still reflect umcBasePrice
        // and the quantity.
        updateTotalPrice()
        updateCalories()
    }

    private fun incrementQuantity() {
        _quantityState.value++
        updateQuantityPriceAndCalories()
    }

    private fun incrementUmcQuantity() {
        _umcQuantityState.value++
        updateTotalPrice()
        updateCalories()
    }

    /**
     * Returns the size's own menu option with the same id, or the argument itself when the size
     * has none.
     */
    private fun findMatchingMenuOption(menuOption: MenuOption): MenuOption =
        _selectedSizeState.value.menuOptions.find { it.id == menuOption.id }
            ?: menuOption

    /**
     * Looks the option up by id in the current working modifier; the argument is returned when
     * nothing matches.
     */
    private fun findMatchingUmcOption(umcOptions: UmcOptions): UmcOptions =
        _umcModifierState.value.options.find { it.id == umcOptions.id }
            ?: umcOptions

    /**
     * Removes every selected entry whose id matches the working modifier, which is what keeps one
     * entry per modifier id.
     */
    private fun removeCurrentModifier() {
        val iterator = selectedModifierViewModel.iterator()
        while (iterator.hasNext()) {
            val modifier = iterator.next()
            if (_umcModifierState.value.id == modifier.id) {
                iterator.remove()
            }
        }
    }

    /**
     * Counts 4 steps when the item has fendevik menus and 3 otherwise, minus one each for no sizes,
     * no packages and no choices. It then adds the index of the first menu option under its
     * minimum. For example, with fendevik, sizes and choices but no packages that gives 3; if the
     * second menu option is short, the result is 3 + 1 = 4. It returns 0 when none of the listed
     * sections exist.
     */
    private fun calculateTotalSteps(): Int {
        var steps: Int
        var stepsToFill = 0

        if (!menuItemDetailsState.value.menuItemDetails?.fendevik.isNullOrEmpty() ||
            sizesState.value.isNotEmpty() ||
            packageListState.value.isNotEmpty() ||
            _selectedSizeState.value.menuOptions.isNotEmpty() ||
            _selectedSizeState.value.menuOption != null ||
            optionValuesState.value.isNotEmpty()
        ) {
            steps = if (!menuItemDetailsState.value.menuItemDetails?.fendevik.isNullOrEmpty()) {
                4
            } else {
                3
            }

            if (sizesState.value.isEmpty()) steps--
            if (packageListState.value.isEmpty()) steps--
            if (menuItemDetailsState.value.menuItemDetails?.choices.isNullOrEmpty()) steps--

            if (_selectedSizeState.value.menuOptions.isNotEmpty()) {
                // The index stays 0 both when no option is short and when the first one is short.
                var firstWrongMenuOptionIndex = 0
                var currentIndex = 0

                for (menuOption in _selectedSizeState.value.menuOptions) {
                    if (isBelowMinSelection(menuOption)) {
                        firstWrongMenuOptionIndex = currentIndex
                        break
                    }
                    currentIndex++
                }
                stepsToFill = steps + firstWrongMenuOptionIndex

            } else if (_selectedSizeState.value.menuOption != null || optionValuesState.value.isNotEmpty()) {
                stepsToFill = steps
            }
        }
        return stepsToFill
    }

    /**
     * Packs the current fendevik selections, with the unit price basePrice + optionPriceTotal and
     * the precomputed total, then merges them through cartMenuItemsMapper for the restaurant.
     */
    private suspend fun addToCartFendevik() {
        val restaurantId = menuItemDetailsState.value.menuItemDetails?.restaurantId
        val cartMenuItems = CartMenuItems(
            quantityState.value,
            basePrice + optionPriceTotal,
            totalPriceState.value,
            menuItemDetailsState.value.menuItemDetails?.currency,
            menuItemDetailsState.value.menuItemDetails,
            jahazMenuState.value,
            selectedSizeState.value,
            selectedPackageState.value,
            selectedChoicesState.value,
            selectedOptionValuesState.value
        )
        val items = cartMenuItemsMapper.toMergedMenuItems(cartMenuItems, restaurantId)
        // Launching and then joining makes the caller suspend until the add flow completes. For
        // each emitted result, true marks the item added and hides the sheet, and false shows the
        // sheet.
        viewModelScope
            .launch {
                itemCartUseCase.addMenuItemToCart(items, restaurantId).collect {
                    isLoading.value = false
                    setShowSheet(!it)
                    setItemAdded(it)
                }
            }
            .join()
    }

    private suspend fun addToCartUmc() {
        val restaurantId = menuItemDetailsState.value.menuItemDetails?.restaurantId
        // The loaded details object has its modifier list replaced by the selected copies, so the
        // cart payload carries only chosen modifiers. The full list survives in
        // _umcModifierStateView, which was filled by addAll.
        menuItemDetailsState.value.menuItemDetails?.umc?.modifiers?.clear()
        menuItemDetailsState.value.menuItemDetails?.umc?.modifiers?.addAll(selectedModifierViewModel)
        // The unit price is the base price plus the selected options. umcBasePrice is passed
        // separately alongside it.
        val cartUmcMenuItem = CartUmcMenuItems(
            umcQuantityState.value,
            umcSelectedOptionsPrice + umcBasePrice,
            umcTotalPriceState.value,
            umcBasePrice,
            menuItemDetailsState.value.menuItemDetails?.currency,
            menuItemDetailsState.value.menuItemDetails
        )

        Log.d("MenuDetailsViewModel", "cartUmcMenuItem: $cartUmcMenuItem")

        val items = cartMenuItemsMapper.toMergedUmcItems(cartUmcMenuItem, restaurantId)

        viewModelScope
            .launch {
                itemCartUseCase.addMenuItemToCart(items, restaurantId).collect {
                    isLoading.value = false
                    setShowSheet(!it)
                    setItemAdded(it)
                }
            }
            .join()
    }

    /**
     * A working modifier with options replaces any earlier entry of the same id. One with no
     * options is removed by equality, which deselects the whole modifier.
     */
    private fun updateUmcModifiers() {
        if (_umcModifierState.value.options.isNotEmpty()) {
            if (selectedModifierViewModel.isNotEmpty()) {
                removeCurrentModifier()
            }
            selectedModifierViewModel.add(_umcModifierState.value)
        } else {
            selectedModifierViewModel.remove(_umcModifierState.value)
        }
    }

    /**
     * Returns the position in the full modifier list of the first modifier under its minimum, or 0
     * when none is short.
     */
    private fun getFirstWrongModifierIndex(): Int {
        var firstWrongMenuModifierIndex = 0
        var currentIndex = 0
        for (modifier in _umcModifierStateView) {
            if (isBelowMinOption(modifier)) {
                firstWrongMenuModifierIndex = currentIndex
                break
            }
            currentIndex++
        }
        return firstWrongMenuModifierIndex
    }

    /**
     * Counts the selected values tagged with this menu option's id. A null minSelection counts as
     * 0, so it is never below. Example: minSelection 2 with one value selected returns true.
     */
    fun isBelowMinSelection(menuOption: MenuOption): Boolean {
        val count = _selectedOptionValuesState.value.count { it.menuOptionId == menuOption.id }
        return count < (menuOption.minSelection ?: 0)
    }

    /**
     * True only for these three exact strings, as last received by getCartState.
     */
    fun isCartStatusTerminated(): Boolean {
        return _setCartListener.value == "STATE_TIME_OUT" ||
                _setCartListener.value == "STATE_DECLINED" ||
                _setCartListener.value == "STATE_DELIVERED"
    }

    /**
     * Clearing _umcModifierStateView matters because getItemDetails appends to it instead of
     * replacing it.
     */
    fun resetState() {
        _menuItemDetailsState.value = MenuDetailsState(null)
        _jahazMenuState.value = JahazMenu()
        _quantityState.value = 1
        _selectedChoicesState.value = emptyList()
        _selectedOptionValuesState.value = emptyList()
        basePrice = 0.0
        optionPriceTotal = 0.0
        _totalPriceState.value = 0.0
        umcBasePrice = 0.0
        umcSelectedOptionsPrice = 0.0
        _umcQuantityState.value = 1
        _umcModifierStateView.clear()
        _selectedOptionState.value = emptyList()
        _optionsState.value = emptyList()
        _umcModifierState.value = UmcModifiers()
        selectedModifierViewModel.clear()
        _umcTotalCaloriesState.value = 0.0
        calories = 0.0
        isLoading.value = false
        colorState.value = ThemeColors.textMuted
        _notes.value = ""
    }

    /**
     * Returns the already selected copy for this id when there is one, otherwise the result of
     * UmcModifiersMapper().copyModifier on the argument.
     */
    fun checkForModifierIndex(umcModifiers: UmcModifiers): UmcModifiers {
        val matchingModifier = selectedModifierViewModel.find { it.id == umcModifiers.id }
        return matchingModifier ?: UmcModifiersMapper().copyModifier(umcModifiers)
    }

    /**
     * The quantities are summed from the selected copy when there is one, while the minimum is
     * read from the argument. A null minOption never counts as below.
     */
    fun isBelowMinOption(umcModifier: UmcModifiers): Boolean {
        val totalOptionsCount = checkForModifierIndex(umcModifier).options
            .sumOf { it.quantity!! }
        return totalOptionsCount < (umcModifier.minOption ?: 0)
    }

    fun logItemAdded(
        menuItemDetails: MenuItemDetailsV2,
        itemQuantity: Int,
        branchId: Int
    ) {
        // Delegates straight to the analytics tracker, with no state change here.
        mLogMenuItemAddedEvent.trackItemAdded(menuItemDetails, itemQuantity, branchId)
    }

    // checked is the state before the toggle
    fun toggleChoice(choice: Choice, checked: Boolean) {
        // Choices change only the calories side; there is no price effect.
        if (checked) {
            _selectedChoicesState.value -= choice
        } else {
            _selectedChoicesState.value += choice
        }
    }

    fun decrementQuantityFor(isUmc: Boolean) {
        if (isUmc) {
            decrementUmcQuantity()
        } else {
            decrementQuantity()
        }
    }

    /**
     * Suspends until the deletion job has finished.
     */
    suspend fun deleteCartItems() {
        viewModelScope
            .launch {
                itemCartUseCase.deleteAllCartItems()
            }.join()
    }

    fun decrementOption(
        quantity: MutableState<Int>,
        umcOption: UmcOptions,
        umcModifiers: UmcModifiers,
        minimum: Int
    ) {
        // The quantity stops at the caller's minimum. Example: minimum 0 and quantity 1 gives 0,
        // which the paths below turn into removing the option.
        if (quantity.value > minimum) {
            quantity.value--
        }
        umcOption.quantity = quantity.value
        // Radio modifiers go through updateUmcOption; the others replace or drop the option in
        // selectUmcOption's checked branch.
        if (umcModifiers.isRadio == true) {
            updateUmcOption(umcOption, true, umcModifiers)
        } else {
            selectUmcOption(
                umcOption = umcOption,
                checked = true,
                umcModifiers = umcModifiers
            )
        }
    }

    fun incrementQuantityFor(isUmc: Boolean) {
        if (isUmc) {
            incrementUmcQuantity()
        } else {
            incrementQuantity()
        }
    }

    /**
     * A null maxOption counts as 0, so the tap is ignored. Example: with maxOption
     * 3 and options already at quantities 2 and 1, the sum is 3 and the tap is ignored. A single
     * option is also capped at maxOption.
     */
    fun incrementOption(
        quantity: MutableState<Int>,
        umcOption: UmcOptions,
        umcModifiers: UmcModifiers
    ) {
        // Switches the working copy to this modifier first, so the total below counts its own
        // selections.
        if (_umcModifierState.value.id != umcModifiers.id) {
            _umcModifierState.value = checkForModifierIndex(umcModifiers)
        }
        // Each selected option's quantity must be non-null for this sum.
        val totalSelected = _umcModifierState.value.options.sumOf { it.quantity!! }
        if (totalSelected >= (umcModifiers.maxOption ?: 0)) return
        if (quantity.value < (umcModifiers.maxOption ?: 0)) {
            quantity.value++
        }
        // Only a positive quantity is written back and pushed into the selection path.
        if (quantity.value > 0) {
            umcOption.quantity = quantity.value
            if (umcModifiers.isRadio == true) {
                updateUmcOption(umcOption, false, umcModifiers)
            } else {
                selectUmcOption(
                    umcOption = umcOption,
                    checked = false,
                    umcModifiers = umcModifiers
                )
            }
        }
    }

    /**
     * Every state the use case emits overwrites _setCartListener. The join makes the caller
     * suspend until that flow completes or the scope is cancelled.
     */
    suspend fun getCartState() {
        viewModelScope
            .launch {
                getCartStateUseCase.getCartState().collect { state ->
                    _setCartListener.value = state
                }
            }
            .join()
    }

    // checked is the state before the toggle
    fun toggleOptionValue(
        option: OptionValue,
        checked: Boolean,
        menuOption: MenuOption
    ) {
        // checked is the state before the tap, so true removes the value and subtracts its
        // addedPrice.
        if (checked) {
            _selectedOptionValuesState.value -= option
            optionPriceTotal -= (option.addedPrice ?: 0.0)
        } else {
            val currentSelectionCount =
                _selectedOptionValuesState.value.count { it.menuOptionId == option.menuOptionId }
            // Adds only while fewer than maxSelection values of the same menu option are chosen,
            // and a null maxSelection counts as 0. Example: maxSelection 2 with two already chosen
            // ignores the tap.
            if (currentSelectionCount < (menuOption.maxSelection ?: 0)) {
                _selectedOptionValuesState.value += option
                optionPriceTotal += (option.addedPrice ?: 0.0)
            }
        }
        // The colour is re-derived from the menu option passed in, and then price and calories are
        // recomputed.
        menuOptionColorState(menuOption)
        updateQuantityPriceAndCalories()
    }

    /**
     * Sets the shared highlight colour: one of the two fixed colours while this menu option is
     * under its minimum, otherwise the muted theme colour.
     */
    private fun menuOptionColorState(menuOption: MenuOption) {
        colorState.value =
            if (isBelowMinSelection(menuOption)) {
                Color(if (AppConfig.isLoading) 0xFF3729A4 else 0xFFFF0000)
            } else {
                ThemeColors.textMuted
            }
    }

    /**
     * A null package price makes the base price 0.0 before the totals are recomputed.
     */
    fun selectPackage(packageItem: Package) {
        _selectedPackageState.value = packageItem
        basePrice = packageItem.price ?: 0.0
        updateQuantityPriceAndCalories()
    }

    /**
     * Changing size resets the option values, choices and optionPriceTotal, because they belong to
     * the old size's menu options.
     */
    fun selectSize(sizeItem: Size) {
        _selectedSizeState.value = sizeItem
        _packageState.value = sizeItem.packages.ifEmpty { emptyList() }
        _menuOptionValuesState.value = if (sizeItem.menuOptions.isNotEmpty()) {
            sizeItem.menuOptions.first().optionValues ?: emptyList()
        } else {
            sizeItem.menuOption?.optionValues ?: emptyList()
        }
        _selectedOptionValuesState.value = emptyList()
        optionPriceTotal = 0.0
        _selectedChoicesState.value = emptyList()

        // It ends by selecting the first package of the size, or an empty Package with price 0.0;
        // selectPackage recomputes the totals in both cases.
        if (_packageState.value.isNotEmpty()) {
            selectPackage(_packageState.value.first())
        } else if (selectedSizeState.value.packages.isNotEmpty()) {
            selectPackage(selectedSizeState.value.packages.first())
        } else {
            selectPackage(
                Package()
            )
        }
    }

    /**
     * Only when the menu has sizes does this cascade to selectSize, then selectPackage, then the
     * recompute.
     */
    fun selectJahazMenu(jahazMenu: JahazMenu) {
        _jahazMenuState.value = jahazMenu
        _sizesState.value = jahazMenu.sizes
        if (sizesState.value.isNotEmpty()) {
            selectSize(sizesState.value.first())
        }
    }

    /**
     * selectedState false handles a radio pick. In the other branch, decrementOption's true path,
     * the option is also taken back out of both lists.
     */
    fun updateUmcOption(umcOption: UmcOptions, selectedState: Boolean, umcModifiers: UmcModifiers) {
        if (_umcModifierState.value.id != umcModifiers.id) {
            _umcModifierState.value = checkForModifierIndex(umcModifiers)
        }
        if (!selectedState) {
            // When the flat list already holds maxOption entries, every entry belonging to this
            // modifier's original options is dropped from it.
            if (_optionsState.value.size >= (umcModifiers.maxOption ?: 0)) {
                for (option in _optionsState.value) {
                    if (umcModifiers.options.contains(option)) {
                        _optionsState.value = optionsState.value - option
                    }
                }
            }
            // A radio modifier keeps only the newly selected option
            _optionsState.value = optionsState.value - _umcModifierState.value.options.toSet()
            _umcModifierState.value.options.removeAll(_umcModifierState.value.options.toSet())
            _optionsState.value = optionsState.value + umcOption
            _umcModifierState.value.options.add(umcOption)
        } else {
            if (umcOption.quantity!! >= 1) {
                _umcModifierState.value.options.add(umcOption)
                _optionsState.value = optionsState.value + umcOption
            }
            _optionsState.value = optionsState.value - umcOption
            _umcModifierState.value.options.remove(umcOption)
        }
        updateUmcModifiers()
        updateTotalPrice()
        updateCalories()
    }

    /**
     * checked true means the option is already selected. It is then replaced by the passed
     * instance, or dropped when its quantity falls below the threshold (above 1 for checkboxes, at
     * least 1 otherwise). An option with no match by id is simply removed.
     */
    fun selectUmcOption(
        umcOption: UmcOptions,
        checked: Boolean,
        umcModifiers: UmcModifiers,
        isCheckBox: Boolean = false
    ) {
        if (_umcModifierState.value.id != umcModifiers.id) {
            _umcModifierState.value = checkForModifierIndex(umcModifiers)
        }
        val matchingOption = findMatchingUmcOption(umcOption)
        if (checked) {
            _selectedOptionState.value = selectedOptionState.value - umcOption
            if (!matchingOption.id.isNullOrEmpty()) {
                _umcModifierState.value.options.remove(matchingOption)
                if (isCheckBox) {
                    if (umcOption.quantity!! > 1) {
                        _umcModifierState.value.options.add(umcOption)
                    }
                } else {
                    if (umcOption.quantity!! >= 1) {
                        _umcModifierState.value.options.add(umcOption)
                    }
                }
            } else {
                _umcModifierState.value.options.remove(umcOption)
            }
        } else {
            // A new option is added only while the modifier has fewer than maxOption options, and
            // a null maxOption counts as 0. A match by id is replaced instead of duplicated.
            if (_umcModifierState.value.options.size < (umcModifiers.maxOption ?: 0)) {
                _selectedOptionState.value = selectedOptionState.value + umcOption
                if (!matchingOption.id.isNullOrEmpty()) {
                    _umcModifierState.value.options.remove(matchingOption)
                }
                _umcModifierState.value.options.add(umcOption)
            }
        }
        // These run on every path, so the stored selections, price and calories stay consistent
        // with the working copy.
        updateUmcModifiers()
        updateTotalPrice()
        updateCalories()
    }

    fun getItemDetails(
        branchId: String,
        restaurantId: Int,
        restaurantName: String,
        menuItemId: String,
        menuClass: String,
        currency: String
    ) {
        viewModelScope.launch {
            // The state is reset to loading, which also drops any previously shown details until
            // the call returns.
            _menuItemDetailsState.value = MenuDetailsState(isLoading = true)
            // isCombo is fixed to "NO" and version to 2, so combo details are never requested here.
            val outcome = menuItemDetailsUseCase(
                MenuItemDetailsRequest(
                    itemId = menuItemId,
                    restaurantId = restaurantId,
                    menuClass = menuClass,
                    branchId = branchId,
                    language = localeUtil.getCurrentLanguage(),
                    isCombo = "NO",
                    userId = session.getUserId(),
                    version = 2
                )
            ).last()
            if (outcome is Outcome.Failure) {
                // Domain errors store the NotFound entry, else the first other entry; HTTP errors are stored as they are.
                outcome.error.handleResult(
                    onDomainError = { errors -> _menuItemDetailsState.value = MenuDetailsState(error = errors[DomainError.NotFound] ?: errors.values.firstOrNull()) },
                    onHttpError = { error -> _menuItemDetailsState.value = MenuDetailsState(error = error) }
                )
                return@launch
            }
            // Anything other than Failure is treated as Success here, and a null data leaves the
            // details empty.
            val menuItemDetails = (outcome as? Outcome.Success)?.data
            // The caller's restaurant id and name overwrite what the service returned, and the
            // cart add later reads restaurantId from here.
            menuItemDetails?.restaurantId = restaurantId
            menuItemDetails?.restaurantName = restaurantName
            currencyCode.value = menuItemDetails?.currency ?: currency
            // The UMC base price and calories are set before initializeUmcModifierAndOptions,
            // whose final recompute reads them.
            umcBasePrice = menuItemDetails?.umc?.price ?: 0.0
            calories = menuItemDetails?.umc?.calories ?: 0.0
            _menuItemDetailsState.value = MenuDetailsState(menuItemDetails = menuItemDetails)
            menuItemDetails?.umc?.modifiers?.let { _umcModifierStateView.addAll(it) }
            // This comes after the state assignment because both initialisers read
            // menuItemDetailsState.
            checkForIndex()
            initializeUmcModifierAndOptions()
        }
    }

    /**
     * Uses currencyPrice, which must already be assigned, and the currency resolved in
     * getItemDetails.
     */
    fun formatPrice(price: Double): String =
        formatCurrencyPrice(currencyPrice, price, currencyCode.value)

    suspend fun setCartState(isUmc: Boolean) {
        viewModelScope
            .launch {
                // The cart state write is joined before addToCart, so the add always follows the
                // new-cart state.
                setCartStateUseCase.setCartState("STATE_NEW_CART")
            }
            .join()
        addToCart(isUmc)
    }

    fun setBasePrice(value: Double) {
        basePrice = value
    }

    fun setSelectedCard(
        card: UserCard?,
        onSuccess: () -> Unit
    ) {
        // A null card leaves the stored card unchanged.
        viewModelScope.launch {
            if (card != null) {
                cardState.value = card
            }
        }.invokeOnCompletion {
            // invokeOnCompletion fires when the job finishes for any reason, including
            // cancellation, so onSuccess runs either way.
            onSuccess()
        }
    }

    /**
     * getCalories, getTotalPriceText and getQuantity read the UMC values when isUmc is true and
     * the fendevik values otherwise.
     */
    fun getCalories(isUmc: Boolean): Double {
        return if (isUmc) umcTotalCaloriesState.value else _totalCaloriesState.value
    }

    fun getTotalPriceText(isUmc: Boolean): String {
        return formatPrice(if (isUmc) umcTotalPriceState.value else totalPriceState.value)
    }

    fun setUmcModifier(umcModifiers: UmcModifiers) {
        _umcModifierState.value = umcModifiers
    }

    fun setShowSheet(isShow: Boolean) {
        _showSheetState.value = isShow
    }

    fun getQuantity(isUmc: Boolean): Int {
        return if (isUmc) umcQuantityState.value else quantityState.value
    }

    fun validateSelection(isUmc: Boolean): Boolean {
        return if (isUmc) areOptionsMet() else checkForConditions()
    }

    /**
     * With several menu options, none that has a minSelection may be short. With a single
     * menuOption, a null minSelection or enough selections passes. A size with neither always
     * passes.
     */
    private fun checkForConditions(): Boolean {
        return if (_selectedSizeState.value.menuOptions.isNotEmpty()) {
            !_selectedSizeState.value.menuOptions.any { menuOption ->
                menuOption.minSelection != null && isBelowMinSelection(findMatchingMenuOption(menuOption))
            }
        } else if (_selectedSizeState.value.menuOptions.isEmpty() && _selectedSizeState.value.menuOption != null) {
            // The single option is swapped for the size's own entry with the same id when one
            // exists; the minimum check itself reads minSelection from the size's menuOption.
            val menuOption = findMatchingMenuOption(_selectedSizeState.value.menuOption!!)
            _selectedSizeState.value.menuOption?.minSelection == null || !isBelowMinSelection(menuOption)
        } else {
            _selectedSizeState.value.menuOptions.isEmpty() && _selectedSizeState.value.menuOption == null
        }
    }

    suspend fun addToCart(isUmc: Boolean) {
        if (isUmc) {
            addToCartUmc()
        } else {
            addToCartFendevik()
        }
    }

    /**
     * For UMC items this is the position of the first short modifier; otherwise it is the step
     * index from calculateTotalSteps.
     */
    fun getMinSelection(isUmc: Boolean): Int {
        return if (isUmc) {
            getFirstWrongModifierIndex()
        } else {
            calculateTotalSteps()
        }
    }

    /**
     * Shows the price of the package in this size with the same variantId as the selected package,
     * or else the size's first package. A zero price yields "". Example: a size whose matching
     * package costs 12.0 shows 12.0 formatted, and a size with no packages shows "".
     */
    fun getPriceText(sizeItem: Size): String {
        val price = if (sizeItem.packages.isNotEmpty()) {
            val matchingPackage =
                sizeItem.packages.find { pkg -> pkg.variantId == _selectedPackageState.value.variantId }
            if (matchingPackage != null) {
                matchingPackage.price ?: 0.0
            } else {
                sizeItem.packages.first().price ?: 0.0
            }
        } else {
            0.0
        }
        return price.takeIf { it != 0.0 }?.let { formatPrice(it) } ?: ""
    }

    /**
     * Example: 25.0 against the first fendevik menu's 20.0 shows 5.0. A zero or negative difference,
     * or a null basePrice, yields "".
     */
    fun getPriceDiffText(jahazType: JahazMenu): String {
        val diff = jahazType.basePrice?.let { basePrice ->
            basePrice - (_menuItemDetailsState.value.menuItemDetails?.fendevik?.first()?.basePrice ?: 0.0)
        } ?: 0.0
        return if (diff <= 0.0) "" else formatPrice(diff)
    }

    /**
     * Reads the shared GameState directly; this view model holds no copy of it.
     */
    fun getNationalDayCount(): Int = GameState.cardCount

    /**
     * True only while GameState is active and at least one card with the key checked here has no
     * foundDateTime.
     */
    fun hasNationalDayCardWithoutDate(): Boolean {
        val uncollectedCount = GameState.cards.count { it.key == "16" && it.foundDateTime == null }
        return uncollectedCount > 0 && GameState.active
    }

    fun getNationalDayCard(): UserCard? {
        // Returns the first card with that key, or null when GameState holds none.
        return GameState.cards.firstOrNull { it.key == "16" }
    }

}
