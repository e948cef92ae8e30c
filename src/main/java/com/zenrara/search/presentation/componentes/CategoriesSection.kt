/*
 * Renders a titled grid of category chips, two per row, that can be toggled between the first six
 * entries and the full list. CategoriesSection keeps the toggle flag in saveable state and mirrors
 * the list to draw in a separate state holder, which a LaunchedEffect rewrites whenever the flag
 * or the incoming list changes. Each entry is drawn by CategoryItem, which only reports taps back
 * through the lambda it receives. The toggle button and its rotating arrow appear only when there
 * are more than six categories.
 */
package com.zenrara.search.presentation.componentes

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.R as DesignR
import com.zenrara.core.designSystem.components.PikTextButton
import com.zenrara.core.designSystem.theme.border
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.search.R
import com.zenrara.search.presentation.data.UiCategoryItem

/**
 * Takes the full category list from the caller and forwards each tapped item unchanged to onClick;
 * it owns only the expand state and the derived list of items to display.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CategoriesSection(
    modifier: Modifier = Modifier,
    categories: List<UiCategoryItem>,
    onClick: (UiCategoryItem) -> Unit,
) {
    // While true, only the first six categories are shown.
    var isExpanded by rememberSaveable { mutableStateOf(true) }
    // Holds the list the FlowRow draws; it is replaced when isExpanded or categories change, and take(6)
    // on a shorter list keeps every entry.
    var displayedCategories by remember { mutableStateOf(categories.take(6)) }

    // Arrow angle follows the flag: 0 degrees while isExpanded is true and 180 degrees otherwise,
    // animated linearly over 300 ms in either direction.
    val rotation by animateFloatAsState(
        targetValue = if (isExpanded) 0f else 180f,
        label = "",
        animationSpec = tween(
            durationMillis = 300,
            easing = LinearEasing,
        ),
    )

    // Keyed on both values, so a new categories list also refreshes the displayed items. For
    // example, with 10 categories and isExpanded false, all 10 are shown; flipping the flag to
    // true cuts them back to 6.
    LaunchedEffect(isExpanded, categories) {
        displayedCategories = if (isExpanded) categories.take(6) else categories
    }

    // animateContentSize smooths the height change when rows are added or removed by the toggle.
    Column(
        modifier = modifier
            .animateContentSize()
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.spacing.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.categories_title),
            color = MaterialTheme.colorScheme.outline,
            style = MaterialTheme.typography.labelLarge,
        )

        Spacer(modifier = Modifier.height(12.dp))

        // With at most two items per row, six items fill three rows.
        FlowRow(
            modifier = Modifier
                .animateContentSize()
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing),
            maxItemsInEachRow = 2,
        ) {
            // weight with fill = false lets a chip take up to half the row but stay narrower when
            // its text is short.
            displayedCategories.forEach { category ->
                CategoryItem(
                    modifier = Modifier.weight(weight = 1f, fill = false),
                    category = category,
                    onClick = { onClick(category) },
                )
            }
        }

        // With six or fewer categories, take(6) already keeps every item, so the toggle would
        // change nothing and is not drawn.
        if (categories.size > 6) {
            Spacer(modifier = Modifier.height(8.dp))

            // Flipping the flag drives both the LaunchedEffect that swaps the list and the arrow
            // rotation.
            PikTextButton(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                onClick = { isExpanded = !isExpanded },
                contentColor = MaterialTheme.colorScheme.outline,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = if (isExpanded) {
                            // The total count is passed as a format argument, so with 9 categories
                            // the label receives 9 rather than the 6 items currently shown.
                            stringResource(R.string.show_all_categories, categories.size)
                        } else {
                            stringResource(R.string.show_less_categories)
                        },
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelMedium,
                    )

                    Spacer(modifier = Modifier.width(4.dp))

                    Icon(
                        painter = painterResource(DesignR.drawable.ic_arrow),
                        contentDescription = "arrow",
                        modifier = Modifier
                            .size(16.dp)
                            .rotate(rotation),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                }
            }
        }
    }
}

/**
 * Draws one category as a bordered, rounded, tappable cell; it holds no state and reports taps
 * through onClick.
 */
@Composable
fun CategoryItem(
    modifier: Modifier = Modifier,
    category: UiCategoryItem,
    onClick: () -> Unit,
) {
    val shape8 = RoundedCornerShape(8.dp)
    // The clip comes before clickable so the ripple stays inside the rounded corners. The padding
    // comes after clickable, so taps on the padding also count.
    Row(
        modifier = modifier
            .border(
                width = 1.dp,
                color = MaterialTheme.colorScheme.border,
                shape = shape8,
            )
            .clip(shape8)
            .background(color = MaterialTheme.colorScheme.background, shape = shape8)
            .clickable(
                onClick = { onClick() },
            )
            .padding(all = MaterialTheme.spacing.contentPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // A non-filling weight lets long names wrap inside the cell instead of pushing the row
        // past the width its parent gives it.
        Text(
            modifier = Modifier.weight(weight = 1f, fill = false),
            text = category.name,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
    }
}
