/*
 * Three theme resource ID values, kept as reassignable static ints.
 */
package cloud.ixmerio.sdk.common;

public abstract class CommonStyles {

    public static int themeDefault = 2132083421;
    public static int themeDark = 2132083676;
    public static int themeLight = 2132084237;
}
