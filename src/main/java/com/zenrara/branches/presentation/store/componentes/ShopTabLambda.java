/*
 * Bundles the state for the shop tab's product content and passes everything, plus its receiver
 * cast to x, to ShopTabKt.shopTabGridContent when invoked with one receiver.
 */
package com.zenrara.branches.presentation.store.componentes;

import androidx.compose.foundation.lazy.grid.x;
import androidx.compose.runtime.MutableState;

import com.zenrara.core.utilities.view.PaginationState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.N;

public final class ShopTabLambda implements Function1 {

    public final PaginationState paginationState;

    public final MutableState showMessage;

    /**
     * A plain boolean keeps the value given at construction, whereas showMessage and
     * previousMessage are MutableState and reflect later writes.
     */
    public final boolean loadingMessage;

    public final Function1 onProductClick;

    public final Function0 onRetry;

    public final N retryMessage;

    /**
     * Only the list reference is stored, so changes its owner makes to that list are visible here.
     */
    public final List scrollingProductId;

    public final MutableState previousMessage;

    public ShopTabLambda(PaginationState paginationState, MutableState showMessage, boolean loadingMessage, Function1 onProductClick, Function0 onRetry, N retryMessage, List scrollingProductId, MutableState previousMessage) {
        this.paginationState = paginationState;
        this.showMessage = showMessage;
        this.loadingMessage = loadingMessage;
        this.onProductClick = onProductClick;
        this.onRetry = onRetry;
        this.retryMessage = retryMessage;
        this.scrollingProductId = scrollingProductId;
        this.previousMessage = previousMessage;
    }

    @Override
    public Object invoke(Object scope) {
        // The order must match shopTabGridContent; showMessage and previousMessage share a type,
        // so swapping them would still compile.
        return ShopTabKt.shopTabGridContent(this.paginationState,
                this.showMessage,
                this.loadingMessage,
                this.onProductClick,
                this.onRetry,
                this.retryMessage,
                this.scrollingProductId,
                this.previousMessage,
                (x) scope);
    }

}
