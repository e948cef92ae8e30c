/*
 * Builds the side menu screen in Jetpack Compose, plus the small helpers its click handlers call.
 * SideMenuScreen reads user, wallet, loyalty and language state from SideMenuViewModel, loads data
 * once when it enters composition and calls showNewFeature on each resume. It then lays out a
 * header, optional wallet and loyalty cards, and a scrolling list whose items depend on
 * verification, FeatureFlags and the build type. One Balloon builder, configured by
 * configureBalloon, serves every place that can show the new-feature hint, and one
 * showFeatureBalloon flag decides when the hint appears. Two MutableState flags drive the logout
 * dialog and the feature-flag screen, and several actions end by restarting the app through
 * HomeActivity.
 */
package net.fendevik.sidemenu.presentation

import android.content.Context
import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonHighlightAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.rememberBalloonBuilder
import com.skydoves.balloon.overlay.BalloonOverlayRoundRect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.CustomAlertDialog
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.flagvent.presentation.ui.featureFlags.FeatureFlagRoute
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.AppFonts
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.ThemeSizes
import net.fendevik.core.common.extensions.findActivity
import net.fendevik.extensions.navigateBack
import net.fendevik.core.zendesk.presentation.ui.HelpCenterContent
import net.fendevik.destinations.Coupon1MilWebViewDestination
import net.fendevik.destinations.FavouritesScreenDestination
import net.fendevik.destinations.LoyaltyProgramScreenDestination
import net.fendevik.destinations.MyCouponsScreenDestination
import net.fendevik.destinations.NationalDayGameScreenDestination
import net.fendevik.destinations.PaymentsScreenDestination
import net.fendevik.destinations.PrimeScreenDestination
import net.fendevik.destinations.ProfileScreenDestination
import net.fendevik.destinations.WalletSummaryScreenDestination
import net.fendevik.destinations.WebViewScreenDestination
import net.fendevik.core.utils.DebugUtils.isDebugBuild
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.main.LogoutService
import net.fendevik.sidemenu.domain.LogoutWearService
import net.fendevik.sidemenu.domain.model.MenuItem2
import net.fendevik.sidemenu.presentation.components.Coupon1MilButton
import net.fendevik.sidemenu.presentation.components.SideMenuHeader
import net.fendevik.sidemenu.presentation.components.SideMenuItem
import net.fendevik.sidemenu.presentation.components.formatValueWithLabel
import zendesk.android.Zendesk

// balloon builder

private fun configureBalloon(
    model: SideMenuViewModel,
    builder: Balloon.Builder,
    owner: LifecycleOwner
) = with(builder) {
    // Fills the Balloon builder that rememberBalloonBuilder hands in; each setting is read from
    // model.isArabic at the moment the builder is configured. The builder is later reused by both
    // header cards and by the wallet list item, so any change made here affects all three.
    setArrowSize(10)
    setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
    setArrowOrientation(ArrowOrientation.TOP)
    // The arrow position is a fraction of the balloon's width. In Arabic, 0.8 puts the arrow near
    // the right edge, and in other languages 0.2 puts it near the left edge, so it follows the
    // anchor's side in each layout direction.
    setArrowPosition(
        if (model.isArabic.value) {
            0.8f
        } else {
            0.2f
        }
    )
    // Only the Arabic layout gets a 15-unit right margin; other languages keep 0.
    setMarginRight(
        if (model.isArabic.value) {
            15
        } else {
            0
        }
    )
    setWidth(BalloonSizeSpec.WRAP)
    setHeight(BalloonSizeSpec.WRAP)
    setPadding(5)
    setCornerRadius(8f)
    setBackgroundColorResource(R.color.color_bg)
    setBalloonAnimation(BalloonAnimation.OVERSHOOT)
    setIsVisibleOverlay(true)
    setOverlayColorResource(R.color.color_text_on_bg)
    setBalloonHighlightAnimation(BalloonHighlightAnimation.HEARTBEAT)
    // Clicks on the dimmed overlay leave the balloon open, while a click on the balloon itself
    // closes it (see setDismissWhenClicked below), so the hint stays until the user touches it.
    setDismissWhenOverlayClicked(false)
    setOverlayPadding(1f)
    setOverlayPaddingColorResource(R.color.balloon_overlay)
    setOverlayShape(BalloonOverlayRoundRect(20F, 20F))
    setDismissWhenClicked(true)
    // Binds the balloon to the composition's LifecycleOwner, so the library can tie the popup
    // window to that lifecycle.
    setLifecycleOwner(owner)
}

// lambda bodies

private fun resetOnUiThread(
    context: Context,
    model: SideMenuViewModel,
    activity: HomeActivity
) {
    // The reset must run on the UI thread, so the work is posted to the Activity found from the
    // context. The !! means that a context with no Activity behind it throws here instead of
    // skipping the reset.
    context.findActivity()!!.runOnUiThread { resetAndRestart(model, activity) }
}

/**
 * The order is fixed: the language is toggled and cached data is cleared before restartApp, so
 * both model changes have happened before the restart is requested.
 */
private fun resetAndRestart(model: SideMenuViewModel, activity: HomeActivity) {
    model.toggleLanguage()
    model.clearCachedData()
    activity.restartApp()
}

private fun navigateToFirstRoute(navigator: DestinationsNavigator) {
    navigator.navigate(ProfileScreenDestination)
}

private fun navigateToSecondRoute(navigator: DestinationsNavigator) {
    navigator.navigate(PrimeScreenDestination)
}

/**
 * The model records the click before navigation starts, so the click is recorded even when
 * navigation leaves this screen.
 */
private fun navigateAfterModelAction(model: SideMenuViewModel, navigator: DestinationsNavigator) {
    model.onNationalDayGameClicked()
    navigator.navigate(NationalDayGameScreenDestination)
}

private fun navigateToThirdRoute(navigator: DestinationsNavigator) {
    navigator.navigate(MyCouponsScreenDestination)
}

/**
 * Opens the messaging UI of the Zendesk SDK through its shared instance, using the host activity.
 * The side menu uses it only when the help-center chat entry flag is off.
 */
private fun openZendeskChat(activity: HomeActivity) {
    Zendesk.instance.messaging
        .showMessaging(activity)
}

/**
 * The login item does not navigate to any destination; it only pops the back stack, returning to
 * whatever screen sits below the menu.
 */
private fun openDefaultNavigation(navigator: DestinationsNavigator) {
    navigator.navigateBack()
}

/**
 * Like the national day entry, it notifies the model first and then navigates to the favourites
 * screen.
 */
private fun navigateToFourthRoute(model: SideMenuViewModel, navigator: DestinationsNavigator) {
    model.onFavouriteClicked()
    navigator.navigate(FavouritesScreenDestination)
}

private fun launchAsyncAction(
    scope: CoroutineScope,
    context: Context,
    model: SideMenuViewModel
) {
    // Runs shareApp in the screen's remembered coroutine scope, so the work is cancelled if
    // SideMenuScreen leaves composition before it finishes.
    scope.launch { model.shareApp(context) }
}

private fun shareAppLink(
    navigator: DestinationsNavigator,
    activity: HomeActivity,
    model: SideMenuViewModel
) {
    // Despite the function name, this opens the in-app web view with the privacy-policy string as
    // its title and model.getSupportUrl() as its address.
    navigator.navigate(
        WebViewScreenDestination(
            activity.resources.getString(R.string.privacy_policy),
            model.getSupportUrl()
        )
    )
}

private fun shareInviteLink(
    navigator: DestinationsNavigator,
    activity: HomeActivity,
    model: SideMenuViewModel
) {
    // Despite the function name, this opens the same web view with the terms-of-use title and
    // model.getStoreUrl() as its address.
    navigator.navigate(
        WebViewScreenDestination(
            activity.resources.getString(R.string.terms_of_use),
            model.getStoreUrl()
        )
    )
}

private fun openLinkFromModel(
    uriHandler: UriHandler,
    item: MenuItem2
) {
    // Passes the item's URL to the platform URI handler, so the link opens outside the app's own
    // navigation. Nothing here checks the value returned by getUrl.
    uriHandler.openUri(item.getUrl())
}

/**
 * Calls the remembered reset lambda, so the list item's click always runs the same instance built
 * in SideMenuScreen.
 */
private fun invokeClickAction(action: () -> Unit) {
    action()
}

private fun openRestaurantRegistration(uriHandler: UriHandler) {
    uriHandler.openUri("https://restaurant-registration.example")
}

/**
 * Setting the state to true makes SideMenuScreen recompose and show the logout dialog.
 */
private fun setFlagTrue(state: MutableState<Boolean>) { state.value = true }

/**
 * Despite its name, this only sets the flag to true, which makes SideMenuScreen compose
 * FeatureFlagRoute; it hides nothing.
 */
private fun setFlagTrueAndHide(state: MutableState<Boolean>) { state.value = true }

// logout dialog confirm lambda

private fun logoutUser(
    model: SideMenuViewModel,
    activity: HomeActivity,
    showLogout: MutableState<Boolean>
) {
    // The steps run in order: the model logs out, the wear logout service starts, and then
    // LogoutService starts with the access token. That token is read from the model after
    // model.logout() has already run.
    model.logout()
    activity.startService(Intent(activity, LogoutWearService::class.java))
    val intent = Intent(activity, LogoutService::class.java)
    intent.putExtra("EXTRA_ACCESS_TOKEN", model.getAccessToken())
    activity.startService(intent)
    // The dialog flag is cleared before the toast and the restart, so the dialog no longer appears
    // if this composition recomposes before the restart takes effect.
    showLogout.value = false
    activity.showMotionToast(
        activity.resources.getString(R.string.logout_successful),
        activity.resources.getString(R.string.come_back_soon)
    )
    activity.restartApp()
}

/**
 * Used as the dialog's dismiss handler: clearing the flag removes CustomAlertDialog on the next
 * recomposition.
 */
private fun setFlagFalse(state: MutableState<Boolean>) { state.value = false }

/**
 * Always closes the feature-flag screen first; the app restarts only when the callback reports
 * true. For example, a false value just returns to the menu.
 */
private fun dismissAndRestart(activity: HomeActivity, state: MutableState<Boolean>, restart: Boolean) {
    state.value = false
    if (restart) {
        activity.restartApp()
    }
}

// zendesk sidemenu item

@Composable
fun ZendeskSideMenuItem(clickAction: () -> Unit) {
    // Used by both Zendesk branches of the menu, so the label and icon are the same whether the
    // click opens the help-center chat or the SDK messaging screen.
    SideMenuItem(
        stringResource(
            id = R.string.customer_support
        ), R.drawable.ic_customer_support,
        onClick = clickAction
    )
}

// main composable

@Composable
internal fun SideMenuScreen(
    navigator: DestinationsNavigator,
    model: SideMenuViewModel = hiltViewModel()
) {
    // The scope belongs to this composition and is used only by the share action.
    val scope = rememberCoroutineScope()
    // The cast assumes LocalHomeActivity provides a HomeActivity; any other value throws
    // ClassCastException when the screen is composed.
    val activity = LocalHomeActivity.current as HomeActivity
    val context = LocalContext.current
    val state = rememberScrollState()
    var showLogoutDialog = remember { mutableStateOf(false) }
    // Both texts are rebuilt whenever model.isArabic changes. In Arabic, the title is
    // delete_account and the subtitle is request_small; otherwise the two are swapped. Both feed
    // the language item near the end of the list.
    val deleteAccountText =
        remember(model.isArabic.value) {
            mutableStateOf(
                context.getString(
                    if (model.isArabic.value) {
                        R.string.delete_account
                    } else {
                        R.string.request_small
                    }
                )
            )
        }
    val request =
        remember(model.isArabic.value) {
            mutableStateOf(
                context.getString(
                    if (model.isArabic.value) {
                        R.string.request_small
                    } else {
                        R.string.delete_account
                    }
                )
            )
        }

    // Remembered with context, model and activity as keys, so the same lambda is kept across
    // recompositions until one of them changes.
    val onClickResetApp = remember(context, model, activity) {
        {
            resetOnUiThread(context, model, activity)
        }
    }

    // Delegating through the remembered state object reads its current value on each
    // recomposition. wallet gates the wallet hint and the new-wallet tracking; home gates the hint
    // on the loyalty card.
    val wallet by remember { model.featureTwo }

    val home by remember { model.featureFour }

    // set once on first composition; the wallet balloon shows it and clears it
    var showFeatureBalloon by remember { mutableStateOf(false) }

    // When true, FeatureFlagRoute is composed after the main layout; it is opened from the
    // debug-only item and closed by dismissAndRestart.
    val showFeatureFlags = remember { mutableStateOf(false) }

    // Holds the latest lifecycle event and is used as the key of the second LaunchedEffect, so
    // that effect restarts on each new event.
    val lifecycle = rememberLifecycleEvent()

    val uriHandler = LocalUriHandler.current

    // Keyed on Unit, so this runs once each time the screen enters composition. Loyalty points are
    // loaded only when loyalty is enabled at that moment, and the balloon flag is raised only
    // after the user and wallet loads have returned.
    LaunchedEffect(key1 = Unit) {
        model.loadUserData()
        model.loadWalletInfo()
        showFeatureBalloon = true
        if (model.isLoyaltyEnabled()) {
            model.loadLoyaltyPoints()
        }
    }

    LaunchedEffect(key1 = lifecycle) {
        // Only ON_RESUME does anything: it calls showNewFeature and, if a refresh is pending,
        // waits on the activity with an empty callback.
        if (lifecycle == Lifecycle.Event.ON_RESUME) {
            model.showNewFeature()
            if (model.isPendingRefresh()) {
                activity.awaitReady {}
            }
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current

    // This single builder is passed to both header cards and to the wallet list balloon. The
    // header cards appear only when FendevikMore is enabled and the list balloon only when it is
    // not, so within one composition only one group uses it.
    val balloonGuide = rememberBalloonBuilder {
        configureBalloon(model, this, lifecycleOwner)
    }

    Box {
        Column(Modifier.fillMaxSize()) {
            // The greeting uses only the first space-separated word of the user name, so "first
            // last" shows "first". A name with no spaces is used whole, and an empty name gives an
            // empty word.
            SideMenuHeader(
                if (model.isVerified()) {
                    stringResource(
                        R.string.hello_name,
                        model.getUserName().split(" ").first()
                    )
                } else {
                    stringResource(R.string.welcome_guest)
                },
                model.isLoggedIn(),
                model.isVerified()
            ) {
                // Tapping the header opens the profile, whether or not the user is logged in.
                navigateToFirstRoute(navigator)
            }

            // wallet and loyalty cards shown in the header
            AnimatedVisibility(visible = model.isFendevikMoreEnabled()) {
                Row(
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp, end = 10.dp)
                ) {
                    // Each card takes weight 1f, so two visible cards split the row evenly. The
                    // wallet card appears only for verified users.
                    AnimatedVisibility(
                        visible = model.isVerified(),
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .padding(10.dp),
                        enter = fadeIn()
                    ) {
                        // The wallet card gets the hint when the wallet feature is on and the flag
                        // is still set. Clearing the shared flag from either card stops both cards
                        // from asking for the balloon again.
                        WalletHeaderCard(
                            balloonBuilder = balloonGuide,
                            model = model,
                            navigator = navigator,
                            showBalloon = wallet && showFeatureBalloon,
                            onBalloonShown = { showFeatureBalloon = false }
                        )
                    }
                    AnimatedVisibility(
                        visible = model.isLoyaltyEnabled(),
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .padding(10.dp),
                        enter = fadeIn()
                    ) {
                        // The loyalty card uses the home feature value for its hint, but clears
                        // the same shared flag as the wallet card.
                        LoyaltyHeaderCard(
                            balloonBuilder = balloonGuide,
                            model = model,
                            navigator = navigator,
                            showBalloon = home && showFeatureBalloon,
                            onBalloonShown = { showFeatureBalloon = false }
                        )
                    }
                }
            }

            Column(
                Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .verticalScroll(state)
            ) {
                // Verified users get the feature entries below; everyone else gets only a login
                // item before the common items.
                if (model.isVerified()) {
                    AnimatedVisibility(
                        visible = FeatureFlags.isCouponsBannerEnabled,
                        enter = expandVertically()
                    ) {
                        // The click builds the coupons web-view route from the banner title and
                        // model.getCodeCompetitionUrl().
                        Coupon1MilButton(
                            0,
                            model.isArabic.value,
                            R.drawable.ic_coupons_banner,
                            stringResource(R.string.coupons_banner_title),
                            Modifier.padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp)
                        ) {
                            navigator.navigate(
                                Coupon1MilWebViewDestination.toRoute(
                                    activity.resources.getString(R.string.coupons_banner_title),
                                    model.getCodeCompetitionUrl()
                                )
                            )
                        }
                    }
                    AnimatedVisibility(
                        visible = FeatureFlags.isPaymentsEnabled,
                        enter = expandVertically()
                    ) {
                        Spacer(modifier = Modifier.height(10.dp))
                        SideMenuItem(
                            stringResource(R.string.payments),
                            R.drawable.ic_payments,
                            onClick = { navigator.navigate(PaymentsScreenDestination()) }
                        )
                    }
                    // Prime has no flag check and is shown to every verified user.
                    SideMenuItem(
                        stringResource(R.string.prime),
                        R.drawable.ic_prime,
                        onClick = { navigateToSecondRoute(navigator) }
                    )
                    // Runs only when there are no header cards; the wallet then becomes a list
                    // item wrapped in a Balloon anchor.
                    if (!model.isFendevikMoreEnabled()) {
                        // the list anchor needs a different arrow position than the header card
                        balloonGuide.setArrowPosition(if (model.isArabic.value) 0.9f else 0.3f)
                        Balloon(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, end = 20.dp, bottom = 12.dp),
                            builder = balloonGuide,
                            balloonContent = {
                                Text(stringResource(R.string.new_wallet_feature_hint))
                            }
                        ) { balloonWindow ->
                            if (wallet && showFeatureBalloon) {
                                // The hint is shown under the anchor, and the flag is cleared
                                // right away, so later recompositions do not show it again.
                                balloonWindow.showAlignBottom()
                                showFeatureBalloon = false
                            }
                            val title = stringResource(R.string.wallet)
                            // The pair's second part is the value and its first part is the label,
                            // so they are passed to formatValueWithLabel in reverse order.
                            val balance = model.balanceLabels.value
                            // balanceLabels is null until a balance is available. The item then
                            // gets null instead of a formatted balance text.
                            val balanceText = if (balance == null) {
                                null
                            } else {
                                stringResource(
                                    R.string.wallet_balance_value,
                                    formatValueWithLabel(balance.second, balance.first)
                                )
                            }
                            SideMenuItem(
                                title,
                                R.drawable.ic_wallet,
                                balanceText,
                                true,
                                {
                                    // Both click lambdas do the same thing: they record the wallet
                                    // click, send the new-wallet tracking property only while the
                                    // wallet feature is on, and then open the wallet summary.
                                    model.onWalletClicked()
                                    if (wallet) {
                                        model.syncUserProperty("new-wallet-feature-pressed")
                                    }
                                    navigator.navigate(WalletSummaryScreenDestination)
                                },
                                padding = PaddingValues(),
                                onClick = {
                                    model.onWalletClicked()
                                    if (wallet) {
                                        model.syncUserProperty("new-wallet-feature-pressed")
                                    }
                                    navigator.navigate(WalletSummaryScreenDestination)
                                }
                            )
                        }
                    }
                    AnimatedVisibility(
                        visible = FeatureFlags.isProfileEnabled,
                        enter = expandVertically()
                    ) {
                        SideMenuItem(
                            stringResource(R.string.profile),
                            R.drawable.ic_profile,
                            onClick = { navigator.navigate(ProfileScreenDestination) }
                        )
                    }
                    // When there are no header cards, loyalty appears as a banner, and only while
                    // loyalty is enabled.
                    if (!model.isFendevikMoreEnabled()) {
                        AnimatedVisibility(
                            visible = model.isLoyaltyEnabled(),
                            enter = expandVertically()
                        ) {
                            Coupon1MilButton(
                                0,
                                model.isArabic.value,
                                R.drawable.ic_loyalty_banner,
                                stringResource(R.string.loyalty_program),
                                Modifier.padding(start = 20.dp, end = 20.dp, bottom = 12.dp)
                            ) {
                                // The model is told about the FendevikMore entry before navigating
                                // to the loyalty program route.
                                model.openFendevikMore()
                                navigator.navigate(LoyaltyProgramScreenDestination.buildRoute())
                            }
                        }
                    }
                    if (FeatureFlags.isNationalDayGameEnabled) {
                        SideMenuItem(
                            stringResource(R.string.national_day_game),
                            R.drawable.ic_national_day_game,
                            onClick = { navigateAfterModelAction(model, navigator) }
                        )
                    }
                    if (FeatureFlags.isMyCouponsEnabled) {
                        SideMenuItem(
                            stringResource(R.string.my_coupons),
                            R.drawable.ic_my_coupons,
                            onClick = { navigateToThirdRoute(navigator) }
                        )
                    }
                    if (FeatureFlags.isZendeskEnabled) {
                        // With the chat entry flag on, HelpCenterContent supplies the openChat
                        // action the item runs; with it off, the item opens the SDK messaging
                        // screen directly.
                        if (FeatureFlags.isZendeskChatEntryEnabled) {
                            HelpCenterContent { openChat ->
                                ZendeskSideMenuItem(clickAction = openChat)
                            }
                        } else {
                            ZendeskSideMenuItem(clickAction = { openZendeskChat(activity) })
                        }
                    }
                } else {
                    // Shown as selected for guests; the click pops the back stack instead of
                    // opening a login screen.
                    SideMenuItem(
                        stringResource(R.string.login),
                        R.drawable.ic_account,
                        selected = true,
                        onClick = { openDefaultNavigation(navigator) }
                    )
                }

                // Favourites, share, privacy policy and terms are shown to all users, verified or
                // not.
                if (FeatureFlags.isFavouritesEnabled) {
                    SideMenuItem(
                        stringResource(R.string.favourites),
                        R.drawable.ic_favourites,
                        onClick = { navigateToFourthRoute(model, navigator) }
                    )
                }
                SideMenuItem(
                    stringResource(R.string.share_app),
                    R.drawable.ic_share,
                    onClick = { launchAsyncAction(scope, context, model) }
                )
                SideMenuItem(
                    stringResource(R.string.privacy_policy),
                    R.drawable.ic_privacy_policy,
                    onClick = { shareAppLink(navigator, activity, model) }
                )
                SideMenuItem(
                    stringResource(R.string.terms_and_conditions),
                    R.drawable.ic_terms,
                    onClick = { shareInviteLink(navigator, activity, model) }
                )
                // No item is added when the configured link is null. In Arabic, the title comes
                // from getSubtitle, otherwise from getTitleEn, and a null title falls back to the
                // useful_link string.
                val link = AppConfig.sideMenuItem
                if (link != null) {
                    val linkTitle = if (model.isArabic.value) {
                        link.getSubtitle()
                    } else {
                        link.getTitleEn()
                    }
                    SideMenuItem(
                        linkTitle ?: stringResource(R.string.useful_link),
                        R.drawable.ic_link,
                        onClick = { openLinkFromModel(uriHandler, link) }
                    )
                }
                // The language item shows the two remembered texts as title and subtitle. Its
                // click toggles the language, clears cached data and restarts the app.
                SideMenuItem(
                    deleteAccountText.value,
                    R.drawable.ic_language,
                    request.value,
                    true,
                    { invokeClickAction(onClickResetApp) }
                )
                SideMenuItem(
                    stringResource(R.string.register_your_restaurant),
                    R.drawable.ic_restaurant,
                    onClick = { openRestaurantRegistration(uriHandler) }
                )
                // Logout is offered only to verified users; the click opens the confirmation
                // dialog instead of logging out at once.
                if (model.isVerified()) {
                    SideMenuItem(
                        stringResource(R.string.logout),
                        R.drawable.ic_account,
                        textColor = ThemeColors.errorRed,
                        onClick = { setFlagTrue(showLogoutDialog) }
                    )
                }
                // The feature-flag entry exists only in debug builds.
                if (isDebugBuild()) {
                    SideMenuItem(
                        stringResource(R.string.feature_flags),
                        onClick = { setFlagTrueAndHide(showFeatureFlags) }
                    )
                }

                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    stringResource(R.string.app_version, "426.1"),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 20.dp),
                    style = TextStyle(
                        color = ThemeColors.slateGrey,
                        fontSize = 12.sp,
                        fontFamily = AppFonts.fontFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = 16.sp
                    )
                )
                // Adds empty space the height of the app bar at the end of the scrolling content.
                Spacer(modifier = Modifier.height(ThemeSizes.appBarHeight))
            }
        }
    }

    // The dialog is composed outside the Box only while the flag is true. Confirm runs the full
    // logout, which clears the flag itself; dismiss only clears the flag.
    if (showLogoutDialog.value) {
        CustomAlertDialog(
            onConfirm = {
                logoutUser(model, activity, showLogoutDialog)
            },
            onDismiss = {
                setFlagFalse(showLogoutDialog)
            },
            title = stringResource(
                R.string.logout
            ),
            text = stringResource(R.string.logout_confirmation),
            confirmLabel = stringResource(R.string.logout)
        )
    }

    // The callback's Boolean decides whether closing the feature-flag screen also restarts the
    // app.
    if (showFeatureFlags.value) {
        FeatureFlagRoute { isEndUser ->
            dismissAndRestart(activity, showFeatureFlags, isEndUser)
        }
    }
}
