/*
 * Empty abstract base class with no fields or methods of its own.
 */
package net.fendevik.feature.grocery;

public abstract class GroceryBaseState {
}
