/*
 * MenuIntent carrying a restaurant id, with value equality: instances with the same restaurantId
 * are equal and hash to that id, so restaurantId 12 gives hashCode 12 and prints as
 * FavouriteButtonClicked(restaurantId=12).
 */
package net.fendevik.feature.menu;

public final class FavouriteButtonClicked implements MenuIntent {

    public final int restaurantId;

    public FavouriteButtonClicked(int restaurantId) { this.restaurantId = restaurantId; }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FavouriteButtonClicked)) {
            return false;
        }
        FavouriteButtonClicked clicked = (FavouriteButtonClicked) other;
        return restaurantId == clicked.restaurantId;
    }

    @Override
    public final int hashCode() {
        return restaurantId;
    }

    @Override
    public final String toString() {
        return "FavouriteButtonClicked(restaurantId=" + restaurantId + ")";
    }
}
