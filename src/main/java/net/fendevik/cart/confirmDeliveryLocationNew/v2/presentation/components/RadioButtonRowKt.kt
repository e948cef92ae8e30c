/*
 * Draws a row of segmented buttons, one per title, where exactly one title is shown as selected
 * and every pick is reported to the caller by index. The selection is kept in remembered state as
 * the title string, not the index, and each cell compares its own title against it to choose its
 * elevation, shape, colours and icon tint. On first composition the starting choice comes from
 * selectedIndex and is reported once through onItemClick. After that, each click updates the state
 * and then calls onItemClick with that cell's index.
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
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun RadioButtonRow(
    modifier: Modifier,
    titlesList: List<String>,
    iconsList: List<Painter>? = null,
    selectedIndex: () -> Int = { 0 },
    isEnabled: (Int) -> Boolean = { true },
    onItemClick: (Int) -> Unit,
) {
    // selectedIndex is read only on the first composition, because remember has no keys, so later
    // changes to its result do not move the selection. The index must be within titlesList, and an
    // empty list throws here.
    val (selectedItem, setSelectedItem) = remember { mutableStateOf(titlesList[selectedIndex()]) }
    // Reports the initially selected item once, as an effect, so the caller applies it.
    LaunchedEffect(Unit) { onItemClick(titlesList.indexOf(selectedItem)) }
    // The outer Row uses a fresh Modifier, while the caller's modifier is applied to every cell
    // and again to every Button, so any padding it carries is added twice.
    Row(
        modifier = Modifier
            .selectableGroup()
            .padding(2.dp)
            .shadow(1.5.dp, RoundedCornerShape(10.dp))
            .clip(RoundedCornerShape(10.dp))
    ) {

        // Matching is by title, so duplicate titles light up together: for ["A","B","A"] with
        // selectedIndex 2, cells 0 and 2 both look selected, and the launch effect reports
        // indexOf("A") = 0.
        titlesList.forEachIndexed { index: Int, item: String ->
            val isSelected = item == selectedItem
            // The cell's selectable handler and the Button's onClick run the same two steps, so
            // whichever receives the tap, the local state and the caller stay in step.
            Row(
                modifier = modifier
                    .weight(1f)
                    .selectable(
                        selected = isSelected,
                        onClick = {
                            setSelectedItem(item)
                            onItemClick(index)
                        }
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Button(
                    onClick = {
                        setSelectedItem(item)
                        onItemClick(index)
                    },
                    modifier = modifier
                        .fillMaxWidth()
                        .weight(1f),
                    enabled = isEnabled(index),
                    elevation = if (isSelected) {
                        // The selected cell keeps the default raised elevation, while the others
                        // lie flat, so the choice stands out against the shadowed group.
                        ButtonDefaults.elevation()
                    } else {
                        ButtonDefaults.elevation(defaultElevation = 0.dp)
                    },
                    shape = RoundedCornerShape(if (isSelected) 10.dp else 0.dp),
                    colors = if (isSelected) {
                        // The selected cell is transparent with red content, and the rest are
                        // filled, which inverts the usual filled-for-selected look.
                        ButtonDefaults.buttonColors(
                            backgroundColor = Color.Transparent,
                            contentColor = ThemeColors.red
                        )
                    } else {
                        ButtonDefaults.buttonColors(
                            backgroundColor = ThemeColors.successColor,
                            contentColor = ThemeColors.surfaceDark
                        )
                    }
                ) {
                    Row {
                        // When iconsList is given, it needs an entry for every title index, since
                        // get throws on a shorter list.
                        iconsList?.get(index)?.let {
                            Image(
                                painter = it,
                                contentDescription = null,
                                modifier = Modifier
                                    .height(20.dp)
                                    .width(20.dp)
                                    .align(alignment = Alignment.CenterVertically),
                                colorFilter = ColorFilter.tint(
                                    if (item == selectedItem) ThemeColors.red else ThemeColors.surfaceDark
                                )
                            )
                            // The gap is added only when an icon is drawn, so text-only cells stay
                            // centred without extra leading space.
                            Spacer(modifier = Modifier.width(7.dp))
                        }
                        Text(
                            text = item,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = currentFontFamily,
                            textAlign = TextAlign.Center
                        )
                    }

                }
            }
        }
    }
}
