/*
 * Renders a full-width selector row from a CreateOrderState: an icon, a title with a
 * gift-certificate status line under it, and an optional badge pushed to the trailing edge. The
 * composable only reads the state it is given, keeps no state of its own and exposes no callbacks.
 */
package com.zenrara.orders.presentation.customer.confirmOrder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.theme.bgSuccess
import com.zenrara.core.designSystem.theme.hint
import com.zenrara.orders.R
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderState

@Composable
private fun PikSelectorContent(
    state: CreateOrderState,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(com.zenrara.core.designSystem.R.drawable.ic_pik_grey),
            contentDescription = "",
        )
        Spacer(Modifier.width(8.dp))
        Column(
            modifier = Modifier.align(Alignment.CenterVertically),
        ) {
            Text(
                stringResource(R.string.pik_selector_title),
                style = MaterialTheme.typography.labelSmall,
            )
            // Both conditions must hold, so a selected gift whose title is null, empty or only
            // whitespace shows the not-selected hint instead. For example, isGiftSelected true
            // with title " " takes the else branch.
            if (state.isGiftSelected && !state.giftCertificate.value.title.isNullOrBlank()) {
                Text(
                    stringResource(R.string.pik_selector_gift_certificate, state.giftCertificate.value.title.orEmpty()),
                    style = MaterialTheme.typography.labelSmall,
                )
            } else {
                Text(
                    stringResource(R.string.pik_selector_not_selected),
                    style = MaterialTheme.typography.hint,
                )
            }
        }
        // The weighted spacer takes all width the fixed items leave, which pushes the badge to the
        // row's end and leaves empty space when the badge is hidden.
        Spacer(modifier = Modifier.weight(1f))
        // Badge at the end of the selector row
        if (state.isShowGiftHint) {
            Text(
                stringResource(R.string.pik_selector_badge),
                modifier =
                    Modifier
                        .background(
                            color = MaterialTheme.colorScheme.bgSuccess(),
                            shape = RoundedCornerShape(52.dp),
                        ).padding(12.dp, 4.dp),
                color = MaterialTheme.colorScheme.X(),
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
