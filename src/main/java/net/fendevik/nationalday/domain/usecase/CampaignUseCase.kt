package net.fendevik.nationalday.domain.usecase

/**
 * The national-day campaign calls the home screen makes: fetching the user's game cards and
 * revealing one. Both keep GameState in sync.
 */
class CampaignUseCase(
    private val getGameCardsUseCase: GetGameCardsUseCase,
    private val updateGameCardsUseCase: UpdateGameCardsUseCase,
) {
    suspend fun getGameCards() = getGameCardsUseCase()

    suspend fun updateGameCards(cardId: String, cardValue: String) = updateGameCardsUseCase(cardId, cardValue)
}
