/*
 * Returns the activity's defaultViewModelProviderFactory on every invocation, so an instance can
 * be used as a () -> ViewModelProvider.Factory.
 */
package net.fendevik.core

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class HomeActivityViewModelFactory2(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
