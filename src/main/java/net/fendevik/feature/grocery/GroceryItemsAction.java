/*
 * Empty marker interface that lets implementing types share one common type.
 */
package net.fendevik.feature.grocery;

public interface GroceryItemsAction {}
