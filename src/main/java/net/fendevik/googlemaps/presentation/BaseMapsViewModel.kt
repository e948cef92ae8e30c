/*
 * Backs a map screen by keeping Compose state for the current location, the address under the map
 * target, the chosen address, SPL short-address lookups, the delivery charge text and a selected
 * card. At construction it reads the device location and reverse geocodes it into
 * selectedAddressState. Most public methods launch a coroutine in viewModelScope that calls a use
 * case and writes the outcome into a private MutableState, which the UI reads through a read-only
 * State. Delivery charges flow from fetchDeliveryCharge into _deliveryChargeState, then through
 * updateDeliveryCharges and updateDeliveryChargeText, with FeatureFlags.isRemoteFeature01 choosing
 * the fields and the comparison used. The geocode and delivery jobs are kept so that cancelJobs
 * can stop them, and the card helpers read the shared GameState object.
 */
package net.fendevik.googlemaps.presentation

import android.location.Location
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import net.fendevik.BuildConfig
import net.fendevik.address.data.remote.model.response.Address
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.application.AppConfigStrings
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.core.util.LocaleUtil
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.extensions.formatCurrencyPrice
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.googlemaps.data.requests.SplRequest
import net.fendevik.googlemaps.domain.models.MapsRestaurantOrderInfo
import net.fendevik.googlemaps.domain.usecases.GetDeliveryChargeUseCase
import net.fendevik.googlemaps.domain.usecases.GetFendevikConfigUseCase
import net.fendevik.googlemaps.domain.usecases.GetSplShortAddressUseCase
import net.fendevik.googlemaps.domain.usecases.ReverseGeocoder
import net.fendevik.googlemaps.presentation.states.DeliveryChargeState
import net.fendevik.googlemaps.presentation.states.SplState
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.model.UserCard

class BaseMapsViewModel(
    private val getSplShortAddressUseCase: GetSplShortAddressUseCase,
    private val getDeliveryChargeUseCase: GetDeliveryChargeUseCase,
    private val getCurrentLocationUseCase: GetCurrentLatLngUseCase,
    private val getAddressFromGeocoderUseCase: ReverseGeocoder,
    private val getFendevikConfigUseCase: GetFendevikConfigUseCase,
    private val currencyPrice: CurrencyFormatter,
    private val session: SessionV2,
    private val localeUtil: LocaleUtil,
    private val dispatchers: DefaultDispatchers
) : ViewModel() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, because
     * lateinit has no default value.
     */
    lateinit var mApiEndpoint: AppConfigStrings
    /**
     * These keep the last values taken from a response; a later response that lacks a field leaves
     * the old value in place.
     */
    private var deliveryCharge = 0.0
    private var surcharge = 0.0

    /**
     * Only the most recent job of each kind is kept, so cancelJobs can reach just the latest
     * lookup and the latest charge request.
     */
    private var geoCodeJob: Job? = null
    private var deliveryChargeJob: Job? = null

    private val _splApiState = mutableStateOf(SplState())
    val splApiState: State<SplState> = _splApiState

    private val _error = mutableStateOf<String?>(null)
    val error: State<String?> = _error

    private val _addressState = mutableStateOf(AddressState())
    val addressState: State<AddressState> = _addressState

    /**
     * Public and mutable: setAddressStateFromAddress, setSelectedAddress and the startup lookup
     * all write it, and the last write wins.
     */
    val selectedAddressState = mutableStateOf(AddressState())

    private val _latLngState = mutableStateOf<BaseLatLng?>(null)
    val latLngState: State<BaseLatLng?> = _latLngState

    private val _deliveryChargeState = mutableStateOf(DeliveryChargeState())
    private val deliveryChargeState: State<DeliveryChargeState> = _deliveryChargeState
    /**
     * private set only protects the reference; callers can still change doubleValue on the state
     * object. It starts at 0.0, so with the flag on any positive charge passes the check.
     */
    var deliveryChargeThreshold = mutableDoubleStateOf(0.0)
        private set

    var isLoading = mutableStateOf(false)
        private set
    val isRestaurant = mutableStateOf(false)
    val isOrderBlocked = mutableStateOf(false)

    val deliveryChargeText = mutableStateOf("0")

    /**
     * Holds the card last passed to selectCard; until then it is the value built here.
     */
    private val _selectedCard = mutableStateOf(UserCard("", "", "", "", "", null, ""))
    val selectedCard: State<UserCard> = _selectedCard

    init {
        loadLatLng()
    }

    /**
     * Each coordinate comes from its own getCurrentLatLng call, and both calls run before the
     * state is set once with the pair.
     */
    private fun loadLatLng() {
        viewModelScope.launch {
            _latLngState.value = BaseLatLng(
                getCurrentLocationUseCase.getCurrentLatLng().latitude,
                getCurrentLocationUseCase.getCurrentLatLng().longitude,
            )
        // Runs once the lookup has finished, and only when a location was set
        }.invokeOnCompletion { if (_latLngState.value != null) onLatLngError() }
    }

    /**
     * Uses !! on _latLngState, which is only safe here because loadLatLng calls this only after it
     * has checked that the value is non-null.
     */
    private fun onLatLngError() {
        viewModelScope.launch {
            selectedAddressState.value =
                getAddressFromGeocoderUseCase.reverseGeocode(
                    _latLngState.value!!.latitude,
                    _latLngState.value!!.longitude
                )
        }
    }

    /**
     * A null info makes both comparisons false, so the result is false. Example:
     * isOfferNotApplied=false and isOfferExisted=false gives true through the second test.
     */
    private fun isOfferUnavailable(mapsRestaurantOrderInfo: MapsRestaurantOrderInfo?): Boolean =
        mapsRestaurantOrderInfo?.isOfferNotApplied == true ||
                mapsRestaurantOrderInfo?.isOfferExisted == false


    /**
     * Copies numbers from the stored response into deliveryCharge and surcharge. With the flag on,
     * only data is used; with it off, originalDelivery is used and data only gates the work. It
     * must run after _deliveryChargeState is assigned, because it reads that state.
     */
    private fun updateDeliveryCharges() {
        when (FeatureFlags.isRemoteFeature01) {

            true -> {
                if (deliveryChargeState.value.deliveryChargeResponse?.data == null)
                    deliveryChargeText.value = ""
                else if (deliveryChargeState.value.deliveryChargeResponse?.data != null) {
                    deliveryCharge =
                        deliveryChargeState.value.deliveryChargeResponse!!.data
                }
            }

            else -> {
                if (deliveryChargeState.value.deliveryChargeResponse?.data == null)
                    deliveryChargeText.value = ""
                else {

                    if (deliveryChargeState.value.deliveryChargeResponse?.originalDelivery != null)
                        deliveryCharge =
                            deliveryChargeState.value.deliveryChargeResponse!!.originalDelivery
                    // When primeDelivery and discountDelivery are both present, the discount is
                    // written second and overwrites the surcharge. Neither value feeds the text
                    // below.
                    if (deliveryChargeState.value.deliveryChargeResponse?.primeDelivery != null)
                        surcharge =
                            deliveryChargeState.value.deliveryChargeResponse!!.primeDelivery
                    if (deliveryChargeState.value.deliveryChargeResponse?.discountDelivery != null)
                        surcharge =
                            deliveryChargeState.value.deliveryChargeResponse!!.discountDelivery

                }
            }
        }
        // This runs only when the data was present, so the "" set above is kept otherwise.
        if (deliveryChargeState.value.deliveryChargeResponse?.data != null)
            updateDeliveryChargeText()
    }


    /**
     * Returns "0" unless the charge is above the active limit. Example, flag on: a charge of 12.5
     * against a threshold of 0.0 gives the formatted price, and 0.0 gives "0".
     */
    private fun updateDeliveryChargeText() {
        // Clears the text if the stored response or its currency is null.
        val currency = _deliveryChargeState.value.deliveryChargeResponse?.currency
            ?: run { deliveryChargeText.value = ""; return }
        when (FeatureFlags.isRemoteFeature01) {

            true ->
                deliveryChargeText.value = formatDeliveryCharge(
                    (deliveryCharge > deliveryChargeThreshold.doubleValue), deliveryCharge, currency
                )

            else -> {
                // With the flag off, the limit is AppConfig.taxRate rather than
                // deliveryChargeThreshold.
                deliveryChargeText.value = formatDeliveryCharge(
                    (deliveryCharge > AppConfig.taxRate),
                    deliveryCharge,
                    currency
                )
            }
        }
    }


    private fun formatDeliveryCharge(
        checkDeliveryCharges: Boolean, currentDeliveryCharges: Double, currency: String
    ): String {
        return if (checkDeliveryCharges) {
            formatCurrencyPrice(currencyPrice, currentDeliveryCharges, currency)
        } else {
            "0"
        }
    }

    /**
     * Collects the config flow only for its side effects and throws the values away. join makes
     * the caller wait until the IO job ends; cancelling the caller stops the wait but not the job,
     * which belongs to viewModelScope.
     */
    suspend fun fetchFendevikConfigForLocation(latLng: BaseLatLng) {
        viewModelScope.launch(Dispatchers.IO) {
            getFendevikConfigUseCase.getFendevikConfig(
                lat = latLng.latitude,
                lon = latLng.longitude,
            ).collect()
        }.join()
    }

    /**
     * Returns the launched Job so that the caller can wait for it or cancel it. The result only
     * ever reaches the UI through splApiState.
     */
    fun fetchLocationBySplCode(shortAddress: String): Job =
        viewModelScope.launch(Dispatchers.IO) {

            val request = SplRequest(
                userId = session.getUserId(),
                userMobileNumber = session.getUsername(),
                shortAddress = shortAddress
            )
            // Non-production flavors use a separate key
            val secretKey =
                if (!BuildConfig.FLAVOR.contains("prod")) "<SPL_SECRET_KEY_STAGING>"
                else "<SPL_SECRET_KEY_PROD>"

            getSplShortAddressUseCase.getShortAddress(
                code = secretKey, language = localeUtil.getLanguageCode(), splRequest = request
            ).collect { splState ->
                when (splState) {
                    is Outcome.Success -> {

                        val latitude =
                            splState.data.data.latitude
                        val longitude =
                            splState.data.data.longitude
                        // A success that is not Ok, or that has a blank coordinate, leaves
                        // splApiState unchanged, so any earlier location or error stays visible.
                        if (splState.data.Ok && !latitude.isNullOrEmpty() && !longitude.isNullOrEmpty()) {
                            _splApiState.value =
                                SplState(
                                    splLocation = BaseLatLng(
                                        latitude.toDouble(), longitude.toDouble()
                                    )
                                )
                        }
                    }

                    is Outcome.Failure -> {
                        _splApiState.value =
                            SplState(
                                error = splState.error.message
                            )
                    }

                    is Outcome.Empty -> {
                        // Replaces the whole state, so an earlier location or error is dropped.
                        _splApiState.value = SplState(isLoading = false)
                    }
                }
            }
        }

    /**
     * indexOfFirst returns -1 when no card has that key, and getOrNull(-1) turns that into null.
     * The result is therefore null both for an empty list and when nothing matches.
     */
    fun getDefaultCard(): UserCard? {
        if (GameState.cards.isEmpty()) {
            return null
        } else {
            return GameState.cards.getOrNull(GameState.cards.indexOfFirst { it.key == "8" })
        }
    }

    fun getCardCount(): Int {
        return GameState.cardCount
    }

    /**
     * True only when at least one card with that key still has a null foundDateTime and
     * GameState.active is set.
     */
    fun hasUnlinkedDefaultCard(): Boolean {
        if (GameState.cards.isEmpty()) {
            return false
        } else {
            val count = GameState.cards
                .count { it.key == "8" && it.foundDateTime == null }
            return count > 0 && GameState.active
        }
    }

    fun isNewFeatureEnabled(): Boolean {
        return FeatureFlags.isRemoteFeature63
    }

    /**
     * Starts two independent IO lookups for the same point: a reverse geocode into addressState,
     * and an SPL lookup by coordinates into splApiState. Either can finish first.
     */
    fun setTargetLocation(target: BaseLatLng) {
        fetchAddress(target.latitude, target.longitude)
        fetchAddressByGeoCode(target = target)
    }

    private fun fetchAddress(latitude: Double, longitude: Double) {
        viewModelScope.launch(Dispatchers.IO) {
            _addressState.value = getAddressFromGeocoderUseCase.reverseGeocode(latitude, longitude)
        }
    }

    /**
     * Unlike fetchLocationBySplCode, this sends the coordinates instead of a short address and
     * stores the whole response as splResponse, without checking Ok.
     */
    private fun fetchAddressByGeoCode(target: BaseLatLng) {

        geoCodeJob = viewModelScope.launch(Dispatchers.IO) {
            val request = SplRequest(
                userId = session.getUserId(),
                userMobileNumber = session.getUsername(),
                language = localeUtil.getLanguageCode(),
                lat = target.latitude,
                long = target.longitude
            )

            // Non-production flavors use a separate key
            val secretKey =
                if (!BuildConfig.FLAVOR.contains("prod")) "<SPL_SECRET_KEY_STAGING>"
                else "<SPL_SECRET_KEY_PROD>"

            getSplShortAddressUseCase.getShortAddress(
                code = secretKey, language = localeUtil.getLanguageCode(), splRequest = request
            ).collect { splState ->
                when (splState) {
                    is Outcome.Success -> {
                        _splApiState.value =
                            SplState(splResponse = splState.data)
                    }

                    is Outcome.Failure -> {
                        _splApiState.value =
                            SplState(
                                error = splState.error.message
                            )
                    }

                    is Outcome.Empty -> {
                        _splApiState.value = SplState(isLoading = false)
                    }
                }
            }
        }
    }

    /**
     * The launched geocode finishes later and writes addressState, while selectedAddressState is
     * filled right away from the address fields and does not wait for it. latitude and longitude
     * must be non-null, or the !! throws.
     */
    fun setAddressStateFromAddress(address: Address) {
        viewModelScope.launch(Dispatchers.Main) {
            _addressState.value = getAddressFromGeocoderUseCase.reverseGeocode(
                address.latitude!!.toDouble(),
                address.longitude!!.toDouble()
            )
        }
        selectedAddressState.value = AddressState(
            latLng = BaseLatLng(address.latitude!!.toDouble(), address.longitude!!.toDouble()),
            fullAddressDetails = address.address ?: "",
            cityName = address.city ?: "",
            title = address.name ?: "",
            hasTitle = !address.name.isNullOrEmpty(),
            addressId = address.addressId ?: ""
        )
    }

    /**
     * Geocodes the same point twice, once for each state, one after the other. join makes the
     * caller wait until both states are written.
     */
    suspend fun setSelectedAddress(latitude: Double, longitude: Double) {

        viewModelScope.launch(Dispatchers.IO) {
            selectedAddressState.value =
                getAddressFromGeocoderUseCase.reverseGeocode(
                    latitude, longitude
                )
            _addressState.value =
                getAddressFromGeocoderUseCase.reverseGeocode(
                    latitude, longitude
                )
        }.join()
    }

    /**
     * A null card leaves the selection as it was, but onSuccess still runs, because
     * invokeOnCompletion fires however the job ends, even if it is cancelled.
     */
    fun selectCard(card: UserCard?, onSuccess: () -> Unit) {
        viewModelScope.launch {
            if (card != null) {
                _selectedCard.value = card
            }
        }.invokeOnCompletion { onSuccess() }
    }

    /**
     * Jobs that have already finished are left alone. The references are not cleared, so a later
     * call just checks isActive again.
     */
    fun cancelJobs() {
        _error.value = null
        geoCodeJob?.let { if (it.isActive) it.cancel() }
        deliveryChargeJob?.let { if (it.isActive) it.cancel() }
    }

    /**
     * Counts only letters and digits and ignores other characters. Example: "ABCD1234" passes,
     * "ABC12345" fails with three letters, and "AB-CD 1234" passes.
     */
    fun isValidShortAddress(s: String) =
        s.count { it.isDigit() } == 4 && s.count { it.isLetter() } == 4


    fun distanceBetween(
        firstLat: Double,
        firstLon: Double,
        secondLat: Double,
        secondLon: Double,
    ): Float {
        // Location.distanceTo returns meters along the WGS84 ellipsoid.
        return Location("").apply {
            latitude = firstLat
            longitude = firstLon
        }.distanceTo(Location("").apply {
            latitude = secondLat
            longitude = secondLon
        })
    }

    /**
     * Returns null when either input is null. Otherwise it is true only if the flag is on, the
     * distance is greater than maxDistance and the offer is not unavailable. A missing lat, lon or
     * maxDistance counts as 0.0. Example: a distance of 7.2 against a maxDistance of 5.0 gives
     * true when the flag is on.
     */
    fun isWithinDeliveryRange(
        mapsRestaurantOrderInfo: MapsRestaurantOrderInfo?,
        location: BaseLatLng?,

        ): Boolean? {
        return if (
            mapsRestaurantOrderInfo != null && location != null

        ) {
            val restaurantLocation = BaseLatLng(mapsRestaurantOrderInfo.lat ?: 0.0,
                mapsRestaurantOrderInfo.lon ?: 0.0)
            val distance =
                LocationServiceImpl.distanceKm(location, restaurantLocation)
            val maxDistance = mapsRestaurantOrderInfo.maxDistance ?: 0.0

            FeatureFlags.isRemoteFeature01 &&
                    distance > maxDistance &&
                    !isOfferUnavailable(mapsRestaurantOrderInfo)
        } else null
    }

    /**
     * Changes the flag on the current AddressState object in place instead of assigning a new
     * state value.
     */
    fun resetAddressUpdated() {
        addressState.value.isUpdated = false
    }

    /**
     * Runs on the injected IO dispatcher rather than Dispatchers.IO. Each call replaces
     * deliveryChargeJob without cancelling the one before it.
     */
    fun fetchDeliveryCharge(
        branchId: Int?,
        targetLatLng: BaseLatLng,
        subTotal: Double
    ) {
        deliveryChargeJob = viewModelScope.launch(dispatchers.io) {
            getDeliveryChargeUseCase.getDeliveryCharge(
                branchId,
                targetLatLng.latitude,
                targetLatLng.longitude,
                subTotal
            ).collect { deliveryChargeState ->
                when (deliveryChargeState) {

                    is Outcome.Empty -> {
                        _deliveryChargeState.value = DeliveryChargeState(isLoading = false)
                    }

                    is Outcome.Failure -> {
                        // A 400 clears the shown charge; other failures keep the previous text and
                        // only record the error.
                        if (deliveryChargeState.error.statusCode == 400)
                            deliveryChargeText.value = ""

                        _deliveryChargeState.value = DeliveryChargeState(
                            error = deliveryChargeState.error.message,
                        )
                    }

                    is Outcome.Success -> {
                        // The state is assigned before updateDeliveryCharges runs, because that
                        // method reads the response from this state rather than taking it as an
                        // argument.
                        _deliveryChargeState.value = DeliveryChargeState(
                            deliveryChargeResponse = deliveryChargeState.data
                        )
                        updateDeliveryCharges()
                    }
                }
            }
        }
    }
}
