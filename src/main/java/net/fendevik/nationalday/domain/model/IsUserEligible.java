/*
 * Immutable value holding one eligibility flag. equals, hashCode and toString depend only on that
 * flag, so two instances with the same flag are equal and hash alike.
 */
package net.fendevik.nationalday.domain.model;

public final class IsUserEligible {
    private final boolean isEligible;

    public IsUserEligible(boolean isEligible) {
        this.isEligible = isEligible;
    }

    public final boolean getIsEligible() {
        return this.isEligible;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof IsUserEligible)) return false;
        return this.isEligible == ((IsUserEligible) other).isEligible;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.isEligible);
    }

    @Override
    public String toString() {
        return "IsUserEligible(isEligible=" + this.isEligible + ')';
    }
}
