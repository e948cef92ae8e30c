/*
 * Draws a small status row for a message: an icon and a caption whose drawable, order and vertical
 * alignment are all chosen from the MessageReceiptPosition. The visible flag drives one Boolean
 * transition that both slides the row vertically and fades its text. The row is left out of
 * composition entirely once the slide takes it more than 12 dp up. Outbound icons also scale: they
 * loop while sending, settle once sent, and stay fixed when failed. messageReceipt is the only
 * public entry; it forwards to messageReceiptContent, which hands off to inboundMessage or
 * outboundMessages.
 */
package zendesk.ui.compose.android.conversation

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.K
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import zendesk.ui.compose.android.R
import zendesk.ui.compose.android.common.model.MessageReceiptPosition
import zendesk.ui.compose.android.theme.ThemeTokens
import zendesk.ui.compose.android.theme.UiComposeAndroidTheme
import zendesk.ui.compose.android.utils.captionStyle
import zendesk.ui.compose.android.utils.mirror

/**
 * SENDING and SENT share one icon, and both failed states share another. As a when expression over
 * the enum it must stay exhaustive, so a new MessageReceiptPosition value will not compile until
 * it is mapped here.
 */
private fun getReceiptIconRes(position: MessageReceiptPosition): Int {
    return when (position) {
        MessageReceiptPosition.INBOUND -> R.drawable.zui_ic_clock
        MessageReceiptPosition.OUTBOUND_SENDING -> R.drawable.zui_ic_double_right
        MessageReceiptPosition.OUTBOUND_SENT -> R.drawable.zui_ic_double_right
        MessageReceiptPosition.INBOUND_FAILED,
        MessageReceiptPosition.OUTBOUND_FAILED -> R.drawable.zui_ic_exclamation_filled
    }
}

// The receipt is only drawn while it has not slid too far up out of view.
private fun isOffsetVisible(offset: Float) = offset >= -12.dp.value

/**
 * On first composition the transition starts already at the given state, so nothing animates until
 * visible later changes. This one transition feeds both the slide offset and the text alpha, so
 * both react to the same state change.
 */
@Composable
private fun updateMessageReceiptTransition(visible: Boolean): Transition<Boolean> {
    return updateTransition(visible, label = "MessageReceiptTransition")
}

/**
 * Icon first, then text with a small start gap. Only the text takes the alpha; the icon stays
 * fully opaque while the row is shown.
 */
@Composable
private fun RowScope.inboundMessage(
    @DrawableRes iconRes: Int,
    iconTint: Color,
    text: String,
    textColor: Color,
    alpha: Float,
) {
    messageReceiptIcon(
        iconRes = iconRes,
        tint = iconTint,
        contentDescription = null,
        modifier = Modifier,
    )
    messageReceiptText(
        text = text,
        color = textColor,
        modifier = Modifier
            .padding(start = dimensionResource(id = R.dimen.zui_margin_xxsmall))
            .alpha(alpha),
    )
}

/**
 * Passing visible false slides the receipt up and fades its text, and passing true brings it back;
 * every argument is forwarded unchanged.
 */
@Composable
fun messageReceipt(
    text: String,
    textColor: Color,
    iconTint: Color,
    position: MessageReceiptPosition,
    visible: Boolean,
    modifier: Modifier = Modifier
) {
    messageReceiptContent(
        text = text,
        textColor = textColor,
        iconTint = iconTint,
        visible = visible,
        modifier = modifier,
        position = position,
    )
}

@Composable
private fun messageReceiptContent(
    text: String,
    textColor: Color,
    iconTint: Color,
    position: MessageReceiptPosition,
    visible: Boolean,
    modifier: Modifier = Modifier
) {
    val iconRes = getReceiptIconRes(position)
    val transition = updateMessageReceiptTransition(visible)
    // The value is a plain Float in dp units and is re-read on every frame of the transition.
    val offsetY = animateMessageReceiptOffsetY(
        transition = transition,
    )
    // Inbound and both failed states center icon and text vertically, while sending and sent align
    // them to the top.
    val alignment = when (position) {
        MessageReceiptPosition.INBOUND,
        MessageReceiptPosition.INBOUND_FAILED,
        MessageReceiptPosition.OUTBOUND_FAILED -> Alignment.CenterVertically
        MessageReceiptPosition.OUTBOUND_SENDING,
        MessageReceiptPosition.OUTBOUND_SENT -> Alignment.Top
    }
    // When hiding, the offset animates from 0 to -14. As soon as it drops below -12, the whole
    // Row, and the alpha animation inside it, leaves composition, so the last 2 dp of travel are
    // never drawn.
    if (isOffsetVisible(offsetY)) {
        Row(
            modifier = modifier.offset(y = offsetY.dp),
            verticalAlignment = alignment
        ) {
            // Called inside the Row, so this animation exists only while the row is composed.
            val textAlpha = animateTextAlpha(
                transition = transition,
            )
            // OUTBOUND_FAILED uses the outbound layout even though its alignment matches the
            // inbound cases.
            when (position) {
                MessageReceiptPosition.INBOUND,
                MessageReceiptPosition.INBOUND_FAILED -> {
                    inboundMessage(
                        iconRes = iconRes,
                        iconTint = iconTint,
                        text = text,
                        textColor = textColor,
                        alpha = textAlpha,
                    )
                }

                MessageReceiptPosition.OUTBOUND_SENDING,
                MessageReceiptPosition.OUTBOUND_SENT,
                MessageReceiptPosition.OUTBOUND_FAILED -> {
                    outboundMessages(
                        iconRes = iconRes,
                        iconTint = iconTint,
                        text = text,
                        textColor = textColor,
                        alpha = textAlpha,
                        position = position
                    )
                }
            }
        }
    }
}

/**
 * ColorFilter.tint replaces the drawable's own colors with the tint while keeping its shape. Every
 * caller passes a null content description.
 */
@Composable
private fun messageReceiptIcon(
    @DrawableRes iconRes: Int,
    tint: Color,
    contentDescription: String?,
    modifier: Modifier = Modifier
) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = contentDescription,
        modifier = modifier.mirror(),
        colorFilter = ColorFilter.tint(tint),
    )
}

/**
 * The explicit fontSize from ThemeTokens.getReceiptTextSize overrides the size in the caption
 * style derived from the current LocalTextStyle.
 */
@Composable
private fun messageReceiptText(text: String, color: Color, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = ThemeTokens.getReceiptTextSize(),
        style = LocalTextStyle.current.captionStyle(),
    )
}

/**
 * Text first, then icon, with a small end gap after the text. Only the icon is scaled, and only
 * the text takes the alpha.
 */
@Composable
private fun RowScope.outboundMessages(
    @DrawableRes iconRes: Int,
    iconTint: Color,
    text: String,
    textColor: Color,
    alpha: Float,
    position: MessageReceiptPosition,
) {
    // Computed on every outbound pass whatever the position, so its transitions keep their state
    // when the position changes.
    val scale = animateScale(position = position)
    messageReceiptText(
        text = text,
        color = textColor,
        modifier = Modifier
            .alpha(alpha)
            .padding(end = dimensionResource(id = R.dimen.zui_margin_xxsmall))
    )
    messageReceiptIcon(
        iconRes = iconRes,
        tint = iconTint,
        contentDescription = null,
        modifier = Modifier
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
                // The two pivot fractions from ThemeTokens set the point the icon grows and
                // shrinks around.
                transformOrigin = TransformOrigin(
                    ThemeTokens.getPivotFractionX(),
                    ThemeTokens.getPivotFractionY()
                )
            }
            .offset(x = (if (position == MessageReceiptPosition.OUTBOUND_FAILED) {
                dimensionResource(id = R.dimen.zui_receipt_failed_icon_offset)
            } else 0.dp)),
    )
}

/**
 * When visible becomes true the tween waits 600 ms before moving, and when it becomes false it
 * starts at once. No duration is given, so the library default of 300 ms applies. For example, a
 * show runs from -14 to 0 between 600 and 900 ms, and a hide runs from 0 to -14 between 0 and 300
 * ms.
 */
@Composable
private fun animateMessageReceiptOffsetY(
    transition: Transition<Boolean>,
): Float {
    val offset by transition.animateDp(
        transitionSpec = {
            tween(
                delayMillis = if (this.targetState) {
                    600
                } else {
                    0
                },
                easing = K.m(),
            )
        },
        label = "AnimateMessageReceiptOffsetY"
    ) { sending ->
        if (sending) {
            0.dp
        } else {
            (-14).dp
        }
    }
    // Returns the raw number so the caller can test it with isOffsetVisible and turn it back into
    // an offset with .dp.
    return offset.value
}

/**
 * Both transitions are created on every call, so their state survives a change of position. Only
 * the returned branch decides which one is shown.
 */
@Composable
private fun animateScale(position: MessageReceiptPosition): Float {
    val constantTransition = rememberInfiniteTransition(label = "InfiniteTransition")
    val oneTimeTransition = updateTransition(position, label = "PulsingTransition")

    // Swings from getButtonSize to getChipSize over 600 ms and back again, for as long as this
    // call stays composed.
    val scale by constantTransition.animateFloat(
        initialValue = ThemeTokens.getButtonSize(),
        targetValue = ThemeTokens.getChipSize(),
        animationSpec = infiniteRepeatable(
            animation = tween(600, easing = K.n()),
            repeatMode = RepeatMode.Reverse
        ),
        label = "InfiniteScale"
    )

    // While SENDING, its target is the looping scale. After a switch to SENT, it animates for 600
    // ms from wherever it was toward getChipSize.
    val pulse by oneTimeTransition.animateFloat(
        transitionSpec = {
            tween(durationMillis = 600, easing = K.n())
        }, label = "OneTimePulse"
    ) { state ->
        if (state == MessageReceiptPosition.OUTBOUND_SENDING) {
            scale
        } else {
            ThemeTokens.getChipSize()
        }
    }

    // Failed positions get a fixed getButtonSize with no animation.
    return when (position) {
        MessageReceiptPosition.OUTBOUND_SENDING -> scale
        MessageReceiptPosition.OUTBOUND_SENT -> pulse
        else -> ThemeTokens.getButtonSize()
    }
}

// The alpha is animated as a Dp between 0.dp and 1.dp and read back as its raw value.
@Composable
private fun animateTextAlpha(transition: Transition<Boolean>): Float {
    // Starts 300 ms after the change and runs for 300 ms. On show, the text goes from 0 to 1
    // between 300 and 600 ms, before the offset starts moving at 600 ms. On hide, it begins fading
    // at 300 ms, when the offset has already finished.
    val alpha by transition.animateDp(
        transitionSpec = {
            tween(
                durationMillis = 300,
                delayMillis = 300,
                easing = K.m(),
            )
        },
        label = "AnimateTextAlpha"
    ) { sending ->
        if (sending) {
            1.dp
        } else {
            0.dp
        }
    }
    return alpha.value
}

/**
 * Every preview passes visible = true, so the transition starts at rest with offset 0 and text
 * alpha 1, and no slide is shown.
 */
@Preview
@Composable
private fun showPreviewInboundFailedMessageReceipt() {
    val textColor = colorResource(id = R.color.zui_color_highlight)
    val iconTint = colorResource(id = R.color.zui_color_highlight)
    UiComposeAndroidTheme {
        Surface {
            messageReceipt(
                text = "Failed",
                textColor = textColor,
                iconTint = iconTint,
                position = MessageReceiptPosition.INBOUND_FAILED,
                visible = true,
            )
        }
    }
}

@Preview
@Composable
private fun showPreviewInboundMessageReceipt() {
    val textColor = colorResource(id = R.color.zui_color_warning)
    val iconTint = colorResource(id = R.color.zui_color_warning)
    UiComposeAndroidTheme {
        Surface {
            messageReceipt(
                text = "Just now",
                textColor = textColor,
                iconTint = iconTint,
                position = MessageReceiptPosition.INBOUND,
                visible = true,
            )
        }
    }
}

@Preview
@Composable
private fun showPreviewOutboundFailedMessageReceipt() {
    val textColor = colorResource(id = R.color.zui_color_highlight)
    val iconTint = colorResource(id = R.color.zui_color_highlight)
    UiComposeAndroidTheme {
        Surface {
            messageReceipt(
                text = "Failed",
                textColor = textColor,
                iconTint = iconTint,
                position = MessageReceiptPosition.OUTBOUND_FAILED,
                visible = true,
            )
        }
    }
}

@Preview
@Composable
private fun showPreviewOutboundSendingMessageReceipt() {
    val textColor = colorResource(id = R.color.zui_color_background)
    val iconTint = colorResource(id = R.color.zui_color_background)
    UiComposeAndroidTheme {
        Surface {
            messageReceipt(
                text = "Sending...",
                textColor = textColor,
                iconTint = iconTint,
                position = MessageReceiptPosition.OUTBOUND_SENDING,
                visible = true,
            )
        }
    }
}

@Preview
@Composable
private fun showPreviewOutboundSentMessageReceipt() {
    val textColor = colorResource(id = R.color.zui_color_warning)
    val iconTint = colorResource(id = R.color.zui_color_divider)
    UiComposeAndroidTheme {
        Surface {
            messageReceipt(
                text = "Sent",
                textColor = textColor,
                iconTint = iconTint,
                position = MessageReceiptPosition.OUTBOUND_SENT,
                visible = true,
            )
        }
    }
}
