/*
 * Turns each HomeView call into a NavController operation, and only the body of each override, not
 * its name, shows where it leads. Most calls push one route. onLoading and navigateLogin go back,
 * and setRefreshing hands a flag to the previous screen before navigating up. showAuthError pushes
 * login and then passes a HomeLoginTask to scheduleOnce with 500. Every Activity back press casts
 * navController.context to Activity.
 */
package com.zenrara.core.navigation.navigators

import android.app.Activity
import androidx.navigation.NavController
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.navigation.destinations.OrderDetailsScreenDestination
import com.zenrara.core.navigation.destinations.OrdersScreenDestination
import com.zenrara.core.navigation.destinations.SetHomeLocationScreenDestination
import com.zenrara.core.navigation.destinations.WishListScreenDestination
import com.zenrara.core.navigation.destinations.LiveVideosScreenDestination
import com.zenrara.core.navigation.destinations.LoginScreenDestination
import com.zenrara.core.navigation.destinations.NearbyScreenDestination
import com.zenrara.core.navigation.destinations.PrimePopupDestination
import com.zenrara.core.navigation.destinations.ProductBottomSheetDestination
import com.zenrara.core.navigation.destinations.ProductScreenDestination
import com.zenrara.core.navigation.destinations.SearchScreenDestination
import com.zenrara.core.navigation.destinations.SubCategoryScreenDestination
import com.zenrara.core.navigation.destinations.WebViewDestination
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.home.HomeView
import java.util.TimerTask
import com.zenrara.core.navigation.destinations.DigitalCardsScreenDestination
import com.zenrara.core.navigation.destinations.BranchesScreenDestination
import com.zenrara.core.navigation.destinations.StoreScreenDestination
import com.zenrara.home.presentation.data.UiBranchItem

class HomeNavigator(
    private val navController: NavController,
    private val useActivityBack: Boolean
): HomeView {
    /**
     * Goes back instead of showing anything: through the Activity when useActivityBack is set,
     * otherwise with one controller pop.
     */
    override fun onLoading() {
       if (useActivityBack){
           (navController.context as Activity).onBackPressed()
       } else {
           navController.popBackStack()
       }
    }

    override fun showAuthError(authException: AuthenticationException?) {
        navController.navigate(LoginScreenDestination.route)
        scheduleOnce(HomeLoginTask(authException), 500)
    }

    override fun openProduct(id: Long) {
        navController.navigate(StoreScreenDestination(id).route)
    }

    override fun showEmpty() {
        navController.navigate(DigitalCardsScreenDestination.route)
    }

    override fun openSection(id: Long, productId: String) {
        // The product type is always PHYSICAL here, while openProductDetails is the path that
        // forwards the caller's type.
        navController.navigate(ProductScreenDestination(id, productId, ProductType.PHYSICAL).route)
    }

    override fun showTitle(url: String) {
        navController.navigate(WebViewDestination.createRoute(url).route)
    }

    override fun hideContent() {
        navController.navigate(SetHomeLocationScreenDestination.route)
    }

    override fun refresh() {
        navController.navigate(WishListScreenDestination.route)
    }

    override fun showError() {
        navController.navigate(SearchScreenDestination.route)
    }

    override fun navigateBack() {
        // Pushes the orders screen and removes nothing from the stack.
        navController.navigate(OrdersScreenDestination.route)
    }

    /**
     * Always uses the Activity back press, even when useActivityBack is false, so the context must
     * be an Activity in every configuration.
     */
    override fun navigateLogin() {
        (navController.context as Activity).onBackPressed()
    }

    override fun showMessage(url: String, dismissUrl: String) {
        // Named arguments pass both url and dismissUrl, whereas showTitle uses the single-argument
        // createRoute.
        navController.navigate(WebViewDestination.createRoute(url = url, dismissUrl = dismissUrl).route)
    }

    override fun reloadData() {
        navController.navigate(LiveVideosScreenDestination.route)
    }

    override fun showBanners(branches: List<Any>) {
        // Every element must be a UiBranchItem, because the unchecked cast checks none of them at
        // runtime. The elements go into a new ArrayList; for example, a 3-item input gives a
        // 3-item mBanner holding the same references.
        val mBanner = arrayListOf<UiBranchItem>()
        // The home's banner actions hand the banner's UiBranchItems over as a list of Any.
        @Suppress("UNCHECKED_CAST")
        mBanner.addAll(branches as List<UiBranchItem>)
        navController.navigate(BranchesScreenDestination("", mBanner).route)
    }

    override fun hideProgress() {
        navController.navigate(NearbyScreenDestination.route)
    }

    override fun setRefreshing(shouldRefresh: Boolean) {
        // The flag is written under locationUpdated before navigateUp, because afterwards
        // previousBackStackEntry would refer to a different entry. If there is no previous entry,
        // the write is skipped and navigateUp still runs.
        navController.previousBackStackEntry?.savedStateHandle?.set("locationUpdated",shouldRefresh)
        navController.navigateUp()
    }

    override fun openProductDetails(id: Long, productId: String, productType: ProductType) {
        // The caller's productType reaches the route here, and the target is a bottom-sheet
        // destination.
        navController.navigate(ProductBottomSheetDestination.createRoute(id, productId, productType).route)
    }

    override fun showNoInternet() {
       navController.navigate(PrimePopupDestination.route)
    }

    override fun openCategory(id: Long, subIndustryTitle: String) {
       navController.navigate(SubCategoryScreenDestination.buildRoute(id, subIndustryTitle).route)
    }

    override fun openBranch(id: Long) {
        navController.navigate(OrderDetailsScreenDestination.buildRoute(id).route)
    }

    // Runs the exception's session-expired callback once the login screen has been opened.
    class HomeLoginTask(private val authException: AuthenticationException?): TimerTask(){
        /**
         * Nothing runs when the exception or its positiveAction is null.
         */
        override fun run() {
            authException?.positiveAction?.invoke()
        }

    }
}
