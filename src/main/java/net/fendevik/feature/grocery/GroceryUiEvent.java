/*
 * Empty interface with no members; implementers inherit nothing from it.
 */
package net.fendevik.feature.grocery;

public interface GroceryUiEvent {
}
