/*
 * Draws a 120dp-high header card whose fill color, label text and corner icon tint all come from
 * the given ProviderType. Inside a Box, a row places the formatted label at the start and a 70dp
 * remote image at the end. A decorative icon is layered over the bottom-end corner. The labelArg
 * value is inserted into the provider's label string resource as its format argument.
 */
package net.fendevik.feature.coupons.presentation.ui.provider.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.sharedcomponent.images.FendevikRemoteImage
import net.fendevik.feature.coupons.R
import net.fendevik.feature.coupons.presentation.data.provider.ProviderType

@Composable
fun ProviderHeader(
    modifier: Modifier = Modifier,
    imageUrl: String,
    labelArg: Int,
    providerType: ProviderType,
) {
    // A Box is used so the corner icon can be aligned independently over the row; clip precedes
    // background so the provider color follows the neptune shape.
    Box(
        modifier =
            modifier
                .clip(EvolvTheme.shapes.neptune)
                .background(providerType.color)
                .height(120.dp)
                .fillMaxWidth(),
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = EvolvTheme.spacing.large,
                        vertical = EvolvTheme.spacing.large,
                    ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // labelArg is passed as the single format argument, so a label resource reading "Earn
            // %d" with labelArg 5 would show "Earn 5".
            Text(
                text = stringResource(providerType.label, labelArg),
            )
            // With SpaceBetween, the image is pushed to the end edge whatever the label's length.
            FendevikRemoteImage(
                modifier = Modifier.size(70.dp),
                imageUrl = imageUrl,
            )
        }
        // Declared after the Row, so it draws on top of it; a null content description keeps this
        // purely decorative icon out of accessibility.
        Image(
            painter = painterResource(R.drawable.ic_provider_header),
            contentDescription = null,
            modifier =
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = EvolvTheme.spacing.large),
            colorFilter = ColorFilter.tint(providerType.iconColor),
        )
    }
}
