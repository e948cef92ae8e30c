/*
 * Renders a menu item's badges into a FlowRow in a fixed order. The order is one badge per tag,
 * then an allergens tag, a calories tag and a nutrition tag when their data is present, then one
 * grey badge per extra badge. The class holds its inputs as constructor fields and draws them only
 * when invoked. The three middle tags go through ItemTag with the same neutral colours, content at
 * 60% alpha, and each passes ItemTag a content lambda.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.fendevik.evolv.components.badge.Badge
import com.fendevik.evolv.components.badge.BadgeProperties
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * A null list skips its section entirely; calories and caloriesLimit use Int.MIN_VALUE for a
 * missing value, as checked below.
 */
class MenuItemTagsContent2(
    private val tags: List<MenuTag>?,
    private val allergens: List<Allergen>?,
    private val calories: Int,
    private val caloriesLimit: Int,
    private val nutrition: List<NutritionFact>?,
    private val extraBadges: List<ExtraBadgeItem>
) {
    /**
     * The context receiver means invoke can only be called where a FlowRowScope is in scope, so
     * each badge drawn here becomes an item of that row.
     */
    context(FlowRowScope)
    @Composable
    operator fun invoke() {
        tags?.forEach { menuTag ->
            Badge(
                label = menuTag.name,
                size = BadgeProperties.Size.Small,
                hierarchy = BadgeProperties.Hierarchy.Secondary,
                color = when (menuTag.tagColor) {
                    // This when has no else branch, so each MenuTagColor entry must be mapped here
                    // for the code to compile.
                    MenuTagColor.Green -> BadgeProperties.BadgeColors.Green
                    MenuTagColor.Orange -> BadgeProperties.BadgeColors.Orange
                    MenuTagColor.Gray -> BadgeProperties.BadgeColors.Grey
                },
                icon = menuTag.tagStyle?.let {
                    // A tag with no style gets no icon; otherwise each style picks its own
                    // drawable.
                    when (it) {
                        MenuTagStyle.Vegan -> painterResource(id = R.drawable.ic_vegan_mean)
                        MenuTagStyle.Keto -> painterResource(id = R.drawable.ic_high_salt)
                        MenuTagStyle.Sugar -> painterResource(id = R.drawable.ic_high_caffeine)
                        MenuTagStyle.Balanced -> painterResource(id = R.drawable.ic_balanced_meal)
                    }
                }
            )
        }

        // An empty list is treated like null, so the tag appears only with at least one allergen,
        // and the chevron is then shown.
        allergens?.takeIf { it.isNotEmpty() }?.let {
            ItemTag(
                text = stringResource(R.string.allergens_info),
                size = BadgeProperties.Size.Small,
                hierarchy = BadgeProperties.Hierarchy.Secondary,
                color = BadgeProperties.BadgeColors.Grey,
                colors = BadgeProperties.BadgeColors.CustomColor(
                    content = EvolvTheme.colors.tag.neutral.content.copy(alpha = 0.6f),
                    container = EvolvTheme.colors.tag.neutral.container
                ),
                icon = painterResource(id = R.drawable.ic_menu_tag_info),
                addChevron = it.isNotEmpty()
            ) {
                AllergensContent(list = it)
            }
        }

        // Int.MIN_VALUE marks a missing value
        if (calories != Int.MIN_VALUE && calories > 0) {
            // The chevron depends on caloriesLimit, not calories: for example, calories 250 with
            // caloriesLimit Int.MIN_VALUE shows the 250 label without a chevron, while the content
            // lambda still receives caloriesLimit.
            ItemTag(
                text = stringResource(R.string.cals, calories.toString()),
                size = BadgeProperties.Size.Small,
                hierarchy = BadgeProperties.Hierarchy.Secondary,
                color = BadgeProperties.BadgeColors.Grey,
                colors = BadgeProperties.BadgeColors.CustomColor(
                    content = EvolvTheme.colors.tag.neutral.content.copy(alpha = 0.6f),
                    container = EvolvTheme.colors.tag.neutral.container
                ),
                icon = painterResource(id = R.drawable.ic_calories),
                addChevron = (caloriesLimit != Int.MIN_VALUE) && (caloriesLimit > 0)
            ) {
                CaloriesBurnRateContent(calories = caloriesLimit)
            }
        }

        // Same rule as allergens: null or empty nutrition hides the tag.
        nutrition?.takeIf { list -> list.isNotEmpty() }
            ?.let {
                ItemTag(
                    text = stringResource(R.string.nutrition_info),
                    size = BadgeProperties.Size.Small,
                    hierarchy = BadgeProperties.Hierarchy.Secondary,
                    color = BadgeProperties.BadgeColors.Grey,
                    colors = BadgeProperties.BadgeColors.CustomColor(
                        content = EvolvTheme.colors.tag.neutral.content.copy(alpha = 0.6f),
                        container = EvolvTheme.colors.tag.neutral.container
                    ),
                    icon = painterResource(id = R.drawable.ic_menu_tag_info),
                    addChevron = it.isNotEmpty()
                ) {
                    NutritionContent(list = it)
                }
            }


        // Extra badges are a non-null list and show only a name, in grey, with no icon.
        extraBadges.forEach { badge ->
            Badge(
                label = badge.name,
                size = BadgeProperties.Size.Small,
                hierarchy = BadgeProperties.Hierarchy.Secondary,
                color = BadgeProperties.BadgeColors.Grey
            )
        }
    }
}
