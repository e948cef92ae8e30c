/*
 * Sets the top app bar's scroll offset back to zero, which shows the bar fully expanded.
 */
package net.fendevik.feature.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior

@OptIn(ExperimentalMaterial3Api::class)
class ResetDrawerStateLambda(private val drawerState: TopAppBarScrollBehavior) {
    suspend operator fun invoke() {
        drawerState.state.heightOffset = 0f
    }
}
