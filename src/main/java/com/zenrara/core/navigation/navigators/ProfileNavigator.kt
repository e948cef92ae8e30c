package com.zenrara.core.navigation.navigators

import android.app.Activity
import androidx.navigation.NavController
import com.zenrara.core.navigation.destinations.AboutUsScreenDestination
import com.zenrara.core.navigation.destinations.ChangeLanguageScreenDestination
import com.zenrara.core.navigation.destinations.ContactUsScreenDestination
import com.zenrara.core.navigation.destinations.EditProfileScreenDestination
import com.zenrara.core.navigation.destinations.GenderSelectionScreenDestination
import com.zenrara.core.navigation.destinations.LoginScreenDestination
import com.zenrara.core.navigation.destinations.LogoutDestination
import com.zenrara.core.navigation.destinations.MyAddressesScreenDestination
import com.zenrara.core.navigation.destinations.MyCouponsScreenDestination
import com.zenrara.core.navigation.destinations.OrdersScreenDestination
import com.zenrara.core.navigation.destinations.PaymentScreenDestination
import com.zenrara.core.navigation.destinations.PrimeScreenDestination
import com.zenrara.core.navigation.destinations.PrivacyAndSecurityScreenDestination
import com.zenrara.core.navigation.destinations.StoreListScreenDestination
import com.zenrara.core.navigation.destinations.WalletScreenDestination
import com.zenrara.core.navigation.destinations.WebViewDestination
import com.zenrara.core.navigation.destinations.WishListScreenDestination
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.profile.ProfileActions
import java.util.Timer
import java.util.TimerTask

/**
 * When useActivityBack is true, navController.context must be an Activity, or onBack throws
 * ClassCastException.
 */
class ProfileNavigator(private val navController: NavController, private val useActivityBack: Boolean) :
    ProfileActions {

    /**
     * Runs on the Timer's own thread, not the main thread. A null exception or a null callback
     * makes this a no-op.
     */
    class SessionExpiredTask(
        private val e: AuthenticationException?
    ) : TimerTask() {
        override fun run() {
            e?.callback?.invoke()
        }
    }

    override fun onBack() {
        if (useActivityBack) {
            (navController.context as Activity).onBackPressed()
        } else {
            navController.S()
        }
    }

    /**
     * Login is pushed first, and the callback fires 500 ms later. Each call creates a new Timer.
     */
    override fun onAuthenticationError(e: AuthenticationException?) {
        navController.navigate(LoginScreenDestination.routePattern)
        val timer = Timer()
        timer.schedule(SessionExpiredTask(e), 500)
    }

    override fun onLogout() {
        navController.navigate(LogoutDestination.routePattern)
    }

    override fun onOpenAboutUs() {
        navController.navigate(AboutUsScreenDestination.toSpec().a())
    }

    override fun onOpenSettings() {
        navController.navigate(OrdersScreenDestination.routePattern)
    }

    override fun onOpenAddresses() {
        navController.navigate(MyCouponsScreenDestination.toSpec().a())
    }

    override fun onOpenPayments() {
        navController.navigate(WalletScreenDestination.toSpec().a())
    }

    override fun onOpenOrders() {
        navController.navigate(PaymentScreenDestination.routePattern)
    }


    override fun onOpenReviews() {
        navController.navigate(ChangeLanguageScreenDestination.toSpec().a())
    }


    override fun onSearch(url: String) {
        navController.navigate(WebViewDestination.createRoute(url).a())
    }

    override fun onRetry() {
        navController.navigate(PrivacyAndSecurityScreenDestination.toSpec().a())
    }

    override fun onNavigateHome() {
        navController.navigate(MyAddressesScreenDestination.toSpec().a())
    }

    override fun onOpenWishList() {
        navController.navigate(WishListScreenDestination.asDestinationSpec().a())
    }

    /**
     * The gender is passed by name as the gender argument of createRoute.
     */
    override fun onSelectTab(selectedGender: String) {
        navController.navigate(GenderSelectionScreenDestination.createRoute(gender = selectedGender).a())
    }

    /**
     * dismissUrl is passed by name, so url stays the first positional argument of createRoute.
     */
    override fun onUpdateName(url: String, dismissUrl: String) {
        navController.navigate(WebViewDestination.createRoute(url, dismissUrl = dismissUrl).a())
    }

    override fun onSaveChanges() {
        navController.navigate(EditProfileScreenDestination.toSpec().a())
    }

    override fun onDeleteAccount() {
        navController.navigate(StoreListScreenDestination.routePattern)
    }

    override fun onOpenPrime() {
        navController.navigate(PrimeScreenDestination.asDestinationSpec().a())
    }

    override fun onCodeEntered(selectedGender: String) {
        // The value is stored under the key "selectedGender" before T() runs. Whoever reads it
        // must use the same key and the String type.
        navController.C()?.savedStateHandle?.i<String>("selectedGender", selectedGender);
        navController.T()
    }
    override fun onOpenHelp() {
        navController.navigate(ContactUsScreenDestination.toSpec().a())
    }
}
