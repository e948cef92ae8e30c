package net.fendevik.core.ui;

public abstract class RememberHelper {

    /**
     * Ends the current replace group, starts a new one with the given key and
     * returns the value remembered in it.
     */
    public static Object rememberValue(androidx.compose.runtime.i composer, int key) {
        // Call this only after a matching Z, since T runs before the new Z.
        composer.T();
        composer.Z(key);
        return composer.F();
    }
}
