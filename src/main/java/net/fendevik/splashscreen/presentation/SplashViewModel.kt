/*
 * An empty Hilt view model for the splash screen that holds no state.
 */
package net.fendevik.splashscreen.presentation

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SplashViewModel @Inject constructor() : ViewModel()
