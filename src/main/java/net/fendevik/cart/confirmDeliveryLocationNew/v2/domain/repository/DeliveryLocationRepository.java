/*
 * Coroutine contract that fetches a location by an Integer id through a Continuation.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.repository;

import kotlin.coroutines.Continuation;

public interface DeliveryLocationRepository {

  Object fetchLocation(Integer rid, Continuation continuation);
}
