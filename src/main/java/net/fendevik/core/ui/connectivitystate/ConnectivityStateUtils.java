package net.fendevik.core.ui.connectivitystate;

import androidx.compose.runtime.k0;

public abstract class ConnectivityStateUtils {
        /**
         * Overwrites the state with the boxed flag, even when unchanged.
         */
        public static final void setConnected(k0 state, boolean connected) {
                state.setValue(Boolean.valueOf(connected));
        }
}
