/*
 * Immutable pair of restaurant and user ids with value equality: two instances are equal only when
 * both ids match.
 */
package net.fendevik.menu.domain.model;

public final class FavRestaurantResponse {
    private final int restaurantId;
    private final int userId;

    public FavRestaurantResponse(int restaurantId, int userId) {
        this.restaurantId = restaurantId;
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FavRestaurantResponse)) return false;
        FavRestaurantResponse that = (FavRestaurantResponse) o;
        return restaurantId == that.restaurantId && userId == that.userId;
    }

    @Override
    public int hashCode() {
        // The hash mixes both ids, so restaurantId 2 and userId 5 give 31*2+5 = 67; int overflow
        // simply wraps.
        int result = restaurantId;
        result = 31 * result + userId;
        return result;
    }

    @Override
    public String toString() {
        return "FavRestaurantResponse(restaurantId=" + restaurantId + ", userId=" + userId + ")";
    }
}
