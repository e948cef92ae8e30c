/*
 * Renders a horizontal row of equal-width selectable cards, one per title, each with a circular
 * checkbox and a bold label, and reports taps to the caller by position. A locally remembered
 * title decides which card is drawn as chosen: tinted background, primary border, checked circle
 * and primary text. The caller's selectedIndex only seeds that state. A tap on the card or on its
 * checkbox first updates the local title, then calls onItemClick with the card's index.
 */
package net.fendevik.core.basecomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.cart.payment.presentation.components.CircleCheckbox
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun DynamicRadioButtonView(
    modifier: Modifier,
    titlesList: List<String>,
    selectedIndex: Int,
    onItemClick: (selectedIndex: Int) -> Unit
) {
    // Throws if selectedIndex is outside titlesList, including when the list is empty. Keyed on
    // selectedIndex, so a new index from the caller resets the selection.
    var selectedTitle by remember(selectedIndex) {
        // Selection is held as the title text, not its index, so equal titles light up together:
        // with ["A", "B", "A"] and selectedIndex 0, both the first and third cards appear chosen.
        mutableStateOf(titlesList[selectedIndex])
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally)
    ) {
        titlesList.forEachIndexed { index, item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .weight(1f)
                    .clip(RoundedCornerShape(10.dp))
                    .background(
                        if (item == selectedTitle) AppColors.primary().copy(alpha = 0.05f) else {
                            AppColors.background()
                        }
                    )
                    .border(
                        1.dp,
                        if (item == selectedTitle) AppColors.primary() else AppColors.border(),
                        shape = RoundedCornerShape(10.dp)
                    )
                    .selectable(
                        selected = item == selectedTitle,
                        onClick = {
                            selectedTitle = item
                            onItemClick(index)
                        }
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(7.dp))
                Row(
                    modifier = Modifier
                        .padding(bottom = 7.dp)
                        .size(15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The checkbox repeats the card's click handling, so a tap on the small circle
                    // itself selects the card and reports the same index.
                    CircleCheckbox(
                        checked = item == selectedTitle,
                        enabled = true,
                        checkedColor = AppColors.primary(),
                        onCheckedChange = {
                            selectedTitle = item
                            onItemClick(index)
                        },
                    )
                }
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    modifier = Modifier.padding(end = 10.dp),
                    text = item,
                    color = if (item == selectedTitle) {
                        AppColors.primary()
                    } else {
                        AppColors.secondaryText
                    },
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }

}
