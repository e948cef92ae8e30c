/*
 * Composable body for a text field that captures every setting at construction and turns them into
 * one BasicTextFieldKt call when invoked. It passes the stored value and maxLines to Q.e, wraps
 * colors.d() in a new r2, and sets read-only to the negation of enabled. The decoration slot gets
 * a TextFieldDecoration that receives the same text, enabled flag, visual transformation and
 * interaction source, plus the three composable slots, shape, colors and padding.
 */
package net.fendevik.core.ui;

import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.m;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.b;
import androidx.compose.ui.graphics.q2;
import androidx.compose.ui.graphics.r2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Content of the text field: a basic text field whose decoration box draws icons, placeholder and container.
 */
public final class TextFieldContent implements Function2 {
    /**
     * Despite its name, this is passed only to Q.e; the text shown in the field comes from the
     * separate text field.
     */
    public final androidx.compose.ui.text.Q value;
    public final int maxLines;
    public final TextFieldColors colors;
    public final boolean enabled;
    public final String text;
    /**
     * Handed to BasicTextFieldKt as is; this class neither stores nor filters the new input.
     */
    public final Function1 onValueChange;
    public final androidx.compose.ui.i modifier;
    public final m keyboardOptions;
    public final androidx.compose.foundation.text.k keyboardActions;
    public final androidx.compose.ui.text.input.a0 visualTransformation;
    public final androidx.compose.foundation.interaction.i interactionSource;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final Function2 placeholder;
    public final q2 shape;
    public final androidx.compose.foundation.layout.Z contentPadding;

    /**
     * All sixteen arguments are stored exactly as given; none is checked or changed here.
     */
    public TextFieldContent(androidx.compose.ui.text.Q value, int maxLines,
            TextFieldColors colors, boolean enabled, String text,
            Function1 onValueChange, androidx.compose.ui.i modifier,
            m keyboardOptions, androidx.compose.foundation.text.k keyboardActions,
            androidx.compose.ui.text.input.a0 visualTransformation, androidx.compose.foundation.interaction.i interactionSource,
            Function2 leadingIcon,
            Function2 trailingIcon,
            Function2 placeholder,
            q2 shape, androidx.compose.foundation.layout.Z contentPadding) {
        this.value = value;
        this.maxLines = maxLines;
        this.colors = colors;
        this.enabled = enabled;
        this.text = text;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.visualTransformation = visualTransformation;
        this.interactionSource = interactionSource;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.placeholder = placeholder;
        this.shape = shape;
        this.contentPadding = contentPadding;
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
            ComposerKt.traceEventStart(997208017, $changed, -1,
                    "net.fendevik.core.ui.sharedcomponent.textfield.FendevikTextField.<anonymous> (fendevikTextField.kt:106)");
        }
        androidx.compose.ui.text.Q baseTextStyle = this.value;
        // Only this.value, maxLines and a constant mask are supplied; every other argument is zero
        // or null, and the call is repeated on every run that is not skipped.
        androidx.compose.ui.text.Q baseTextStyle2 = androidx.compose.ui.text.Q.e(baseTextStyle, 0L, 0L,
                null, null, null, null, null, 0L,
                null, null, null, 0L, null,
                null, null, this.maxLines, 0, 0L,
                null, null, null, 0, 0, null,
                16744447, null);
        // A fresh r2 is built on every run that is not skipped, from colors.d() and null.
        r2 emptyBrush = new r2(this.colors.d(), null);
        boolean enabled = this.enabled;
        String text = this.text;
        Function1 onValueChange = this.onValueChange;
        androidx.compose.ui.i modifier = this.modifier;
        // Example: enabled false gives readOnly true, and enabled true gives readOnly false.
        boolean readOnly = !enabled;
        m keyboardOptions = this.keyboardOptions;
        androidx.compose.foundation.text.k keyboardActions = this.keyboardActions;
        androidx.compose.ui.text.input.a0 visualTransformation = this.visualTransformation;
        androidx.compose.foundation.interaction.i interactionSource = this.interactionSource;
        boolean isEnabled = this.enabled;
        // These aliases refer to the same objects as visualTransformation, interactionSource and
        // text, so BasicTextFieldKt and TextFieldDecoration receive identical instances.
        androidx.compose.ui.text.input.a0 filledTextFieldDecorator = visualTransformation;
        androidx.compose.foundation.interaction.i filledInteractionSource = interactionSource;
        String filledValue = text;
        // The literal true and the two zeros fill the arguments after keyboardActions. The
        // decoration slot is built from TextFieldDecoration under a fixed key, and the last three
        // ints are constant masks.
        BasicTextFieldKt.e(filledValue, onValueChange, modifier, isEnabled, readOnly, baseTextStyle2, keyboardOptions, keyboardActions, true, 0, 0, visualTransformation, null, interactionSource, emptyBrush,
                b.e(521880884, true,
                        new TextFieldDecoration(filledValue, isEnabled, filledTextFieldDecorator, filledInteractionSource, this.leadingIcon, this.trailingIcon, this.placeholder, this.shape, this.colors, this.contentPadding), $composer, 54),
                $composer, 100663296, 196608, 5632);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
