/*
 * Holds one integer value in a static field that is not final.
 */
package cloud.ixmerio.sdk.shorts;

public abstract class ShortformAttrIds {
    public static int styleAttr
            = 2130772049;
}
