package net.fendevik.feature.auth;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import net.fendevik.core.userinfo.domain.model.UserInfo;

/**
 * A Flow that, when collected, collects its source through a new UserInfoCollector built from the
 * downstream collector and the stored UserInfo. Each collect call makes its own wrapper, and what
 * gets passed downstream is decided inside UserInfoCollector.
 */
public final class UserInfoFilteredFlow implements Flow {
    public final Flow source;

    public final UserInfo userInfo;

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.source.collect(new UserInfoCollector(collector, this.userInfo), continuation);
        // If the source's collect suspends, the COROUTINE_SUSPENDED marker is passed back so the
        // caller suspends too; any other result becomes Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public UserInfoFilteredFlow(Flow source, UserInfo userInfo) {
        this.source = source;
        this.userInfo = userInfo;
    }
}
