/*
 * Backs a web-view screen. It reads card data and the active flag from the shared GameState
 * object, holds the selected card in Compose state, and logs opened links through
 * ExternalLinkUseCase.
 */
package net.fendevik.core.baseviewmodels

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fendevik.core.baseusecases.ExternalLinkUseCase
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.model.UserCard

class WebViewViewModel(
    private val logWebViewOpenedUseCase: ExternalLinkUseCase
) : ViewModel() {
    private val _selectedCardState = mutableStateOf(UserCard("", "", "", "", "", null, ""))
    val selectedCardState: State<UserCard> = _selectedCardState

    fun getNumberOfCards(): Int = GameState.cardCount


    fun findUnselectedCard(): UserCard? {
        val cards = GameState.cards
        for ((index, card) in cards.withIndex()) {
            // Returns the first card whose key is "4", whether or not it has been found, or null
            // if there is none.
            if (card.key == "4") return cards.getOrNull(index)
        }
        return null
    }

    /**
     * True only when the game is active and at least one card with key "4" has no foundDateTime.
     */
    fun hasCardWithoutValue(): Boolean =
        GameState.cards.filter { it.key == "4" && it.foundDateTime == null }.isNotEmpty() && GameState.active

    fun logWebViewOpened(url: String) {
        viewModelScope.launch { logWebViewOpenedUseCase.logExternalLinkOpened(url) }
    }

    fun setSelectedCard(
        card: UserCard?,
        onSuccess: () -> Unit,
    ) {
        viewModelScope.launch {
            card?.let { selectedCard ->
                _selectedCardState.value = selectedCard
            }
        }.invokeOnCompletion {
            // Runs once the launched job completes or is cancelled, even when card is null and the
            // state is unchanged.
            onSuccess()
        }
    }
}
