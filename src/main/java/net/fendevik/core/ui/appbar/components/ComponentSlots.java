/*
 * Wraps three singleton lambdas in ComposableLambda objects once, at class initialisation, and
 * exposes each through an accessor on INSTANCE as well as a public static field. slotOne is
 * returned as q, while slotTwo and slotThree are returned as p, so each must be read through the
 * getter whose type fits it.
 */
package net.fendevik.core.ui.appbar.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.p;
import kotlin.jvm.functions.q;

import net.fendevik.core.ui.HomeAppBarIconContent;
import net.fendevik.core.ui.HomeAppBarIconLambda;
import net.fendevik.core.ui.HomeAppBarPaddedIconLambda;

public final class ComponentSlots {

        public static final ComponentSlots INSTANCE = new ComponentSlots();

        public static final ComposableLambda slotOne;

        public static final ComposableLambda slotTwo;
        public static final ComposableLambda slotThree;

        static {
                slotOne = ComposableLambdaKt.composableLambdaInstance(-1364666289, false, HomeAppBarIconContent.INSTANCE);
                slotTwo = ComposableLambdaKt.composableLambdaInstance(1821509448, false, HomeAppBarIconLambda.INSTANCE);
                slotThree = ComposableLambdaKt.composableLambdaInstance(826558437, false, HomeAppBarPaddedIconLambda.INSTANCE);
        }

        /**
         * Each getter returns the stored object itself; no new wrapper is made per call.
         */
        public final q getSlotOne() {
                return slotOne;
        }

        public final p getSlotTwo() {
                return slotTwo;
        }

        public final p getSlotThree() {
                return slotThree;
        }
}
