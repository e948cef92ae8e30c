package com.fendevik.evolv.components.fields.textField;

import androidx.compose.ui.unit.i;

public final class TextFieldDefaults2 {

    /**
     * This minimum height of 118 is fixed and shared through the single instance; it is not taken
     * from the theme.
     */
    private static final float minHeight = i.h(118);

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
