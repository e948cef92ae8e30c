/*
 * Empty ViewModel subclass that adds no state or methods to ViewModel.
 */
package net.fendevik.address.presentation.viewmodel

import androidx.lifecycle.ViewModel

class AddressStubViewModel : ViewModel()
