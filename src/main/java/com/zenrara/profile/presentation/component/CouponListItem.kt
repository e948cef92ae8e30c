/*
 * Draws one coupon as a ticket-shaped row. A colored stub on the left carries circular notches and
 * the rotated reward-type label. The body shows the store image or logo, a tappable code chip, the
 * reward details, a dashed divider and the expiry date. Most colors branch on item.isExpired,
 * moving from brand and primary tones to outline and disabled tones. Tapping the chip calls
 * copyToClipboard, which writes the code and sets the local isCopied flag; a LaunchedEffect clears
 * that flag, and a Crossfade swaps the chip's icon while it is set. Store and logo taps go to the
 * caller through onStoreClick and onPikLogoClick.
 */
package com.zenrara.profile.presentation.component

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.GrayscaleTransformation
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.theme.brand
import com.zenrara.core.designSystem.theme.disabledContent
import com.zenrara.core.designSystem.utils.centerLayout
import com.zenrara.core.designSystem.utils.dashedBorder
import com.zenrara.profile.ProfileResourceIds
import com.zenrara.profile.presentation.data.UiCouponItem
import kotlinx.coroutines.delay

/**
 * The opt-in is needed for combinedClickable, which is used for all three tap targets below. Each
 * of them passes an empty onLongClick and a null indication, so a tap shows no ripple.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CouponListItem(
    item: UiCouponItem,
    onStoreClick: (String) -> Unit,
    onPikLogoClick: () -> Unit
) {
    // Because this is held with remember, it survives recomposition but starts over as false
    // whenever the item leaves and re-enters composition, as a scrolled-off list item does.
    var isCopied by remember {
        mutableStateOf(false)
    }

    // Resets the "copied" state two seconds after the code was copied
    LaunchedEffect(key1 = isCopied) {
        // If the chip is tapped again within the two seconds, isCopied is set to true while it is
        // already true. The key does not change, so the running delay is not restarted and the
        // reset still lands two seconds after the first tap.
        if (isCopied) {
            delay(2000)
            isCopied = false
        }
    }
    // The context is read here because LocalContext can only be read during composition, while the
    // copy lambda runs later from a click.
    val context = LocalContext.current
    // Unlike the chip's dashed border, this color does not depend on isExpired, so the divider
    // stays brand-colored on expired coupons.
    val dashedColor = MaterialTheme.colorScheme.brand
    val dashedBorderColor = when (item.isExpired) {
        true -> MaterialTheme.colorScheme.disabledContent
        else -> MaterialTheme.colorScheme.brand
    }
    val background = when (item.isExpired) {
        true -> MaterialTheme.colorScheme.outlineVariant
        else -> MaterialTheme.colorScheme.background
    }
    val border = when (item.isExpired) {
        true -> MaterialTheme.colorScheme.outlineVariant
        else -> MaterialTheme.colorScheme.brand
    }

    // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height, which gives the
    // stub's fillMaxHeight a bounded height that matches the body. The clip also trims anything
    // that the stub's children draw outside the rounded outline.
    Row(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min).clip(RoundedCornerShape(12.dp))
    ) {
        Box(
            modifier = Modifier.fillMaxHeight()
                .background(
                    when (item.isExpired) {
                        true -> MaterialTheme.colorScheme.disabledContent
                        else -> MaterialTheme.colorScheme.primary
                    }
                )
                .padding(vertical = 12.dp)
        ) {
            // Notches along the left edge of the coupon
            Column(
                modifier = Modifier.fillMaxHeight().offset(x = (-7).dp),
                verticalArrangement = Arrangement.SpaceAround
            ) {
                // Each of the four 12dp circles uses the page background color. The -7dp offset
                // pushes 7dp of each circle past the stub's left edge, where the outer row's clip
                // cuts it off. That leaves a 5dp bite that reads as a punched notch, and
                // SpaceAround spreads the notches evenly inside the 12dp vertical padding.
                for (i in 0..3) {
                    Box(
                        modifier = Modifier.size(12.dp)
                            .background(MaterialTheme.colorScheme.background, shape = CircleShape)
                    )
                }
            }

            // The label is turned a quarter turn counterclockwise so that it reads bottom to top.
            // Its color stays onPrimary even on the disabled stub of an expired coupon.
            Text(
                text = stringResource(item.couponRewardType.rewardTypeLabelRes()),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(start = 8.dp, end = 6.dp)
                    .centerLayout()
                    .rotate(-90f),
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.labelLarge
            )
        }

        // Only the end corners of the border are rounded, because the start side joins the stub.
        Row(
            modifier = Modifier.fillMaxWidth()
                .background(background)
                .border(1.dp, border, RoundedCornerShape(topEnd = 12.dp, bottomEnd = 12.dp))
                .padding(8.dp)
        ) {
            Column {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // When showStoreImage is true, the store's remote image is shown and a tap
                    // opens the store. Otherwise the bundled logo and the default store name are
                    // shown, and a tap calls onPikLogoClick.
                    if (item.showStoreImage) {
                        // Modifier order matters here. The border is drawn at the full 38dp, and
                        // the 1dp padding that follows moves the clip and background inside it, so
                        // the image never paints over the border line.
                        LoadImage(
                            imageUrl = item.imageUrl,
                            modifier = Modifier
                                .composed {
                                    // Wrapping this in composed gives the modifier its own
                                    // remember scope. The interaction source is then kept across
                                    // recompositions instead of being recreated each time.
                                    val interactionSource = remember { MutableInteractionSource() }
                                    combinedClickable(
                                        interactionSource = interactionSource,
                                        indication = null,
                                        onLongClick = {},
                                        onClick = { onStoreClick(item.storeId.toString()) }
                                    )
                                }
                                .size(38.dp)
                                .border(1.dp, MaterialTheme.colorScheme.brand, RoundedCornerShape(4.dp))
                                .padding(1.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .background(MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(4.dp)),
                            transformation = if (item.isExpired) GrayscaleTransformation() else null
                        )
                    } else {
                        // Here an expired coupon gets an outline-colored tile rather than a
                        // grayscale filter. The extra 4dp inner padding with ContentScale.Inside
                        // keeps the drawable at its own size or smaller inside the tile.
                        LoadImage(
                            resourceId = DrawableResources.logo,
                            modifier = Modifier
                                .composed {
                                    val interactionSource = remember { MutableInteractionSource() }
                                    combinedClickable(
                                        interactionSource = interactionSource,
                                        indication = null,
                                        onLongClick = {},
                                        onClick = { onPikLogoClick() }
                                    )
                                }
                                .size(38.dp)
                                .border(1.dp, MaterialTheme.colorScheme.brand, RoundedCornerShape(4.dp))
                                .padding(1.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .background(
                                    when (item.isExpired) {
                                        true -> MaterialTheme.colorScheme.outline
                                        else -> MaterialTheme.colorScheme.primary
                                    },
                                    RoundedCornerShape(4.dp)
                                )
                                .padding(4.dp),
                            contentScale = ContentScale.Inside
                        )
                    }

                    Spacer(
                        modifier = Modifier.width(8.dp)
                    )

                    // weight(1f) lets the name take whatever width is left after the 38dp image
                    // and the chip, which is at least 113dp wide. A long name is cut to one line
                    // ending in an ellipsis.
                    Text(
                        text = if (item.showStoreImage) item.storeName else stringResource(ProfileResourceIds.defaultStoreName),
                        modifier = Modifier.weight(1f).padding(end = 12.dp),
                        color = when (item.isExpired) {
                            true -> MaterialTheme.colorScheme.outline
                            else -> MaterialTheme.colorScheme.onSurface
                        },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelLarge
                    )

                    // The chip stays clickable on expired coupons, but copyToClipboard ignores the
                    // tap in that case, so isCopied never turns true there. An expired chip
                    // centers its label. A live chip pushes its content to the right edge; the
                    // Absolute variant does this regardless of layout direction.
                    Row(
                        modifier = Modifier
                            .widthIn(min = 113.dp)
                            .composed {
                                val interactionSource = remember { MutableInteractionSource() }
                                combinedClickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onLongClick = {},
                                    onClick = {
                                        copyToClipboard(item, context) {
                                            isCopied = true
                                        }
                                    }
                                )
                            }
                            .dashedBorder(0.5.dp, dashedBorderColor, 8.dp)
                            .padding(horizontal = 12.dp, vertical = 4.dp),
                        horizontalArrangement = if (item.isExpired) Arrangement.Center else Arrangement.Absolute.Right,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // For example, a 10-character code such as ABCDEFGHIJ shows as
                        // ABCDEFGH..., while an 8-character code shows unchanged.
                        // TextDirection.Content takes the direction from the text itself, so a
                        // Latin code keeps its order inside a right-to-left layout.
                        Text(
                            text = when (item.isExpired) {
                                true -> stringResource(ProfileResourceIds.couponExpired)
                                // Long codes are shortened to their first eight characters
                                else -> if (item.code.length > 8) item.code.take(8) + "..." else item.code
                            },
                            modifier = Modifier.padding(horizontal = 4.dp),
                            color = when (item.isExpired) {
                                true -> MaterialTheme.colorScheme.outline
                                else -> MaterialTheme.colorScheme.onSurface
                            },
                            style = MaterialTheme.typography.labelMedium.copy(textDirection = TextDirection.Content)
                        )

                        // Expired coupons get no icon, so their chip holds only the label.
                        if (!item.isExpired) {
                            // Each fade lasts 1000ms: the fade to the copied icon takes the first
                            // half of the two-second window, and the fade back begins once
                            // isCopied is reset.
                            Crossfade(
                                targetState = isCopied,
                                animationSpec = tween(1000), label = "copy animation"
                            ) { copied ->
                                // The drawable follows copied; the description stays "copy" in both states.
                                Icon(
                                    painter = painterResource(if (copied) DrawableResources.copiedIcon else DrawableResources.copyIcon),
                                    contentDescription = "copy",
                                    modifier = Modifier.size(16.dp),
                                    tint = MaterialTheme.colorScheme.primary
                                )
                            }
                        }
                    }
                }

                Spacer(
                    modifier = Modifier.height(8.dp)
                )

                // Unlike the other texts, this color does not change for expired coupons.
                Text(
                    text = item.couponRewardType.details(item.discount, item.hasMaximumDiscountAmount, item.maximumDiscountAmount),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodySmall
                )

                Spacer(
                    modifier = Modifier.height(8.dp)
                )

                Canvas(
                    modifier = Modifier.fillMaxWidth().height(2.dp)
                ) {
                    drawDashedLine(dashedColor)
                }

                Spacer(
                    modifier = Modifier.height(8.dp)
                )

                // The expiry date is passed in as the format argument of the string resource.
                Text(
                    text = stringResource(
                        ProfileResourceIds.couponExpiryDate,
                        item.expiryDate
                    ),
                    color = when (item.isExpired) {
                        true -> MaterialTheme.colorScheme.disabledContent
                        else -> MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * These values are in pixels, not dp: 10px dashes with 10px gaps starting at phase 0, and a 6px
 * stroke across the full width. The stroke is centered on y = 0, so it straddles the top edge of
 * the 2dp canvas. On denser screens the pattern looks finer.
 */
private fun DrawScope.drawDashedLine(color: Color) {
    drawLine(
        color = color,
        start = Offset.Zero,
        end = Offset(size.width, 0f),
        strokeWidth = 6f,
        pathEffect = PathEffect.dashPathEffect(
            intervals = floatArrayOf(10f, 10f),
            phase = 0f
        )
    )
}

/**
 * The clipboard gets the full item.code, not the shortened form shown in the chip. The "Copied to
 * clipboard!" string is only the clip's label, which describes the clip; it is not the pasted
 * text. For expired coupons nothing is written and the callback is not invoked.
 */
private fun copyToClipboard(item: UiCouponItem, context: Context, onIsCopiedChange: () -> Unit) {
    if (item.isExpired.not()) {
        val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java)
        val clipData = ClipData.newPlainText("Copied to clipboard!", item.code)
        clipboard?.setPrimaryClip(clipData)
        onIsCopiedChange()
    }
}
