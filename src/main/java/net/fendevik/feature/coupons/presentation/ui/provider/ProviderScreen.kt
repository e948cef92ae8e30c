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
import com.fendevik.evolv.components.foundation.RenderText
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
import net.fendevik.feature.coupons.presentation.ui.provider.components.mainButton
import net.fendevik.feature.coupons.presentation.ui.provider.data.NavigationEvent
import net.fendevik.feature.coupons.presentation.ui.provider.manipulator.ProviderEvents
import net.fendevik.feature.coupons.presentation.ui.provider.manipulator.ProviderState
import net.fendevik.feature.coupons.presentation.ui.provider.manipulator.ProviderViewModel
import org.koin.androidx.compose.koinViewModel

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
    // Keyed on Unit, so the init event is sent once when this enters composition; later changes to
    // provider or cartId are not re-sent. A null provider sends nothing.
    LaunchedEffect(Unit) {
        provider?.let {
            viewModel.onEvent(
                ProviderEvents.OnInitialProviderState(
                    provider = provider,
                    cartId = cartId
                )
            )
        }
    }
    // This cast throws ClassCastException if the view model's state holds any other type.
    val providerState = state as ProviderState
    val phoneNumberState = viewModel.phoneNumberState.collectAsStateWithLifecycle()
    HandleProviderState(
        earnPointNavigationAction,
        modifier = modifier,
        state = providerState,
        phoneNumberState = phoneNumberState,
        onEvent = viewModel::onEvent
    )
}

@Composable
private fun HandleProviderState(
    earnPointNavigationAction: (NavigationEvent) -> Unit,
    modifier: Modifier = Modifier,
    state: ProviderState,
    phoneNumberState: State<PhoneNumberState>,
    onEvent: (ProviderEvents) -> Unit
) {
    // Order matters: loading hides both error and content, and an error hides content. If none
    // applies, for example no provider before init, nothing is drawn.
    when {
        state.isLoading -> {
            Loading()
        }

        // Retry sends ErrorCanceled, and what happens next is left to the view model.
        state.error != null -> {
            FendevikError(
                error = state.error,
                onRetryClick = { onEvent(ProviderEvents.ErrorCanceled) }
            )
        }

        state.provider != null -> {
            val provider = state.provider
            // The provider's id picks the type that drives the header, the list, the add label and
            // whether a membership ID is asked for.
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
    onEvent: (ProviderEvents) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(EarnPointColors.earnPointColor3)
            .padding(EvolvTheme.spacing.m),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        ProviderHeader(
            modifier = modifier,
            logo = provider.logo,
            points = provider.points,
            type = type
        )
        Spacer(modifier = Modifier.height(EvolvTheme.spacing.m))

        // An empty memberships list counts as no list, so the number list is not drawn at all.
        val numberList = provider.memberships.takeIf { it.isNotEmpty() }
        numberList?.let {
            ProviderNumberList(
                type = type,
                numberList = numberList,
                selectedNumber = state.selectedNumber,
                onItemClick = { membershipsItem ->
                    onEvent(
                        ProviderEvents.ToggleRemoveNumberSheetVisibility(
                            show = true,
                            selectedNumber = membershipsItem
                        )
                    )
                },
                onLongItemClick = { number -> onEvent(ProviderEvents.SelectedNumberChange(number)) },
                isEditMode = state.pageEdite.edite,
                setFirstItemAsDefault = {
                    onEvent(ProviderEvents.SetFirstItemAsDefault)
                },
                removeMembershipIdData = state.removeMembershipIdData,
                setIdAsDefaultData = state.setIdAsDefaultData
            )
        }
        Spacer(modifier = Modifier.height(EvolvTheme.spacing.t))
        // The add-number row shows only in edit mode and fades in and out with it.
        AnimatedVisibility(
            visible = state.pageEdite.edite,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(EvolvTheme.shapes.large)
                    .background(Color.White)
                    .clickable(
                        onClick = {
                            onEvent(ProviderEvents.ToggleAddNumberSheetVisibility(true))
                        }
                    )
                    .padding(EvolvTheme.spacing.m),
                contentAlignment = Alignment.Center
            ) {

                // "+" fills the format argument of the type's add-number label.
                RenderText(
                    text = stringResource(type.addNumberLabel, "+"),
                    color = EvolvTheme.colors.primary.dark
                )
            }
        }
        // Weight takes the leftover height, which keeps the main button at the bottom. This only
        // works because the column fills the screen.
        Spacer(modifier = Modifier.weight(1f))

        mainButton(
            label = stringResource(state.pageEdite.activation),
            onClick = {
                onEvent(
                    ProviderEvents.OnActivationClick {
                        // Going back is handed to the view model as a callback, so it runs only if
                        // and when the view model invokes it after activation.
                        earnPointNavigationAction(NavigationEvent.NavigateBack)
                    }
                )
            }
        )
        Spacer(modifier = Modifier.height(EvolvTheme.spacing.xxl))
    }
    // Both sheets sit outside the column so they do not take part in its layout. Their visibility
    // comes only from state flags. Dismissing clears the phone, the membership number and the add
    // result, so the next opening starts empty. Editing either field also clears the add result,
    // which drops any earlier message. The membership ID field is asked for only for AlFursan.
    AddNumberSheet(
        phoneNumberState = phoneNumberState,
        showPhoneValidationWarningMsg = state.showPhoneValidationWarningMsg,
        showMemberShipValidationWarningMsg = state.showMemberShipValidationWarningMsg,
        isMemberShipIDNeeded = type.id == ProviderType.AlFursan.id,
        cartId = state.cartId,
        onPhoneNumberChanged = {
            onEvent(ProviderEvents.UpdatePhoneNumber(it))
        },
        onPhoneNumberEntered = {
            onEvent(ProviderEvents.UpdatePhoneNumberValue(it))
            onEvent(ProviderEvents.ClearAddMembershipIdData)

        },
        onMemberShipChanged = {
            onEvent(ProviderEvents.UpdateMemberShipNumberValue(it))
            onEvent(ProviderEvents.ClearAddMembershipIdData)
        },
        showBottomSheet = state.showAddNumberSheet,
        onDismiss = {
            onEvent(ProviderEvents.ToggleAddNumberSheetVisibility(false))
            onEvent(ProviderEvents.ClearPhoneNumber)
            onEvent(ProviderEvents.ClearMemberShipNumber)
            onEvent(ProviderEvents.ClearAddMembershipIdData)
        },
        createPhoneNumberInfoSelected = {
            onEvent(ProviderEvents.SubmitNumber(phoneNumberState.value.getFormattedPhoneNumber()))
        },
        setCartIdAsSelected = {
            onEvent(ProviderEvents.SubmitNumber(state.cartId))
        },
        emptyPhoneNumberYetError = state.addMembershipIdData?.message.orEmpty()
    )
    // The sheet shows the membershipId text, but deletion is sent with the item's id. When no
    // number is marked for removal, the remove click does nothing.
    RemoveNumberSheet(
        showBottomSheet = state.showRemoveNumberSheet,
        removingNumberText = state.numberToRemove?.membershipId.orEmpty(),
        onRemoveNumberClick = {
            state.numberToRemove?.let {
                onEvent(ProviderEvents.OnDeleteNumber(membershipId = it.id))
            }
        },
        onCancelClick = {
            onEvent(ProviderEvents.ToggleRemoveNumberSheetVisibility(show = false, null))
        }
    )
}
