package com.zenrara.core.navigation.navigators

import androidx.navigation.NavController
import com.zenrara.core.ui.Callback

class UiNavigator(private val navController: NavController, private val useActivityBack: Boolean) :
    Callback {
    /**
     * Closes the web page. The Activity's back press would reach the page's own BackHandler, which
     * calls this again, so the page is popped off this controller's stack whatever useActivityBack.
     */
    override fun onTrigger() {
        navController.popBackStack()
    }
}
