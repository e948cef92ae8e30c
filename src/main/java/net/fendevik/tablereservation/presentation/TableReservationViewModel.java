/*
 * Keeps the state for the table reservation screen: the constructor takes the shared repository
 * from TableReservationRepositoryImpl.instance, wraps an initial ReservationSubmitRatingState with
 * y.a into uiStateFlow, and exposes it through the ForwardingFlow uiState; the two static getters
 * let other code reach the private repository and flow.
 */
package net.fendevik.tablereservation.presentation;

import kotlinx.coroutines.flow.y;

import com.pridarex.kmmcommons.utils.FlowUtilsKt;
import com.pridarex.kmmcommons.utils.ForwardingFlow;
import com.pridarex.kmmcommons.viewmodel.BaseViewModel;

import net.fendevik.tablereservation.data.repository.TableReservationRepositoryImpl;
import net.fendevik.tablereservation.domain.repository.TableReservationRepository;

public final class TableReservationViewModel extends BaseViewModel {
   private final TableReservationRepository repository;
   private final kotlinx.coroutines.flow.n uiStateFlow;
   private final ForwardingFlow uiState;

   public TableReservationViewModel() {
      this.repository = TableReservationRepositoryImpl.instance;
      this.uiStateFlow = y.a(new ReservationSubmitRatingState(false, null, false, false, 15, null));
      // uiState is made from uiStateFlow, so it must be assigned after it.
      this.uiState = FlowUtilsKt.asForwardingFlow(this.uiStateFlow);
   }

   // Static accessors for the private fields.
   public static final TableReservationRepository getRepository(TableReservationViewModel viewModel) {
      return viewModel.repository;
   }

   public static final kotlinx.coroutines.flow.n getUiStateFlow(TableReservationViewModel viewModel) {
      return viewModel.uiStateFlow;
   }
}
