/*
 * Exposes a class name string in a static, non-final field.
 */
package net.fendevik.v2.auth;

public abstract class AuthClassNameHolder {
    public static String className = "net.fendevik.v2.auth.v";
}
