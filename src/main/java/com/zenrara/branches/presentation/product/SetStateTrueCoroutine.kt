/*
 * Suspend lambda that sets the given Boolean state to true when run; the coroutine scope argument
 * is not used.
 */
package com.zenrara.branches.presentation.product

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class SetStateTrueCoroutine(
    private val state: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(p1: CoroutineScope) {
        state.value = true
    }
}
