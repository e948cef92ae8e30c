/*
 * Converts the library's destination lookups into this app's TypedDestination type, so callers get
 * typed values from a flow, from Compose state or from a back stack entry.
 */
package com.zenrara.core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.zenrara.core.navigation.destinations.TypedDestination
import com.ramcosta.composedestinations.utils.currentDestinationFlow as destinationFlow
import com.ramcosta.composedestinations.utils.destination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The cast throws ClassCastException for any destination that is not a TypedDestination.
 */
fun NavController.currentDestinationFlow(): Flow<TypedDestination<*>> =
    destinationFlow.map { it as TypedDestination<*> }
/**
 * The state is null until the flow emits its first destination.
 */
@Composable
fun NavController.appCurrentDestinationAsState() =
    currentDestinationFlow().collectAsState(null)
fun NavBackStackEntry.toTypedDestination(): TypedDestination<*> =
    destination() as TypedDestination<*>
