/*
 * Builds the screen where a user reports missing items from an order, or views a report already
 * filed. The mode depends on whether any missing item in the order details already has a name. In
 * viewing mode, the view model filters the lists, notes are read-only and there is no submit
 * button. Menu items, third-party items and combos each get rows whose selection, quantity and
 * note go to the view model. Submitting runs the view model's checks, then a confirm dialog, then
 * submitMissingItem. The view model's state then drives the loading overlay, the success dialog
 * and the error toast.
 */
package net.fendevik.orderdetail.presentation

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.Strings
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.CustomAlertDialog
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.theme.ThemeColors
import net.fendevik.extensions.navigateBack
import net.fendevik.orderdetail.domain.model.MissingItemsOrderDetail
import net.fendevik.orderdetail.presentation.components.MissingItem
import net.fendevik.orderdetail.presentation.components.MissingItemNote
import net.fendevik.orderdetail.presentation.states.MissingItemReason

/**
 * orderDetails supplies the three item lists and the currency used to format prices. The view
 * model defaults to the Hilt instance for this destination and holds the selections, quantities
 * and comments that buildRequest later reads.
 */
@Composable
fun MissingItemScreen(navigator: DestinationsNavigator, orderDetails: MissingItemsOrderDetail, viewModel: MissingItemViewModel = hiltViewModel()) {


    //region Value Initialization
    val reportMissingItemState = remember {
        // The state reference is remembered once and read through .value at the end of this
        // function, so every loading, success and error update must arrive through this same
        // object.
        viewModel.missingItemStateReadOnly
    }
    //endregion


    //region State Initialization
    val openConfirmDialog = remember { mutableStateOf(false) }

    //True when any reported missing item already has a name
    val hasCompleteMissingField =
        orderDetails.missingItemDetail?.missingItemListResponse?.any { item ->
            item.missingItemName.isNotEmpty()
        } ?: false
    //endregion

    //region Action Initialization
    val localFocusManger = LocalFocusManager.current
    //endregion

    //region System Initialization
    val homeActivity = LocalHomeActivity.current as HomeActivity
    // The context resolves strings inside click callbacks and in getMissingStatusText, where the
    // composable stringResource cannot be called.
    val context = LocalContext.current
    //endregion

    //region Layout Initialization

    //Title
    val title =
        if (hasCompleteMissingField) stringResource(Strings.missingItemDetailsTitle) else stringResource(Strings.missingItemTitle)

    //Layout
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.warning)
            .pointerInput(Unit) { detectTapGestures(onTap = { localFocusManger.clearFocus() }) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        //Top Bar
        BaseTopAppBar(
            navigator = navigator,
            title = title
        )

        //Column
        LazyColumn(
            modifier = Modifier
                .weight(11f)
                .padding(top = 10.dp),
            contentPadding = PaddingValues(horizontal = 20.dp)
        ) {

            //Menu Item
            val menuItems = viewModel.filterReportedMenuItems(hasCompleteMissingField, orderDetails.menuItemDetail)
            // Keys join the index and the id, so rows with a repeated menuItemId stay distinct: id
            // 7 at positions 0 and 3 gives keys "0.7" and "3.7". The note's rememberSaveable state
            // belongs to each keyed row and starts from the saved missingItemComment.
            itemsIndexed(menuItems,
                key = { index, item -> "$index.${item.menuItemId}" }) { _, menuItem ->
                val note: MutableState<String> = rememberSaveable { mutableStateOf(menuItem.missingItemComment) }
                // Menu items pass their own preformatted price, while the other two sections call
                // formatPrice with the order currency. onEditItemClick passes the current
                // selection, and setMenuItemChecked decides the new state from it.
                MissingItem(item = menuItem,
                    menuItem.missingItemPriceWithCurrency,
                    isViewing = hasCompleteMissingField,
                    canEdit = { viewModel.isMenuItemSelected(menuItem) },
                    onEditItemClick = { viewModel.setMenuItemChecked(menuItem, viewModel.isMenuItemSelected(menuItem)) },
                    onCountChange = { viewModel.setMenuItemQuantity(menuItem, it) })
                // A note field shows for a selected item, or in viewing mode only when the saved
                // comment is non-blank. The view model gets the trimmed text, while the field
                // keeps what was typed, so trailing spaces do not vanish while the user types.
                if (viewModel.isMenuItemSelected(menuItem) || (hasCompleteMissingField && note.value.isNotBlank())) {
                    MissingItemNote(userNote = note.value, readOnly = hasCompleteMissingField, onNoteChanged = { userNote ->
                            note.value = userNote
                            viewModel.setMenuItemComment(menuItem, note.value.trim())
                        })
                }
                // A divider follows every menu row except the last one of the unfiltered list,
                // unless a third-party or combo section comes after it. The check compares rows by
                // equality, so an equal item earlier in the list also skips its divider.
                if (orderDetails.menuItemDetail.lastOrNull() != menuItem || orderDetails.comboList.isNotEmpty()
                    || orderDetails.thirdPartyOrderDetails.isNotEmpty()) {
                    Divider(modifier = Modifier.padding(vertical = 10.dp), color = ThemeColors.divider)
                }
            }

            //Third Party Item
            val thirdPartyItems = viewModel.filterReportedThirdPartyItems(hasCompleteMissingField, orderDetails.thirdPartyOrderDetails)
            // Same row layout as the menu items, keyed by index and id, but the price is formatted
            // here from missingItemPrice and the order currency.
            itemsIndexed(thirdPartyItems,
                key = { index, item -> "$index.${item.id}" }) { _, thirdPartyOrderDetail ->
                val note: MutableState<String> = rememberSaveable { mutableStateOf(thirdPartyOrderDetail.missingItemComment) }
                MissingItem(item = thirdPartyOrderDetail,
                    viewModel.formatPrice(thirdPartyOrderDetail.missingItemPrice,
                        orderDetails.currency),
                    isViewing = hasCompleteMissingField,
                    canEdit = { viewModel.isThirdPartySelected(thirdPartyOrderDetail) },
                    onEditItemClick = { viewModel.setThirdPartyChecked(thirdPartyOrderDetail, viewModel.isThirdPartySelected(thirdPartyOrderDetail)) },
                    onCountChange = { viewModel.setThirdPartyQuantity(thirdPartyOrderDetail, it) })
                // Same rule for showing the note as for menu items: the row is selected, or a
                // non-blank comment is being viewed.
                if (viewModel.isThirdPartySelected(thirdPartyOrderDetail) || (hasCompleteMissingField && note.value.isNotBlank())) {
                    MissingItemNote(userNote = note.value,
                        readOnly = hasCompleteMissingField,
                        onNoteChanged = { userNote ->
                            note.value = userNote
                            viewModel.setThirdPartyComment(thirdPartyOrderDetail, note.value.trim())
                        })
                }
                // Only combos can follow this section, so the last third-party row gets a divider
                // only when combos exist.
                if (orderDetails.thirdPartyOrderDetails.lastOrNull() != thirdPartyOrderDetail || orderDetails.comboList.isNotEmpty()) {
                    Divider(modifier = Modifier.padding(vertical = 10.dp), color = ThemeColors.divider)
                }
            }

            //Combo Items
            val comboItems = viewModel.filterReportedComboItems(hasCompleteMissingField, orderDetails.comboList)
            itemsIndexed(comboItems,
                key = { index, item -> "$index.${item.comboId}" }) { _, comboDetail ->
                val note: MutableState<String> = rememberSaveable { mutableStateOf(comboDetail.missingComment) }
                // Combo rows read their note from missingComment rather than missingItemComment.
                // They are otherwise built like the other rows.
                MissingItem(item = comboDetail,
                    viewModel.formatPrice(comboDetail.missingItemPrice,
                        orderDetails.currency),
                    isViewing = hasCompleteMissingField,
                    canEdit = { viewModel.isComboItemSelected(comboDetail) },
                    onEditItemClick = { viewModel.setComboItemChecked(comboDetail, viewModel.isComboItemSelected(comboDetail)) },
                    onCountChange = { viewModel.setComboItemQuantity(comboDetail, it) })

                // Unlike the other sections, a combo shows its note in viewing mode even when the
                // comment is blank.
                if (viewModel.isComboItemSelected(comboDetail) || hasCompleteMissingField) {
                    MissingItemNote(userNote = note.value,
                        readOnly = hasCompleteMissingField,
                        onNoteChanged = { userNote ->
                            note.value = userNote
                            viewModel.setComboItemComment(comboDetail, note.value.trim())
                        })
                }
                // No section follows combos, so only the final combo row has no divider.
                if (orderDetails.comboList.lastOrNull() != comboDetail) {
                    Divider(modifier = Modifier.padding(vertical = 10.dp), color = ThemeColors.divider)
                }
            }
        }

        //Confirm Button
        if (!hasCompleteMissingField) {
            // Only reporting mode gets a submit button. Its weight of 1 against the list's 11
            // gives it about one twelfth of the column height.
            PrimaryButton(
                stringResource(Strings.submitButton),
                Modifier
                    .weight(1f)
                    .padding(bottom = 10.dp)
            ) {
                // The checks run in this order, and only the first failure shows a toast. If none
                // of no missing items, missing comments or missing quantities applies, the confirm
                // dialog opens.
                when {
                    viewModel.hasNoMissingItems() -> {
                        homeActivity.showMotionToast(context.getString(Strings.toastTitle),
                            context.getString(Strings.noMissingItemsMessage),
                            false)
                    }

                    viewModel.hasMissingComments() -> {
                        homeActivity.showMotionToast(context.getString(Strings.toastTitle),
                            context.getString(Strings.missingCommentsMessage),
                            false)
                    }

                    viewModel.hasMissingQuantities() -> {
                        homeActivity.showMotionToast(context.getString(Strings.toastTitle),
                            context.getString(Strings.missingQuantitiesMessage),
                            false)
                    }

                    else -> openConfirmDialog.value = true
                }

            }
        }
        //endregion

    }

    if (openConfirmDialog.value) {
        // Confirming closes the dialog first, then submits a request built from orderDetails and
        // the selections held in the view model. Dismissing only closes it.
        CustomAlertDialog(onConfirm = {
            openConfirmDialog.value = false
            viewModel.submitMissingItem(viewModel.buildRequest(orderDetails))

        }, onDismiss = { openConfirmDialog.value = false },
            stringResource(Strings.missingItemTitle),
            stringResource(Strings.confirmDialogMessage),
            stringResource(Strings.confirmDialogConfirm),
            stringResource(Strings.confirmDialogDismiss))
    }

    //region Success Or Error State
    //Handle State
    if (reportMissingItemState.value.isLoading) {
        // The overlay is drawn after the Column, so it covers the screen while the request is
        // loading.
        FullScreenLoading()
    }

    if (reportMissingItemState.value.isSuccess) {
        // isSuccess is reset before navigating back, so the dialog does not show again if the
        // screen recomposes. onDismiss does nothing, so only the confirm button closes it, and the
        // dismiss label is empty.
        CustomAlertDialog(onConfirm = {
            reportMissingItemState.value.isSuccess = false
            navigator.navigateBack()
        }, onDismiss = {},
            stringResource(Strings.missingItemTitle),
            stringResource(Strings.reasonTwoMessage),
            stringResource(Strings.doneDialogConfirm),
            "")
    }

    // This block runs during composition. Each error shows one toast, may leave the screen, and is
    // then cleared.
    if (reportMissingItemState.value.error != null) {

        // InvalidInput gets its own toast title. RequestFailed and any other error use the general
        // title.
        val title = if (reportMissingItemState.value.error is MissingItemReason.InvalidInput) {
            stringResource(Strings.reasonTwoToastTitle)
        } else {
            stringResource(Strings.toastTitle)
        }

        // The third argument is true only for InvalidInput.
        homeActivity.showMotionToast(
            title,
            reportMissingItemState.value.error!!.getMissingStatusText(context),
            reportMissingItemState.value.error is MissingItemReason.InvalidInput,
        )

        // Only InvalidInput also leaves the screen. Other errors keep the user here to retry.
        reportMissingItemState.value.let {
            if (it.error is MissingItemReason.InvalidInput) {
                navigator.navigateBack()
            }
        }

        // Clearing the error stops the next recomposition from showing the same toast again or
        // navigating back twice.
        reportMissingItemState.value.error = null
    }
    //endregion
}

/**
 * This `when` has no else branch, so it compiles only while RequestFailed and InvalidInput are the
 * only reasons. Adding a reason requires a new branch here.
 */
fun MissingItemReason.getMissingStatusText(context: Context): String =
    when (this) {
        // RequestFailed maps to reasonOneMessage. InvalidInput maps to reasonTwoMessage, the same
        // text the success dialog shows.
        MissingItemReason.RequestFailed -> context.getString(Strings.reasonOneMessage)
        MissingItemReason.InvalidInput -> context.getString(Strings.reasonTwoMessage)
    }
