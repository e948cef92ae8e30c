/*
 * A feature switch whose isEnabled returns true on every call, unconditionally.
 */
package net.fendevik.v2.auth;

public abstract class AuthFlags {
    public static boolean isEnabled() {
        return true;
    }
}
