package net.fendevik.feature.menu;

/**
 * Shares a restaurant or a menu item as a deep link (ShareDeepLinkHandler); the store menu and item
 * details view models call it.
 */
public interface MenuEventMarker {

    void shareRestaurant(ShareButtonClicked event);

    void shareMenuItem(MenuItemDetailArgs event);
}
