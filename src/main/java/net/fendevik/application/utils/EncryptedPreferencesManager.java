/*
 * Opens one preference store at construction. It prefers an EncryptedSharedPreferences file
 * protected by the AndroidX master key and falls back to the plain default preferences if opening
 * throws a security or I/O error. The chosen store and a single editor on it are kept for the
 * object's life, so getBoolean and putBoolean always work on the same store.
 */
package net.fendevik.application.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class EncryptedPreferencesManager {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private Context context;

    public EncryptedPreferencesManager(Context context) {
        this.context = context;
        this.preferences = openPreferences();
        // One editor is reused for every write, and each putBoolean applies at once, so edits
        // never pile up across calls.
        this.editor = this.preferences.edit();
    }

    private SharedPreferences openPreferences() {
        SharedPreferences sharedPreferences = null;

            Log.d("Preferences Utils -----", "Time before: " + System.currentTimeMillis());

            // MasterKeys.getOrCreate creates this AES-256-GCM key in the Android keystore on first
            // use and reuses it afterwards.
            KeyGenParameterSpec keyGenParameterSpec = MasterKeys.AES256_GCM_SPEC;
        try {
            // Key names are encrypted deterministically with AES256-SIV, so the same key always
            // maps to the same stored entry; values use AES256-GCM.
            sharedPreferences = EncryptedSharedPreferences.create(
                    "shared_prefs_enc.xml",
                    MasterKeys.getOrCreate(keyGenParameterSpec),
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
            // The clearing runs on every successful open, so anything a fallback run wrote to the
            // default store is gone once encryption works again.
            if (sharedPreferences != null){
                // The plain default preferences are wiped once the encrypted store is available
                PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
                Log.d("Preferences Utils -----", "Time after: " + System.currentTimeMillis());
            }

        } catch (GeneralSecurityException e) {
            // Errors are only printed; sharedPreferences stays null and the fallback below takes
            // over.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Falls back to the plain default preferences when the encrypted store can't be opened
        if (sharedPreferences == null) sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences;
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
        // Yields defaultValue when the key is absent from whichever store was opened.
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }


}
