/*
 * Keeps the current game's cards, rewards and times in one process-wide object. update fills it
 * from a UserCardsResponse, and reset sets everything back to empty, zero and false.
 */
package net.fendevik.nationalday.domain.model

object GameState {
    private var _cards: List<UserCard> = emptyList()
    val cards: List<UserCard> get() = _cards

    private var _availableRewards: List<AvailableReward> = emptyList()
    val availableRewards: List<AvailableReward> get() = _availableRewards

    private var startDateTime: Long = 0L

    private var _endDateTime: Long = 0L
    val endDateTime: Long get() = _endDateTime

    private var _cardCount: Int = 0
    val cardCount: Int get() = _cardCount

    /**
     * Set from outside this object. update leaves it unchanged, and only reset clears it to false.
     */
    var active: Boolean = false

    fun reset() {
        _cards = emptyList()
        _availableRewards = emptyList()
        startDateTime = 0L
        _endDateTime = 0L
        _cardCount = 0
        active = false
    }

    fun update(response: UserCardsResponse) {
        _cards = response.cards
        _availableRewards = response.availableRewards
        startDateTime = response.startDateTime
        _endDateTime = response.endDateTime
        // Counts only found cards, so five cards with two foundDateTime values set give a
        // cardCount of 2.
        _cardCount = _cards.count { it.foundDateTime != null }
    }
}
