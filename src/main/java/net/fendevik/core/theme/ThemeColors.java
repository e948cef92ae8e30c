/*
 * Holds a fixed palette of long values and p0 brush objects, each built once at class
 * initialization from literals through C0 and p0.a calls, and exposes most of them through static
 * getters that return the stored field with no further work. getRed is the exception: on each call
 * it picks among three values from FeatureFlags.isRemoteFeature61() and AppConfig.isLoading().
 * Several fields repeat the same literal, so editing one can leave its twin unchanged.
 */
package net.fendevik.core.theme;

import androidx.compose.runtime.i;
import androidx.compose.runtime.k;
import androidx.compose.ui.geometry.h;
import androidx.compose.ui.graphics.A0;
import androidx.compose.ui.graphics.C0;
import androidx.compose.ui.graphics.p0;

import kotlin.collections.v;

import net.fendevik.core.shareddomain.model.AppConfig;
import net.fendevik.featureFlags.FeatureFlags;

/**
 * Centralized color definitions.
 */
public abstract class ThemeColors {

    private static final long primaryLight = C0.d(4290479868L);

    private static final long primaryMid = C0.d(4284612846L);

    private static final long deepPrimary = C0.d(4281794739L);

    private static final long darkGreen = C0.d(4278442693L);

    private static final long roseTint = C0.d(4294964210L);

    private static final long errorRed = C0.d(4294935296L);

    private static final long placeholderColor = C0.d(4294965478L);

    private static final long textPrimary = C0.d(4285973305L);

    /**
     * Built with C0.b from an int literal rather than C0.d from a long like most fields;
     * transparentTint follows the same pattern, so keep the method and literal type together when
     * editing.
     */
    private static final long shadow = C0.b(527876921);

    private static final long containerGrey = C0.d(4290984249L);

    /**
     * Same literal as the first stop of brushGradient, which repeats the number rather than
     * reading this field.
     */
    private static final long white = C0.d(4294967295L);

    private static final long successColor = C0.d(4294638330L);

    private static final long warningColor = C0.d(4294769916L);

    private static final long errorColor = C0.d(4294112504L);

    /**
     * Built from the same literal as borderSoft; the two are separate fields and must be edited
     * separately.
     */
    private static final long infoColor = C0.d(4292731366L);

    private static final long disabledColor = C0.d(4290889677L);

    private static final long surfaceDark = C0.d(4281612863L);

    private static final long outline = C0.d(4283257688L);

    private static final long slateGrey = C0.d(4285100151L);

    private static final long onSurface = C0.d(4284900966L);

    private static final long textMutedColor = C0.d(4289640645L);

    private static final long borderSoft = C0.d(4292731366L);

    private static final long inverseOnSurface = C0.d(4291282892L);

    /**
     * Two-stop brush from p0.a.b over a list built by v.r of A0.k-wrapped values; its second stop
     * repeats brandRed's literal instead of reading brandRed.
     */
    private static final p0 defaultBrush = p0.a.b(p0.b, v.r(new A0[]{
            A0.k(C0.d(4294485530L)),
            A0.k(C0.d(4292811306L))
    }), 0.0f, 0.0f, 0, 14, null);

    private static final long brandRed = C0.d(4292811306L);

    private static final long accentLight = C0.d(4293827342L);

    private static final long pickerIconBlue = C0.d(4278221567L);

    /**
     * This literal also feeds brushGradient's second stop, where it first passes through A0.o with
     * 0.3f.
     */
    private static final long surfaceFaint = C0.d(4283236492L);

    private static final long onPrimaryMuted = C0.d(4294951438L);

    private static final long textHint = C0.d(4293256677L);

    /**
     * Two stops through p0.a.e with points from h.a: start (0, positive infinity) and end
     * (positive infinity, 0); the second stop is surfaceFaint's literal after A0.o with 0.3f.
     */
    private static final p0 brushGradient = p0.a.e(p0.b, v.r(new A0[]{
            A0.k(C0.d(4294967295L)),
            A0.k(A0.o(C0.d(4283236492L), 0.3f, 0.0f, 0.0f, 0.0f, 14, null))
    }), h.a(0.0f, Float.POSITIVE_INFINITY), h.a(Float.POSITIVE_INFINITY, 0.0f), 0, 8, null);

    /**
     * Despite its name this is a long, and getAlertBrush returns it; the p0 built just below is a
     * separate field.
     */
    private static final long alertBrush = C0.d(4294573055L);

    private static final p0 alertBrushUnused = p0.a.l(p0.b, v.r(new A0[]{
            A0.k(A0.b.g()),
            A0.k(A0.o(A0.b.a(), 0.5f, 0.0f, 0.0f, 0.0f, 14, null))
    }), 0.0f, 0.0f, 0, 14, null);

    private static final long translucentGrey = C0.d(4143380214L);

    private static final long iconTintLight = C0.d(4283543472L);

    private static final long surfaceBright = C0.d(4283478450L);

    private static final long surfaceMid = C0.d(4278236339L);

    private static final long indigo = C0.d(4280425211L);

    private static final long surfaceSoft = C0.d(4294964198L);

    private static final long backgroundColor = C0.d(4279505174L);

    private static final long accent = C0.d(4293476143L);

    private static final long iconTint = C0.d(4288243251L);

    private static final long dividerColor = C0.d(4294177003L);

    private static final long outlineVariant = C0.d(4291805098L);

    /**
     * Same literal that getRed falls back to while AppConfig reports loading.
     */
    private static final long borderColor = C0.d(4281805220L);

    private static final long transparentTint = C0.b(858993485);

    /**
     * Uses the same start (0.5, positive infinity) and end (positive infinity, 0) as dangerBrush,
     * but with different stops.
     */
    private static final p0 brushLight = p0.a.e(p0.b, v.r(new A0[]{
            A0.k(C0.d(4285748172L)),
            A0.k(C0.d(4282523812L))
    }), h.a(0.5f, Float.POSITIVE_INFINITY), h.a(Float.POSITIVE_INFINITY, 0.0f), 0, 8, null);

    /**
     * Has four stops, and passes 0L, 0L and 14 where the other p0.a.e calls pass two h.a points
     * and 8.
     */
    private static final p0 gradientBrush = p0.a.e(p0.b, v.r(new A0[]{
            A0.k(C0.d(4291578344L)),
            A0.k(C0.d(4284382151L)),
            A0.k(C0.d(4281871269L)),
            A0.k(C0.d(4279570746L))
    }), 0L, 0L, 0, 14, null);

    /**
     * Start (0, 0) and end (positive infinity, 0); it is the only p0.a.e call here with h.a(0.0f,
     * 0.0f).
     */
    private static final p0 secondaryBrush = p0.a.e(p0.b, v.r(new A0[]{
            A0.k(C0.d(4294963404L)),
            A0.k(C0.d(4294954188L))
    }), h.a(0.0f, 0.0f), h.a(Float.POSITIVE_INFINITY, 0.0f), 0, 8, null);

    private static final long errorLight = C0.d(4294961609L);

    /**
     * Same literal as dangerBrush's first stop and as getRed's result when the flag is off and
     * nothing is loading.
     */
    private static final long errorDark = C0.d(4294901760L);

    private static final p0 dangerBrush = p0.a.e(p0.b, v.r(new A0[]{
            A0.k(C0.d(4294901760L)),
            A0.k(C0.d(4287696409L))
    }), h.a(0.5f, Float.POSITIVE_INFINITY), h.a(Float.POSITIVE_INFINITY, 0.0f), 0, 8, null);

    /**
     * The three glow values use C0.e with four float arguments and a trailing null, 16, null
     * instead of a single long literal.
     */
    private static final long glowPrimary = C0.e(0.76f, 0.3f, 0.85f, 1f, null, 16, null);
    private static final long glowAmber = C0.e(0.98f, 0.5f, 0.13f, 1f, null, 16, null);
    private static final long glowGold = C0.e(0.99f, 0.80f, 0.16f, 1f, null, 16, null);

    /**
     * Plain getters return the field computed at class load without recomputing it, so every
     * caller sees the same value or, for p0 fields, the same instance.
     */
    public static final long getRoseTint() {
        return roseTint;
    }

    public static final long getAlertBrush() {
        return alertBrush;
    }

    public static final long getIconTintLight() {
        return iconTintLight;
    }

    public static final long getSurfaceMid() {
        return surfaceMid;
    }

    public static final long getSurfaceBright() {
        return surfaceBright;
    }

    public static final long getErrorRed() {
        return errorRed;
    }

    public static final long getAccentLight() {
        return accentLight;
    }

    public static final long getSurfaceFaint() {
        return surfaceFaint;
    }

    public static final long getDeepPrimary() {
        return deepPrimary;
    }

    /**
     * Reads FeatureFlags and AppConfig on every call, so unlike the getters its result can change
     * between calls; changed is used only as an argument to k.Q.
     */
    public static final long getRed(i composer, int changed) {
        // Every path runs from this Z call to the T call below with no early exit; put any new
        // return after T.
        composer.Z(-1425190918);
        if (k.H()) {
            k.Q(-1425190918, changed, -1, "net.fendevik.core.theme.<get-Red> (Color.kt:15)");
        }

        long redColor;

        // The flag is checked first, and when it is on, the loading state is never read. Traced:
        // flag on gives iconTint; flag off and loading gives borderColor's literal; flag off and
        // not loading gives errorDark's literal. Both fallbacks go through C0.d on every call
        // instead of reading those fields.
        if (FeatureFlags.INSTANCE.isRemoteFeature61()) {
            redColor = iconTint;
        } else {
            if (AppConfig.INSTANCE.isLoading()) {
                redColor = C0.d(4281805220L);
            } else {
                redColor = C0.d(4294901760L);
            }
        }
        // Guarded by the same k.H() test as the k.Q call above.
        if (k.H()) {
            k.P();
        }
        composer.T();
        return redColor;
    }

    public static final p0 getDangerBrush() {
        return dangerBrush;
    }

    public static final long getErrorLight() {
        return errorLight;
    }

    public static final long getErrorDark() {
        return errorDark;
    }

    public static final long getBrandRed() {
        return brandRed;
    }

    public static final long getBorderSoft() {
        return borderSoft;
    }

    public static final long getDarkGreen() {
        return darkGreen;
    }

    public static final long getWhite() {
        return white;
    }

    public static final long getContainerGrey() {
        return containerGrey;
    }

    public static final long getOnPrimaryMuted() {
        return onPrimaryMuted;
    }

    public static final long getPickerIconBlue() {
        return pickerIconBlue;
    }

    public static final long getInverseOnSurface() {
        return inverseOnSurface;
    }

    public static final long getAccent() {
        return accent;
    }

    public static final p0 getBrushGradient() {
        return brushGradient;
    }

    public static final p0 getSecondaryBrush() {
        return secondaryBrush;
    }

    public static final long getSurfaceDark() {
        return surfaceDark;
    }

    public static final long getOutline() {
        return outline;
    }

    public static final long getSlateGrey() {
        return slateGrey;
    }

    public static final long getOnSurface() {
        return onSurface;
    }

    public static final long getOutlineVariant() {
        return outlineVariant;
    }

    public static final long getIconTint() {
        return iconTint;
    }

    public static final long getDividerColor() {
        return dividerColor;
    }

    public static final p0 getDefaultBrush() {
        return defaultBrush;
    }

    public static final long getTextPrimary() {
        return textPrimary;
    }

    /**
     * Returns textMutedColor; the name matches neither that field nor onSurface, which
     * getOnSurface returns.
     */
    public static final long getOnSurfaceMuted() {
        return textMutedColor;
    }

    public static final long getBorderColor() {
        return borderColor;
    }

    public static final p0 getGradientBrush() {
        return gradientBrush;
    }

    public static final long getBackgroundColor() {
        return backgroundColor;
    }

    public static final long getTranslucentGrey() {
        return translucentGrey;
    }

    public static final long getShadow() {
        return shadow;
    }

    public static final long getSuccessColor() {
        return successColor;
    }

    /**
     * Returns warningColor under a different name.
     */
    public static final long getWarningYellow() {
        return warningColor;
    }

    public static final long getErrorColor() {
        return errorColor;
    }

    public static final long getInfoColor() {
        return infoColor;
    }

    public static final long getDisabledColor() {
        return disabledColor;
    }

    public static final long getPlaceholderColor() {
        return placeholderColor;
    }
}
