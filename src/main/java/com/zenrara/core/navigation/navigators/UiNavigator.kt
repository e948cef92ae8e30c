package com.zenrara.core.navigation.navigators

import android.app.Activity
import androidx.navigation.NavController
import com.zenrara.core.ui.Callback

class UiNavigator(private val navController: NavController, private val useActivityBack: Boolean) :
    Callback {
    /**
     * Acts as back. It uses the Activity's back press when useActivityBack is true, which needs an
     * Activity context, and S() otherwise.
     */
    override fun onTrigger() {
        if (useActivityBack) {
            (navController.context as Activity).onBackPressed()
        } else {
            navController.popBackStack()
        }
    }
}
