/*
 * Renders the restaurant balances section of the wallet summary: a bold title above a horizontal
 * row holding one balance component per restaurant in walletState's wallet. drawBalances must run
 * inside a lazy list item. It calls makeCartFoodsList, whose LazyRow content is filled by
 * buildRestaurantRow from the same state, with each item priced in the view model's currency.
 */
package net.fendevik.wallet.walletsummary.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.wallet.walletsummary.components.RestaurantBalanceComponent

class BalanceRowContent(
    private val columnScope: ColumnScope,
    private val model: WalletSummaryViewModel,
    private val walletState: State<UserBalanceState>,
) {
    @Composable
    fun LazyItemScope.drawBalances() {
        val wallet = walletState.value.userWalletResponse
        val balances = wallet?.restaurants
        // Returns before emitting anything when the wallet response is null or has no restaurants,
        // so neither the title nor the row appears.
        if (balances.isNullOrEmpty()) return
        val title = stringResource(id = R.string.restaurant_balances)
        Text(
            modifier = with(columnScope) { Modifier.align(Alignment.Start) }.fillMaxWidth(),
            text = title,
            color = ThemeColors.onPrimary,
            fontSize = 15.sp,
            fontFamily = currentFontFamily,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(5.dp))
        makeCartFoodsList()
    }

    @Composable
    private fun LazyItemScope.makeCartFoodsList(
    ) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.Start),
            content = { buildRestaurantRow() },
        )
    }

    private fun LazyListScope.buildRestaurantRow() {
        // Reads walletState again rather than taking the list as an argument; a null wallet yields
        // an empty row.
        val wallet = walletState.value.userWalletResponse
        val list = wallet?.restaurants.orEmpty()
        // Keys join index and id with a dot, e.g. index 2 and id 15 give "2.15"; the index prefix
        // keeps keys distinct even when two restaurants share an id.
        itemsIndexed(items = list, key = { i, item -> i.toString() + "." + item.id }) { index, _ ->
            val balance = list[index]
            RestaurantBalanceComponent(balance, model.getCurrency())
        }
    }
}
