/*
 * Renders a product detail block: a name and price header, an optional notice, one chip row per
 * variant option, and a collapsible HTML description. All product data comes in as parameters.
 * Chip taps are only reported through onVariantSelected, so the caller owns variant selection and
 * passes it back through isSelected and isSelectable. The only local state is the expansion flag.
 * It drives both the arrow rotation and the description's visibility. The description HTML is
 * flattened to plain text with its link ranges annotated, and a tap inside a link range opens that
 * URL with an ACTION_VIEW intent.
 */
package com.zenrara.branches.presentation.product.components

import android.content.Intent
import android.net.Uri
import android.text.style.URLSpan
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.zenrara.branches.R
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.branches.presentation.data.UiBranchProductItem
import com.zenrara.core.designSystem.R as DesignSystemR
import com.zenrara.core.designSystem.components.PikChip
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.theme.negativeContainer
import com.zenrara.core.designSystem.theme.negativeContent

/**
 * Stateless apart from the expansion flag, so recomposing with new parameters fully redraws
 * prices, notice and chips. discountLabel and originalPrice only appear when isDiscount is true,
 * and productType only changes dividers, padding and variant headings.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ProductContent(
    productName: String,
    price: String,
    description: String,
    variantOptions: List<UiBranchProductItem.UiVariantOption>,
    onVariantSelected: (UiBranchProductItem.UiVariantOption, UiBranchProductItem.UiVariantOption.UiVariantOptionValue) -> Unit,
    isDiscount: Boolean,
    discountLabel: String,
    originalPrice: String,
    showNotice: Boolean,
    productType: ProductType,
) {
    // rememberSaveable keeps the flag across configuration changes such as rotation, so an opened
    // description stays open. It starts false, so the description is hidden on first display.
    var isExpanded by rememberSaveable { mutableStateOf(false) }
    // Animates linearly over 300 ms between 0 and 180 degrees. For example, tapping while
    // collapsed moves the target to 180, so the arrow ends up flipped. A second tap mid-animation
    // reverses from the current angle rather than jumping.
    val arrowRotation by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f,
        animationSpec = tween(durationMillis = 300, easing = LinearEasing),
        label = "",
    )

    // The sections are separate surface-coloured blocks, and spacedBy puts an 8dp gap between
    // them. Skipped sections leave no gap.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(color = MaterialTheme.colorScheme.surface),
        ) {
            // Horizontal padding comes from the design-system spacing here, while the notice,
            // variant and description sections use literal 16dp values.
            Column(
                modifier =
                    Modifier
                        .padding(horizontal = MaterialTheme.spacing.screenPadding),
            ) {
                Text(
                    text = productName,
                    style = MaterialTheme.typography.titleMedium,
                )

                Spacer(modifier = Modifier.height(16.dp))

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.product_price_label),
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    // Chooses the price layout. With a discount, the sale price is shown in the
                    // negative colour, followed by the struck-through original price and a badge.
                    // Without one, only the price is shown and the other two strings are ignored.
                    if (isDiscount) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = price,
                                color = MaterialTheme.colorScheme.negativeContent,
                                style = MaterialTheme.typography.titleMedium,
                            )
                            Spacer(modifier = Modifier.width(6.dp))
                            Text(
                                text = originalPrice,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style =
                                    MaterialTheme.typography.labelLarge.copy(
                                        textDecoration = TextDecoration.LineThrough,
                                    ),
                            )
                            Spacer(modifier = Modifier.width(6.dp))
                            // clip comes before background so the container colour follows the 4dp
                            // rounded corners. The padding after background lies inside the badge
                            // and enlarges it around the text.
                            Text(
                                text = discountLabel,
                                modifier =
                                    Modifier
                                        .clip(RoundedCornerShape(4.dp))
                                        .background(MaterialTheme.colorScheme.negativeContainer)
                                        .padding(start = 8.dp, top = 1.dp, end = 8.dp, bottom = 1.dp),
                                color = MaterialTheme.colorScheme.negativeContent,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    } else {
                        Text(
                            text = price,
                            color = MaterialTheme.colorScheme.onBackground,
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                }
            }
        }

        // The whole notice block, with its divider and padding, exists only when showNotice is
        // true.
        if (showNotice) {
            // DIGITAL products get no divider and no vertical padding here, and the variant
            // section repeats the same check. The result is a tighter layout for that type only.
            if (productType != ProductType.DIGITAL) {
                PikDivider(
                    modifier = Modifier.padding(vertical = 4.dp),
                )
            }

            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(color = MaterialTheme.colorScheme.surface),
            ) {
                Column(
                    modifier =
                        Modifier
                            .padding(
                                horizontal = 16.dp,
                                vertical = if (productType != ProductType.DIGITAL) 16.dp else 0.dp,
                            ),
                ) {
                    Text(
                        text = stringResource(R.string.product_notice),
                        color = MaterialTheme.colorScheme.negativeContent,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }

        // An empty option list removes the variant section entirely, divider included.
        if (variantOptions.isNotEmpty()) {
            if (productType != ProductType.DIGITAL) {
                PikDivider(
                    modifier = Modifier.padding(vertical = 4.dp),
                )
            }

            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(color = MaterialTheme.colorScheme.surface),
            ) {
                Column(
                    modifier =
                        Modifier
                            .padding(
                                horizontal = 16.dp,
                                vertical = if (productType != ProductType.DIGITAL) 16.dp else 0.dp,
                            ),
                ) {
                    // Each option produces, in order, an optional heading, its own horizontally
                    // scrolling chip row and an 8dp spacer. Options therefore stack vertically
                    // while their values scroll sideways.
                    variantOptions.forEach { option ->
                        if (productType != ProductType.DIGITAL) {
                            // Headings appear only for non-digital products with a non-blank name.
                            // A blank or whitespace-only name shows the chips alone.
                            if (option.name.isNotBlank()) {
                                Text(
                                    text = option.name,
                                    style = MaterialTheme.typography.labelLarge,
                                )
                                Spacer(modifier = Modifier.height(8.dp))
                            }
                        }
                        LazyRow(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // With key = null the items are identified by position, so if the
                            // caller reorders values, any per-item state follows the index, not
                            // the value. Each chip's selected and enabled states come straight
                            // from the model. A tap passes both the parent option and the value,
                            // and nothing changes locally until the caller supplies an updated
                            // list.
                            items(
                                items = option.variantOptionValues,
                                key = null,
                                contentType = { null },
                            ) { child ->
                                PikChip(
                                    selected = child.isSelected,
                                    enabled = child.isSelectable,
                                    onClick = {
                                        onVariantSelected(option, child)
                                    },
                                    label = child.name,
                                )
                            }
                        }
                        // This spacer follows every row, including the last, so the section always
                        // ends with an extra 8dp below the final row.
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
            }
        }

        // The description section is always rendered, even when description is empty. Expanding it
        // then shows an empty text.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(color = MaterialTheme.colorScheme.surface),
        ) {
            // Unlike the earlier dividers, this one ignores productType. It also sits inside the
            // surface-coloured column rather than between sections.
            PikDivider(
                modifier = Modifier.padding(vertical = 4.dp),
            )

            Column(
                modifier = Modifier.padding(16.dp),
            ) {
                // Clickable row for expand/collapse, without ripple
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .composed {
                                // Wrapping this in composed lets remember keep one interaction
                                // source per use of the modifier. indication = null removes the
                                // ripple. The empty onLongClick means a long press is accepted but
                                // changes nothing, and only a normal click toggles isExpanded.
                                combinedClickable(
                                    interactionSource =
                                        remember {
                                            MutableInteractionSource()
                                        },
                                    indication = null,
                                    onLongClick = {},
                                    onClick = {
                                        isExpanded = !isExpanded
                                    },
                                )
                            },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) takes all remaining width, pushing the arrow icon to the row's
                    // far end.
                    Text(
                        text = stringResource(R.string.product_description_title),
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.labelLarge,
                    )
                    // contentDescription is null, so accessibility services do not announce the
                    // arrow. The row's click handling is what toggles the description.
                    Icon(
                        painter = painterResource(DesignSystemR.drawable.ic_arrow_down),
                        contentDescription = null,
                        modifier =
                            Modifier
                                .clip(CircleShape)
                                .rotate(arrowRotation),
                        tint = MaterialTheme.colorScheme.onSurface,
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                // Animated HTML Text Description
                AnimatedVisibility(visible = isExpanded) {
                    // The typography is read here, outside remember, because remember's block is
                    // not composable. Its span style becomes the base for the link styling below.
                    val linkBaseStyle = MaterialTheme.typography.bodyLarge
                    // Captured during composition so the click lambda below can start an activity.
                    val context = LocalContext.current

                    // Parse HTML and build an AnnotatedString with styled links
                    val annotatedString =
                        remember(description) {
                            // LEGACY mode parses the HTML into a Spanned. Calling toString drops
                            // all formatting and keeps only the text, but its character positions
                            // match the span offsets, so link ranges line up with the appended
                            // string.
                            val spanned = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
                            buildAnnotatedString {
                                append(spanned.toString())
                                // Only URLSpan ranges are collected; bold, italic and other HTML
                                // formatting is lost. If the text has no links, this is an
                                // unstyled plain string.
                                val spans = spanned.getSpans(0, spanned.length, URLSpan::class.java)
                                for (span in spans) {
                                    val start = spanned.getSpanStart(span)
                                    val end = spanned.getSpanEnd(span)
                                    val url = span.url

                                    // For example, HTML with a link around "Shop" followed by "
                                    // now" yields the text "Shop now" and a span from 0 to 4. That
                                    // range gets blue bodyLarge styling and a "URL" annotation
                                    // holding the link's href.
                                    addStyle(linkBaseStyle.toSpanStyle().copy(color = Color.Blue), start, end)

                                    // Store the URL as an annotation for click handling
                                    addStringAnnotation(
                                        tag = "URL",
                                        annotation = url,
                                        start = start,
                                        end = end,
                                    )
                                }
                            }
                        }

                    // Render clickable text that opens the tapped link
                    ClickableText(
                        text = annotatedString,
                        style =
                            MaterialTheme.typography.bodyLarge.copy(
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            ),
                        onClick = { offset ->
                            annotatedString
                                .getStringAnnotations("URL", offset, offset)
                                .firstOrNull()
                                ?.let { annotation ->
                                    try {
                                        // The click handler looks up "URL" annotations covering
                                        // the tapped character offset and uses the first one, so
                                        // taps outside a link do nothing. Any Throwable from
                                        // startActivity, such as no app handling the URI, is
                                        // caught and ignored, so a bad link never crashes the
                                        // screen.
                                        context.startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse(annotation.item),
                                            ),
                                        )
                                    } catch (_: Throwable) {
                                    }
                                }
                        },
                    )
                }
            }
        }
    }
}
