package net.fendevik.feature.auth;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent;
import net.fendevik.core.flagvent.domain.data.events.EventKey;

public final class UserSignedUpCollector implements FlowCollector {
    public final RegisterViewModel2 viewModel;

    @Override
    public final Object emit(Object value, Continuation continuation) {
        RegisterCredentials credentials = (RegisterCredentials) value;
        RegisterViewModel2 registerViewModel = this.viewModel;

        // The params hold userId as emitted, while setUserId below receives its String.valueOf
        // form.
        Map params = MapsKt.m(TuplesKt.to("User_id", credentials.userId), TuplesKt.to("User_name", credentials.username), TuplesKt.to("Is_Android_v2", Boolean.TRUE));
        AnalyticsEvent event = new AnalyticsEvent(EventKey.USER_SIGNED_UP, params);

        // Identity is set on analytics before the sign-up event is logged.
        registerViewModel.analytics.setUserId(String.valueOf(credentials.userId));
        registerViewModel.analytics.setUserProperty("username", credentials.username);
        registerViewModel.analytics.logEvent(event);
        MutableStateFlow registerState = this.viewModel.registerState;

        Object updated;
        Object current;
        // Each retry copies the latest value, replacing the credentials while keeping the fields
        // the copy leaves untouched.
        do {
            current = registerState.getValue();
            updated = RegisterState.copy$default
                    ((RegisterState) current,
                    credentials, false, null, null,
                    null, false, false, 248);

        } while (!registerState.compareAndSet(current, updated));

        return Unit.INSTANCE;
    }

    public UserSignedUpCollector(RegisterViewModel2 viewModel) {
        this.viewModel = viewModel;
    }
}
