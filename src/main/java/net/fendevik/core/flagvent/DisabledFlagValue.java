/*
 * Represents the disabled case of a local flag value as a kotlinx serializable object. Its
 * serializer is an ObjectSerializer created lazily in PUBLICATION mode: concurrent first calls may
 * each build one, but all of them get the single published instance. It encodes under the given
 * serial name and always decodes back to INSTANCE.
 */
package net.fendevik.core.flagvent;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ObjectSerializer;

/**
 * Disabled flag value holder
 * */
@Serializable
public final class DisabledFlagValue extends FlagValueLocal {
    public static final DisabledFlagValue INSTANCE = new DisabledFlagValue();
    public static final Lazy objectSerializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            () -> new ObjectSerializer("net.fendevik.core.flagvent.data.local.data.FlagValueLocal.Disabled",
            DisabledFlagValue.INSTANCE, new Annotation[0]));

    public DisabledFlagValue() {
        super(0);
    }

    /**
     * The constructor is public, so more instances can exist; equals therefore treats every
     * DisabledFlagValue as equal rather than relying on identity.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DisabledFlagValue)) {
            return false;
        }
        return true;
    }

    public final KSerializer serializer() {
        return (KSerializer) objectSerializerLazy.getValue();
    }

    @Override
    public final String toString() {
        return "Disabled";
    }

    @Override
    public final int hashCode() {
        // The hash is a fixed constant so that it stays consistent with equals, which makes all
        // instances equal.
        return 781879792;
    }
}
