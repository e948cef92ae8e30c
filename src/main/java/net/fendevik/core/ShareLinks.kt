/*
 * Builds Branch short links for sharing a menu item or a restaurant and passes them to the system
 * share sheet. Each public share method puts a deep-link path, title, image and description into
 * DeepLinkData. It turns that into a universal object and link properties carrying the restaurant
 * and type parameters, then asks Branch for a short URL. Link generation reports back through a
 * callback, which either opens a plain-text chooser with the URL or, on a Branch error, shows a
 * short toast.
 */
package net.fendevik.core

import android.content.Context
import android.content.Intent
import android.widget.Toast
import io.branch.referral.BranchError
import net.fendevik.StringResourceIds
import net.fendevik.application.AppConfigStrings
import net.fendevik.core.util.DeepLinkData
import net.fendevik.menu.domain.model.MenuRestaurant

abstract class ShareLinks {
    companion object {
        private fun shareText(text: String, context: Context) {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, text)
                type = "text/plain"
            }
            // A null title gives the chooser its default heading. NEW_TASK is added because the
            // context passed in need not be an activity, and starting an activity from a
            // non-activity context requires that flag.
            val shareIntent = Intent.createChooser(sendIntent, null)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(shareIntent)
        }

        /**
         * Shares the generated URL only when Branch reported no error; otherwise the URL is
         * ignored and a shareLinkError toast is shown.
         */
        private fun onMenuItemLinkReady(context: Context, url: String, linkError: BranchError?) {
            if (linkError == null) shareText(url, context)
            else Toast.makeText(context, StringResourceIds.shareLinkError, Toast.LENGTH_SHORT).show()
        }

        private fun onRestaurantLinkReady(context: Context, url: String, linkError: BranchError?) {
            if (linkError == null) shareText(url, context)
            else Toast.makeText(context, StringResourceIds.shareLinkError, Toast.LENGTH_SHORT).show()
        }

        fun shareMenuItem(
            context: Context,
            restaurantId: String,
            title: String,
            menuItemId: String,
            menuItemImage: String,
        ) {
            // For restaurant 12 and item 34 the path is shareMenuItem/12/34; the same two ids also
            // go into the link parameters below.
            val path = "shareMenuItem/$restaurantId/$menuItemId"
            val desc = context.getString(StringResourceIds.shareDescription, title)
            val deepLinkData = DeepLinkData(path, title, "Share Menu Item", menuItemImage, desc)
            val branchUniversalObject = deepLinkData.buildUniversalObject()
            val branchParams = hashMapOf<String, String>(
                "restaurant_id" to restaurantId,
                "item_id" to menuItemId,
                "type" to "Share Menu Item"
            )
            val linkProperties = deepLinkData.buildLinkProperties(branchParams)

            branchUniversalObject.generateShortUrl(context, linkProperties) { url, linkError ->
                onMenuItemLinkReady(
                    context = context,
                    url = url,
                    linkError = linkError
                )
            }
        }

        fun shareRestaurant(
            context: Context,
            restaurant: MenuRestaurant,
            userId: String,
        ) {
            val strings = AppConfigStrings(context)
            val title = context.getString(StringResourceIds.shareRestaurantTitle)
            val path = "shareRestaurant/${restaurant.restaurantId}"
            val image = restaurant.logo
            val desc = context.getString(StringResourceIds.shareDescription, restaurant.restaurantName)
            val deepLinkData = DeepLinkData(path, title, "Share Restaurant", image, desc)
            val branchUniversalObject = deepLinkData.buildUniversalObject()
            val branchParams = hashMapOf<String, String>(
                "restaurant_id" to restaurant.restaurantId.toString(),
                "type" to "Share Restaurant",
                "user_id" to userId
            )
            val linkProperties = deepLinkData.buildLinkProperties(branchParams)

            // Same callback flow as the menu item share, but routed through onRestaurantLinkReady.
            branchUniversalObject.generateShortUrl(context, linkProperties) { url, linkError ->
                onRestaurantLinkReady(context, url, linkError)
            }
        }
    }
}
