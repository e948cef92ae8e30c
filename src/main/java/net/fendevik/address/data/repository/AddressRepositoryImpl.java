package net.fendevik.address.data.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import net.fendevik.address.domin.repository.AddressRepository;
import net.fendevik.core.util.services.LocationServiceImpl;
import net.fendevik.huaweimaps.data.BaseLatLng;

public final class AddressRepositoryImpl implements AddressRepository {
    @Override
    public java.lang.Object getCurrentLocation(Continuation continuation) {
        BaseLatLng location = LocationServiceImpl.INSTANCE.getCurrentLocation();
        // A null last location means nothing was saved yet; the fallback keeps this result
        // non-null.
        return location == null ? defaultLocation() : location;
    }
    
    // Fallback used when no location has been stored yet
    public BaseLatLng defaultLocation() {
        return new BaseLatLng(24.743882759590367, 46.703899604692);
    }
    
    public AddressRepositoryImpl() {
        super();
    }
    
    @java.lang.Override()
    public java.lang.Object saveLocation(BaseLatLng location, Continuation continuation) {
        // Stored on the shared LocationServiceImpl, so every repository instance sees the same value.
        LocationServiceImpl.INSTANCE.updateCurrentLocation(location);
        return Unit.INSTANCE;
    }
}
