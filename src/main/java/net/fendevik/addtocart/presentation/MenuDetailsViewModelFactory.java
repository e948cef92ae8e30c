/*
 * Builds a MenuDetailsViewModel from seven use-case, analytics, session and locale dependencies
 * through one static method. Each argument goes to the constructor unchanged and in the same
 * order, so a change to the constructor signature must be mirrored here.
 */
package net.fendevik.addtocart.presentation;

import dagger.internal.Factory;

import net.fendevik.addtocart.domain.usecases.ItemCartUseCase;
import net.fendevik.addtocart.domain.usecases.MenuItemDetailsUseCase;
import net.fendevik.addtocart.domain.usecases.analytics.MenuItemAnalyticsTracker;
import net.fendevik.cart.v2.domain.usecase.GetCartStateUseCase;
import net.fendevik.cart.v2.domain.usecase.SetCartStateUseCase;
import net.fendevik.core.shareddomain.model.SessionV2;
import net.fendevik.core.util.LocaleUtil;

/**
 * Factory wiring for MenuDetailsViewModel in the menu details feature.
 */
public abstract class MenuDetailsViewModelFactory implements Factory {
    
    /**
     * Creates a new view model on every call and adds no checks of its own, so null arguments
     * reach the constructor as given.
     */
    public static MenuDetailsViewModel provideMenuDetailsViewModel(MenuItemDetailsUseCase menuItemDetailsUseCase, ItemCartUseCase itemCartUseCase, GetCartStateUseCase getCartStateUseCase, SetCartStateUseCase setCartStateUseCase, MenuItemAnalyticsTracker analyticsTracker, SessionV2 session, LocaleUtil localeUtil) {
        return new MenuDetailsViewModel(menuItemDetailsUseCase, itemCartUseCase, getCartStateUseCase, setCartStateUseCase, analyticsTracker, session, localeUtil);
    }
    
    /**
     * Abstract, so only subclasses can call this constructor.
     */
    public MenuDetailsViewModelFactory() {
        super();
    }
}
