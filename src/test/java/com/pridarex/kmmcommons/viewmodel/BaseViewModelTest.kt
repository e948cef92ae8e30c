/*
 * Checks that BaseViewModel's viewModelScope is cancelled when the ViewModelStore holding the
 * model is cleared. It uses a model whose only coroutine waits forever.
 */
package com.pridarex.kmmcommons.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {
    class WaitingViewModel : BaseViewModel() {
        /**
         * awaitCancellation never returns, so the job stays active until its scope is cancelled.
         */
        val job = viewModelScope.launch { awaitCancellation() }
    }

    @Test
    fun clearingTheViewModelCancelsItsCoroutines() {
        val store = ViewModelStore()
        val viewModel = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[WaitingViewModel::class.java]
        assertTrue(viewModel.job.isActive)
        // Clearing the store clears each model in it, which must cancel viewModelScope.
        store.clear()
        assertTrue(viewModel.job.isCancelled)
    }
}
