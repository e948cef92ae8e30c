/*
 * Hands out the activity's ViewModelStore each time it is invoked, so it can serve as a
 * store-supplying function.
 */
package net.fendevik.core

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class HomeActivityViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
