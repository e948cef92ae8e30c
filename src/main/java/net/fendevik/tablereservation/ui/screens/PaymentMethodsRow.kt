/*
 * Renders the payment-method section of a lazy list. It shows a title, then either a 40 dp high
 * placeholder surface while paymentUiState reports loading, or a horizontal LazyRow of selectable
 * TableType entries. The selection lives in selectedPlanState, which is handed down to
 * ListItemContent so every entry reads and changes the same value. When loading is over and
 * paymentMethods is empty, only the title appears.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.fendevik.StringResourceIds
import net.fendevik.tablereservation.domain.model.TableType
import net.fendevik.tablereservation.ui.theme.TableReservationColors

internal class PaymentMethodsRow(
    private val paymentUiState: State<PaymentUiState>,
    private val selectedPlanState: MutableState<TableType?>
) {
    @Composable
    fun LazyItemScope.renderRow() {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = stringResource(StringResourceIds.paymentMethodsTitle),
                color = TableReservationColors.colorSwatch10,
                style = MaterialTheme.typography.subtitle1
            )
            // Loading takes priority: while isLoading is true the list is not drawn even if
            // paymentMethods already has entries. The placeholder's content comes from
            // PaymentScreenLambdas.
            if (paymentUiState.value.isLoading) {
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                    content = PaymentScreenLambdas.instance.reusableLambda
                )
            } else if (paymentUiState.value.paymentMethods.isNotEmpty()) {
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    content = {
                        buildLazyRow(paymentUiState, selectedPlanState, this)
                    }
                )
            }
        }
    }

    private fun buildLazyRow(
        uiState: State<PaymentUiState>,
        selectedPlanState: MutableState<TableType?>,
        scope: LazyListScope
    ) {
        val list = uiState.value.paymentMethods
        val content = ListItemContent(list, selectedPlanState)
        // With key null, items are tracked by position. contentType for index i is NullItemKey
        // applied to list[i], which is null for every item, so all entries share a single content
        // type.
        scope.items(
            count = list.size,
            key = null,
            contentType = ItemKeyMapper(
                NullItemKey,
                list
            ),
            itemContent = { index ->
                with(content) { renderItem(index) }
            }
        )
    }
}
