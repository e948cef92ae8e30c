/*
 * Renders a faintly tinted, full-width card that asks the user to mark an order as a favourite and
 * holds a button that shows the current state. The caller owns both the favourite flag and the
 * click handling. The composable only reads isFavourite and forwards clicks, so the view changes
 * only once the caller passes a new value. AnimatedContent switches between the "not yet
 * favourite" and "favourite" layouts whenever that flag flips.
 */
package net.fendevik.orderdetail.presentation.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.SecondaryButton
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors

@Composable
fun AddOrderToFavouriteCart(
    isFavourite: Boolean,
    isEnabled: Boolean,
    onFavouriteClicked: () -> Unit
) {
    // The card background is the theme red at 8% opacity, giving a light tint behind the
    // full-width column.
    val color = ThemeColors.red.copy(alpha = 0.08f)
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(color)
            .padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Animation is keyed on isFavourite. The lambda receives the state being drawn as
        // favourite, which during a transition can differ from isFavourite, so the body reads
        // favourite rather than the parameter.
        AnimatedContent(
            targetState = isFavourite,
        ) { favourite ->
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The bold title appears only before the order is favourited; once favourite is
                // true, only the message and the button remain.
                if (!favourite)
                    Text(
                        text = stringResource(StringResourceIds.favouriteCardTitle),
                        style = TextStyle(
                            color = ThemeColors.surfaceDark,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = currentFontFamily,
                            textAlign = TextAlign.Center,
                            lineHeight = 22.sp
                        ),
                    )
                // One text slot switches between the "add" prompt and the "added" confirmation,
                // keeping the layout stable across the animation.
                Text(
                    text = stringResource(if (!favourite) StringResourceIds.favouriteCardAddMessage else StringResourceIds.favouriteCardAddedMessage),
                    style = TextStyle(
                        color = ThemeColors.surfaceDark,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = currentFontFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = 19.sp
                    ),
                )

                // The colours invert with state: not favourite gives a red fill with
                // background-coloured text and icon, while favourite gives a background fill with
                // red text, a red tint and the selected icon.
                val textColor = if (favourite) ThemeColors.red else ThemeColors.background
                val backgroundColor = if (favourite) ThemeColors.background else ThemeColors.red
                val iconId = if (favourite) DrawableIds.favouriteSelectedIcon else DrawableIds.favouriteIcon
                val iconTint = if (favourite) ThemeColors.red else ThemeColors.background
                // The horizontal padding is 94 dp on each side and no bottom padding is set.
                // isEnabled gates the button, and a click only calls the caller's callback without
                // changing any local state.
                SecondaryButton(
                    title = stringResource(StringResourceIds.favouriteButtonLabel),
                    textColor = textColor,
                    containerColor = backgroundColor,
                    contentPadding = PaddingValues(start = 94.dp, top = 9.dp, end = 94.dp),
                    icon = iconId,
                    iconTint = iconTint,
                    enabled = isEnabled,
                    onClick = {
                        onFavouriteClicked()
                    }
                )
            }
        }
    }
}
