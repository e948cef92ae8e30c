/*
 * Builds the layer drawn over a reel: a footer with the restaurant logo, the localized title and
 * expandable description, and an action slot; a side column with like and share buttons; a
 * centered play icon; an icon that pops at the double-tap point; and a watermark that glides
 * across the screen. Callers pass data and callbacks down, and clicks return through
 * onLikedClicked, onShareClicked and the ReelAction callback. ReelFooter and SideItems put the
 * smaller pieces together, and localizeText resolves each English/Arabic pair before it is shown.
 * Most pieces draw only while their isHidden or areReelsHidden flag is true.
 */
package net.fendevik.feature.reels

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.geometry.Offset

import com.fendevik.evolv.components.foundation.Icon
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

import kotlin.Triple

import net.fendevik.core.ui.DrawableResources
import net.fendevik.core.ui.extensions.SpaceHeight
import net.fendevik.core.ui.extensions.SpaceFillHeight
import net.fendevik.core.ui.language.extensions.pickLocalizedText
import net.fendevik.core.ui.sharedcomponent.images.FendevikRemoteImage
import net.fendevik.core.ui.sharedcomponent.text.ExpandableText
import net.fendevik.feature.reels.presentation.data.reels.ReelAction

@Composable
fun RestaurantImage(
    url: String?,
) {
    // A null url draws nothing and takes no space, so the footer row then starts directly with the
    // title column.
    url?.let {
        // The image is a fixed 70dp square with 8dp rounded corners, and Crop fills it without
        // distortion by trimming the overflow.
        FendevikRemoteImage(
            modifier = Modifier
                .size(70.dp)
                .clip(RoundedCornerShape(8.dp)),
            imageUrl = url,
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun Title(text: String) {
    Text(
        text = text,
        color = EvolvTheme.colors.content.primary.onColor,
        style = EvolvTheme.typography.heading.small
    )
}

@Composable
fun Description(text: String) {
    // The text takes 85% of the available width, and the string resource is passed as the label of
    // the expand control.
    ExpandableText(
        modifier = Modifier.fillMaxWidth(fraction = 0.85f),
        text = text,
        style = EvolvTheme.typography.paragraph.medium.regular.copy(color = EvolvTheme.colors.content.primary.onColor),
        showMoreText = stringResource(ReelsStringIds.action)
    )
}

@Composable
fun ShareButton(
    text: String,
    onClick: () -> Unit
) {
    // The whole column is the click target, so a tap on either the icon or the label fires
    // onClick.
    Column(
        modifier = Modifier.clickable { onClick.invoke() }
    ) {
        // Color.Unspecified leaves the drawable's own colors untinted.
        Icon(
            painter = painterResource(ReelsDrawableIds.nextIcon),
            contentDescription = null,
            modifier = Modifier.size(EvolvTheme.iconSizes.medium),
            tint = Color.Unspecified
        )
        Text(
            text = text,
            color = EvolvTheme.colors.content.primary.onColor,
            style = EvolvTheme.typography.paragraph.medium.regular
        )
    }
}

@Composable
fun SideItems(
    modifier: Modifier,
    areReelsHidden: Boolean,
    isLiked: Boolean,
    likeCount: Int,
    onShareClicked: () -> (Unit),
    onLikedClicked: () -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Int count is turned into text here because LikeButton displays it as a String.
        LikeButton(areReelsHidden, isLiked, likeCount.toString(), onLikedClicked)
        SpaceHeight(height = EvolvTheme.spacing.xLarge)
        ShareButton(
            text = stringResource(ReelsStringIds.error),
            onClick = { onShareClicked.invoke() }
        )
        SpaceFillHeight(fraction = 0.25f)
    }
}

@Composable
fun ReelFooter(
    modifier: Modifier,
    reel: UIReel,
    reelAction: (ReelAction) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.xSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RestaurantImage(
                reel.restaurantLogo
            )
            Column(modifier = Modifier) {
                Title(
                    localizeText(
                        enLabel = reel.titleEn,
                        arLabel = reel.titleAr
                    )
                )
                SpaceHeight(height = EvolvTheme.spacing.small)
                Description(
                    localizeText(
                        enLabel = reel.descriptionEn,
                        arLabel = reel.descriptionAr
                    ),
                )
            }
        }
        SpaceHeight(height = EvolvTheme.spacing.medium)
        // The package-qualified name is needed because the reelAction parameter, a function value,
        // shadows this top-level composable of the same name inside ReelFooter.
        net.fendevik.feature.reels.reelAction(
            reel = reel,
            reelAction = reelAction
        )
        SpaceHeight(height = EvolvTheme.spacing.large)
    }
}

/**
 * Each language falls back to the other, and an empty string is used only when both are null. For
 * example, titleEn = null and titleAr = "X" gives "X" for both languages.
 */
@Composable
fun localizeText(
    enLabel: String?,
    arLabel: String?
): String = LocalContext.current.pickLocalizedText(
    englishText = enLabel ?: arLabel.orEmpty(),
    arabicText = arLabel ?: enLabel.orEmpty()
)

/**
 * This is declared on BoxScope so that align(Center) can place the icon in the middle of the
 * parent Box.
 */
@Composable
fun BoxScope.ReelPlayButton(
    modifier: Modifier = Modifier,
    isHidden: Boolean,
) {
    // A spring with damping ratio 0.5 is underdamped, so the icon starts at 1.5x size and bounces
    // before settling at normal size.
    val enterAnimation = scaleIn(
        animationSpec = spring(dampingRatio = 0.5f),
        initialScale = 1.5f
    )

    val exitAnimation = scaleOut(
        animationSpec = tween(150)
    )

    // The icon shows while isHidden is true and hides with a quick 150ms shrink.
    AnimatedVisibility(
        modifier = modifier.align(alignment = Alignment.Center),
        visible = isHidden,
        enter = enterAnimation,
        exit = exitAnimation
    ) {
        Icon(
            painter = painterResource(ReelsDrawableIds.playIcon),
            contentDescription = null,
            modifier = Modifier.size(64.dp),
        )
    }
}

@Composable
fun LikeButton(
    isHidden: Boolean,
    isLiked: Boolean,
    likeCount: String,
    onLikedClicked: () -> Unit
) {
    if (isHidden) {
        // The click box keeps this fixed 38dp size, so the layout around it does not shift while
        // the icon inside changes size.
        val originalSize = 38.dp
        // The two targets differ (32dp vs 31dp), so every toggle of isLiked changes the target
        // value and starts the keyframe animation. The first composition does not animate.
        val heartIconSize = if (isLiked) {
            32.dp
        } else {
            31.dp
        }

        // Over 400ms the icon shrinks to 24dp by 50ms, grows past its resting size to 38dp at
        // 190ms, dips to 26dp at 330ms and settles at 400ms.
        val size by animateDpAsState(
            targetValue = heartIconSize,
            animationSpec = keyframes {
                durationMillis = 400
                24.dp at 50
                originalSize at 190
                26.dp at 330
                32.dp at 400 using FastOutSlowInEasing
            }
        )

        // The interaction source is remembered so it survives recomposition; with indication =
        // null, a tap shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .size(originalSize)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onLikedClicked
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(ReelsDrawableIds.pauseIcon),
                contentDescription = null,
                modifier = Modifier.size(size),
                tint = if (isLiked) {
                    EvolvTheme.colors.content.accent.primary
                } else {
                    EvolvTheme.colors.content.primary.onColor
                }
            )
        }

        Text(
            text = likeCount,
            color = EvolvTheme.colors.content.primary.onColor,
            style = EvolvTheme.typography.paragraph.medium.regular
        )
    }
}

@Composable
fun LikeAnimationOverlay(
    isHidden: Boolean,
    doubleTapState: Triple<Offset, Boolean, Float>,
) {
    if (isHidden) {
        val density = LocalDensity.current
        val size = 90.dp
        // The second Triple element drives visibility; the first element is the tap position in
        // pixels.
        val isVisible = doubleTapState.second
        val enterAnimation = scaleIn(
            animationSpec = spring(dampingRatio = 0.5f),
            initialScale = 1.2f
        )

        // The scale-up to 1.35x, the fade and the vertical slide are combined with + and run
        // together over the same 600ms.
        val exitAnimation = scaleOut(
            animationSpec = tween(durationMillis = 600),
            targetScale = 1.35f
        ) + fadeOut(
            animationSpec = tween(
                durationMillis = 600
            )
        ) + slideOutVertically(
            animationSpec = tween(durationMillis = 600)
        )

        // Centers the icon on the tapped position
        val modifier = if (doubleTapState.first != Offset.Unspecified) {
            // Pixels become dp, and then half the icon size is subtracted. For example, a tap at
            // (200px, 300px) at density 2 is (100dp, 150dp), which gives an offset of (55dp,
            // 105dp) for the 90dp icon.
            Modifier.offset(
                x = with(density) { doubleTapState.first.x.toDp() } - size / 2,
                y = with(density) { doubleTapState.first.y.toDp() } - size / 2
            )
        } else {
            // With no known tap position, no offset is applied and the icon stays at the parent's
            // default placement.
            Modifier
        }
        AnimatedVisibility(
            visible = isVisible,
            modifier = modifier,
            enter = enterAnimation,
            exit = exitAnimation
        ) {
            Icon(
                painter = painterResource(ReelsDrawableIds.playIcon),
                contentDescription = null,
                modifier = Modifier.size(size),
                tint = Color.Unspecified
            )
        }
    }
}

@Composable
fun ReelsWaterMark(
    isHidden: Boolean,
) {
    if (isHidden) {
        val configuration = LocalConfiguration.current
        // Screen size in dp comes from the configuration, so the destination scales with the
        // device.
        val width = configuration.screenWidthDp.dp
        val height = configuration.screenHeightDp.dp

        val iconWidth = 80.dp
        val iconHeight = 20.dp

        val padding = 80.dp
        // The destination is 80dp in from the right edge and sits just above the vertical middle.
        // For example, a 360x800dp screen gives x = 200dp and y = 380dp.
        val destinationX = width - padding - iconWidth
        val destinationY = (height / 2) - iconHeight

        // Both coordinates start at 80dp, so the first frame draws the watermark near the top-left
        // corner before it moves.
        var x by remember { mutableStateOf(padding) }
        var y by remember { mutableStateOf(padding) }

        val animatedX by animateDpAsState(x, label = "x animation")
        val animatedY by animateDpAsState(y, label = "y animation")

        // A Unit key runs this once when the watermark enters composition. Changing the targets
        // then makes animateDpAsState glide x and y to the destination.
        LaunchedEffect(key1 = Unit, block = {
            x = destinationX
            y = destinationY
        })

        Image(
            painter = painterResource(DrawableResources.watermark),
            contentDescription = null,
            modifier = Modifier
                .offset {
                    // The lambda form of offset reads the animated values during placement, and
                    // roundToPx converts dp to whole pixels for IntOffset.
                    IntOffset(
                        x = animatedX.roundToPx(),
                        y = animatedY.roundToPx()
                    )
                }
                .width(iconWidth)
                .height(iconHeight)
        )
    }
}
