/*
 * Final FlagValueBase subtype carrying one FlagValueSerializerHolder, set once at construction.
 */
package net.fendevik.core.flagvent;

public final class FlagValueWrapper extends FlagValueBase {
    public final FlagValueSerializerHolder value;

    public FlagValueWrapper(FlagValueSerializerHolder value) {
        this.value = value;
    }

}
