/*
 * Immutable value pairing a free-trial eligibility flag with a play count; equality requires both
 * fields to match and the hash code mixes both.
 */
package net.fendevik.shakewin.domain.model;

public final class ShakeWinInstructionResponse {
    private final boolean isEligibleForFreeTrial;
    private final int numberOfPlay;

    /**
     * The count is stored as given with no range check, so zero or negative values are kept
     * unchanged.
     */
    public ShakeWinInstructionResponse(boolean isEligibleForFreeTrial, int numberOfPlay) {
        this.isEligibleForFreeTrial = isEligibleForFreeTrial;
        this.numberOfPlay = numberOfPlay;
    }

    public final int getNumberOfPlay() {
        return this.numberOfPlay;
    }

    public final boolean isEligibleForFreeTrial() {
        return this.isEligibleForFreeTrial;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ShakeWinInstructionResponse)) {
            return false;
        } else {
            ShakeWinInstructionResponse that = (ShakeWinInstructionResponse) other;
            if (this.isEligibleForFreeTrial != that.isEligibleForFreeTrial) {
                return false;
            } else if (this.numberOfPlay != that.numberOfPlay) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself; for example, true and 3 give 1231 * 31 + 3 =
        // 38164, while false and 3 give 1237 * 31 + 3 = 38350.
        return Boolean.hashCode(this.isEligibleForFreeTrial) * 31 + Integer.hashCode(this.numberOfPlay);
    }

    @Override
    public String toString() {
        return "ShakeWinInstructionResponse(isEligibleForFreeTrial=" + this.isEligibleForFreeTrial + ", numberOfPlay=" + this.numberOfPlay + ")";
    }
}
