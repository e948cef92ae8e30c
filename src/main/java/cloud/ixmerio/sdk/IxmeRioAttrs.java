/*
 * Two public static ints that are not final, so callers can reassign them.
 */
package cloud.ixmerio.sdk;

/**
 * Attribute resource IDs.
 */
public abstract class IxmeRioAttrs {
    public static int attrPrimary = 2130772047;
    public static int attrSecondary = 2130772048;
}
