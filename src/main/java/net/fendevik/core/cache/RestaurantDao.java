/*
 * Declares no methods; FendevikDatabase_Impl.cartDao() returns its CartDaoImpl as this type.
 */
package net.fendevik.core.cache;

public interface RestaurantDao {}
