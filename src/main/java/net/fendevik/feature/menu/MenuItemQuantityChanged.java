/*
 * Menu event holding one quantity, with value equality: two instances are equal exactly when their
 * quantities match.
 */
package net.fendevik.feature.menu;

/**
 * Menu event carrying a changed item quantity.
 */
public final class MenuItemQuantityChanged implements MenuEvent {
    public final int quantity;

    public MenuItemQuantityChanged(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MenuItemQuantityChanged)) {
            return false;
        }
        MenuItemQuantityChanged other = (MenuItemQuantityChanged) o;
        return quantity == other.quantity;
    }

    @Override
    public final int hashCode() {
        // The quantity itself is the hash, so equal events hash equally; for example, quantity 3
        // hashes to 3 and prints as MenuItemQuantityChanged(quantity=3).
        return quantity;
    }

    @Override
    public final String toString() {
        return "MenuItemQuantityChanged(quantity=" + quantity + ")";
    }
}
