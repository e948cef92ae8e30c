/*
 * Draws a full-width, vertically centred row with an accent-tinted info icon, a 6dp gap and a 12sp
 * accent-coloured label, and forwards taps on the icon to the caller's callback.
 */
package net.fendevik.cart.payment.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds

@Composable
fun PartnerDeliveryInfo(modifier: Modifier, partnerDeliveryInfoClicked: () -> Unit) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Only this icon is clickable, so taps on the label text do nothing; the null content
        // description means the icon gives screen readers no label.
        Icon(
            imageVector = ImageVector.vectorResource(id = DrawableIds.drawableInfo), contentDescription = null,
            modifier = Modifier.clickable { partnerDeliveryInfoClicked() },
            tint = EvolvTheme.colors.content.accent.primary,
        )
        // Fixed 6dp gap between the icon and the label.
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = stringResource(id = StringResourceIds.partnerDeliveryInfo),
            fontSize = 12.sp,
            color = EvolvTheme.colors.content.accent.primary,
        )
    }
}
