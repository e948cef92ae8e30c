/*
 * Supplies the default color sets and elevation values for buttons. The four color methods each
 * read the current EvolvTheme palette through the Composer they are given, so they can only run
 * during composition, and each call builds a new ButtonProperties.ButtonColors. The four elevation
 * accessors take no Composer and return instances built once when the class loads. Every color
 * method follows the same pattern: it passes a fixed integer key to Z, opens a trace event only
 * while tracing is active, builds the colors, closes the trace under the same check, and calls T
 * before its single return.
 */
package com.fendevik.evolv.components.buttons.button;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.A0;
import androidx.compose.ui.unit.i;

import com.fendevik.evolv.foundation.theme.EvolvTheme;

/**
 * Default values for [Button]
 */
public abstract class ButtonDefaults {
    /**
     * Built once at class load and shared by every caller of noBorder. noBorder, secondaryBorder
     * and primaryBorder are built from the same argument values but are three separate objects.
     */
    private static final ButtonProperties.ButtonElevation noBorderStroke = new ButtonProperties.ButtonElevation(i.h(0), i.h(0), null);
    private static final ButtonProperties.ButtonElevation secondaryBorderStroke = new ButtonProperties.ButtonElevation(i.h((float)0), i.h((float)0), null);
    private static final ButtonProperties.ButtonElevation primaryBorderStroke = new ButtonProperties.ButtonElevation(i.h((float)0), i.h((float)0), null);
    /**
     * Differs from the other three only in its first argument, 2 instead of 0.
     */
    private static final ButtonProperties.ButtonElevation outlinedBorderStroke = new ButtonProperties.ButtonElevation(i.h((float)2), i.h((float)0), null);

    public static final ButtonProperties.ButtonColors primaryButtonColors(Composer $composer, int $changed) {
        // The same integer key is passed to Z here and to traceEventStart below.
        $composer.Z(465608196);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(465608196, $changed, -1, "com.fendevik.evolv.components.buttons.button.<get-DefaultPrimaryButtonColors> (ButtonProperties.kt:12)");
        }
        // Argument order is background primary default, background disabled, content primary
        // inverse three times, content disabled, then null. Each argument calls getColors again,
        // so the palette is looked up six times per call.
        ButtonProperties.ButtonColors it = new ButtonProperties.ButtonColors(EvolvTheme.INSTANCE.getColors($composer, 6).getBackground().getPrimary().getDefault(), EvolvTheme.INSTANCE.getColors($composer, 6).getBackground().getDisabled(), EvolvTheme.INSTANCE.getColors($composer, 6).getContent().getPrimary().getInverse(), EvolvTheme.INSTANCE.getColors($composer, 6).getContent().getPrimary().getInverse(), EvolvTheme.INSTANCE.getColors($composer, 6).getContent().getPrimary().getInverse(), EvolvTheme.INSTANCE.getColors($composer, 6).getContent().getDisabled(), null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.T();
        return it;
    }

    public static final ButtonProperties.ButtonColors secondaryButtonColors(Composer $composer, int $changed) {
        $composer.Z(-75619424);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-75619424, $changed, -1, "com.fendevik.evolv.components.buttons.button.<get-DefaultSecondaryButtonColors> (ButtonProperties.kt:22)");
        }
        // Same layout as the primary set, with the secondary background default and the secondary
        // content default in place of the primary values.
        ButtonProperties.ButtonColors it = new ButtonProperties.ButtonColors(EvolvTheme.INSTANCE.getColors($composer, 6).getBackground().getSecondary().getDefault(), EvolvTheme.INSTANCE.getColors($composer, 6).getBackground().getDisabled(), EvolvTheme.INSTANCE.getColors($composer, 6).getContent().getSecondary().getDefault(), EvolvTheme.INSTANCE.getColors($composer, 6).getContent().getSecondary().getDefault(), EvolvTheme.INSTANCE.getColors($composer, 6).getContent().getSecondary().getDefault(), EvolvTheme.INSTANCE.getColors($composer, 6).getContent().getDisabled(), null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.T();
        return it;
    }

    public static final ButtonProperties.ButtonColors tertiaryButtonColors(Composer $composer, int $changed) {
        $composer.Z(1946973732);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1946973732, $changed, -1, "com.fendevik.evolv.components.buttons.button.<get-DefaultTertiaryButtonColors> (ButtonProperties.kt:33)");
        }
        // Both background slots get A0.b.g() rather than theme colors, including the second slot,
        // which primary and secondary fill with background disabled. The content slots match the
        // secondary set.
        ButtonProperties.ButtonColors it = new ButtonProperties.ButtonColors(A0.b.g(), A0.b.g(), EvolvTheme.INSTANCE.getColors($composer, 6).getContent().getSecondary().getDefault(), EvolvTheme.INSTANCE.getColors($composer, 6).getContent().getSecondary().getDefault(), EvolvTheme.INSTANCE.getColors($composer, 6).getContent().getSecondary().getDefault(), EvolvTheme.INSTANCE.getColors($composer, 6).getContent().getDisabled(), null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.T();
        return it;
    }

    public static final ButtonProperties.ButtonColors onMaterialButtonColors(Composer $composer, int $changed) {
        $composer.Z(1008416676);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1008416676, $changed, -1, "com.fendevik.evolv.components.buttons.button.<get-DefaultOnMaterialButtonColors> (ButtonProperties.kt:43)");
        }
        // Takes its first slot from the onMaterial background but its second from A0.b.g(), where
        // primary and secondary use background disabled. The content slots match the secondary
        // set.
        ButtonProperties.ButtonColors it = new ButtonProperties.ButtonColors(EvolvTheme.INSTANCE.getColors($composer, 6).getBackground().getOnMaterial().getDefault(), A0.b.g(), EvolvTheme.INSTANCE.getColors($composer, 6).getContent().getSecondary().getDefault(), EvolvTheme.INSTANCE.getColors($composer, 6).getContent().getSecondary().getDefault(), EvolvTheme.INSTANCE.getColors($composer, 6).getContent().getSecondary().getDefault(), EvolvTheme.INSTANCE.getColors($composer, 6).getContent().getDisabled(), null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.T();
        return it;
    }

    /**
     * Returns the shared static instance, so callers get the same object on every call.
     */
    public static final ButtonProperties.ButtonElevation primaryBorder() {
        return primaryBorderStroke;
    }

    public static final ButtonProperties.ButtonElevation secondaryBorder() {
        return secondaryBorderStroke;
    }

    public static final ButtonProperties.ButtonElevation outlinedBorder() {
        return outlinedBorderStroke;
    }

    public static final ButtonProperties.ButtonElevation noBorder() {
        return noBorderStroke;
    }
}
