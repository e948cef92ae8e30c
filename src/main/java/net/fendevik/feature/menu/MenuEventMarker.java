package net.fendevik.feature.menu;

/**
 * Marker interface; declares no members.
 */
public interface MenuEventMarker {

}
