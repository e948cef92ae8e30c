/*
 * Renders a modal bottom sheet that explains partner delivery with a heading, a description and
 * three icon-title-subtitle points. PartnerDeliveryBottomSheet only wraps ModalBottomSheetLayout,
 * and the caller owns the sheetState that decides whether the sheet is shown. BottomSheetContent
 * builds the sheet body and reuses the private DeliveryInfoItem for each point. The close icon
 * only invokes onDismiss and never touches sheetState, so the caller's callback must hide the
 * sheet itself.
 */
package net.fendevik.cart.payment.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PartnerDeliveryBottomSheet(
    sheetState: ModalBottomSheetState,
    onDismiss: () -> Unit,
) {
    // The content lambda is empty, so this composable adds only the sheet and its scrim; the
    // screen behind the sheet has to be drawn elsewhere.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(16.dp),
        sheetContent = { BottomSheetContent(onDismiss) },
        content = {},
    )
}

@Composable
fun BottomSheetContent(onDismiss: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        // The full-width box centres a short 36dp by 4dp divider, which sits 8dp below the sheet's
        // top edge as a handle bar.
        Box(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        ) {
            Divider(
                modifier = Modifier
                    .width(36.dp)
                    .align(Alignment.Center),
                thickness = 4.dp,
                startIndent = 0.dp,
                color = EvolvTheme.colors.border.base,
            )
        }
        // Padding comes before clickable in the chain, so the 16dp ring sits outside the tap
        // target and only the icon's own bounds react to taps.
        Icon(
            imageVector = ImageVector.vectorResource(DrawableIds.drawableClose), contentDescription = null,
            modifier = Modifier.padding(16.dp).clickable { onDismiss() }
        )
        // Full-width rule that separates the header with the handle and close icon from the
        // scrollless text body below.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = EvolvTheme.colors.border.base,
        )
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 32.dp, end = 16.dp),
        ) {
            Text(
                text = stringResource(id = StringResourceIds.partnerDeliveryTitle),
                color = EvolvTheme.colors.content.primary.color,
                style = EvolvTheme.typography.heading.medium,
            )
            Text(
                text = stringResource(id = StringResourceIds.partnerDeliveryDescription),
                color = EvolvTheme.colors.content.secondary.color,
                style = EvolvTheme.typography.paragraph.medium.regular,
            )
            // A Spacer has no height of its own, so vertical padding of 16dp on each side gives a
            // 32dp gap; the same holds for each later spacer.
            Spacer(modifier = Modifier.padding(vertical = 16.dp))
            DeliveryInfoItem(
                icon = ImageVector.vectorResource(id = DrawableIds.drawablePartnerDeliveryFirstPoint),
                title = stringResource(id = StringResourceIds.partnerDeliveryFirstPointTitle),
                subtitle = stringResource(id = StringResourceIds.partnerDeliveryFirstPointDescription),
            )
            Spacer(modifier = Modifier.padding(vertical = 16.dp))
            DeliveryInfoItem(
                icon = ImageVector.vectorResource(id = DrawableIds.drawablePartnerDeliverySecondPoint),
                title = stringResource(id = StringResourceIds.partnerDeliverySecondPointTitle),
                subtitle = stringResource(id = StringResourceIds.partnerDeliverySecondPointDescription),
            )
            Spacer(modifier = Modifier.padding(vertical = 16.dp))
            DeliveryInfoItem(
                icon = ImageVector.vectorResource(id = DrawableIds.drawablePartnerDeliveryThirdPoint),
                title = stringResource(id = StringResourceIds.partnerDeliveryThirdPointTitle),
                subtitle = stringResource(id = StringResourceIds.partnerDeliveryThirdPointDescription),
            )
            // This trailing spacer leaves 32dp of empty space below the third point at the bottom
            // of the sheet.
            Spacer(modifier = Modifier.padding(vertical = 16.dp))
        }
    }
}

/**
 * Lays out one point as a row with the icon on the left, followed by a 16dp gap from its end
 * padding, and then the title stacked above the subtitle. The text column is centred vertically
 * against the icon. It uses the same heading and paragraph styles as the sheet's main title and
 * description.
 */
@Composable
private fun DeliveryInfoItem(icon: ImageVector, title: String, subtitle: String) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.padding(end = 16.dp),
        )
        Column {
            Text(
                text = title,
                color = EvolvTheme.colors.content.primary.color,
                style = EvolvTheme.typography.heading.medium,
            )
            Text(
                text = subtitle,
                color = EvolvTheme.colors.content.secondary.color,
                style = EvolvTheme.typography.paragraph.medium.regular,
            )
        }
    }
}
