/*
 * Compose rows that draw one restaurant as a list item: a logo at the left and, beside it, a
 * column with the title, cuisine and distance, and offer badges. RestaurantItem reads a
 * UiRestaurant and passes single fields to the smaller composables below, which are public and can
 * be used alone. Nothing is remembered between recompositions; each call renders only from its
 * arguments.
 */
package net.fendevik.core.ui.sharedcomponent.listitems.restaurant

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.badge.Badge
import com.fendevik.evolv.components.badge.BadgeProperties
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import java.util.Locale
import net.fendevik.core.ui.R
import net.fendevik.core.ui.presentation.data.UiOffer
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.core.ui.sharedcomponent.images.FendevikImage
import net.fendevik.core.ui.sharedcomponent.images.RestaurantLogo

/**
 * Clicks are enabled by default only when a callback is given, so a row with no onClick shows no
 * click feedback. Passing enabled = true with a null onClick gives a clickable row that does
 * nothing.
 */
@Composable
fun RestaurantItem(
    restaurant: UiRestaurant,
    onClick: ((restaurantId: String) -> Unit)? = null,
    enabled: Boolean = onClick != null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(EvolvTheme.shapes.venus)
            .clickable(enabled = enabled) {
                // The id is passed on as its string form, not as the UiRestaurant.
                onClick?.invoke(restaurant.id.toString())
            },
    ) {
        RestaurantLogo(
            size = 72f,
            logoUrl = restaurant.logo,
            isLogoStoryAvailable = false,
            isNew = restaurant.isNew,
            isCommingSoon = restaurant.isSoon,
            isForBooking = false,
        )

        Spacer(modifier = Modifier.width(EvolvTheme.spacing.medium))

        // Weight 1 lets the text column take all width left after the 72-size logo and the medium
        // spacer.
        Column(modifier = Modifier.weight(1F)) {
            RestaurantTitle(restaurant.name, isPrime = restaurant.isPrime)
            Spacer(modifier = Modifier.height(EvolvTheme.spacing.xxSmall))
            // Only the first cuisine is shown; an empty list gives null, and then the whole line
            // is skipped.
            RestaurantCategoryAndDistanceText(
                cuisine = restaurant.cuisines.firstOrNull(),
                distance = restaurant.distance,
            )
            Spacer(modifier = Modifier.height(EvolvTheme.spacing.xSmall))
            RestaurantOffers(offers = restaurant.offers)
        }
    }
}

@Composable
fun RestaurantOffers(offers: List<UiOffer>) {
    // With no offers nothing is emitted, so no empty Row takes up layout space.
    if (offers.isEmpty())
        return
    Row {
        offers.forEachIndexed { index, offer ->
            Badge(
                text = offer.tagLabel,
                size = BadgeProperties.Size.Small,
                hierarchy = BadgeProperties.Hierarchy.Secondary,
                colors = if (offer.offerTypeCode == "D") BadgeProperties.BadgeColors.Green else BadgeProperties.BadgeColors.Orange,
                startIcon = getBadgeIcon(offer),
            )
            // A gap is added only between badges, never after the last one: three offers give two
            // spacers.
            if (index < offers.lastIndex) {
                Spacer(modifier = Modifier.width(EvolvTheme.spacing.xSmall))
            }
        }
    }
}

/**
 * Offers with type code "D" get their own icon, matching the green badge colour chosen in
 * RestaurantOffers; every other code gets the generic offer icon.
 */
@Composable
private fun getBadgeIcon(offer: UiOffer): Painter =
    if (offer.offerTypeCode == "D") painterResource(R.drawable.ic_offer_type_d) else painterResource(
        R.drawable.ic_offer
    )

@Composable
fun RestaurantCategoryAndDistanceText(cuisine: String?, distance: Double?) {
    // Rounded to one decimal place, then shown in Double's own string form
    val distanceText = distance?.let { String.format(Locale.ENGLISH, "%.1f", it).toDouble().toString() }

    // Both parts are needed: if either the cuisine or the distance is missing, nothing at all is
    // drawn. distanceText is null only when distance is null.
    if (!distanceText.isNullOrEmpty() && !cuisine.isNullOrEmpty()) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.xSmall),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                cuisine,
                color = EvolvTheme.colors.content.secondary.color,
                style = EvolvTheme.typography.paragraph.xSmall.regular,
            )
            Text(
                "|",
                color = EvolvTheme.colors.content.secondary.color,
                style = EvolvTheme.typography.paragraph.xSmall.regular,
            )
            Text(
                distanceText,
                color = EvolvTheme.colors.content.secondary.color,
                style = EvolvTheme.typography.paragraph.xSmall.regular,
            )
            Text(
                stringResource(R.string.km),
                color = EvolvTheme.colors.content.secondary.color,
                style = EvolvTheme.typography.paragraph.xSmall.regular,
            )
        }
    }
}

@Composable
fun RestaurantTitle(name: String, isPrime: Boolean) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            name,
            color = EvolvTheme.colors.content.primary.color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = EvolvTheme.typography.label.large,
        )
        // The spacer is added whether or not the prime badge follows, so non-prime names still end
        // with a small gap.
        Spacer(modifier = Modifier.width(EvolvTheme.spacing.xSmall))
        if (isPrime) {
            FendevikImage(
                modifier = Modifier.size(EvolvTheme.iconSizes.small),
                resId = R.drawable.ic_prime_badge,
            )
        }
    }
}
