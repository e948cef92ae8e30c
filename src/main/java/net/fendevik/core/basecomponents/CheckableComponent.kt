/*
 * Draws a 45dp-tall, full-width row with a title and an optional leading icon on the left. On the
 * right it shows either a checkbox, preceded by an optional subtitle, or a text badge. The
 * checkbox can run uncontrolled, showing its own saved state, or controlled, showing the caller's
 * value. In both modes each tap is written to the saved state first and then passed to
 * onCheckedChange.
 */
package net.fendevik.core.basecomponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

/**
 * When showBadge is true, the subtitle and checkbox are replaced entirely, so no tap can reach
 * onCheckedChange. An empty subtitle is simply not drawn.
 */
@Composable
fun CheckableComponent(
    subtitle: String = "",
    title: String,
    checked: Boolean = false,
    iconRes: Int? = null,
    bordered: Boolean = true,
    enabled: Boolean = true,
    showBadge: Boolean = false,
    isControlled: Boolean = false,
    onCheckedChange: (Boolean) -> Unit
) {
    // Keyed on checked, so a new value from the caller discards the saved state and restarts it at
    // that value. While checked stays the same, taps and recreation keep whatever the user last
    // chose. Example: the caller passes true, the user unchecks, and the caller still passes true,
    // so an uncontrolled box stays unchecked.
    val stateChecked = rememberSaveable(checked) { mutableStateOf(checked) }
    // Uncontrolled components show their own saved state, controlled ones the given value
    val checkedState = if (!isControlled) stateChecked.value else checked

    // When bordered, the outline is 0.5dp in the error colour with 8dp corners; otherwise both the
    // border width and the corner radius are 0dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(45.dp)
            .border(if (bordered) 0.5.dp else 0.dp,
                if (bordered) ThemeColors.errorColor else ThemeColors.noBorderColor,
                RoundedCornerShape(if (bordered) 8.dp else 0.dp))
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // The title row and the trailing row are aligned separately inside the Box, so neither row
        // reserves room for the other.
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.width(16.dp))
            // With no icon, both the image and its 10dp gap are left out, so the title starts 16dp
            // from the edge instead of 44dp (16 + 18 + 10).
            iconRes?.let {
                Image(
                    modifier = Modifier
                        .height(18.dp)
                        .width(18.dp)
                        .align(Alignment.CenterVertically),
                    painter = painterResource(id = it),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(10.dp))
            }
            Text(
                text = title,
                color = ThemeColors.surfaceDark,
                fontSize = 14.sp,
                fontFamily = getCurrentFontFamily(),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (!showBadge){
                if (subtitle.isNotEmpty()){
                    Text(
                        text = subtitle,
                        color = ThemeColors.surfaceDark,
                        fontSize = 14.sp,
                        fontFamily = getCurrentFontFamily(),
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
                // The internal state is written before the callback, so the callback receives the
                // tapped value. In controlled mode the box only changes on screen once the caller
                // passes a new checked value.
                Checkbox(
                    checked = checkedState,
                    onCheckedChange = {
                        stateChecked.value = it
                        onCheckedChange(stateChecked.value)
                    },
                    modifier = Modifier
                        .scale(.9f),
                    enabled = enabled,
                    colors = CheckboxDefaults.colors(
                        checkedColor = ThemeColors.red,
                        uncheckedColor = ThemeColors.infoColor
                    )
                )
            }
            else{
                // The badge label comes from a string resource, and the spacer after it keeps the
                // badge 10dp clear of the end edge.
                Text(
                    modifier = Modifier
                        .background(ThemeColors.shadow,
                            RoundedCornerShape(15.dp))
                        .padding(start = 12.dp, top = 2.dp, end = 12.dp, bottom = 2.dp),
                    text = stringResource(StringResourceIds.badgeLabel),
                    color = ThemeColors.textPrimary,
                    fontSize = 12.sp,
                    fontFamily = getCurrentFontFamily(),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.width(10.dp))
            }
        }
    }
}
