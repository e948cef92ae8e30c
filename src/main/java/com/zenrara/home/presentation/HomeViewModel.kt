/*
 * Drives the home screen by keeping one HomeViewState in a MutableStateFlow, changing it only by
 * copy, and handing the screen a read-only forwarding view of it. The UI sends every action
 * through onEvent, which sends it to a private handler. Each handler launches a repository flow
 * and folds each result back into the state. The main path starts with a location:
 * checkSavedLocation falls back to getCurrentLocation, and reverseGeocodeAddress writes
 * uiHomeLocationItem before loading either CMS sections or nearby branches. Both of those read the
 * coordinates back from state. CMS sections are paged through cmsListState, and forceRefresh is
 * raised by pull-to-refresh and cleared once a page or an error arrives.
 */
package com.zenrara.home.presentation

import com.zenrara.analytics.AnalyticsManager
import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.view.PaginationResponse
import com.zenrara.home.data.repository.HomeRepositoryImpl
import com.zenrara.home.domain.model.NearbyBranchesRequest
import com.zenrara.home.domain.model.SectionsRequest
import com.zenrara.home.domain.model.SectionsResponseItem
import com.zenrara.home.presentation.data.BranchItemMapper
import com.zenrara.home.presentation.data.CmsSectionTypeEnums
import com.zenrara.home.presentation.data.HomeEvent
import com.zenrara.home.presentation.data.HomeViewState
import com.zenrara.home.presentation.data.IndustryListMapper
import com.zenrara.home.presentation.data.NavigateToSanedMarketPlaceArgs
import com.zenrara.home.presentation.data.SectionMapper
import com.zenrara.home.presentation.data.UiBranchItem
import com.zenrara.home.presentation.data.UiHomeLocationItem
import com.zenrara.home.presentation.data.UiProductItem
import com.zenrara.home.presentation.data.UiSectionItem
import com.zenrara.industries.data.repository.IndustriesRepositoryImpl
import com.zenrara.location.common.LocationPermissionNotGrantedException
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
     * Each repository and store is built lazily on first use and belongs to this ViewModel alone;
     * sessionLocalStore is already read inside init for the tenant and login checks.
     */
    private val homeRepository by lazy { HomeRepositoryImpl() }
    private val locationRepository by lazy { LocationRepositoryImpl() }
    private val wishlistRepository by lazy { WishlistRepositoryImpl() }
    private val profileRepository by lazy { ProfileRepositoryImpl() }
    private val industriesRepository by lazy { IndustriesRepositoryImpl() }
    private val sessionLocalStore by lazy { SessionLocalStoreImpl() }
    private val industryListMapper = IndustryListMapper()
    
    /**
     * Turns each SectionsResponseItem into a UiSectionItem in onCmsSectionsLoaded, before empty
     * sections are filtered out.
     */
    private val cmsListHandler by lazy {
        SectionMapper()
    }
    
    /**
     * Maps each nearby branch result into the item type held in nearByData.
     */
    private val trendingBranchesHandler by lazy {
        BranchItemMapper()
    }
    
    /**
     * Cached marketplace config. It stays null until a config fetch succeeds, and
     * navigateToSanedMarketPlace can only navigate once it is set.
     */
    private var sanedMarketPlace: SanedMarketPlaceConfig? = null

    /**
     * Every screen field lives here. Each handler writes a whole new copy, so state from separate
     * coroutines meets in this one flow.
     */
    private val _uiState = MutableStateFlow(HomeViewState())
    private val uiState = _uiState.asForwardingFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // A missing value compares as not true, so a user who never dismissed the popup sees
            // it; the key is the same one dismissPrimePopup writes.
            val isPrimePopupDismissed = LocalStorage.getBoolean("user_dismiss_prime_popup") == true
            _uiState.update { _uiState.value.copy(showPrimePopup = !isPrimePopupDismissed) }
        }
        
        // Prime status and the user name are fetched only for the PIK tenant, ignoring case.
        if (sessionLocalStore.tenant.contains("PIK", ignoreCase = true)) {
            // Goes through onEvent to loadUserName, which adds its own logged-in check on top of
            // this tenant check.
            onEvent(HomeEvent.RefreshUserName)
            viewModelScope.launch(Dispatchers.IO) {
                profileRepository.getPrimeStatus(false)
                    .collect { primeStatus ->
                        // Prime holds only when it is both enabled and held; an error changes
                        // nothing.
                        if (primeStatus is NetworkResult.NetworkSuccess) {
                            _uiState.update { _uiState.value.copy(isPrime = primeStatus.data.primeEnabled && primeStatus.data.isPrime) }
                        }
                    }
            }
        }

        // These three start at once and do not wait on each other; checkSavedLocation starts the
        // location chain that ends in the first CMS page load.
        checkSavedLocation(isNearby = false)
        getIndustries()
        checkSanedMarketPlace()

        // The location is read once, when this coroutine starts. If state holds no location at
        // that moment, both coordinates fall back to Double.MIN_VALUE.
        if (AnalyticsManager.isFeatureEnabled("live-videos")) {
            viewModelScope.launch {
                homeRepository.getLiveVideos(
                    Location(
                        latitude = _uiState.value.uiHomeLocationItem?.location?.latitude ?: Double.MIN_VALUE,
                        longitude = _uiState.value.uiHomeLocationItem?.location?.longitude ?: Double.MIN_VALUE
                    )
                ).collect { liveVideos ->
                    if (liveVideos is NetworkResult.NetworkSuccess) {
                        // Only success shows the live video section; an error leaves
                        // showLiveVideos at its default.
                        _uiState.update { _uiState.value.copy(showLiveVideos = true, liveVideo = liveVideos.data) }
                    }
                }
            }
        }
    }

    /**
     * Exposes the read-only forwarding flow, so callers cannot write to _uiState.
     */
    internal fun getUiStateWrapper() = uiState

    /**
     * The when is the function's expression body, so it must be exhaustive, and every new
     * HomeEvent case needs a branch here. Some events share a handler: both the denied-permission
     * and the dismissed-resolvable cases only call showLoader.
     */
    fun onEvent(event: HomeEvent) = when (event) {
        is HomeEvent.LoadRequest -> getNearbyBranches(event.request)
        is HomeEvent.GetCmsSections -> getCmsSections()
        is HomeEvent.CheckSavedLocation -> checkSavedLocation(event.isNearby)
        is HomeEvent.GetCurrentLocation -> getCurrentLocation(event.isNearby)
        is HomeEvent.LoadMore -> refreshCmsIfNeeded()
        is HomeEvent.ToggleproductFavorite -> toggleProductFavorite(
            event.integrationId,
            event.branchId
        )

        is HomeEvent.OnPullToRefresh -> refreshLocation()
        is HomeEvent.OnProductClicked -> trackTrendingProductClick(event.integrationId, event.branchId)
        is HomeEvent.OnBranchClicked -> trackTrendingStoreClick(event.branchId)
        is HomeEvent.RefreshUserName -> loadUserName()
        is HomeEvent.LoadNearbyBranches -> emitNearbyBranchesEvent()
        is HomeEvent.UserDeniedLocationPermissions, is HomeEvent.UserDismissResolvableException -> showLoader()
        is HomeEvent.HidePrimePopup -> dismissPrimePopup()
        is HomeEvent.OnSanedMarketPlaceButtonClicked -> navigateToSanedMarketPlace()
        is HomeEvent.OnNavigateToSanedMarketPlaceHandled -> resetPrimeDismiss()
    }

    private fun checkSanedMarketPlace() {
        // When logged out, the marketplace is hidden and its count zeroed. When logged in, the
        // config is cached for navigateToSanedMarketPlace, and the button follows it.
        if (sessionLocalStore.isLoggedIn) {
            viewModelScope.launch {
                profileRepository.getSanedMarketPlaceConfig()
                    .collect { config ->
                        if (config is NetworkResult.NetworkSuccess) {
                            // The config is cached before the button is shown, so a tap after the
                            // button appears finds sanedMarketPlace set.
                            sanedMarketPlace = config.data
                            _uiState.update { _uiState.value.copy(showSanedMarketPlaceButton = config.data.isEnabled) }
                        }
                    }
            }
        } else
            _uiState.update {
                // Only the logged-out path resets the shipments count, so a logged-in session
                // keeps whatever count is already in state.
                _uiState.value.copy(sanedMarketPlaceShipmentsCount = 0, showSanedMarketPlaceButton = false)
            }
    }

    /**
     * Clears the permission and location-services prompts along with the stored exception. It is
     * called whenever a usable location arrives, so neither prompt stays over the content.
     */
    private fun resetDialogState() {
        _uiState.update {
            _uiState.value.copy(
                locationServicesTurnedOff = false,
                askForPermissions = false,
                exception = null,
            )
        }
    }

    /**
     * Runs at init and again on pull-to-refresh, and passes isNearby unchanged down the chain.
     * False leads to CMS sections and true leads to nearby branches.
     */
    private fun checkSavedLocation(isNearby: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            locationRepository.getSavedLocation()
                .collect { result ->
                    val savedLocation = (result as? NetworkResult.NetworkSuccess)?.data
                    if (savedLocation == null) {
                        onEvent(HomeEvent.GetCurrentLocation(isNearby))
                    } else {
                        // A location is held: the no-location and permission views give way to the list.
                        resetDialogState()
                        reverseGeocodeAddress(savedLocation.location.latitude, savedLocation.location.longitude, isNearby)
                    }
                }
        }
        // Runs right after the coroutine is launched, not after the location resolves, so the
        // event is sent on every call whatever the outcome.
        AnalyticsManager.trackEvent("Home tab Clicked")
    }

    /**
     * Reads coordinates from uiHomeLocationItem instead of taking them as arguments, so it must
     * run after reverseGeocodeAddress has stored them. If no location is stored, each coordinate
     * falls back to Double.MIN_VALUE.
     */
    internal fun getCmsSections() {
        val latitude = _uiState.value.uiHomeLocationItem?.location?.latitude ?: Double.MIN_VALUE
        val longitude = _uiState.value.uiHomeLocationItem?.location?.longitude ?: Double.MIN_VALUE
        // Set loading; the first page also shows the main loader
        _uiState.update {
            // Page 1 counts as the first page. Pull-to-refresh resets paging, so after a refresh
            // the main loader appears again.
            if (it.cmsListState.page == 1) {
                // Only the first page drives the main loader. Later pages just mark the list as
                // loading.
                _uiState.value.copy(cmsListState = it.cmsListState.setLoading(), isLoading = true)
            } else {
                _uiState.value.copy(cmsListState = it.cmsListState.setLoading())
            }
        }

        // The page number and forceRefresh are read inside the coroutine, after setLoading has
        // run, so the request uses whatever cmsListState holds at that moment.
        viewModelScope.launch(Dispatchers.IO) {
            homeRepository.getCmsSections(
                SectionsRequest(
                    latitude,
                    longitude,
                    _uiState.value.cmsListState.page
                ),
                _uiState.value.forceRefresh
            ).collect { result ->
                onCmsSectionsLoaded(result)
            }
        }
    }

    /**
     * A page of sections is appended, leaving out sections with no banners, branches or products.
     * A failure keeps a retry in cmsListState that loads the page again; a sign-in failure goes
     * to authException instead of the error view.
     */
    private fun onCmsSectionsLoaded(result: NetworkResult<PaginationResponse<SectionsResponseItem>>) {
        // Both branches clear forceRefresh and isLoading, so one forced load is followed by normal
        // loads, and the main loader stops on success and on failure.
        when (result) {
            is NetworkResult.NetworkSuccess -> _uiState.update { currentState ->
                val sections = result.data.data
                    .map { cmsListHandler.toUiSectionItem(it) }
                    .filter { section -> section.banners.isNotEmpty() || section.branches.isNotEmpty() || section.products.isNotEmpty() }
                // isEmpty reads the list before the append, so it is true only when no earlier
                // page held sections and this page is empty too.
                currentState.copy(
                    cmsListState = currentState.cmsListState.appendPage(sections, result.data.canLoadMore),
                    cmsError = null,
                    authException = null,
                    isEmpty = currentState.cmsListState.data.isEmpty() && sections.isEmpty(),
                    forceRefresh = false,
                    isLoading = false
                )
            }

            is NetworkResult.NetworkError -> _uiState.update { currentState ->
                val message = result.error.message.orEmpty()
                // The retry lambda calls getCmsSections again, which reads the page and location
                // from state afresh. The cmsError callbacks only clear the error fields.
                currentState.copy(
                    cmsListState = currentState.cmsListState.withError(message) { getCmsSections() },
                    cmsError = if (result.error !is AuthenticationException)
                        ErrorInfo(message, onRetry = { dismissError() }, onDismiss = { dismissError() }) else null,
                    authException = result.error as? AuthenticationException,
                    forceRefresh = false,
                    isLoading = false
                )
            }
        }
    }

    /**
     * Clears the CMS error, the general error and the sign-in failure together, so one dismissal
     * closes whichever of them is showing.
     */
    private fun dismissError() {
        _uiState.update { it.copy(cmsError = null, error = null, authException = null) }
    }

    /**
     * Runs on Dispatchers.Default and shows the address loader until a geocode result or an error
     * replaces it.
     */
    private fun getCurrentLocation(isNearby: Boolean) {
        // Set loading state
        _uiState.update { _uiState.value.copy(isAddressLoading = true) }

        viewModelScope.launch(Dispatchers.Default) {
            locationRepository.getCurrentLocation()
                .collect { result ->
                    when (result) {
                        is NetworkResult.NetworkSuccess -> {
                            resetDialogState()
                            result.data?.let { location ->
                                reverseGeocodeAddress(location.latitude, location.longitude, isNearby)
                            }
                        }

                        // Without permission the screen asks for it; any other failure means the
                        // location services are off.
                        is NetworkResult.NetworkError -> _uiState.update {
                            // Exactly one of the two prompts is raised for any error, and the
                            // error itself is kept in exception for the screen to use.
                            _uiState.value.copy(
                                isAddressLoading = false,
                                askForPermissions = result.error is LocationPermissionNotGrantedException,
                                locationServicesTurnedOff = result.error !is LocationPermissionNotGrantedException,
                                exception = result.error
                            )
                        }
                    }
                }
        }
    }

    /**
     * Only success replaces the industries list; a failure leaves the earlier list, or the
     * default, in place.
     */
    private fun getIndustries() {
        viewModelScope.launch(Dispatchers.IO) {
            industriesRepository.getIndustries()
                .collect { result ->
                    if (result is NetworkResult.NetworkSuccess) {
                        _uiState.update { _uiState.value.copy(industries = industryListMapper.toIndustryItems(result.data)) }
                    }
                }
        }
    }

    /**
     * forceRefresh is passed on as it stands and is not cleared here; only the CMS result handler
     * clears it.
     */
    private fun getNearbyBranches(request: NearbyBranchesRequest) {
        _uiState.update { _uiState.value.copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            homeRepository.getNearbyBranches(
                request,
                _uiState.value.forceRefresh
            ).collect { result ->
                _uiState.update {
                    when (result) {
                        // An empty answer shows the empty state rather than an error.
                        is NetworkResult.NetworkSuccess -> _uiState.value.copy(
                            nearByData = result.data.map(trendingBranchesHandler::toBranchItem),
                            error = null,
                            authException = null,
                            isEmpty = result.data.isEmpty(),
                            isLoading = false
                        )

                        // A failure drops the list, so no stale stores stay on screen.
                        is NetworkResult.NetworkError -> _uiState.value.copy(
                            nearByData = null,
                            error = if (result.error !is AuthenticationException)
                                ErrorInfo(result.error.message.orEmpty(), onRetry = { dismissError() }, onDismiss = { dismissError() })
                            else null,
                            authException = result.error as? AuthenticationException,
                            isEmpty = true,
                            isLoading = false
                        )
                    }
                }
            }
        }
    }

    /**
     * Scans every trending-store section. If the branch appears in several sections, the last
     * match wins along with its zero-based index. For example, branchId at position 2 in the first
     * section and at 0 in a later one reports Index "0". No event is sent when nothing matches.
     */
    private fun trackTrendingStoreClick(branchId: Long) {
        var index = 0
        var branch: UiBranchItem? = null
        
        for (section in _uiState.value.cmsListState.data.filterIsInstance<UiSectionItem>().filter {
            it.sectionsType == CmsSectionTypeEnums.TRENDING_STORES 
        }) {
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

    /**
     * Works like trackTrendingStoreClick but over trending-product sections, matching on
     * integrationId. A product found in several sections reports the last match and its position
     * in that section.
     */
    private fun trackTrendingProductClick(productId: String, branchId: Long) {
        var index = 0
        var product: UiProductItem? = null
        
        for (section in _uiState.value.cmsListState.data.filterIsInstance<UiSectionItem>().filter {
            it.sectionsType == CmsSectionTypeEnums.TRENDING_PRODUCTS 
        }) {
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

    /**
     * Paging is reset and forceRefresh is raised before the location chain reruns, so the
     * getCmsSections call at its end asks for a fresh first page.
     */
    private fun refreshLocation() {
        // Reset paging and force a fresh load
        _uiState.update {
            it.copy(cmsListState = it.cmsListState.reset(), forceRefresh = true)
        }

        checkSavedLocation(isNearby = false)
    }

    /**
     * Stores the coordinates whether or not the lookup succeeds, then starts the content load for
     * that location.
     */
    private fun reverseGeocodeAddress(latitude: Double, longitude: Double, isNearby: Boolean) {
        _uiState.update { _uiState.value.copy(isAddressLoading = true) }

        viewModelScope.launch(Dispatchers.IO) {
            locationRepository.geocodeAddress(latitude, longitude)
                .collect { result ->
                    // A failed lookup still keeps the point, under no name.
                    val address = (result as? NetworkResult.NetworkSuccess)?.data
                    // The name falls back from street to formattedAddress to "-". The city falls
                    // back from city to state to a fixed default, so a failed lookup still gives a
                    // usable location item.
                    val name = address?.street ?: address?.formattedAddress ?: "-"
                    _uiState.update {
                        _uiState.value.copy(
                            uiHomeLocationItem = UiHomeLocationItem(
                                location = Location(latitude = latitude, longitude = longitude),
                                name = name,
                                city = address?.city ?: address?.state ?: "Riyadh"
                            ),
                            addressLabel = truncateText(address?.street ?: address?.formattedAddress),
                            isAddressLoading = false
                        )
                    }
                    // Branches only after uiHomeLocationItem holds the new coordinates, because
                    // emitNearbyBranchesEvent and getCmsSections both read the location back from
                    // state rather than taking it as arguments.
                    if (isNearby) onEvent(HomeEvent.LoadNearbyBranches) else getCmsSections()
                }
        }
    }

    /**
     * Used when the user refuses permission or dismisses a resolvable location error. It clears
     * the prompts and errors and shows the main loader, but starts no load itself.
     */
    private fun showLoader() {
        _uiState.update {
            _uiState.value.copy(
                isLoading = true,
                askForPermissions = false,
                locationServicesTurnedOff = false,
                exception = null,
                error = null
            )
        }
    }

    /**
     * Sets the loading flag on every product with this integrationId in every section, whatever
     * its branch. Whatever the reply, those products then show the favourite state the wishlist
     * now holds; a failure is also reported.
     */
    private fun toggleProductFavorite(integrationId: String, branchId: Long) {
        // Mark the matching product as loading in every section
        _uiState.update {
            // The list given to setData is built only from UiSectionItem entries, with the loading
            // flag set on each product that has this integrationId.
            _uiState.value.copy(
                cmsListState = it.cmsListState.setData(
                    it.cmsListState.data.filterIsInstance<UiSectionItem>().map { section ->
                        section.copy(products = section.products.map { product ->
                            if (product.integrationId == integrationId) {
                                product.copy(isWishlistLoading = true)
                            } else {
                                product
                            }
                        })
                    }
                )
            )
        }
        // The loading flags set above are cleared only when this flow emits a result.
        viewModelScope.launch(Dispatchers.IO) {
            wishlistRepository.toggleWishlist(
                ToggleWishlistRequest(
                    itemId = integrationId,
                    branchId = branchId,
                    type = 1
                )
            ).collect { result ->
                _uiState.update {
                    // isFavorite is read back from wishlistRepository.isInWishlist rather than
                    // flipped here, so after success and after failure alike the products match
                    // the wishlist's own view.
                    val updated = _uiState.value.copy(
                        cmsListState = it.cmsListState.setData(
                            it.cmsListState.data.filterIsInstance<UiSectionItem>().map { section ->
                                section.copy(products = section.products.map { product ->
                                    if (product.integrationId == integrationId) {
                                        product.copy(
                                            isFavorite = wishlistRepository.isInWishlist(integrationId, branchId),
                                            isWishlistLoading = false
                                        )
                                    } else {
                                        product
                                    }
                                })
                            }
                        )
                    )
                    // A sign-in failure goes to authException and any other failure becomes a
                    // dismissible error. Either way the favourite state computed above is kept.
                    when (result) {
                        is NetworkResult.NetworkSuccess -> updated
                        is NetworkResult.NetworkError -> updated.copy(
                            authException = result.error as? AuthenticationException,
                            error = if (result.error !is AuthenticationException)
                                ErrorInfo(result.error.message.orEmpty(), onRetry = { dismissError() }, onDismiss = { dismissError() })
                            else null
                        )
                    }
                }
            }
        }
    }

    /**
     * With no cached config, a tap only fetches and caches it and does not navigate. A later tap,
     * once the cache is filled, navigates.
     */
    private fun navigateToSanedMarketPlace() {
        val config = sanedMarketPlace
        if (config == null) {
            viewModelScope.launch {
                profileRepository.getSanedMarketPlaceConfig()
                    .collect { result -> sanedMarketPlace = (result as? NetworkResult.NetworkSuccess)?.data }
            }
            return
        }

        viewModelScope.launch {
            profileRepository.getSanedMarketPlaceWebViewUrl(config)
                .collect { url ->
                    _uiState.update { _uiState.value.copy(navigateToSanedMarketPlace = NavigateToSanedMarketPlaceArgs(url.data, config.dismissUrl)) }
                }
        }
    }

    /**
     * Clears the navigation after the UI has used it, so the same navigation is not triggered
     * again on the next state collection.
     */
    private fun resetPrimeDismiss() {
        _uiState.update { _uiState.value.copy(navigateToSanedMarketPlace = null) }
    }

    /**
     * The popup is hidden in state before the flag is stored, and the stored flag is what keeps it
     * hidden the next time init runs.
     */
    private fun dismissPrimePopup() {
        _uiState.update {
            _uiState.value.copy(showPrimePopup = false)
        }
        LocalStorage.putBoolean("user_dismiss_prime_popup", true)
    }

    /**
     * Builds the request from the stored location and sends it through onEvent to
     * getNearbyBranches. The coordinates fall back to Double.MIN_VALUE and the city to a fixed
     * default when no location is stored.
     */
    private fun emitNearbyBranchesEvent() {
        onEvent(HomeEvent.LoadRequest(
            NearbyBranchesRequest(
                longitude = _uiState.value.uiHomeLocationItem?.location?.longitude ?: Double.MIN_VALUE,
                latitude = _uiState.value.uiHomeLocationItem?.location?.latitude ?: Double.MIN_VALUE,
                city = _uiState.value.uiHomeLocationItem?.city ?: "Riyadh"
            )
        ))
    }

    private fun refreshCmsIfNeeded() {
        // LoadMore fetches only while cmsListState reports more pages.
        if (_uiState.value.cmsListState.canLoadMore) {
            getCmsSections()
        }
    }

    private fun loadUserName() {
        // User name is loaded only for a logged-in session. Otherwise username keeps its default.
        if (sessionLocalStore.isLoggedIn) {
            viewModelScope.launch(Dispatchers.IO) {
                profileRepository.getUserProfile(false)
                    .collect { profile ->
                        if (profile is NetworkResult.NetworkSuccess) {
                            // The name shown is cut by truncateText to nine characters plus "...".
                            _uiState.update { _uiState.value.copy(username = truncateText(profile.data.fullName)) }
                        }
                    }
            }
        }
    }

    /**
     * Null becomes "" and text of up to nine characters is returned as it is, so the result is
     * never longer than twelve. For example, "Olaya Street" (12 characters) becomes "Olaya
     * Str...". The same rule shortens addressLabel.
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
