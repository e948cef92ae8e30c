/*
 * Draws the transactions section of the wallet summary: a centered title, then the tab row and an
 * empty-state placeholder, but only once a wallet response has loaded. It reads the balance state
 * owned by WalletSummaryViewModel. Tab clicks call back into that model through the companion
 * helpers, which also set the shared popup flag. The tab labels come from the list it is given.
 */
package net.fendevik.wallet.walletsummary.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

/**
 * columnScope must belong to the Column that hosts the lazy list, because it is used for
 * horizontal alignment inside the item.
 */
class TransactionsContent(
    private val columnScope: ColumnScope,
    private val walletState: State<UserBalanceState>,
    private val list: List<String>,
    private val model: WalletSummaryViewModel,
    private val popupState: MutableState<Boolean>,
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        Spacer(Modifier.height(10.dp))
        // align(CenterHorizontally) is an extension of ColumnScope, so it is built with the outer
        // column's scope rather than the LazyItemScope passed in.
        Text(
            text = stringResource(id = StringResourceIds.transactionsTitle),
            modifier = with(columnScope) { Modifier.align(Alignment.CenterHorizontally) }
                .fillMaxWidth()
                .background(ThemeColors.headerBackground),
            color = ThemeColors.surfaceDark,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = currentFontFamily,
        )
        // A null response covers both loading and error states, and in either case only the title
        // is drawn.
        val transactions = walletState.value.userWalletResponse?.transactions
        if (transactions != null) {
            Spacer(Modifier.height(5.dp))
            TransactionsTaps(
                list,
                remember(model) { { index: Int -> isTabSelected(model, index) } },
                remember(model) { { index: Int -> selectTabAndLoad(model, popupState, index) } },
            )
            Spacer(Modifier.height(5.dp))
            // A non-empty list adds nothing here, and only an empty list shows the placeholder.
            if (transactions.isEmpty()) {
                EmptyWalletTransactions(Modifier.fillMaxWidth())
            }
        }
    }

    companion object {
        fun isTabSelected(model: WalletSummaryViewModel, index: Int): Boolean {
            return index == model.selectedTabIndexState.value
        }

        /**
         * The popup flag is set before the tab switch. For example, index 3 gives true when there
         * is an unfound key-"3" card and the game is active, while indexes 0 to 2 always clear it.
         */
        fun selectTabAndLoad(model: WalletSummaryViewModel, popupState: MutableState<Boolean>, index: Int) {
            popupState.value = (index > 2 && model.shouldShowAddCard())
            model.selectTab(index)
        }
    }
}
