/*
 * Builds and shares deep links for a grocery menu item or a store. Each share builds a universal
 * object and link properties through DeepLinkHelper, then asks it to generate a link. The success
 * callback passes the URL to DeepLinkHelper.shareLink with the event's context and title. The
 * failure callback hands the message to the event's onError. The two overrides convert events from
 * the menu feature into this package's MenuItemParams and ShareButtonClicked before sharing.
 */
package net.fendevik.feature.grocery

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties
import net.fendevik.core.common.deeplink.DeepLinkHelper
import net.fendevik.feature.menu.MenuItemDetailArgs

class ShareLinkHandler : GroceryRouteContract {
    private fun onMenuItemShareUrl(event: MenuItemParams, url: String) {
        DeepLinkHelper.shareLink(event.context, url, event.title)
    }

    private fun onRestaurantShareUrl(event: ShareButtonClicked, url: String) {
        DeepLinkHelper.shareLink(event.context, url, event.title)
    }

    private fun onMenuItemShareError(event: MenuItemParams, message: String) {
        event.onError(message)
    }

    private fun onRestaurantShareError(event: ShareButtonClicked, message: String) {
        event.onError(message)
    }

    /** The item sheet (feature/menu's) sends its share event; grocery shares it as a grocery item. */
    override fun shareMenuItem(event: MenuItemDetailArgs) = shareMenuItem(
        MenuItemParams(event.context, event.restaurantId, event.title, event.description, event.menuItemId, event.menuItemImage, event.onError)
    )

    /**
     * The menu feature's ShareButtonClicked is copied field by field into the grocery event of the
     * same name.
     */
    override fun shareRestaurant(event: net.fendevik.feature.menu.ShareButtonClicked) = shareRestaurant(
        ShareButtonClicked(event.context, event.restaurantId, event.logo, event.title, event.description, event.onError)
    )

    fun shareMenuItem(event: MenuItemParams) {
        // The identifier joins the restaurant and item ids; restaurant 12 and item 5 give
        // "shareMenuItem/12/5".
        val universalObject: BranchUniversalObject = DeepLinkHelper.createUniversalObject(
            identifier = "shareMenuItem/${event.restaurantId}/${event.menuItemId}",
            title = event.title,
            description = event.description,
            image = event.menuItemImage
        )

        val linkProperties: LinkProperties = DeepLinkHelper.createLinkProperties(
            feature = "Share Menu Item",
            controlParameters = mapOf(
                "restaurant_id" to event.restaurantId,
                "partner_type" to "2",
                "item_id" to event.menuItemId,
                "type" to "Share Menu Item"

            )
        )

        // Either the URL callback or the error callback carries the outcome; this method itself
        // returns nothing.
        DeepLinkHelper.generateLink(
            event.context,
            universalObject,
            linkProperties,
            { onMenuItemShareUrl(event, it) },
            { onMenuItemShareError(event, it) })
    }

    fun shareRestaurant(event: ShareButtonClicked) {
        val universalObject: BranchUniversalObject = DeepLinkHelper.createUniversalObject(
            identifier = "shareRestaurant/${event.restaurantId}",
            title = event.title,
            description = event.description,
            image = event.logo
        )

        // The restaurant id is converted to a string here, and no item_id is included.
        val linkProperties: LinkProperties = DeepLinkHelper.createLinkProperties(
            feature = "Share Restaurant",
            controlParameters = mapOf(
                "restaurant_id" to event.restaurantId.toString(),
                "partner_type" to "2",
                "type" to "Share Restaurant"
            )
        )

        DeepLinkHelper.generateLink(
            event.context,
            universalObject,
            linkProperties,
            { onRestaurantShareUrl(event, it) },
            { onRestaurantShareError(event, it) })
    }
}
