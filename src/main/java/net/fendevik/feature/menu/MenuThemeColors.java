package net.fendevik.feature.menu;

import androidx.compose.runtime.Composer;

import com.fendevik.evolv.foundation.theme.EvolvTheme;

public abstract class MenuThemeColors {
    // Default colour of the theme's content colour group.
    public static long getThemeColor(EvolvTheme theme, Composer composer, int i) {
        // The composer and flags are passed to getColors unchanged; the colour comes back as a
        // packed long.
        return theme.getColors(composer, i).getContentColors().getDefault().getColor();
    }
}
