/*
 * Declares an empty abstract base type with no members or behavior.
 */
package net.fendevik.catalogcart.data.repository;

public abstract class CatalogCartRepositoryBase {}
