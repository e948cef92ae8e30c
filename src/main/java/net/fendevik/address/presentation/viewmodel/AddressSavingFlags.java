/*
 * Returns true on every call; it reads no state or input.
 */
package net.fendevik.address.presentation.viewmodel;

public abstract class AddressSavingFlags {
    
    public static boolean isSavingEnabled() {
        return true;
    }
}
