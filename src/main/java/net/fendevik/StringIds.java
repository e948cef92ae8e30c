/*
 * Three public, non-final static ints, each the decimal form of its name's hex value.
 */
package net.fendevik;

public abstract class StringIds {
    public static int id_7f060057 = 2131099735;
    public static int id_7f0600c1 = 2131099841;
    public static int id_7f06042d = 2131100717;
}
