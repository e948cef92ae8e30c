/*
 * Forwards two public calls to injected use case objects, invoking each with no arguments and
 * returning nothing. It also holds Compose state for a selected index, a spacing in dp and the
 * input text.
 */
package net.fendevik.wallet.addcredit.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import net.fendevik.core.util.ValidationUtils
import net.fendevik.wallet.addcredit.domain.usecases.LogAddCreditEvent
import net.fendevik.wallet.addcredit.domain.usecases.LogSendCreditEvent

class WalletSummaryViewModel(
    validationUtilsV2: ValidationUtils,
    private val logAddCreditEvent: LogAddCreditEvent,
    private val logSendCreditEvent: LogSendCreditEvent
) : ViewModel() {

    private var selectedIndex = mutableStateOf(0)
    private var spacing = mutableStateOf(0.dp)
    private val _inputText: MutableState<String> = mutableStateOf("")
    /**
     * Read-only view of _inputText, so reads see any value written through _inputText.
     */
    private val inputText: State<String> = _inputText

    fun logAddCredit(){
        logAddCreditEvent()
    }
    fun logSendCredit(){
        logSendCreditEvent()
    }

}
