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

/**
 * On each emitted RegisterCredentials, sets the analytics user id and a username property, tracks
 * a USER_SIGNED_UP event, and then copies the register state with the new credentials. All
 * analytics calls run once per emit, before the state loop. The copy puts the credentials first,
 * then false and null, and keeps the remaining fields from the current state.
 */
public final class UserSignedUpCollector implements FlowCollector {
    public final RegisterFormViewModel viewModel;

    @Override
    public final Object emit(Object value, Continuation continuation) {
        RegisterCredentials credentials = (RegisterCredentials) value;
        RegisterFormViewModel registerViewModel = this.viewModel;

        // Both the User_id entry and the setUserId call below use credentials.getTimestamp().
        // String.valueOf turns a timestamp of 1700 into "1700" for setUserId, while the map keeps
        // the value as it is.
        Map params = MapsKt.mapOf(TuplesKt.to("User_id", credentials.getTimestamp()), TuplesKt.to("User_name", credentials.getUsername()), TuplesKt.to("Is_Android_v2", Boolean.TRUE));
        AnalyticsEvent event = new AnalyticsEvent(EventKey.USER_SIGNED_UP, params);

        // The user id and username property are set before trackEvent, so they are already in
        // place when the event is sent.
        registerViewModel.getFendevikAnalytics().setUserId(String.valueOf(credentials.getTimestamp()));
        registerViewModel.getFendevikAnalytics().setUserProperty("username", credentials.getUsername());
        registerViewModel.getFendevikAnalytics().trackEvent(event);
        MutableStateFlow registerState = this.viewModel.getRegisterState();

        Object updated;
        Object current;
        do {
            current = registerState.getValue();
            RegisterState state = (RegisterState) current;
            // Password, username, privacy acceptance, the register-click flag and isNewLogo are
            // copied from the value read in this round, so a retry keeps any change another writer
            // made to them.
            updated = state.copy(credentials, false, null, state.getPassword(),
                    state.getUsername(), state.getPrivacyAccepted(), state.getCanRegisterClicked(), state.isNewLogo());

        } while (!registerState.compareAndSet(current, updated));

        return Unit.INSTANCE;
    }

    public UserSignedUpCollector(RegisterFormViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
