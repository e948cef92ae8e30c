/*
 * Draws a sheet's header row with a title, a weighted spacer that pushes an optional
 * primary-tinted icon to the end, and, when leadingSpacer is set, a second weighted spacer before
 * the title. Clicking the icon calls onIconClick.
 */
package com.zenrara.core.ui.common.components.sheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources

@Composable
fun SheetHeader(onIconClick: () -> Unit = {}, sheetTitle: String, textStyle: TextStyle, showIcon: Boolean = true, leadingSpacer: Boolean = false) {
    Row (horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {

        // Two spacers of weight 1f split the leftover width equally, so the title is centred in
        // the space before the icon instead of sitting at the start.
        if (leadingSpacer) {
            Spacer(modifier = Modifier.weight(1f))
        }

        Text(
            text = sheetTitle,
            textAlign = TextAlign.Center,
            style = textStyle,
        )

        // Takes the remaining width so that the icon, when shown, lands at the end of the row.
        Spacer(modifier = Modifier.weight(1f))

        if (showIcon) {
            val interactionSource = remember { MutableInteractionSource() }
            Icon(
                painter = painterResource(DrawableResources.sheetHeaderIcon),
                contentDescription = "",
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = false, radius = 25.dp),
                    onClick = onIconClick
                ),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}
