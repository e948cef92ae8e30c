/*
 * Renders the provider screen of the earn-point flow. ProviderRoute resolves a ProviderViewModel
 * and hands it to ProviderScreen. ProviderScreen collects the view model's screen state and
 * phone-number state with lifecycle awareness and seeds the view model once with the given
 * provider and cart id. HandleProviderState chooses between loading, error and content, and
 * ProviderContent lays out the header, membership list, add-number row, main button and two bottom
 * sheets. Every user action goes back as a ProviderEvent through one onEvent callback, and the
 * only navigation is NavigateBack, handed to the view model inside OnButtonClick.
 */
package net.fendevik.feature.coupons.presentation.ui.provider

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.loading.Loading
import net.fendevik.core.ui.sharedcomponent.errors.FendevikError
import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberState
import net.fendevik.feature.coupons.presentation.data.UiProvidersItem
import net.fendevik.feature.coupons.presentation.data.provider.ProviderType
import net.fendevik.feature.coupons.presentation.ui.earnpoint.theme.EarnPointColors
import net.fendevik.feature.coupons.presentation.ui.provider.components.AddNumberSheet
import net.fendevik.feature.coupons.presentation.ui.provider.components.ProviderHeader
import net.fendevik.feature.coupons.presentation.ui.provider.components.ProviderNumberList
import net.fendevik.feature.coupons.presentation.ui.provider.components.RemoveNumberSheet
import net.fendevik.feature.coupons.presentation.ui.provider.components.MainButton
import net.fendevik.feature.coupons.presentation.ui.provider.data.NavigationEvent
import net.fendevik.feature.coupons.presentation.ui.provider.manipulator.ProviderEvent
import net.fendevik.feature.coupons.presentation.ui.provider.manipulator.ProviderState
import net.fendevik.feature.coupons.presentation.ui.provider.manipulator.ProviderViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Navigation entry point that gets the view model from Koin when the caller passes none and
 * forwards every other argument unchanged.
 */
@Composable
fun ProviderRoute(
    modifier: Modifier = Modifier,
    earnPointNavigationAction: (NavigationEvent) -> Unit = {},
    provider: UiProvidersItem?,
    cartId: String,
    viewModel: ProviderViewModel = koinViewModel(),
) {
    ProviderScreen(
        earnPointNavigationAction = earnPointNavigationAction,
        viewModel = viewModel,
        provider = provider,
        cartId = cartId,
        modifier = modifier
    )
}

@Composable
fun ProviderScreen(
    earnPointNavigationAction: (NavigationEvent) -> Unit,
    viewModel: ProviderViewModel,
    provider: UiProvidersItem?,
    cartId: String,
    modifier: Modifier = Modifier,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on Unit, so this runs once when the screen enters composition and not on
    // recomposition. If provider or cartId change later, they are not sent again. A null provider
    // sends nothing, so the view model keeps whatever state it already holds.
    LaunchedEffect(Unit) {
        provider?.let {
            viewModel.handleEvent(
                ProviderEvent.SetInitialProviderState(
                    provider = provider,
                    cartId = cartId
                )
            )
        }
    }
    // This cast throws ClassCastException if the collected value is not a ProviderState.
    val providerState = state as ProviderState
    // Kept as a State holder rather than unwrapped, so the sheet and the add-phone handler read
    // the current value when they run, not the value captured at composition.
    val phoneNumberState = viewModel.phoneNumberState.collectAsStateWithLifecycle()
    HandleProviderState(
        earnPointNavigationAction,
        modifier = modifier,
        state = providerState,
        phoneNumberState = phoneNumberState,
        onEvent = viewModel::handleEvent
    )
}

@Composable
private fun HandleProviderState(
    earnPointNavigationAction: (NavigationEvent) -> Unit,
    modifier: Modifier = Modifier,
    state: ProviderState,
    phoneNumberState: State<PhoneNumberState>,
    onEvent: (ProviderEvent) -> Unit
) {
    // Branch order sets priority: loading hides an error, and an error hides the content. When
    // nothing is loading, there is no error and provider is null, no branch matches and nothing is
    // drawn.
    when {
        state.isLoading -> {
            Loading()
        }

        state.error != null -> {
            FendevikError(
                error = state.error,
                secondaryAction = { onEvent(ProviderEvent.ErrorCanceled) }
            )
        }

        state.provider != null -> {
            val provider = state.provider
            // The provider id is mapped to a ProviderType. Below, that type selects the add-number
            // label and decides whether the membership field appears in the add sheet.
            val type = ProviderType.fromId(state.provider.providerId)
            ProviderContent(
                earnPointNavigationAction = earnPointNavigationAction,
                modifier = modifier,
                provider = provider,
                type = type,
                state = state,
                phoneNumberState = phoneNumberState,
                onEvent = { event ->
                    onEvent(event)
                }
            )
        }
    }
}

@Composable
private fun ProviderContent(
    earnPointNavigationAction: (NavigationEvent) -> Unit,
    modifier: Modifier = Modifier,
    provider: UiProvidersItem,
    type: ProviderType,
    state: ProviderState,
    phoneNumberState: State<PhoneNumberState>,
    onEvent: (ProviderEvent) -> Unit
) {
    // fillMaxSize gives the column a bounded height, which the weighted spacer further down needs
    // in order to push the main button to the bottom.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(EarnPointColors.earnPointColor3)
            .padding(EvolvTheme.spacing.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        ProviderHeader(
            modifier = modifier,
            imageUrl = provider.logo,
            labelArg = provider.points,
            providerType = type
        )
        Spacer(modifier = Modifier.height(EvolvTheme.spacing.medium))

        // An empty membership list becomes null, so the list composable is left out entirely
        // instead of being drawn with no rows.
        val numberList = provider.memberships.takeIf { it.isNotEmpty() }
        numberList?.let {
            // The delete action only opens the confirmation sheet with the chosen item; the actual
            // deletion happens in RemoveNumberSheet. Whether the list is enabled follows
            // pageEdite.showEditeLabel.
            ProviderNumberList(
                providerType = type,
                membershipsItems = numberList,
                selection = state.selectedNumber,
                onDeleteNumberClick = { membershipsItem ->
                    onEvent(
                        ProviderEvent.ToggleRemoveNumberSheetVisibility(
                            isShowing = true,
                            numberToRemove = membershipsItem
                        )
                    )
                },
                onNumberSelect = { number -> onEvent(ProviderEvent.SelectedNumberChange(number)) },
                isEnabled = state.pageEdite.showEditeLabel,
                onEdit = {
                    onEvent(ProviderEvent.OnEditClick)
                },
                primaryProvider = state.removeMembershipIdData,
                secondaryProvider = state.setIdAsDefaultData
            )
        }
        Spacer(modifier = Modifier.height(EvolvTheme.spacing.small))
        // Shown only when showEditeLabel is false, the opposite of the list's isEnabled flag. So
        // the add row is hidden whenever the list is enabled, and visible whenever it is not.
        AnimatedVisibility(
            visible = !state.pageEdite.showEditeLabel,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(EvolvTheme.shapes.neptune)
                    .background(Color.White)
                    .clickable(
                        onClick = {
                            onEvent(ProviderEvent.ToggleAddNumberSheetVisibility(true))
                        }
                    )
                    .padding(EvolvTheme.spacing.medium),
                contentAlignment = Alignment.Center
            ) {

                // The "+" string is passed as the format argument of the type-specific label
                // resource.
                Text(
                    text = stringResource(type.addNumberLabel, "+"),
                    color = EvolvTheme.colors.content.primary.color
                )
            }
        }
        // The weight takes all leftover height in the column and pins the main button near the
        // bottom, above the final xxLarge spacer.
        Spacer(modifier = Modifier.weight(1f))

        // The button text comes from the current edit mode. The back-navigation lambda is wrapped
        // in OnButtonClick, so the view model decides whether and when to call it.
        MainButton(
            title = stringResource(state.pageEdite.mainButtonTextID),
            onClick = {
                onEvent(
                    ProviderEvent.OnButtonClick {
                        earnPointNavigationAction(NavigationEvent.NavigateBack)
                    }
                )
            }
        )
        Spacer(modifier = Modifier.height(EvolvTheme.spacing.xxLarge))
    }
    // This sheet sits outside the Column as a sibling, so it is not part of the padded column
    // layout. Editing either field sends ClearAddMembershipIdData, which clears the previous add
    // result and with it the notAddedSuccessfulMes text. Dismissing hides the sheet and clears
    // both inputs and that result. The phone path sends the formatted phone number, while
    // onAddNumberClick sends the cart id, or an empty string when the cart id is null.
    AddNumberSheet(
        state = phoneNumberState,
        isInvalidNumber = state.showPhoneValidationWarningMsg,
        isInvalidMemberShip = state.showMemberShipValidationWarningMsg,
        isShowMemberShip = type.id == ProviderType.AlFursan.id,
        memberShipNumber = state.memberShipNumber,
        phoneNumber = {
            onEvent(ProviderEvent.UpdatePhoneNumber(it))
        },
        onPhoneNumberValueChange = {
            onEvent(ProviderEvent.UpdatePhoneNumberValue(it))
            onEvent(ProviderEvent.ClearAddMembershipIdData)

        },
        onMemberShipValueChange = {
            onEvent(ProviderEvent.UpdateMemberShipNumberValue(it))
            onEvent(ProviderEvent.ClearAddMembershipIdData)
        },
        isShowAddNumberSheet = state.showAddNumberSheet,
        onAddNumberSheetDismiss = {
            onEvent(ProviderEvent.ToggleAddNumberSheetVisibility(false))
            onEvent(ProviderEvent.ClearPhoneNumber)
            onEvent(ProviderEvent.ClearMemberShipNumber)
            onEvent(ProviderEvent.ClearAddMembershipIdData)
        },
        onAddPhoneNumberClick = {
            onEvent(ProviderEvent.OnAddNumber(phoneNumberState.value.getFormattedPhoneNumber()))
        },
        onAddNumberClick = {
            onEvent(ProviderEvent.OnAddNumber(state.cartId.orEmpty()))
        },
        notAddedSuccessfulMes = state.addMembershipIdData?.message.orEmpty()
    )
    // The sheet displays membershipId but the delete event uses id. If numberToRemove is null,
    // confirming sends nothing.
    RemoveNumberSheet(
        isShowing = state.showRemoveNumberSheet,
        number = state.numberToRemove?.membershipId.orEmpty(),
        onRemoveNumber = {
            state.numberToRemove?.let {
                onEvent(ProviderEvent.OnDeleteNumber(membershipId = it.id))
            }
        },
        onDismiss = {
            onEvent(ProviderEvent.ToggleRemoveNumberSheetVisibility(isShowing = false, null))
        }
    )
}
