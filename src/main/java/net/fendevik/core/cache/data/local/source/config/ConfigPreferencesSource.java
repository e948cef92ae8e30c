/*
 * Declares an empty config preferences source type that declares no methods.
 */
package net.fendevik.core.cache.data.local.source.config;

public interface ConfigPreferencesSource {
}
