// Stand-in for koin-compose (org.koin.compose, KoinApplication.kt): koin-androidx-compose's koinViewModel()
// asks it for the scope to resolve from, and its Android artifact (koin-compose-android) is not served here.
package org.koin.compose

import androidx.compose.runtime.Composable
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

/** The root scope of the started Koin application. */
@OptIn(KoinInternalApi::class)
@Composable
fun currentKoinScope(): Scope = GlobalContext.get().scopeRegistry.rootScope
