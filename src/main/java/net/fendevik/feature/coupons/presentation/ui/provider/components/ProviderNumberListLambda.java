/*
 * Captures ten values at construction and, when invoked as a Function2, passes them in order to
 * ProviderNumberListKt.ProviderNumberList, followed by the composer and the flags given to invoke.
 * Two int flag values therefore reach that call: changed, fixed when the instance was built, and
 * changedFlags, supplied on each invocation.
 */
package net.fendevik.feature.coupons.presentation.ui.provider.components;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.l;

import net.fendevik.feature.coupons.presentation.data.UiMembershipsItem;
import net.fendevik.feature.coupons.presentation.data.provider.ProviderType;
import net.fendevik.feature.coupons.presentation.data.provider.UiMembership;

public final class ProviderNumberListLambda implements kotlin.jvm.functions.Function2 {
    public final ProviderType providerType;
    public final List numbers;
    public final UiMembershipsItem membershipsItem;
    public final l onNumberSelected;
    public final l onMembershipSelected;
    public final boolean isEnabled;
    public final kotlin.jvm.functions.a onAddNumber;
    public final UiMembership membership;
    public final UiMembership selectedMembership;
    public final int changed;

    /**
     * membership and selectedMembership share the UiMembership type, as onNumberSelected and
     * onMembershipSelected share l, so swapping either pair compiles without error.
     */
    public ProviderNumberListLambda(ProviderType providerType, List numbers, UiMembershipsItem membershipsItem,
            l onNumberSelected, l onMembershipSelected, boolean isEnabled, kotlin.jvm.functions.a onAddNumber,
            UiMembership membership, UiMembership selectedMembership, int changed) {
        this.providerType = providerType;
        this.numbers = numbers;
        this.membershipsItem = membershipsItem;
        this.onNumberSelected = onNumberSelected;
        this.onMembershipSelected = onMembershipSelected;
        this.isEnabled = isEnabled;
        this.onAddNumber = onAddNumber;
        this.membership = membership;
        this.selectedMembership = selectedMembership;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // Keep the captured changed before the composer and the call-time changedFlags after it,
        // matching ProviderNumberList's positions.
        return ProviderNumberListKt.ProviderNumberList(providerType, numbers, membershipsItem, onNumberSelected,
                onMembershipSelected, isEnabled, onAddNumber, membership, selectedMembership, changed,
                (Composer) composer, (Integer) changedFlags);
    }
}
