/*
 * Wraps a single total as an immutable value, with equality, hashing and a string form all based
 * on that total.
 */
package net.fendevik.cart.payment.domain.model;

public final class PrimeEligibility {
    private final double total;

    public PrimeEligibility(double total) {
        this.total = total;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PrimeEligibility)) {
            return false;
        } else {
            PrimeEligibility that = (PrimeEligibility)other;
            // Double.compare makes NaN totals equal and keeps 0.0 and -0.0 distinct, matching
            // Double.hashCode.
            return Double.compare(this.total, that.total) == 0;
        }
    }

    @Override
    public int hashCode() {
        return Double.hashCode(this.total);
    }

    @Override
    public String toString() {
        return "PrimeEligibility(total=" + this.total + ")";
    }

    public final double getTotal() {
        return total;
    }
}
