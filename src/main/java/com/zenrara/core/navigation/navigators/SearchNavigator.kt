/*
 * Routes search results to their screens: a category by industry id and name, a store by id, a
 * product by branch and product id, and the home-location setup screen. Back navigation is chosen
 * by useActivityBack.
 */
package com.zenrara.core.navigation.navigators

import android.app.Activity
import androidx.navigation.NavController
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.navigation.destinations.SetHomeLocationScreenDestination
import com.zenrara.core.navigation.destinations.CategoryScreenDestination
import com.zenrara.core.navigation.destinations.ProductScreenDestination
import com.zenrara.core.navigation.destinations.StoreScreenDestination
import com.zenrara.search.Navigator

class SearchNavigator(private val navController: NavController, private val useActivityBack: Boolean) :
    Navigator {
    override fun navigateBack() {
        // With useActivityBack set, the back press goes to the Activity, so the controller's
        // context must be one. Otherwise only this controller's top entry is popped.
        if (useActivityBack) {
            (navController.context as Activity).onBackPressed()
        } else {
            navController.popBackStack()
        }
    }

    override fun navigateToCategory(industryId: Long, name: String) {
        navController.navigate(CategoryScreenDestination.buildRoute(industryId, name).route)
    }

    override fun navigateToStore(storeId: Long) {
        navController.navigate(StoreScreenDestination(storeId).route)
    }

    override fun navigateToProduct(branchId: Long, productId: String) {
        // Search always opens products as ProductType.PHYSICAL.
        navController.navigate(ProductScreenDestination(branchId, productId, ProductType.PHYSICAL).route)
    }

    override fun navigateToSetLocation() {
        navController.navigate(SetHomeLocationScreenDestination.route)
    }

}
