/*
 * Draws the account screen for a signed-in user and sends each tap back to the caller through the
 * callbacks passed to LoggedInLayout. A saveable flag first shows a loading indicator, then
 * cross-fades to content once viewState reports that loading has finished. The content is chosen
 * from viewState in a fixed order: an error banner first, then the caller's auth-exception
 * composable, then the profile page. The profile page stacks a greeting, the wallet and orders
 * summaries, three bordered cards of menu rows gated by flags on accountItem, and a footer with
 * sign-out and the app version. Apart from the loading flag and the scroll position, all data and
 * navigation stay with the caller.
 */
package com.zenrara.account.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.account.AccountResources
import com.zenrara.account.presentation.data.UiAccountItem
import com.zenrara.core.designSystem.DesignSystemDrawables
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.animation.PikCrossfade
import com.zenrara.core.designSystem.theme.border
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.wallet.domain.model.Wallet.Transaction.Type as BalanceType
import com.zenrara.profile.presentation.component.OrdersAndWishlistLayout
import com.zenrara.profile.presentation.component.ProfileListItem
import com.zenrara.profile.presentation.component.WalletLayout
import com.zenrara.profile.presentation.data.UserProfileState

/**
 * Every value shown comes from the parameters, and every tap calls one of the on...Click lambdas.
 * viewState drives the loading, error and auth branches. accountItem only decides which menu rows
 * and the sign-out control appear. isPrime, ordersCount and the wallet values feed the header
 * widgets. onAuthException is a composable lambda, so it is drawn in place of the page rather than
 * run as a side effect.
 */
@Composable
fun LoggedInLayout(
    viewState: UserProfileState,
    accountItem: UiAccountItem,
    isPrime: Boolean,
    ordersCount: Int,
    walletBalance: String,
    walletBalanceType: BalanceType,
    onAuthException: @Composable () -> Unit,
    onOrdersClick: () -> Unit,
    onWishListClick: () -> Unit,
    onWalletClick: () -> Unit,
    onAddressesClick: () -> Unit,
    onPrimeClick: () -> Unit,
    onPaymentClick: () -> Unit,
    onAboutUsClick: () -> Unit,
    onPrivacyAndSecurityClick: () -> Unit,
    onContactUsClick: () -> Unit,
    onEditProfileClick: () -> Unit,
    onSignOutClick: () -> Unit,
    onChangeLanguageClick: () -> Unit,
    onCouponsClick: () -> Unit,
    onSanedMarketPlaceButtonClick: () -> Unit
) {
    // Whether the loading indicator is shown, kept across recompositions
    var dismissed by rememberSaveable {mutableStateOf(true) }
    // The effect is keyed on isLoading, so it reruns only when that value changes. The first time
    // isLoading is false, including at first composition when data is already loaded, the flag
    // drops to false and the cross-fade swaps the indicator for content. Nothing here sets the
    // flag back to true, so a later isLoading of true does not bring the indicator back. Because
    // the flag is saveable, a recreated screen that was already past loading starts on content.
    LaunchedEffect(viewState.isLoading) {
        if (!viewState.isLoading) {
            dismissed = false
        }
    }
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // showLoading is the current value of dismissed. True draws the indicator and false draws
        // the resolved content, and PikCrossfade switches between the two as the flag changes.
        PikCrossfade(targetState = dismissed) { showLoading ->
            if (showLoading) {
                ShowLoadingIndicator()
            } else {
                // snapshot values so smart cast works
                val error = viewState.error
                val data = viewState.data
                // Order matters here. An error wins even when data or an auth exception is also
                // present, and an auth exception wins over data. When error, authException and
                // data are all null, this branch draws nothing.
                if (error != null) {
                    ErrorBanner(
                        message = error.message,
                        onRetry = error.onRetry,
                        onDismiss = error.onDismiss
                    )
                } else if (viewState.authException != null)
                    // This runs during composition each time this branch recomposes, so whatever
                    // it draws takes the place of the profile page.
                    onAuthException()
                else if (data != null) {
                    // Modifier order matters. The horizontal padding sits outside the scroll
                    // container, so it stays fixed. statusBarsPadding is applied inside the scroll
                    // container, so the status-bar inset scrolls away with the content.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = MaterialTheme.spacing.screenPadding)
                            .verticalScroll(rememberScrollState())
                            .statusBarsPadding(),
                        verticalArrangement = Arrangement.Top
                    ) {
                        // This gap is added below the status-bar inset, before the greeting row.
                        Spacer(modifier = Modifier.height(24.dp))
                        Row {
                            // The greeting resource and data.fullName are joined with a single space.
                            Text(
                                text = stringResource(AccountResources.greeting) + " " + data.fullName,
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.titleMedium
                            )
                            // Fixed 8dp gap between the end of the name and whichever icon
                            // follows.
                            Spacer(modifier = Modifier.width(8.dp))
                            // Prime users get the prime icon at a fixed 20dp. Otherwise the
                            // badge is drawn at its own size. Both are centred vertically against
                            // the greeting text.
                            if (isPrime)
                                LoadImage(
                                    resourceId = DesignSystemDrawables.ic_prime,
                                    modifier = Modifier
                                        .align(Alignment.CenterVertically)
                                        .size(20.dp)
                                )
                            else
                                LoadImage(
                                    resourceId = DesignSystemDrawables.ic_badge,
                                    modifier = Modifier.align(Alignment.CenterVertically)
                                )
                        }
                        Spacer(modifier = Modifier.height(16.dp))

                        // walletBalance is shown as given and is not formatted or converted on
                        // this screen. walletBalanceType is passed through for WalletLayout to
                        // use.
                        WalletLayout(
                            onClick = onWalletClick,
                            walletBalance = walletBalance,
                            walletBalanceType = walletBalanceType
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        // ordersCount feeds the badge on the orders entry. The coupons entry lives
                        // in this block rather than in the menu cards below.
                        OrdersAndWishlistLayout(
                            ordersBadgeCount = ordersCount,
                            onOrdersClick = onOrdersClick,
                            onWishlistClick = onWishListClick,
                            onCouponsClick = onCouponsClick,
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // First of three cards. Each card draws a 0.5dp border and then clips its
                        // rows to the same 8dp rounded shape, so anything the rows draw stays
                        // inside the rounded corners. A card and the spacer above it are drawn
                        // even when accountItem hides some of its rows.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .border(
                                    width = 0.5.dp,
                                    color = MaterialTheme.colorScheme.border,
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .clip(RoundedCornerShape(8.dp))
                        ) {
                            // Edit profile is the only row with no accountItem flag, so this card
                            // always has at least one row.
                            ProfileListItem(
                                onClick = { onEditProfileClick() },
                                iconRes = DesignSystemDrawables.ic_edit_profile,
                                title = stringResource(AccountResources.edit_profile)
                            )

                            // Each row from here on appears only when its accountItem flag is
                            // true. Rows that do appear keep the order of these checks, so a
                            // hidden row just closes the gap.
                            if (accountItem.showSanedMarketPlaceButton)
                                ProfileListItem(
                                    onClick = { onSanedMarketPlaceButtonClick() },
                                    iconRes = DesignSystemDrawables.ic_saned_marketplace,
                                    title = stringResource(AccountResources.saned_marketplace)
                                )

                            if (accountItem.showMyAddressesButton)
                                ProfileListItem(
                                    onClick = { onAddressesClick() },
                                    iconRes = DesignSystemDrawables.ic_addresses,
                                    title = stringResource(AccountResources.addresses)
                                )

                            if (accountItem.showPrimeButton)
                                // Only this row overrides the icon tint (ProfileListItem's color).
                                ProfileListItem(
                                    onClick = { onPrimeClick() },
                                    iconRes = DesignSystemDrawables.ic_prime,
                                    title = stringResource(AccountResources.prime),
                                    color = Color.Magenta
                                )

                            if (accountItem.showPaymentButton)
                                ProfileListItem(
                                    onClick = { onPaymentClick() },
                                    iconRes = DesignSystemDrawables.ic_payment,
                                    title = stringResource(AccountResources.payment)
                                )

                        }

                        Spacer(modifier = Modifier.height(16.dp))
                        // Second card, holding the settings rows. When showAccountSettingsButton
                        // and showChangeLanguageButton are both false, it is drawn with no rows.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .border(
                                    width = 0.5.dp,
                                    color = MaterialTheme.colorScheme.border,
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .clip(RoundedCornerShape(8.dp))
                        ) {
                            // This row is gated by showAccountSettingsButton, but tapping it calls
                            // onPrivacyAndSecurityClick.
                            if(accountItem.showAccountSettingsButton)
                                ProfileListItem(
                                    onClick = { onPrivacyAndSecurityClick() },
                                    iconRes = DesignSystemDrawables.ic_privacy,
                                    title = stringResource(AccountResources.privacy_and_security),

                                )

                            if(accountItem.showChangeLanguageButton)
                                ProfileListItem(
                                    onClick = { onChangeLanguageClick() },
                                    iconRes = DesignSystemDrawables.ic_language,
                                    title = stringResource(AccountResources.change_language),

                                )

                        }
                        Spacer(modifier = Modifier.height(16.dp))
                        // Third card, holding the contact and about rows. Like the second card, it
                        // is drawn even if both of its flags are false.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .border(
                                    width = 0.5.dp,
                                    color = MaterialTheme.colorScheme.border,
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .clip(RoundedCornerShape(8.dp))
                        ) {
                            if(accountItem.showContactUsButton)
                                ProfileListItem(
                                    onClick = { onContactUsClick() },
                                    iconRes = DesignSystemDrawables.ic_contact_us,
                                    title = stringResource(AccountResources.contact_us),

                                )

                            // Contact us is checked before about us, so when both flags are true,
                            // contact us is the top row.
                            if(accountItem.showAboutUsButton)
                                ProfileListItem(
                                    onClick = { onAboutUsClick() },
                                    iconRes = DesignSystemDrawables.ic_about_us,
                                    title = stringResource(AccountResources.about_us),

                                )

                        }
                        Spacer(modifier = Modifier.height(16.dp))
                        // Footer: sign out button and app version
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 18.dp)
                        ) {
                            // When showLogoutButton is false, the sign-out control is left out
                            // entirely and the footer holds only the version text.
                            if(accountItem.showLogoutButton) {
                                // clip comes before clickable so the press feedback takes the
                                // rounded shape. padding comes after clickable so the 8dp margin
                                // is part of the tap target.
                                Row(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(8.dp))
                                        .clickable { onSignOutClick() }
                                        .padding(8.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The icon tint and the label color both use negativeContent,
                                    // so the whole control shares one color.
                                    Icon(
                                        painter = painterResource(DesignSystemDrawables.ic_sign_out),
                                        contentDescription = "sign out",
                                        tint = MaterialTheme.colorScheme.negativeContent
                                    )
                                    Spacer(modifier = Modifier.width(12.dp))
                                    Text(
                                        text = stringResource(AccountResources.sign_out),
                                        color =  MaterialTheme.colorScheme.negativeContent,
                                        style = MaterialTheme.typography.bodyLarge,
                                    )
                                }
                            }

                            // This spacer takes all leftover width, pushing the version text to
                            // the far edge whether or not the sign-out control is shown. If
                            // getVersionName() returns null, an empty string is formatted into the
                            // app_version string instead.
                            Spacer(modifier = Modifier.weight(1f))
                            // App version
                            Text(
                                text = stringResource(AccountResources.app_version, SessionLocalStoreImpl().getVersionName()?:""),
                                modifier = Modifier.padding(8.dp),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }
        }
    }
}
