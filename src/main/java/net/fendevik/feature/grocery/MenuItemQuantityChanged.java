/*
 * Value object holding one quantity, usable as a GroceryFilterOption; two instances are equal
 * exactly when their quantities match.
 */
package net.fendevik.feature.grocery;

public final class MenuItemQuantityChanged implements GroceryFilterOption {
    public final int quantity;

    public MenuItemQuantityChanged(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuItemQuantityChanged)) {
            return false;
        }
        MenuItemQuantityChanged menuItemQuantityChanged = (MenuItemQuantityChanged) obj;
        return this.quantity == menuItemQuantityChanged.quantity;
    }

    @Override
    public final int hashCode() {
        // The quantity is used directly as the hash, so new MenuItemQuantityChanged(5) hashes to 5
        // and equals every other instance with quantity 5.
        return this.quantity;
    }

    @Override
    public final String toString() {
        return "MenuItemQuantityChanged(quantity=" + this.quantity + ")";
    }
}
