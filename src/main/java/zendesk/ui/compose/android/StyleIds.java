/*
 * Exposes integer style IDs as static, non-final fields. The values are spaced unevenly, so each
 * must be read by name and none can be computed from another.
 */
package zendesk.ui.compose.android;

/**
 * Resource IDs.
 */
public abstract class StyleIds {

    public static int styleA = 2132020448;

    public static int styleB = 2132020454;

    public static int styleC = 2132020455;

    public static int styleD = 2132020459;

    public static int styleE = 2132020484;

    public static int styleF = 2132020492;

    public static int styleG = 2132020496;

    public static int styleH = 2132020499;

    public static int styleI = 2132020501;

    public static int styleJ = 2132020513;

    public static int styleK = 2132020515;

}
