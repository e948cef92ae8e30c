package net.fendevik.feature.home

import androidx.compose.material3.u1

class ResetDrawerStateLambda(private val drawerState: u1) {
    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend operator fun invoke() {
        drawerState.state.h(0f)
    }
}
