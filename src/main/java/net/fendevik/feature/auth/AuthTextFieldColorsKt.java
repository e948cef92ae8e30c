/*
 * Builds the TextFieldColors for auth text fields by reading colors from EvolvTheme and passing
 * them as positional arguments to OutlinedTextFieldDefaults.e. The work runs between composer.Z
 * and composer.T, with optional Q and P trace calls inside under the same H() check. The surface
 * secondary color is read three times, the brand primary twice and the border default once; every
 * other color argument is 0L.
 */
package net.fendevik.feature.auth;

import androidx.compose.material3.OutlinedTextFieldDefaults;
import androidx.compose.material3.TextFieldColors;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import com.fendevik.evolv.foundation.theme.EvolvTheme;

public abstract class AuthTextFieldColorsKt {

    /**
     * Outlined text field colors taken from the [EvolvTheme] palette; every other
     * color keeps the Material default.
     */
    public static final TextFieldColors authTextFieldColors(Composer composer) {
        // The same key, -55076034, is passed here and to ComposerKt.Q below.
        composer.Z(-55076034);
        if (ComposerKt.H()) {
            ComposerKt.Q(
                    -55076034,
                    0,
                    -1,
                    "net.fendevik.feature.auth.presentation.fendevikTextFieldColors (utils.kt:9)"
            );
        }

        OutlinedTextFieldDefaults defaults = OutlinedTextFieldDefaults.a;
        EvolvTheme theme = EvolvTheme.INSTANCE;
        int stable = EvolvTheme.$stable;
        // All three container values come from the same surface secondary color, so they are
        // equal. getColors is called again for each value instead of being kept in a local.
        long disabledContainerColor = theme.getColors(composer, stable).getSurface().getSecondary().getColor();
        long unfocusedContainerColor = theme.getColors(composer, stable).getSurface().getSecondary().getColor();
        long focusedContainerColor = theme.getColors(composer, stable).getSurface().getSecondary().getColor();
        // The cursor value and the twelfth argument below both read the brand primary color, so
        // they always match.
        long cursorColor = theme.getColors(composer, stable).getBrand().getPrimary().getColor();

        long unfocusedBorderColor = theme.getColors(composer, stable).getBorder().getDefault();

        // By position, the focused, unfocused and disabled containers are the fifth to seventh
        // arguments, the cursor is ninth, the brand primary is twelfth and the border default is
        // thirteenth; the eleventh is null.
        TextFieldColors colors = defaults
                .e
                        (
                                0L, 0L, 0L, 0L, focusedContainerColor,
                                unfocusedContainerColor, disabledContainerColor, 0L,
                                cursorColor, 0L, null,
                                theme.getColors(composer, stable).getBrand().getPrimary().getColor(),
                                unfocusedBorderColor, 0L,
                                0L, 0L, 0L, 0L,
                                0L, 0L, 0L,
                                0L, 0L, 0L,
                                0L, 0L, 0L, 0L,
                                0L, 0L, 0L, 0L, 0L, 0L,
                                0L, 0L, 0L, 0L, 0L, 0L,
                                0L, 0L, composer, 0, 0, 0, 0,
                                3072, 2147477135, 4095
                        );

        // This P pairs with the Q above, since both are guarded by H().
        if (ComposerKt.H()) {
            ComposerKt.P();
        }

        // T() is the last composer call, made after the trace calls and just before the colors are
        // returned.
        composer.T();
        return colors;
    }
}
