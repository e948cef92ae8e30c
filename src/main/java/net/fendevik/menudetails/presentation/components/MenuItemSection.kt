/*
 * Renders one menu item as a card: a 2:1 image box with tags overlaid, the item name, a
 * collapsible description and a full-screen image popup. MenuItemSection owns one flag for the
 * popup. Tapping the image sets it, and the popup's onDismiss clears it. ExpandableText measures
 * its own text through onTextLayout and uses that layout result to decide whether to show the
 * view-more/hide row. The row then flips the expanded state, which changes the line limit.
 */
package net.fendevik.menudetails.presentation.components

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import net.fendevik.R
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.descriptionTextColor
import net.fendevik.core.theme.itemNameTextColor
import net.fendevik.core.theme.viewMoreBackgroundColor
import net.fendevik.core.theme.viewMoreIconTint
import net.fendevik.menudetails.domain.model.MenuTag

@Composable
fun MenuItemSection(
    image: String,
    itemName: String,
    description: String,
    price: Double,
    menuTags: List<MenuTag>
) {
    // Remembered, so it survives recomposition, but it resets to false if this section leaves
    // composition.
    var isImagePopupVisible by remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2f)
            ) {
                AsyncImage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                        .clickable { isImagePopupVisible = true },
                    model = image,
                    placeholder = painterResource(id = R.drawable.fendevik_place_holder),
                    contentScale = ContentScale.FillHeight,
                    contentDescription = itemName,
                    error = painterResource(id = R.drawable.fendevik_place_holder)
                )

                // The price is passed only to MenuTags, so with an empty tag list this composable
                // shows no price at all.
                if (menuTags.isNotEmpty()) {
                    MenuTags(
                        modifier = Modifier.align(Alignment.BottomStart),
                        price = price,
                        menuTags = menuTags
                    )
                }
            }

            Spacer(modifier = Modifier.height(5.dp))

            Column(
                modifier = Modifier
                    .padding(start = 15.dp, end = 15.dp)
                    .fillMaxWidth()
            ) {
                Row(modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally)) {
                    // The name is forced to left-to-right even under a right-to-left locale, so it
                    // starts on the left and any ellipsis falls at its end.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        Text(
                            text = itemName,
                            fontFamily = currentFontFamily,
                            fontSize = 22.sp,
                            fontWeight = FontWeight.W700,
                            color = itemNameTextColor,
                            modifier = Modifier
                                .padding(end = 2.dp)
                                .widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.1).dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                    }
                }

                // An empty description skips ExpandableText entirely, so no toggle row appears.
                // trimIndent removes common leading indentation, then trim strips the whitespace
                // left at both ends.
                if (description.isNotEmpty()) {
                    ExpandableText(
                        modifier = Modifier
                            .animateContentSize(animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing))
                            .padding(start = 2.dp),
                        text = description.trimIndent().trim(),
                        collapsedMaxLines = 2
                    )
                }
            }
        }

        // Declared after the Column inside the Box, so it draws above the card. It is always
        // composed, and show decides whether it appears.
        FullScreenImagePopup(
            show = isImagePopupVisible,
            onDismiss = { isImagePopupVisible = false },
            imageUrl = image,
            contentDescription = itemName
        )
    }
}

/**
 * Shows text limited to collapsedMaxLines and a tappable row that expands it to unlimited lines or
 * collapses it again.
 */
@Composable
private fun ExpandableText(
    text: String,
    modifier: Modifier = Modifier,
    collapsedMaxLines: Int
) {
    // Stays null until the first layout. Each layout callback stores a new result, and the derived
    // states below recompute from it.
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }

    // True only when the measured text was cut off by maxLines. Before any layout exists it falls
    // back to false.
    val isExpandable by remember {
        derivedStateOf {
            textLayoutResult?.let {
                it.hasVisualOverflow
            } ?: false
        }
    }

    var isExpanded by remember { mutableStateOf(false) }

    // Once expanded, maxLines is Int.MAX_VALUE, so overflow turns false. OR-ing with isExpanded
    // keeps the hide row visible. With a 5-line text collapsed to 2, the row shows 'view more';
    // after a tap it still shows, now as 'hide'. A 1-line text never shows it.
    val isViewMoreHideTextShown by remember {
        derivedStateOf {
            isExpandable || isExpanded
        }
    }

    Text(
        modifier = modifier,
        text = text,
        color = descriptionTextColor,
        fontSize = 12.sp,
        fontFamily = currentFontFamily,
        fontWeight = FontWeight.Light,
        overflow = TextOverflow.Ellipsis,
        maxLines = if (isExpanded) Int.MAX_VALUE else collapsedMaxLines,
        onTextLayout = { textLayoutResult = it }
    )

    val icon = if (isExpanded) {
        painterResource(id = R.drawable.ic_arrow_up)
    } else {
        painterResource(id = R.drawable.ic_arrow_down)
    }

    if (isViewMoreHideTextShown) {
        Row(
            modifier = Modifier
                .background(viewMoreBackgroundColor)
                .then(Modifier)
                .clickable { isExpanded = !isExpanded },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = if (isExpanded) stringResource(R.string.hide) else stringResource(R.string.lbl_view_more),
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Light,
                fontSize = 12.sp,
                color = Color.Gray,
            )

            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.width(16.dp).height(16.dp),
                tint = viewMoreIconTint
            )
        }
    }
}
