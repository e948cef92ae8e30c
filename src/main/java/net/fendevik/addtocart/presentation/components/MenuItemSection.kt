/*
 * Renders one menu item as a card: a wide image, the item name with an optional calorie badge, and
 * a description that can be expanded or collapsed. The image and the full-screen popup share a
 * single boolean state. Tapping the image sets it to true, and the popup's dismiss callback sets
 * it back to false. ExpandableText measures its own text layout to decide whether to show a
 * view-more/hide toggle. While expanded it lifts the line limit.
 */
package net.fendevik.addtocart.presentation.components

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun MenuItemSection(
    imageUrl: String,
    itemName: String,
    description: String,
    calories: Double,
    isRtl: Boolean
) {
    // This is the only state in MenuItemSection and is shared by the image click and the popup.
    // Plain remember keeps it across recompositions only, so the popup closes after a
    // configuration change.
    val isPopupShown = remember { mutableStateOf(false) }
    Box(Modifier.fillMaxWidth()) {
        Column(Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier
                    .aspectRatio(2f)
            ) {
                AsyncImage(
                    model = imageUrl,
                    contentDescription = itemName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(
                            RoundedCornerShape(
                                topStart = 8.dp,
                                topEnd = 8.dp
                            )
                        )
                        .clickable { isPopupShown.value = true },
                    placeholder = painterResource(R.drawable.fendevik_place_holder),
                    error = painterResource(R.drawable.fendevik_place_holder),
                    contentScale = ContentScale.FillWidth
                )
            }


            Spacer(modifier = Modifier.height(5.dp))

            Column(
                modifier = Modifier
                    .padding(start = 15.dp, end = 15.dp)
                    .fillMaxWidth()
            ) {


                Row(
                    Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                ) {
                    // Item name is always laid out left-to-right; alignment follows isRtl
                    CompositionLocalProvider(
                        LocalLayoutDirection provides LayoutDirection.Ltr
                    ) {
                        Text(
                            text = itemName,
                            color = AppColors.primaryText(),
                            textAlign = if (isRtl) TextAlign.End else TextAlign.Start,
                            fontSize = 12.sp,
                            fontFamily = AppFonts.fontFamily,
                            fontWeight = FontWeight.Medium,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            modifier = Modifier
                                .padding(end = 2.dp)
                                .widthIn(
                                    max = (LocalConfiguration.current.screenWidthDp / 1.5).dp,
                                )
                        )
                    }
                    Spacer(Modifier.weight(1f))

                    // Calories are shown only when strictly positive. A value of zero or below
                    // hides the badge.
                    if (calories > 0)
                        CaloriesItem(calories = calories, fontSize = 12)


                }

                // trimIndent strips common leading indentation from multi-line descriptions, and
                // trim then removes surrounding blank lines and spaces.
                if (description.isNotEmpty()) {
                    ExpandableText(
                        text = description.trimIndent().trim(),
                        textAlign = if (isRtl) TextAlign.End else TextAlign.Start,
                        modifier = Modifier
                            .animateContentSize(animationSpec = tween(300, easing = FastOutSlowInEasing))
                            .padding(start = 2.dp),
                        maxLines = 2
                    )
                }
            }
        }
        // The popup is placed last in the Box, so it is drawn above the card content.
        FullScreenImagePopup(
            isVisible = isPopupShown.value,
            onDismiss = { isPopupShown.value = false },
            imageUrl = imageUrl,
            itemName = itemName
        )
    }
}

@Composable
private fun ExpandableText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = 3,
    textAlign: TextAlign = TextAlign.Start
) {
    val textLayoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // Overflow is known only after the first layout. Until then the result is null, isExpandable
    // is false, and the toggle appears on the following recomposition.
    val isExpandable = remember {
        derivedStateOf {
            textLayoutResult.value?.let {
                it.hasVisualOverflow
            } ?: false
        }
    }

    val isExpanded = remember { mutableStateOf(false) }
    // Once expanded, the text no longer overflows and isExpandable turns false. OR-ing with
    // isExpanded keeps the toggle visible so the user can collapse the text again.
    val isViewMoreHideTextShown = remember {
        derivedStateOf {
            isExpandable.value || isExpanded.value
        }
    }
    Text(
        text = text,
        color = AppColors.secondaryText,
        modifier = modifier,
        fontSize = 11.sp,
        overflow = TextOverflow.Ellipsis,
        fontFamily = AppFonts.fontFamily,
        maxLines = if (isExpanded.value) Int.MAX_VALUE else maxLines,
        onTextLayout = { textLayoutResult.value = it },
        fontWeight = FontWeight.Light
    )
    // The up arrow means the text can be collapsed, and the down arrow means more text is hidden.
    val icon = if (isExpanded.value) {
        painterResource(id = R.drawable.ic_arrow_up)
    } else {
        painterResource(id = R.drawable.ic_arrow_down)
    }

    if (isViewMoreHideTextShown.value) {
        // Each tap flips isExpanded, which changes the line limit above and the label and icon
        // here.
        Row(
            modifier = Modifier
                .background(color = AppColors.surface())
                .then(Modifier)
                .clickable { isExpanded.value = !isExpanded.value }, verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = if (isExpanded.value) stringResource(R.string.hide) else stringResource(R.string.lbl_view_more),
                color = Color.Unspecified,
                textAlign = textAlign,
                fontSize = 11.sp,
                fontFamily = AppFonts.fontFamily,
                fontWeight = FontWeight.Light
            )

            Icon(
                painter = icon,
                contentDescription = null,
                tint = AppColors.iconTint(), // Set icon color
                modifier = Modifier
                    .width(16.dp)
                    .height(16.dp)
            )
        }
    }
}
