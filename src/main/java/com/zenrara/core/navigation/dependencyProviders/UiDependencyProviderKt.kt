package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.UiNavigator
import com.ramcosta.composedestinations.navigation.a
import com.ramcosta.composedestinations.navigation.c

@Composable
fun com.zenrara.core.navigation.dependencyProviders.UiDependencyProvider(useActivityBack: Boolean) {
    // A new UiNavigator is built on every recomposition. The cast throws ClassCastException if the
    // receiver is not a c.
    val uiNavigator = UiNavigator(d(), useActivityBack)
    (this as c).b(uiNavigator, UiNavigator::class)
}
