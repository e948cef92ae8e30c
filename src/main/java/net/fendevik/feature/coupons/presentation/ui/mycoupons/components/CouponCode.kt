/*
 * Renders a coupon code as a rounded chip that copies the code to the clipboard when tapped, and
 * picks a dashed-border or borderless variant from the coupon status. Both private variants take
 * their colors from isAvailable and keep the icon resource id in saveable state. On a click they
 * write the code to the clipboard, switch the icon to couponIcon3, and launch a coroutine in the
 * composition scope that sets couponIcon4 back after 1000 ms. Only the bordered variant keeps the
 * launched job so that a later tap can cancel it.
 */
package net.fendevik.feature.coupons.presentation.ui.mycoupons.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Icon
import com.fendevik.evolv.foundation.theme.EvolvTheme
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.fendevik.feature.coupons.DrawableRes
import net.fendevik.feature.coupons.presentation.data.CouponStatus
import net.fendevik.feature.coupons.presentation.ui.mycoupons.utils.dashedBorder

/**
 * AVAILABLE maps to the bordered chip with isAvailable = true; EXPIRED maps to the borderless chip
 * with isAvailable = false, which uses the disabled colors and turns the click off.
 */
@Composable
fun CouponCode(couponStatus: CouponStatus, code: String) {
    when (couponStatus) {
        CouponStatus.AVAILABLE -> CouponCodeWithDashBorder(
            isAvailable = true,
            code = code,
        )

        CouponStatus.EXPIRED -> CouponCodeWithoutBorder(
            isAvailable = false,
            code = code,
        )
    }
}

/**
 * The border color also tints the text and icon, so all three use the same accent or disabled
 * color.
 */
@Composable
private fun CouponCodeWithDashBorder(isAvailable: Boolean, code: String) {
    val backgroundColor =
        if (isAvailable) EvolvTheme.colors.ref.brand.shade1 else EvolvTheme.colors.surface.disabled
    val borderColor =
        if (isAvailable) EvolvTheme.colors.content.accent.primary else EvolvTheme.colors.content.disabled
    // The icon id is kept by rememberSaveable, so it survives configuration changes as well as
    // recomposition.
    var copyIcon by rememberSaveable {
        mutableIntStateOf(DrawableRes.couponIcon4)
    }

    val scope = rememberCoroutineScope()
    // Uses plain remember because a Job cannot be saved. It holds the pending restore so that a
    // new tap can cancel it first. Example: with taps at 0 ms and 600 ms, the first job is
    // cancelled and the icon returns at 1600 ms, not 1000 ms.
    var resetJob by remember { mutableStateOf<Job?>(null) }
    val clipboardManager = LocalClipboardManager.current
    // Remembered so the ripple keeps the same interaction state across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val spacing = EvolvTheme.spacing

    // Order matters here: clip comes before background so the fill follows the 4 dp corners.
    // Clickable comes before padding, so the padded area is part of the touch target and the
    // ripple stays inside the clipped shape.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(backgroundColor)
            .dashedBorder(
                width = 1.dp,
                color = borderColor,
                length = 4.dp
            )
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                enabled = isAvailable,
                onClick = {
                    clipboardManager.setText(
                        AnnotatedString(code)
                    )
                    // Show the copied icon for a second, then restore the original one
                    copyIcon = DrawableRes.couponIcon3
                    resetJob?.cancel()
                    resetJob = scope.launch {
                        // Runs in the scope from rememberCoroutineScope, so the restore is
                        // cancelled if the chip leaves composition.
                        delay(1000)
                        copyIcon = DrawableRes.couponIcon4
                    }
                }
            )
            .padding(horizontal = spacing.large, vertical = spacing.small),
        horizontalArrangement = Arrangement.spacedBy(spacing.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The code is shown in the same color that is used for the border and the icon tint.
        Text(
            text = code,
            color = borderColor,
            style = EvolvTheme.typography.paragraph.medium.emphasized,
        )
        Icon(
            painter = painterResource(copyIcon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = borderColor
        )
    }
}

/**
 * Same chip as the bordered variant but without the dashed border or job tracking. CouponCode
 * calls it only for EXPIRED with isAvailable = false, so from that caller the click is disabled
 * and onClick does not run.
 */
@Composable
private fun CouponCodeWithoutBorder(isAvailable: Boolean, code: String) {
    val backgroundColor =
        if (isAvailable) EvolvTheme.colors.ref.brand.shade1 else EvolvTheme.colors.surface.disabled
    val textColor =
        if (isAvailable) EvolvTheme.colors.content.accent.primary else EvolvTheme.colors.content.disabled
    var copyIcon by rememberSaveable {
        mutableIntStateOf(DrawableRes.couponIcon4)
    }

    val scope = rememberCoroutineScope()
    val clipboardManager = LocalClipboardManager.current
    val interactionSource = remember { MutableInteractionSource() }
    val spacing = EvolvTheme.spacing

    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(backgroundColor)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                enabled = isAvailable,
                onClick = {
                    clipboardManager.setText(
                        AnnotatedString(code)
                    )
                    // Show the copied icon for a second, then restore the original one
                    copyIcon = DrawableRes.couponIcon3
                    scope.launch {
                        // Each tap starts its own restore coroutine. Example: with taps at 0 ms
                        // and 600 ms, the first coroutine restores couponIcon4 at 1000 ms and the
                        // second sets it again at 1600 ms.
                        delay(1000)
                        copyIcon = DrawableRes.couponIcon4
                    }
                }
            )
            .padding(horizontal = spacing.large, vertical = spacing.small),
        horizontalArrangement = Arrangement.spacedBy(spacing.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = code,
            color = textColor,
            style = EvolvTheme.typography.paragraph.medium.emphasized,
        )
        // The icon painter is read from copyIcon state, so each change to copyIcon recomposes this
        // icon.
        Icon(
            painter = painterResource(copyIcon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = textColor
        )
    }
}
