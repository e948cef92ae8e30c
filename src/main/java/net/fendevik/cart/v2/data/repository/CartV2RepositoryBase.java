/*
 * Declares an empty abstract base type with no members or behavior.
 */
package net.fendevik.cart.v2.data.repository;

public abstract class CartV2RepositoryBase {}
