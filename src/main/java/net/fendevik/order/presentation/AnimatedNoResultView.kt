package net.fendevik.order.presentation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

/**
 * Whether the no-result view is shown yet. Starting at false, the view slides in once it is first
 * drawn; starting at true, it is there at once.
 */
@Composable
fun rememberAnimationState(onRemember: Boolean): MutableState<Boolean> = remember { mutableStateOf(onRemember) }

/**
 * An empty or no-result state of the orders list: a picture, a title, a message and an action
 * button. With lottie the picture is the no-orders one (the project holds no animation file for it);
 * offSetY moves the whole view up (negative) or down, in dp.
 */
@Composable
fun AnimatedNoResultView(
    modifier: Modifier = Modifier,
    @StringRes stringRes: Int,
    text: String? = null,
    description: String? = null,
    showImage: Boolean = false,
    @DrawableRes imageResId: Int? = null,
    lottie: Boolean = false,
    showActionButton: Boolean = false,
    actionButtonText: String = "",
    offSetY: Int = 0,
    shouldDisplayAnimation: MutableState<Boolean> = rememberAnimationState(onRemember = true),
    onActionButtonClick: () -> Unit = {},
) {
    LaunchedEffect(Unit) { shouldDisplayAnimation.value = true }
    AnimatedVisibility(
        visible = shouldDisplayAnimation.value,
        modifier = modifier.offset(y = offSetY.dp),
        enter = fadeIn() + slideInVertically { it / 4 },
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val picture = if (lottie) DrawableIds.drawableEmptyOrders else imageResId?.takeIf { showImage }
            picture?.let {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier.size(63.dp),
                    colorFilter = ColorFilter.tint(ThemeColors.infoColor)
                )
            }
            Text(
                text = stringResource(id = stringRes),
                color = ThemeColors.outline,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = currentFontFamily
            )
            listOfNotNull(text, description).forEach { line ->
                Text(
                    text = line,
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = ThemeColors.textMuted,
                    fontSize = 14.sp,
                    fontFamily = currentFontFamily,
                    textAlign = TextAlign.Center
                )
            }
            if (showActionButton) {
                PrimaryButton(title = actionButtonText, onClick = onActionButtonClick)
            }
        }
    }
}
