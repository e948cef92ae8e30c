/*
 * Captures twelve arguments for a later call and replays them. invoke passes the stored values in
 * constructor order, then its Composer and Integer arguments, to
 * CheckBoxExtensionsKt.invokeWithChangedFlags and returns the result. All fields are final, so
 * every invocation forwards the same values.
 */
package net.fendevik.core.ui.extensions;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.q2;

import kotlin.jvm.functions.a;
import kotlin.jvm.functions.p;

public final class ExtensionComposable implements p {
        public final String text;
        public final boolean enabled;
        public final androidx.compose.ui.i modifier;
        public final float elevation;
        public final long containerColor;
        public final long contentColor;
        public final long borderColor;
        public final q2 shape;
        /**
         * onClick is typed l and onLongClick is typed a, so the two callbacks are not
         * interchangeable when building this object.
         */
        public final kotlin.jvm.functions.l onClick;
        public final a onLongClick;
        public final int flags;
        public final int mask;

        /**
         * Nothing is validated; null text, modifier, shape or callbacks are stored and forwarded
         * as they are, and the float and long values are copied by value.
         */
        public ExtensionComposable(final String text, final boolean enabled, final androidx.compose.ui.i modifier, final float elevation, final long containerColor, final long contentColor, final long borderColor, final q2 shape, final kotlin.jvm.functions.l onClick, final a onLongClick, final int flags, final int mask) {
                this.text = text;
                this.enabled = enabled;
                this.modifier = modifier;
                this.elevation = elevation;
                this.containerColor = containerColor;
                this.contentColor = contentColor;
                this.borderColor = borderColor;
                this.shape = shape;
                this.onClick = onClick;
                this.onLongClick = onLongClick;
                this.flags = flags;
                this.mask = mask;
        }

        @Override
        public final Object invoke(Object o, Object o2) {
                // A non-Composer o or a non-Integer o2 makes the cast throw ClassCastException
                // before the delegate is reached.
                return CheckBoxExtensionsKt.invokeWithChangedFlags(
                        text,
                        enabled,
                        modifier,
                        elevation,
                        containerColor,
                        contentColor,
                        borderColor,
                        shape,
                        onClick,
                        onLongClick,
                        flags,
                        mask,
                        (Composer) o,
                        (Integer)o2);
        }
}
