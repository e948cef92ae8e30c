package net.fendevik.wallet.sendcredit.presentation

import android.provider.Settings
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fendevik.walletrecharge.data.remote.dto.request.WalletOtpRequest
import kotlinx.coroutines.launch
import net.fendevik.application.AppConfigStrings
import net.fendevik.application.BaseApp
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.LocaleUtil
import net.fendevik.core.util.PhoneNumberHelper
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.wallet.sendcredit.data.request.SendCreditRequest
import net.fendevik.wallet.sendcredit.data.request.WalletTransferRequest
import net.fendevik.wallet.sendcredit.domain.usecase.SendCreditUseCase
import net.fendevik.wallet.sendcredit.domain.usecase.WalletTransferUseCase
import net.fendevik.wallet.sendcredit.presentation.state.SendCreditState
import net.fendevik.wallet.sendcredit.presentation.state.TransferWalletState

class SendCreditViewModel(

    private val sendCreditUseCase: SendCreditUseCase,
    private val session: SessionV2,
    private val localeUtil: LocaleUtil,
    private val validationUtilsV2: PhoneNumberHelper,
    private val currencyPrice: CurrencyFormatter,
    private val walletTransferUseCase: WalletTransferUseCase,
    private val apiEndpoint: AppConfigStrings
) : ViewModel() {

    /**
     * This is a function, so it can read apiUrl even though that property is declared below it.
     */
    fun getApiRootPath() = apiUrl

    /**
     * Returns the session username; getRequestCode passes it as the first WalletOtpRequest
     * argument.
     */
    private fun getToken(): String = session.getUsername()

    private val apiUrl: String = apiEndpoint.getApiUrl_v2()
    private val sendOtpPath = "user/send-otp"
    fun getSendOtpPath() = sendOtpPath

    /**
     * Raw text of the amount field; it is parsed only when sending or when compared with a
     * balance, so it may hold any text in between.
     */
    var amountState: MutableState<String> = mutableStateOf("")
        private set

    var phoneNumberState: MutableState<String> = mutableStateOf<String>("")
        private set

    /**
     * Null means no note; both send methods turn it into an empty optionalUserName.
     */
    var noteState: MutableState<String?> = mutableStateOf<String?>(null)
        private set

    var descriptionState: MutableState<String> = mutableStateOf("")
        private set

    private val _state = mutableStateOf(
        SendCreditState()
    )
    val state: State<SendCreditState> = _state

    private val _walletTransfer = mutableStateOf(
        TransferWalletState()
    )
    val walletTransfer: State<TransferWalletState> = _walletTransfer

    /**
     * Placeholder card with empty fields until setSelectedCard receives a non-null card.
     */
    private val _selectCard =
        mutableStateOf<UserCard>(UserCard("", "", "", "", "", null, ""))
    val selectCard: State<UserCard> = _selectCard

    fun sendCredit(contactPhone: String?, countryCodeValue: String) {
        viewModelScope.launch {
            // Only the nullness of contactPhone matters, not its value. With "+5551234" typed, a
            // non-null contactPhone gives "5551234", and a null one with countryCodeValue "44"
            // gives "445551234".
            val phoneNumber: String = contactPhone?.let {
                phoneNumberState.value.replace("+", "")
            } ?: run {
                countryCodeValue + phoneNumberState.value.replace("+", "")
            }

            // The currency falls back to the "SAR" literal when the formatter returns null for the
            // configured country.
            val request = SendCreditRequest(
                amount = amountState.value.toDouble(),
                countryCode = AppConfig.countryCode,
                currency = currencyPrice.getCurrencyCode2(AppConfig.countryCode) ?: "SAR",
                message = descriptionState.value,
                optionalUserName = noteState.value ?: "",
                toMobileNumber = phoneNumber
            )

            sendCreditUseCase.send(request).collect { outcome ->
                when (outcome) {
                    is Outcome.Empty -> {
                        // Each emission replaces the whole state object, so any field not passed
                        // here takes the SendCreditState default rather than keeping its previous
                        // value.
                        _state.value = SendCreditState(
                            isLoading = true
                        )
                    }

                    is Outcome.Failure -> {
                        // handleResult picks one of two branches: the first maps the error through
                        // createException and stores the NotFound entry, which may be null; the
                        // second stores the network error as given.
                        outcome.error.handleResult(
                            { _ ->
                                val error = outcome.error.createException()
                                    .errors[DomainError.NotFound]
                                _state.value = SendCreditState(
                                    error = error
                                )
                            }, { networkError ->
                                _state.value = SendCreditState(
                                    error = networkError
                                )
                            })
                    }

                    is Outcome.Success -> {
                        // Only a done flag is set here; unlike transferWallet, the success payload
                        // is not kept.
                        _state.value = SendCreditState(
                            sendCreditDone = true
                        )
                    }
                }
            }

        }
    }

    /**
     * Removes spaces only, so "555 123 4" becomes "5551234"; a leading "+" stays until a send
     * strips it.
     */
    fun onForwardClick(newNumber: String) {
        phoneNumberState.value = newNumber.replace(" ", "")
    }

    fun setSelectedCard(card: UserCard?, onSuccess: () -> Unit) {
        viewModelScope.launch {
            card?.let {
                _selectCard.value = it
            }
        }.invokeOnCompletion {
            onSuccess()
        }
    }

    /**
     * Same phone and request building as sendCredit, but results go to walletTransfer and success
     * keeps outcome.data as transferWalletResponse.
     */
    fun transferWallet(contactPhone: String?, countryCodeValue: String) {
        viewModelScope.launch {
            val phoneNumber: String = contactPhone?.let {
                phoneNumberState.value.replace("+", "")
            } ?: run {
                countryCodeValue + phoneNumberState.value.replace("+", "")
            }

            val request = WalletTransferRequest(
                amount = amountState.value.toDouble(),
                countryCode = AppConfig.countryCode,
                currency = currencyPrice.getCurrencyCode2(AppConfig.countryCode) ?: "SAR",
                message = descriptionState.value,
                optionalUserName = noteState.value ?: "",
                toMobileNumber = phoneNumber
            )

            walletTransferUseCase.transfer(request).collect { outcome ->
                when (outcome) {
                    is Outcome.Empty -> {
                        _walletTransfer.value = TransferWalletState(
                            isLoading = true
                        )
                    }

                    is Outcome.Failure -> {
                        outcome.error.handleResult(
                            { _ ->
                                val error = outcome.error.createException()
                                    .errors[DomainError.NotFound]
                                _walletTransfer.value = TransferWalletState(
                                    error = error
                                )
                            }, { networkError ->
                                _walletTransfer.value = TransferWalletState(
                                    error = networkError
                                )
                            })
                    }

                    is Outcome.Success -> {
                        _walletTransfer.value = TransferWalletState(
                            transferWalletResponse = outcome.data
                        )
                    }
                }
            }
        }
    }

    // True when the entered amount is greater than the given balance.
    fun hasEnoughAmount(balance: String?) =
        balance != "null" && balance != null && amountState.value.toDouble() > balance.toDouble()

    /**
     * With balance "100", an amount of "150" makes hasEnoughAmount true, so canSend is false. A
     * balance of "null" makes hasEnoughAmount false, so the balance check is skipped.
     */
    fun canSend(balance: String) =
        isValidAmount() && !hasEnoughAmount(balance) && phoneNumberState.value.isNotEmpty()

    fun getHeaderMap(): Map<String, String> {
        val acceptLang = localeUtil.getCurrentLanguage()
        // The regex keeps only digits and dots from the version literal before it is prefixed with
        // the os tag.
        val appVersion = "os=android appVersion=" + "426.1".replace("[^\\d.]".toRegex(), "")
        // Headers are rebuilt on every call, so they pick up the current language and access
        // token. The device ID is read from ANDROID_ID through the application context.
        return mapOf(
            "Accept-Language" to acceptLang,
            "User-Agent" to let {
                // The user ID is appended only when a user exists and the ID is non-empty;
                // otherwise the bare version string is sent.
                if (session.hasUser() && session.getUserId().isNotEmpty()) {
                    "$appVersion userId=${session.getUserId()}"
                } else {
                    appVersion
                }
            },
            "Content-Type" to "application/json",
            "Authorization" to "Bearer ${session.getAccessToken()}",
            "X-User-Device-ID" to Settings.Secure.getString(
                BaseApp.context.contentResolver, Settings.Secure.ANDROID_ID
            )
        )
    }

    fun getRequestCode() = WalletOtpRequest(getToken(), "wallet_transfer")

    fun getValidCard(): UserCard? {
        val cards = GameState.cards
        // Returns the first card with key "6" whether or not it has a foundDateTime, or null when
        // there is none.
        return cards.find { it.key == "6" }
    }

    fun getCardCount(): Int = GameState.cardCount

    fun getFinalPhoneNumber(contactName: String?): String {
        // A non-null contactName wins over the typed number, even when it is empty.
        return contactName ?: phoneNumberState.value
    }

    fun canSendForSurprise(): Boolean {
        // Only cards with key "6" that have no foundDateTime count, and the result is true only
        // when the game is also active.
        val receiverValidCardsNumber = GameState.cards.count { card ->
            card.key == "6" && card.foundDateTime == null
        }

        return (receiverValidCardsNumber > 0 && GameState.active)
    }

    /**
     * Checks only the first character: "12.5" passes, while "05", "0.5" and ".5" fail.
     */
    fun isValidAmount() = amountState.value.isNotEmpty() && amountState.value[0].isDigit() && amountState.value[0] != '0'

    /**
     * The emptiness checks short-circuit, so the helper only sees non-empty country codes and
     * numbers.
     */
    fun phoneIsValid(countryCode: String, newNumber: String) =
        countryCode.isNotEmpty() && newNumber.isNotEmpty() && validationUtilsV2.isValidMobileForCountry(
            countryCode, newNumber
        )
}
