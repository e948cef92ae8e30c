package net.fendevik.login.presentation;

/**
 * A simple holder for the Login ViewModel class name.
 */
public abstract class LoginViewModelClassNameHolder {

    /**
     * Same string as LoginViewModelClassName. Both must change if the class moves.
     */
    public static String className = "net.fendevik.login.presentation.LoginViewModel";
}
