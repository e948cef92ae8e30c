/*
 * Shows saved addresses in a Material modal bottom sheet with 36dp rounded top corners, and passes
 * the list and every callback on to SavedAddressesBottomSheetContent. One ModalBottomSheetState
 * drives the layout and also goes to the content, so both act on the same sheet. The caller
 * creates and holds that state, so the caller decides when the sheet opens.
 */
package net.fendevik.address.presentation.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import net.fendevik.address.data.remote.model.response.Address

/**
 * onDismiss and onAddressItemClicked default to no-ops, so callers may omit them. In the profile
 * flow each address has a menu whose event goes to onAddressItemClicked.
 */
@Suppress("LongParameterList")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SavedAddressesBottomSheet(
    modalBottomSheetState: ModalBottomSheetState,
    onDismiss: () -> Unit = {},
    onCurrentLocationClicked: () -> Unit,
    onSelectedLocationClicked: (Address) -> Unit,
    locationsList: List<Address>,
    isProfileFlow: Boolean,
    onAddressItemClicked: (Address) -> Unit = {}
) {
    // isProfileFlow reaches the content as scrollToTop, and onAddressItemClicked reaches it as
    // onAddressAction. The trailing lambda is empty, so the layout wraps no screen content of its
    // own.
    ModalBottomSheetLayout(
        sheetContent = {
            SavedAddressesBottomSheetContent(
                bottomSheetState = modalBottomSheetState,
                onDismiss = onDismiss,
                onCurrentLocationClicked = onCurrentLocationClicked,
                onSelectedLocationClicked = onSelectedLocationClicked,
                locationsList = locationsList,
                scrollToTop = isProfileFlow,
                onAddressAction = onAddressItemClicked
            )
        },
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp),
    ) {}
}
