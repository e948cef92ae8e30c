/*
 * Maps domain provider and membership data to presentation models. toProviderItems maps a whole
 * list, sending each provider through toProviderItem. That function maps the provider's
 * memberships with toMembership and derives the default membership id. toUiMembership separately
 * copies a success flag and message.
 */
package net.fendevik.feature.coupons.presentation.mapper

import java.util.Locale

import net.fendevik.feature.coupons.DomainMembership
import net.fendevik.feature.coupons.DomainMembershipsItem
import net.fendevik.feature.coupons.DomainProvidersItem
import net.fendevik.feature.coupons.presentation.data.UiMembershipsItem
import net.fendevik.feature.coupons.presentation.data.UiProvidersItem
import net.fendevik.feature.coupons.presentation.data.provider.UiMembership

fun List<DomainProvidersItem>.toProviderItems(): List<UiProvidersItem> {
    return map { it.toProviderItem() }
}

fun DomainMembershipsItem.toMembership(): UiMembershipsItem {
    return UiMembershipsItem(
        id = id,
        membershipId = membershipId,
        isDefault = isDefault,
    )
}

fun DomainProvidersItem.toProviderItem(): UiProvidersItem {
    // The name's first character is uppercased with Locale.ROOT, so "gold" becomes "Gold" whatever
    // the device locale; an empty name stays empty.
    return UiProvidersItem(
        providerId = providerId,
        providerName = providerName.replaceFirstChar { it.uppercase(Locale.ROOT) },
        points = points,
        pointsMsg = pointsMsg,
        hasDefault = hasDefault,
        logo = logo,
        memberships = memberships.map { it.toMembership() },
        defaultMemberships = when (hasDefault) {
            // The first membership flagged isDefault supplies the id. If none is flagged, the
            // result is null even when hasDefault is true. When hasDefault is false, the flags are
            // ignored.
            true -> memberships.firstOrNull { it.isDefault }?.membershipId
            else -> null
        }
    )
}

fun DomainMembership.toUiMembership(): UiMembership {
    return UiMembership(
        success = success,
        message = message,
    )
}
