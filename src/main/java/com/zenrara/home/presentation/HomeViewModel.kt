package com.zenrara.home.presentation

import com.zenrara.analytics.AnalyticsManager
import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.home.data.repository.HomeRepositoryImpl
import com.zenrara.home.domain.model.NearbyBranchesRequest
import com.zenrara.home.domain.model.SectionsRequest
import com.zenrara.home.presentation.data.CmsSectionTypeEnums
import com.zenrara.home.presentation.data.ContentUiState
import com.zenrara.home.presentation.data.HomeEvent
import com.zenrara.home.presentation.data.HomeViewState
import com.zenrara.home.presentation.data.IndustryListMapper
import com.zenrara.home.presentation.data.SectionsUiState
import com.zenrara.home.presentation.data.UiBranchItem
import com.zenrara.home.presentation.data.UiHomeLocationItem
import com.zenrara.home.presentation.data.UiProductItem
import com.zenrara.industries.data.repository.IndustriesRepositoryImpl
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Location
import com.zenrara.profile.data.repository.ProfileRepositoryImpl
import com.zenrara.profile.domain.model.SanedMarketPlaceConfig
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl
import com.zenrara.wishlist.domain.model.ToggleWishlistRequest
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeViewModel : BaseViewModel() {

    /**
     * Repositories are created on first use, so a logged-out path never builds the profile
     * repository.
     */
    private val homeRepository by lazy { HomeRepositoryImpl() }
    private val locationRepository by lazy { LocationRepositoryImpl() }
    private val wishlistRepository by lazy { WishlistRepositoryImpl() }
    private val profileRepository by lazy { ProfileRepositoryImpl() }
    private val industriesRepository by lazy { IndustriesRepositoryImpl() }
    private val sessionLocalStore by lazy { SessionLocalStoreImpl() }
    private val industryListMapper = IndustryListMapper()
    
    private val cmsListHandler by lazy {
        SectionsUiState()
    }
    
    private val trendingBranchesHandler by lazy {
        ContentUiState()
    }
    
    private var sanedMarketPlace: SanedMarketPlaceConfig? = null

    private val _uiState = MutableStateFlow(HomeViewState())
    private val uiState = _uiState.asForwardingFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // A missing key is not true, so the popup shows until a dismissal has been stored
            // under this same key by dismissPrimePopup.
            val isPrimePopupDismissed = LocalStorage.getBoolean("user_dismiss_prime_popup") == true
            _uiState.update { _uiState.value.copy(showPrimePopup = !isPrimePopupDismissed) }
        }
        
        // Prime status and the user name are fetched only when the base URL contains "PIK",
        // ignoring case.
        if (sessionLocalStore.getBaseUrl().contains("PIK", ignoreCase = true)) {
            onEvent(HomeEvent.RefreshUserName)
            viewModelScope.launch(Dispatchers.IO) {
                profileRepository.getPrimeStatus()
                    .collect { primeStatus ->
                        _uiState.update { _uiState.value.copy(primeStatus = primeStatus) }
                    }
            }
        }

        // Starts the chain saved location, then reverse geocode, then CMS sections, because
        // isNearby is false.
        checkSavedLocation(isNearby = false)
        getIndustries()
        checkSanedMarketPlace()

        // Coordinates are read once, when the request is built. If no location is stored yet, both
        // fall back to Double.MIN_VALUE, the smallest positive double (about 4.9e-324), not a
        // negative sentinel.
        if (AnalyticsManager.isFeatureEnabled("live-videos")) {
            viewModelScope.launch {
                homeRepository.getLiveVideos(
                    request = Location(
                        latitude = _uiState.value.nearByData?.location?.latitude ?: Double.MIN_VALUE,
                        longitude = _uiState.value.nearByData?.location?.longitude ?: Double.MIN_VALUE
                    )
                ).collect { liveVideos ->
                    _uiState.update { _uiState.value.copy(liveVideos = liveVideos) }
                }
            }
        }
    }

    fun getUiStateWrapper() = uiState

    fun onEvent(event: HomeEvent) = when (event) {
        is HomeEvent.LoadRequest -> getNearbyBranches(event.request)
        is HomeEvent.GetCmsSections -> getCmsSections()
        is HomeEvent.CheckSavedLocation -> checkSavedLocation(event.isNearby)
        is HomeEvent.GetCurrentLocation -> getCurrentLocation(event.isNearby)
        is HomeEvent.LoadMore -> refreshCmsIfNeeded()
        is HomeEvent.ToggleProductFavorite -> toggleProductFavorite(
            event.integrationId,
            event.branchId
        )

        is HomeEvent.OnPullToRefresh -> refreshLocation()
        is HomeEvent.OnProductClicked -> trackTrendingProductClick(event.productId, event.branchId)
        is HomeEvent.OnBranchClicked -> trackTrendingStoreClick(event.branchId)
        is HomeEvent.RefreshUserName -> loadUserName()
        is HomeEvent.LoadNearbyBranches -> emitNearbyBranchesEvent()
        is HomeEvent.UserDeniedLocationPermissions, is HomeEvent.UserDismissResolvableException -> showLoader()
        is HomeEvent.HidePrimePopup -> dismissPrimePopup()
        is HomeEvent.OnSanedMarketPlaceButtonClicked -> navigateToSanedMarketPlace()
        is HomeEvent.OnNavigateToSanedMarketPlaceHandled -> resetPrimeDismiss()
    }

    private fun checkSanedMarketPlace() {
        // When logged out, the marketplace is hidden and its count zeroed. When logged in, only
        // the config is cached, for navigateToSanedMarketPlace.
        if (sessionLocalStore.isLoggedIn()) {
            viewModelScope.launch {
                profileRepository.getSanedMarketPlace()
                    .collect { config -> sanedMarketPlace = config }
            }
        } else
            _uiState.update {
                _uiState.value.copy(sanedMarketPlaceCount = 0, showSanedMarketPlace = false)
            }
    }

    private fun resetDialogState() {
        _uiState.update {
            _uiState.value.copy(
                showResolvableDialog = false,
                resolvableException = null,
                errorTitle = null,
                errorMessage = null
            )
        }
    }

    private fun checkSavedLocation(isNearby: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            locationRepository.getSavedLocation()
                .collect { savedLocation ->
                    if (savedLocation == null) {
                        onEvent(HomeEvent.GetCurrentLocation(isNearby))
                    } else {
                        reverseGeocodeAddress(savedLocation.latitude, savedLocation.longitude, isNearby)
                    }
                }
        }
        // Tracked on every call, including pull-to-refresh, right away and without waiting for the
        // location result.
        AnalyticsManager.trackEvent("Home tab Clicked")
    }

    private fun getCmsSections() {
        // Coordinates are captured before the request is launched. A location arriving later does
        // not change this request.
        val latitude = _uiState.value.nearByData?.location?.latitude ?: Double.MIN_VALUE
        val longitude = _uiState.value.nearByData?.location?.longitude ?: Double.MIN_VALUE
        // Set loading; the first page also shows the main loader
        _uiState.update {
            if (it.cmsListState.page == 1) {
                // Only the first page drives the map loader. Later pages just mark the list as
                // loading.
                _uiState.value.copy(cmsListState = it.cmsListState.toLoading(), mapLoading = true)
            } else {
                _uiState.value.copy(cmsListState = it.cmsListState.toLoading())
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            homeRepository.getCmsSections(
                request = SectionsRequest(
                    latitude = latitude,
                    longitude = longitude,
                    page = _uiState.value.cmsListState.page
                ),
                force = _uiState.value.forceRefresh
            ).collect { result ->
                _uiState.update {
                    _uiState.value.copy(
                        cmsListState = cmsListHandler.map(it.cmsListState, result),
                        mapLoading = false
                    )
                }
            }
        }
    }

    private fun getCurrentLocation(isNearby: Boolean) {
        // Set loading state
        _uiState.update { _uiState.value.copy(nearByLoading = true) }

        viewModelScope.launch(Dispatchers.Default) {
            locationRepository.getCurrentLocation()
                .collect { location ->
                    resetDialogState()
                    reverseGeocodeAddress(location.latitude, location.longitude, isNearby)
                }
        }
    }

    private fun getIndustries() {
        viewModelScope.launch(Dispatchers.IO) {
            industriesRepository.getIndustries()
                .collect { result ->
                    _uiState.update { _uiState.value.copy(industries = industryListMapper.map(result)) }
                }
        }
    }

    private fun getNearbyBranches(request: NearbyBranchesRequest) {
        _uiState.update { _uiState.value.copy(mapLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            homeRepository.getNearbyBranches(
                request = request,
                force = _uiState.value.forceRefresh
            ).collect { result ->
                _uiState.update {
                    _uiState.value.copy(
                        nearbyBranches = trendingBranchesHandler.map(result),
                        mapLoading = false
                    )
                }
            }
        }
    }

    private fun trackTrendingStoreClick(branchId: Long) {
        var index = 0
        var branch: UiBranchItem? = null
        
        for (section in _uiState.value.cmsListState.data.filter { 
            it.sectionsType == CmsSectionTypeEnums.TRENDING_STORES 
        }) {
            // Later sections overwrite earlier matches, so the last trending section containing
            // the branch decides the zero-based index. With no match, no event is sent.
            val match = section.branches.find { it.id == branchId }
            if (match != null) {
                branch = match
                index = section.branches.indexOf(match)
            }
        }

        branch?.let {
            AnalyticsManager.trackEvent(
                "Trending Store Clicked",
                mapOf(
                    "Index" to index.toString(),
                    "Branch ID" to it.id.toString(),
                    "Branch Name" to it.name,
                    "Store ID" to it.storeId.toString(),
                    "Store Name" to it.storeName
                )
            )
        }
    }

    private fun trackTrendingProductClick(productId: String, branchId: Long) {
        var index = 0
        var product: UiProductItem? = null
        
        for (section in _uiState.value.cmsListState.data.filter { 
            it.sectionsType == CmsSectionTypeEnums.TRENDING_PRODUCTS 
        }) {
            // Same rule as store clicks: the last matching section wins and the index is
            // zero-based within it. Matching uses integrationId only.
            val match = section.products.find { it.integrationId == productId }
            if (match != null) {
                product = match
                index = section.products.indexOf(match)
            }
        }

        product?.let {
            AnalyticsManager.trackEvent(
                "Trending Product Clicked",
                mapOf(
                    "Index" to index.toString(),
                    "Branch ID" to it.branchId.toString(),
                    "Store Name" to it.storeName,
                    "Product ID" to it.integrationId,
                    "Product Name" to it.name
                )
            )
        }
    }

    private fun refreshLocation() {
        // Reset paging and force a fresh load
        _uiState.update {
            // Paging goes back to its reset state and forceRefresh is set, so the CMS reload that
            // follows passes force = true.
            it.copy(cmsListState = it.cmsListState.reset(), forceRefresh = true)
        }

        // Runs the whole location chain again. The CMS reload comes from the geocode step, not
        // from here.
        checkSavedLocation(isNearby = false)
    }

    private fun reverseGeocodeAddress(latitude: Double, longitude: Double, isNearby: Boolean) {
        _uiState.update { _uiState.value.copy(nearByLoading = true) }

        viewModelScope.launch(Dispatchers.IO) {
            locationRepository.reverseGeocode(latitude, longitude)
                .collect { address ->
                    _uiState.update {
                        _uiState.value.copy(
                            nearByData = UiHomeLocationItem(
                                cityName = address,
                                location = Location(latitude = latitude, longitude = longitude)
                            ),
                            nearByLoading = false
                        )
                    }
                    // Branches only after nearByData holds the new coordinates, because
                    // emitNearbyBranchesEvent and getCmsSections both read the location back from
                    // state rather than taking it as arguments.
                    if (isNearby) onEvent(HomeEvent.LoadNearbyBranches) else getCmsSections()
                }
        }
    }

    /**
     * Used when location permission is denied or a resolvable prompt is dismissed. It shows the
     * loader and clears every dialog and error field.
     */
    private fun showLoader() {
        _uiState.update {
            _uiState.value.copy(
                showLoading = true,
                showResolvableDialog = false,
                resolvableException = null,
                errorTitle = null,
                errorMessage = null
            )
        }
    }

    /**
     * Sets the loading flag on every product with this integrationId in every section, whatever
     * its branch. The reply below flips isFavorite only where both integrationId and branchId
     * match.
     */
    private fun toggleProductFavorite(integrationId: String, branchId: Long) {
        // Mark the matching product as loading in every section
        _uiState.update {
            _uiState.value.copy(
                cmsListState = it.cmsListState.updateData(
                    it.cmsListState.data.map { section ->
                        section.copy(products = section.products.map { product ->
                            if (product.integrationId == integrationId) {
                                product.copy(isFavoriteLoading = true)
                            } else {
                                product
                            }
                        })
                    }
                )
            )
        }
        viewModelScope.launch(Dispatchers.IO) {
            wishlistRepository.toggle(
                request = ToggleWishlistRequest(
                    integrationId = integrationId,
                    branchId = branchId,
                    productSellerId = 1
                )
            ).collect { _ ->
                _uiState.update {
                    _uiState.value.copy(
                        cmsListState = it.cmsListState.updateData(
                            it.cmsListState.data.map { section ->
                                section.copy(products = section.products.map { product ->
                                    if (product.integrationId == integrationId && product.branchId == branchId) {
                                        // The response value is ignored: each emission inverts the
                                        // current local isFavorite and clears its loading flag.
                                        product.copy(isFavorite = !product.isFavorite, isFavoriteLoading = false)
                                    } else {
                                        product
                                    }
                                })
                            }
                        )
                    )
                }
            }
        }
    }

    private fun navigateToSanedMarketPlace() {
        val config = sanedMarketPlace
        // With no config cached yet, this only starts fetching it and returns. Nothing is
        // navigated, so a later click is needed once the config arrives.
        if (config == null) {
            viewModelScope.launch {
                profileRepository.getSanedMarketPlace()
                    .collect { result -> sanedMarketPlace = result }
            }
            return
        }

        viewModelScope.launch {
            profileRepository.navigateToSanedMarketPlace(config)
                .collect { url ->
                    _uiState.update { _uiState.value.copy(sanedMarketPlaceUrl = url) }
                }
        }
    }

    /**
     * Clears the URL after the UI has used it, so the same navigation is not triggered again on
     * the next state collection.
     */
    private fun resetPrimeDismiss() {
        _uiState.update { _uiState.value.copy(sanedMarketPlaceUrl = null) }
    }

    private fun dismissPrimePopup() {
        _uiState.update {
            // Hidden in state at once. The stored flag is what keeps it hidden in later sessions.
            _uiState.value.copy(showPrimePopup = false)
        }
        LocalStorage.putBoolean("user_dismiss_prime_popup", true)
    }

    /**
     * Falls back to "Riyadh" and Double.MIN_VALUE coordinates when no location has been resolved.
     * Note the lng-before-lat argument order.
     */
    private fun emitNearbyBranchesEvent() {
        onEvent(HomeEvent.LoadRequest(
            NearbyBranchesRequest(
                lng = _uiState.value.nearByData?.location?.longitude ?: Double.MIN_VALUE,
                lat = _uiState.value.nearByData?.location?.latitude ?: Double.MIN_VALUE,
                city = _uiState.value.nearByData?.cityName ?: "Riyadh"
            )
        ))
    }

    private fun refreshCmsIfNeeded() {
        // LoadMore fetches only when cmsListState reports itself empty.
        if (_uiState.value.cmsListState.isEmpty()) {
            getCmsSections()
        }
    }

    private fun loadUserName() {
        // User name is loaded only for a logged-in session. Otherwise userName keeps its default.
        if (sessionLocalStore.isLoggedIn()) {
            viewModelScope.launch(Dispatchers.IO) {
                profileRepository.getUserProfile()
                    .collect { profile ->
                        _uiState.update { _uiState.value.copy(userName = truncateText(profile?.name)) }
                    }
            }
        }
    }

    /**
     * Keeps at most 9 characters and then appends "..." (for example "Alexandria" becomes
     * "Alexandri..."). A null name becomes "", and a 9-character name is returned unchanged.
     */
    private fun truncateText(text: String?): String {
        val value = text ?: ""
        return if (value.length > 9) {
            value.take(9) + "..."
        } else {
            value
        }
    }
}
