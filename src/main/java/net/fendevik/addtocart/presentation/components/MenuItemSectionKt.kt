/*
 * Draws a menu item card: an image header at a 2:1 ratio, the item name with its calories, and a
 * description that can expand and collapse, together with a full-screen image popup. Tapping the
 * header image sets a local flag that FullScreenImagePopup reads as its visibility, and the
 * popup's dismiss callback clears that flag again. ExpandableText reads its own text layout to
 * decide whether to show a show-more or show-less toggle, and keeps its expanded state per
 * instance. The isOpen flag only changes alignment: it sets the name's TextAlign and the toggle
 * label's alignment to End when true and to Start when false.
 */
package net.fendevik.addtocart.presentation.components

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors.red
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.core.theme.ThemeColors.outline
import net.fendevik.core.theme.ThemeColors.successColor
import net.fendevik.core.theme.ThemeColors.textPrimary
import net.fendevik.featureFlags.FeatureFlags

/**
 * The onDismiss and onShare callbacks can only fire when FeatureFlags.isRemoteFeature64 is set,
 * because the buttons that call them are composed only under that flag.
 */
@Composable
fun MenuItemSection(
    imageUrl: String,
    itemName: String,
    description: String,
    calories: Double,
    isOpen: Boolean,
    onDismiss: () -> Unit,
    onShare: () -> Unit
) {
    // Whether the full-screen popup is showing. It is remembered across recompositions and starts
    // false, becomes true when the header image is tapped and returns to false through the popup's
    // onDismiss.
    var isMenuOpen by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // aspectRatio(2f) makes the header half as tall as it is wide, so a 360dp-wide card
            // gets a 180dp header. The light gray shows wherever the FillWidth image does not
            // cover that box.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2f)
                    .background(Color.LightGray)
            ) {
                // zIndex(1f) raises these buttons above the AsyncImage. The image is declared
                // later in the same Box, so without it the image would draw over the buttons and
                // take their taps.
                if (FeatureFlags.isRemoteFeature64) {
                    // Padding is applied after size, so 10dp of the 35dp box is inset on two
                    // sides. The icon and its clickable area are therefore 25 by 25dp.
                    Image(
                        painter = painterResource(DrawableIds.closeIcon),
                        contentDescription = "Close",
                        modifier = Modifier
                            .size(35.dp)
                            .padding(start = 10.dp, top = 10.dp)
                            .align(Alignment.TopStart)
                            .zIndex(1f)
                            .clickable {
                                onDismiss()
                            }
                    )
                    Image(
                        painter = painterResource(DrawableIds.shareIcon),
                        contentDescription = "Share",
                        modifier = Modifier
                            .size(35.dp)
                            .padding(top = 10.dp, end = 10.dp)
                            .align(Alignment.TopEnd)
                            .zIndex(1f)
                            .clickable {
                                onShare()
                            }
                    )
                }
                // The same placeholder drawable is shown both while loading and when loading
                // fails. A tap on the image opens the full-screen popup.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = itemName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                        .clickable { isMenuOpen = true },
                    contentScale = ContentScale.FillWidth,
                    placeholder = painterResource(DrawableIds.itemPlaceholder),
                    error = painterResource(DrawableIds.itemPlaceholder)
                )
            }
            Spacer(modifier = Modifier.height(5.dp))

            Column(
                modifier = Modifier
                    .padding(start = 15.dp, end = 15.dp)
                    .fillMaxWidth()
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                ) {
                    // The item name is always laid out left-to-right
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        // The width is capped at two thirds of the screen width, so a 360dp screen
                        // gives at most 240dp and leaves room for the calories. Longer names wrap
                        // to two lines and then end with an ellipsis.
                        Text(
                            text = itemName,
                            color = textPrimary,
                            fontSize = 12.sp,
                            fontFamily = getCurrentFontFamily(),
                            fontWeight = FontWeight.SemiBold,
                            textAlign = if (isOpen) TextAlign.End else TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            modifier = Modifier
                                .padding(end = 2.dp)
                                .widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.5).dp)
                        )
                    }
                    // The weighted spacer takes up the remaining width and pushes the calories to
                    // the end of the row.
                    Spacer(modifier = Modifier.weight(1f))

                    // The item is shown only for positive calories. Zero or negative shows nothing.
                    if (calories > 0) {
                        CaloriesItem(calories, textSize = 12)
                    }
                }
                // An empty description skips the whole block. A description of only whitespace
                // still passes this check and trims down to empty text. trimIndent strips the
                // common indentation and trim removes the whitespace at both ends.
                if (description.isNotEmpty()) {
                    // animateContentSize eases the height change over 300ms whenever the toggle
                    // switches maxLines between 2 and unlimited.
                    ExpandableText(
                        text = description.trimIndent().trim(),
                        modifier = Modifier
                            .animateContentSize(tween(durationMillis = 300, easing = FastOutSlowInEasing))
                            .padding(start = 2.dp),
                        maxLines = 2,
                        textAlign = if (isOpen) {
                            androidx.compose.ui.text.style.TextAlign.End
                        } else {
                            androidx.compose.ui.text.style.TextAlign.Start
                        }
                    )
                }
            }
        }

        // The popup is always composed, and its visibility follows isMenuOpen, so opening and
        // closing it only recomposes with a new flag value.
        FullScreenImagePopup(
            visible = isMenuOpen,
            onDismiss = { isMenuOpen = false },
            imageUrl = imageUrl,
            itemName = itemName
        )
    }
}

/**
 * Shows text limited to maxLines and, when needed, a tappable row that toggles between the limited
 * and full text. The textAlign parameter is applied only to the toggle label.
 */
@Composable
private fun ExpandableText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = 2,
    textAlign: androidx.compose.ui.text.style.TextAlign = androidx.compose.ui.text.style.TextAlign.Start
) {
    // This is filled by onTextLayout after each layout, so it is null only until the text has been
    // measured once.
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    var isExpanded by remember { mutableStateOf(false) }
    // hasVisualOverflow is true when maxLines cut the text off. A null layout counts as no
    // overflow, so the toggle stays hidden until the first measurement.
    val isOverflowing by remember {
        derivedStateOf {
            textLayoutResult?.hasVisualOverflow ?: false
        }
    }

    // Once expanded, the text no longer overflows. Keeping isExpanded in this condition stops the
    // toggle from vanishing, which would otherwise leave the text with no way to collapse.
    val showToggle by remember {
        derivedStateOf {
            isOverflowing || isExpanded
        }
    }

    // While expanded, maxLines is Int.MAX_VALUE, so the text is not limited. Each layout writes
    // the result back into textLayoutResult, and the derived states then recompute from it.
    Text(
        text = text,
        modifier = modifier,
        color = outline,
        fontSize = 11.sp,
        fontFamily = getCurrentFontFamily(),
        fontWeight = FontWeight.Normal,
        overflow = TextOverflow.Ellipsis,
        maxLines = if (isExpanded) Int.MAX_VALUE else maxLines,
        onTextLayout = { textLayoutResult = it }
    )

    // The arrow drawable follows the expanded state: the collapse arrow while expanded and the
    // expand arrow otherwise.
    val toggleIcon = painterResource(
        id = if (isExpanded) DrawableIds.collapseArrow else DrawableIds.expandArrow
    )

    if (showToggle) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .background(successColor)
                .clickable {
                    // Flipping this flag recomposes the text with the other maxLines value, swaps
                    // the label and the icon, and starts the size animation.
                    isExpanded = !isExpanded
                }
        ) {
            Text(
                text = stringResource(
                    if (isExpanded) StringResourceIds.showLess else StringResourceIds.showMore
                ),
                color = Color.White,
                fontSize = 11.sp,
                fontFamily = getCurrentFontFamily(),
                fontWeight = FontWeight.Normal,
                textAlign = textAlign
            )
            // The icon is decorative because the label beside it already gives the action, so
            // contentDescription is null.
            Icon(
                painter = toggleIcon,
                contentDescription = null,
                modifier = Modifier
                    .width(16.dp)
                    .height(16.dp),
                tint = red
            )
        }
    }
}
