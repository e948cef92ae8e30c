/*
 * Shows a wallet summary screen: the balance with an optional note, optional send and add credit
 * buttons, and a list of transactions or an empty-state panel. WalletSummaryScreen takes the
 * wallet data as navigation arguments and passes the transactions and the note to Transactions,
 * which draws one TransactionComponent per entry. Sending credit is a round trip: the send button
 * opens the contact picker, and the picked contact comes back through resultRecipient, which then
 * opens the send screen. The view model only records the two button taps, before each navigation
 * call.
 */
package net.fendevik.wallet.addcredit.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient

import net.fendevik.R
import net.fendevik.cart.payment.domain.model.response.Transaction
import net.fendevik.cart.payment.domain.model.response.UserWalletResponse
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts
import net.fendevik.destinations.AddCreditScreenDestination
import net.fendevik.destinations.SelectContactScreenDestination
import net.fendevik.destinations.SendCreditScreenDestination
import net.fendevik.trackdriver.domain.model.ContactModel

/**
 * Registered as a navigation destination; userWallet, balanceNote and showButtons arrive as
 * arguments of that destination, and the result recipient receives the contact chosen on
 * SelectContactScreen.
 */
@Destination
@Composable
fun WalletSummaryScreen(
    navigator: DestinationsNavigator,
    resultRecipient: ResultRecipient<SelectContactScreenDestination, ContactModel>,
    userWallet: UserWalletResponse?,
    balanceNote: String?,
    showButtons: Boolean,
    viewModel: WalletSummaryViewModel = hiltViewModel()
) {
    // Runs when the contact picker returns; a cancelled pick leaves the user on this screen.
    resultRecipient.onNavResult { result ->
        when(result){
            is NavResult.Canceled -> {}
            is NavResult.Value -> {
                // An empty contact means no recipient was picked
                if (result.value != ContactModel()) {
                    // Passes the picked contact's full name and formatted mobile number so the
                    // send screen starts with a receiver already chosen, along with the current
                    // balance, the note and the pre-transfer balance.
                    navigator.navigate(
                        SendCreditScreenDestination(
                            receiverName = result.value.getFullName(),
                            receiverMobile = result.value.formattedMobileNumber,
                            availableBalance = userWallet?.balance.toString(),
                            balanceNote = balanceNote,
                            trackDriverBalance = userWallet?.preTransferBalance.toString()
                        )
                    )
                }else{
                    // Opens the same send screen with only the balance fields, leaving the
                    // receiver unset.
                    navigator.navigate(
                        SendCreditScreenDestination(
                            availableBalance = userWallet?.balance.toString(),
                            balanceNote = balanceNote,
                            trackDriverBalance = userWallet?.preTransferBalance.toString()
                        )
                    )
                }
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.screenBackground()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BaseTopAppBar(
            navigator = navigator,
            title = stringResource(id = R.string.lbl_wallet_navigator_title)
        )
        // The balance block is drawn only when a wallet with a non-null balance was passed, so the
        // note below can only appear together with a balance.
        userWallet?.balance?.let {
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                stringResource(id = R.string.lbl_total_balance),
                fontFamily = AppFonts.fontFamily,
                fontSize = 13.sp,
                color = AppColors.primaryText(),
                fontWeight = FontWeight.Light
            )
            Text(
                text = it.toString(),
                fontFamily = AppFonts.fontFamily,
                fontSize = 34.sp,
                color = AppColors.accentText(),
                fontWeight = FontWeight.Light)
            // Null notes add no line, so the balance figure stands alone.
            balanceNote?.let {
                Text(
                    text = it,
                    fontFamily = AppFonts.fontFamily,
                    fontSize = 12.sp,
                    color = AppColors.accentText(),
                    fontWeight = FontWeight.Light,
                )
            }

        }
        Spacer(modifier = Modifier.height(20.dp))
        // When showButtons is false, neither action nor its trailing spacer is drawn, and the
        // history header follows the balance directly.
        if (showButtons) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
            ) {
                // Both buttons use weight 1f, so they split the row width equally around the 20 dp
                // gap.
                PrimaryButton(
                    title = stringResource(id = R.string.lbl_send_credit),
                    modifier = Modifier.weight(1f),
                    backgroundColor = AppColors.surface(),
                    textColor = Color.Companion.a(),
                ) {
                    // The tap is logged before navigating. The contact chosen on the next screen
                    // comes back to the result handler at the top of this function.
                    viewModel.logSendCredit()
                    navigator.navigate(
                        SelectContactScreenDestination(fromWallet = true),
                    )
                }
                Spacer(modifier = Modifier.width(20.dp))
                PrimaryButton(
                    title = stringResource(id = R.string.lbl_add_credit),
                    modifier = Modifier.weight(1f),
                ) {
                    // Passes the same note on to the add credit screen.
                    viewModel.logAddCredit()
                    navigator.navigate(
                        AddCreditScreenDestination(
                            balanceNote = balanceNote
                        )
                    )
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
        }
        // Has top and side padding but none at the bottom, and uses the same surface colour as the
        // list, so the header and the list read as one panel.
        Text(
            text = stringResource(id = R.string.lbl_transactions_history),
            modifier = Modifier
                .align(Alignment.Start)
                .fillMaxWidth()
                .background(AppColors.surface())
                .padding(
                    start = 20.dp,
                    top = 20.dp,
                    end = 20.dp
                )
        )
        // isNullOrEmpty covers both a missing wallet and a null or empty list, so either case
        // shows the empty-state panel.
        if (userWallet?.transactions.isNullOrEmpty()) {
            EmptyWalletTransactions(
                modifier = Modifier.fillMaxWidth()
            )
        } else {
            // This branch runs only when the list is non-null and non-empty, so the non-null
            // assertion holds here. balanceNote is passed as the currency text of each amount.
            Transactions(userWallet?.transactions!!, balanceNote)
        }

        Spacer(modifier = Modifier
            .fillMaxHeight()
            .padding(vertical = 20.dp))
    }
}

/**
 * Lists every transaction in a lazily composed column, so only the rows on screen are composed.
 */
@Composable
fun Transactions(transactions: List<Transaction>, currency: String?) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.surface())
            .padding(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // LazyColumn keys must be unique, so the key joins the position and the id. Two entries
        // with id 7 at positions 0 and 3 get the keys "0.7" and "3.7".
        itemsIndexed(
            items = transactions,
            key = { index, item ->
                "$index.${item.id}"
            }
        ) { _, transaction ->
            TransactionComponent(
                transaction,
                currency
            )
            // Drawn after every row, the last one included.
            Divider(
                modifier = Modifier.padding(vertical = 10.dp),
                color = AppColors.divider()
            )
        }
    }
}

/**
 * Lays out one transaction in two equal-width columns: the reason on the start side, and the
 * amount and expiry on the end side.
 */
@Composable
fun TransactionComponent(
    transaction: Transaction,
    currency: String?
) {
    Row {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            horizontalAlignment = Alignment.Start

        ) {
            // The small label above the reason appears only when isReasonEleven is true. isTypeOne
            // then picks the "from" text over the "to" text.
            if (transaction.isReasonEleven){
                Text(
                    text = if (transaction.isTypeOne){
                        stringResource(R.string.lbl_transfer_from)
                    }else {
                        stringResource(R.string.lbl_transfer_to)
                    },
                    fontWeight = FontWeight.Light,
                    fontSize = 12.sp,
                    color = AppColors.hintText(),
                    fontFamily = AppFonts.fontFamily
                )
            }
            Text(
                text = transaction.localizedReason,
                fontWeight = FontWeight.Light,
                fontSize = 15.sp,
                color = AppColors.primaryText(),
                fontFamily = AppFonts.fontFamily
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            horizontalAlignment = Alignment.End
        ) {
            // The currency text is appended after a space when present, so an amount of 25 with
            // currency "X" reads "25 X". With no currency the line shows just "25".
            Text(
                text = if (currency != null) "${transaction.amount} $currency" else "${transaction.amount}",
                fontWeight = FontWeight.Light,
                fontSize = 15.sp,
                color = transaction.typeColor,
                fontFamily = AppFonts.fontFamily
            )
            // Entries without an expiry date show only the amount.
            if (transaction.expiryDate != null){
                Text(
                    text = "${stringResource(R.string.lbl_available_till)} ${transaction.expiryDate}" ,
                    fontWeight = FontWeight.Light,
                    fontSize = 11.sp,
                    color = AppColors.hintText(),
                    fontFamily = AppFonts.fontFamily
                )
            }
        }
    }
}

/**
 * Every parameter has a default, so the preview tool can render it with no arguments.
 */
@Preview
@Composable
fun EmptyWalletTransactions(modifier: Modifier = Modifier) {
    // The Box always fills the whole space with the surface colour. The caller's modifier is
    // applied to the inner Column instead, so it only affects the content layout.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.surface()),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                painter = painterResource(id = R.drawable.ic_emptywallettransactions),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.height(39.5.dp))
            Text(
                text = stringResource(id = R.string.lbl_empty_transactions),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                fontFamily = AppFonts.fontFamily,
                color = Color.Companion.a(),
                fontSize = 22.sp,
                fontWeight = FontWeight.Light
            )
            // The second line uses a smaller size and the secondary text colour, below the larger
            // heading.
            Text(
                text = stringResource(id = R.string.lbl_you_have_no_transactions),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                fontFamily = AppFonts.fontFamily,
                color = AppColors.secondaryText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Light
            )
        }
    }
}
