/*
 * Maps each profile menu action to a NavController call, most of them a plain navigate to a
 * destination's fixed route. Web pages and gender selection go through createRoute so they can
 * carry their values. A chosen gender is written into the previous entry's saved state before
 * navigating up. Authentication failures push the login route and later run the exception's
 * positive action through a scheduled task. Back goes through the Activity or pops this
 * controller, depending on useActivityBack.
 */
package com.zenrara.core.navigation.navigators

import android.app.Activity
import androidx.navigation.NavController
import com.zenrara.core.navigation.destinations.OrdersScreenDestination
import com.zenrara.core.navigation.destinations.EditProfileScreenDestination
import com.zenrara.core.navigation.destinations.MyCouponsScreenDestination
import com.zenrara.core.navigation.destinations.WishListScreenDestination
import com.zenrara.core.navigation.destinations.AboutUsScreenDestination
import com.zenrara.core.navigation.destinations.ChangeLanguageScreenDestination
import com.zenrara.core.navigation.destinations.ContactUsScreenDestination
import com.zenrara.core.navigation.destinations.GenderSelectionScreenDestination
import com.zenrara.core.navigation.destinations.LoginScreenDestination
import com.zenrara.core.navigation.destinations.LogoutDestination
import com.zenrara.core.navigation.destinations.MyAddressesScreenDestination
import com.zenrara.core.navigation.destinations.PaymentScreenDestination
import com.zenrara.core.navigation.destinations.PrimeScreenDestination
import com.zenrara.core.navigation.destinations.PrivacyAndSecurityScreenDestination
import com.zenrara.core.navigation.destinations.WalletScreenDestination
import com.zenrara.core.navigation.destinations.WebViewDestination
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.profile.ProfileActions
import java.util.TimerTask
import com.zenrara.core.navigation.destinations.StoreListScreenDestination

class ProfileNavigator(private val navController: NavController, private val useActivityBack: Boolean) :
    ProfileActions {

    /**
     * Invokes the exception's positiveAction, if there is one, when scheduleOnce runs the task.
     * Nothing happens for a null exception.
     */
    class SessionExpiredTask(
        private val e: AuthenticationException?
    ) : TimerTask() {
        override fun run() {
            e?.positiveAction?.invoke()
        }
    }

    override fun onBack() {
        // The cast needs the controller's context to be an Activity whenever useActivityBack is
        // true.
        if (useActivityBack) {
            (navController.context as Activity).onBackPressed()
        } else {
            navController.popBackStack()
        }
    }

    override fun onAuthenticationError(e: AuthenticationException?) {
        // Login is pushed first, and the positive action runs only after the 500 delay passed to
        // scheduleOnce.
        navController.navigate(LoginScreenDestination.route)
        scheduleOnce(SessionExpiredTask(e), 500)
    }

    override fun onLogout() {
        // Like the other opens, this pushes a new back-stack entry with no popUpTo or
        // launchSingleTop, so calling it twice stacks the destination twice.
        navController.navigate(LogoutDestination.route)
    }

    override fun onOpenAboutUs() {
        navController.navigate(AboutUsScreenDestination.route)
    }

    override fun onOpenOrders() {
        navController.navigate(OrdersScreenDestination.route)
    }

    override fun onOpenCoupons() {
        navController.navigate(MyCouponsScreenDestination.route)
    }

    override fun onOpenWallet() {
        navController.navigate(WalletScreenDestination.route)
    }

    override fun onOpenPayments() {
        navController.navigate(PaymentScreenDestination.route)
    }


    override fun onOpenChangeLanguage() {
        navController.navigate(ChangeLanguageScreenDestination.route)
    }


    override fun onOpenWebPage(url: String) {
        // Only the url is given here. The overload below also passes dismissUrl, by name, to the
        // same createRoute.
        navController.navigate(WebViewDestination.createRoute(url).route)
    }

    override fun onOpenPrivacyAndSecurity() {
        navController.navigate(PrivacyAndSecurityScreenDestination.route)
    }

    override fun onOpenAddresses() {
        navController.navigate(MyAddressesScreenDestination.route)
    }

    override fun onOpenWishlist() {
        navController.navigate(WishListScreenDestination.route)
    }

    /**
     * The gender is passed by name as the selectedGender argument of createRoute.
     */
    override fun onOpenGenderSelection(selectedGender: String) {
        navController.navigate(GenderSelectionScreenDestination.createRoute(selectedGender = selectedGender).route)
    }

    override fun onOpenWebPage(url: String, dismissUrl: String) {
        navController.navigate(WebViewDestination.createRoute(url, dismissUrl = dismissUrl).route)
    }

    override fun onOpenEditProfile() {
        navController.navigate(EditProfileScreenDestination.route)
    }

    override fun onOpenStoreList() {
        navController.navigate(StoreListScreenDestination.route)
    }

    override fun onOpenPrime() {
        navController.navigate(PrimeScreenDestination.route)
    }

    override fun onGenderSelected(selectedGender: String) {
        // The value is stored under the key "selectedGender" before navigateUp runs. Whoever reads it
        // must use the same key and the String type.
        navController.previousBackStackEntry?.savedStateHandle?.set<String>("selectedGender", selectedGender);
        // If there is no previous entry, the safe calls skip the store, but navigateUp still runs.
        navController.navigateUp()
    }
    override fun onOpenContactUs() {
        navController.navigate(ContactUsScreenDestination.route)
    }
}
