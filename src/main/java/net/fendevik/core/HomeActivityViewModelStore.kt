/*
 * Returns the activity's viewModelStore on each call, for use wherever a () -> ViewModelStore is
 * expected.
 */
package net.fendevik.core

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class HomeActivityViewModelStore(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
