/*
 * Declares an empty interface with no members to implement.
 */
package net.fendevik.core.network.data.local.source.keys;

public interface LocalKeys {}
