package net.fendevik.trackdriver.presentation.viewmodels

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.orderdetail.domain.usecase.GetOrderDetailsUseCase
import net.fendevik.trackdriver.domain.model.ContactModel
import net.fendevik.trackdriver.domain.usecase.ChangeContactUseCase

/**
 * ViewModel for selecting and managing contacts related to card holders.
 * Handles contact retrieval, filtering, and selection of card holders.
 *
 * @param changeContactUseCase Use case for changing contacts
 * @param getOrderDetailsUseCase Use case for fetching order details
 */
class SelectedContactViewModel(
    changeContactUseCase: ChangeContactUseCase,
    getOrderDetailsUseCase: GetOrderDetailsUseCase
) : TrackBaseViewModel(
    changeContactUseCase,
    getOrderDetailsUseCase
) {

    private val contacts = mutableStateListOf<ContactModel>()

    /**
     * Placeholder card with empty fields until a real card is selected.
     */
    private val selectedCardState = mutableStateOf(
        UserCard("", "", "", "", "", null, "")
    )

    private val selectedCard: State<UserCard> = selectedCardState

    /**
     * Filters contacts based on a search query.
     * @param query Search term to filter contacts by name
     * @param contacts List of contacts to filter
     * @return Filtered list of contacts matching the query
     */
    fun filterContacts(query: String, contacts: List<ContactModel>): List<ContactModel> {
        // With an empty query the given list is returned unfiltered, falling back to the stored
        // contacts when that list is also empty.
        return if (query.isEmpty()) {
            contacts.ifEmpty { this.contacts }
        } else {
            // Case-insensitive substring match on the name. Every contact must have a non-null
            // name here, or the `!!` throws.
            contacts.filter { it.name!!.lowercase().contains(query.lowercase()) }
        }
    }

    /**
     * Gets the complete list of available contacts.
     * @return List of all contacts
     */
    fun getContacts(): List<ContactModel> {
        // Returns the stored list itself rather than a copy, so later additions show up through
        // this reference.
        return contacts
    }

    /**
     * Finds the first card with the special key "7".
     * @return First card with key "7" or null if none found
     */
    fun findFirstNonSevenCard(): UserCard? {
        // indexOfFirst gives -1 when no card has key "7", and getOrNull(-1) then yields null.
        val cards = GameState.cards
        return cards.getOrNull(GameState.cards.indexOfFirst { it.key == "7" })
    }

    /**
     * Gets the currently selected card.
     * @return Reference to selected card state
     */
    fun getSelectedCard(): State<UserCard> {
        return selectedCard
    }

    /**
     * Gets the card count.
     * @return Card count from GameState
     */
    fun getCardCount(): Int {
        return GameState.cardCount
    }

    /**
     * Checks if there are any special cards (key "7") that haven't been found while GameState is active.
     * @return True if there are unfound special cards and GameState is active
     */
    fun hasActiveSevenCards(): Boolean {
        val cards = GameState.cards
        // Only "7" cards without a found time count, and the result is false whenever GameState is
        // inactive.
        val count = cards.count { it.key == "7" && it.foundDateTime == null }
        return count > 0 && GameState.active
    }

    /**
     * Adds new contacts to the collection.
     * @param contacts List of contacts to add
     */
    fun addContacts(contacts: List<ContactModel>) {
        // Appends without removing duplicates, so the same contact added twice appears twice.
        this.contacts.addAll(contacts)
    }

    /**
     * Sets the currently selected card and triggers success callback.
     * @param card Card to select
     * @param onSuccess Callback to execute after card selection completes
     */
    fun setSelectedCard(card: UserCard?, onSuccess: () -> Unit) {
        // onSuccess runs when the job completes, even if it is cancelled or the card is null and
        // nothing was selected.
        viewModelScope.launch {
            card?.let {
                selectedCardState.value = card
            }
        }.invokeOnCompletion { onSuccess() }
    }
}
