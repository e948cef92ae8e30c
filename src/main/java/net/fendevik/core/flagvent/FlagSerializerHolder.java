/*
 * serializer() always returns the shared FeatureFlagLocalSerializer singleton; the class holds no
 * state.
 */
package net.fendevik.core.flagvent;

import kotlinx.serialization.KSerializer;

public final class FlagSerializerHolder {
    public final KSerializer serializer() {
        return FeatureFlagLocalSerializer.INSTANCE;
    }
}
