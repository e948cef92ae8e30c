/*
 * Holds one AddressState nav type, built at class load from a Compose Destinations parcelable
 * serializer for AddressState.class.
 */
package net.fendevik.navtype;

import net.fendevik.address.presentation.state.AddressState;

public abstract class AddressStateNavTypeProvider {
    private static final AddressStateNavType navType = new AddressStateNavType((com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer) new com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer(AddressState.class));

    /**
     * Returns the same instance on every call.
     */
    public static final AddressStateNavType getNavType() {
        return navType;
    }
}
