/*
 * Routes the industries feature's AuthEventListener callbacks to NavController operations.
 * onLoggedOut goes back, the order callbacks push product, products or sub-category routes, and
 * onDataRefreshed pushes search. onAuthFailed pushes login and then passes an IndustriesLoginTask
 * to scheduleOnce with 500, and that task invokes the exception's positiveAction.
 */
package com.zenrara.core.navigation.navigators

import android.app.Activity
import androidx.navigation.NavController
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.navigation.destinations.ProductScreenDestination
import com.zenrara.core.navigation.destinations.ProductsScreenDestination
import com.zenrara.core.navigation.destinations.LoginScreenDestination
import com.zenrara.core.navigation.destinations.SearchScreenDestination
import com.zenrara.core.navigation.destinations.SubCategoryScreenDestination
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.industries.AuthEventListener
import java.util.TimerTask

class IndustriesNavigator(
    private val navController: NavController,
    private val useActivityBack: Boolean,
) : AuthEventListener {

    override fun onLoggedOut() {
        // Leaves the screen either by an Activity back press, which needs context to be an
        // Activity, or by one controller pop, depending on useActivityBack.
        if (useActivityBack){
            (navController.context as Activity).onBackPressed()
        } else {
            navController.popBackStack()
        }
    }

    override fun onAuthFailed(authException: AuthenticationException?) {
        navController.navigate(LoginScreenDestination.route)
        // The task is handed over only after the login route is pushed, and a null exception is
        // passed through as is.
        scheduleOnce(IndustriesLoginTask(authException), 500)
    }

    override fun onOrderAdded(id: Long, title: String?) {
        // onOrderAdded and onOrderRemoved take the same id and nullable title but open different
        // screens: the products list here and the sub-category route from buildRoute below.
        navController.navigate(ProductsScreenDestination(id, title).route)
    }

    override fun onOrderRemoved(id: Long, title: String?) {
        navController.navigate(SubCategoryScreenDestination.buildRoute(id, title).route)
    }

    override fun onOrderOpened(id: Long, productId: String) {
        // The product type is fixed to PHYSICAL, whatever product is opened.
        navController.navigate(ProductScreenDestination(id, productId, ProductType.PHYSICAL).route)
    }

    override fun onDataRefreshed() {
        navController.navigate(SearchScreenDestination.route)
    }

    // Runs the exception's session-expired callback once the login screen has been opened.
    class IndustriesLoginTask(private val authException: AuthenticationException?): TimerTask(){
        override fun run() {
            // Does nothing if the exception or its positiveAction is null.
            authException?.positiveAction?.invoke()
        }

    }
}
