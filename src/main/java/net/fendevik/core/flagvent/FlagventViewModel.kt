/*
 * Holds the state for browsing and editing feature flags, driven by events sent to onEvent. flags
 * keeps the source list as received, and overrides keeps only the edits whose value differs from
 * that list. applySearchFilter rebuilds the visible list from both lists plus the search text and
 * the value filter. ClickAction launches syncFlags and sets shouldRestart from the overrides.
 */
package net.fendevik.core.flagvent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.core.common.extensions.removeWhere
import net.fendevik.core.common.extensions.replaceOrAdd
import net.fendevik.core.common.extensions.replaceWhen

internal class FlagventViewModel(
    internal val repository: FlagItemMarker,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Written only while handling AllergensContent, because ObserveStates never sets it; filtering
     * and override comparison see only the flags collected there.
     */
    private var flags: List<FeatureFlagState> = emptyList()
    internal val overrides = mutableListOf<FeatureFlagState>()

    private val _state = MutableStateFlow(FeatureFlagsState())
    val state: StateFlow<FeatureFlagsState> = _state.asStateFlow()


    fun onEvent(event: FlagValueBase) {
        when (event) {
            // Collects the source into state.flags directly, bypassing flags, overrides and any
            // active search or filter.
            ObserveStates -> {

                viewModelScope.launch {

                    repository.localFeatureFlagSource.observe().collect { flags ->
                        _state.update { it.copy(flags = flags) }
                    }

                }
            }

            is FlagValueWrapper -> {
                _state.update { it.copy(filter = event.value) }
                // Filtering runs after the state update, so applySearchFilter reads the new filter
                // value from _state.
                applySearchFilter()
            }

            is SearchQueryEvent -> {

                _state.update {
                    it.copy(searchText = event.text)
                }
                applySearchFilter()
            }

            is UpdateFlagValue -> {
                setOverride(event.flag, event.newValue)
            }

            ClickAction -> {
                viewModelScope.launch(ioDispatcher) {
                    syncFlags()
                }

                // Computed right away, without waiting for syncFlags. One override whose key
                // matches a FlagKey with requiresRestart true makes it true, while unknown keys or
                // an empty overrides list leave it false.
                _state.update {
                    it.copy(
                        shouldRestart = overrides.any { override ->
                            FlagKey.entries.firstOrNull { testFlagKey ->
                                testFlagKey.key == override.key
                            }?.requiresRestart == true
                        }
                    )
                }
            }

            AllergensContent -> {

                viewModelScope.launch {
                    // As the compiled FlagListCollector does: a search or filter in force is
                    // applied to the new list; otherwise the list is shown and loading ends.
                    repository.localFeatureFlagSource.observe().collect { flags ->
                        this@FlagventViewModel.flags = flags
                        if (_state.value.searchText.isNotEmpty() || _state.value.filter != null) {
                            applySearchFilter()
                        } else {
                            _state.update { it.copy(loading = false, flags = flags) }
                        }
                    }
                }

            }

            LoadConfigsEvent -> {
                // Clears state, the source list and all overrides together, so no edit survives
                // the reset.
                _state.value = FeatureFlagsState()
                flags = emptyList()
                overrides.clear()
            }
        }
    }


    private fun isSameFlagKey(newFlag: FeatureFlagState, found: FeatureFlagState) =
        found.key == newFlag.key

    private fun isSameFlagKeyForUpdate(flag: FeatureFlagState, existingFlag: FeatureFlagState) =
        existingFlag.key == flag.key

    private fun isSameFlagKeyForRemoval(
        newFlag: FeatureFlagState,
        existingFlag: FeatureFlagState
    ) =
        existingFlag.key == newFlag.key

    private fun updateOverride(newFlag: FeatureFlagState) {

        val originalFlag = flags.firstOrNull { it.key == newFlag.key }

        // Compares against the source value, not the previous edit. With a source value of
        // EnabledFlagValue, setting DisabledFlagValue stores an override, and setting
        // EnabledFlagValue back removes it. A key absent from flags has a null original, so any
        // non-null value is kept as an override.
        if (newFlag.value != originalFlag?.value) {
            // Add or update the override
            overrides.replaceOrAdd(newFlag) { isSameFlagKeyForUpdate(newFlag, it) }
        } else {
            // Remove the override if it's no longer needed
            overrides.removeWhere { isSameFlagKeyForRemoval(newFlag, it) }
        }
    }

    private fun applySearchFilter() {

        val searchQuery = _state.value.searchText
        val selectedFilter = _state.value.filter

        // Overrides replace source values first, so search and filter see the edited values. An
        // empty query matches every key. The filter compares only the runtime class, so two values
        // of the same class but different contents both pass.
        val updatedFlags = flags.map { flag ->
            val override = overrides.find { it.key == flag.key }
            if (override != null) flag.withValue(override.value) else flag
        }.filter { flag ->
            flag.key.contains(searchQuery, ignoreCase = true)
        }.filter { flag ->
            selectedFilter == null || flag.value::class == selectedFilter::class
        }

        _state.update { currentState ->
            currentState.copy(flags = updatedFlags)
        }
    }


    private fun setOverride(newFlag: FeatureFlagState, newValue: FlagValueSerializerHolder) {


        val updatedFlag = newFlag.withValue(newValue)

        // With no flags in state yet, the edit is dropped entirely and no override is recorded.
        val allFlags = _state.value.flags ?: return

        val updatedFlags = allFlags.replaceWhen(updatedFlag) { isSameFlagKey(updatedFlag, it) }

        _state.update {
            it.copy(flags = updatedFlags)
        }

        updateOverride(updatedFlag)
    }
}
