/*
 * Gives each order status, from new through delivered, rejected or timed out, a static field
 * holding its string resource id.
 */
package com.zenrara.home;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class HomeStrings {
    /**
     * The fields are static but not final, so they are read at run time and any code can reassign
     * one, changing what later readers get.
     */
    public static int orderStatusAccepted = R.string.order_status_accepted;
    public static int orderStatusCanceled = R.string.order_status_canceled;
    public static int orderStatusDelivered = R.string.order_status_delivered;
    public static int orderStatusNew = R.string.order_status_new;
    public static int orderStatusNotDelivered = R.string.order_status_not_delivered;
    public static int orderStatusNotPickedUp = R.string.order_status_not_picked_up;
    public static int orderStatusOutForDelivery = R.string.order_status_out_for_delivery;
    public static int orderStatusOutForDeliveryPrime = R.string.order_status_out_for_delivery_prime;
    public static int orderStatusPickedUp = R.string.order_status_picked_up;
    public static int orderStatusReady = R.string.order_status_ready;
    public static int orderStatusRejected = R.string.order_status_rejected;
    public static int orderStatusTimedOut = R.string.order_status_timed_out;
}
