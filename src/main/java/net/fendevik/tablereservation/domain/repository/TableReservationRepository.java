/*
 * Declares the data operations for table reservations: venue details, lists of zones, sections,
 * feature options, reservations and table types, rating submission, and searches and reservation
 * changes driven by request objects. Callers depend only on this interface, and
 * TableReservationViewModel obtains its instance from TableReservationRepositoryImpl.instance.
 */
package net.fendevik.tablereservation.domain.repository;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import net.fendevik.tablereservation.data.remote.model.AreaRequest;
import net.fendevik.tablereservation.data.remote.model.GetVenuesList;
import net.fendevik.tablereservation.data.remote.model.TableAvailabilityQuery;
import net.fendevik.tablereservation.data.remote.model.requests.ReserveRequestModel;
import net.fendevik.tablereservation.data.remote.model.submitRating.request.SubmitRatingRequestDto;
import net.fendevik.tablereservation.domain.model.FeatureOption;
import net.fendevik.tablereservation.domain.model.OperationResult;
import net.fendevik.tablereservation.domain.model.Reservation;
import net.fendevik.tablereservation.domain.model.ReservationConfirmation;
import net.fendevik.tablereservation.domain.model.Section;
import net.fendevik.tablereservation.domain.model.SubmitRating;
import net.fendevik.tablereservation.domain.model.Table;
import net.fendevik.tablereservation.domain.model.Table2;
import net.fendevik.tablereservation.domain.model.TableType;
import net.fendevik.tablereservation.domain.model.Venue;
import net.fendevik.tablereservation.domain.model.Zone;

/**
 * Every call returns a Flow. Creating a reservation takes an AreaRequest
 * while updating takes a ReserveRequestModel, so the two request types are not interchangeable.
 */
public interface TableReservationRepository {
   /**
    * Looks up by an int id and emits a single Venue, not a list.
    */
   Flow<Venue> getReservationDetails(int reservationId);

   /**
    * Takes no arguments and emits a list of Zone values.
    */
   Flow<List<Zone>> getCuisines();

   Flow<List<Venue>> searchAvailableTables(GetVenuesList request);

   Flow<List<Section>> getCurrentReservation();

   /**
    * Takes a slug string and emits an OperationResult rather than a Venue.
    */
   Flow<OperationResult> getRestaurantBySlug(String slug);

   Flow<List<FeatureOption>> getReservationTypes();

   Flow<List<Reservation>> getReservations();

   Flow<SubmitRating> submitRating(SubmitRatingRequestDto request);

   /**
    * Takes a TableAvailabilityQuery and emits a list of Table2, a different type from the Table
    * list that createReservation emits.
    */
   Flow<List<Table2>> searchRestaurants(TableAvailabilityQuery query);

   Flow<List<Table>> createReservation(AreaRequest request);

   Flow<ReservationConfirmation> updateReservation(ReserveRequestModel request);

   Flow<List<TableType>> getRestaurants();
}
