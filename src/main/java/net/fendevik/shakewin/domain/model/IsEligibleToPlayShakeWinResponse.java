/*
 * Immutable value holding a single eligibility flag, with equality, hash code and text form all
 * derived from that one flag.
 */
package net.fendevik.shakewin.domain.model;

public final class IsEligibleToPlayShakeWinResponse {
    private final boolean isEligibleToPlay;

    public IsEligibleToPlayShakeWinResponse(boolean isEligibleToPlay) {
        this.isEligibleToPlay = isEligibleToPlay;
    }

    public final boolean isEligibleToPlay() {
        return this.isEligibleToPlay;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof IsEligibleToPlayShakeWinResponse)) {
            return false;
        } else {
            IsEligibleToPlayShakeWinResponse that = (IsEligibleToPlayShakeWinResponse) other;
            return this.isEligibleToPlay == that.isEligibleToPlay;
        }
    }

    @Override
    public int hashCode() {
        // Equal flags give equal hashes; Boolean.hashCode yields 1231 for true and 1237 for false,
        // so only two hash values exist.
        return Boolean.hashCode(this.isEligibleToPlay);
    }

    @Override
    public String toString() {
        return "IsEligibleToPlayShakeWinResponse(isEligibleToPlay=" + this.isEligibleToPlay + ")";
    }
}
