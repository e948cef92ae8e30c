/*
 * Shows a wallet icon next to the balance formatted through a string resource, padded inside a
 * row.
 */
package net.fendevik.core.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
fun ColumnScope.WalletViewContent(balance: Int?) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically,
        modifier =
            Modifier.padding(
                horizontal = EvolvTheme.spacing.large,
                vertical = EvolvTheme.spacing.small,
            ),
    ) {
        // The wallet image has no content description, so accessibility services treat it as
        // decorative.
        Image(imageVector = ImageVector.vectorResource(R.drawable.ic_wallet), contentDescription = null)
        Text(
            text = stringResource(R.string.wallet_balance, balance!!.toString()),
            style = EvolvTheme.typography.paragraph.medium.emphasized,
        )
    }
}
