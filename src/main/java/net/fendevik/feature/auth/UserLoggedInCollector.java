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
 * On each emitted UserSummary, tracks a USER_LOGGED_IN analytics event with the user's id, the
 * user's name and a fixed Is_Android_v2 flag of true. It then sets the view model's state to a new
 * LoginState for that user. The event is tracked once per emit, before the state loop, so
 * compare-and-set retries never send it twice.
 */
public final class UserLoggedInCollector implements FlowCollector {
    public final LoginViewModel3 viewModel;

    @Override
    public final Object emit(Object value, Continuation continuation) {
        UserSummary user = (UserSummary) value;
        LoginViewModel3 loginViewModel = this.viewModel;

        // The map has exactly three keys: User_id, User_name and Is_Android_v2. Only the first two
        // change from one user to the next.
        Map params = MapsKt.mapOf(TuplesKt.to("User_id", user.getUserId()), TuplesKt.to("User_name", user.getUserName()), TuplesKt.to("Is_Android_v2", Boolean.TRUE));
        AnalyticsEvent event = new AnalyticsEvent(EventKey.USER_LOGGED_IN, params);

        loginViewModel.getFendevikAnalytics().trackEvent(event);
        MutableStateFlow state = this.viewModel.getMutableState();

        Object updated;
        Object current;
        do {
            current = state.getValue();
            // The LoginState is built without reading current and passes false and null for its
            // other two fields. The loop only retries the write if another writer changed the
            // state in between.
            updated = new LoginState(user, false, null);
        } while (!state.compareAndSet(current, updated));

        return Unit.INSTANCE;
    }

    public UserLoggedInCollector(LoginViewModel3 viewModel) {
        this.viewModel = viewModel;
    }
}
