/*
 * Holds the explore screen's Compose UI state. It loads explore sections through a use case and
 * turns each Outcome into a fresh ExploreSectionState, tracks the in-app navigation destination
 * and a selected national-day card, and passes click events to optional analytics objects. The
 * session getters read live values from SessionV2, while loggedInState keeps the login status from
 * construction so hasSessionChanged can spot a login or logout since then. The national-day
 * helpers read GameState directly rather than any view-model state.
 */
package net.fendevik.explore.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.explore.domain.model.InAppNavigationScreen
import net.fendevik.explore.domain.usecase.GetExploreSectionsUseCase
import net.fendevik.explore.domain.usecase.analytics.SectionAnalytics
import net.fendevik.explore.presentation.state.ExploreSectionState
import net.fendevik.googlemaps.domain.usecases.GetFendevikConfigUseCase
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.address.domin.usecase.SaveCurrentLatLngUseCase
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.restaurants.domain.model.HomeRestaurant
import net.fendevik.restaurants.domain.usecase.analytics.RestaurantClickedAnalytics
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ExploreViewModel(
    private val getExploreSectionsUseCase: GetExploreSectionsUseCase,
    private val logExploreSectionClickedUseCase: SectionAnalytics?,
    private val logRestaurantClickedEvent: RestaurantClickedAnalytics?,
    private val session: SessionV2,
    private val getFendevikConfigUseCase: GetFendevikConfigUseCase,
    private val storeCurrentLocationUseCase: SaveCurrentLatLngUseCase
) : ViewModel(), KoinComponent {

    private val _exploreState = mutableStateOf(ExploreSectionState())
    val exploreState: State<ExploreSectionState> = _exploreState

    val sessionToken: String
        get() = session.getJwtTokenString()

    val isLoggedIn: Boolean
        get() = session.hasUser()

    /**
     * Set once when the view model is built and never updated here, so hasSessionChanged stays
     * true after any login change until a new view model is created.
     */
    private val loggedInState =
        mutableStateOf(isLoggedIn)

    private val _selectedDestination =
        mutableStateOf<InAppNavigationScreen>(InAppNavigationScreen.CartScreen)
    val destinationState: State<InAppNavigationScreen> = _selectedDestination

    /**
     * Placeholder card until selectCard is given a non-null card.
     */
    private val _selectedCard = mutableStateOf(
        UserCard("", "", "", "", "", null, "")
    )
    val selectedCardState: State<UserCard> = _selectedCard
    val isSubmitting = mutableStateOf(false)

    /**
     * Resolved from Koin through KoinComponent on first access, not passed in through the
     * constructor.
     */
    val currencyFormatter: CurrencyFormatter by inject()

    fun getNationalDayCount() = GameState.cardCount

    fun getDefaultCard(): UserCard? {
        val cards = GameState.cards
        // When no card has the key, indexOfFirst gives -1 and getOrNull(-1) gives null, so the
        // method returns null instead of throwing.
        val index = cards.indexOfFirst { it.key == CARD_KEY_AD_DISCOUNT }
        return cards.getOrNull(index)
    }

    fun isNationalDayActive(): Boolean {
        // True only when at least one discount-key card has no foundDateTime and GameState.active
        // is set; for example, two such cards with one found and one not gives a count of 1, which
        // is greater than 0.
        return GameState.cards
            .filter { it.key == CARD_KEY_AD_DISCOUNT }
            .count { it.foundDateTime == null } > 0
                &&
                GameState.active
    }

    fun hasSessionChanged(): Boolean {
        return isLoggedIn != loggedInState.value
    }

    fun addLatLng(latLng: BaseLatLng) {
        viewModelScope.launch {
            // collect() with no action runs the config flow to completion before the location is
            // saved; an exception from the flow ends the coroutine and skips the save.
            getFendevikConfigUseCase.getFendevikConfig(latLng.latitude, latLng.longitude).collect()
            storeCurrentLocationUseCase.saveCurrentLatLng(latLng)
        }
    }

    /**
     * Resets the destination to its initial state.
     */
    fun resetDestination() {
        _selectedDestination.value = InAppNavigationScreen.CartScreen
    }

    fun loadExploreSections() {
        viewModelScope.launch {
            // Each emission replaces the whole state: Empty shows loading with no sections,
            // Success clears any earlier error, and Failure clears earlier sections.
            getExploreSectionsUseCase.getExploreSections().collect { value ->
                when (value) {

                    is Outcome.Empty -> {
                        _exploreState.value = ExploreSectionState(isLoading = true)
                    }
                    is Outcome.Success -> {
                        _exploreState.value =
                            ExploreSectionState(
                                sections = value.data
                            )
                    }

                    is Outcome.Failure -> {
                        handleResult(
                            value.error,
                            onDomainError = { subErrorTypes ->
                                _exploreState.value = ExploreSectionState(
                                    error = subErrorTypes[DomainError.NotFound]
                                )
                            },
                            onHttpError = { error ->
                                _exploreState.value = ExploreSectionState(error = error)
                            })
                    }
                }
            }
        }
    }

    fun logSectionClick(
        sectionName: String,
        sectionId: Int,
        subSectionId: Int? = null,
        restaurantId: Int? = null
    ){
        // When no analytics object was injected, the call is skipped and nothing is logged.
        logExploreSectionClickedUseCase?.logSectionClicked(sectionName, sectionId, subSectionId, restaurantId)
    }

    /**
     * Returns the tracker's result, or null when no tracker was injected.
     */
    fun onRestaurantClick(restaurant: HomeRestaurant,rowNumber: Int, totalNumberOfRestaurant: Int) =
        logRestaurantClickedEvent?.trackRestaurantClicked(restaurant,rowNumber, totalNumberOfRestaurant)

    fun setDestination(destination: InAppNavigationScreen) {
        _selectedDestination.value = destination
    }

    fun selectCard(
        card: UserCard?,
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            if (card != null) {
                _selectedCard.value = card
            }
        }.invokeOnCompletion {
            onSuccess()
        }
    }
    companion object {
        /**
         * Compared with each card's key to find the discount card used by getDefaultCard and
         * isNationalDayActive.
         */
        const val CARD_KEY_AD_DISCOUNT = "11"
    }
}
