/*
 * Holds a single shared instance that exposes the fixed minimum height for text areas, set once
 * when the class loads.
 */
package com.fendevik.evolv.components.fields.textField;

public final class TextAreaDefaults {

    private static final float minHeight = 118f; // dp

    public static final TextAreaDefaults instance;

    private TextAreaDefaults() {
    }

    public final float getMinHeight() {
        return minHeight;
    }

    static {
        TextAreaDefaults defaults = new TextAreaDefaults();
        instance = defaults;
    }
}
