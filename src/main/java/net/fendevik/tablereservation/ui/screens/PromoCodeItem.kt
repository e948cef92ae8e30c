/*
 * Renders an editable note field under a heading, writing every edit into selectedNote.
 * ConfirmPaymentButton reads its selectedNote value as the request's remarks at tap time, so when
 * both are given the same state, the text typed here is what gets sent.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.fendevik.StringResourceIds
import net.fendevik.tablereservation.ui.theme.TableReservationColors

internal class PromoCodeItem(private val selectedNote: MutableState<String>) {

    /**
     * The field is controlled: its value comes only from selectedNote, so without this write typed
     * characters would not appear. Text is stored exactly as typed, with no trimming or length
     * limit, and an empty string is kept as is.
     */
    private fun updatePromoCode(newValue: String) {
        selectedNote.value = newValue
    }

    @Composable
    fun renderItem(item: LazyItemScope) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = stringResource(StringResourceIds.noteTitle),
                color = TableReservationColors.colorSwatch10,
                style = MaterialTheme.typography.h5
            )

            OutlinedTextField(
                value = selectedNote.value,
                onValueChange = { updatePromoCode(it) },
                placeholder = PaymentScreenLambdas.titleTextLambda
            )
        }
    }
}
