/*
 * Holds one DoubleNavType built at class load from a DefaultSerializableNavTypeSerializer that is
 * given no class argument.
 */
package net.fendevik.navtype;

public abstract class SerializableNavTypeProvider {
    private static final DoubleNavType navType = new DoubleNavType((com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer) new com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer());

    /**
     * Returns the same instance on every call.
     */
    public static final DoubleNavType getNavType() {
        return navType;
    }
}
