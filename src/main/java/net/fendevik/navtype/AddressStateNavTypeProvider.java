package net.fendevik.navtype;

import net.fendevik.address.presentation.state.AddressState;

public abstract class AddressStateNavTypeProvider {
    /**
     * Wraps AddressState.class. The same instance serves every call to getNavType.
     */
    private static final AddressStateNavType navType = new AddressStateNavType(new com.ramcosta.composedestinations.navargs.parcelable.a(AddressState.class));

    public static final AddressStateNavType getNavType() {
        return navType;
    }
}
