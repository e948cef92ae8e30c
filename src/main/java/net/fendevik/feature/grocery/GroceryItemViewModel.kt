/*
 * Backs an item-details screen: UI events come in through onEvent, which changes the modifier
 * list, selected variant, size or quantity held in uiState, then recomputes totals. Each path that
 * changes selections or quantities ends with updateTotalPrice followed by updateItemCount, which
 * read the private price and calorie fields and write both the Compose states and uiState. The
 * size-level price and calories come from a selected size (applyDeliveryZone) or a nested-variant
 * leaf (UpdateNestedVariantSelection), and both store them in serviceFee and minimumCharge before
 * totals run. Loading and adding to cart are launched on viewModelScope.
 */
package net.fendevik.feature.grocery

import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.core.cache.domain.repository.CacheRepository
import net.fendevik.core.common.extensions.isNull
import net.fendevik.core.common.extensions.replaceWhen
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.ui.currency.CurrencyFormatter

class GroceryItemViewModel(
	private val menuItemDetailsRepository: GroceryRemoteDependencies,
	private val currencyPrice: CurrencyFormatter,
	private val shareHandler: GroceryRouteContract,
	fendevikFeatureFlags: FeatureFlagSource,
	private val cartRepository: CacheRepository,
	private val storeMenuLogEventsUseCase: GroceryAnalytics,
) : ViewModel() {
	/**
	 * Holds the calories of the last selected size or nested leaf; updateItemCount uses it when
	 * the selected size's calories are zero, missing or equal to it.
	 */
	private var minimumCharge: Double = 0.0
	/**
	 * Holds the price of the last selected size or nested leaf; updateTotalPrice uses it in the
	 * same way as minimumCharge.
	 */
	private var serviceFee: Double = 0.0
	/**
	 * Sum of option price times quantity, rewritten on each updateTotalPrice call.
	 */
	private var subtotal: Double = 0.0
	
	/**
	 * Feature flags are read once at construction, and a null answer counts as disabled.
	 */
	val uiState: MutableStateFlow<MenuItemDetailsState> = MutableStateFlow(
		MenuItemDetailsState(
			isSharedMenuItemEnabled = fendevikFeatureFlags.isSharedMenuItemEnabled() ?: false,
			isNestedVariantsEnabled = fendevikFeatureFlags.isNestedVariantsEnabled() ?: false,
		)
	)
	
	val totalPrice: MutableDoubleState = mutableDoubleStateOf(0.0)
	/**
	 * Receives the truncated calorie total from updateItemCount.
	 */
	val totalQuantity: MutableIntState = mutableIntStateOf(0)
	/**
	 * Item multiplier, starting at 1; it scales the whole price but not calories.
	 */
	val quantity: MutableIntState = mutableIntStateOf(1)
	
	/**
	 * Stores the currency value from MenuItemDetailsKey, which is reused for price formatting and
	 * for ReorderEvent reloads.
	 */
	val notes: MutableState<String> = mutableStateOf("")
	/**
	 * Set to the selected nested leaf's note, or empty when it has none.
	 */
	val instructions: MutableState<String> = mutableStateOf("")
	
	val selectedOption: MutableStateFlow<UINestedParentVariantOption?> = MutableStateFlow(null)
	/**
	 * Comma-joined text of the chosen nested options; it becomes the cart location when nested
	 * variants are enabled.
	 */
	private val selectedSummary: MutableState<String> = mutableStateOf("")
	
	companion object {
		private fun matchesItem(modifier: MenuModifier, it: MenuModifier) = it.id == modifier.id
		private fun isSameOption(option: UIModifierOption, it: UIModifierOption) = it.id == option.id
		// Same id check as isSameOption, used by changeOptionQuantity.
		private fun isSameVariantOption(option: UIModifierOption, it: UIModifierOption) = it.id == option.id
	}
	
	/**
	 * Adds calories times quantity over every option of every modifier, then the size value.
	 * Example: options 120×2 and 50×1 give 290; with no selected size and minimumCharge 300 the
	 * total is 590. toInt drops any fraction.
	 */
	private fun updateItemCount() {
		// The selected size's calories replace the base value unless they equal it or are zero.
		val totalCalories =
			uiState.value.run {
				menuModifierList.sumOf { modifier -> modifier.modifierOptions.sumOf { it.calories * it.quantity } } +
						(selectedSize?.calories ?: 0.0).let { sizeCalories -> if (minimumCharge == sizeCalories || sizeCalories == 0.0) minimumCharge else sizeCalories }
			}
		totalQuantity.intValue = totalCalories.toInt()
		uiState.update {
			it.copy(totalCalories = totalQuantity.intValue)
		}
	}
	
	private fun updateTotalPrice() {
		subtotal = uiState.value.menuModifierList.sumOf { modifier -> modifier.modifierOptions.sumOf { it.price * it.quantity } }
		// The base is the selected size price, or serviceFee when that price is zero, missing or
		// equal to it; the option subtotal is added and the sum is multiplied by quantity.
		// Example: size 4.5, one option at 1.0 with quantity 2, quantity 3 gives (4.5 + 2.0) × 3 =
		// 19.5.
		totalPrice.doubleValue =
			((uiState.value.selectedSize?.price ?: 0.0).let { sizePrice -> if (serviceFee == sizePrice || sizePrice == 0.0) serviceFee else sizePrice } + subtotal) *
					quantity.intValue
		// hasValidationError is true when some modifier is below its minimum, and
		// canAddItemToCartSuccessfully works out to its exact opposite after this update.
		uiState.update { value ->
			value.copy(
				totalPriceText = totalPrice.doubleValue.formatPriceWithCurrency(currencyPrice, notes.value, null),
				firstInvalidModifierIndex = findSelectedIndex(),
				hasValidationError = findSelectedIndex().isNull().not().or(hasUnfulfilledItems()),
				canAddItemToCartSuccessfully = findSelectedIndex().isNull().not().or(hasUnfulfilledItems()).not() && hasUnfulfilledItems().not(),
			)
		}
	}
	
	/**
	 * Returns the position of the first modifier whose option quantities sum below minimumOptions,
	 * or null when none does, which includes an empty list. When the item has variantOptions the
	 * position is shifted by 3, so index 1 becomes 4.
	 */
	private fun findSelectedIndex(): Int? {
		val hasVariants = !uiState.value.menuItemDetails?.content?.variantOptions.isNullOrEmpty()
		val index = uiState.value.menuModifierList.indexOfFirst { modifier ->
			modifier.modifierOptions.sumOf { it.quantity } < modifier.minimumOptions
		}
		return if (index == -1) null else if (hasVariants) index + 3 else index
	}
	
	/**
	 * With nested variants enabled the summary text is returned; otherwise the variant and size
	 * names are joined as "A , B", and an empty string is returned if either is blank.
	 */
	private fun buildLocationText(): String {
		val region = uiState.value.selectedVariant?.variantOptionName.orEmpty()
		val area = uiState.value.selectedSize?.variantOptionValueName.orEmpty()
		val selection = selectedSummary.value
		
		return if (uiState.value.isNestedVariantsEnabled) {
			selection
		} else {
			if (region.isNotBlank() && area.isNotBlank()) "$region , $area" else ""
		}
	}
	
	/**
	 * An empty modifier list counts as fulfilled; otherwise the result is true when any modifier's
	 * option quantities sum below its minimumOptions.
	 */
	private fun hasUnfulfilledItems() =
		uiState.value.menuModifierList
			.run { if (isEmpty()) false else !all { modifier -> modifier.modifierOptions.sumOf { it.quantity } >= modifier.minimumOptions } }
	
	fun onEvent(event: GroceryFilterOption) {
		when (event) {
			is MenuItemDetailsKey ->
				with(event) {
					notes.value = currency
					// The load runs in a coroutine, so the update below sets restaurant and
					// productId without waiting for it.
					viewModelScope.launch {
						ProductFlowCollector(
							productId = productId,
							restaurant = restaurant.id,
							branchId = restaurant.branchId,
							currency = currency,
						)
					}
					uiState.update { value ->
						value.copy(restaurant = restaurant, productId = productId)
					}
				}
			
			is MenuVariantTypeChangedEvent -> event.menuVariantType.onRestaurantSelected()
			
			is MenuSizeChanged -> event.menuVariantSize.applyDeliveryZone()
			
			is MenuItemQuantityChanged -> {
				quantity.intValue = event.quantity
				updateTotalPrice()
				updateItemCount()
			}
			
			is RefreshEvent ->
				uiState.update { it.copy(firstInvalidModifierIndex = findSelectedIndex(), canAddItemToCartSuccessfully = true) }
			
			is CheckoutEvent -> {
				// Nothing is added when the item content or restaurant is missing; modifiers are
				// split by ModifierType before they are passed.
				val iconLink = uiState.value.menuItemDetails?.content
				val restaurant = uiState.value.restaurant
				if (iconLink != null && restaurant != null) {
					val generalItems = filterCategoriesByType(uiState.value.menuModifierList, ModifierType.General)
					val variantItems = filterCategoriesByType(uiState.value.menuModifierList, ModifierType.Variant)

					viewModelScope.launch {
						AddItemToCartLambda(
							menuItemDetails = iconLink,
							menuModifierList = generalItems,
							variantModifiers = variantItems,
							restaurant = restaurant,
							location = buildLocationText(),
						)
					}
				}
			}
			
			is MenuItemParams -> (shareHandler as ShareLinkHandler).shareMenuItem(event)
			
			is ReorderEvent -> {
				// Needs a prior MenuItemDetailsKey: without a restaurant it returns early, and it
				// reuses the stored productId and currency.
				val restaurant = uiState.value.restaurant ?: return
				val productId = uiState.value.productId
				val currency = notes.value
				notes.value = currency
				viewModelScope.launch {
					ProductFlowCollector(
						productId = productId,
						restaurant = restaurant.id,
						branchId = restaurant.branchId,
						currency = currency,
					)
				}
			}
			
			is UpdateNestedVariantSelection -> {
				// Each lookup returns early when its value is missing, leaving state unchanged.
				val selectedId = event.selectedVariantId
				val details = uiState.value.menuItemDetails ?: return
				val content = details.content
				val updatedParents = content.nestedParentVariantOptions?.markSelectedCategory(selectedId) ?: return
				val selectedLeaf = updatedParents.findSelectedLeaf() ?: return

				selectDefaultOptions(selectedLeaf.menuModifiersForVariant)
				// Modifiers of the previously selected leaf are removed by id, and the new leaf's
				// modifiers are placed first.
				val previousVariantItems = (uiState.value.selectedNestedModifierList)
				val nonVariantItems = uiState.value.menuModifierList.filterNot { modifier -> previousVariantItems.any { it.id == modifier.id } }

				val newVariantItems = selectedLeaf.menuModifiersForVariant
				// Content is rebuilt with the marked parents, and the other fields are copied
				// unchanged.
				uiState.update { value ->
					value.copy(
						menuItemDetails = if (value.menuItemDetails != null) UIMenuItemDetailsResponse(
							CartItemInput(
								description = content.description,
								image = content.image,
								itemId = content.itemId,
								itemName = content.itemName,
								price = content.price,
								modifiers = content.modifiers,
								menuTags = content.menuTags,
								calories = content.calories,
								variantOptions = content.variantOptions,
								variants = content.variants,
								nestedParentVariantOptions = updatedParents,
							)
						) else null,
						menuModifierList = newVariantItems + nonVariantItems,
						selectedNestedModifierList = newVariantItems,
					)
				}
				// These must be set before the totals run, because this path leaves selectedSize
				// as it is and the totals use these fields when its price or calories are zero or
				// missing.
				serviceFee = selectedLeaf.price
				minimumCharge = selectedLeaf.calories
				instructions.value = selectedLeaf.note.orEmpty()
				selectedSummary.value = updatedParents.formatOptionPrices().joinToString(", ")
				selectedOption.update { updatedParents }
				updateTotalPrice()
				updateItemCount()
			}
			
			is ModifierOptionClicked -> {
				val modifier = event.menuItemModifier
				val option = event.modifierOption
				// For a radio group the clicked option becomes 1 and all others 0. A required
				// group cannot be cleared: clicking its selected option keeps it at 1, while in an
				// optional group that click drops it to 0 with the rest.
				if (modifier.isRadioButton) {
					val toggledOn = (option.quantity == 0) || modifier.isRequired
					val updatedOptions = modifier.modifierOptions.map { opt ->
						opt.copy(quantity = if (opt.id == option.id && toggledOn) 1 else 0)
					}
					val updatedItem = replaceItemOptions(modifier, updatedOptions)
					uiState.update { it.copy(menuModifierList = updatedItem) }
				} else {
					// Other modifiers flip only the clicked option: 0 becomes 1, and any other
					// count becomes 0.
					toggleOption(modifier, event.modifierOption)
				}
				updateTotalPrice()
				updateItemCount()
			}
			
			is ModifierOptionQuantityChanged ->
				changeOptionQuantity(event.action, event.menuItemModifier, event.modifierOption)
		}
	}
	
	/**
	 * ADD and REMOVE change the count by one, and DELETE sets it to 0. The option is matched by id
	 * within its modifier, the modifier is matched by id in the list, and totals are recomputed.
	 */
	fun changeOptionQuantity(action: OptionAction, modifier: MenuModifier, option: UIModifierOption) {
		val newCount = when (action) {
			OptionAction.ADD -> option.quantity + 1
			OptionAction.REMOVE -> option.quantity - 1
			OptionAction.DELETE -> 0
		}
		val updatedOption = option.copy(quantity = newCount)
		val updatedOptions = modifier.modifierOptions.replaceWhen(updatedOption) { isSameVariantOption(updatedOption, it) }
		val updatedItem = replaceItemOptions(modifier, updatedOptions)
		uiState.update { it.copy(menuModifierList = updatedItem) }
		updateTotalPrice()
		updateItemCount()
	}
	
	/**
	 * Selecting a variant replaces the size list and applies its first size. With an empty list,
	 * the totals and the previous selectedSize stay as they were.
	 */
	private fun UIParentVariant.onRestaurantSelected() {
		uiState.update { value -> value.copy(selectedVariant = this, menuItemSizeList = subVariantOptionList) }
		if (uiState.value.menuItemSizeList.isNotEmpty()) {
			uiState.value.menuItemSizeList.first().applyDeliveryZone()
		}
	}
	
	/**
	 * Missing modifiers are treated as empty. The previous size's modifiers are removed by id and
	 * this size's modifiers are placed first, so switching sizes does not stack them.
	 */
	private fun GrocerySubVariantOption.applyDeliveryZone() {
		selectDefaultOptions(menuModifiersForVariant ?: emptyList())
		val previousSizeItems = uiState.value.selectedSize.run { this?.menuModifiersForVariant ?: emptyList() }
		val nonVariantItems = uiState.value.menuModifierList.filterNot { modifier -> previousSizeItems.any { it.id == modifier.id } }
		val newSizeItems = menuModifiersForVariant ?: emptyList()
		
		uiState.update { value ->
			value.copy(
				selectedSize = this,
				menuModifierList = newSizeItems + nonVariantItems,
			)
		}
		serviceFee = this.price
		minimumCharge = this.calories
		updateTotalPrice()
		updateItemCount()
	}
	
	private fun toggleOption(modifier: MenuModifier, option: UIModifierOption) {
		val updatedOption = option.copy(quantity = if (option.quantity == 0) 1 else 0)
		val updatedOptions = modifier.modifierOptions.replaceWhen(updatedOption) { isSameOption(option, it) }
		val updatedItem = replaceItemOptions(modifier, updatedOptions)
		uiState.update { it.copy(menuModifierList = updatedItem) }
	}
	
	/**
	 * Builds the modifier with options and passes a copy of the current list to replaceWhen with
	 * an id match. It does not write state, so callers store the result.
	 */
	private fun replaceItemOptions(
		modifier: MenuModifier,
		options: List<UIModifierOption>,
	): List<MenuModifier> {
		val updatedModifier = modifier.withModifierOptions(options.toMutableList())
		return uiState.value.menuModifierList.toList().replaceWhen(updatedModifier) { matchesItem(updatedModifier, it) }
	}
	
}
