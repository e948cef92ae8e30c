/*
 * Bundles the repository, an updater that applies a state transform, a current-state getter and
 * the coroutine scope.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.CoroutineScope

class HomeStateHolder(
  val attributesGroupsByTypeRepository: RemoteAttributesRepository,
  val updateState: ((HomeScreenState) -> HomeScreenState) -> Unit,
  val getCurrentState: () -> HomeScreenState,
  val viewModelScope: CoroutineScope,
)
