package com.zenrara.orders.presentation.customer;

import com.zenrara.branches.domain.model.ProductType;
import com.zenrara.core.utilities.network.AuthenticationException;
import com.zenrara.payment.presentation.data.UiPaymentMethod;

/**
 * Customer Orders View Interface (MVP onderdeel)
 * Definieert de UI-acties voor customer orders
 */
public interface CustomerOrdersView {
    
    /**
     * Toon loading state
     */
    void showLoading();
    
    /**
     * Verberg loading state
     */
    void hideLoading();
    
    /**
     * Toon bestellingen lijst
     */
    void showOrders(UiPaymentMethod[] orders);
    
    /**
     * Toon lege state
     */
    void showEmpty();
    
    /**
     * Toon fout bericht
     */
    void showError(String message);
    
    /**
     * Toon authentication error
     */
    void onAuthenticationFailed(AuthenticationException exception);
    
    /**
     * Navigeer naar order tracking
     */
    void showOrderTracking(long orderId, String orderNumber, ProductType productType);
    
    /**
     * Navigeer naar order details
     */
    void showOrderDetails(long orderId);
    
    /**
     * Toon order geselecteerd feedback
     */
    void onOrderSelected(long orderId);
    
    /**
     * Update order badge
     */
    void showBadge(String count);
    
    /**
     * Navigeer terug
     */
    void navigateBack();
    
    /**
     * Ververs orders lijst
     */
    void onRefresh();
    
    /**
     * Toon algemeen bericht
     */
    void showMessage(String message);
    
    /**
     * Toon bevestiging van acties
     */
    void showConfirmation(boolean success, String message);
    
    /**
     * Update specifieke order status
     */
    void updateOrderStatus(long orderId, boolean isCompleted);
    
    /**
     * Callback wanneer order is verwijderd
     */
    void onOrderDeleted(long orderId);
    
    /**
     * Callback wanneer order is hernieuwd
     */
    void onOrderReordered(long orderId);

    /**
     * Callback wanneer er op opnieuw proberen wordt geklikt
     */
    void onRetry();
    /**
     * Toont paginering-informatie in de UI
     *
     * @param currentPage Huidige pagina nummer
     * @param totalPages Totaal aantal pagina's
     */
    void showPagination(int currentPage, int totalPages);
}
