package net.fendevik.core.ui;

public abstract class RememberHelper {

    /**
     * Ends the current replace group, starts a new one with the given key and
     * returns the value remembered in it.
     */
    public static Object rememberValue(androidx.compose.runtime.Composer composer, int key) {
        // Call this only inside a replace group, since it is ended before the new one starts.
        composer.endReplaceGroup();
        composer.startReplaceGroup(key);
        return composer.rememberedValue();
    }
}
