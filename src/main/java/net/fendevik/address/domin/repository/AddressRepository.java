/*
 * Declares the location repository contract as coroutine-style methods that each take a
 * Continuation and return Object, for reading and saving a BaseLatLng.
 */
package net.fendevik.address.domin.repository;

import kotlin.coroutines.Continuation;

import net.fendevik.huaweimaps.data.BaseLatLng;

/**
 * Simple data provider for current location.
 */
public abstract interface AddressRepository {
    
    public abstract java.lang.Object getCurrentLocation(Continuation completion);
    
    public abstract java.lang.Object saveLocation(BaseLatLng location, Continuation completion);
}
