/*
 * Renders the body of a delivery-address bottom sheet: a tappable handle, the address title with
 * an icon, an optional edit link, the full address text, a deliver button, and either a
 * saved-addresses link or a spacer. The text shown comes from the address parameter, but the edit
 * link reads mapsViewModel.addressState when tapped, so the two can differ. The deliver button
 * sets isClickedState, loads config for the location in a coroutine, and then calls
 * onDeliveryHereClick. Callers that pass their own isClickedState control when the button is
 * enabled again; by default the flag is remembered inside this composable.
 */
package net.fendevik.address.presentation.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.AppFonts
import net.fendevik.googlemaps.presentation.BaseMapsViewModel
import net.fendevik.huaweimaps.data.BaseLatLng

/**
 * Deliver here bottom sheet content
 */

@Composable
fun DeliverHereBottomSheetContent(
    iconRes: Int = DrawableIds.addressIcon,
    isSelected: Boolean,
    onDeliveryHereClick: (latLng: BaseLatLng) -> Unit,
    onSavedAddressesClicked: () -> Unit,
    onAddressClick: () -> Unit = {},
    address: AddressState,
    showEditButton: Boolean,
    isEnabled: Boolean = true,
    isVisible: Boolean,
    mapsViewModel: BaseMapsViewModel = hiltViewModel(),
    onDeliveryCallback: (BaseLatLng, AddressState, Boolean) -> Unit = { _, _, _ -> },
    isClickedState: MutableState<Boolean> = remember { mutableStateOf(false) }
) {
    // This scope belongs to this composition, so if the sheet leaves composition, the running
    // config fetch is cancelled. Cancellation also completes the job, so onDeliveryHereClick still
    // runs.
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier.padding(
            start = 8.dp,
            top = 20.dp,
            end = 8.dp,
            bottom = 8.dp
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            // Tapping the handle calls onAddressClick, which does nothing by default. The ripple
            // is unbounded with a 25dp radius, so it can spread past the image.
            Image(
                painter = painterResource(
                    DrawableIds.openLine
                ),
                contentDescription = "open line",
                modifier = Modifier
                    .padding(bottom = 25.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false, radius = 25.dp),
                        onClick = { onAddressClick() }
                    ),
                alignment = Alignment.Center
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weights split the row's width between the title (5) and the edit box (2) when
            // both are shown. For example, 280dp of width gives the title 200dp and the edit box
            // 80dp. When isVisible is false, this row takes all of the width.
            Row(
                modifier = Modifier
                    .weight(5f)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon appears only when there is text to go beside it. If both the title and
                // the city name are empty, the row shows an empty text with no icon.
                if (address.title.isNotEmpty() || address.cityName.isNotEmpty()) {
                    Image(
                        painter = painterResource(iconRes),
                        contentDescription = "Address icon"
                    )
                }
                // The displayed text falls back to cityName when title is empty. A change between
                // the two animates the swap.
                AnimatedContent(
                    targetState = address.title.ifEmpty {
                        address.cityName
                    }
                ) { value ->
                    Text(
                        text = value,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
            }
            // isVisible controls only the edit link. The saved-addresses link further down depends
            // on isSelected and showEditButton.
            if (isVisible) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(2f)
                ) {
                    // Edit reads coordinates and state from mapsViewModel.addressState at
                    // click time, not from the address parameter. If that latLng is null, the tap
                    // does nothing.
                    Row(modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false, radius = 20.dp),
                        onClick = {
                            val latLng = mapsViewModel.addressState.value.latLng
                            if (latLng != null) {
                                // The coordinates are passed separately, already null-checked,
                                // along with the full state they came from. The feature flag is
                                // read at tap time, not when the sheet is composed.
                                onDeliveryCallback(
                                    latLng,
                                    mapsViewModel.addressState.value,
                                    mapsViewModel.isNewFeatureEnabled()
                                )
                            }
                        }
                    ), verticalAlignment = Alignment.CenterVertically) {
                        // The null contentDescription leaves the icon out of accessibility, so
                        // only the following text is announced.
                        Image(
                            painter = painterResource(id = DrawableIds.editIcon),
                            contentDescription = null,
                            modifier = Modifier
                                .width(10.dp)
                                .height(10.dp)
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = stringResource(id = StringResourceIds.edit),
                            color = ThemeColors.red,
                            fontSize = 12.sp,
                            fontFamily = AppFonts.fontFamily,
                            fontWeight = FontWeight.Bold
                        )
                        // This spacer sits inside the clickable Row, so the tappable area reaches
                        // 10dp past the text.
                        Spacer(
                            modifier = Modifier.width(10.dp)
                        )
                    }
                }
            }
        }
        // The full address animates whenever address.fullAddressDetails changes. Equal strings do
        // not trigger a transition.
        AnimatedContent(
            targetState = address.fullAddressDetails
        ) {
            Text(
                text = it,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(20.dp)
            )
        }
        // The flag is set only when address.latLng is there, and nothing here clears it, so after a
        // tap that delivers the button stays disabled. Re-enabling is left to whoever owns
        // isClickedState.
        PrimaryButton(
            title = stringResource(id = StringResourceIds.deliverHere),
            enabled = isEnabled && !isClickedState.value,
            onClick = {
                isClickedState.value = address.latLng != null
                val latLng = address.latLng
                if (latLng != null) {
                    // The completion handler is attached to the Job that launch returns.
                    // onDeliveryHereClick therefore runs only after fetchFendevikConfigForLocation
                    // returns, throws, or is cancelled.
                    scope.launch {
                        mapsViewModel.fetchFendevikConfigForLocation(latLng)
                    }.invokeOnCompletion {
                        // Continue once the request finishes, whatever its outcome
                        onDeliveryHereClick(latLng)
                    }
                }
            }
        )
        // The saved-addresses link needs both flags to be true. In every other case, a spacer
        // keeps some height at the bottom of the sheet.
        if (isSelected && showEditButton) {
            Text(
                text = stringResource(id = StringResourceIds.savedAddresses),
                color = ThemeColors.red,
                fontSize = 12.sp,
                fontFamily = AppFonts.fontFamily,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(
                            bounded = false,
                            radius = 25.dp
                        ),
                        onClick = { onSavedAddressesClicked() }
                    )
                    .padding(horizontal = 20.dp, vertical = 14.dp)
            )
        } else {
            // The spacer's only height comes from its 30dp bottom padding.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 30.dp)
            )
        }
    }
}
