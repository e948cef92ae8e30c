/*
 * Builds the cart's inline warnings. One is a compact alert row for a single item, chosen by its
 * status string. The others are bordered banners for item-level and restaurant-availability
 * problems. The public composables choose from nullable flags or status strings which text, if
 * any, to show, then hand drawing to two private helpers: a small tinted icon-and-text row, and
 * WarningMessage, which draws a rounded, bordered, lightly tinted box. When no case matches,
 * nothing is emitted, so callers can place these composables unconditionally.
 */
package net.fendevik.v2.cart.presentation.ui.newCart.components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.R
import net.fendevik.core.theme.ThemeColors
import net.fendevik.tablereservation.ui.theme.TableReservationColors
import net.fendevik.v2.cart.presentation.model.cart.CartItem

/**
 * Only the exact, case-sensitive strings MISSING and CHANGE produce output; any other status emits
 * nothing.
 */
@Composable
fun ItemWarning(item: CartItem) {
    when (item.status){
        "MISSING" -> {
            // Overload resolution picks the private two-argument ItemWarning; missing items are
            // tinted with colorSwatch17 and changed items with the warning colour.
            ItemWarning(
                contentDescription = stringResource(id = R.string.menu_item_closed_suggestion_title),
                color = TableReservationColors.colorSwatch17
            )
        }
        "CHANGE" -> {
            ItemWarning(
                contentDescription = stringResource(id = R.string.warning),
                color = ThemeColors.warningColor
            )
        }
    }
}

/**
 * The Spacer and the Row are emitted as siblings into the caller's layout, so the xSmall gap above
 * the row appears only when the caller stacks its children vertically.
 */
@Composable
private fun ItemWarning(contentDescription: String, color: Color) {
    Spacer(modifier = Modifier.height(EvolvTheme.spacing.xSmall))
    Row(
        horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.xSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The contentDescription argument reaches only the icon; the text and the icon tint share
        // the same colour.
        Icon(
            painter = painterResource(id = R.drawable.ic_alert_triangle),
            contentDescription = contentDescription,
            modifier = Modifier.size(EvolvTheme.iconSizes.small),
            tint = color
        )
        Text(
            text = stringResource(id = R.string.menu_item_closed_suggestion_title),
            color = color,
            style = EvolvTheme.typography.paragraph.small.regular
        )
    }
}

/**
 * Only a value of true counts, so null and false both show nothing. Missing takes precedence: with
 * isMissing = true and isChanged = true, only the missing-items message is shown.
 */
@Composable
fun ItemsWarningMessage(
    isMissing: Boolean?,
    isChanged: Boolean?,
) {
    when {
        isMissing == true ->
            WarningMessage(stringResource(R.string.items_missing_msg))

        isChanged == true ->
            WarningMessage(stringResource(id = R.string.items_changed_msg))

        else -> {}
    }
}

@Composable
fun RestaurantAvailabilityWarningMessage(
    status: String?,
    isClosed: Boolean?,
    closedText: String?,
    isBusy: Boolean?,
    isAvailable: Boolean?
) {
    val context: Context = LocalContext.current
    // Cases are checked in order: a status of "BUSY" wins over isClosed, and isClosed wins over
    // isBusy. For example, status "BUSY" with isClosed = true gives the busy message, while the
    // closed flag can still add the second part.
    val firstPart = when {
        status == "BUSY" ->
            context.getString(R.string.restaurant_is_busy_msg)
        isClosed == true -> "${context.getString(R.string.restaurant_is_closed_2)} $closedText"
        isBusy == true ->
            context.getString(R.string.restaurant_is_busy_msg_2)

        else -> null
    }

    // The no-schedule note is added only when both isClosed and isAvailable are true; in every
    // other case the second part is an empty string.
    val secondPart = if (isClosed == true && isAvailable == true) {
        context.getString(R.string.restaurant_closed_no_schedule)
    } else {
        ""
    }

    // The two parts are joined with a space. If no case matched, combinedText is null and no
    // banner is drawn.
    val combinedText = if (firstPart != null) "$firstPart $secondPart" else null

    combinedText?.let {
        WarningMessage(it)
    }
}

/**
 * The colour defaults to the warning colour and the inner padding to xLarge. The same colour
 * drives the border, the tint, the icon and the text.
 */
@Composable
private fun WarningMessage(
    text: String,
    color: Color = ThemeColors.warningColor,
    contentPadding: PaddingValues = PaddingValues(EvolvTheme.spacing.xLarge)
) {
    Spacer(modifier = Modifier.height(EvolvTheme.spacing.large))
    // Modifier order matters here. The outer horizontal padding insets the box, and clip comes
    // before background so the fill follows the earth shape. The border reuses that shape, and the
    // final padding keeps the content inside the border. The background is the same colour at 10%
    // alpha.
    Row(
        modifier = Modifier
            .padding(horizontal = EvolvTheme.spacing.small)
            .fillMaxWidth()
            .clip(EvolvTheme.shapes.earth)
            .background(color.copy(alpha = 0.1f))
            .border(1.dp, color, EvolvTheme.shapes.earth)
            .padding(contentPadding),
        horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.large),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon's content description is the same text that the banner displays.
        Icon(
            painter = painterResource(id = R.drawable.ic_alert_triangle),
            contentDescription = text,
            modifier = Modifier.size(EvolvTheme.iconSizes.small),
            tint = color
        )
        Text(
            text = text,
            color = color,
            style = EvolvTheme.typography.paragraph.small.regular
        )
    }
}
