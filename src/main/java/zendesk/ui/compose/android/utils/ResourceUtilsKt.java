/*
 * Reads a float for a resource ID inside a composable call. The Context is taken from the
 * composer, its Resources and the ID are passed to h.g, and the float it returns comes straight
 * back.
 */
package zendesk.ui.compose.android.utils;

import android.content.Context;

import androidx.compose.runtime.i;
import androidx.compose.runtime.k;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.core.content.res.h;

/**
 * Utility functions for loading common resources in Compose.
 */
public abstract class ResourceUtilsKt {

    /**
     * Loads a float resource given its resource ID.
     */
    public static final float loadFloatResource(int resId, i composer, int changed) {
        if (k.H()) {
            // The changed flags reach only this call.
            k.Q(2139986563, changed, -1, "zendesk.ui.compose.android.utils.floatResources (ResourceUtils.kt:17)");
        }

        float value = h.g(
                ((Context) composer.q(AndroidCompositionLocals_androidKt.g())).getResources(),
                resId);

        if (k.H()) {
            k.P();
        }

        return value;
    }
}
