/*
 * Renders one menu item as a card: a 2:1 image header with a close button and an optional share
 * button, then the name, a collapsible description, optional tags and a divider. Tapping the image
 * sets a local flag that shows a full-screen popup of the same image, and dismissing the popup
 * clears it. ExpandableText limits the description to two lines and offers a show more/less toggle
 * only when the text layout reports overflow. MenuItemCardSection unpacks a MenuItemDetails into
 * MenuItemCard and adapts its nullable close callback.
 */
package net.fendevik.feature.grocery

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.fendevik.evolv.components.buttons.iconButton.IconButton
import com.fendevik.evolv.components.buttons.iconButton.IconButtonProperties
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

import net.fendevik.core.ui.sharedcomponent.images.FendevikImage
import net.fendevik.core.ui.sharedcomponent.images.FendevikRemoteImage
import net.fendevik.core.ui.sharedcomponent.popup.FullScreenImagePopup

/**
 * Holds only the popup flag as its own state; close and share clicks are passed straight to the
 * caller's callbacks.
 */
@Composable
fun MenuItemCard(
    image: String,
    itemName: String,
    description: String,
    extraCount: Int,
    menuTags: List<String>,
    onClose: () -> Unit,
    onShare: () -> Unit,
    showShareButton: Boolean
) {
    // Uses remember, not rememberSaveable, so an open popup closes again when the activity is
    // recreated.
    val showDetail = remember { mutableStateOf(value = false) }

    // The outer Box holds the card column and, while showDetail is true, the popup as a sibling of
    // that column.
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The header's height is half its width, so a 360dp-wide card gets a 180dp-tall image
            // area.
            Box(
                modifier = Modifier.fillMaxWidth().aspectRatio(ratio = 2.0f)
            ) {
                // Buttons are drawn above the image
                IconButton(
                    painter = painterResource(R.drawable.ic_close),
                    onClick = { onClose() },
                    modifier = Modifier
                        .padding(start = EvolvTheme.spacing.medium, top = EvolvTheme.spacing.medium)
                        .align(Alignment.TopStart)
                        .zIndex(1.0f),
                    style = IconButtonProperties.Style.OnMaterial,
                    size = IconButtonProperties.Size.Small,
                    enabled = true
                )
                // The close button is always shown; the share button appears only when the caller
                // enables it.
                if (showShareButton) {
                    IconButton(
                        painter = painterResource(R.drawable.ic_share),
                        onClick = { onShare() },
                        modifier = Modifier
                            .padding(end = EvolvTheme.spacing.medium, top = EvolvTheme.spacing.medium)
                            .align(Alignment.TopEnd)
                            .zIndex(1.0f),
                        style = IconButtonProperties.Style.OnMaterial,
                        size = IconButtonProperties.Size.Small,
                        enabled = true
                    )
                }
                // The image is declared after the buttons and would otherwise draw over them; the
                // buttons' zIndex of 1 keeps them on top and tappable. Only the top corners are
                // rounded.
                FendevikRemoteImage(
                    imageUrl = image,
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                        .clickable(onClick = { showDetail.value = true })
                )
            }
            Spacer(modifier = Modifier.height(5.dp))

            Column(
                modifier = Modifier
                    .padding(start = EvolvTheme.spacing.large, end = EvolvTheme.spacing.large)
                    .fillMaxWidth()
            ) {
                Text(
                    text = itemName,
                    color = EvolvTheme.colors.text.primary.main,
                    overflow = TextOverflow.Ellipsis,
                    style = EvolvTheme.typography.headline.medium
                )
                // An empty description skips ExpandableText entirely, while a whitespace-only one
                // still reaches it and is trimmed to an empty string.
                if (description.isNotEmpty()) {
                    // When maxLines switches, animateContentSize animates the height change over
                    // 500 ms.
                    ExpandableText(
                        text = description.trimIndent().trim(),
                        modifier = Modifier
                            .animateContentSize(
                                animationSpec = tween(durationMillis = 500, easing = FastOutSlowInEasing)
                            )
                            .padding(start = 2.dp)
                    )
                }

                // Negative counts are mapped to 0 before reaching MenuItemTags. For example,
                // extraCount -3 with two tags still shows the tags, with a count of 0.
                if (extraCount > 0 || menuTags.isNotEmpty()) {
                    MenuItemTags(
                        extraCount = extraCount.takeIf { it > 0 } ?: 0,
                        menuTags = menuTags
                    )
                }
            }

            // The divider sits outside the padded column, so it spans the full card width.
            HorizontalDivider()
        }

        // The popup gets the same image URL and item name, plus placeholder, error and close
        // drawables passed by position.
        if (showDetail.value) {
            FullScreenImagePopup(
                onDismiss = { showDetail.value = false },
                image = image,
                title = itemName,
                R.drawable.image_placeholder,
                R.drawable.image_error,
                R.drawable.ic_close_popup
            )
        }
    }
}

@Composable
fun ExpandableText(
    text: String,
    modifier: Modifier = Modifier
) {
    // Stays null until the first layout pass, so isOverflowing is false on the first frame and the
    // toggle can appear one frame later.
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    // True when the collapsed text does not fit in its lines
    val isOverflowing by remember {
        // hasVisualOverflow is true when the two-line limit cuts the text off.
        derivedStateOf { textLayoutResult?.hasVisualOverflow == true && text.isNotBlank() }
    }
    var isExpanded by remember { mutableStateOf(false) }
    val maxLines = if (isExpanded) Int.MAX_VALUE else 2

    Text(
        text = text,
        modifier = modifier,
        style = EvolvTheme.typography.paragraph.medium.regular,
        color = EvolvTheme.colors.text.secondary.main,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        onTextLayout = { textLayoutResult = it }
    )
    // Once the text is expanded it no longer overflows, so the isExpanded check keeps the "show
    // less" toggle visible. Text that fits in two lines never shows a toggle.
    if (isExpanded || isOverflowing) {
        // The whole row, label and arrow, is one click target that flips isExpanded.
        Row(
            modifier = Modifier.then(Modifier).clickable { isExpanded = !isExpanded },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(if (isExpanded) R.string.show_less else R.string.show_more),
                color = EvolvTheme.colors.action.primary.main,
                style = EvolvTheme.typography.paragraph.small.emphasized
            )
            FendevikImage(resId = if (isExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down)
        }
    }
}

/**
 * A null onClose becomes a close button that does nothing when tapped.
 */
@Composable
fun MenuItemCardSection(
    menuItemDetails: MenuItemDetails,
    extraCount: Int,
    showShareButton: Boolean,
    onClose: (() -> Unit)?,
    onShareItem: () -> Unit
) {
    MenuItemCard(
        image = menuItemDetails.image,
        itemName = menuItemDetails.name,
        description = menuItemDetails.description,
        extraCount = extraCount,
        menuTags = menuItemDetails.menuTags,
        onClose = { onClose?.invoke() },
        onShare = { onShareItem() },
        showShareButton = showShareButton
    )
}
