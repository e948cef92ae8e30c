package net.fendevik.feature.menu

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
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
import net.fendevik.core.ui.sharedcomponent.popup.FullScreenImagePopup

/**
 * Shows the item image with close and optional share buttons, then the name, an expandable
 * description, tags and a divider.
 */
@Composable
fun MenuItemCard(
    image: String,
    itemName: String,
    description: String,
    calories: Int,
    burnRate: Int,
    menuTags: List<StoreTagResponse>,
    tagTypes: List<String>?,
    allergens: List<AllergensResponse>?,
    nutritionFacts: List<NutritionFactsResponse>?,
    onClose: () -> Unit,
    onShare: () -> Unit,
    showShare: Boolean
) {
    // Plain remember drops this flag when the card leaves composition, so the popup starts closed
    // again.
    var isPopupVisible by remember { mutableStateOf(false) }
    
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Width sets the height at a 2:1 ratio, so a 360dp wide card gets a 180dp tall image
            // area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2f)
            ) {
                // The buttons are raised above the image drawn after them
                IconButton(
                    painter = painterResource(R.drawable.ic_close_item_details),
                    onClick = { onClose() },
                    modifier = Modifier
                        .padding(start = EvolvTheme.spacing.small, top = EvolvTheme.spacing.small)
                        .align(Alignment.TopStart)
                        .zIndex(1f),
                    style = IconButtonProperties.Style.OnMaterial,
                    size = IconButtonProperties.Size.Small,
                    enabled = true,
                )
                if (showShare) {
                    IconButton(
                        painter = painterResource(R.drawable.ic_store_share),
                        onClick = { onShare() },
                        modifier = Modifier
                            .padding(top = EvolvTheme.spacing.small, end = EvolvTheme.spacing.small)
                            .align(Alignment.TopEnd)
                            .zIndex(1f),
                        style = IconButtonProperties.Style.OnMaterial,
                        size = IconButtonProperties.Size.Small,
                        enabled = true,
                    )
                }
                // Tapping the image, not the buttons above it, opens the full-screen popup.
                MenuItemImage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                        .clickable { isPopupVisible = true },
                    image = image,
                    contentScale = ContentScale.Crop
                )
            }
            
            Spacer(modifier = Modifier.height(5.dp))
            
            Column(
                modifier = Modifier
                    .padding(start = EvolvTheme.spacing.medium, end = EvolvTheme.spacing.medium)
                    .fillMaxWidth()
            ) {
                Text(
                    text = itemName,
                    color = EvolvTheme.colors.content.primary.color,
                    overflow = TextOverflow.Ellipsis,
                    style = EvolvTheme.typography.heading.h5
                )
                
                // An empty description renders no text and no view more/less row.
                if (description.isNotEmpty()) {
                    // trimIndent strips common leading indentation, then trim removes the
                    // surrounding blank space. A description of only spaces becomes empty here and
                    // shows no toggle.
                    ExpandableText(
                        text = description.trimIndent().trim(),
                        modifier = Modifier
                            .animateContentSize(animationSpec = tween(durationMillis = 500, easing = LinearEasing))
                            .padding(start = 2.dp)
                    )
                }
                
                // Negative calories are clamped to zero, for example -5 becomes 0 and 300 stays
                // 300. burnRate is passed through unchanged.
                MenuItemTags(
                    modifier = Modifier.padding(top = EvolvTheme.spacing.large, bottom = EvolvTheme.spacing.medium),
                    calories = calories.takeIf { it > 0 } ?: 0,
                    burnRate = burnRate,
                    menuTags = menuTags,
                    tagTypes = tagTypes,
                    allergens = allergens,
                    nutritionFacts = nutritionFacts
                )
            }
            
            MenuHorizontalDivider()
        }
        
        // The popup is placed in the outer Box after the Column, so it draws over the whole card.
        // Dismissing it only resets the flag.
        if (isPopupVisible) {
            FullScreenImagePopup(
                onDismiss = { isPopupVisible = false },
                imageUrl = image,
                title = itemName,
                placeholder = R.drawable.ic_menu_image_place_holder,
                errorImage = R.drawable.ic_warning_error,
                closeIcon = R.drawable.ic_closed_popup,
            )
        }
    }
}

/**
 * Shows text clipped to two lines, with a view more/less toggle when it overflows.
 */
@Composable
fun ExpandableText(
    text: String,
    modifier: Modifier = Modifier
) {
    var layoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    val hasOverflow by remember {
        // Overflow is measured only while collapsed to two lines. Once expanded, hasVisualOverflow
        // turns false. A whitespace-only text never shows the toggle.
        derivedStateOf { layoutResult?.hasVisualOverflow == true && text.isNotBlank() }
    }
    var expanded by remember { mutableStateOf(false) }

    // Each layout pass stores its result in layoutResult, so hasOverflow updates after the first
    // measure. The toggle can appear one frame after the text.
    Text(
        text = text,
        modifier = modifier,
        color = EvolvTheme.colors.content.secondary.color,
        overflow = TextOverflow.Ellipsis,
        maxLines = if (expanded) Int.MAX_VALUE else 2,
        onTextLayout = { layoutResult = it },
        style = EvolvTheme.typography.paragraph.medium.regular
    )

    // Keeping the toggle visible while expanded lets the user collapse again, even though the
    // expanded layout no longer reports overflow.
    if (expanded || hasOverflow) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .then(Modifier)
                .clickable { expanded = !expanded }
        ) {
            Text(
                text = stringResource(if (expanded) R.string.view_less else R.string.view_more),
                color = EvolvTheme.colors.brand.primary.value,
                style = EvolvTheme.typography.body.small.semiBold
            )
            FendevikImage(
                icon = if (expanded) R.drawable.ic_view_less else R.drawable.ic_view_more,
            )
        }
    }
}

/**
 * Passes fields from ItemDetailsContent through to MenuItemCard.
 */
@Composable
fun MenuItemCardSection(
    menuItemDetails: ItemDetailsContent,
    calories: Int,
    burnRate: Int,
    showShare: Boolean,
    onClose: (() -> Unit)?,
    onShareItem: () -> Unit
) {
    // A null onClose makes the close button a no-op rather than hiding it.
    MenuItemCard(
        image = menuItemDetails.image,
        itemName = menuItemDetails.itemName,
        description = menuItemDetails.description,
        calories = calories,
        burnRate = burnRate,
        menuTags = menuItemDetails.menuTags,
        tagTypes = menuItemDetails.tagTypes,
        allergens = menuItemDetails.allergens,
        nutritionFacts = menuItemDetails.nutritionFacts,
        onClose = { onClose?.invoke() },
        onShare = { onShareItem() },
        showShare = showShare,
    )
}
