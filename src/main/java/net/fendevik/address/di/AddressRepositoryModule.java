/*
 * Provides the AddressRepository implementation, and each call to provideAddressRepository builds
 * a new AddressRepositoryImpl instead of reusing one.
 */
package net.fendevik.address.di;

import net.fendevik.address.data.repository.AddressRepositoryImpl;
import net.fendevik.address.domin.repository.AddressRepository;

public final class AddressRepositoryModule {
    
    public AddressRepositoryModule() {
        super();
    }
    
    public final AddressRepository provideAddressRepository() {
        return new AddressRepositoryImpl();
    }
}
