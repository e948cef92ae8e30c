/*
 * Shows a calorie count as a small gray icon followed by a light gray label, both centred
 * vertically in one row. The caller's modifier is kept and padded by 2dp at the top and end.
 */
package net.fendevik.addtocart.presentation.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun CaloriesItem(
    calories: Double,
    modifier: Modifier = Modifier,
    fontSize: Int = 10
) {
    Row(modifier = modifier.padding(top = 2.dp, end = 2.dp)) {
        // The icon has no content description, so accessibility services read only the text beside
        // it.
        Icon(
            painter = painterResource(id = R.drawable.ic_calories),
            contentDescription = null,
            modifier = Modifier.padding(end = 2.dp).size(14.dp).align(Alignment.CenterVertically),
            tint = AppColors.TextColorGray
        )
        // The calories value is cut to a whole number before it fills the short-label string
        // resource, so 249.9 shows as 249. The font size is given as a plain Int and converted to
        // sp, with a default of 10.
        Text(
            modifier = Modifier.align(Alignment.CenterVertically),
            text = stringResource(
                id = R.string.lbl_calories_short,
                calories.toInt()
            ),
            fontSize = fontSize.sp,
            fontFamily = AppFonts.fontFamily,
            color = AppColors.TextColorGray,
            fontWeight = FontWeight.Light
        )
    }
}
