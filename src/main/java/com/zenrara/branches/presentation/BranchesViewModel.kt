/*
 * Keeps the stores list state in one StateFlow and changes it only through onEvent and the loaders
 * it starts. Construction asks for the saved delivery location. Once a location is known, each
 * filter change goes through reload, which cancels the running request, resets paging and loads
 * again; LoadMore appends the next page instead.
 */
package com.zenrara.branches.presentation

import com.zenrara.branches.data.repository.BranchRepositoryImpl
import com.zenrara.branches.domain.model.GetBranchesRequest
import com.zenrara.branches.presentation.data.BranchListItemMapper
import com.zenrara.branches.presentation.data.BranchesViewState
import com.zenrara.branches.presentation.data.LocationAction
import com.zenrara.branches.presentation.data.UiIndustryItem
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.common.LocationPermissionNotGrantedException
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Location
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The stores list (tab Stores): the stores near the user's location, filtered by industry, shipping
 * type and search text, a page at a time. Its actions are the [LocationAction]s the list items send.
 */
class BranchesViewModel : BaseViewModel() {
    private val branchRepository by lazy { BranchRepositoryImpl() }
    private val locationRepository by lazy { LocationRepositoryImpl() }
    private val listItemMapper = BranchListItemMapper()
    /**
     * The running stores request; reload cancels it so that a result for old filters can't land
     * after a newer request has started.
     */
    private var branchesJob: Job? = null

    private val _viewState = MutableStateFlow(BranchesViewState())
    val viewState: StateFlow<BranchesViewState> = _viewState

    /**
     * Runs on construction, so the first state already reflects whether a delivery location is
     * stored.
     */
    init {
        onEvent(LocationAction.CheckSavedLocation)
    }

    fun onEvent(event: LocationAction) {
        when (event) {
            LocationAction.CheckSavedLocation -> loadSavedLocation()
            LocationAction.GetCurrentLocation -> loadCurrentLocation()
            LocationAction.OnPullToRefresh -> reload(forceRefresh = true)
            // Ignored unless the list state allows another page; it keeps the loaded items and
            // asks for the following page.
            LocationAction.LoadMore -> if (_viewState.value.branchesListState.canLoadMore) loadBranches(false)
            is LocationAction.OnIndustrySelection -> {
                // Choosing the selected industry again clears the filter.
                val industry = event.industry.takeIf { it.id != _viewState.value.selectedIndustry?.id }
                _viewState.update { it.copy(selectedIndustry = industry) }
                reload(forceRefresh = false)
            }
            is LocationAction.SetIndustryFromDeepLink -> {
                // The industry is looked up in the loaded grouped and featured lists. If the deep
                // link arrives before they are loaded, a placeholder holding only the id is
                // selected, so the filter still applies.
                _viewState.update { state ->
                    state.copy(selectedIndustry = (state.groupedIndustries + state.featuredIndustries).firstOrNull { it.id == event.id }
                        ?: UiIndustryItem(event.id, ""))
                }
                reload(forceRefresh = false)
            }
            is LocationAction.OnShippingTypeSelection -> {
                _viewState.update { it.copy(selectedShippingType = event.type) }
                reload(forceRefresh = false)
            }
            is LocationAction.OnSearchTextChanged -> {
                _viewState.update { it.copy(searchText = event.searchText) }
                reload(forceRefresh = false)
            }
            LocationAction.ClearSearchText -> {
                _viewState.update { it.copy(searchText = "") }
                reload(forceRefresh = false)
            }
            LocationAction.UserDeniedLocationPermissions -> _viewState.update { it.copy(askForPermissions = false) }
            LocationAction.UserDismissResolvableException -> _viewState.update { it.copy(locationServicesTurnedOff = false) }
        }
    }

    private fun loadSavedLocation() {
        viewModelScope.launch {
            // Every emission of the saved-location flow is handled, so a saved location that
            // changes later reloads the list again.
            locationRepository.getSavedLocation().collect { result ->
                val saved = (result as? NetworkResult.NetworkSuccess)?.data
                if (saved == null) {
                    // No delivery location yet: the list asks for the device's.
                    _viewState.update { it.copy(location = null, askForPermissions = true, isLoading = false) }
                } else {
                    // The city is stored with the location; loadBranches sends it as the city
                    // filter, or an empty string when it is null.
                    _viewState.update { it.copy(location = saved.location, city = saved.city) }
                    reload(forceRefresh = false)
                }
            }
        }
    }

    private fun loadCurrentLocation() {
        _viewState.update { it.copy(isAddressLoading = true, askForPermissions = false) }
        viewModelScope.launch {
            locationRepository.getCurrentLocation().collect { result ->
                when (result) {
                    is NetworkResult.NetworkSuccess -> {
                        _viewState.update { it.copy(location = result.data, isAddressLoading = false) }
                        if (result.data != null) reload(forceRefresh = false)
                    }
                    is NetworkResult.NetworkError -> _viewState.update {
                        // A missing permission asks for it again; any other failure is treated as
                        // location services being off and is kept in exception.
                        it.copy(
                            isAddressLoading = false,
                            askForPermissions = result.error is LocationPermissionNotGrantedException,
                            locationServicesTurnedOff = result.error !is LocationPermissionNotGrantedException,
                            exception = result.error,
                        )
                    }
                }
            }
        }
    }

    private fun reload(forceRefresh: Boolean) {
        branchesJob?.cancel()
        // The list state is reset before loadBranches reads it, so the request takes its page from
        // the reset state, not from the old list.
        _viewState.update { it.copy(branchesListState = it.branchesListState.initial(), forceRefresh = forceRefresh) }
        loadBranches(forceRefresh)
    }

    private fun loadBranches(forceRefresh: Boolean) {
        val state = _viewState.value
        // Without a location nothing is requested, and after a reload the list stays in its reset
        // state.
        val location: Location = state.location ?: return
        // state was read before this update, so the request below uses the page and filters as
        // they stood, not the loading state.
        _viewState.update { it.copy(branchesListState = it.branchesListState.setLoading(), isLoading = true) }
        val request = GetBranchesRequest(
            longitude = location.longitude,
            latitude = location.latitude,
            city = state.city.orEmpty(),
            searchText = state.searchText,
            page = state.branchesListState.page,
            industryId = state.selectedIndustry?.id,
            orderTypeId = state.selectedShippingType.identifier,
        )
        branchesJob = viewModelScope.launch {
            branchRepository.getBranches(request, forceRefresh).collect { result ->
                when (result) {
                    is NetworkResult.NetworkSuccess -> _viewState.update {
                        // For example, a page of 100 stores keeps LoadMore possible, while a
                        // following page of 37 ends it.
                        val items = result.data.map(listItemMapper::toListItem)
                        // The remote asks for pages of 100 stores: a full page may have a next one.
                        val list = it.branchesListState.appendPage(items, hasMore = items.size >= 100)
                        // isEmpty is judged on all appended stores, so an empty later page still
                        // shows those already loaded; a success also clears both errors and the
                        // forceRefresh flag.
                        it.copy(branchesListState = list, isLoading = false, isEmpty = list.data.isEmpty(),
                            error = null, authException = null, forceRefresh = false)
                    }
                    is NetworkResult.NetworkError -> _viewState.update {
                        // A missing message becomes an empty string, so the list's inline error
                        // and the dialog both get a value.
                        val message = result.error.message ?: ""
                        // An AuthenticationException is passed on as authException with no dialog.
                        // Any other error gets a dialog whose retry runs reload(false) and whose
                        // dismiss clears both error fields, and the list keeps its own retry too.
                        it.copy(
                            branchesListState = it.branchesListState.withError(message) { reload(false) },
                            isLoading = false,
                            authException = result.error as? AuthenticationException,
                            error = if (result.error is AuthenticationException) null
                            else ErrorInfo(message, onRetry = { reload(false) }, onDismiss = { dismissError() }),
                        )
                    }
                }
            }
        }
    }

    /**
     * Called from the dialog's dismiss; it clears authException as well as error.
     */
    private fun dismissError() {
        _viewState.update { it.copy(error = null, authException = null) }
    }
}
