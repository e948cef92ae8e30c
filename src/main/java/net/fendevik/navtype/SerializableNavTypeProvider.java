package net.fendevik.navtype;

public abstract class SerializableNavTypeProvider {
    /**
     * Returns a DoubleNavType whose serializable-package argument is given no class.
     */
    private static final DoubleNavType navType = new DoubleNavType(new com.ramcosta.composedestinations.navargs.serializable.a());

    public static final DoubleNavType getNavType() {
        return navType;
    }
}
