package com.zenrara.core.navigation.navigators

import android.app.Activity
import androidx.navigation.NavController
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.navigation.destinations.CategoryScreenDestination
import com.zenrara.core.navigation.destinations.ProductScreenDestination
import com.zenrara.core.navigation.destinations.SetHomeLocationScreenDestination
import com.zenrara.core.navigation.destinations.StoreScreenDestination
import com.zenrara.search.Navigator

class SearchNavigator(private val navController: NavController, private val useActivityBack: Boolean) :
    Navigator {
    /**
     * When useActivityBack is true, the context must be an Activity, or this throws
     * ClassCastException.
     */
    override fun goBack() {
        if (useActivityBack) {
            (navController.context as Activity).onBackPressed()
        } else {
            navController.S()
        }
    }

    override fun navigateToSearchResults(industryId: Long, name: String) {
        // Both values are non-null here, although the category route accepts nulls for them.
        navController.navigate(CategoryScreenDestination.buildRoute(industryId, name).a())
    }

    override fun navigateToProduct(productId: Long) {
        navController.navigate(StoreScreenDestination.buildRoute(productId).a())
    }

    override fun navigateToBranchProduct(branchId: Long, productId: String) {
        // Branch products are always opened as ProductType.PHYSICAL from search.
        navController.navigate(ProductScreenDestination.buildRoute(branchId, productId, ProductType.PHYSICAL).a())
    }

    override fun navigateToSearchHome() {
        navController.navigate(SetHomeLocationScreenDestination.routePattern)
    }

}
