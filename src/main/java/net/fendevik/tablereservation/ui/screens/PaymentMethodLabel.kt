/*
 * Composable that shows a TableType's name as one centred text line. The text sits inside a column
 * padded 10 dp horizontally and 6 dp vertically, using body1 typography and the colorSwatch10
 * colour.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.tablereservation.domain.model.TableType
import net.fendevik.tablereservation.ui.theme.TableReservationColors

@Composable
internal fun PaymentMethodLabel(paymentMethod: TableType) {
    Column(
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier,
            text = paymentMethod.name,
            color = TableReservationColors.colorSwatch10,
            style = MaterialTheme.typography.body1
        )
    }
}
