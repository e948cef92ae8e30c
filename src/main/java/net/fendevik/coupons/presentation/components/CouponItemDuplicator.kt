/*
 * Renders a small tappable coupon chip that copies its code to the clipboard and confirms with a
 * brief fade flash and an icon swap. The composable keeps two Animatables, a copied flag and the
 * running job in remembered state, and hands all of them to copyCouponAndFlash on every click.
 * That helper writes the clipboard, shows the copied icon, cancels any earlier job, then plays the
 * card flash, then the icon flash, then a delayed reset of the flag. drawCouponBorder paints the
 * dashed outline on a Canvas that fills the chip.
 */
package net.fendevik.coupons.presentation.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

/**
 * Composable to display a coupon with copy functionality.
 *
 * Features:
 * - Clipboard copy action with feedback icon swap.
 * - Animated flash effect on click.
 * - Dashed border and rounded corners.
 *
 * @param modifier Modifier for outer container
 * @param couponName The coupon code to copy
 */
@Composable
fun CouponItemDuplicator(
    modifier: Modifier = Modifier,
    couponName: String,
) {
    val clipboard = LocalClipboardManager.current
    // Both alphas start fully opaque and are remembered, so a recomposition neither resets them
    // nor interrupts a running animation.
    val cardAlpha = remember { Animatable(1f) }
    val iconAlpha = remember { Animatable(1f) }
    // Coroutines launched in this scope are cancelled when the chip leaves composition, which also
    // drops any pending icon reset.
    val scope = rememberCoroutineScope()

    // Controls which drawable icon to show based on copy state
    val isCopied = remember { mutableStateOf(false) }
    // The running copy-and-flash job, so that a new click supersedes it.
    val pendingReset = remember { mutableStateOf<Job?>(null) }

    // The clip comes before clickable and background, so the click ripple and the gradient both
    // stay inside the rounded shape.
    Box(
        modifier = modifier
            .widthIn(min = 80.dp, max = 100.dp)
            .clip(RoundedCornerShape(5.dp))
            .clickable {
                // Every click passes the same remembered objects, so consecutive clicks share one
                // flag, one job slot and one pair of Animatables.
                copyCouponAndFlash(
                    clipboard = clipboard,
                    couponName = couponName,
                    isCopied = isCopied,
                    pendingReset = pendingReset,
                    scope = scope,
                    cardAlpha = cardAlpha,
                    iconAlpha = iconAlpha
                )
            }
            .background(brush = ThemeColors.secondaryBrush)
            .alpha(cardAlpha.value),
        contentAlignment = Alignment.Center
    ) {
        // Draw dashed rounded rectangle border
        Canvas(modifier = Modifier.matchParentSize()) {
            // The border is drawn first, behind the text row, on a Canvas sized to the whole chip.
            drawCouponBorder()
        }

        Box(contentAlignment = Alignment.Center) {
            // Main content: coupon name and copy/copied icon
            Row(
                modifier = Modifier.padding(5.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Width budget: 70dp text, 6dp spacer, 14dp icon and 5dp of padding on each side
                // add up to 100dp, the chip's maximum width. Longer codes end in an ellipsis
                // instead of wrapping.
                Text(
                    text = couponName,
                    modifier = Modifier.widthIn(max = 70.dp),
                    color = ThemeColors.couponText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W300,
                    fontFamily = getCurrentFontFamily(),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )

                Spacer(modifier = Modifier.width(6.dp))

                // Reading isCopied.value here makes the icon recompose whenever the flag flips.
                val icon = when {
                    isCopied.value -> DrawableIds.icCopied  // copied icon
                    else -> DrawableIds.icCopy              // default copy icon
                }

                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(14.dp)
                        .alpha(iconAlpha.value),
                    tint = ThemeColors.couponText,
                )
            }
        }
    }
}

private fun copyCouponAndFlash(
    clipboard: ClipboardManager,
    couponName: String,
    isCopied: MutableState<Boolean>,
    pendingReset: MutableState<Job?>,
    scope: CoroutineScope,
    cardAlpha: Animatable<Float, AnimationVector1D>,
    iconAlpha: Animatable<Float, AnimationVector1D>
) {
    // The clipboard is written before any animation starts, so the copy still happens if this job
    // is later cancelled by another click.
    clipboard.setText(AnnotatedString(couponName))
    isCopied.value = true

    // Cancelling the previous job stops two flashes from driving the same Animatables at once. The
    // reset coroutine launched inside it is a child, so it is cancelled too.
    pendingReset.value?.cancel()
    pendingReset.value = scope.launch {
        // card flash
        cardAlpha.animateTo(0.9f, tween(300, easing = FastOutSlowInEasing))
        // The card and icon flashes run one after another, 300+300+100+100 = 800 ms. The
        // one-second timer starts only after that, so the copied icon stays for about 1.8 s after
        // a click.
        cardAlpha.animateTo(1f, tween(300, easing = FastOutSlowInEasing))

        // icon flash
        iconAlpha.animateTo(0.7f, tween(100, easing = LinearOutSlowInEasing))
        iconAlpha.animateTo(1f, tween(100, easing = FastOutSlowInEasing))

        // reset icon after 1 second
        launch {
            delay(1000)
            // A reset pending from an earlier click is cancelled by the next click, so each click's
            // copied icon stays for its full time.
            isCopied.value = false
        }
    }
}

private fun DrawScope.drawCouponBorder() {
    val strokeColor = ThemeColors.couponText
    // Dashes are 6dp on and 6dp off, starting at phase 0. The dp values are converted with the
    // DrawScope's density.
    val stroke = Stroke(
        width = 2.dp.toPx(),
        pathEffect = PathEffect.dashPathEffect(
            floatArrayOf(6.dp.toPx(), 6.dp.toPx()), 0f
        )
    )

    // The 5dp corner radius matches the RoundedCornerShape(5.dp) clip, so the dashed outline
    // follows the chip's clipped corners.
    drawRoundRect(
        color = strokeColor,
        cornerRadius = CornerRadius(5.dp.toPx(), 5.dp.toPx()),
        style = stroke
    )
}
