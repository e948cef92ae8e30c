package net.fendevik.login.presentation;

/**
 * Holds the fully qualified name of the Login ViewModel class.
 */
public abstract class LoginViewModelClassName {
    /**
     * Not tied to the class, so moving LoginViewModel leaves this string stale.
     */
    public static String className = "net.fendevik.login.presentation.LoginViewModel";
}
