/*
 * Trailing icon content for a password field, driven by a state holder passed in at construction.
 * renderIcon reads the current visibility through AppTextFieldKt.isPasswordVisible, picks
 * passwordShownIcon or passwordHiddenIcon from DrawableResources, and attaches a click modifier
 * whose handler calls togglePasswordVisible. That handler flips the same state, and the next
 * recomposition then reads it to pick the other icon.
 */
package net.fendevik.core.ui;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.j;
import com.fendevik.evolv.foundation.theme.EvolvTheme;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import net.fendevik.core.ui.sharedcomponent.textfield.AppTextFieldKt;

/**
 * Trailing icon of the password text field; clicking it toggles the password visibility.
 */
public final class PasswordVisibilityIcon implements Function2 {
    /**
     * Read and written only through AppTextFieldKt.isPasswordVisible and setPasswordVisible.
     */
    public final androidx.compose.runtime.k0 passwordVisibleState;

    public PasswordVisibilityIcon(androidx.compose.runtime.k0 passwordVisibleState) {
        this.passwordVisibleState = passwordVisibleState;
    }

    public final void renderIcon(Composer $composer, int $changed) {
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(226363570, $changed, -1, "net.fendevik.core.ui.sharedcomponent.textfield.FendevikPasswordTextField.<anonymous> (fendevikTextField.kt:296)");
        }
        androidx.compose.ui.graphics.vector.c icon;
        // Example: while the state reads true the shown icon id is loaded; after one click it
        // reads false and the hidden icon id is used instead.
        if (AppTextFieldKt.isPasswordVisible(this.passwordVisibleState)) {
            $composer.Z(-436584869);
            icon = j.b(androidx.compose.ui.graphics.vector.c.k, DrawableResources.passwordShownIcon, $composer, 6);
            $composer.T();
        } else {
            $composer.Z(-436482569);
            icon = j.b(androidx.compose.ui.graphics.vector.c.k, DrawableResources.passwordHiddenIcon, $composer, 6);
            $composer.T();
        }
        androidx.compose.ui.i.a iconModifier = androidx.compose.ui.i.M0;
        $composer.Z(2064137036);
        boolean changedPasswordVisible = $composer.changed(this.passwordVisibleState);
        androidx.compose.runtime.k0 passwordVisibleState = this.passwordVisibleState;
        Object invoke$lambda$0 = $composer.rememberedValue();
        // The toggle lambda is recreated only when changed reports a different state holder
        // object, or when the slot is empty. Flipping the value inside the same holder keeps the
        // stored lambda.
        if (changedPasswordVisible || invoke$lambda$0 == Composer.Companion.getEmpty()) {
            invoke$lambda$0 = (Function0) () -> togglePasswordVisible(passwordVisibleState);
            $composer.updateRememberedValue(invoke$lambda$0);
        }
        Function0 onToggle = (Function0) invoke$lambda$0;
        $composer.T();
        // onToggle goes to ClickableKt with defaults for its other arguments, and the tint is the
        // secondary icon color from EvolvTheme.
        IconKt.d(icon, null, ClickableKt.d(iconModifier, false, null, null, onToggle, 7, null),
                EvolvTheme.INSTANCE.getColors($composer, EvolvTheme.stable).getContent().getSecondaryIcon().getValue(), $composer, 48, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        renderIcon((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Reads the value and then writes its negation. Example: false becomes true, and a second call
     * sets it back to false.
     */
    public static final Unit togglePasswordVisible(androidx.compose.runtime.k0 passwordVisibleState) {
        boolean current = AppTextFieldKt.isPasswordVisible(passwordVisibleState);
        AppTextFieldKt.setPasswordVisible(passwordVisibleState, !current);
        return Unit.INSTANCE;
    }
}
