package net.fendevik.feature.grocery;

import net.fendevik.feature.menu.MenuEventMarker;

/**
 * Shares a grocery store or item as a deep link (ShareLinkHandler); the item details view model calls it.
 */
public interface GroceryRouteContract extends MenuEventMarker {
}
