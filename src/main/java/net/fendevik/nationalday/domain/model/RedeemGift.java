/*
 * Immutable value wrapping a single boolean rewardData. equals, hashCode and toString use only
 * that flag, so new RedeemGift(true) equals any other RedeemGift(true).
 */
package net.fendevik.nationalday.domain.model;

public final class RedeemGift {
    private final boolean rewardData;

    public RedeemGift(boolean rewardData) {
        this.rewardData = rewardData;
    }

    public final boolean getRewardData() {
        return this.rewardData;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RedeemGift)) return false;
        return this.rewardData == ((RedeemGift) other).rewardData;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.rewardData);
    }

    @Override
    public String toString() {
        return "RedeemGift(rewardData=" + this.rewardData + ')';
    }
}
