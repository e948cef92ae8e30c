/*
 * Draws a segmented selector: a rounded, shadowed row of equal-width buttons, one per title, with
 * optional icons. The selected segment is white with accent-coloured content and the others use
 * the unselected colours. Selection is held locally as the chosen title. Each change is reported
 * to the caller by index through onItemClick, and so is the initial choice.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

/**
 * titlesList must not be empty, and selectedIndex() must point inside it. Painters, when given,
 * pair with titles by position.
 */
@Composable
fun RadioButtonRow(
    modifier: Modifier,
    titlesList: List<String>,
    painters: List<Painter>? = null,
    selectedIndex: () -> Int = { 0 },
    isItemEnabled: (Int) -> Boolean = { true },
    onItemClick: (Int) -> Unit,
) {
    // The selection is remembered by title and computed only on first composition, so later
    // changes to selectedIndex do not move it. If two titles are equal, both segments show as
    // selected, and indexOf reports the first one.
    val (selectedTitle, setSelectedTitle) = remember {
        mutableStateOf(titlesList[selectedIndex()])
    }
    // Reports the initially selected item once, as an effect, so the caller applies it.
    LaunchedEffect(Unit) { onItemClick(titlesList.indexOf(selectedTitle)) }
    // The outer row marks the segments as one selectable group and gives them a shared 10.dp
    // rounded shadow and clip.
    Row(
        modifier = Modifier
            .selectableGroup()
            .padding(2.dp)
            .shadow(
                elevation = 1.5f.dp,
                shape = RoundedCornerShape(10.dp),
            )
            .clip(RoundedCornerShape(10.dp)),
    ) {
        // Every segment has weight 1f, so three titles each get a third of the width. The caller's
        // modifier is applied to each segment and again to its button, not to the outer row.
        titlesList.forEachIndexed { index, title ->
            Row(
                modifier = modifier
                    .weight(1f)
                    .selectable(
                        selected = title == selectedTitle,
                        onClick = {
                            setSelectedTitle(title)
                            onItemClick(index)
                        }
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A click stores the title before reporting the index, so the highlight follows
                // the click at once. The enabled state comes from isItemEnabled for this index.
                Button(
                    onClick = {
                        setSelectedTitle(title)
                        onItemClick(index)
                    },
                    enabled = isItemEnabled(index),
                    modifier = modifier.fillMaxWidth().weight(1f),
                    elevation = if (title == selectedTitle) ButtonDefaults.elevation(
                    ) else ButtonDefaults.elevation(
                        defaultElevation = 0.dp,
                    ),
                    colors = if (title == selectedTitle) {
                        // The selected segment keeps the default elevation and 10.dp corners.
                        // Unselected ones are flat with square corners, so only the chosen segment
                        // looks raised.
                        ButtonDefaults.buttonColors(
                            backgroundColor = Color.White,
                            contentColor = AppColors.accent(),
                        )
                    } else ButtonDefaults.buttonColors(
                        backgroundColor = AppColors.unselectedBackground(),
                        contentColor = AppColors.unselectedContent(),
                    ),
                    shape = if (title == selectedTitle) RoundedCornerShape(
                        10.dp
                    ) else RoundedCornerShape(0.dp)

                ) {
                    Row(
                        modifier = Modifier,
                    ) {
                        // A null painters list skips all icons. A non-null list shorter than
                        // titlesList throws on get.
                        painters?.get(index)?.let {
                            Image(
                                painter = it,
                                contentDescription = null,
                                modifier = Modifier
                                    .height(20.dp)
                                    .width(20.dp)
                                    .align(Alignment.CenterVertically),
                                colorFilter = if (title == selectedTitle) ColorFilter.tint(AppColors.accent()) else ColorFilter.tint(AppColors.unselectedContent()))

                            // The 7.dp gap appears only when an icon is drawn, so text-only
                            // segments stay centred.
                            Spacer(modifier = Modifier.width(7.dp))
                        }

                        // The label uses the button's content colour, so it switches between
                        // accent and unselected along with the icon tint.
                        Text(
                            text = title,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = AppFonts.fontFamily,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }

        }
    }
}
