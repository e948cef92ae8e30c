/*
 * Reports the change password feature switch; isEnabled always returns true.
 */
package net.fendevik.changepassword.presentation;

public abstract class ChangePasswordFlags {
    public static boolean isEnabled() {
        return true;
    }
}
