package net.fendevik.tablereservation.domain.repository;

import kotlinx.coroutines.flow.d;

import net.fendevik.tablereservation.data.remote.model.AreaRequest;
import net.fendevik.tablereservation.data.remote.model.GetVenuesList;
import net.fendevik.tablereservation.data.remote.model.TableAvailabilityQuery;
import net.fendevik.tablereservation.data.remote.model.requests.ReserveRequestModel;
import net.fendevik.tablereservation.data.remote.model.submitRating.request.SubmitRatingRequestDto;

/**
 * Every call returns a kotlinx.coroutines.flow.d. Creating a reservation takes an AreaRequest
 * while updating takes a ReserveRequestModel, so the two request types are not interchangeable.
 */
public interface TableReservationRepository {
   d getReservationDetails(int reservationId);

   d getCuisines();

   d searchAvailableTables(GetVenuesList request);

   d getCurrentReservation();

   d getRestaurantBySlug(String slug);

   d getReservationTypes();

   d getReservations();

   d submitRating(SubmitRatingRequestDto request);

   d searchRestaurants(TableAvailabilityQuery query);

   d createReservation(AreaRequest request);

   d updateReservation(ReserveRequestModel request);

   d getRestaurants();
}
