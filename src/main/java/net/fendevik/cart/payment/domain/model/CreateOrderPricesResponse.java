/*
 * Holds four price amounts for a created order as immutable doubles, with getters, value-based
 * equality, a matching hash and a readable string form. The amounts are stored exactly as passed;
 * nothing here checks that the total relates to the other three.
 */
package net.fendevik.cart.payment.domain.model;

public final class CreateOrderPricesResponse {
    private final double deliveryPrice;
    private final double orderAmount;
    private final double totalAmount;
    private final double vatAmount;

    public CreateOrderPricesResponse(double deliveryPrice, double orderAmount, double totalAmount, double vatAmount) {
        this.deliveryPrice = deliveryPrice;
        this.orderAmount = orderAmount;
        this.totalAmount = totalAmount;
        this.vatAmount = vatAmount;
    }

    public final double getDeliveryPrice() {
        return deliveryPrice;
    }

    public final double getOrderAmount() {
        return orderAmount;
    }

    public final double getTotalAmount() {
        return totalAmount;
    }

    public final double getVatAmount() {
        return vatAmount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof CreateOrderPricesResponse)) {
            return false;
        } else {
            CreateOrderPricesResponse other = (CreateOrderPricesResponse)o;
            // Double.compare instead of == makes NaN equal to NaN and treats 0.0 and -0.0 as
            // different, which keeps equals consistent with Double.hashCode.
            if (Double.compare(this.deliveryPrice, other.deliveryPrice) != 0) {
                return false;
            } else if (Double.compare(this.orderAmount, other.orderAmount) != 0) {
                return false;
            } else if (Double.compare(this.totalAmount, other.totalAmount) != 0) {
                return false;
            } else {
                return Double.compare(this.vatAmount, other.vatAmount) == 0;
            }
        }
    }

    @Override
    public int hashCode() {
        // Each field's hash is folded in declaration order with a multiplier of 31, so two
        // responses that swap, say, orderAmount and totalAmount usually hash differently.
        return ((Double.hashCode(this.deliveryPrice) * 31 + Double.hashCode(this.orderAmount)) * 31 + Double.hashCode(this.totalAmount)) * 31 + Double.hashCode(this.vatAmount);
    }

    @Override
    public String toString() {
        return "CreateOrderPricesResponse(deliveryPrice=" + this.deliveryPrice + ", orderAmount=" + this.orderAmount + ", totalAmount=" + this.totalAmount + ", vatAmount=" + this.vatAmount + ")";
    }
}
