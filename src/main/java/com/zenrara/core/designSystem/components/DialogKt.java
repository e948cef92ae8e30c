/*
 * Draws a dialog from four optional strings and two optional callbacks. PikAlertDialog replaces
 * each null with a fallback: a no-op lambda, a string resource or empty text. It then hands a
 * dismiss action and four composable lambdas to AndroidAlertDialog_androidKt.a. Each lambda reads
 * the outer parameters directly, so the confirm button, dismiss button, title and message all see
 * the values this call received. After drawing, a restart lambda is registered with the scope from
 * n(), and it runs PikAlertDialog again through restartPikAlertDialog with the same arguments.
 */
package com.zenrara.core.designSystem.components;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.AndroidAlertDialog_androidKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.Dp;

import com.zenrara.core.designSystem.StringResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class DialogKt {
    /**
     * changed packs one group of bits per parameter, in call order: 6 for title, 48 for message,
     * 384 for confirmText, 3072 for dismissText, 24576 for onConfirm and 196608 for onDismiss. Bit
     * 0 is separate; restartPikAlertDialog sets it.
     */
    public static final void PikAlertDialog(final String title, final String message, final String confirmText, final String dismissText, final Function0 onConfirm, final Function0 onDismiss, Composer composer, final int changed) {
        int dirty;
        Function0 dismissAction = onDismiss;
        Composer restartComposer = composer.k(-260919075);
        // When a parameter's group in changed is zero, its group in dirty comes from Y or H: the
        // higher bit when the call returns true, the lower bit otherwise. For example, changed 0
        // with Y(title) true gives dirty 4, and with it false gives dirty 2.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.Y(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= restartComposer.Y(message) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= restartComposer.Y(confirmText) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= restartComposer.Y(dismissText) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= restartComposer.H(onConfirm) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            dirty |= restartComposer.H(onDismiss) ? 131072 : 65536;
        }
        // 74898 is the sum of the lower bits of all six groups (2+16+128+1024+8192+65536), and
        // 74899 adds bit 0. The body runs unless exactly those lower bits are set with bit 0 clear
        // and l() returns true; in that case only P() is called further down.
        if ((dirty & 74899) != 74898 || !restartComposer.l()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(-260919075, dirty, -1, "com.zenrara.core.designSystem.components.PikAlertDialog (Dialog.kt:25)");
            }
            restartComposer.Z(-1951017181);
            // A null onDismiss is swapped for a no-op. The no-op is built only when F() returns
            // Composer.Companion.a(), and is then passed to v(); otherwise the object F() returned
            // is reused. Each Z call here is matched by a T call in the same branch, so keep them
            // matched when editing.
            if (onDismiss == null) {
                restartComposer.Z(-1951016623);
                Object rememberedDismiss = restartComposer.F();
                if (rememberedDismiss == Composer.Companion.a()) {
                    rememberedDismiss = (Function0) () -> emptyDismiss();
                    restartComposer.v(rememberedDismiss);
                }
                dismissAction = (Function0) rememberedDismiss;
                restartComposer.T();
            }
            restartComposer.T();
            // Arguments in order are dismissAction, the confirm-button lambda, null, the
            // dismiss-button lambda, null, the title lambda and the message lambda, followed by
            // fixed values ending with restartComposer and two int masks.
            AndroidAlertDialog_androidKt.a(dismissAction, ComposableLambdaKt.e(-431268971, true, new Function2() {
                public final void invoke(Composer innerComposer, int innerChanged) {
                    // When innerChanged & 3 equals 2 and l() is true, the lambda calls only P()
                    // and draws nothing; any other value draws.
                    if ((innerChanged & 3) != 2 || !innerComposer.l()) {
                        if (ComposerKt.H()) {
                            ComposerKt.Q(-431268971, innerChanged, -1, "com.zenrara.core.designSystem.components.PikAlertDialog.<anonymous> (Dialog.kt:29)");
                        }
                        Function0 confirmAction = onConfirm;
                        innerComposer.Z(-448846014);
                        // A null onConfirm gets a no-op built and stored through the same F()/v()
                        // pattern as the outer onDismiss, but inside this lambda's own composer.
                        if (confirmAction == null) {
                            innerComposer.Z(-448845456);
                            Object rememberedConfirm = innerComposer.F();
                            if (rememberedConfirm == Composer.Companion.a()) {
                                rememberedConfirm = (Function0) () -> emptyConfirm();
                                innerComposer.v(rememberedConfirm);
                            }
                            confirmAction = (Function0) rememberedConfirm;
                            innerComposer.T();
                        }
                        innerComposer.T();
                        long buttonColor = MaterialTheme.INSTANCE.a(innerComposer, MaterialTheme.$stable).h0();
                        innerComposer.Z(-448842657);
                        // A null confirmText falls back to the alert_dialog_confirm string
                        // resource. An empty confirmText is not null, so it is kept and the button
                        // shows no text.
                        String confirmLabel = confirmText == null ? StringResources_androidKt.b(StringResources.alert_dialog_confirm, innerComposer, 0) : confirmText;
                        innerComposer.T();
                        PikButtons.PikTextButtonWithText(null, false, confirmLabel, buttonColor, null, false, confirmAction, innerComposer, 0, 51);
                        if (ComposerKt.H()) {
                            ComposerKt.P();
                        }
                    } else {
                        innerComposer.P();
                    }
                }

                private static final Unit emptyConfirm() {
                    return Unit.INSTANCE;
                }

                @Override
                public Object invoke(Object nextComposer, Object nextChanged) {
                    invoke((Composer) nextComposer, ((Number) nextChanged).intValue());
                    return Unit.INSTANCE;
                }
            }, restartComposer, 54), null, ComposableLambdaKt.e(-1754447917, true, new Function2() {
                public final void invoke(Composer innerComposer, int innerChanged) {
                    Function0 action;
                    if ((innerChanged & 3) != 2 || !innerComposer.l()) {
                        if (ComposerKt.H()) {
                            ComposerKt.Q(-1754447917, innerChanged, -1, "com.zenrara.core.designSystem.components.PikAlertDialog.<anonymous> (Dialog.kt:36)");
                        }
                        // The dismiss button is left out entirely when dismissText is null or
                        // empty, even if onDismiss is set. The dialog-level dismissAction is
                        // passed in every case.
                        if (dismissText != null && dismissText.length() != 0) {
                            // Reads the captured onDismiss rather than dismissAction, so a null
                            // here gets a separate no-op stored from this lambda's composer.
                            action = onDismiss;
                            innerComposer.Z(-448835742);
                            if (action == null) {
                                innerComposer.Z(-448835184);
                                Object rememberedDismiss = innerComposer.F();
                                if (rememberedDismiss == Composer.Companion.a()) {
                                    rememberedDismiss = (Function0) () -> emptyDismissClick();
                                    innerComposer.v(rememberedDismiss);
                                }
                                action = (Function0) rememberedDismiss;
                                innerComposer.T();
                            }
                            innerComposer.T();
                            // Takes the colour from the same theme call as the confirm button, so
                            // both buttons use one colour.
                            long buttonColor = MaterialTheme.INSTANCE.a(innerComposer, MaterialTheme.$stable).h0();
                            PikButtons.PikTextButtonWithText(null, false, dismissText, buttonColor, null, false, action, innerComposer, 0, 51);
                        }
                        if (ComposerKt.H()) {
                            ComposerKt.P();
                            return;
                        }
                        return;
                    }
                    innerComposer.P();
                }

                private static final Unit emptyDismissClick() {
                    return Unit.INSTANCE;
                }

                @Override
                public Object invoke(Object nextComposer, Object nextChanged) {
                    invoke((Composer) nextComposer, ((Number) nextChanged).intValue());
                    return Unit.INSTANCE;
                }
            }, restartComposer, 54), null, ComposableLambdaKt.e(1217340433, true, new Function2() {
                public final void invoke(Composer innerComposer, int innerChanged) {
                    if ((innerChanged & 3) != 2 || !innerComposer.l()) {
                        if (ComposerKt.H()) {
                            ComposerKt.Q(1217340433, innerChanged, -1, "com.zenrara.core.designSystem.components.PikAlertDialog.<anonymous> (Dialog.kt:45)");
                        }
                        // Title and message share the same modifier chain: SizeKt.h on
                        // Modifier.Companion, then PaddingKt.i with 16 dp.
                        Modifier titleModifier = PaddingKt.i(SizeKt.h(Modifier.Companion, 0.0f, 1, null), Dp.h(16.0f));
                        TextStyle titleStyle = MaterialTheme.INSTANCE.c(innerComposer, MaterialTheme.$stable).j();
                        long titleColor = Color.Companion.a();
                        int titleAlign = TextAlign.Companion.a();
                        innerComposer.Z(-448820099);
                        // A null title falls back to the alert_dialog_title string resource; the
                        // message has no resource fallback.
                        String titleText = title == null ? StringResources_androidKt.b(StringResources.alert_dialog_title, innerComposer, 0) : title;
                        innerComposer.T();
                        TextKt.c(titleText, titleModifier, titleColor, 0L, null, null, null, 0L, null, TextAlign.h(titleAlign), 0L, 0, false, 0, 0, null, titleStyle, innerComposer, 432, 0, 65016);
                        if (ComposerKt.H()) {
                            ComposerKt.P();
                            return;
                        }
                        return;
                    }
                    innerComposer.P();
                }

                @Override
                public Object invoke(Object nextComposer, Object nextChanged) {
                    invoke((Composer) nextComposer, ((Number) nextChanged).intValue());
                    return Unit.INSTANCE;
                }
            }, restartComposer, 54), ComposableLambdaKt.e(555750960, true, new Function2() {
                public final void invoke(Composer innerComposer, int innerChanged) {
                    String messageText;
                    if ((innerChanged & 3) != 2 || !innerComposer.l()) {
                        if (ComposerKt.H()) {
                            ComposerKt.Q(555750960, innerChanged, -1, "com.zenrara.core.designSystem.components.PikAlertDialog.<anonymous> (Dialog.kt:56)");
                        }
                        Modifier messageModifier = PaddingKt.i(SizeKt.h(Modifier.Companion, 0.0f, 1, null), Dp.h(16.0f));
                        TextStyle messageStyle = new TextStyle(Color.Companion.a(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, TextAlign.Companion.a(), 0, 0L, null, null, null, 0, 0, null, 16744446, null);
                        // A null message is shown as an empty string, so the message slot is still
                        // composed.
                        if (message != null) {
                            messageText = message;
                        } else {
                            messageText = "";
                        }
                        TextKt.c(messageText, messageModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, messageStyle, innerComposer, 48, 0, 65532);
                        if (ComposerKt.H()) {
                            ComposerKt.P();
                            return;
                        }
                        return;
                    }
                    innerComposer.P();
                }

                @Override
                public Object invoke(Object nextComposer, Object nextChanged) {
                    invoke((Composer) nextComposer, ((Number) nextChanged).intValue());
                    return Unit.INSTANCE;
                }
            }, restartComposer, 54), null, 0L, 0L, 0L, 0L, 0.0f, null, restartComposer, 1772592, 0, 16276);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        } else {
            restartComposer.P();
        }
        // n() can return null; the restart lambda is registered only when it does not.
        ScopeUpdateScope scope = restartComposer.n();
        if (scope != null) {
            scope.a(new Function2() {
                @Override
                public final Object invoke(Object nextComposer, Object force) {
                    // Passes the original changed rather than dirty, so the restarted call
                    // recomputes its dirty bits from scratch.
                    return DialogKt.restartPikAlertDialog(title, message, confirmText, dismissText, onConfirm, onDismiss, changed, (Composer) nextComposer, (Integer) force);
                }
            });
        }
    }

    /**
     * No-op that stands in for a null onDismiss at dialog level.
     */
    private static final Unit emptyDismiss() {
        return Unit.INSTANCE;
    }

    private static final Unit restartPikAlertDialog(String title, String message, String confirmText, String dismissText, Function0 onConfirm, Function0 onDismiss, int changed, Composer composer, int force) {
        // changed | 1 sets bit 0 before the value goes through RecomposeScopeImplKt.a. If bit 0
        // reaches PikAlertDialog, the masked dirty cannot equal 74898, so the body runs.
        PikAlertDialog(title, message, confirmText, dismissText, onConfirm, onDismiss, composer, RecomposeScopeImplKt.a(changed | 1));
        return Unit.INSTANCE;
    }
}
