/*
 * Represents the enabled case of a local flag value as a kotlinx serializable object. The
 * ObjectSerializer is built on first use in PUBLICATION mode, so racing threads may each build
 * one, but only one instance is published. It encodes under the given serial name and decodes back
 * to the INSTANCE singleton.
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
 * Enabled flag value holder
 * */
@Serializable
public final class EnabledFlagValue extends FlagValueLocal {
    public static final EnabledFlagValue INSTANCE = new EnabledFlagValue();
    public static final Lazy objectSerializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            () -> new ObjectSerializer("net.fendevik.core.flagvent.data.local.data.FlagValueLocal.Enabled",
            EnabledFlagValue.INSTANCE, new Annotation[0]));

    public EnabledFlagValue() {
        super(0);
    }

    /**
     * Any EnabledFlagValue equals any other, because the public constructor allows more than one
     * instance to exist.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EnabledFlagValue)) {
            return false;
        }
        return true;
    }

    public final KSerializer serializer() {
        return (KSerializer) objectSerializerLazy.getValue();
    }

    @Override
    public final String toString() {
        return "Enabled";
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps every instance in the same bucket, which matches equals treating
        // them all as equal.
        return -623280819;
    }
}
