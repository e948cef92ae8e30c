/*
 * Writes a load failure for one attribute group into the home screen state through the given
 * updater.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.common.data.FendevikError

class ErrorStateUpdater2(
    private val updater: (HomeScreenState) -> Unit,
    private val currentState: () -> HomeScreenState,
    private val errorType: AttributesGroupsType,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>, error: FendevikError?) {
        // Branches on the enum's declaration position, not its name, so reordering the
        // AttributesGroupsType constants changes which section each branch clears.
        when (errorType.ordinal) {
            0 -> {
                // Each branch reads the current state, stores the error, turns off that group's
                // loading flag and empties its list, so no earlier items stay on screen next to
                // the error.
                updater(
                    currentState().copy(
                        error = error,
                        isCuisinesLoading = false,
                        cuisines = emptyList(),
                    )
                )
            }
            1 -> {
                updater(
                    currentState().copy(
                        error = error,
                        isCollectionsLoading = false,
                        collections = emptyList(),
                    )
                )
            }
            2 -> {
                updater(
                    currentState().copy(
                        error = error,
                        isTagsLoading = false,
                        tags = emptyList(),
                    )
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
