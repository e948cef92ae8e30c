/*
 * Holds ten composable lambdas for the prime screen as object-level singletons, each built once by
 * composableLambdaInstance under a fixed integer key. They all follow one pattern. Each one first
 * works out from its changed flags, and from composer.j(), whether to run its body, and otherwise
 * calls composer.K(). When the body runs, it is wrapped in traceEventStart/traceEventEnd only
 * while a trace is in progress. Lambda4 reads lambda3 each time it runs, and lambdas 7, 8 and 10
 * have bodies that emit nothing.
 */
package net.fendevik.prime.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.q0
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import net.fendevik.core.basecomponents.baseShimmer
import net.fendevik.prime.domain.model.PrimeBenefitImage
import net.fendevik.prime.presentation.components.PrimeBenefitsShimmer
import net.fendevik.prime.presentation.components.PrimeGiftShimmer
import net.fendevik.prime.presentation.components.PrimeVoucherBottomSheet
import net.fendevik.prime.presentation.components.primeRestaurantLogo

/**
 * Outer holder whose only member is the PrimeScreenKt object below.
 */
object ComposableSingletons {
    /**
     * Its members are internal vars, so code in this module can swap a lambda, and later
     * invocations, including lambda4's read of lambda3, pick up the new value.
     */
    object PrimeScreenKt {
        //region Lambda 1
        internal var lambda1: (PrimeBenefitImage, Composer, Int) -> Unit =
            composableLambdaInstance(-1954419069, false) { it: PrimeBenefitImage, composer: Composer, changed: Int ->
                if (((if ((changed and 0xe) == 0) (if (composer.S(it)) 4 else 2) or changed else changed) and 0x5b) != 18 || !composer.j()) {
                    // Tracing is opt-in. The start and end calls are both guarded by the same
                    // check, so they stay paired whenever the trace state does not change
                    // mid-body.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1954419069,
                            changed,
                            -1,
                            "net.fendevik.prime.presentation.ComposableSingletons\$PrimeScreenKt.lambda-1.<anonymous> (PrimeScreen.kt:344)"
                        )
                    }
                    // Draws the benefit's restaurant logo from its logoUrl and name, passing 0 as
                    // the flags argument.
                    primeRestaurantLogo(it.logoUrl, it.name, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Reached only when the masked flags equal 18 and composer.j() returns true.
                    composer.K()
                }
            } as (PrimeBenefitImage, Composer, Int) -> Unit
        //endregion

        //region Lambda 2
        internal var lambda2: (LazyItemScope, Composer, Int) -> Unit =
            composableLambdaInstance(-734001085, false) { _: LazyItemScope, composer: Composer, changed: Int ->
                if ((changed and 0x51) != 16 || !composer.j()) {
                    // The test ignores the LazyItemScope receiver and uses only changed. With
                    // changed 16, 16 and 0x51 is 16, so composer.j() decides. With changed 0, the
                    // body runs.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -734001085,
                            changed,
                            -1,
                            "net.fendevik.prime.presentation.ComposableSingletons\$PrimeScreenKt.lambda-2.<anonymous> (PrimeScreen.kt:401)"
                        )
                    }
                    // Emits q0.a with a 46.dp argument built through SizeKt.i on the bare
                    // Modifier, passing flags 6.
                    q0.a(SizeKt.i(Modifier, 46.dp), composer, 6)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Same bypass as the other lambdas, taken when the test and composer.j() both
                    // say so.
                    composer.K()
                }
            } as (LazyItemScope, Composer, Int) -> Unit
        //endregion

        //region Lambda 3
        internal var lambda3: (Brush, Composer, Int) -> Unit =
            composableLambdaInstance(1233773858, false) { value: Brush, composer: Composer, changed: Int ->
                var dirty = changed
                // Only when the caller left the parameter's low flag bits at zero are they filled
                // in, as 4 or 2 depending on composer.S(value).
                if ((dirty and 0xe) == 0) {
                    dirty = dirty or (if (composer.S(value)) 4 else 2)
                }
                // Uses the possibly updated dirty value rather than changed, so the bits added
                // above take part. For example, dirty 2 gives 2 and 0x5b = 2, which is not 18, so
                // the shimmer is drawn.
                if ((dirty and 0x5b) != 18 || !composer.j()) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1233773858,
                            dirty,
                            -1,
                            "net.fendevik.prime.presentation.ComposableSingletons\$PrimeScreenKt.lambda-3.<anonymous> (PrimeScreen.kt:408)"
                        )
                    }
                    // dirty and 14 forwards only the flag bits for the brush parameter. For
                    // example, dirty 4 passes 4, and dirty 18 passes 2.
                    PrimeBenefitsShimmer(value, composer, dirty and 14)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.K()
                }
            } as (Brush, Composer, Int) -> Unit
        //endregion

        //region Lambda 4
        internal var lambda4: (LazyItemScope, Composer, Int) -> Unit =
            composableLambdaInstance(-60662453, false) { _: LazyItemScope, composer: Composer, changed: Int ->
                if ((changed and 0x51) != 16 || !composer.j()) {
                    // Same 0x51/16 test as lambda2, since the receiver scope is not read.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -60662453,
                            changed,
                            -1,
                            "net.fendevik.prime.presentation.ComposableSingletons\$PrimeScreenKt.lambda-4.<anonymous> (PrimeScreen.kt:407)"
                        )
                    }
                    // Hands lambda3 to baseShimmer as its content. The lambda3 value is read at
                    // the moment this body runs, not when lambda4 is created.
                    baseShimmer(lambda3, composer, 6)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.K()
                }
            } as (LazyItemScope, Composer, Int) -> Unit
        //endregion

        //region Lambda 5
        internal var lambda5: (Brush, Composer, Int) -> Unit =
            composableLambdaInstance(1299654258, false) { it: Brush, composer: Composer, changed: Int ->
                var dirty = changed
                // Same fill-in step as lambda3: flags are added only when bits 1 to 3 of changed
                // are all clear.
                if ((dirty and 0xe) == 0) {
                    dirty = dirty or (if (composer.S(it)) 4 else 2)
                }
                if ((dirty and 0x5b) != 18 || !composer.j()) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1299654258,
                            dirty,
                            -1,
                            "net.fendevik.prime.presentation.ComposableSingletons\$PrimeScreenKt.lambda-5.<anonymous> (PrimeScreen.kt:442)"
                        )
                    }
                    // Forwards the brush and its masked flags to PrimeGiftShimmer. The masking
                    // works as in lambda3, so dirty 4 passes 4.
                    PrimeGiftShimmer(it, composer, dirty and 14)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.K()
                }
            } as (Brush, Composer, Int) -> Unit
        //endregion

        //region Lambda 6
        internal var lambda6: (LazyItemScope, Composer, Int) -> Unit =
            composableLambdaInstance(907103433, false) { _: LazyItemScope, composer: Composer, changed: Int ->
                if ((changed and 0x51) != 16 || !composer.j()) {
                    // The receiver is unused, so only changed and composer.j() select the branch.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            907103433,
                            changed,
                            -1,
                            "net.fendevik.prime.presentation.ComposableSingletons\$PrimeScreenKt.lambda-6.<anonymous> (PrimeScreen.kt:528)"
                        )
                    }
                    // Same call shape as lambda2 but with 60.dp instead of 46.dp.
                    q0.a(SizeKt.i(Modifier, 60.dp), composer, 6)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.K()
                }
            } as (LazyItemScope, Composer, Int) -> Unit
        //endregion

        //region Lambda 7
        internal var lambda7: (Composer, Int) -> Unit =
            composableLambdaInstance(522512745, false) { composer: Composer, changed: Int ->
                if ((changed and 0xb) != 2 || !composer.j()) {
                    // With no parameters besides the composer, the mask is 0xb against 2. For
                    // example, changed 2 leaves the choice to composer.j(), while changed 3 gives
                    // 3 and runs the body.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            522512745,
                            changed,
                            -1,
                            "net.fendevik.prime.presentation.ComposableSingletons\$PrimeScreenKt.lambda-7.<anonymous> (PrimeScreen.kt:596)"
                        )
                    }
                    // The body between the trace calls is empty, so this lambda emits nothing on
                    // either branch.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.K()
                }
            } as (Composer, Int) -> Unit
        //endregion

        //region Lambda 8
        internal var lambda8: (Composer, Int) -> Unit =
            composableLambdaInstance(1596413548, false) { composer: Composer, changed: Int ->
                if ((changed and 0xb) != 2 || !composer.j()) {
                    // Same test as lambda7. Changed 2 defers to composer.j(), and any value whose
                    // bits under 0xb differ from 2 runs the body.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1596413548,
                            changed,
                            -1,
                            "net.fendevik.prime.presentation.ComposableSingletons\$PrimeScreenKt.lambda-8.<anonymous> (PrimeScreen.kt:617)"
                        )
                    }
                    // Like lambda7, nothing is emitted between the trace calls.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.K()
                }
            } as (Composer, Int) -> Unit
        //endregion

        //region Lambda 9
        internal var lambda9: (ColumnScope, Composer, Int) -> Unit =
            composableLambdaInstance(1487899368, false) { _: ColumnScope, composer: Composer, changed: Int ->
                if ((changed and 0x51) != 16 || !composer.j()) {
                    // Takes a ColumnScope receiver but ignores it and decides with the 0x51/16
                    // test.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1487899368,
                            changed,
                            -1,
                            "net.fendevik.prime.presentation.ComposableSingletons\$PrimeScreenKt.lambda-9.<anonymous> (PrimeScreen.kt:621)"
                        )
                    }
                    // Renders PrimeVoucherBottomSheet with flags 0, so it receives no change
                    // information from this lambda.
                    PrimeVoucherBottomSheet(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.K()
                }
            } as (ColumnScope, Composer, Int) -> Unit
        //endregion

        //region Lambda 10
        internal var lambda10: (Composer, Int) -> Unit =
            composableLambdaInstance(710252896, false) { composer: Composer, changed: Int ->
                if ((changed and 0xb) != 2 || !composer.j()) {
                    // Same 0xb/2 test as lambdas 7 and 8.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            710252896,
                            changed,
                            -1,
                            "net.fendevik.prime.presentation.ComposableSingletons\$PrimeScreenKt.lambda-10.<anonymous> (PrimeScreen.kt:625)"
                        )
                    }
                    // Again only the trace calls run, so this lambda produces no content.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.K()
                }
            } as (Composer, Int) -> Unit
        //endregion
    }
}
