package com.zenrara.core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.D
import androidx.navigation.L
import com.zenrara.core.navigation.destinations.TypedDestination
import com.ramcosta.composedestinations.utils.NavControllerExtKt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Any destination that is not a TypedDestination throws ClassCastException when the flow emits.
 */
fun L.currentDestinationFlow(): Flow<TypedDestination<*>> =
    NavControllerExtKt.b(this).map { it as TypedDestination<*> }
@Composable
fun L.appCurrentDestinationAsState() =
    currentDestinationFlow().collectAsState(null)
fun D.toTypedDestination(): TypedDestination<*> =
    NavControllerExtKt.a(this) as TypedDestination<*>
