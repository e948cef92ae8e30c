/*
 * Shows a partner-payment status block in a column: a tinted icon, a title, a body text and,
 * optionally, a primary button, all separated by fixed spacers. The caller supplies the strings
 * and two callbacks. onRowClick fires from taps on the icon. onButtonClick fires from the button,
 * which is shown unless showButton is false.
 */
package net.fendevik.orderdetail.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
fun PartnerPaymentStatus(
    modifier: Modifier,
    title: String,
    text: String,
    showButton: Boolean = true,
    onButtonClick: () -> Unit = {},
    onRowClick: () -> Unit = {}
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // The icon is tinted with the primary content colour, like the title.
        Image(
            ImageVector.vectorResource(id = DrawableIds.partnerPaymentIcon),
            contentDescription = null,
            modifier = Modifier.size(95.dp).padding(top = 16.dp).clickable { onRowClick.invoke() },
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(EvolvTheme.colors.content.primary.color),
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = title,
            color = EvolvTheme.colors.content.primary.color,
            style = EvolvTheme.typography.heading.medium
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The column aligns children to the start, but TextAlign.Center centres each wrapped line
        // within the text's own width.
        Text(
            text,
            color = EvolvTheme.colors.content.secondary.color,
            textAlign = TextAlign.Center,
            style = EvolvTheme.typography.paragraph.medium.regular
        )
        // This 32 dp gap is always added, even when no button follows it.
        Spacer(modifier = Modifier.height(32.dp))
        // The button and its trailing 8 dp spacer are added together, so hiding the button removes
        // both.
        if (showButton) {
            PrimaryButton(
                title = stringResource(StringResourceIds.partnerPaymentButtonText),
                onClick = onButtonClick,
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
