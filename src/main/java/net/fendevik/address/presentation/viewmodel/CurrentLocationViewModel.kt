/*
 * Declares an empty view model that adds no state or behaviour of its own.
 */
package net.fendevik.address.presentation.viewmodel

import androidx.lifecycle.ViewModel

class CurrentLocationViewModel : ViewModel()
