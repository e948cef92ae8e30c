/*
 * Each instance owns one ConcurrentHashMap; the static accessor hands that same map to callers.
 */
package kotlinx.serialization.internal;

import j$.util.concurrent.ConcurrentHashMap;

final class z0 {
    private final ConcurrentHashMap a = new ConcurrentHashMap();

    public z0() {
    }

    /**
     * Returns the live map rather than a copy, so writes by one caller are seen by all.
     */
    public static final ConcurrentHashMap a(z0 serializerCache) {
        return serializerCache.a;
    }
}
