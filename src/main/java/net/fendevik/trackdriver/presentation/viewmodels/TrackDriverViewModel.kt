/*
 * Drives a driver-tracking screen through Compose state objects that the UI reads. Each public
 * loader launches a coroutine in viewModelScope and collects a use case flow through a private
 * FlowCollector. That collector forwards every Outcome to a matching handle method, which replaces
 * the whole state object with a new one. Driver location is polled every 5 seconds until the job
 * is cancelled, and a position is published only after a move of at least a metre. Editing the
 * contact flows through updateContactNumber, isValidNumber and isSameNumber, then changeContact,
 * which suspends until its request flow has finished.
 */
package net.fendevik.trackdriver.presentation.viewmodels

import android.location.Location
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.core.util.PhoneNumberHelper
import net.fendevik.trackdriver.data.model.response.DriverLocationResponse
import net.fendevik.trackdriver.domain.model.ChangeContactStatus
import net.fendevik.trackdriver.domain.model.DriverDetails
import net.fendevik.trackdriver.domain.model.OrderContact
import net.fendevik.trackdriver.domain.model.TrackDriverOrderDetails
import net.fendevik.trackdriver.domain.usecase.ChangeContactUseCase
import net.fendevik.trackdriver.domain.usecase.GetDriverDetailsUseCase
import net.fendevik.trackdriver.domain.usecase.GetDriverLocationUseCase
import net.fendevik.trackdriver.domain.usecase.GetOrderContactUseCase
import net.fendevik.trackdriver.domain.usecase.GetTrackDriverOrderDetailsUseCase
import net.fendevik.trackdriver.presentation.DriverLocationState
import net.fendevik.trackdriver.presentation.TrackDriverOrderDetailsState
import net.fendevik.trackdriver.presentation.states.ChangeContactState
import net.fendevik.trackdriver.presentation.states.DriverDetailsState
import net.fendevik.trackdriver.presentation.states.OrderContactState

/**
 * Each mutable state below is exposed read-only as State; only the handle methods and
 * updateContactNumber write to them.
 */
class  TrackDriverViewModel(
    private val getDriverLocationUseCase: GetDriverLocationUseCase,
    private val getOrderContactUseCase: GetOrderContactUseCase,
    private val session: SessionV2,
    private val validationUtilsV2: PhoneNumberHelper,
    private val getTrackDriverOrderDetailsUseCase: GetTrackDriverOrderDetailsUseCase,
    private val changeContactUseCase: ChangeContactUseCase,
    private val getDriverDetailsUseCase: GetDriverDetailsUseCase,
    private val defaultDispatchers: DefaultDispatchers
) : ViewModel() {

    /**
     * Holds the job from the latest getDriverLocation call; cancelLocationUpdates acts on this
     * reference alone.
     */
    private var locationJob: Job? = null

    private val orderDetailsState = mutableStateOf(TrackDriverOrderDetailsState())
    val orderDetails: State<TrackDriverOrderDetailsState> = orderDetailsState

    private val orderContactState = mutableStateOf(OrderContactState())
    val orderContact: State<OrderContactState> = orderContactState

    private val changeContactState = mutableStateOf(ChangeContactState())
    val changeContact: State<ChangeContactState> = changeContactState

    /**
     * Starts empty and changes only through updateContactNumber.
     */
    private val contactNumberState = mutableStateOf<String>("")
    val contactNumber: State<String> = contactNumberState

    private val driverLocationState = mutableStateOf(DriverLocationState())
    val driverLocation: State<DriverLocationState> = driverLocationState

    private val driverDetailsState = mutableStateOf(DriverDetailsState())
    val driverDetails: State<DriverDetailsState> = driverDetailsState

    /**
     * Passes each emitted Outcome straight to handleDriverDetailsResult; the collectors below
     * follow the same pattern for their own handler.
     */
    private class DriverDetailsCollector(
        private val viewModel: TrackDriverViewModel
    ) : FlowCollector<Outcome<DriverDetails>> {

        override suspend fun emit(value: Outcome<DriverDetails>) {
            viewModel.handleDriverDetailsResult(value)
        }
    }


    /**
     * Every branch builds a fresh state, so Success clears isLoading and any earlier error, and a
     * Failure whose message is null shows "Unknown Error".
     */
    private fun handleDriverDetailsResult(outcome: Outcome<DriverDetails>) {
        when (outcome) {
            is Outcome.Empty -> {
                driverDetailsState.value = DriverDetailsState(isLoading = true)
            }
            is Outcome.Success -> {
                driverDetailsState.value = DriverDetailsState(
                    driverDetails = outcome.data
                )
            }
            is Outcome.Failure -> {
                driverDetailsState.value = DriverDetailsState(
                    error = outcome.error.message ?: "Unknown Error"
                )
            }
        }
    }



    private class DriverLocationCollector(
        private val viewModel: TrackDriverViewModel
    ) : FlowCollector<Outcome<DriverLocationResponse>> {

        override suspend fun emit(value: Outcome<DriverLocationResponse>) {
            viewModel.handleDriverLocationResult(value)
        }
    }

    private class ChangeContactCollector(
        private val viewModel: TrackDriverViewModel
    ) : FlowCollector<Outcome<ChangeContactStatus>> {

        override suspend fun emit(value: Outcome<ChangeContactStatus>) {
            viewModel.handleChangeContactResult(value)
        }
    }


    private class OrderContactCollector(
        private val viewModel: TrackDriverViewModel
    ) : FlowCollector<Outcome<OrderContact>> {

        override suspend fun emit(value: Outcome<OrderContact>) {
            viewModel.handleOrderContactResult(value)
        }
    }


    private class OrderDetailsCollector(
        private val viewModel: TrackDriverViewModel
    ) : FlowCollector<Outcome<TrackDriverOrderDetails>> {

        override suspend fun emit(value: Outcome<TrackDriverOrderDetails>) {
            viewModel.handleOrderDetailsResult(value)
        }
    }

    /**
     * Works like handleDriverDetailsResult: Empty means loading, and each branch replaces the
     * previous state entirely.
     */
    private fun handleOrderDetailsResult(
        outcome: Outcome<TrackDriverOrderDetails>
    ) {
        when (outcome) {
            is Outcome.Empty -> {
                orderDetailsState.value = TrackDriverOrderDetailsState(isLoading = true)
            }

            is Outcome.Success -> {
                orderDetailsState.value =
                    TrackDriverOrderDetailsState(orderDetailsResponse = outcome.data)
            }

            is Outcome.Failure -> {
                orderDetailsState.value =
                    TrackDriverOrderDetailsState(
                        error = outcome.error.message ?: "Unknown Error"
                    )
            }
        }
    }



    /**
     * Unlike the other handlers, Empty sets isLoading to false here rather than true.
     */
    private fun handleChangeContactResult(
        outcome: Outcome<ChangeContactStatus>
    ) {
        when (outcome) {
            is Outcome.Empty -> {
                changeContactState.value = ChangeContactState(isLoading = false)
            }

            is Outcome.Success -> {
                changeContactState.value = ChangeContactState(changeContact = outcome.data)
            }

            is Outcome.Failure -> {
                // A domain error is turned into an exception and its NotFound entry is cast to
                // ApiError?, so a missing entry leaves error null; an HTTP error is stored as
                // given.
                outcome.error.handleResult(
                    onDomainError = {
                        changeContactState.value = ChangeContactState(
                            error = outcome.error.createException().errors[DomainError.NotFound] as ApiError?
                        )
                    },
                    onHttpError = { error ->
                        changeContactState.value = ChangeContactState(
                            error = error
                        )
                    }
                )
            }
        }
    }

    /**
     * Empty is ignored, so the last published location stays on screen between polls.
     */
    private fun handleDriverLocationResult(
        outcome: Outcome<DriverLocationResponse>
    ) {
        when (outcome) {
            is Outcome.Empty -> {}

            is Outcome.Success -> {
                // Only the first entry is used. An empty locations list (no position reported yet)
                // keeps the current state, and polling goes on.
                val newLocation = outcome.data.locations.firstOrNull() ?: return
                val currentLocation = driverLocationState.value.location

                // With no location held yet, the old position counts as (0.0, 0.0), so the first
                // real fix almost always passes the 1 m check; a driver at lat 25, lon 55 is
                // thousands of kilometres from it.
                val lat1 = currentLocation?.lat ?: 0.0
                val lng1 = currentLocation?.lon ?: 0.0
                val lat2 = newLocation.lat
                val lng2 = newLocation.lon

                // Distance is symmetric, so passing the new point first does not change the
                // result.
                val distance = distanceMeters(lat2,lng2,lat1,lng1)

                // Only publish a new location once the driver has moved at least a metre
                if (distance >= 1) {
                    driverLocationState.value = DriverLocationState(
                        location = newLocation
                    )
                }
            }

            is Outcome.Failure -> {
                // A failure replaces the state and drops the last location, so the next successful
                // poll is again measured from (0.0, 0.0) and published.
                driverLocationState.value = DriverLocationState(
                    error = outcome.error.message
                )
            }
        }
    }

    private fun handleOrderContactResult(
        outcome: Outcome<OrderContact>
    ) {
        when (outcome) {
            is Outcome.Empty -> {
                orderContactState.value = OrderContactState(isLoading = true)
            }

            is Outcome.Success -> {
                orderContactState.value = OrderContactState(orderContact = outcome.data)
            }

            is Outcome.Failure -> {
                // Splits errors the same way as handleChangeContactResult, with NotFound looked up
                // for domain errors.
                outcome.error.handleResult(
                    onDomainError = {
                        orderContactState.value = OrderContactState(
                            error = outcome.error.createException().errors[DomainError.NotFound] as ApiError?
                        )
                    },
                    onHttpError = { error ->
                        orderContactState.value = OrderContactState(
                            error = error
                        )
                    }
                )
            }
        }
    }

    /**
     * Builds two Location objects with an empty provider name only to reuse distanceTo, which
     * returns metres as a Float; the value is widened to Double.
     */
    private fun distanceMeters(
        lat1: Double,
        lon1: Double,
        lat2: Double,
        lon2: Double
    ): Double {
        val startLocation = Location("").apply {
            latitude = lat1
            longitude = lon1
        }

        val endLocation = Location("").apply {
            latitude = lat2
            longitude = lon2
        }

        return startLocation.distanceTo(endLocation).toDouble()
    }


    /**
     * Runs on the main dispatcher; each call starts another collection and does not cancel earlier
     * ones.
     */
    fun getOrderDetails(orderId: String, branchId: String) {
        viewModelScope.launch(defaultDispatchers.main) {
            getTrackDriverOrderDetailsUseCase
                .invoke(orderId, branchId)
                .collect(OrderDetailsCollector(this@TrackDriverViewModel))
        }
    }

    /**
     * Same launch-and-collect pattern as getOrderDetails, for the driver details flow.
     */
    fun getDriverDetails(orderId: String) {
        viewModelScope.launch(defaultDispatchers.main) {
            getDriverDetailsUseCase
                .invoke(orderId)
                .collect(DriverDetailsCollector(this@TrackDriverViewModel))
        }
    }


    /**
     * Each pass collects the location flow to completion before the delay, so the real interval is
     * 5 seconds plus the request time. Cancelling the job ends the loop at the delay or at the
     * next isActive check.
     */
    fun getDriverLocation(orderId: Int) {
        // Poll the driver's location every 5 seconds while the job is active
        locationJob = viewModelScope.launch(defaultDispatchers.io) {
            while (isActive) {
                getDriverLocationUseCase
                    .invoke(orderId)
                    .collect(DriverLocationCollector(this@TrackDriverViewModel))
                delay(5000)
            }
        }
    }


    /**
     * Does nothing if polling was never started.
     */
    fun cancelLocationUpdates() {
        locationJob?.cancel()
    }

    /**
     * Blank input is ignored and the previous number stays. Only ASCII spaces are removed, e.g.
     * "050 123 4567" becomes "0501234567"; tabs and other separators remain.
     */
    fun updateContactNumber(newNumber: String){
        if(newNumber.isNotBlank()){
            contactNumberState.value = newNumber.replace(" ","")
        }

    }

    /**
     * Validation is left entirely to PhoneNumberHelper.isValidMobile.
     */
    fun isValidNumber(newNumber: String): Boolean {
        return validationUtilsV2.isValidMobile(newNumber)
    }

    /**
     * Plain string equality with no normalisation, so "050 123" and "050123" count as different.
     */
    fun isSameNumber(newNumber: String,oldNumber: String): Boolean {
        return newNumber == oldNumber
    }

    /**
     * Launches in viewModelScope on the io dispatcher and joins, so the caller resumes only after
     * the flow completes and changeContact state is set. If the caller is cancelled, join throws
     * but the launched request keeps running in viewModelScope.
     */
    suspend fun changeContact(orderCode: String,phoneNumber: String) {
        viewModelScope.launch(defaultDispatchers.io) {
            changeContactUseCase
                .invoke(orderCode,phoneNumber)
                .collect(ChangeContactCollector(this@TrackDriverViewModel))
        }.join()
    }


    /**
     * Recomputed on every read: it uses the order contact's phone if that is present and
     * non-empty, and otherwise the session username.
     */
    val currentPhone: String
        get() = orderContactState.value.orderContact?.phoneNumber
            ?.takeIf { it.isNotEmpty() }
            ?: session.getUsername()

    /**
     * Collects on the io dispatcher, so orderContact state is written from a background thread.
     */
    fun getOrderContact(orderId: String) {
        viewModelScope.launch(defaultDispatchers.io) {
            getOrderContactUseCase
                .invoke(orderId)
                .collect(OrderContactCollector(this@TrackDriverViewModel))
        }
    }

    /**
     * Reads the global AppConfig flag at call time, so changes to it show on the next call.
     */
    fun isTrackDriverEnabled(): Boolean {
        return AppConfig.isDeliveryEnabled
    }

}
