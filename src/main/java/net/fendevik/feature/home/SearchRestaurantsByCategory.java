/*
 * HomeEvent carrying a category id, compared by value: two instances are equal when their
 * categoryId matches, and hashCode returns the id itself, so categoryId 7 hashes to 7 and prints
 * as SearchRestaurantsByCategory(categoryId=7).
 */
package net.fendevik.feature.home;

public final class SearchRestaurantsByCategory implements HomeEvent {

    public final int categoryId;

    public SearchRestaurantsByCategory(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchRestaurantsByCategory)) {
            return false;
        }
        SearchRestaurantsByCategory event = (SearchRestaurantsByCategory) other;
        return categoryId == event.categoryId;
    }

    @Override
    public final int hashCode() {
        return categoryId;
    }

    @Override
    public final String toString() {
        return "SearchRestaurantsByCategory(categoryId=" + categoryId + ")";
    }
}
