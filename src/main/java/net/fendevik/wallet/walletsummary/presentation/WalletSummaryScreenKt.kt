/*
 * Builds the wallet summary screen from the state in WalletSummaryViewModel: a balance header,
 * optional transfer and add-credit buttons, restaurant balances, and a transaction list grouped by
 * date under sticky headers. On first composition the screen asks the view model to load the
 * balance and, when wallet transfers are enabled, adds a transfers tab. Each new balance state is
 * checked for an error, which is shown as a toast. A contact chosen on the contact screen comes
 * back through the result recipient and opens the send-credit screen with the current balances.
 * Smaller composables below draw the filter chips, a single transaction row and the empty state.
 */
package net.fendevik.wallet.walletsummary.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.cart.payment.domain.model.Transaction
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.basecomponents.SecondaryButton
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.theme.ThemeColors.accent
import net.fendevik.core.theme.currentFontFamily as appFontFamily
import net.fendevik.core.theme.ThemeColors.outline
import net.fendevik.core.theme.ThemeColors.primaryColor
import net.fendevik.core.theme.ThemeColors.surfaceLight
import net.fendevik.core.theme.ThemeColors.textMuted
import net.fendevik.core.theme.ThemeColors.textPrimary
import net.fendevik.core.theme.ThemeColors.textSecondary
import net.fendevik.core.validation.auth.toErrorMessage
import net.fendevik.destinations.AddCreditScreenDestination
import net.fendevik.destinations.SelectContactScreenDestination
import net.fendevik.destinations.SendCreditScreenDestination
import net.fendevik.extensions.formatPriceWithCurrency
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.nationalday.presentation.GameCard
import net.fendevik.nationalday.presentation.components.RedeemGiftCardPopup
import net.fendevik.trackdriver.domain.model.ContactModel
import net.fendevik.wallet.walletsummary.components.BalanceDetailsBottomSheet
import java.util.Locale

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun WalletSummaryScreen(
    navigator: DestinationsNavigator,
    resultRecipient: ResultRecipient<SelectContactScreenDestination, ContactModel>,
    viewModel: WalletSummaryViewModel = hiltViewModel()
) {
    // The cast throws if the provided activity is not a HomeActivity; showMotionToast is called on
    // this type.
    val context = LocalHomeActivity.current as HomeActivity
    // Click handlers are not suspending contexts, so showing or hiding the bottom sheet and
    // running verifyUserCard go through this scope, which is tied to the composition.
    val coroutineScope = rememberCoroutineScope()
    // Reading through the delegate subscribes this composable to the view model's balance state,
    // so every new state value recomposes the screen.
    val state by remember { viewModel.balanceState }
    // Controls whether the rotated game card floats at the right edge. It is handed to
    // TransactionsContent and verifyUserCard, which receive the holder itself and so can change
    // it.
    val showNationalDayGiftPupUp = remember { mutableStateOf(false) }
    // Set from verifyUserCard and reset to false by the redeem popup's close callback.
    val showRedeemGiftCard = remember { mutableStateOf(false) }
    // Supplies the image URL, title and description shown in the redeem popup.
    val dayGame by remember { viewModel.selectedCardState }

    // Runs when the contact picker returns a result. Both branches open the send-credit screen and
    // pass the balance and transferable balance as strings, using "0.0" when the wallet response
    // or the field is null. For example, a balance of 12.5 is sent as "12.5".
    resultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> {
                // An empty contact means no contact was picked
                if (result.value != ContactModel()) {
                    // With a real contact, the name and phone number go first as positional
                    // arguments, followed by the balance, currency and transferable balance.
                    navigator.navigate(
                        SendCreditScreenDestination(
                            result.value.name,
                            result.value.phoneNumber,
                            if (viewModel.balanceState.value.userWalletResponse?.balance != null)
                                viewModel.balanceState.value.userWalletResponse?.balance.toString()
                            else "0.0",
                            viewModel.getCurrency(),
                            if (viewModel.balanceState.value.userWalletResponse?.transferableBalance != null)
                                viewModel.balanceState.value.userWalletResponse?.transferableBalance.toString()
                            else "0.0"
                        )
                    )
                } else {
                    // Named arguments leave the name and phone number at the destination's default
                    // values, and only the balances and currency are filled in.
                    navigator.navigate(
                        SendCreditScreenDestination(
                            balance = if (viewModel.balanceState.value.userWalletResponse?.balance != null)
                                viewModel.balanceState.value.userWalletResponse?.balance.toString()
                            else "0.0",
                            currency = viewModel.getCurrency(),
                            transferableBalance = if (viewModel.balanceState.value.userWalletResponse?.transferableBalance != null)
                                viewModel.balanceState.value.userWalletResponse?.transferableBalance.toString()
                            else "0.0"
                        )
                    )
                }
            }
        }
    }

    // The sheet starts hidden. With skipHalfExpanded set, show() goes straight to fully expanded
    // instead of stopping halfway.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // TransactionsTaps reports the selected chip by its index into this list. The order in which
    // titles are inserted therefore fixes each tab's index. The list is remembered so the later
    // insertion survives recomposition.
    val tabsTitle = remember {
        mutableListOf(
            context.getString(R.string.all),
            context.getString(R.string.payment),
            context.getString(R.string.refund)
        )
    }
    // Both dates are remembered once and stay fixed while the screen is in composition. Each
    // date-group key is compared against them to pick its header label.
    val todayDate = remember { LocalDate.now() }
    val yesterdayDate = remember { LocalDate.now().minusDays(1) }

    // Keyed on Unit, so it runs once when the screen enters composition. The transfers title is
    // inserted at index 2, which turns All, Payment, Refund into All, Payment, Transfers, Refund.
    LaunchedEffect(Unit) {
        viewModel.loadUserBalance()
        if (FeatureFlags.isWalletTransferEnabled) {
            tabsTitle.add(2, context.getString(R.string.transfers))
        }
    }

    // Restarts whenever a new state value arrives. An offline error always gets the fixed
    // no-internet message. Any other error is passed through toErrorMessage and is shown only when
    // that returns a non-null message.
    LaunchedEffect(state) {
        val error = state.error
        if (error != null) {
            if (error == ApiError.Offline) {
                context.showMotionToast(
                    message = context.getString(R.string.no_internet_connection),
                    isSuccess = false
                )
            } else {
                val message = toErrorMessage(context, state.error)
                if (message != null) {
                    context.showMotionToast(message = message, isSuccess = false)
                }
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(surfaceLight),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BaseTopAppBar(navigator, title = stringResource(id = R.string.wallet))
            Spacer(modifier = Modifier.height(20.dp))

            // Top Section (Balance)
            Text(
                text = stringResource(id = R.string.current_balance),
                color = textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = appFontFamily
            )
            // The balance row opens the details sheet only when the restricted balance is not 0.0.
            // A null wallet response, or a null restrictedBalance, also compares unequal to 0.0,
            // so in those cases the row opens the sheet as well.
            Row(
                modifier = Modifier.clickable {
                    if (state.userWalletResponse?.restrictedBalance != 0.0) {
                        coroutineScope.launch { sheetState.show() }
                    }
                }
            ) {
                // The balance is formatted with two decimals in the English locale, so the decimal
                // separator is always a dot whatever the device locale. For example, 12.5 becomes
                // "12.50" before formatPriceWithCurrency adds the currency.
                Text(
                    text = formatPriceWithCurrency(
                        String.format(Locale.ENGLISH, "%.2f", state.userWalletResponse?.balance),
                        viewModel.getCurrency()
                    ),
                    color = textPrimary,
                    fontSize = 34.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = appFontFamily
                )
                // The info icon uses the same check as the click handler, so it appears exactly
                // when tapping the row opens the sheet.
                if (state.userWalletResponse?.restrictedBalance != 0.0) {
                    Spacer(modifier = Modifier.width(5.dp))
                    Image(
                        painter = painterResource(id = R.drawable.ic_info),
                        contentDescription = null,
                        modifier = Modifier
                            .height(15.dp)
                            .width(15.dp)
                            .align(Alignment.Bottom)
                    )
                }
            }
            Spacer(modifier = Modifier.height(10.dp))

            // The same flag that adds the transfers tab also shows or hides both action buttons,
            // and the spacer that follows them.
            if (FeatureFlags.isWalletTransferEnabled) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                ) {
                    // Enabled only after the wallet response holds both a balance and a
                    // transferable balance. These are read directly from the view model state, so
                    // they are tracked for recomposition as well.
                    SecondaryButton(
                        title = stringResource(id = R.string.transfer),
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        enabled = viewModel.balanceState.value.userWalletResponse?.balance != null &&
                            viewModel.balanceState.value.userWalletResponse?.transferableBalance != null,
                        icon = R.drawable.ic_transfer
                    ) {
                        viewModel.logSendCreditClicked()
                        // Opens the contact picker with fromWallet set to true. Its result comes
                        // back through resultRecipient at the top of this screen.
                        navigator.navigate(SelectContactScreenDestination.buildRoute(fromWallet = true))
                    }
                    Spacer(modifier = Modifier.width(5.dp))
                    PrimaryButton(
                        title = stringResource(id = R.string.add_credit),
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        iconRes = R.drawable.ic_add_credit,
                        iconTint = surfaceLight
                    ) {
                        viewModel.logAddCreditClicked()
                        // The add-credit route carries the wallet currency taken from the view
                        // model.
                        navigator.navigate(AddCreditScreenDestination.createRoute(viewModel.getCurrency()))
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
            }

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(surfaceLight)
                    .padding(10.dp)
            ) {
                // Restaurant balances first, then the transactions title with its tabs (and the
                // empty view when the wallet has no transactions).
                item {
                    // BalanceRowContent gets the column scope, the view model and the balance
                    // state, and drawBalances is called with it as the receiver.
                    with(BalanceRowContent(this@Column, viewModel, viewModel.balanceState)) { drawBalances() }
                }
                item {
                    // The tab titles and the national-day popup flag are passed in here, so this
                    // content shares the same list and state holder the screen uses.
                    TransactionsContent(
                        this@Column,
                        viewModel.balanceState,
                        tabsTitle,
                        viewModel,
                        showNationalDayGiftPupUp
                    ).renderItem(this)
                }
                // Each map entry adds one sticky header followed by that date's transactions, in
                // the map's iteration order. Keys are parsed as ISO dates, so a key in any other
                // format makes LocalDate.parse throw.
                for ((key, value) in viewModel.groupTransactionsByDate(viewModel.transactionsList)) {
                    var header = key
                    val date = LocalDate.parse(key, DateTimeFormatter.ISO_DATE)
                    // Today and yesterday get localized labels. Every other group keeps its raw
                    // date key as the header text.
                    if (date == todayDate) {
                        header = context.getString(R.string.today)
                    } else if (date == yesterdayDate) {
                        header = context.getString(R.string.yesterday)
                    }
                    stickyHeader {
                        StickyHeaderContent(header).renderHeader(this)
                    }
                    // Each key joins the position in the group with the transaction id. For
                    // example, index 0 and id 42 give the key "0.42", so two items with the same
                    // id in one group still get different keys.
                    itemsIndexed(
                        items = value,
                        key = { index, item -> "$index.${item.id}" }
                    ) { index, _ ->
                        with(TransactionItemContent(value, viewModel)) { drawContent(index) }
                    }
                }
            }
        }

        // The floating card appears only when the flag is set and the view model has a default
        // card. The unbounded wrap plus the 40dp offset lets part of the card, rotated 25 degrees,
        // extend past the right edge.
        if (showNationalDayGiftPupUp.value) {
            val card = viewModel.getDefaultCard()
            if (card != null) {
                Box(
                    modifier = Modifier
                        .wrapContentSize(Alignment.CenterEnd, unbounded = true)
                        .offset(x = 40.dp)
                        .align(Alignment.CenterEnd)
                ) {
                    GameCard(
                        Modifier
                            .size(100.dp)
                            .rotate(25f),
                        card
                    ) { _ ->
                        coroutineScope.launch {
                            // verifyUserCard receives both state holders, so the outcome of
                            // checking the card can hide this card and show the redeem popup.
                            verifyUserCard(context, card, viewModel, showRedeemGiftCard, showNationalDayGiftPupUp)
                        }
                    }
                }
            }
        }

        if (showRedeemGiftCard.value) {
            // The last argument is true only when the national-day card count is exactly 6 or 12.
            RedeemGiftCardPopup(
                dayGame.imageURL,
                dayGame.title,
                dayGame.description,
                viewModel.getNationalDayCount(),
                viewModel.getNationalDayCount() == 6 || viewModel.getNationalDayCount() == 12
            ) {
                // Closing the popup clears the flag, which removes the popup on the next
                // recomposition.
                showRedeemGiftCard.value = false
            }
        }
    }

    // The full-screen loading indicator is composed only while state.isLoading is true.
    if (state.isLoading)
        FullScreenLoading()

    // The sheet receives the transferable and restricted balances, with 0.0 for any null. Its
    // close callback launches hide() because hide() suspends. The layout's own content is empty,
    // so it only provides the sheet.
    ModalBottomSheetLayout(
        sheetContent = {
            BalanceDetailsBottomSheet(
                state.userWalletResponse?.transferableBalance ?: 0.0,
                state.userWalletResponse?.restrictedBalance ?: 0.0,
                viewModel.getCurrency()
            ) {
                coroutineScope.launch { sheetState.hide() }
            }
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.Transparent,
        content = {}
    )
}

/**
 * Lays out one FilterChip per title in a FlowRow with SpaceBetween, so the chips spread across the
 * width and wrap onto a new line when they don't fit. Selection is owned by the caller: isSelected
 * is asked for each index, and a click passes that index to onTapSelected. The selected chip gets
 * an accent border and accent content over a faint primary background. Unselected chips use a
 * translucent outline border and background.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalLayoutApi::class)
@Composable
fun TransactionsTaps(
    tapsList: List<String>,
    isSelected: (Int) -> Boolean,
    onTapSelected: (Int) -> Unit,
) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Only the index is used here. The label text itself is drawn by TransactionTabLabel from
        // the list and the index.
        tapsList.forEachIndexed { index, _ ->
            FilterChip(
                selected = isSelected(index),
                onClick = { onTapSelected(index) },
                border = BorderStroke(
                    1.dp,
                    if (isSelected(index)) accent
                    else outline.copy(alpha = 0.4f)
                ),
                shape = MaterialTheme.shapes.medium.copy(CornerSize(20.dp)),
                colors = ChipDefaults.filterChipColors(
                    backgroundColor = outline.copy(alpha = 0.4f),
                    contentColor = textSecondary,
                    selectedBackgroundColor = primaryColor.copy(alpha = 0.07f),
                    selectedContentColor = accent
                ),
                content = {
                    with(TransactionTabLabel(tapsList, index)) { drawTabLabel() }
                }
            )
        }
    }
}

/**
 * Draws one transaction as an icon, a text column with the counterpart and name, and an amount
 * column. The two columns each have weight 1f, so they split the width left after the icon evenly.
 */
@Composable
fun TransactionComponent(
    transaction: Transaction,
    currencyBalance: String?
) {
    Row {
        val type = transaction.type
        // Type 1 gets the top-up icon. Any other type value gets the sent-money icon.
        Image(
            painter = if (type == 1) painterResource(id = R.drawable.ic_topup)
            else painterResource(id = R.drawable.ic_sent_money_icon),
            contentDescription = null,
            modifier = Modifier
                .height(32.dp)
                .width(32.dp)
                .align(Alignment.CenterVertically)
        )
        Spacer(modifier = Modifier.width(5.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterVertically)
                .weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            // The From/To label appears only when showFromOrToText is set. In that case
            // displayTransferFrom chooses "from" when true and "to" otherwise.
            if (transaction.showFromOrToText) {
                Text(
                    text = if (transaction.displayTransferFrom) stringResource(id = R.string.from)
                    else stringResource(id = R.string.to),
                    color = textSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = appFontFamily
                )
            }
            Text(
                text = transaction.getRestaurantName().ifEmpty {
                    stringResource(id = R.string.sender)
                },
                color = textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = appFontFamily
            )
            Text(
                text = transaction.name,
                color = textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = appFontFamily
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            horizontalAlignment = Alignment.End
        ) {

            // The amount uses the same two-decimal English formatting as the balance header and is
            // tinted with the color the transaction supplies. The currency string is passed on
            // even when it is null.
            Text(
                text = formatPriceWithCurrency(
                    String.format(Locale.ENGLISH, "%.2f", transaction.amount),
                    currencyBalance
                ),
                color = transaction.color,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = appFontFamily
            )
            // The expiry line joins the "valid for" text, a space and the raw expiryDate value.
            if (transaction.showExpiryDate()) {
                Text(
                    text = stringResource(id = R.string.valid_for) + " " + transaction.expiryDate,
                    color = textSecondary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = appFontFamily
                )
            }
        }
    }
}

/**
 * The outer Box fills the space and centers its content. The modifier passed in applies only to
 * the inner column, not to that Box.
 */
@Composable
fun EmptyWalletTransactions(modifier: Modifier = Modifier) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(surfaceLight),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.transactions_img),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            // The image, the fixed 39.5dp gap and the two centered texts form one vertical group,
            // which the column and the outer Box center together.
            Spacer(modifier = Modifier.height(39.5.dp))
            Text(
                text = stringResource(id = R.string.no_transactions_yet),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Color.Black,
                fontSize = 22.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = appFontFamily
            )
            Text(
                text = stringResource(id = R.string.empty_wallet_transactions_msg),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = textMuted,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = appFontFamily
            )
        }
    }
}
