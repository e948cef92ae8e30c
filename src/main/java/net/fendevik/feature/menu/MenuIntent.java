/*
 * Declares an empty interface; FavouriteButtonClicked in this package implements it.
 */
package net.fendevik.feature.menu;

public interface MenuIntent {}
