/*
 * Writes connected into a Compose MutableState as a boxed Boolean, so readers of that state see
 * the new value.
 */
package net.fendevik.core.ui.connectivitystate;

import androidx.compose.runtime.MutableState;

public abstract class ConnectivityStateUtils {
        public static final void setConnected(MutableState state, boolean connected) {
                state.setValue(Boolean.valueOf(connected));
        }
}
