/*
 * Runs a combo detail sheet. loadComboDetails requests a combo, and each outcome replaces the
 * whole detail state; on success applyComboResponse copies the combo item and adds every child
 * item, at its minimum quantity, to the selected set. The increase and decrease methods move one
 * child's quantity within its own limits and within a total limit passed by the caller, then
 * recompute calories, while the combo quantity steps recompute the total price. addToCart packs
 * the combo, its counts, its prices and the selected children into one cart item and shows or
 * hides the sheet by the result. currencyPrice and cartMenuItemsMapper must be assigned before
 * formatTotalPrice or addToCart run.
 */
package net.fendevik.comboaddtocart.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import net.fendevik.addtocart.domain.mapper.CartItemsMerger
import net.fendevik.addtocart.domain.usecases.ItemCartUseCase
import net.fendevik.comboaddtocart.data.model.request.ComboDetailsRequest
import net.fendevik.comboaddtocart.domain.model.CartComboItems
import net.fendevik.comboaddtocart.domain.model.MenuItemDetailsCombo
import net.fendevik.comboaddtocart.domain.model.MenuItemVariantCombo
import net.fendevik.comboaddtocart.domain.usecase.ArabicNumberFormatter
import net.fendevik.comboaddtocart.domain.usecase.ComboDetailsUseCase
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.LocaleUtil
import net.fendevik.extensions.formatCurrencyPrice
import net.fendevik.menu.domain.model.ComboItem

class ComboDetailsViewModel(
    private val comboDetailsUseCase: ComboDetailsUseCase,
    private val itemCartUseCase: ItemCartUseCase,
    private val session: SessionV2,
    private val getNumberByLocaleUseCase: ArabicNumberFormatter,
    localeUtil: LocaleUtil,
) : ViewModel() {

    /**
     * Read once at construction and never changed here, so the layout direction below is fixed for
     * the ViewModel's life.
     */
    private val _locale = mutableStateOf(localeUtil.isArabic())
    val locale: State<Boolean> get() = _locale

    private val _detailState = mutableStateOf(ComboDetailState())
    val detailState: State<ComboDetailState> = _detailState

    private val _isVisible = mutableStateOf(false)
    /**
     * Whether the sheet is visible; set through [setSheetVisible].
     */
    val isVisible: State<Boolean> = _isVisible

    /**
     * Number of whole combos ordered. It starts at 1, decrementComboQuantity keeps it at 1 or
     * above, and resetState sets it back to 1.
     */
    val comboQuantity = mutableStateOf(1)

    val comboQuantityState: State<Int> = comboQuantity

    /**
     * Holds the combo from the last successful load; its price drives totalPrice, and addToCart
     * places it in the cart.
     */
    var comboItem = mutableStateOf(ComboItem())
        private set

    /**
     * Unit price times comboQuantity, so a price of 12.5 with quantity 3 gives 37.5; it is 0.0
     * before a load and after resetState.
     */
    private val totalPrice = mutableStateOf(0.0)

    val totalPriceState: State<Double> = totalPrice

    private val totalCalories = mutableStateOf(0.0)

    val totalCaloriesState: State<Double> = totalCalories

    /**
     * Written only from addToCart's result: true after an emitted true, false after an emitted
     * false.
     */
    private val itemAdded = mutableStateOf(false)

    val itemAddedState: State<Boolean> = itemAdded

    private val layoutDirection =
        mutableStateOf(if (locale.value) LayoutDirection.Rtl else LayoutDirection.Ltr)

    /**
     * Each entry carries its own mutable quantity, which the calorie total, the limit checks and
     * the cart item all read.
     */
    private val selectedCombos = mutableStateOf(emptySet<MenuItemDetailsCombo>())
    val selectedCombosState: State<Set<MenuItemDetailsCombo>> = selectedCombos

    private val selectedMenuItem = mutableStateOf(MenuItemDetailsCombo())
    val selectedMenuItemState: State<MenuItemDetailsCombo> = selectedMenuItem

    /**
     * Kotlin throws UninitializedPropertyAccessException if formatTotalPrice reads this before it
     * is assigned.
     */
    lateinit var currencyPrice: CurrencyFormatter

    /**
     * Must be assigned before addToCart, which reads it to merge the cart item.
     */
    lateinit var cartMenuItemsMapper: CartItemsMerger

    private fun setItemAdded(isItemAdded: Boolean) {
        itemAdded.value = isItemAdded
    }

    /**
     * For example, a child whose variants have 120 and 80 calories, at quantity 2, adds (120 + 80)
     * × 2 = 400. A null variant list or null calories count as 0, but every selected child must
     * have a non-null quantity.
     */
    private fun recalculateTotalCalories() {
        var sum = 0.0

        selectedCombos.value.forEach { combo ->
            val calories =
                combo.menuMobileVariant?.sumOf { variant -> variant.calories ?: 0.0 } ?: 0.0
            val quantity = combo.quantity!!
            sum += calories * quantity
        }

        totalCalories.value = sum
    }

    /**
     * A null price counts as 0.0; this runs after each combo quantity change and after a load.
     */
    private fun recalculateTotalPrice(){
        totalPrice.value = (comboItem.value.price ?: 0.0) * comboQuantity.value
    }

    /**
     * Runs only after a successful load has stored its response in _detailState. Each child starts
     * at its minimumQty, so the calorie total starts from the minimum selection. selectedCombos is
     * only added to here; resetState is what empties it.
     */
    private fun applyComboResponse() {
        val comboDetailsResponse = _detailState.value.comboDetailsResponse

        comboDetailsResponse.comboItem?.let { comboItem.value = it }

        if (comboDetailsResponse.menuItemDetailsComboList.isNotEmpty()) {
            comboDetailsResponse.menuItemDetailsComboList.forEach { item ->
                item.quantity = item.minimumQty

                selectedCombos.value += item
            }
        }

        recalculateTotalCalories()
        recalculateTotalPrice()
    }

    fun formatNumberByLocale(number: Int): String = getNumberByLocaleUseCase.formatNumber(number)

    /**
     * Lowers a child by one only when the summed quantity of all selected children is above
     * minimum and the child is above its own minimumQty. With minimum 2, children at 2 and 1 (sum
     * 3) and minimumQty 1, the first child drops to 1; at sum 2 nothing changes. Calories are
     * recomputed either way.
     */
    fun decreaseMenuItemQuantity(
        quantity: MutableState<Int>,
        menuItemDetailsCombo: MenuItemDetailsCombo,
        minimum: Int,
    ) {
        selectMenuItem(menuItemDetailsCombo)

        if (selectedCombos.value.sumOf { it.quantity!! } > minimum) {
            if (quantity.value > selectedMenuItem.value.minimumQty!!) {
                quantity.value -= 1
                // When selectMenuItem took the stored entry from selectedCombos, this write
                // changes that same object, so later sums see it.
                selectedMenuItem.value.quantity = quantity.value
                if (selectedMenuItem.value.quantity == 0) {
                    selectedCombos.value -= menuItemDetailsCombo
                }
            }
        }

        recalculateTotalCalories()
    }

    fun decrementComboQuantity() {
        if (comboQuantity.value > 1) {
            comboQuantity.value -= 1
        }

        recalculateTotalPrice()
    }

    /**
     * Raises a child by one while the selected sum is below maximum and the child is below its
     * maximumQty, where a null maximumQty counts as 0 and blocks any rise. With maximum 3, sum 2
     * and a child at 0 with maximumQty 2, the child goes to 1 and joins selectedCombos.
     */
    fun increaseMenuItemQuantity(
        quantity: MutableState<Int>,
        menuItemDetailsCombo: MenuItemDetailsCombo,
        maximum: Int,
    ) {
        selectMenuItem(menuItemDetailsCombo)

        if (selectedCombos.value.sumOf { it.quantity!! } < maximum) {
            if ((quantity.value < selectedMenuItem.value.maximumQty ?: 0)) {
                quantity.value += 1
                if (quantity.value > 0) {
                    selectedMenuItem.value.quantity = quantity.value
                    selectedCombos.value += menuItemDetailsCombo
                }
            }
        }

        recalculateTotalCalories()
    }

    /**
     * The combo count has no upper bound here.
     */
    fun incrementComboQuantity() {
        comboQuantity.value += 1

        recalculateTotalPrice()
    }

    fun setSheetVisible(isShow: Boolean) {
        _isVisible.value = isShow
    }

    /**
     * Builds the cart entry from the combo quantity, the unit price, the total price, the combo
     * item and the selected children, then merges it with the restaurant id. Each emitted false
     * keeps the sheet open and clears itemAdded; each emitted true closes the sheet and sets
     * itemAdded.
     */
    suspend fun addToCart() {
        val restaurantId = comboItem.value.restaurantId
        val comboItemValue = comboItem.value.price
        val itemCart =
            CartComboItems(comboQuantityState.value, comboItemValue, totalPriceState.value,
                comboItem.value, selectedCombosState.value.toList())
        val mergedComboItem = cartMenuItemsMapper.toMergedComboItems(itemCart, restaurantId)
        // The collection runs in viewModelScope, so it is cancelled along with the ViewModel, and
        // await keeps the caller suspended until it ends.
        viewModelScope.async {
            itemCartUseCase.addMenuItemToCart(
                mergedComboItem, restaurantId
            ).collect { value ->
                when (value) {
                    false -> {
                        setSheetVisible(true)
                        setItemAdded(false)
                    }

                    true -> {
                        setSheetVisible(false)
                        setItemAdded(true)
                    }
                }
            }
        }.await()
    }

    /**
     * comboItem keeps its last value, so after a reset formatTotalPrice falls back to that combo's
     * unit price, because totalPrice is 0.0.
     */
    fun resetState() {
        totalPrice.value = 0.0
        totalCalories.value = 0.0
        comboQuantity.value = 1
        _detailState.value = ComboDetailState()
        selectedMenuItem.value = MenuItemDetailsCombo()
        selectedCombos.value = setOf()
    }

    suspend fun deleteCartItems() {
        viewModelScope.async {
            itemCartUseCase.deleteAllCartItems()
        }.await()
    }

    /**
     * Uses the same per-child sum as recalculateTotalCalories, without the quantity factor; a null
     * list or null calories give 0.0.
     */
    fun sumCalories(menuMobileVariant: ArrayList<MenuItemVariantCombo>?): Double {
        return menuMobileVariant?.sumOf { variant -> variant.calories ?: 0.0 } ?: 0.0
    }

    /**
     * A selected quantity of 3 returns 3 whatever is passed; a quantity of exactly 0 returns the
     * passed value; a null quantity returns 0.
     */
    fun getSelectedQuantity(childComboQuantity: Int): Int =
        if (selectedMenuItem.value.quantity == 0) childComboQuantity
        else selectedMenuItem.value.quantity ?: 0

    /**
     * The language code comes from the JVM default locale. Empty shows loading, Failure keeps only
     * the error text, and Success stores the response and stamps the given restaurant id and name
     * onto its combo item.
     */
    fun loadComboDetails(
        comboId: String,
        menuClass: String,
        restaurantId: Int,
        restaurantName: String,
    ) {
        val locale = Locale.getDefault().language
        val getComboDetailsRequest =
            ComboDetailsRequest(comboId = comboId, lang = locale, menuClass = menuClass)
        viewModelScope.launch {
            comboDetailsUseCase.invoke(getComboDetailsRequest).collect { value ->
                when (value) {
                    is Outcome.Empty -> {
                        _detailState.value = ComboDetailState(isLoading = true)
                    }

                    is Outcome.Failure -> {
                        _detailState.value = ComboDetailState(error = value.error.errorText)
                    }

                    is Outcome.Success -> {
                        _detailState.value = ComboDetailState(comboDetailsResponse = value.data)
                        // Stamping comes before applyComboResponse, which copies this same
                        // comboItem object, so addToCart reads this restaurant id.
                        _detailState.value.comboDetailsResponse.comboItem?.restaurantId = restaurantId
                        _detailState.value.comboDetailsResponse.comboItem?.restaurantName =
                            restaurantName
                        applyComboResponse()
                    }
                }
            }
        }
    }

    fun formatTotalPrice(): String {
        // totalPrice stays 0.0 until a combo is loaded, so the unit price is shown until
        // then.
        val comboItemValue = if (totalPriceState.value == 0.0) {
            comboItem.value.price
        } else {
            totalPriceState.value
        }
        return formatCurrencyPrice(
            currencyPrice, comboItemValue ?: 0.0,
            comboItem.value.currency
        )
    }

    /**
     * Items are matched by itemId only. If itemId 5 is selected and itemId 7 is passed with a
     * stored entry 7, that stored entry becomes selected; passing itemId 5 again selects the
     * passed object even if a stored copy exists.
     */
    fun selectMenuItem(menuItemDetailsCombo: MenuItemDetailsCombo) {
        // Check if the menu changed
        val newMenu = selectedMenuItem.value.itemId != menuItemDetailsCombo.itemId
        // If the menu changed, prefer the matching entry from the selected combos
        selectedMenuItem.value = if (newMenu) {
            selectedCombos.value.filter { it.itemId == menuItemDetailsCombo.itemId }
                .let { it.ifEmpty { listOf(menuItemDetailsCombo) } }[0]
        } else {
            menuItemDetailsCombo
        }
    }

    fun getLayoutDirection(): LayoutDirection = layoutDirection.value
}
