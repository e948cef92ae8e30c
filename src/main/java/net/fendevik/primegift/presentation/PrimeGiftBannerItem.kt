/*
 * Shows the form's error as an animated row below the other column content. PrimeGiftBannerItem
 * controls visibility. It wraps an IconAndLabel in the column's AnimatedVisibility, which depends
 * on whether the view model's form state holds an error, and then always adds a fixed gap.
 * IconAndLabel reads the same form state again and turns the error into text through
 * toErrorMessage, with the activity as context. That text is used as both the icon's content
 * description and the visible label.
 */
package net.fendevik.primegift.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.core.HomeActivity
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.validation.auth.toErrorMessage

class PrimeGiftBannerItem(
    private val columnScope: ColumnScope,
    private val model: PrimeGiftViewModel,
    private val activity: HomeActivity
) {
    @Composable
    fun LazyItemScope.renderAnimatedBanner() {
        // Called on the stored ColumnScope so the column-specific AnimatedVisibility is used. The
        // banner appears only while error is non-null and animates out once it is cleared.
        columnScope.AnimatedVisibility(
            visible = model.formStateValue.value.error != null,
            content = {
                with(IconAndLabel(activity, model)) {
                    renderIconAndLabel()
                }
            }
        )
        // Sits outside the animated block, so the 16dp gap stays even while no error is shown.
        Spacer(modifier = Modifier.height(16.dp))
    }

    class IconAndLabel(
        private val activity: HomeActivity,
        private val model: PrimeGiftViewModel
    ) {
        @Composable
        fun AnimatedVisibilityScope.renderIconAndLabel() {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Read here rather than passed in, so during the exit animation the error may
                // already be null.
                val formState = model.formStateValue.value

                Icon(
                    painter = painterResource(DrawableIds.errorIcon),
                    contentDescription = toErrorMessage(
                        activity,
                        formState.error
                    ),
                    modifier = Modifier
                        .padding(start = 10.dp, end = 5.dp)
                        .size(16.dp),
                    tint = ThemeColors.secondaryText
                )
                // The ?: "" gives Text a value whenever toErrorMessage returns null, while the
                // Icon receives that result unchanged as its description.
                Text(
                    text = toErrorMessage(
                        activity,
                        formState.error
                    ) ?: "",
                    style = TextStyle(
                        color = ThemeColors.secondaryText,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = currentFontFamily,
                        lineHeight = 16.sp
                    )
                )
            }
        }
    }
}
