/*
 * serializer() reads FlagValueLocal's lazy delegate, so the serializer is built on the first call
 * and then reused.
 */
package net.fendevik.core.flagvent;

import kotlinx.serialization.KSerializer;

/**
 * Local flag value serializer factory
 * */
public final class FlagValueSerializerProvider {
    public final KSerializer serializer() {
        return (KSerializer) FlagValueLocal.serializerLazy$delegate.getValue();
    }
}
