/*
 * Builds and shares deep links for a restaurant or a single menu item through DeepLinkHelper. Each
 * share method creates a universal content object and link properties from its event, then asks
 * the helper to generate a link. On success the URL goes to the helper's share call with the
 * event's context and title. On failure the message goes back through the event's own onError
 * callback. Nothing is stored between calls.
 */
package net.fendevik.feature.menu

import net.fendevik.core.common.deeplink.DeepLinkHelper

class ShareDeepLinkHandler : MenuEventMarker {

    override fun shareRestaurant(event: ShareButtonClicked) {
        val instance = DeepLinkHelper
        // The identifier path carries the restaurant id, e.g. id 42 gives shareRestaurant/42.
        val mContentIdentifier = instance.createUniversalObject(
            identifier = "shareRestaurant/${event.restaurantId}",
            title = event.title,
            description = event.description,
            image = event.logo,
        )
        // The control parameters travel with the generated link; here the restaurant id is turned
        // into text.
        val mLinkProperties = instance.createLinkProperties(
            feature = "Share Restaurant",
            controlParameters = mapOf(
                "restaurant_id" to event.restaurantId.toString(),
                "partner_type" to "1",
                "type" to "Share Restaurant"
            )
        )
        // The link arrives through these callbacks rather than a return value, so sharing starts
        // only once generation reports success.
        instance.generateLink(
            context = event.context,
            branchUniversalObject = mContentIdentifier,
            linkProperties = mLinkProperties,
            onSuccess = { openRestaurantShareLink(event, url = it) },
            onError = { reportRestaurantShareError(event, message = it) }
        )
    }

    override fun shareMenuItem(event: MenuItemDetailArgs) {
        val instance = DeepLinkHelper
        // The identifier nests the item under its restaurant, e.g. restaurant 7 and item 15 give
        // shareMenuItem/7/15.
        val mContentIdentifier = instance.createUniversalObject(
            identifier = "shareMenuItem/${event.restaurantId}/${event.menuItemId}",
            title = event.title,
            description = event.description,
            image = event.menuItemImage,
        )
        // Uses the same parameter set as the restaurant link plus item_id, with its own feature
        // and type labels.
        val mLinkProperties = instance.createLinkProperties(
            feature = "Share Menu Item",
            controlParameters = mapOf(
                "restaurant_id" to event.restaurantId,
                "partner_type" to "1",
                "item_id" to event.menuItemId,
                "type" to "Share Menu Item"
            )
        )
        instance.generateLink(
            context = event.context,
            branchUniversalObject = mContentIdentifier,
            linkProperties = mLinkProperties,
            onSuccess = { openMenuItemShareLink(event, url = it) },
            onError = { reportMenuItemShareError(event, message = it) }
        )
    }

    /**
     * Opens the share flow for the generated URL and titles it with the restaurant title.
     */
    private fun openRestaurantShareLink(
        event: ShareButtonClicked,
        url: String,
    ) {
        DeepLinkHelper.shareLink(
            context = event.context,
            url = url,
            title = event.title,
        )
    }

    /**
     * Generation failures are not handled here; the message is passed straight to the caller's
     * callback.
     */
    private fun reportRestaurantShareError(
        event: ShareButtonClicked,
        message: String,
    ) {
        event.onError(message)
    }

    private fun openMenuItemShareLink(
        event: MenuItemDetailArgs,
        url: String,
    ) {
        DeepLinkHelper.shareLink(
            context = event.context,
            url = url,
            title = event.title,
        )
    }

    private fun reportMenuItemShareError(
        event: MenuItemDetailArgs,
        message: String,
    ) {
        event.onError(message)
    }
}
