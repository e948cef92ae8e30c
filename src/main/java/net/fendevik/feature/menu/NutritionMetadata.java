/*
 * Immutable holder of calories and burn minutes whose equality, hash and text all use both fields.
 */
package net.fendevik.feature.menu;

public final class NutritionMetadata {

    public final double calories;

    public final int burnRateInMinutes;

    public NutritionMetadata(double calories, int burnRateInMinutes) {
        this.calories = calories;
        this.burnRateInMinutes = burnRateInMinutes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NutritionMetadata)) {
            return false;
        }
        NutritionMetadata metadata = (NutritionMetadata) other;
        // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, in line with
        // Double.hashCode.
        if (Double.compare(calories, metadata.calories) != 0) {
            return false;
        }
        return burnRateInMinutes == metadata.burnRateInMinutes;
    }

    @Override
    public final int hashCode() {
        // For calories 0.0 the double hash is 0, so burnRateInMinutes 30 gives hashCode 30.
        int result = Double.hashCode(calories) * 31;
        return burnRateInMinutes + result;
    }

    @Override
    public final String toString() {
        return "DomainMetadataHolder(calories=" + calories + ", burnRateInMinutes=" + burnRateInMinutes + ")";
    }
}
