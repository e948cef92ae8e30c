/*
 * Renders a menu item's detail header: a 2:1 banner image with a close button and an optional
 * share button on top, tag and rating chips along its bottom edge, then the item name and a
 * collapsible description. Tapping the banner sets a remembered flag that shows
 * FullScreenImagePopup, and the popup's dismiss callback clears it again. The private
 * expandable-text helper keeps its own expanded state and learns whether the text overflows from
 * the Text layout callback, so its toggle can only appear after a first layout pass.
 */
package net.fendevik.menudetails.presentation.components

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.menudetails.domain.model.MenuItemTag

/**
 * Close and share taps are passed straight to the caller's callbacks; the only state held here is
 * whether the full-screen image popup is open.
 */
@Composable
fun MenuItemSection(
    image: String,
    itemName: String,
    description: String,
    rating: Double,
    menuTags: List<MenuItemTag>,
    onDismiss: () -> Unit,
    onShare: () -> Unit
) {

    // Despite its name, this flag drives only the full-screen image popup, not the description. It
    // is set by tapping the banner and cleared by the popup's onDismiss; plain remember keeps it
    // across recompositions but not across configuration changes.
    var isDescriptionExpanded by remember { mutableStateOf(false) }

    // The popup is a sibling of the Column inside this Box, so it can overlay the whole section.
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // aspectRatio(2f) makes the height half the width, e.g. a 360dp-wide screen gives a
            // 180dp-tall banner; the children of this Box are stacked on top of each other.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2f),
            ) {
                // zIndex(1f) keeps this icon above the AsyncImage, which is declared later and
                // would otherwise draw over it. Padding comes after size, so the 10dp is taken out
                // of the 35dp box.
                Image(
                    painter = painterResource(DrawableIds.closeIcon),
                    contentDescription = "Close",
                    modifier = Modifier
                        .size(35.dp)
                        .padding(top = 10.dp, start = 10.dp)
                        .align(Alignment.TopStart)
                        .zIndex(1f)
                        .clickable { onDismiss() }
                )
                // The share button is composed only while this feature flag is on; it mirrors the
                // close button at the top end.
                if(FeatureFlags.isMenuItemShareEnabled) {
                    Image(
                        painter = painterResource(DrawableIds.shareIcon),
                        contentDescription = "Share",
                        modifier = Modifier
                            .size(35.dp)
                            .padding(top = 10.dp, end = 10.dp)
                            .align(Alignment.TopEnd)
                            .zIndex(1f)
                            .clickable { onShare() },
                    )
                }
                // Coil shows the same placeholder drawable while loading and on failure, so a
                // broken URL still fills the banner.
                AsyncImage(
                    model = image,
                    contentDescription = itemName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                        .clickable { isDescriptionExpanded = true },
                    placeholder = painterResource(DrawableIds.itemPlaceholder),
                    error = painterResource(DrawableIds.itemPlaceholder),
                    contentScale = ContentScale.FillWidth
                )
                // The chips are skipped only when there are no tags and the rating is exactly 0.0;
                // a 4.5 rating with an empty tag list still shows them.
                if (menuTags.isNotEmpty() || rating != 0.0) {
                    MenuTags(
                        modifier = Modifier.align(Alignment.BottomStart),
                        count = rating,
                        menuTags = menuTags,
                    )
                }
            }
            Spacer(modifier = Modifier.height(5.dp))
            Column(modifier = Modifier
                .padding(start = 15.dp, end = 15.dp)
                .fillMaxWidth() ) {
                // Product Title
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)) {
                    // Forces left-to-right layout for the title, so it stays start-aligned on the
                    // left even in right-to-left locales.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        Text(
                            text = itemName,
                            modifier = Modifier
                                .padding(end = 2.dp)
                                .widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.1).dp),
                            color = ThemeColors.surfaceDark,
                            fontSize = 22.sp,
                            fontFamily = currentFontFamily,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                    }
                }
                // Product Description
                if (description.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(5.dp))
                    // trimIndent strips the common leading indentation and trim then removes outer
                    // whitespace. animateContentSize animates the height change over 300ms when
                    // the text expands or collapses.
                    renderExpandableText(
                        text = description.trimIndent().trim(),
                        modifier = Modifier
                            .animateContentSize(
                                animationSpec = tween(durationMillis = 300)
                            )
                            .padding( start = 2.dp)
                    )
                }
            }
        }
        FullScreenImagePopup(
            show = isDescriptionExpanded,
            onDismiss = {
                isDescriptionExpanded = false
            },
            imageUrl = image,
            itemName = itemName
        )
    }
}

/**
 * Shows text clipped to maxLines, plus a show more / show less toggle when the clipped text
 * overflows or is already expanded.
 */
@Composable
private fun renderExpandableText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = 2
) {
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    // hasVisualOverflow is true when maxLines cut the text off; before the first layout the result
    // is null, so this reads false and no toggle is shown yet.
    val isOverflowing by remember { derivedStateOf { textLayoutResult?.hasVisualOverflow ?: false } }
    var isExpanded by remember { mutableStateOf(false) }
    // isExpanded is needed here because expanded text no longer overflows; without it the show
    // less control would vanish as soon as it was used.
    val shouldShowToggle by remember { derivedStateOf { isOverflowing || isExpanded } }

    // Each layout stores its result, which recomputes isOverflowing and can bring the toggle in on
    // the next composition.
    Text(
        text = text,
        modifier = modifier,
        color = ThemeColors.outline,
        fontSize = 12.sp,
        fontFamily = currentFontFamily,
        fontWeight = FontWeight.Normal,
        maxLines = if (isExpanded) Int.MAX_VALUE else maxLines,
        overflow = TextOverflow.Ellipsis,
        onTextLayout = { layoutResult ->
            textLayoutResult = layoutResult
        }
    )

    // The icon follows the same expanded state as the label, so both always flip together.
    val toggleIcon = if (isExpanded) painterResource(DrawableIds.collapseIcon)
    else painterResource(DrawableIds.expandIcon)

    if (shouldShowToggle) {
        // Both the label and the icon sit inside one clickable Row, so tapping either one flips
        // isExpanded, which changes maxLines in the Text above.
        Row(
            modifier = Modifier
                .background(ThemeColors.successColor)
                .then(Modifier)
                .clickable { isExpanded = !isExpanded },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = if (isExpanded) stringResource(StringResourceIds.showLess) else stringResource(StringResourceIds.showMore),
                color = Color.Green,
                fontSize = 12.sp,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Normal
            )
            Icon(
                painter = toggleIcon,
                contentDescription = null,
                modifier = Modifier
                    .width(16.dp)
                    .height(16.dp),
                tint = ThemeColors.red
            )
        }
    }
}
