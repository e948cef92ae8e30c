package net.fendevik.core.common.extensions;

public abstract class ObjectExtensionsKt {

    /**
     * Return true if value is null
     */
    public static final boolean isNull(Object value) {
        return value == null;
    }

    /**
     * Written as the negation of isNull, so the two always disagree.
     */
    public static final boolean isNotNull(Object value) {
        return !isNull(value);
    }
}
