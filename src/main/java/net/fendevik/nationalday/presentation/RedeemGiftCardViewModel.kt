package net.fendevik.nationalday.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fendevik.nationalday.domain.model.AvailableReward
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.usecase.RedeemGiftUseCase
import net.fendevik.nationalday.presentation.states.RedeemGiftState

class RedeemGiftCardViewModel(
    private val redeemGiftUseCase: RedeemGiftUseCase,
) : ViewModel() {

    internal val giftMutableState = mutableStateOf(RedeemGiftState())
    val giftState: State<RedeemGiftState> = giftMutableState


    fun redeemGift(promoCardId: Int) {
        // Runs on viewModelScope's default dispatcher, not an injected io dispatcher.
        viewModelScope.launch {
            redeemGiftUseCase(promoCardId).collect(RedeemGiftCollector(this@RedeemGiftCardViewModel))
        }
    }


    /**
     * Progress 12 picks the reward with exactly 12 places. Progress 6 to 11, or above 12, picks
     * the first reward with at least 6 places and no more places than the progress. Below 6 gives
     * null.
     */
    fun findGiftCardForProgress(progress: Int): AvailableReward? {
        return when {
            progress == 12 -> GameState.availableRewards.find {
                it.numberOfGamePlaces == 12
            }

            progress >= 6 -> GameState.availableRewards.find {
                it.numberOfGamePlaces in 6..progress
            }

            else -> null
        }
    }

}
