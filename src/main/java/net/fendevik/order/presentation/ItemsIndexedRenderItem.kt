/*
 * Renders one row of a lazily indexed order history list with Jetpack Compose and may ask for the
 * next page when the last row appears. For each index it reads the order and builds reorder and
 * order-detail click handlers. These handlers are kept in composer slots and rebuilt only when the
 * composer's checks on their inputs report true. It shows the order through OrderStatusContent and
 * draws a divider under every row except the last. Under the last row it may place a card from
 * findFirstOtherCard inside a hand-built layout node, with SelectedCardHandler reacting to a
 * chosen card.
 */
package net.fendevik.order.presentation

import androidx.compose.foundation.layout.F
import androidx.compose.foundation.layout.c
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.v
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.a
import androidx.compose.ui.e
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import net.fendevik.core.HomeActivity
import net.fendevik.core.theme.ThemeColors
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.nationalday.presentation.NationalDayGameScreen
import net.fendevik.order.domain.model.HistoryOrder
import net.fendevik.order.presentation.state.MyOrdersState
import net.fendevik.restaurants.presentation.components.OrderStatusContent

/**
 * orders is indexed directly by the row index, and the State holders are read on each composition.
 * Only cardPositionState and cardVisibleState are mutable: both go to SelectedCardHandler, and
 * cardVisibleState also decides whether the card appears.
 */
class ItemsIndexedRenderItem(
    private val orders: List<HistoryOrder>,
    private val searchTextState: State<MyOrdersState>,
    private val viewModel: MyOrdersViewModel,
    private val navigator: DestinationsNavigator,
    private val activity: HomeActivity,
    private val pendingState: State<Boolean>,
    private val restaurantState: State<Boolean?>,
    private val favoritesState: State<Int?>,
    private val cardVisibleState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val cardPositionState: MutableState<IntOffset>
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    /**
     * Called per row with the item scope, the row index, the composer and the caller's changed
     * bits.
     */
    override fun invoke(
        lazyItem: LazyItemScope,
        index: Int,
        composer: Composer,
        changed1: Int
    ) {
        var changed = changed1
        // Bits 0x6 describe lazyItem and bits 0x30 describe index, and each pair is filled from
        // composer.Y or composer.e only when the caller left it zero, setting 0x4 or 0x2 and 0x20
        // or 0x10.
        if ((changed1 and 0x6) == 0) {
            changed = changed or if (composer.Y(lazyItem)) 0x4 else 0x2
        }

        if ((changed1 and 0x30) == 0) {
            changed = changed or if (composer.e(index)) 0x20 else 0x10
        }

        // The body is skipped, running composer.P() instead, only when the masked bits equal 0x92
        // and composer.l() is true; for example changed1 = 0x80 with both checks false gives 0x80
        // | 0x2 | 0x10 = 0x92.
        if ((changed and 0x93) == 0x92 && composer.l()) {
            composer.P()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1091073711,
                    changed,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)"
                )
            }
            // index must be a valid position in orders, or this throws IndexOutOfBoundsException.
            val order = orders[index]

            composer.Z(-1834626486)
            val state = searchTextState.value

            // Request the next page once the last loaded order is shown
            if (index >= state.myOrdersList.value.size - 1
                && !state.isEndReached()
                && !state.isLoading()
                && !state.isLoadingMore()
                && FeatureFlags.isRemoteFeature04
            ) {
                // This runs during composition, so it repeats on each composition of the last row
                // until a loading or end flag turns true; with 20 orders, index 19 meets 19 >= 19,
                // and with an empty list any index meets >= -1.
                viewModel.getAllOrders(pendingState.value)
            }

            composer.Z(633568907)
            // Kotlin's or evaluates every operand, so all three checks run; restaurantState and
            // favoritesState are not checked, so a change to them alone reuses the old handler.
            val reorderChanged = composer.H(viewModel) or composer.Y(navigator) or composer.H(order)
            var reorderValue = composer.F()
            // A new handler is built and passed to composer.v when a check is true or composer.F()
            // returns Composer.Empty; otherwise the earlier value is cast and reused.
            if (reorderChanged || reorderValue == Composer.Empty) {
                reorderValue = ReorderClickHandler(
                    viewModel = viewModel,
                    navigator = navigator,
                    order = order,
                    restaurantState = restaurantState,
                    favoritesState = favoritesState,
                )
                composer.v(reorderValue)
            }
            @Suppress("UNCHECKED_CAST")
            val reorderClickListener = reorderValue as (HistoryOrder) -> Unit
            composer.T()

            composer.Z(633622555)
            // order is not checked here because OrderClickListener receives the order when
            // invoked.
            val orderClickChanged = composer.Y(navigator) or composer.H(activity)
            var orderClickValue = composer.F()
            if (orderClickChanged || orderClickValue == Composer.Empty) {
                orderClickValue = OrderClickListener(navigator, activity)
                composer.v(orderClickValue)
            }
            @Suppress("UNCHECKED_CAST")
            val orderClickListener = orderClickValue as (HistoryOrder) -> Unit
            composer.T()

            OrderStatusContent(
                order,
                reorderClickListener,
                orderClickListener,
                composer,
                0x0
            )

            // Uses equality against the last element of myOrdersList, so every other row gets a
            // 1.3.dp divider with 16.dp vertical padding; last() throws NoSuchElementException on
            // an empty list.
            if (order != state.myOrdersList.value.last()) {
                composer.Z(-1830736793)
                Divider(
                    Modifier.padding(vertical = 16.dp),
                    ThemeColors.errorColor,
                    1.3.dp,
                    0.dp,
                    composer,
                    438,
                    8
                )
                composer.T()
            } else {
                composer.Z(-1830507641)
                // Needs cardVisibleState true and a non-null findFirstOtherCard result, which is
                // fetched again on each composition of the last row.
                if (cardVisibleState.value) {
                    val findFirstOtherCard = viewModel.findFirstOtherCard()
                    if (findFirstOtherCard != null) {
                        val boxModifier = Modifier
                            .h()
                            .F(Alignment.CenterStart, true)
                            .c((-40).dp)
                        val measurePolicy = h(Alignment.TopStart, false)
                        // One layout node is emitted by hand, with ComposeUiNode.Constructor as
                        // its factory, and the updater gives it measurePolicy, localMap, the key
                        // hash and the materialized boxModifier.
                        val compositeKeyHash = currentCompositeKeyHash(composer, 0)
                        val localMap = composer.t()
                        val materialized = composer.e(boxModifier)
                        val factory = ComposeUiNode.Constructor
                        if (composer.m() !is Applier<*>) {
                            invalidApplier()
                        }
                        composer.K()
                        if (composer.i()) {
                            composer.O(factory)
                        } else {
                            composer.u()
                        }
                        val updater = Updater.a(composer)
                        Updater.c(updater, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater.c(updater, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                        // The hash is written only when updater.i() is true or updater.F() differs
                        // from it, so an unchanged hash is not set again.
                        if (updater.i() || updater.F() != compositeKeyHash) {
                            updater.v(compositeKeyHash)
                            updater.p(compositeKeyHash, setCompositeKeyHash)
                        }
                        Updater.c(updater, materialized, ComposeUiNode.SetModifier)

                        val cardModifier = Modifier
                            .v(100.dp)
                            .a(-25.0f)
                        composer.Z(-1658471040)
                        // The two MutableState holders are not checked, so only scope, activity,
                        // the card or viewModel cause a new SelectedCardHandler.
                        val cardChanged = composer.H(scope) or composer.H(activity) or
                            composer.Y(findFirstOtherCard) or composer.H(viewModel)
                        var cardValue = composer.F()
                        if (cardChanged || cardValue == Composer.Empty) {
                            cardValue = SelectedCardHandler(
                                scope,
                                activity,
                                findFirstOtherCard,
                                viewModel,
                                cardPositionState,
                                cardVisibleState,
                            )
                            composer.v(cardValue)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val onSelected = cardValue as (UserCard) -> Unit
                        composer.T()

                        NationalDayGameScreen(
                            cardModifier,
                            findFirstOtherCard,
                            onSelected,
                            composer,
                            0,
                            0
                        )
                        composer.x()
                    }
                }
                // Matches the composer.Z at the start of this else branch on both the card and
                // no-card paths.
                composer.T()
            }
            composer.T()
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
