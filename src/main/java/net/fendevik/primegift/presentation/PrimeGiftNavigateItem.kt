/*
 * Draws one lazy-list item: a centered row with a contact section title and a small red action
 * label, followed by a 12 dp gap. Tapping the label requests navigation to the contact selection
 * screen and then sends a Reset event to the view model. The class holds the navigator and the
 * view model, and only that click handler uses them.
 */
package net.fendevik.primegift.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.destinations.SelectContactScreenDestination

class PrimeGiftNavigateItem(
    private val navigator: DestinationsNavigator,
    private val model: PrimeGiftViewModel
) {

    /**
     * Declared as a LazyItemScope extension, so it can only be called from inside a lazy list item
     * block.
     */
    @Composable
    fun LazyItemScope.ItemContent() {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = StringResourceIds.contactSectionTitle),
                style = TextStyle(
                    color = ThemeColors.surfaceDark,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily
                )
            )

            // Padding comes before clip and clickable, so the 10 dp by 5 dp margin lies outside
            // both the rounded 4 dp ripple area and the tap target.
            Text(
                modifier = Modifier
                    .padding(
                        horizontal = 10.dp,
                        vertical = 5.dp
                    )
                    .clip(
                        shape = RoundedCornerShape(
                            4.dp
                        )
                    )
                    .clickable {
                        // Both steps run synchronously in the same click, with navigation
                        // requested before the Reset event is sent.
                        navigator.navigate(
                            SelectContactScreenDestination.buildRoute()
                        )
                        model.onEvent(PrimeGiftEvent.Reset)
                    },
                text = stringResource(id = StringResourceIds.selectContactAction),
                style = TextStyle(
                    color = ThemeColors.red,
                    fontSize = 12.sp,
                    lineHeight = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily
                ),
                textAlign = TextAlign.Center
            )
        }

        // The spacer is outside the Row, so it adds 12 dp below the row within the same item.
        Spacer(Modifier.height(12.dp))
    }
}
