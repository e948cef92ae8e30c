/*
 * Wires the app's dependency graph with Dagger and Hilt. Three builders each collect the one
 * runtime object their scope needs: a Fragment, an Activity, or a SavedStateHandleHolder. Each
 * checks that the object was supplied and builds the matching component from the parent components
 * it was created with. The view-model component builds use cases, analytics helpers and validators
 * by calling their constructors directly. It pulls shared services, the session, the DataStore and
 * the analytics manager from the singleton component's providers. Its factory methods create a new
 * object on each call, so a caller that wants one shared instance must keep the result itself.
 */
package net.fendevik.application;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import net.fendevik.addtocart.domain.usecases.ItemCartUseCase;
import net.fendevik.addtocart.presentation.MenuDetailsViewModel;
import net.fendevik.cart.countdown.domain.usecase.GetCountdownOrderDetailsUseCase;
import net.fendevik.cart.payment.domain.usecase.GetUserBalanceUseCase;
import net.fendevik.cart.payment.domain.usecase.GetUserWalletUseCase;
import net.fendevik.cart.payment.domain.usecase.PayAndPlaceOrderUseCase;
import net.fendevik.cart.payment.domain.usecase.PlaceOldOrderUseCase;
import net.fendevik.cart.payment.domain.usecase.PlaceOrderUseCase;
import net.fendevik.cart.payment.domain.usecase.PlaceOrderWithNewAPIUseCase;
import net.fendevik.cart.v2.domain.usecase.GetFavouriteOrdersDetailsUseCase;
import net.fendevik.cart.v2.domain.usecase.UpdateCartItemsUseCase;
import net.fendevik.catalogcart.domain.usecase.GetFavouriteCatalogOrdersDetailsUseCase;
import net.fendevik.catalogcart.domain.usecase.UpdateCatalogCartItemsUseCase;
import net.fendevik.comboaddtocart.presentation.ComboDetailsViewModel;
import net.fendevik.core.payment.domain.usecase.AddCardUseCase;
import net.fendevik.core.payment.domain.usecase.PayUseCase;
import net.fendevik.core.shareddomain.model.SessionV2;
import net.fendevik.coupons.domain.usecase.GetCouponsUseCase;
import net.fendevik.explore.domain.usecase.GetExploreSectionsUseCase;
import net.fendevik.googlemaps.domain.usecases.GetDeliveryChargeUseCase;
import net.fendevik.googlemaps.presentation.BaseMapsViewModel;
import net.fendevik.login.domain.usecase.LoadUserUseCase;
import net.fendevik.login.domain.usecase.PreAuthUseCase;
import net.fendevik.menudetails.domain.usecases.ItemCatalogCartUseCase;
import net.fendevik.myfavorites.domain.usecase.GetFavoriteOrderDetailsUseCase;
import net.fendevik.myfavorites.domain.usecase.GetFavouriteOrdersBasedOnNearestUseCase;
import net.fendevik.nationalday.domain.usecase.GetGameCardsUseCase;
import net.fendevik.nationalday.domain.usecase.IsUserEligibleToGameUseCase;
import net.fendevik.nationalday.domain.usecase.RedeemGiftUseCase;
import net.fendevik.nationalday.domain.usecase.UpdateGameCardsUseCase;
import net.fendevik.orderdetail.domain.usecase.AddDriverTipUseCase;
import net.fendevik.orderdetail.domain.usecase.GetCheckoutTokenUseCase;
import net.fendevik.orderdetail.domain.usecase.IsFavouriteOrderUseCase;
import net.fendevik.orderdetail.domain.usecase.PayWithWalletUseCase;
import net.fendevik.orderdetail.domain.usecase.LannotixCreditCardTransactionUseCase;
import net.fendevik.orderdetail.domain.usecase.UpdatePaymentStatusUseCase;
import net.fendevik.prime.domain.usecases.GetGiftPlansUseCase;
import net.fendevik.prime.domain.usecases.GetHidePrimeExpiryAlertUseCase;
import net.fendevik.prime.domain.usecases.IsActivePrimeUserUseCase;
import net.fendevik.restaurants.domain.usecase.GetCuisinesUseCase;
import net.fendevik.shakewin.domain.usecase.IsEligibleToPlayShakeWinUseCase;
import net.fendevik.shakewin.domain.usecase.PlayShakeWinGameUseCase;
import net.fendevik.trackdriver.domain.usecase.GetDriverDetailsUseCase;
import net.fendevik.trackdriver.domain.usecase.GetDriverLocationUseCase;
import net.fendevik.wallet.sendcredit.domain.usecase.WalletTransferUseCase;

/**
 * Holds the nested builder and component classes; being abstract, it is never instantiated itself,
 * and everything inside is reached through its nested types.
 */
public abstract class HiltComponents {

    /**
     * Collects the Fragment for a new fragment-level component and passes along the singleton,
     * activity-retained and activity components, so the built component can reach bindings from
     * every enclosing scope.
     */
    private static final class FragmentComponentBuilder implements net.fendevik.application.FragmentComponentBuilder {
        /**
         * Null until fragment(...) is called; build() refuses to go on while it is still null, so
         * the setter must always come first.
         */
        private Fragment fragment;
        /**
         * Set once in the constructor; every component this builder produces is attached to these
         * same three parents.
         */
        private final SingletonComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl activityComponent;

        @Override
        public FragmentComponent build() {
            // Fails if fragment(...) was never called, so a FragmentComponentImpl never exists
            // without its Fragment. Calling build() twice yields two separate components that
            // share the same parents and Fragment.
            dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponentImpl(singletonComponent, activityRetainedComponent, activityComponent, fragment);
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            // Rejects null right away rather than at build time; a second call replaces the
            // earlier Fragment. Returning this allows the chained form fragment(f).build().
            this.fragment = (Fragment) dagger.internal.Preconditions.checkNotNull(fragment);
            return this;
        }

        /**
         * Private, so only code inside HiltComponents can create the builder and hand it the
         * parent components.
         */
        private FragmentComponentBuilder(SingletonComponentImpl singletonComponent,
                ActivityRetainedComponentImpl activityRetainedComponent,
                ActivityComponentImpl activityComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }
    }

    /**
     * Same pattern one level up: collects the Activity and combines it with the singleton and
     * activity-retained parents to build an ActivityComponentImpl.
     */
    private static final class ActivityComponentBuilder implements net.fendevik.application.ActivityComponentBuilder {
        /**
         * Stays null until activity(...) runs; build() checks it before creating anything.
         */
        private Activity activity;
        private final SingletonComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            // Null is refused here with an immediate failure, so a missing Activity is caught at
            // the call site rather than later in build().
            this.activity = (Activity) dagger.internal.Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            // Throws if activity(...) was skipped; otherwise each call constructs a fresh
            // ActivityComponentImpl bound to the stored Activity and the two parents.
            dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(singletonComponent, activityRetainedComponent, activity);
        }

        /**
         * Needs both parent components up front; the Activity is the only value left for the
         * caller to supply.
         */
        private ActivityComponentBuilder(SingletonComponentImpl singletonComponent,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    /**
     * Collects the SavedStateHandleHolder for the activity-retained scope, the level between the
     * singleton component and each activity component.
     */
    private static final class ActivityRetainedComponentBuilder implements net.fendevik.application.ActivityRetainedComponentBuilder {
        /**
         * The holder that build() passes to ActivityRetainedComponentImpl; null until
         * savedStateHandleHolder(...) is called.
         */
        private dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManager;
        private final SingletonComponentImpl singletonComponent;

        @Override
        public ActivityRetainedComponent build() {
            // The holder is mandatory: without a prior savedStateHandleHolder(...) call this check
            // fails and no retained component is made.
            dagger.internal.Preconditions.checkBuilderRequirement(componentManager, dagger.hilt.android.internal.managers.SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(singletonComponent, componentManager);
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder component_manager) {
            // Null is rejected immediately; the cast only restates the declared type of the
            // checked value.
            componentManager = (dagger.hilt.android.internal.managers.SavedStateHandleHolder) dagger.internal.Preconditions.checkNotNull(component_manager);
            return this;
        }

        /**
         * The singleton component is the only parent at this level, so it is the only constructor
         * argument.
         */
        private ActivityRetainedComponentBuilder(SingletonComponentImpl singletonComponent) {
            this.singletonComponent = singletonComponent;
        }
    }

    // Creates the view-model scoped use cases and injects view-model members; the static
    // access methods expose them to the other component classes.
    private static final class ViewModelCImpl extends ViewModelC {
        private dagger.internal.Provider firstProvider;
        private dagger.internal.Provider secondProvider;
        private dagger.internal.Provider thirdProvider;
        private dagger.internal.Provider fourthProvider;
        private dagger.internal.Provider fifthProvider;
        private dagger.internal.Provider sixthProvider;
        private dagger.internal.Provider seventhProvider;
        private dagger.internal.Provider eighthProvider;
        private dagger.internal.Provider ninthProvider;
        private dagger.internal.Provider tenthProvider;
        private dagger.internal.Provider eleventhProvider;
        private dagger.internal.Provider twelfthProvider;
        private dagger.internal.Provider thirteenthProvider;
        private dagger.internal.Provider fourteenthProvider;
        private dagger.internal.Provider fifteenthProvider;
        /**
         * Source of every app-wide dependency used below. Each factory reads the needed provider
         * through SingletonComponentImpl's static access methods, calls get(), and casts the value
         * to the type the constructor expects.
         */
        private final SingletonComponentImpl singletonComponent;
        private final net.fendevik.paymentmethods.di.PaymentMethodsModule paymentMethodsModule;

        static UpdateCartItemsUseCase accessUpdateCartItemsUseCase(ViewModelCImpl component) {
            // Each call returns a new UpdateCartItemsUseCase, because nothing is cached in this
            // component.
            return component.updateCartItemsUseCase();
        }

        private GetDriverDetailsUseCase getDriverDetailsUseCase() {
            // Builds the driver-details use case on the main API service; the provider is queried
            // on every call, so each use case gets whatever instance that provider returns at that
            // moment.
            return new GetDriverDetailsUseCase((net.fendevik.core.shareddata.remote.MainApiService) SingletonComponentImpl.accessMainApiServiceProvider(singletonComponent).get());
        }

        private BaseMapsViewModel injectBaseMapsViewModel(BaseMapsViewModel model) {
            // Performs member injection on a view model that was constructed elsewhere. Only the
            // ApplicationHelper member is set, and the same object is returned so the caller can
            // inject and use it in one expression.
            net.fendevik.googlemaps.presentation.BaseMapsViewModel_MembersInjector.injectApplicationHelper(model, (net.fendevik.application.ApplicationHelper) SingletonComponentImpl.accessApplicationHelperProvider(singletonComponent).get());
            return model;
        }

        private net.fendevik.menu.domain.usecases.analytics.MenuAnalytics menuAnalytics() {
            // The analytics manager is its only dependency, as it is for the restaurants, order,
            // order-detail and add-credit analytics helpers below.
            return new net.fendevik.menu.domain.usecases.analytics.MenuAnalytics((net.fendevik.core.util.analytics.AnalyticsManager) SingletonComponentImpl.accessAnalyticsManagerProvider(singletonComponent).get());
        }

        private PayAndPlaceOrderUseCase payAndPlaceOrderUseCase() {
            // Needs three inputs: the main API service, the response handler and a
            // selected-payment-method use case from this component's own factory, so building it
            // also builds that nested use case.
            return new PayAndPlaceOrderUseCase((net.fendevik.core.shareddata.remote.MainApiService) SingletonComponentImpl.accessMainApiServiceProvider(singletonComponent).get(),
                    (net.fendevik.core.util.ResponseHandler) SingletonComponentImpl.accessResponseHandlerProvider(singletonComponent).get(), getSelectedPaymentMethodUseCase());
        }

        private UpdateCatalogCartItemsUseCase updateCatalogCartItemsUseCase() {
            // Draws on the same DataStore provider as the item-cart, item-catalog-cart and
            // hide-prime-expiry-alert use cases.
            return new UpdateCatalogCartItemsUseCase((androidx.datastore.core.DataStore) SingletonComponentImpl.accessDataStoreProvider(singletonComponent).get());
        }

        static GetCheckoutTokenUseCase accessGetCheckoutTokenUseCase(ViewModelCImpl component) {
            // Gives other component classes access to the private factory with the component
            // instance passed explicitly; a new object comes back on each call.
            return component.getCheckoutTokenUseCase();
        }

        static GetUserBalanceUseCase accessGetUserBalanceUseCase(ViewModelCImpl component) {
            return component.getUserBalanceUseCase();
        }

        static net.fendevik.catalogcart.domain.usecase.CatalogCartUseCase accessCatalogCartUseCase(ViewModelCImpl component) {
            // Delegates to catalogCartUseCase() on the given component; the caller must pass a
            // non-null component, because the method dereferences it directly.
            return component.catalogCartUseCase();
        }

        static net.fendevik.changepassword.domain.usecases.ChangePasswordUseCase accessChangePasswordUseCase(ViewModelCImpl component) {
            return component.changePasswordUseCase();
        }

        static UpdateCatalogCartItemsUseCase accessUpdateCatalogCartItemsUseCase(ViewModelCImpl component) {
            return component.updateCatalogCartItemsUseCase();
        }

        private GetDriverLocationUseCase getDriverLocationUseCase() {
            // Uses the dedicated driver-location API service rather than the main API service used
            // by getDriverDetailsUseCase().
            return new GetDriverLocationUseCase((net.fendevik.core.shareddata.remote.DriverLocationApiService) SingletonComponentImpl.accessDriverLocationApiServiceProvider(singletonComponent).get());
        }

        private ComboDetailsViewModel injectComboDetailsViewModel(ComboDetailsViewModel model) {
            // Sets two members: AppUtil from the singleton graph, and a brand-new AddToCartMapper
            // built in place, so each injected view model gets its own mapper instance.
            net.fendevik.comboaddtocart.presentation.ComboDetailsViewModel_MembersInjector.injectAppUtil(model, (net.fendevik.core.util.AppUtil) SingletonComponentImpl.accessAppUtilProvider(singletonComponent).get());
            net.fendevik.comboaddtocart.presentation.ComboDetailsViewModel_MembersInjector.injectAddToCartMapper(model, new net.fendevik.addtocart.domain.mapper.AddToCartMapper());
            return model;
        }

        private net.fendevik.restaurants.domain.usecase.analytics.RestaurantsListAnalytics restaurantsListAnalytics() {
            // New analytics helper per call; several restaurants analytics helpers exist here, and
            // each wraps the same analytics manager provider.
            return new net.fendevik.restaurants.domain.usecase.analytics.RestaurantsListAnalytics((net.fendevik.core.util.analytics.AnalyticsManager) SingletonComponentImpl.accessAnalyticsManagerProvider(singletonComponent).get());
        }

        private PayUseCase payUseCase() {
            // Like payAndPlaceOrderUseCase(), it builds its own selected-payment-method use case.
            // The two never share one, because each call goes through that factory again.
            return new PayUseCase((net.fendevik.core.shareddata.remote.MainApiService) SingletonComponentImpl.accessMainApiServiceProvider(singletonComponent).get(), getSelectedPaymentMethodUseCase());
        }

        private UpdateGameCardsUseCase updateGameCardsUseCase() {
            // Built on the main API service, as are the game-card, game-eligibility and
            // gift-redemption use cases.
            return new UpdateGameCardsUseCase((net.fendevik.core.shareddata.remote.MainApiService) SingletonComponentImpl.accessMainApiServiceProvider(singletonComponent).get());
        }

        static GetCountdownOrderDetailsUseCase accessGetCountdownOrderDetailsUseCase(ViewModelCImpl component) {
            return component.getCountdownOrderDetailsUseCase();
        }

        static GetUserWalletUseCase accessGetUserWalletUseCase(ViewModelCImpl component) {
            return component.getUserWalletUseCase();
        }

        static net.fendevik.newmenupage.domain.analytics.NewMenuPageAnalytics accessNewMenuPageAnalytics(ViewModelCImpl component) {
            return component.newMenuPageAnalytics();
        }

        static PayAndPlaceOrderUseCase accessPayAndPlaceOrderUseCase(ViewModelCImpl component) {
            // Returns the three-dependency payment use case; each call also creates the nested
            // selected-payment-method use case.
            return component.payAndPlaceOrderUseCase();
        }

        static UpdateGameCardsUseCase accessUpdateGameCardsUseCase(ViewModelCImpl component) {
            return component.updateGameCardsUseCase();
        }

        private GetExploreSectionsUseCase getExploreSectionsUseCase() {
            // Combines four dependencies. addressUseCase() is called here, so the explore use case
            // gets the AddressUseCase made for this call and does not share it with other use
            // cases from this component.
            return new GetExploreSectionsUseCase((net.fendevik.core.shareddata.remote.MainApiService) SingletonComponentImpl.accessMainApiServiceProvider(singletonComponent).get(), addressUseCase(),
                    (SessionV2) SingletonComponentImpl.accessSessionProvider(singletonComponent).get(), (net.fendevik.core.util.ResponseHandler) SingletonComponentImpl.accessResponseHandlerProvider(singletonComponent).get());
        }

        private MenuDetailsViewModel injectMenuDetailsViewModel(MenuDetailsViewModel model) {
            // Mirrors injectComboDetailsViewModel: the same AppUtil source and a new mapper for
            // each view model.
            net.fendevik.addtocart.presentation.MenuDetailsViewModel_MembersInjector.injectAppUtil(model, (net.fendevik.core.util.AppUtil) SingletonComponentImpl.accessAppUtilProvider(singletonComponent).get());
            net.fendevik.addtocart.presentation.MenuDetailsViewModel_MembersInjector.injectAddToCartMapper(model, new net.fendevik.addtocart.domain.mapper.AddToCartMapper());
            return model;
        }

        private net.fendevik.restaurants.domain.usecase.analytics.RestaurantsFilterAnalytics restaurantsFilterAnalytics() {
            return new net.fendevik.restaurants.domain.usecase.analytics.RestaurantsFilterAnalytics((net.fendevik.core.util.analytics.AnalyticsManager) SingletonComponentImpl.accessAnalyticsManagerProvider(singletonComponent).get());
        }

        private PayWithWalletUseCase payWithWalletUseCase() {
            // Goes through the secondary API service, as do the card-transaction, payment-status,
            // driver-tip, pre-auth and old-order use cases.
            return new PayWithWalletUseCase((net.fendevik.core.shareddata.remote.SecondaryApiService) SingletonComponentImpl.accessSecondaryApiServiceProvider(singletonComponent).get());
        }

        private net.fendevik.myaccount.domain.usecases.MyAccountUseCase myAccountUseCase() {
            // Takes the session, the secondary API service and a value derived from the
            // singleton's ApplicationContextModule, in the order MyAccountUseCase's constructor
            // expects.
            return new net.fendevik.myaccount.domain.usecases.MyAccountUseCase((SessionV2) SingletonComponentImpl.accessSessionProvider(singletonComponent).get(),
                    (net.fendevik.core.shareddata.remote.SecondaryApiService) SingletonComponentImpl.accessSecondaryApiServiceProvider(singletonComponent).get(),
                    dagger.hilt.android.internal.modules.b.a(SingletonComponentImpl.accessApplicationContextModule(singletonComponent)));
        }

        static GetCouponsUseCase accessGetCouponsUseCase(ViewModelCImpl component) {
            return component.getCouponsUseCase();
        }

        static BaseMapsViewModel accessInjectBaseMapsViewModel(ViewModelCImpl component, BaseMapsViewModel model) {
            // Takes the view model to inject and returns that same object once its
            // ApplicationHelper member has been set.
            return component.injectBaseMapsViewModel(model);
        }

        static net.fendevik.menu.domain.usecases.analytics.MenuAnalytics accessMenuAnalytics(ViewModelCImpl component) {
            return component.menuAnalytics();
        }

        static PayUseCase accessPayUseCase(ViewModelCImpl component) {
            return component.payUseCase();
        }

        static net.fendevik.myaccount.domain.usecases.MyAccountUseCase accessMyAccountUseCase(ViewModelCImpl component) {
            return component.myAccountUseCase();
        }

        private GetFavoriteOrderDetailsUseCase getFavoriteOrderDetailsUseCase() {
            // Pairs the favourites API service with an AddressUseCase created for this call.
            return new GetFavoriteOrderDetailsUseCase((net.fendevik.core.shareddata.remote.FavouritesApiService) SingletonComponentImpl.accessFavouritesApiServiceProvider(singletonComponent).get(), addressUseCase());
        }

        private IsActivePrimeUserUseCase isActivePrimeUserUseCase() {
            // Needs both the prime API service and the session.
            return new IsActivePrimeUserUseCase((net.fendevik.core.shareddata.remote.PrimeApiService) SingletonComponentImpl.accessPrimeApiServiceProvider(singletonComponent).get(),
                    (SessionV2) SingletonComponentImpl.accessSessionProvider(singletonComponent).get());
        }

        private net.fendevik.restaurants.domain.usecase.analytics.RestaurantsSearchAnalytics restaurantsSearchAnalytics() {
            return new net.fendevik.restaurants.domain.usecase.analytics.RestaurantsSearchAnalytics((net.fendevik.core.util.analytics.AnalyticsManager) SingletonComponentImpl.accessAnalyticsManagerProvider(singletonComponent).get());
        }

        private LannotixCreditCardTransactionUseCase lannotixCreditCardTransactionUseCase() {
            // A single-dependency use case on the secondary API service, built fresh on every
            // call.
            return new LannotixCreditCardTransactionUseCase((net.fendevik.core.shareddata.remote.SecondaryApiService) SingletonComponentImpl.accessSecondaryApiServiceProvider(singletonComponent).get());
        }

        private UpdatePaymentStatusUseCase updatePaymentStatusUseCase() {
            // Same single secondary-service dependency as the card-transaction use case, but a
            // separate object each time.
            return new UpdatePaymentStatusUseCase((net.fendevik.core.shareddata.remote.SecondaryApiService) SingletonComponentImpl.accessSecondaryApiServiceProvider(singletonComponent).get());
        }

        static GetCuisinesUseCase accessGetCuisinesUseCase(ViewModelCImpl component) {
            return component.getCuisinesUseCase();
        }

        static ComboDetailsViewModel accessInjectComboDetailsViewModel(ViewModelCImpl component, ComboDetailsViewModel model) {
            // Injects AppUtil and a new AddToCartMapper into the given ComboDetailsViewModel and
            // returns it.
            return component.injectComboDetailsViewModel(model);
        }

        static net.fendevik.restaurants.domain.usecase.analytics.RestaurantsListAnalytics accessRestaurantsListAnalytics(ViewModelCImpl component) {
            return component.restaurantsListAnalytics();
        }

        static PayWithWalletUseCase accessPayWithWalletUseCase(ViewModelCImpl component) {
            return component.payWithWalletUseCase();
        }

        static UpdatePaymentStatusUseCase accessUpdatePaymentStatusUseCase(ViewModelCImpl component) {
            return component.updatePaymentStatusUseCase();
        }

        private GetFavouriteCatalogOrdersDetailsUseCase getFavouriteCatalogOrdersDetailsUseCase() {
            // Unlike getFavoriteOrderDetailsUseCase(), it needs only the favourites API service
            // and no address or session.
            return new GetFavouriteCatalogOrdersDetailsUseCase((net.fendevik.core.shareddata.remote.FavouritesApiService) SingletonComponentImpl.accessFavouritesApiServiceProvider(singletonComponent).get());
        }

        private IsEligibleToPlayShakeWinUseCase isEligibleToPlayShakeWinUseCase() {
            // Eligibility check and the shake-win game itself (playShakeWinGameUseCase) are
            // separate objects, each with its own main API service reference.
            return new IsEligibleToPlayShakeWinUseCase((net.fendevik.core.shareddata.remote.MainApiService) SingletonComponentImpl.accessMainApiServiceProvider(singletonComponent).get());
        }

        private net.fendevik.restaurants.domain.usecase.analytics.RestaurantsBannerAnalytics restaurantsBannerAnalytics() {
            return new net.fendevik.restaurants.domain.usecase.analytics.RestaurantsBannerAnalytics((net.fendevik.core.util.analytics.AnalyticsManager) SingletonComponentImpl.accessAnalyticsManagerProvider(singletonComponent).get());
        }

        private PlaceOldOrderUseCase placeOldOrderUseCase() {
            // PlaceOrderUseCase and PlaceOrderWithNewAPIUseCase are built on the main API service,
            // while this one uses the secondary API service; all three take the response handler.
            return new PlaceOldOrderUseCase((net.fendevik.core.shareddata.remote.SecondaryApiService) SingletonComponentImpl.accessSecondaryApiServiceProvider(singletonComponent).get(),
                    (net.fendevik.core.util.ResponseHandler) SingletonComponentImpl.accessResponseHandlerProvider(singletonComponent).get());
        }

        private net.fendevik.core.validation.auth.usecase.ValidatePhoneNumberUseCase validatePhoneNumberUseCase() {
            // Chains two factories: each validation use case receives its own
            // PhoneNumberValidator, which in turn wraps the singleton PhoneNumberUtil.
            return new net.fendevik.core.validation.auth.usecase.ValidatePhoneNumberUseCase(phoneNumberValidator());
        }

        static net.fendevik.address.domin.usecase.AddressUseCase accessAddressUseCase(ViewModelCImpl component) {
            // Exposes addressUseCase() on the given component; several factories here also call it
            // internally.
            return component.addressUseCase();
        }

        static MenuDetailsViewModel accessInjectMenuDetailsViewModel(ViewModelCImpl component, MenuDetailsViewModel model) {
            // Injects AppUtil and a new AddToCartMapper into the given MenuDetailsViewModel and
            // returns it.
            return component.injectMenuDetailsViewModel(model);
        }

        static net.fendevik.restaurants.domain.usecase.analytics.RestaurantsFilterAnalytics accessRestaurantsFilterAnalytics(ViewModelCImpl component) {
            return component.restaurantsFilterAnalytics();
        }

        static LannotixCreditCardTransactionUseCase accessLannotixCreditCardTransactionUseCase(ViewModelCImpl component) {
            return component.lannotixCreditCardTransactionUseCase();
        }

        static net.fendevik.core.validation.auth.usecase.ValidatePhoneNumberUseCase accessValidatePhoneNumberUseCase(ViewModelCImpl component) {
            // Every call builds two objects: the use case and the validator inside it.
            return component.validatePhoneNumberUseCase();
        }

        private GetFavouriteOrdersBasedOnNearestUseCase getFavouriteOrdersBasedOnNearestUseCase() {
            // Needs the favourites API service, the session and a fresh AddressUseCase, passed in
            // that order.
            return new GetFavouriteOrdersBasedOnNearestUseCase((net.fendevik.core.shareddata.remote.FavouritesApiService) SingletonComponentImpl.accessFavouritesApiServiceProvider(singletonComponent).get(),
                    (SessionV2) SingletonComponentImpl.accessSessionProvider(singletonComponent).get(), addressUseCase());
        }

        private IsFavouriteOrderUseCase isFavouriteOrderUseCase() {
            // Uses the favourites API service and the session; no address is involved, unlike the
            // nearest-orders variant.
            return new IsFavouriteOrderUseCase((net.fendevik.core.shareddata.remote.FavouritesApiService) SingletonComponentImpl.accessFavouritesApiServiceProvider(singletonComponent).get(),
                    (SessionV2) SingletonComponentImpl.accessSessionProvider(singletonComponent).get());
        }

        private net.fendevik.orderdetail.domain.usecase.analytics.OrderDetailViewAnalytics orderDetailViewAnalytics() {
            // View, click and tracking analytics for order details are three separate helpers,
            // each wrapping the analytics manager.
            return new net.fendevik.orderdetail.domain.usecase.analytics.OrderDetailViewAnalytics((net.fendevik.core.util.analytics.AnalyticsManager) SingletonComponentImpl.accessAnalyticsManagerProvider(singletonComponent).get());
        }

        private PlaceOrderUseCase placeOrderUseCase() {
            // Main API service plus response handler; it shares that constructor shape with
            // PlaceOrderWithNewAPIUseCase and WalletTransferUseCase.
            return new PlaceOrderUseCase((net.fendevik.core.shareddata.remote.MainApiService) SingletonComponentImpl.accessMainApiServiceProvider(singletonComponent).get(),
                    (net.fendevik.core.util.ResponseHandler) SingletonComponentImpl.accessResponseHandlerProvider(singletonComponent).get());
        }

        private net.fendevik.core.util.PhoneNumberValidator phoneNumberValidator() {
            // Wraps the libphonenumber PhoneNumberUtil taken from the singleton provider; the
            // validator itself is new on every call.
            return new net.fendevik.core.util.PhoneNumberValidator((PhoneNumberUtil) SingletonComponentImpl.accessPhoneNumberUtilProvider(singletonComponent).get());
        }

        static GetDeliveryChargeUseCase accessGetDeliveryChargeUseCase(ViewModelCImpl component) {
            return component.getDeliveryChargeUseCase();
        }

        static IsActivePrimeUserUseCase accessIsActivePrimeUserUseCase(ViewModelCImpl component) {
            return component.isActivePrimeUserUseCase();
        }

        static net.fendevik.restaurants.domain.usecase.analytics.RestaurantsSearchAnalytics accessRestaurantsSearchAnalytics(ViewModelCImpl component) {
            return component.restaurantsSearchAnalytics();
        }

        static PlaceOldOrderUseCase accessPlaceOldOrderUseCase(ViewModelCImpl component) {
            return component.placeOldOrderUseCase();
        }

        static net.fendevik.core.util.PhoneNumberValidator accessPhoneNumberValidator(ViewModelCImpl component) {
            // Returns a fresh validator, not the one held by any existing
            // ValidatePhoneNumberUseCase.
            return component.phoneNumberValidator();
        }

        private GetFavouriteOrdersDetailsUseCase getFavouriteOrdersDetailsUseCase() {
            // Favourites API service and session, in that constructor order.
            return new GetFavouriteOrdersDetailsUseCase((net.fendevik.core.shareddata.remote.FavouritesApiService) SingletonComponentImpl.accessFavouritesApiServiceProvider(singletonComponent).get(),
                    (SessionV2) SingletonComponentImpl.accessSessionProvider(singletonComponent).get());
        }

        private IsUserEligibleToGameUseCase isUserEligibleToGameUseCase() {
            // Main API service only; it pairs with the game-card use cases in the same package.
            return new IsUserEligibleToGameUseCase((net.fendevik.core.shareddata.remote.MainApiService) SingletonComponentImpl.accessMainApiServiceProvider(singletonComponent).get());
        }

        private net.fendevik.orderdetail.domain.usecase.analytics.OrderDetailClickAnalytics orderDetailClickAnalytics() {
            return new net.fendevik.orderdetail.domain.usecase.analytics.OrderDetailClickAnalytics((net.fendevik.core.util.analytics.AnalyticsManager) SingletonComponentImpl.accessAnalyticsManagerProvider(singletonComponent).get());
        }

        private PlaceOrderWithNewAPIUseCase placeOrderWithNewAPIUseCase() {
            // Same dependencies as placeOrderUseCase(), so the two differ only in the class being
            // built.
            return new PlaceOrderWithNewAPIUseCase((net.fendevik.core.shareddata.remote.MainApiService) SingletonComponentImpl.accessMainApiServiceProvider(singletonComponent).get(),
                    (net.fendevik.core.util.ResponseHandler) SingletonComponentImpl.accessResponseHandlerProvider(singletonComponent).get());
        }

        private WalletTransferUseCase walletTransferUseCase() {
            // Main API service and response handler; each transfer use case gets its own instance.
            return new WalletTransferUseCase((net.fendevik.core.shareddata.remote.MainApiService) SingletonComponentImpl.accessMainApiServiceProvider(singletonComponent).get(),
                    (net.fendevik.core.util.ResponseHandler) SingletonComponentImpl.accessResponseHandlerProvider(singletonComponent).get());
        }

        static GetDriverDetailsUseCase accessGetDriverDetailsUseCase(ViewModelCImpl component) {
            return component.getDriverDetailsUseCase();
        }

        static IsEligibleToPlayShakeWinUseCase accessIsEligibleToPlayShakeWinUseCase(ViewModelCImpl component) {
            return component.isEligibleToPlayShakeWinUseCase();
        }

        static net.fendevik.restaurants.domain.usecase.analytics.RestaurantsBannerAnalytics accessRestaurantsBannerAnalytics(ViewModelCImpl component) {
            return component.restaurantsBannerAnalytics();
        }

        static PlaceOrderUseCase accessPlaceOrderUseCase(ViewModelCImpl component) {
            return component.placeOrderUseCase();
        }

        static WalletTransferUseCase accessWalletTransferUseCase(ViewModelCImpl component) {
            return component.walletTransferUseCase();
        }

        private net.fendevik.myfavorites.domain.usecase.MyFavoritesUseCase myFavoritesUseCase() {
            // Main API service, an AddressUseCase made for this call, and the session, in that
            // order.
            return new net.fendevik.myfavorites.domain.usecase.MyFavoritesUseCase((net.fendevik.core.shareddata.remote.MainApiService) SingletonComponentImpl.accessMainApiServiceProvider(singletonComponent).get(), addressUseCase(),
                    (SessionV2) SingletonComponentImpl.accessSessionProvider(singletonComponent).get());
        }

        private ItemCartUseCase itemCartUseCase() {
            // Cart state goes through the shared DataStore provider rather than an API service.
            return new ItemCartUseCase((androidx.datastore.core.DataStore) SingletonComponentImpl.accessDataStoreProvider(singletonComponent).get());
        }

        private net.fendevik.order.domain.analytics.OrderAnalytics orderAnalytics() {
            // Single-dependency helper on the analytics manager.
            return new net.fendevik.order.domain.analytics.OrderAnalytics((net.fendevik.core.util.analytics.AnalyticsManager) SingletonComponentImpl.accessAnalyticsManagerProvider(singletonComponent).get());
        }

        private PlayShakeWinGameUseCase playShakeWinGameUseCase() {
            // Main API service only; created fresh per call, like its eligibility counterpart.
            return new PlayShakeWinGameUseCase((net.fendevik.core.shareddata.remote.MainApiService) SingletonComponentImpl.accessMainApiServiceProvider(singletonComponent).get());
        }

        static GetDriverLocationUseCase accessGetDriverLocationUseCase(ViewModelCImpl component) {
            return component.getDriverLocationUseCase();
        }

        static IsFavouriteOrderUseCase accessIsFavouriteOrderUseCase(ViewModelCImpl component) {
            return component.isFavouriteOrderUseCase();
        }

        static net.fendevik.orderdetail.domain.usecase.analytics.OrderDetailViewAnalytics accessOrderDetailViewAnalytics(ViewModelCImpl component) {
            return component.orderDetailViewAnalytics();
        }

        static PlaceOrderWithNewAPIUseCase accessPlaceOrderWithNewAPIUseCase(ViewModelCImpl component) {
            return component.placeOrderWithNewAPIUseCase();
        }

        private AddCardUseCase addCardUseCase() {
            // Main API service only; note that the payment use cases above also need the
            // selected-payment-method use case, while this one does not.
            return new AddCardUseCase((net.fendevik.core.shareddata.remote.MainApiService) SingletonComponentImpl.accessMainApiServiceProvider(singletonComponent).get());
        }

        private GetGameCardsUseCase getGameCardsUseCase() {
            // Main API service only; the update counterpart, updateGameCardsUseCase(), has the
            // same single dependency.
            return new GetGameCardsUseCase((net.fendevik.core.shareddata.remote.MainApiService) SingletonComponentImpl.accessMainApiServiceProvider(singletonComponent).get());
        }

        private ItemCatalogCartUseCase itemCatalogCartUseCase() {
            // Like itemCartUseCase(), backed by the shared DataStore provider.
            return new ItemCatalogCartUseCase((androidx.datastore.core.DataStore) SingletonComponentImpl.accessDataStoreProvider(singletonComponent).get());
        }

        private net.fendevik.cart.payment.domain.usecase.PaymentAnalyticsUseCase paymentAnalyticsUseCase() {
            // Needs both the analytics manager and the value derived from the application-context
            // module.
            return new net.fendevik.cart.payment.domain.usecase.PaymentAnalyticsUseCase((net.fendevik.core.util.analytics.AnalyticsManager) SingletonComponentImpl.accessAnalyticsManagerProvider(singletonComponent).get(),
                    dagger.hilt.android.internal.modules.b.a(SingletonComponentImpl.accessApplicationContextModule(singletonComponent)));
        }

        private PreAuthUseCase preAuthUseCase() {
            // Depends on validatePhoneNumberUseCase(), so each PreAuthUseCase brings its own
            // validation use case and validator: three new objects per call.
            return new PreAuthUseCase((net.fendevik.core.shareddata.remote.SecondaryApiService) SingletonComponentImpl.accessSecondaryApiServiceProvider(singletonComponent).get(), validatePhoneNumberUseCase());
        }

        static GetExploreSectionsUseCase accessGetExploreSectionsUseCase(ViewModelCImpl component) {
            return component.getExploreSectionsUseCase();
        }

        static IsUserEligibleToGameUseCase accessIsUserEligibleToGameUseCase(ViewModelCImpl component) {
            return component.isUserEligibleToGameUseCase();
        }

        static net.fendevik.orderdetail.domain.usecase.analytics.OrderDetailClickAnalytics accessOrderDetailClickAnalytics(ViewModelCImpl component) {
            return component.orderDetailClickAnalytics();
        }

        static PlayShakeWinGameUseCase accessPlayShakeWinGameUseCase(ViewModelCImpl component) {
            return component.playShakeWinGameUseCase();
        }

        private AddDriverTipUseCase addDriverTipUseCase() {
            // Secondary API service only.
            return new AddDriverTipUseCase((net.fendevik.core.shareddata.remote.SecondaryApiService) SingletonComponentImpl.accessSecondaryApiServiceProvider(singletonComponent).get());
        }

        private GetGiftPlansUseCase getGiftPlansUseCase() {
            // Prime API service only; unlike isActivePrimeUserUseCase() it takes no session.
            return new GetGiftPlansUseCase((net.fendevik.core.shareddata.remote.PrimeApiService) SingletonComponentImpl.accessPrimeApiServiceProvider(singletonComponent).get());
        }

        private LoadUserUseCase loadUserUseCase() {
            // The argument order differs from MyAccountUseCase: the application-context value
            // comes first, then the secondary API service, then the session.
            return new LoadUserUseCase(dagger.hilt.android.internal.modules.b.a(SingletonComponentImpl.accessApplicationContextModule(singletonComponent)),
                    (net.fendevik.core.shareddata.remote.SecondaryApiService) SingletonComponentImpl.accessSecondaryApiServiceProvider(singletonComponent).get(), (SessionV2) SingletonComponentImpl.accessSessionProvider(singletonComponent).get());
        }

        private net.fendevik.orderdetail.domain.usecase.analytics.OrderDetailTrackingAnalytics orderDetailTrackingAnalytics() {
            // The third order-detail analytics helper, again a new wrapper around the analytics
            // manager.
            return new net.fendevik.orderdetail.domain.usecase.analytics.OrderDetailTrackingAnalytics((net.fendevik.core.util.analytics.AnalyticsManager) SingletonComponentImpl.accessAnalyticsManagerProvider(singletonComponent).get());
        }

        private RedeemGiftUseCase redeemGiftUseCase() {
            // Main API service only.
            return new RedeemGiftUseCase((net.fendevik.core.shareddata.remote.MainApiService) SingletonComponentImpl.accessMainApiServiceProvider(singletonComponent).get());
        }

        static GetFavoriteOrderDetailsUseCase accessGetFavoriteOrderDetailsUseCase(ViewModelCImpl component) {
            return component.getFavoriteOrderDetailsUseCase();
        }

        static ItemCartUseCase accessItemCartUseCase(ViewModelCImpl component) {
            // Returns a new DataStore-backed ItemCartUseCase for the given component.
            return component.itemCartUseCase();
        }

        static net.fendevik.order.domain.analytics.OrderAnalytics accessOrderAnalytics(ViewModelCImpl component) {
            return component.orderAnalytics();
        }

        static PreAuthUseCase accessPreAuthUseCase(ViewModelCImpl component) {
            // Each call builds a complete PreAuthUseCase chain, including its phone-number
            // validator.
            return component.preAuthUseCase();
        }

        private net.fendevik.searchresults.domain.usecase.SearchUseCase searchUseCase() {
            // The only factory here that takes a repository rather than an API service, the
            // session or the DataStore; the repository comes from the singleton graph.
            return new net.fendevik.searchresults.domain.usecase.SearchUseCase((net.fendevik.searchresults.domain.repository.SearchRepository) SingletonComponentImpl.accessSearchRepositoryProvider(singletonComponent)
                    .get());
        }

        private GetHidePrimeExpiryAlertUseCase getHidePrimeExpiryAlertUseCase() {
            // Uses the shared DataStore provider, so whatever it reads or writes goes through the
            // same store as the cart use cases.
            return new GetHidePrimeExpiryAlertUseCase((androidx.datastore.core.DataStore) SingletonComponentImpl.accessDataStoreProvider(singletonComponent).get());
        }

        private net.fendevik.wallet.addcredit.domain.usecases.AddCreditAnalyticsUseCase addCreditAnalyticsUseCase() {
            // Single-dependency analytics helper on the shared analytics manager.
            return new net.fendevik.wallet.addcredit.domain.usecases.AddCreditAnalyticsUseCase((net.fendevik.core.util.analytics.AnalyticsManager) SingletonComponentImpl.accessAnalyticsManagerProvider(singletonComponent).get());
        }

        private net.fendevik.restaurants.domain.usecase.analytics.RestaurantsCuisineAnalytics restaurantsCuisineAnalytics() {
            // Cuisine analytics are kept separate from the list, filter, search and banner
            // restaurants helpers, though all wrap the same manager.
            return new net.fendevik.restaurants.domain.usecase.analytics.RestaurantsCuisineAnalytics((net.fendevik.core.util.analytics.AnalyticsManager) SingletonComponentImpl.accessAnalyticsManagerProvider(singletonComponent).get());
        }
    }
}
