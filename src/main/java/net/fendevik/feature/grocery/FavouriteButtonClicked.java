/*
 * UI event carrying one restaurant id. Equality, hash code and text form all depend only on that
 * id, so two events with the same id compare equal and hash alike.
 */
package net.fendevik.feature.grocery;

public final class FavouriteButtonClicked implements GroceryUiEvent {
    public final int restaurantId;

    public FavouriteButtonClicked(int restaurantId) {
        this.restaurantId = restaurantId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false rather than throwing.
        if (!(obj instanceof FavouriteButtonClicked)) {
            return false;
        }
        FavouriteButtonClicked favouriteButtonClicked = (FavouriteButtonClicked) obj;
        return this.restaurantId == favouriteButtonClicked.restaurantId;
    }

    public final int hashCode() {
        return Integer.hashCode(this.restaurantId);
    }

    public final String toString() {
        return "FavouriteButtonClicked(restaurantId=" + this.restaurantId + ")";
    }
}
