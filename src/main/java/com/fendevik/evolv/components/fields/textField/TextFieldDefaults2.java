package com.fendevik.evolv.components.fields.textField;

public final class TextFieldDefaults2 {

    /**
     * This minimum height of 118 is fixed and shared through the single instance; it is not taken
     * from the theme.
     */
    private static final float minHeight = 118f; // dp

    public static final TextFieldDefaults2 instance;

    private TextFieldDefaults2() {
    }

    public final float getMinHeight() {
        return minHeight;
    }

    static {
        TextFieldDefaults2 defaults = new TextFieldDefaults2();
        instance = defaults;
    }
}
