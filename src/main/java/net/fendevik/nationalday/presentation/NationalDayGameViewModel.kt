/*
 * Holds the game screen's Compose state and starts the use-case flows that fill it. Construction
 * launches the eligibility check at once, and startGame launches the start flow. Each flow is
 * collected on the io dispatcher by a collector that writes results back into the internal mutable
 * states. The public State properties are read-only views of those same objects, so UI readers see
 * every collector write. Card list and count come straight from the shared GameState object, not
 * from this view model's state.
 */
package net.fendevik.nationalday.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.usecase.GetGameCardsUseCase
import net.fendevik.nationalday.domain.usecase.IsUserEligibleToGameUseCase
import net.fendevik.nationalday.domain.usecase.StartGameUseCase
import net.fendevik.nationalday.presentation.states.IsUserEligibleToGameState
import net.fendevik.nationalday.presentation.states.StartGameState
import net.fendevik.nationalday.presentation.states.UserCardsState

class NationalDayGameViewModel(
    private val currencyPrice: CurrencyFormatter,
    private val getGameCardsUseCase: GetGameCardsUseCase,
    private val isUserEligibleToGameUseCase: IsUserEligibleToGameUseCase,
    private val startGameUseCase: StartGameUseCase,
    private val defaultDispatchers: DefaultDispatchers
) : ViewModel(){

    private val gameCardsState: MutableState<UserCardsState> = mutableStateOf(UserCardsState())
    val userCards : State<UserCardsState> = gameCardsState

    /**
     * This is internal so EligibilityCollector in the same module can assign it; the UI reads
     * eligibilityState instead.
     */
    internal val eligibilityMutableState = mutableStateOf(IsUserEligibleToGameState())
    val eligibilityState : State<IsUserEligibleToGameState> = eligibilityMutableState

    internal val startGameMutableState = mutableStateOf(StartGameState())
    val startGameState : State<StartGameState> = startGameMutableState

    init {
        checkIfUserEligibleToGame()
    }

    private fun checkIfUserEligibleToGame(){
        viewModelScope.launch(defaultDispatchers.io) {
            isUserEligibleToGameUseCase().collect(EligibilityCollector(this@NationalDayGameViewModel))
        }
    }

    fun getGameCards() {
        viewModelScope.launch(defaultDispatchers.io){
            // The flow is collected without using the emitted cards
            getGameCardsUseCase().collect()
        }
    }

    fun getCardList() = GameState.cards

    fun getCardCount() = GameState.cardCount


    /**
     * Each call starts a new collection with its own collector, and all of them write the same
     * startGameMutableState, so overlapping calls leave whichever write came last.
     */
    fun startGame(){
        viewModelScope.launch(defaultDispatchers.io){
            startGameUseCase().collect(StartGameCollector(this@NationalDayGameViewModel))
        }
    }

}
