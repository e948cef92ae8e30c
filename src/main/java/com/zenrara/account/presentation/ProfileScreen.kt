/*
 * Shows the account/profile tab. The second overload collects account and profile state from the
 * two view models and runs one-off effects: initial load, reload after logout, and opening the
 * marketplace web page. It then passes that state and a set of navigator callbacks to the first
 * overload. The first overload draws exactly one branch, chosen by a fixed priority order over the
 * account state. Account events go to accountViewModel.handleEvent, and profile events go to
 * profileViewModel.onEvent.
 */
package com.zenrara.account.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.zenrara.account.presentation.components.LoggedInLayout
import com.zenrara.account.presentation.components.LoginLayout
import com.zenrara.account.presentation.data.AccountEvent
import com.zenrara.account.presentation.data.AccountViewState
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.profile.ProfileActions
import com.zenrara.profile.presentation.ProfileViewModel
import com.zenrara.profile.presentation.data.ProfileAction
import com.zenrara.profile.presentation.data.UserProfileState
import android.os.Handler
import android.os.Looper

/**
 * Holds no state of its own. Every decision comes from accountViewState, and every action goes out
 * through the callbacks.
 */
@Composable
fun ProfileScreen(
    accountViewState: AccountViewState,
    profileViewState: UserProfileState,
    handleProfileEvent: (ProfileAction) -> Unit,
    handleAccountEvent: (AccountEvent) -> Unit,
    onNavigateToLogin: @Composable BoxScope.() -> Unit,
    onAuthException: @Composable BoxScope.() -> Unit,
    onOrdersClick: () -> Unit,
    onWishlistClick: () -> Unit,
    onAboutUsClick: () -> Unit,
    onPrivacyAndSecurityClick: () -> Unit,
    onWalletClick: () -> Unit,
    onEditProfileClick: () -> Unit,
    onPaymentClick: () -> Unit,
    onAddressesClick: () -> Unit,
    onPrimeClick: () -> Unit,
    onContactUsClick: () -> Unit,
    onChangeLanguageClick: () -> Unit,
    onSignOutClick: () -> Unit,
    onCouponsClick: () -> Unit,
    onSanedMarketPlaceButtonClick: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        // The first true branch wins, so the order matters. For example, if error is non-null and
        // navigateToLogin is true, only the banner shows. If no branch matches, the Box shows only
        // its background.
        when {
            accountViewState.error != null -> {
                ErrorBanner(
                    message = accountViewState.error?.message,
                    onRetry = accountViewState.error?.onRetry,
                    onDismiss = accountViewState.error?.onDismiss,
                )
            }

            // Checked only when there is no error. The lambda runs during composition each time
            // this branch is composed.
            accountViewState.authException != null -> {
                onAuthException()
            }

            // Reached only when there is no error and no authException.
            accountViewState.navigateToLogin -> {
                onNavigateToLogin()
            }

            // Both buttons send ShowDialog, but only the login button also schedules
            // HideDialog.
            accountViewState.accountItem.showLoginLayout -> {
                LoginLayout(
                    accountItem = accountViewState.accountItem,
                    onLoginClick = {
                        handleAccountEvent(AccountEvent.ShowDialog)
                        // Sends the follow-up event 500 ms later, on the main thread. It must still
                        // arrive once this layout has given way to the login redirect.
                        Handler(Looper.getMainLooper()).postDelayed(DelayedDispatchTask(handleAccountEvent), 500L)
                    },
                    onRegisterClick = { handleAccountEvent(AccountEvent.ShowDialog) },
                    onChangeLanguageClick = onChangeLanguageClick,
                    onContactUsClick = onContactUsClick,
                    onAboutUsClick = onAboutUsClick,
                )
            }

            // Reached only when showLoginLayout is false, so the login layout takes priority if
            // both flags are set.
            accountViewState.accountItem.showUserLayout -> {
                // The key is always true inside this branch. The effect therefore runs when the
                // branch enters composition, and again after the screen leaves this branch and
                // returns.
                LaunchedEffect(accountViewState.accountItem.showUserLayout) {
                    // The profile is requested only while no data is loaded. Coming back to this
                    // layout with a profile already present does not fetch it again.
                    if (profileViewState.data == null) {
                        handleProfileEvent(ProfileAction.GetProfile)
                    }
                }
                LoggedInLayout(
                    viewState = profileViewState,
                    accountItem = accountViewState.accountItem,
                    isPrime = accountViewState.isPrime,
                    ordersCount = accountViewState.activeOrderCount,
                    walletBalance = accountViewState.walletBalance,
                    walletBalanceType = accountViewState.walletBalanceType,
                    onAuthException = { onAuthException() },
                    onOrdersClick = onOrdersClick,
                    onWishListClick = onWishlistClick,
                    onWalletClick = onWalletClick,
                    onAddressesClick = onAddressesClick,
                    onPrimeClick = onPrimeClick,
                    onPaymentClick = onPaymentClick,
                    onAboutUsClick = onAboutUsClick,
                    onPrivacyAndSecurityClick = onPrivacyAndSecurityClick,
                    onContactUsClick = onContactUsClick,
                    onEditProfileClick = onEditProfileClick,
                    onSignOutClick = onSignOutClick,
                    onChangeLanguageClick = onChangeLanguageClick,
                    onCouponsClick = onCouponsClick,
                    onSanedMarketPlaceButtonClick = onSanedMarketPlaceButtonClick,
                )
            }
        }
    }
}

/**
 * Connects the view models and the navigator to the stateless overload above.
 */
@Suppress("LongMethod")
@Composable
fun ProfileScreen(
    navigator: ProfileActions,
    accountViewModel: AccountViewModel,
    profileViewModel: ProfileViewModel,
    isLoggedOut: Boolean?,
) {
    // Until the flow emits, a default AccountViewState() is rendered.
    val accountViewState by accountViewModel.stateFlow.collectAsState(AccountViewState())
    val profileState by profileViewModel.profileUiStateFlow.collectAsState(UserProfileState())
    // LoadData is sent once when this screen enters composition, not on each recomposition.
    LaunchedEffect(Unit) { accountViewModel.handleEvent(AccountEvent.LoadData) }
    // Runs once each time isLoggedOut changes, not on every recomposition.
    LaunchedEffect(isLoggedOut) {
        // A nullable flag: null and false do nothing here.
        if (isLoggedOut == true) {
            // Sends the user to authentication with no exception, then reloads the account data.
            navigator.onAuthenticationError(null)
            accountViewModel.handleEvent(AccountEvent.LoadData)
        }
    }
    // Restarts whenever the destination value changes. A null value does nothing.
    LaunchedEffect(accountViewState.navigateToSanedMarketPlace) {
        accountViewState.navigateToSanedMarketPlace?.let {
            // The dismiss URL is passed only when it is non-null and non-empty. For example, a
            // null dismissUrl selects the single-argument call.
            if (it.dismissUrl.isNullOrEmpty()) {
                navigator.onOpenWebPage(it.url.orEmpty())
            } else {
                navigator.onOpenWebPage(it.url.orEmpty(), it.dismissUrl.orEmpty())
            }
            // Sent only after the page has been opened.
            accountViewModel.handleEvent(AccountEvent.ClearNavigation)
        }
    }
    // The auth-exception callback reads accountViewState.authException when it runs, so it passes
    // the latest collected value.
    ProfileScreen(
        accountViewState = accountViewState,
        profileViewState = profileState,
        handleProfileEvent = profileViewModel::onEvent,
        handleAccountEvent = accountViewModel::handleEvent,
        onNavigateToLogin = {
            navigator.onAuthenticationError(null)
        },
        onAuthException = {
            navigator.onAuthenticationError(accountViewState.authException)
        },
        onOrdersClick = navigator::onOpenOrders,
        onWishlistClick = navigator::onOpenWishlist,
        onAboutUsClick = navigator::onOpenAboutUs,
        onPrivacyAndSecurityClick = navigator::onOpenPrivacyAndSecurity,
        onWalletClick = navigator::onOpenWallet,
        onEditProfileClick = navigator::onOpenEditProfile,
        onPaymentClick = navigator::onOpenPayments,
        onAddressesClick = navigator::onOpenAddresses,
        onPrimeClick = navigator::onOpenPrime,
        onContactUsClick = navigator::onOpenContactUs,
        onChangeLanguageClick = navigator::onOpenChangeLanguage,
        onSignOutClick = navigator::onLogout,
        onCouponsClick = navigator::onOpenCoupons,
        onSanedMarketPlaceButtonClick = {
            accountViewModel.handleEvent(AccountEvent.NavigateToSanedMarketPlace)
        },
    )
}
