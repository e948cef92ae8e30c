package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.AuthNavigator
import com.ramcosta.composedestinations.navigation.a
import com.ramcosta.composedestinations.navigation.c

@Composable
fun com.zenrara.core.navigation.dependencyProviders.AuthenticationDependencyProvider(useActivityBack: Boolean, onLoginRequired: () -> Unit) {
    // onLoginRequired is passed to AuthNavigator unchanged. The cast throws if the receiver is not
    // a c.
    val navigationStrategy = AuthNavigator(d(), useActivityBack, onLoginRequired)
    (this as c).b(navigationStrategy, AuthNavigator::class)
}
