/*
 * Renders one address as a bordered white card with a pin icon and bold name above the address
 * text, followed by a vertical-dots button or a round checkbox depending on showMenu. Tapping the
 * card or changing the checkbox reports the address through onAddressSelected. The dots button
 * sets a Boolean menu flag, and while that flag is true a dialog is shown. The dialog's dismiss
 * action reports the address through onAddressEvent before clearing the flag, and its confirm
 * action only clears it. The small private helpers below hold these callbacks and state writes.
 */
package net.fendevik.address.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.address.data.remote.model.response.Address
import net.fendevik.cart.payment.presentation.components.CircleCheckbox
import net.fendevik.core.basecomponents.CustomAlertDialog
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

@Composable
fun AddressItem(
    address: Address,
    showMenu: Boolean = false,
    isChecked: Boolean = false,
    onAddressSelected: (Address) -> Unit = ::ignoreAddressCallback,
    onAddressEvent: (Address) -> Unit = ::ignoreAddressEvent
) {
    // Created once through rememberSaveable, so the flag survives recomposition; opening and
    // closing the dialog both write to this same instance.
    val menuState = rememberSaveable { createMenuState() }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .border(0.25.dp, Color.Black.copy(alpha = 0.5f), RoundedCornerShape(10.dp))
            .background(Color.White)
            .clickable {
                selectAddress(onAddressSelected, address)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width left after the trailing icon or checkbox,
        // so long addresses wrap instead of pushing it off the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = DrawableIds.mapCursor),
                    contentDescription = "map cursor"
                )
                // A null name renders as empty text, leaving only the icon.
                Text(
                    text = address.name ?: "",
                    modifier = Modifier.padding(start = 6.dp),
                    color = ThemeColors.surfaceDark,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = getCurrentFontFamily()
                )
            }
            // Clipped to five lines with an ellipsis, and indented from the start by its padding.
            Text(
                text = address.address ?: "",
                modifier = Modifier.padding(start = 16.dp),
                color = ThemeColors.onPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = getCurrentFontFamily(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 5
            )
        }

        // With showMenu the trailing slot opens the dialog; otherwise it is a checkbox that
        // selects the address, just as tapping the card does.
        if (showMenu) {
            Image(
                painter = painterResource(id = DrawableIds.verticalDots),
                contentDescription = "vertical dots",
                modifier = Modifier
                    .padding(12.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false, radius = 20.dp)
                    ) { openMenu(menuState) }
            )
        } else {
            // notifyAddressSelected drops the checked value, so both checking and unchecking
            // report the same address.
            CircleCheckbox(isChecked, true) { isChecked ->
                notifyAddressSelected(onAddressSelected, address, isChecked)
            }
        }
    }

    //region Dialogs
    if (menuState.value) {
        // Dismiss reports the address through onAddressEvent and then closes; confirm only closes.
        // A null name shows here as the text "null", because toString is used instead of the empty
        // fallback above.
        CustomAlertDialog(
            onDismiss = { selectAndCloseMenu(onAddressEvent, address, menuState) },
            onConfirm = { closeMenu(menuState) },
            title = stringResource(StringResourceIds.addressDialogTitle),
            text = stringResource(StringResourceIds.addressDialogMessage, address.name.toString()),
            dismissLabel = stringResource(StringResourceIds.addressDialogDismiss),
            confirmLabel = stringResource(StringResourceIds.addressDialogConfirm)
        )
    }
    //endregion Dialogs
}

/**
 * No-op default, so callers that ignore selection need not pass a callback.
 */
private fun ignoreAddressCallback(@Suppress("UNUSED_PARAMETER") address: Address) = Unit

private fun ignoreAddressEvent(@Suppress("UNUSED_PARAMETER") address: Address) = Unit

private fun createMenuState(): MutableState<Boolean> = mutableStateOf(false)

private fun openMenu(menuState: MutableState<Boolean>) {
    menuState.value = true
}

private fun closeMenu(menuState: MutableState<Boolean>) {
    menuState.value = false
}

private fun notifyAddressSelected(
    onAddressSelected: (Address) -> Unit,
    address: Address,
    @Suppress("UNUSED_PARAMETER") isSelected: Boolean
) {
    onAddressSelected(address)
}

private fun selectAndCloseMenu(
    onAddressEvent: (Address) -> Unit,
    address: Address,
    menuState: MutableState<Boolean>
) {
    // The event fires before the flag is cleared, so the callback runs while the dialog is still
    // marked open.
    onAddressEvent(address)
    menuState.value = false
}

private fun selectAddress(
    onAddressSelected: (Address) -> Unit,
    address: Address
) {
    onAddressSelected(address)
}
