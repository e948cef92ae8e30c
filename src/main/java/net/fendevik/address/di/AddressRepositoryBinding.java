/*
 * Supplies an AddressRepository from an AddressRepositoryModule through a static method, and
 * refuses a null result from that module.
 */
package net.fendevik.address.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fendevik.address.domin.repository.AddressRepository;

public abstract class AddressRepositoryBinding implements Factory {
    
    /**
     * Dagger's checkNotNullFromProvides throws if provideAddressRepository returns null, so a
     * caller never receives null from this method.
     */
    public static AddressRepository bindAddressRepository(AddressRepositoryModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideAddressRepository());
    }
    
    public AddressRepositoryBinding() {
        super();
    }
}
