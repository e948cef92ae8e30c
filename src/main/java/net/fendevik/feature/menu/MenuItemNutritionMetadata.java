/*
 * Immutable pair of calories and burn minutes, compared, hashed and printed by value.
 */
package net.fendevik.feature.menu;

public final class MenuItemNutritionMetadata {

    public final double calories;

    public final int burnRateInMinutes;

    public MenuItemNutritionMetadata(double calories, int burnRateInMinutes) {
        this.calories = calories;
        this.burnRateInMinutes = burnRateInMinutes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MenuItemNutritionMetadata)) {
            return false;
        }
        MenuItemNutritionMetadata metadata = (MenuItemNutritionMetadata) other;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Double.hashCode so equal objects hash alike.
        if (Double.compare(calories, metadata.calories) != 0) {
            return false;
        }
        return burnRateInMinutes == metadata.burnRateInMinutes;
    }

    @Override
    public final int hashCode() {
        // Hash is Double.hashCode(calories) * 31 + burnRateInMinutes; for calories 0.0 the double
        // hash is 0, so burn rate 15 gives 15.
        int result = Double.hashCode(calories) * 31;
        return burnRateInMinutes + result;
    }

    @Override
    public final String toString() {
        return "DomainMenuItemMetadataHolder(calories=" + calories + ", burnRateInMinutes=" + burnRateInMinutes + ")";
    }
}
