/*
 * An empty interface: it declares no methods, constants or nested types.
 */
package net.fendevik.feature.coupons;

public interface CouponsContract {}
