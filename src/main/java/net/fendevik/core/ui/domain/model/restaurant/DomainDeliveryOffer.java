/*
 * Immutable value holding a delivery offer's minimum order, maximum distance, amount and
 * fixed-amount flag, with value-based equals, hashCode and toString over all four fields.
 */
package net.fendevik.core.ui.domain.model.restaurant;

public
final class DomainDeliveryOffer {
        public final double minimumOrder;
        public final double maxDistance;
        public final double amount;
        public final boolean fixedAmount;

        /**
         * No range checks: negative, zero or NaN values are stored as passed.
         */
        public DomainDeliveryOffer(final double minimumOrder, final double maxDistance, final double amount, final boolean fixedAmount) {
                this.minimumOrder = minimumOrder;
                this.maxDistance = maxDistance;
                this.amount = amount;
                this.fixedAmount = fixedAmount;
        }

        public final double getAmount() {
                return this.amount;
        }

        public final double getMaxDistance() {
                return this.maxDistance;
        }

        public final double getMinimumOrder() {
                return this.minimumOrder;
        }

        public final boolean isFixedAmount() {
                return this.fixedAmount;
        }

        @Override
        public boolean equals(final Object other) {
                if (this == other) {
                        return true;
                } else if (!(other instanceof DomainDeliveryOffer)) {
                        return false;
                } else {
                        DomainDeliveryOffer offer = (DomainDeliveryOffer) other;
                        // Double.compare rather than == makes NaN equal to NaN and 0.0 unequal to
                        // -0.0, the same rules Double.hashCode follows, so equal offers always
                        // hash alike.
                        if (java.lang.Double.compare(this.minimumOrder, offer.minimumOrder) != 0) {
                                return false;
                        } else if (java.lang.Double.compare(this.maxDistance, offer.maxDistance) != 0) {
                                return false;
                        } else if (java.lang.Double.compare(this.amount, offer.amount) != 0) {
                                return false;
                        } else {
                                return this.fixedAmount == offer.fixedAmount;
                        }
                }
        }

        @Override
        public int hashCode() {
                int result = java.lang.Double.hashCode(this.minimumOrder);
                // Folds the fields in declaration order with multiplier 31; e.g. all three doubles
                // at 0.0 and fixedAmount false give ((0*31+0)*31+0)*31+1237 = 1237, and true gives
                // 1231.
                result = (result * 31 + java.lang.Double.hashCode(this.maxDistance)) * 31 + java.lang.Double.hashCode(this.amount);
                return result * 31 + java.lang.Boolean.hashCode(this.fixedAmount);
        }

        @Override
        public String toString() {
                // The fourth label reads isFixedAmount though the field is fixedAmount, so text
                // built from this shows that name.
                return "DomainDeliveryOffer(minimumOrder=" + this.minimumOrder + ", maxDistance=" + this.maxDistance + ", amount=" + this.amount + ", isFixedAmount=" + this.fixedAmount + ")";
        }
}
