/*
 * Declares an empty madacard source type with no members to implement.
 */
package net.fendevik.core.cache.data.local.source.madacard;

public interface MadacardSource {
}
