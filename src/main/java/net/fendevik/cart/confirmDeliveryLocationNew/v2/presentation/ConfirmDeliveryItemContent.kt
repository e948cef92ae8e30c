/*
 * Draws a full-width bordered row that shows the current description, or a placeholder while it is
 * empty, with a tappable action on its right side. A tap checks the latest uiState: if it holds
 * items, the modal bottom sheet is shown through the given coroutine scope, and otherwise a short
 * toast appears. The states and the sheet come in through the constructor and are only read or
 * driven here, never created, so the caller owns them. ItemContent uses remember and resource
 * lookups, so it must be called during composition.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

internal class ConfirmDeliveryItemContent(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val context: Context,
    private val description: MutableState<String>,
    private val uiState: State<ConfirmDeliveryLocationState>
) {

    /**
     * Takes its collaborators as arguments, and ItemContent passes in the class fields.
     * uiState.value is read at tap time, so the choice follows the items list as it is then, not
     * as it was at composition.
     */
    private fun onConfirmClick(
        uiState: State<ConfirmDeliveryLocationState>,
        scope: CoroutineScope,
        context: Context,
        sheetState: ModalBottomSheetState
    ) {
        // Opens the sheet only when there are addresses to choose from
        if (uiState.value.items.isNotEmpty()) {
            // show() suspends while the sheet animates, so it runs in a launched coroutine and the
            // click handler returns at once.
            scope.launch { sheetState.show() }
        } else {
            Toast.makeText(context, StringResourceIds.noAddressesMessage, Toast.LENGTH_SHORT).show()
        }
    }

    @Composable
    fun ItemContent(
        @Suppress("UNUSED_PARAMETER") lazyItemScope: LazyItemScope
    ) {
        // Keeps one lambda instance across recompositions until scope, sheetState or context
        // changes. uiState needs no key because the lambda reads its value only when invoked.
        val onConfirmClick = remember(scope, sheetState, context) {
            { onConfirmClick(uiState, scope, context, sheetState) }
        }

        // Both rows overlay this 45dp box, one pinned to the start and one to the end.
        Box(
            Modifier.fillMaxWidth()
                .height(45.dp)
                .border(
                    0.5.dp,
                    ThemeColors.errorColor,
                    RoundedCornerShape(10.dp)
                )
                .background(Color.Transparent),
            contentAlignment = Alignment.Center,
        ) {
            Row(
                Modifier.align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start
            ) {
                Spacer(modifier = Modifier.width(10.dp))
                Image(
                    painter = painterResource(id = DrawableIds.leadingIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .height(18.dp)
                        .width(18.dp)
                        .align(Alignment.CenterVertically),
                    colorFilter = ColorFilter.tint(ThemeColors.surfaceDark)
                )
                Spacer(modifier = Modifier.width(10.dp))
                // Reading description.value here makes the text recompose when the state changes,
                // and an empty string falls back to the placeholder resource.
                Text(
                    text = description.value
                        .ifEmpty { stringResource(StringResourceIds.descriptionPlaceholder) },
                    color = ThemeColors.surfaceDark,
                    fontSize = 12.sp,
                    fontFamily = getCurrentFontFamily(),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }
            // The clickable modifier sits on the whole row, so the label, the icon and the
            // trailing spacer all take taps.
            Row(
                Modifier
                    .align(Alignment.CenterEnd)
                    .clickable(onClick = onConfirmClick),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(StringResourceIds.actionLabel),
                    color = ThemeColors.red,
                    fontSize = 12.sp,
                    fontFamily = getCurrentFontFamily(),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
                Spacer(modifier = Modifier.width(5.dp))
                Image(
                    painter = painterResource(id = DrawableIds.actionIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .width(20.dp)
                        .height(16.dp),
                    colorFilter = ColorFilter.tint(ThemeColors.red)
                )
                // Keeps the icon 20dp from the right edge of the box.
                Spacer(modifier = Modifier.width(20.dp))
            }
        }
    }
}
