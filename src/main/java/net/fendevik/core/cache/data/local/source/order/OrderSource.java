/*
 * Declares an empty local order source type with no members to implement.
 */
package net.fendevik.core.cache.data.local.source.order;

public interface OrderSource {
}
