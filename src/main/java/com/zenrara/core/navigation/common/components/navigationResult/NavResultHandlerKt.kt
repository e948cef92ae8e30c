/*
 * Reads a value stored under key in the current back stack entry's SavedStateHandle, passes it to
 * onResult, then resets it to null.
 */
package com.zenrara.core.navigation.common.components.navigationResult

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.NavController

@Composable
fun <T : Any> HandleNavigationResult(
    navController: NavController,
    key: String,
    onResult: (T) -> Unit
) {
    val currentBackStackEntry = navController.currentBackStackEntry

    val liveData =
        currentBackStackEntry?.savedStateHandle?.getLiveData<T?>(key)

    val result = liveData?.observeAsState()?.value

    // Reruns only when result changes, and the null written afterwards is skipped by let, so each
    // value reaches onResult once.
    LaunchedEffect(result) {
        result?.let {
            onResult(it)
            // Clear the consumed result so it is delivered only once
            currentBackStackEntry?.savedStateHandle?.set(key, null)
        }
    }
}
