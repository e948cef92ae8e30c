package net.fendevik.feature.menu;

/**
 * Represents the caloric content of a menu item.
 *
 * This UI-ready model includes:
 * - The [value] representing the number of calories.
 * - The [burnRateInMinutes] burn rate in minutes.
 */
public final class UICalories {
    /**
     * Double.compare makes NaN equal to NaN and keeps 0.0 and -0.0 apart, so equals agrees with
     * hashCode.
     */
    public final double value;
    public final int burnRateInMinutes;
    public UICalories(double value,int burnRateInMinutes) {
        this.value = value;
        this.burnRateInMinutes = burnRateInMinutes;

    }

    public final double getValue() {
        return value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UICalories)) {
            return false;
        }
        UICalories other = (UICalories) o;
        if (Double.compare(value, other.value) != 0) {
            return false;
        }
        return burnRateInMinutes == other.burnRateInMinutes;
    }

    @Override
    public final int hashCode() {
        // Example: value 1.0 and burn rate 10 give Double.hashCode(1.0) * 31 + 10, wrapping on int
        // overflow.
        int result = Double.hashCode(value) * 31;
        return burnRateInMinutes + result;
    }

    @Override
    public final String toString() {
        return "UICalories(value=" + value + ", burnRateInMinutes=" + burnRateInMinutes + ")";
    }
}
