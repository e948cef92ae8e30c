/*
 * Holds the state for reporting missing items in an order: the menu, combo and third-party items
 * the user has selected, and the result of submitting a report. Toggling an item replaces one of
 * three Compose state lists. Quantities and comments are then set by changing the selected objects
 * themselves, so an item must be selected before its setters have any effect. The has… checks read
 * these lists to judge whether the selection is complete. buildRequest hands the lists to
 * MissingItemsRequestBuilder, and submitMissingItem turns each Outcome emitted by
 * ReportMissingItemsUseCase into a new ReportMissingItemState.
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.core.util.LocaleUtil
import net.fendevik.extensions.formatCurrencyPrice
import net.fendevik.orderdetail.data.remote.model.request.MissingItemsRequest
import net.fendevik.orderdetail.domain.model.ComboItem
import net.fendevik.orderdetail.domain.model.MenuItemDetail
import net.fendevik.orderdetail.domain.model.MissingItemsOrderDetail
import net.fendevik.orderdetail.domain.model.ThirdPartyOrderDetails
import net.fendevik.orderdetail.domain.usecase.MissingItemsRequestBuilder
import net.fendevik.orderdetail.domain.usecase.ReportMissingItemsUseCase
import net.fendevik.orderdetail.presentation.states.MissingItemReason
import net.fendevik.orderdetail.presentation.states.ReportMissingItemState

class MissingItemViewModel(
    private val reportMissingItemsUseCase: ReportMissingItemsUseCase,
    private val mappingMissingItemRequest: MissingItemsRequestBuilder,
    private val currencyPrice: CurrencyFormatter,
    private val localeUtil: LocaleUtil,
    private val defaultDispatchers: DefaultDispatchers
) : ViewModel() {
    /**
     * Each emission during a submit replaces the whole state object, so flags from an earlier
     * emission, such as isLoading, do not carry over.
     */
    private val missingItemState = mutableStateOf(value = ReportMissingItemState())
    /**
     * This is the same state object, exposed through the read-only State type so callers can read
     * the value but not assign it.
     */
    val missingItemStateReadOnly = missingItemState as State<ReportMissingItemState>

    /**
     * Toggling an item replaces this list, while quantity and comment edits change the objects
     * already inside it.
     */
    private val menuItems = mutableStateOf(emptyList<MenuItemDetail>())
    private val comboItems = mutableStateOf(emptyList<ComboItem>())
    private val thirdPartyItems = mutableStateOf(emptyList<ThirdPartyOrderDetails>())

    /**
     * Read again on every access, so each submit sends the current language code.
     */
    private val localeTag: String get() = localeUtil.getLanguageCode()

    fun submitMissingItem(request: MissingItemsRequest) {
        // Launched in viewModelScope, so collection is cancelled when the ViewModel is cleared.
        viewModelScope.launch(defaultDispatchers.io) {
            reportMissingItemsUseCase(localeTag, request).collect { result ->
                when (result) {
                    is Outcome.Empty -> {
                        // Empty is shown as loading, with neither success nor an error set.
                        missingItemState.value = ReportMissingItemState(isLoading = true)
                    }

                    is Outcome.Success -> {
                        missingItemState.value = ReportMissingItemState(isSuccess = true)
                    }

                    is Outcome.Failure -> {
                        // A failure with status 201 maps to InvalidInput; every other status code maps
                        // to RequestFailed.
                        missingItemState.value = when (result.error.statusCode) {
                            201 -> ReportMissingItemState(
                                error = MissingItemReason.InvalidInput
                            )

                            else -> ReportMissingItemState(
                                error = MissingItemReason.RequestFailed
                            )
                        }
                    }
                }
            }
        }
    }

    fun filterReportedComboItems(isReported: Boolean, comboItems: List<ComboItem>): List<ComboItem> {
        // When isReported is true, only combos with a positive missing count are kept: for counts
        // [0, 2], one combo remains. When it is false, the list is returned unchanged.
        return if (isReported) comboItems.filter { it.missingItemCount > 0 } else comboItems
    }

    fun filterReportedMenuItems(
        isReported: Boolean,
        menuItems: List<MenuItemDetail>
    ): List<MenuItemDetail> {
        return if (isReported) menuItems.filter { it.missingItemQuantity > 0 } else menuItems
    }

    fun filterReportedThirdPartyItems(
        isReported: Boolean,
        umcItems: List<ThirdPartyOrderDetails>
    ): List<ThirdPartyOrderDetails> {
        return if (isReported) umcItems.filter { it.missingItemQuantity > 0 } else umcItems
    }

    // True when any selected item still has a blank comment.
    fun hasMissingComments(): Boolean {
        // any returns false on an empty list, so this is false when nothing is selected;
        // hasNoMissingItems covers that case.
        return comboItems.value.any { it.missingComment.isBlank() } ||
                menuItems.value.any { it.missingItemComment.isBlank() } ||
                thirdPartyItems.value.any { it.missingItemComment.isBlank() }
    }

    // True when any selected item still has no quantity set.
    fun hasMissingQuantities(): Boolean {
        // Only zero counts as unset, so a negative quantity passes this check.
        return menuItems.value.any { it.missingItemQuantity == 0 }
                || comboItems.value.any { it.missingItemCount == 0 }
                || thirdPartyItems.value.any { it.missingItemQuantity == 0 }
    }

    fun hasNoMissingItems() =
        menuItems.value.isEmpty() && comboItems.value.isEmpty() && thirdPartyItems.value.isEmpty()

    /**
     * Matches by equals, so an equal but distinct instance also counts as selected.
     */
    fun isComboItemSelected(item: ComboItem) = comboItems.value.contains(item)

    fun isMenuItemSelected(item: MenuItemDetail) = menuItems.value.contains(item)

    fun isThirdPartySelected(item: ThirdPartyOrderDetails) = thirdPartyItems.value.contains(item)

    // A checked item is removed from the selection, an unchecked one is added.
    fun setComboItemChecked(item: ComboItem, checked: Boolean) {
        comboItems.value = when (checked) {
            // minus drops only the first equal entry, and plus appends even when the item is
            // already present. Two unchecked calls therefore leave a duplicate that one checked
            // call will not fully clear.
            true -> comboItems.value.minus(item)
            else -> comboItems.value.plus(item)
        }
    }

    fun setMenuItemChecked(item: MenuItemDetail, checked: Boolean) {
        menuItems.value = when (checked) {
            true -> menuItems.value.minus(item)
            else -> menuItems.value.plus(item)
        }
    }

    fun setThirdPartyChecked(item: ThirdPartyOrderDetails, checked: Boolean) {
        thirdPartyItems.value = when (checked) {
            true -> thirdPartyItems.value.minus(item)
            else -> thirdPartyItems.value.plus(item)
        }
    }

    fun setComboItemComment(item: ComboItem, missingItemComment: String) {
        // Only a selected item equal to item is changed; if none matches, the call does nothing.
        // The state's list reference stays the same.
        comboItems.value.firstOrNull { it == item }?.missingComment = missingItemComment
    }

    fun setComboItemQuantity(item: ComboItem, quantity: Int) {
        comboItems.value.firstOrNull { it == item }?.missingItemCount = quantity
    }

    fun setMenuItemComment(item: MenuItemDetail, missingItemComment: String) {
        menuItems.value.firstOrNull { it == item }?.missingItemComment = missingItemComment
    }

    fun setMenuItemQuantity(item: MenuItemDetail, quantity: Int) {
        menuItems.value.firstOrNull { it == item }?.missingItemQuantity = quantity
    }

    fun setThirdPartyComment(item: ThirdPartyOrderDetails, missingItemComment: String) {
        thirdPartyItems.value.firstOrNull { it == item }?.missingItemComment = missingItemComment
    }

    fun setThirdPartyQuantity(item: ThirdPartyOrderDetails, quantity: Int) {
        thirdPartyItems.value.firstOrNull { it == item }?.missingItemQuantity = quantity
    }

    fun formatPrice(price: Double, currency: String) = formatCurrencyPrice(currencyPrice, price, currency)
    fun buildRequest(orderDetails: MissingItemsOrderDetail): MissingItemsRequest {
        // The builder receives the current lists in the order menu, combo, third-party, with
        // quantities and comments as they stand at the moment of the call.
        return mappingMissingItemRequest.build(
            orderDetails,
            menuItems.value,
            comboItems.value,
            thirdPartyItems.value
        )
    }
}
