package net.fendevik.feature.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * One allergen entry: a muted bullet followed by the allergen name, with end padding separating it
 * from the next entry in the flow.
 */
@Composable
private fun AllergenItem(
    allergen: MenuItemName,
) {
    val colors = EvolvTheme.colors
    val spacing = EvolvTheme.spacing
    val typography = EvolvTheme.typography
    Row(
        modifier = Modifier
            .padding(end = spacing.large),
    ) {
        Text(
            text = "•",
            modifier = Modifier.padding(end = spacing.medium),
            color = colors.text.muted.base,
            style = typography.body.plain.regular,
        )
        Text(
            text = allergen.name,
            modifier = Modifier.weight(1f),
            color = colors.text.muted.base,
            style = typography.body.plain.regular,
        )
    }
}

@Composable
private fun NutritionFactsItem(
    quantity: MenuQuantity,
) {
    val colors = EvolvTheme.colors
    val spacing = EvolvTheme.spacing
    val typography = EvolvTheme.typography
    Row(
        modifier = Modifier
            .padding(end = spacing.large),
    ) {
        Text(
            text = quantity.name,
            modifier = Modifier.weight(1f),
            color = colors.text.muted.base,
            style = typography.body.plain.regular,
        )
        // The when is used as a value, so it must cover every NutritionUnit. A new unit will not
        // compile until a branch is added here.
        val text = when (quantity.unit) {
            // Gram and milligram values go through format resources, which add the unit. Plain
            // shows only the number, e.g. 12 becomes "12".
            NutritionUnit.Gram -> stringResource(R.string.nutrition_gram_unit, quantity.quantity.toString())
            NutritionUnit.MilliGram -> stringResource(R.string.nutrition_milli_gram_unit, quantity.quantity.toString())
            NutritionUnit.Plain -> quantity.quantity.toString()
        }
        Text(text = text, color = EvolvTheme.textColor(), style = typography.title.small)
    }
}

/**
 * FlowRow is experimental in Compose foundation and needs this opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun MenuItemTags(
    modifier: Modifier,
    calories: Int,
    servings: Int,
    menuTags: List<String>,
    nutritionFacts: List<MenuQuantity>?,
    allergens: List<MenuItemName>?,
    extraTags: List<String>?,
) {
    val spacing = EvolvTheme.spacing
    Box(
        modifier = modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Items wrap onto new lines as width runs out, in a fixed order: nutrition facts,
        // allergens, extra tags, then menu tags.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing.xSmall),
            verticalArrangement = Arrangement.spacedBy(spacing.xSmall),
        ) {
            // Null lists are skipped, and empty lists add nothing. menuTags is non-null and is
            // always iterated.
            nutritionFacts?.forEach { NutritionFactsItem(quantity = it) }
            allergens?.forEach { AllergenItem(allergen = it) }
            extraTags?.forEach {
                Text(
                    text = it,
                    color = EvolvTheme.textColor(),
                )
            }
            menuTags.forEach {
                Text(
                    text = it,
                    color = EvolvTheme.textColor(),
                )
            }
        }
    }
}
