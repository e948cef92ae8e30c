/*
 * Holds the wallet summary screen's Compose state: the balance response or error, the selected
 * tab, the transaction list and the selected card. selectTab maps a tab index to a reason filter
 * and calls loadUserBalance. That call cancels any running load and collects the use case's flow
 * with UserBalanceCollector. The collector turns each outcome into a new UserBalanceState and
 * refills the transaction list on success. The card helpers read the shared GameState object. The
 * public properties expose read-only views of the private mutable holders.
 */
package net.fendevik.wallet.walletsummary.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import net.fendevik.application.BackendSetting
import net.fendevik.cart.payment.domain.model.Transaction
import net.fendevik.cart.payment.domain.model.UserWalletResponse
import net.fendevik.cart.payment.domain.usecase.GetUserWalletUseCase
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.wallet.addcredit.domain.usecases.AddCreditOptionClickAnalytics
import net.fendevik.wallet.addcredit.domain.usecases.SendCreditOptionClickAnalytics

class WalletSummaryViewModel(
    private val mGetUserWalletUseCase: GetUserWalletUseCase,
    private val currencyPrice: CurrencyFormatter,
    private val logAddCreditEvent: AddCreditOptionClickAnalytics,
    private val logSendCreditEvent: SendCreditOptionClickAnalytics,
) : ViewModel() {

    private val _balanceState = mutableStateOf(UserBalanceState())
    val balanceState: State<UserBalanceState> = _balanceState

    private val _selectedTabIndex = mutableStateOf(0)
    val selectedTabIndexState: State<Int> = _selectedTabIndex

    /**
     * This list mirrors the transactions of the latest successful response and is rebuilt on every
     * success.
     */
    private val _transactionsList: SnapshotStateList<Transaction> = mutableStateListOf()
    val transactionsList: List<Transaction> = _transactionsList

    /**
     * The selected card starts as a blank card, so that readers never see null before
     * setSelectedCard runs.
     */
    private val _selectedCardState = mutableStateOf(
        UserCard("", "", "", "", "", null, "")
    )
    val selectedCardState: State<UserCard> = _selectedCardState
    fun getCurrency(): String {
        // If the country has no currency code, "SAR" is used instead. A null symbol becomes "".
        return currencyPrice.getCurrencySymbol(
            currencyPrice.getCurrencyCode2(AppConfig.countryCode) ?: "SAR"
        )
            ?: ""
    }


    fun groupTransactionsByDate(transactions: List<Transaction>): Map<String, List<Transaction>> {
        // Each key is the ISO local date (yyyy-MM-dd) of createdAt, so transactions on the same
        // day share a group, and groups keep the order in which they first appear. A createdAt
        // value that is not ISO date-time makes parse throw.
        return transactions.groupBy { transaction ->
            val dateTime = LocalDate.parse(
                transaction.createdAt,
                DateTimeFormatter.ISO_DATE_TIME
            )
            dateTime.toString()
        }
    }

    fun getDefaultCard(): UserCard? {
        val defaultID = GameState.cards.indexOfFirst { it.key == "3" }
        // If no card has key "3", indexOfFirst returns -1 and getOrNull turns that into null.
        return GameState.cards.getOrNull(defaultID)
    }

    fun setSelectedCard(card: UserCard?, onSuccess: () -> Unit) {
        // A null card leaves the current selection unchanged, but onSuccess still runs.
        // invokeOnCompletion also fires if the job is cancelled.
        viewModelScope.launch(
            block = {
                card?.let {
                    _selectedCardState.value = it
                }
            }
        ).invokeOnCompletion {
            onSuccess()
        }
    }

    fun selectTab(index: Int) {
        _selectedTabIndex.value = index
        // Tab 2 uses a different reason filter depending on the feature flag. Any index outside 0
        // to 2, negative ones included, falls into the else branch.
        when (index) {
            0 -> loadUserBalance()
            1 -> loadUserBalance(
                reasonId = "Reason=1&Reason=3&Reason=4"
            )

            2 -> {
                if (FeatureFlags.isRemoteFeature30){
                    loadUserBalance(
                        reasonId = "Reason=11"
                    )
                }else {
                    loadUserBalance(
                        reasonId = "Reason=15&Reason=2&Reason=5&Reason=6&Reason=7&Reason=8&Reason=9&Reason=10&Reason=12&Reason=13&Reason=14&Reason=16"
                    )
                }

            }

            else -> loadUserBalance(
                reasonId = "Reason=15&Reason=2&Reason=5&Reason=6&Reason=7&Reason=8&Reason=9&Reason=10&Reason=12&Reason=13&Reason=14&Reason=16"
            )
        }
    }

    /**
     * balanceJob is the single in-flight balance collection, kept so the next load can cancel it.
     */
    private var balanceJob: Job? = null

    /**
     * Each call cancels the earlier collection before launching a new one. The state reflects
     * the latest call.
     */
    fun loadUserBalance(reasonId: String = "") {
        // Without this cancel, a slower response from an earlier tab could arrive last and
        // overwrite the newer tab's state.
        balanceJob?.cancel()
        balanceJob = viewModelScope.launch(
            block = {
                collectWalletFlow(reasonId)
            })
    }

    private suspend fun collectWalletFlow(reasonId: String) {
        mGetUserWalletUseCase.invoke(resolveBaseUrl(), reasonId)
            .collect(UserBalanceCollector())
    }

    fun shouldShowAddCard(): Boolean {
        // Only key-"3" cards that have not yet been found are counted, and the result is true only
        // while GameState is active.
        val cardsCount = GameState.cards.count { it.key == "3" && it.foundDateTime == null }
        val isEnabled = GameState.active
        return cardsCount > 0 && isEnabled
    }

    fun getNationalDayCount() = GameState.cardCount
    fun logAddCreditClicked() = logAddCreditEvent.trackClick()
    fun logSendCreditClicked() = logSendCreditEvent.trackClick()
    /**
     * This resets the tab index without triggering a reload.
     */
    fun resetSelectedTab() { _selectedTabIndex.value = 0 }

    // Picks the gateway host for the build flavor.
    private fun resolveBaseUrl(): String {
        // The flavor is fixed here, so the "prod" branch is taken. The first contains match wins,
        // so branch order decides cases such as a flavor containing both "prod" and "dev".
        val flavor = "prodGoogle"
        return BackendSetting.url(when {
            flavor.contains("prod") -> "https://portal-gateway.example/"
            flavor.contains("sandbox") -> "https://portal-gateway.staging.example/"
            flavor.contains("qa") -> "https://portal-gateway.qa.example/"
            flavor.contains("stag") -> "https://portal-gateway.staging.example/"
            flavor.contains("dev") -> "https://portal-gateway.dev.example/"
            else -> "https://portal-gateway.dev.example/"
        })
    }

    /**
     * An inner class, so that it can write the view model's private state.
     */
    private inner class UserBalanceCollector : FlowCollector<Outcome<UserWalletResponse>> {
        override suspend fun emit(value: Outcome<UserWalletResponse>) {
            handleBalanceResult(value)
        }

        private fun handleBalanceResult(result: Outcome<UserWalletResponse>) {
            when (result) {
                is Outcome.Success -> {
                    // The whole state is replaced, which clears any earlier error or loading flag.
                    _balanceState.value = UserBalanceState(userWalletResponse = result.data)
                    // The list is cleared before it is refilled, so transactions from the previous
                    // tab do not pile up.
                    _transactionsList.clear()
                    _transactionsList.addAll(result.data.transactions)
                }

                is Outcome.Failure -> handleResult(
                    error = result.error,
                    onDomainError = {
                        _balanceState.value = UserBalanceState(
                            error = result.error.createException().errors[DomainError.NotFound]
                        )
                    },
                    onHttpError = {
                        _balanceState.value = UserBalanceState(error = it)
                    }
                )

                is Outcome.Empty -> {
                    // An Empty outcome is shown as loading, and it drops the previous response and
                    // error.
                    _balanceState.value = UserBalanceState(isLoading = true)
                }
            }
        }
    }
}
