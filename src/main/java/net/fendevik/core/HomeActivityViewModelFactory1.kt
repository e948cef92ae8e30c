/*
 * Returns the activity's defaultViewModelProviderFactory on every call, so an instance can stand
 * wherever a () -> ViewModelProvider.Factory is expected.
 */
package net.fendevik.core

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class HomeActivityViewModelFactory1(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
