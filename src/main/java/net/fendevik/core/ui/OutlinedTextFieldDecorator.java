/*
 * Composable body that captures a text field's enabled and read-only flags, its interaction
 * source, colors and shape at construction. On each run that is not skipped it forwards them
 * unchanged to OutlinedTextFieldDefaults together with two zero floats, and it holds no state
 * beyond these final fields.
 */
package net.fendevik.core.ui;

import androidx.compose.material3.OutlinedTextFieldDefaults;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.q2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Container of the outlined text field, drawn with the given state, colors and shape.
 */
public final class OutlinedTextFieldDecorator implements Function2 {
    /**
     * Both flags are passed straight through, and neither is derived from the other here, unlike
     * TextFieldContent, which computes read-only as the negation of enabled.
     */
    public final boolean enabled;
    public final boolean readOnly;
    public final androidx.compose.foundation.interaction.i interactionSource;
    public final TextFieldColors colors;
    public final q2 shape;

    public OutlinedTextFieldDecorator(boolean enabled, boolean readOnly, androidx.compose.foundation.interaction.i interactionSource,
            TextFieldColors colors, q2 shape) {
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.interactionSource = interactionSource;
        this.colors = colors;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer $composer = (Composer) o;
        int $changed = ((Number) o1).intValue();
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1881085479, $changed, -1,
                    "net.fendevik.core.ui.sharedcomponent.textfield.FendevikOutlinedTextField.<anonymous>.<anonymous>.<anonymous> (fendevikTextField.kt:241)");
        }
        // The two 0.0f values fill the arguments after shape. Only the trace end follows this
        // call, and the body returns Unit whether or not tracing is active.
        OutlinedTextFieldDefaults.INSTANCE.b(
                this.enabled,
                this.readOnly,
                this.interactionSource,
                this.colors,
                this.shape,
                0.0f, 0.0f,
                $composer, 12582912, 96);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
