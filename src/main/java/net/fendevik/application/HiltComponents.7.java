/*
 * Wires the app's Hilt component levels together. Each builder takes the one Android object its
 * level needs, rejects null and checks that the object was supplied, then builds the matching
 * component implementation, which stays linked to its parent components. The view-model component
 * holds one Provider per screen view model and gives them to Hilt through a map keyed by
 * class-name and route-name strings. Its create methods build use cases and analytics trackers
 * from services held by the singleton component. Control runs from builder setters to build() and
 * then to the component constructor, which stores its inputs and sets up its providers before any
 * other method can run on it.
 */
package net.fendevik.application;

import android.app.Activity;

import androidx.datastore.core.DataStore;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

import net.fendevik.address.domin.usecase.DeleteAddressUseCase;
import net.fendevik.cart.countdown.domain.usecase.SetCountdownStartTimeUseCase;
import net.fendevik.cart.payment.domain.usecase.GetProvidersUseCase;
import net.fendevik.cart.payment.domain.usecase.SetCardUseCase;
import net.fendevik.cart.prePaymentLoading.domain.useCase.GetPartnerOrderDetailsUseCase;
import net.fendevik.cart.status.domain.usecase.ClearRestaurantUseCase;
import net.fendevik.cart.status.domain.usecase.GetPlaceOrderRequestUseCase;
import net.fendevik.cart.v2.domain.usecase.SetCartStateUseCase;
import net.fendevik.comboaddtocart.domain.usecase.ComboDetailsUseCase;
import net.fendevik.core.payment.domain.usecase.DeleteCardUseCase;
import net.fendevik.core.payment.domain.usecase.GetPaymentMethodsUseCase;
import net.fendevik.core.shareddata.remote.FavouriteOrdersRemoteService;
import net.fendevik.core.shareddata.remote.OrdersRemoteService;
import net.fendevik.core.shareddata.remote.PrimeRemoteService;
import net.fendevik.core.shareddata.remote.RestaurantRemoteService;
import net.fendevik.core.shareddata.remote.UserRemoteService;
import net.fendevik.core.shareddomain.model.SessionV2;
import net.fendevik.core.util.analytics.AnalyticsTracker;
import net.fendevik.explore.domain.usecase.analytics.ExploreTracker;
import net.fendevik.myfavorites.domain.usecase.DeleteFavouriteRestaurantUseCase;
import net.fendevik.myfavorites.domain.usecase.analytics.MyFavoritesTracker;
import net.fendevik.order.domain.usecase.GetOrdersHistoryUseCase;
import net.fendevik.orderdetail.domain.usecase.DeleteDriverTipUseCase;
import net.fendevik.orderdetail.domain.usecase.DeleteOrderFromFavouriteUseCase;
import net.fendevik.orderdetail.domain.usecase.GetOrderInvoiceUseCase;
import net.fendevik.orderdetail.domain.usecase.analytics.OrderDetailScreenTracker;
import net.fendevik.orderdetail.domain.usecase.analytics.OrderRatingTracker;
import net.fendevik.orderdetail.domain.usecase.analytics.OrderReorderTracker;
import net.fendevik.orderdetail.domain.usecase.analytics.OrderTipTracker;
import net.fendevik.orderdetail.domain.usecase.analytics.OrderTrackingTracker;
import net.fendevik.orderdetail.presentation.OrderDetailsViewModelNames;
import net.fendevik.otp.domain.usecase.OtpTracker;
import net.fendevik.paymentmethods.di.PaymentModule;
import net.fendevik.prime.di.PrimeServiceModule;
import net.fendevik.prime.domain.usecases.GetPlanBenefitsUseCase;
import net.fendevik.prime.domain.usecases.GetPrimePartnersUseCase;
import net.fendevik.prime.domain.usecases.analytics.PrimeTracker;
import net.fendevik.prime.presentation.PrimeViewModelKey;
import net.fendevik.primegift.domain.usecase.GetPrimeGiftInvoicesUseCase;
import net.fendevik.primegift.domain.usecase.SendPrimeGiftUseCase;
import net.fendevik.resetpassword.domain.usecase.ForgetPasswordUseCase;
import net.fendevik.restaurants.domain.usecase.GetActiveOrdersUseCase;
import net.fendevik.restaurants.domain.usecase.GetOrderUseCase;
import net.fendevik.restaurants.presentation.HomeViewModelNames;
import net.fendevik.searchresults.domain.repository.SearchResultsRepository;
import net.fendevik.searchresults.domain.usecase.DeleteAllSearchHistoryUseCase;
import net.fendevik.searchresults.domain.usecase.DeleteFromSearchHistoryUseCase;
import net.fendevik.searchresults.domain.usecase.analytics.SearchClearedTracker;
import net.fendevik.searchresults.domain.usecase.analytics.SearchPerformedTracker;
import net.fendevik.searchresults.domain.usecase.analytics.SearchResultClickedTracker;
import net.fendevik.shakewin.domain.usecase.analytics.ShakeWinCouponTracker;
import net.fendevik.shakewin.domain.usecase.analytics.ShakeWinRewardTracker;
import net.fendevik.shakewin.domain.usecase.analytics.ShakeWinScreenTracker;
import net.fendevik.shakewin.domain.usecase.analytics.ShakeWinShakeTracker;
import net.fendevik.sidemenu.domain.usecases.SideMenuTracker;
import net.fendevik.smsverification.domain.usecase.SendPassCodeUseCase;
import net.fendevik.wallet.loyalitypoints.domain.usecase.SendLoyalityRedeemPointsUsecase;

/**
 * Holds the component implementations and their builders as private static nested types, which
 * callers reach through the builder interfaces these types implement. The class is abstract, so it
 * cannot be instantiated directly.
 */
public abstract class HiltComponents {

    /**
     * Collects the Fragment for a fragment-level component. The three parent components are fixed
     * when the builder is made, so the built component can resolve bindings from the singleton,
     * activity-retained and activity levels as well as its own.
     */
    private static final class FragmentCBuilder implements net.fendevik.application.FragmentComponentBuilder {
        private final SingletonComponentImpl singletonComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponent;

        private Fragment fragment;

        /**
         * The parent components are stored without null checks; only the fragment passed in later
         * is checked.
         */
        private FragmentCBuilder(SingletonComponentImpl singletonComponent,
            ActivityRetainedComponentImpl activityRetainedComponent,
            ActivityComponentImpl activityComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            // checkNotNull throws NullPointerException at once for a null fragment, so the fault
            // shows at the call site rather than at build(). A second call replaces the fragment
            // stored by the first.
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public FragmentC build() {
            // Throws IllegalStateException if fragment() was never called. build() may be called
            // more than once, and each call returns a new FragmentComponentImpl that shares the
            // same fragment and parents.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponentImpl(singletonComponent, activityRetainedComponent, activityComponent, fragment);
        }
    }

    /**
     * View-model level component. It keeps the two parent components, one module instance of each
     * type and the SavedStateHandle, plus 66 Provider fields, each of which appears exactly once
     * as a value in getHiltViewModelMap.
     */
    private static final class ViewModelComponentImpl extends ViewModelC {
        /**
         * Every create method below passes this root component to the static accessors on
         * SingletonComponentImpl; all remote services, DataStore, SessionV2,
         * SearchResultsRepository and AnalyticsTracker come from it.
         */
        private final SingletonComponentImpl singletonComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        /**
         * ViewModelCBuilder.build() creates a fresh PaymentModule and PrimeServiceModule for each
         * component, so no two view-model components share these module objects.
         */
        private final PaymentModule paymentMethodsModule;

        /**
         * Always non-null once the constructor runs, because build() refuses to create the
         * component without it.
         */
        private final SavedStateHandle savedStateHandle;

        private final PrimeServiceModule primeModule;

        /**
         * Raw Provider type, so anything read from it is an Object and needs a cast.
         * getHiltViewModelMap reads this field and the 65 below it; if one is still null at that
         * point, ImmutableMap throws NullPointerException.
         */
        private Provider addressViewModelProvider;

        private Provider deleteAccountViewModelProvider;

        private Provider exploreViewModelProvider;

        private Provider favouritesViewModelProvider;

        private Provider homeActivityViewModelProvider;

        private Provider homeViewModelProvider;

        private Provider locationsViewModelProvider;

        private Provider loginViewModelProvider;

        private Provider loyalityPointsViewModelProvider;

        private Provider loyaltyProgramViewModelProvider;

        private Provider menuDetailsViewModelProvider;

        private Provider menuItemDetailsViewModelProvider;

        private Provider menuListViewModelProvider;

        private Provider menuViewModelProvider;

        private Provider missingItemViewModelProvider;

        private Provider myOrdersViewModelProvider;

        private Provider nationalDayGameViewModelProvider;

        private Provider newMenuPageViewModelProvider;

        private Provider orderDetailsViewModelProvider;

        private Provider otpViewModelProvider;

        private Provider otpWalletViewModelProvider;

        private Provider paymentCardsViewModelProvider;

        private Provider paymentViewModelProvider;

        private Provider paymentsViewModelProvider;

        private Provider prePaymentLoadingViewModelProvider;

        private Provider primeGiftViewModelProvider;

        private Provider primeViewModelProvider;

        private Provider profileViewModelProvider;

        private Provider ratingViewModelProvider;

        private Provider redeemGiftCardViewModelProvider;

        /**
         * Registered in the map under ReelsScreenKey.routeName, a route-name constant, not a view
         * model class-name constant.
         */
        private Provider reelsViewModelProvider;

        private Provider addCreditViewModelProvider;

        private Provider authViewModelProvider;

        private Provider resetPasswordViewModelProvider;

        private Provider saveNewAddressViewModelProvider;

        /**
         * Keyed by AddCardRouteKey.routeName. Only the string value of that constant decides which
         * map lookup finds this provider.
         */
        private Provider addCardViewModelProvider;

        private Provider searchResultsViewModelProvider;

        private Provider paymentMethodsViewModelProvider;

        private Provider searchViewModelProvider;

        /**
         * Despite the field name, its map key is
         * AnalyticsTrackerClassName.analyticsTrackerClassName.
         */
        private Provider analyticsViewModelProvider;

        private Provider selectedContactViewModelProvider;

        private Provider mapsViewModelProvider;

        /**
         * Keyed by LocationsRouteKey.routeName, which is separate from the LocationsViewModelKey
         * entry used for locationsViewModelProvider.
         */
        private Provider locationsRouteViewModelProvider;

        private Provider bottomNavBarViewModelProvider;

        private Provider sendCreditViewModelProvider;

        private Provider cartButtonViewModelProvider;

        private Provider settingsViewModelProvider;

        private Provider cartItemsViewModelProvider;

        private Provider shareGroupViewModelProvider;

        private Provider cartStatusViewModelProvider;

        private Provider sideMenuViewModelProvider;

        private Provider cartViewModelProvider;

        private Provider signUpViewModelProvider;

        private Provider catalogCartButtonViewModelProvider;

        private Provider trackBaseViewModelProvider;

        private Provider catalogCartItemsViewModelProvider;

        private Provider trackDriverViewModelProvider;

        private Provider changePasswordViewModelProvider;

        private Provider verifyPhoneNumberViewModelProvider;

        private Provider checkoutViewModelProvider;

        private Provider walletSummaryViewModelProvider;

        private Provider comboDetailsViewModelProvider;

        private Provider webViewViewModelProvider;

        private Provider confirmDeliveryViewModelProvider;

        private Provider countdownCartViewModelProvider;

        private Provider couponsViewModelProvider;

        /**
         * The parameter order differs from the field order: primeModule comes before
         * savedStateHandle. viewModelLifecycle is not stored; it is only passed to the three
         * initializer calls.
         */
        private ViewModelComponentImpl(SingletonComponentImpl singletonComponent,
            ActivityRetainedComponentImpl activityRetainedComponent, PaymentModule paymentMethodsModule,
            PrimeServiceModule primeModule, SavedStateHandle savedStateHandle,
            ViewModelLifecycle viewModelLifecycle) {
            // All fields are assigned before the initializer groups run, so anything those groups
            // reach through this instance, such as singletonComponent, is already set.
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.paymentMethodsModule = paymentMethodsModule;
            this.savedStateHandle = savedStateHandle;
            this.primeModule = primeModule;
            // Provider setup is split into three calls. All three finish before the constructor
            // returns, and so before getHiltViewModelMap can be called on this instance.
            initializeProvidersGroup1(paymentMethodsModule, primeModule, savedStateHandle, viewModelLifecycle);
            initializeProvidersGroup2(paymentMethodsModule, primeModule, savedStateHandle, viewModelLifecycle);
            initializeProvidersGroup3(paymentMethodsModule, primeModule, savedStateHandle, viewModelLifecycle);
        }

        /**
         * Static accessor that takes the component as an argument and forwards to its create
         * method. A null component throws NullPointerException, and the result is whatever that
         * create method returns.
         */
        static ShakeWinScreenTracker fetchShakeWinScreenTracker(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createShakeWinScreenTracker();
        }

        /**
         * Forwards to createSendLoyalityRedeemPointsUsecase on the given component. The misspelled
         * names are the real class and method names, so keep them as written.
         */
        static SendLoyalityRedeemPointsUsecase fetchSendLoyalityRedeemPointsUsecase(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createSendLoyalityRedeemPointsUsecase();
        }

        /**
         * Builds a new use case on every call. Because the raw Provider returns Object, the cast
         * to UserRemoteService fails with ClassCastException if the bound type ever differs.
         */
        private DeleteDriverTipUseCase createDeleteDriverTipUseCase() {
            return new DeleteDriverTipUseCase((UserRemoteService) SingletonComponentImpl.userRemoteServiceProvider(singletonComponent).get());
        }

        /**
         * The cast is to the raw DataStore type, so its element type is not checked here.
         * GetPlaceOrderRequestUseCase, SetCardUseCase, both SetCartStateUseCase classes and
         * SetCountdownStartTimeUseCase all receive what this same dataStoreProvider returns.
         */
        private GetPlaceOrderRequestUseCase createGetPlaceOrderRequestUseCase() {
            return new GetPlaceOrderRequestUseCase((DataStore) SingletonComponentImpl.dataStoreProvider(singletonComponent).get());
        }

        /**
         * Each tracker factory wraps the AnalyticsTracker from the singleton component in a new
         * tracker object. Whether trackers end up sharing state therefore depends only on what
         * that provider returns.
         */
        private MyFavoritesTracker createMyFavoritesTracker() {
            return new MyFavoritesTracker((AnalyticsTracker) SingletonComponentImpl.analyticsTrackerProvider(singletonComponent).get());
        }

        private ShakeWinCouponTracker createShakeWinCouponTracker() {
            return new ShakeWinCouponTracker((AnalyticsTracker) SingletonComponentImpl.analyticsTrackerProvider(singletonComponent).get());
        }

        /**
         * Called by fetchSendPassCodeUseCase, so each fetch yields a separate SendPassCodeUseCase
         * built around the UserRemoteService the singleton provider returns.
         */
        private SendPassCodeUseCase createSendPassCodeUseCase() {
            return new SendPassCodeUseCase((UserRemoteService) SingletonComponentImpl.userRemoteServiceProvider(singletonComponent).get());
        }

        /**
         * Forwards to createClearRestaurantUseCase on the given component; a null argument throws
         * NullPointerException before anything is built.
         */
        static ClearRestaurantUseCase fetchClearRestaurantUseCase(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createClearRestaurantUseCase();
        }

        static GetOrderInvoiceUseCase fetchGetOrderInvoiceUseCase(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createGetOrderInvoiceUseCase();
        }

        static ExploreTracker fetchExploreTracker(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createExploreTracker();
        }

        static ShakeWinShakeTracker fetchShakeWinShakeTracker(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createShakeWinShakeTracker();
        }

        static SendPassCodeUseCase fetchSendPassCodeUseCase(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createSendPassCodeUseCase();
        }

        /**
         * Needs two singleton bindings. Java evaluates arguments left to right, so the restaurant
         * service is requested before SessionV2 each time this runs.
         */
        private DeleteFavouriteRestaurantUseCase createDeleteFavouriteRestaurantUseCase() {
            return new DeleteFavouriteRestaurantUseCase((RestaurantRemoteService) SingletonComponentImpl.restaurantRemoteServiceProvider(singletonComponent).get(),
                    (SessionV2) SingletonComponentImpl.sessionV2Provider(singletonComponent).get());
        }

        /**
         * The four prime use cases here (plan benefits, gift sending, gift invoices and partners)
         * take PrimeRemoteService from the singleton component, not from this component's
         * primeModule field.
         */
        private GetPlanBenefitsUseCase createGetPlanBenefitsUseCase() {
            return new GetPlanBenefitsUseCase((PrimeRemoteService) SingletonComponentImpl.primeRemoteServiceProvider(singletonComponent).get());
        }

        private PrimeTracker createPrimeTracker() {
            return new PrimeTracker((AnalyticsTracker) SingletonComponentImpl.analyticsTrackerProvider(singletonComponent).get());
        }

        private OrderTipTracker createOrderTipTracker() {
            return new OrderTipTracker((AnalyticsTracker) SingletonComponentImpl.analyticsTrackerProvider(singletonComponent).get());
        }

        private SendPrimeGiftUseCase createSendPrimeGiftUseCase() {
            return new SendPrimeGiftUseCase((PrimeRemoteService) SingletonComponentImpl.primeRemoteServiceProvider(singletonComponent).get());
        }

        /**
         * Forwards to the component's createComboDetailsUseCase.
         */
        static ComboDetailsUseCase fetchComboDetailsUseCase(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createComboDetailsUseCase();
        }

        static GetOrderUseCase fetchGetOrderUseCase(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createGetOrderUseCase();
        }

        static OrderDetailScreenTracker fetchOrderDetailScreenTracker(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createOrderDetailScreenTracker();
        }

        static ShakeWinRewardTracker fetchShakeWinRewardTracker(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createShakeWinRewardTracker();
        }

        /**
         * Returns a new SendPrimeGiftUseCase on every call, through createSendPrimeGiftUseCase.
         */
        static SendPrimeGiftUseCase fetchSendPrimeGiftUseCase(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createSendPrimeGiftUseCase();
        }

        /**
         * Unlike most use cases here, this one depends on the SearchResultsRepository binding
         * rather than a remote service.
         */
        private DeleteFromSearchHistoryUseCase createDeleteFromSearchHistoryUseCase() {
            return new DeleteFromSearchHistoryUseCase((SearchResultsRepository) SingletonComponentImpl.searchResultsRepositoryProvider(singletonComponent)
                    .get());
        }

        private GetPrimeGiftInvoicesUseCase createGetPrimeGiftInvoicesUseCase() {
            return new GetPrimeGiftInvoicesUseCase((PrimeRemoteService) SingletonComponentImpl.primeRemoteServiceProvider(singletonComponent).get());
        }

        private SearchPerformedTracker createSearchPerformedTracker() {
            return new SearchPerformedTracker((AnalyticsTracker) SingletonComponentImpl.analyticsTrackerProvider(singletonComponent)
                    .get());
        }

        private OrderTrackingTracker createOrderTrackingTracker() {
            return new OrderTrackingTracker((AnalyticsTracker) SingletonComponentImpl.analyticsTrackerProvider(singletonComponent).get());
        }

        private SetCardUseCase createSetCardUseCase() {
            return new SetCardUseCase((DataStore) SingletonComponentImpl.dataStoreProvider(singletonComponent).get());
        }

        /**
         * Forwards to createDeleteAddressUseCase on the given component.
         */
        static DeleteAddressUseCase fetchDeleteAddressUseCase(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createDeleteAddressUseCase();
        }

        static GetOrdersHistoryUseCase fetchGetOrdersHistoryUseCase(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createGetOrdersHistoryUseCase();
        }

        static MyFavoritesTracker fetchMyFavoritesTracker(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createMyFavoritesTracker();
        }

        static ShakeWinCouponTracker fetchShakeWinCouponTracker(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createShakeWinCouponTracker();
        }

        /**
         * Each call builds a new SetCardUseCase around the shared DataStore binding, so callers
         * never share a SetCardUseCase instance through this accessor.
         */
        static SetCardUseCase fetchSetCardUseCase(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createSetCardUseCase();
        }

        /**
         * Combines the favourite-orders service with SessionV2. Both are requested from the
         * singleton component on every call, in argument order.
         */
        private DeleteOrderFromFavouriteUseCase createDeleteOrderFromFavouriteUseCase() {
            return new DeleteOrderFromFavouriteUseCase((FavouriteOrdersRemoteService) SingletonComponentImpl.favouriteOrdersRemoteServiceProvider(singletonComponent).get(),
                    (SessionV2) SingletonComponentImpl.sessionV2Provider(singletonComponent).get());
        }

        private GetPrimePartnersUseCase createGetPrimePartnersUseCase() {
            return new GetPrimePartnersUseCase((PrimeRemoteService) SingletonComponentImpl.primeRemoteServiceProvider(singletonComponent).get());
        }

        private SearchClearedTracker createSearchClearedTracker() {
            return new SearchClearedTracker((AnalyticsTracker) SingletonComponentImpl.analyticsTrackerProvider(singletonComponent)
                    .get());
        }

        private OrderRatingTracker createOrderRatingTracker() {
            return new OrderRatingTracker((AnalyticsTracker) SingletonComponentImpl.analyticsTrackerProvider(singletonComponent).get());
        }

        private SetCartStateUseCase createSetCartStateUseCase() {
            return new SetCartStateUseCase((DataStore) SingletonComponentImpl.dataStoreProvider(singletonComponent).get());
        }

        static DeleteAllSearchHistoryUseCase fetchDeleteAllSearchHistoryUseCase(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createDeleteAllSearchHistoryUseCase();
        }

        static GetPartnerOrderDetailsUseCase fetchGetPartnerOrderDetailsUseCase(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createGetPartnerOrderDetailsUseCase();
        }

        static PrimeTracker fetchPrimeTracker(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createPrimeTracker();
        }

        static OrderTipTracker fetchOrderTipTracker(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createOrderTipTracker();
        }

        static SetCartStateUseCase fetchSetCartStateUseCase(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createSetCartStateUseCase();
        }

        private ForgetPasswordUseCase createForgetPasswordUseCase() {
            return new ForgetPasswordUseCase((UserRemoteService) SingletonComponentImpl.userRemoteServiceProvider(singletonComponent).get());
        }

        /**
         * Takes RestaurantRemoteService, the same binding that the favourite-restaurant and
         * restaurant-by-id use cases use.
         */
        private GetProvidersUseCase createGetProvidersUseCase() {
            return new GetProvidersUseCase((RestaurantRemoteService) SingletonComponentImpl.restaurantRemoteServiceProvider(singletonComponent).get());
        }

        private SearchResultClickedTracker createSearchResultClickedTracker() {
            return new SearchResultClickedTracker((AnalyticsTracker) SingletonComponentImpl.analyticsTrackerProvider(singletonComponent)
                    .get());
        }

        private OrderReorderTracker createOrderReorderTracker() {
            return new OrderReorderTracker((AnalyticsTracker) SingletonComponentImpl.analyticsTrackerProvider(singletonComponent).get());
        }

        /**
         * Written fully qualified because the imported simple name SetCartStateUseCase already
         * refers to the cart.v2 class. Both classes take the same DataStore binding.
         */
        private net.fendevik.catalogcart.domain.usecase.SetCartStateUseCase createCatalogCartSetCartStateUseCase() {
            return new net.fendevik.catalogcart.domain.usecase.SetCartStateUseCase((DataStore) SingletonComponentImpl.dataStoreProvider(singletonComponent)
                    .get());
        }

        static DeleteCardUseCase fetchDeleteCardUseCase(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createDeleteCardUseCase();
        }

        static GetPaymentMethodsUseCase fetchGetPaymentMethodsUseCase(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createGetPaymentMethodsUseCase();
        }

        static SearchPerformedTracker fetchSearchPerformedTracker(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createSearchPerformedTracker();
        }

        static OrderTrackingTracker fetchOrderTrackingTracker(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createOrderTrackingTracker();
        }

        /**
         * Static accessor for the catalogcart variant. Its return type is qualified for the same
         * name clash, and each call returns a new instance.
         */
        static net.fendevik.catalogcart.domain.usecase.SetCartStateUseCase fetchCatalogCartSetCartStateUseCase(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createCatalogCartSetCartStateUseCase();
        }

        /**
         * Requests OrdersRemoteService and then SessionV2 from the singleton component and passes
         * both to a new use case on each call.
         */
        private GetActiveOrdersUseCase createGetActiveOrdersUseCase() {
            return new GetActiveOrdersUseCase((OrdersRemoteService) SingletonComponentImpl.ordersRemoteServiceProvider(singletonComponent).get(),
                    (SessionV2) SingletonComponentImpl.sessionV2Provider(singletonComponent).get());
        }

        /**
         * Calls another factory inside this one: a new address use case from
         * createGetAddressUseCase is built for every restaurant use case. It is built after the
         * restaurant service is requested, because Java evaluates arguments left to right.
         */
        private net.fendevik.sharerestaurant.domain.usecase.GetRestaurantByIdUseCase createGetRestaurantByIdUseCase() {
            return new net.fendevik.sharerestaurant.domain.usecase.GetRestaurantByIdUseCase((RestaurantRemoteService) SingletonComponentImpl.restaurantRemoteServiceProvider(singletonComponent)
                    .get(), createGetAddressUseCase());
        }

        private SideMenuTracker createSideMenuTracker() {
            return new SideMenuTracker((AnalyticsTracker) SingletonComponentImpl.analyticsTrackerProvider(singletonComponent).get());
        }

        /**
         * Unlike the other trackers, this one also takes SessionV2, which is requested after the
         * AnalyticsTracker.
         */
        private OtpTracker createOtpTracker() {
            return new OtpTracker((AnalyticsTracker) SingletonComponentImpl.analyticsTrackerProvider(singletonComponent).get(),
                    (SessionV2) SingletonComponentImpl.sessionV2Provider(singletonComponent).get());
        }

        /**
         * Built from the same dataStoreProvider as the cart and payment use cases above.
         */
        private SetCountdownStartTimeUseCase createSetCountdownStartTimeUseCase() {
            return new SetCountdownStartTimeUseCase((DataStore) SingletonComponentImpl.dataStoreProvider(singletonComponent).get());
        }

        // View model providers keyed by the view model class name, resolved to classes lazily.
        @Override
        public Map getHiltViewModelMap() {
            // The expected size 66 equals the number of put calls and of provider fields, so the
            // builder does not need to grow. Adding a view model means adding a field, adding an
            // entry here and raising this number. The keys are string constants, and only their
            // values count: two constants holding the same string make build() throw
            // IllegalArgumentException. A new map is built on every call.
            return LazyClassKeyMap.of(ImmutableMap.builderWithExpectedSize(66)
                .put(net.fendevik.wallet.addcredit.presentation.AddCreditViewModelName.className, addCreditViewModelProvider)
                .put(net.fendevik.paymentmethods.v2.presentation.addcard.AddCardRouteKey.routeName, addCardViewModelProvider)
                .put(net.fendevik.paymentmethods.PaymentMethodsViewModelNames.viewModelClassName, paymentMethodsViewModelProvider)
                .put(net.fendevik.core.shareddata.analytics.AnalyticsTrackerClassName.analyticsTrackerClassName, analyticsViewModelProvider)
                .put(net.fendevik.googlemaps.presentation.MapsViewModelClassName.className, mapsViewModelProvider)
                .put(net.fendevik.core.bottomnavbar.BottomBarViewModelName.name, bottomNavBarViewModelProvider)
                .put(net.fendevik.menu.presentation.viewmodels.CartButtonViewModelRef.viewModelClassName, cartButtonViewModelProvider)
                .put(net.fendevik.cart.v2.presentation.CartItemsViewModelName.cartItemsViewModelName, cartItemsViewModelProvider)
                .put(net.fendevik.cart.status.presentation.CartStatusViewModelName.cartStatusViewModelName, cartStatusViewModelProvider)
                .put(net.fendevik.v2.cart.presentation.ui.newCart.manipulator.CartViewModelName.className, cartViewModelProvider)
                .put(net.fendevik.newmenupage.presentation.viewmodels.CatalogCartButtonViewModelNames.viewModelClassName, catalogCartButtonViewModelProvider)
                .put(net.fendevik.catalogcart.presentation.CatalogCartItemsViewModelName.catalogCartItemsViewModelName, catalogCartItemsViewModelProvider)
                .put(net.fendevik.changepassword.presentation.ChangePasswordViewModelName.changePasswordViewModelName, changePasswordViewModelProvider)
                .put(net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModelClassName.checkoutViewModelClassName, checkoutViewModelProvider)
                .put(net.fendevik.comboaddtocart.presentation.ComboDetailsViewModelName.comboDetailsViewModelName, comboDetailsViewModelProvider)
                .put(net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.ConfirmDeliveryViewModelNames.viewModelClassName, confirmDeliveryViewModelProvider)
                .put(net.fendevik.cart.countdown.presentation.CountdownCartViewModelClassName.className, countdownCartViewModelProvider)
                .put(net.fendevik.coupons.presentation.CouponsViewModel2.viewModelName, couponsViewModelProvider)
                .put(net.fendevik.address.presentation.viewmodel.AddressViewModelKeyOne.viewModelKey, addressViewModelProvider)
                .put(net.fendevik.deleteaccount.presentation.DeleteAccountViewModelClassName.viewModelClassName, deleteAccountViewModelProvider)
                .put(net.fendevik.explore.presentation.ExploreViewModelClassName.viewModelClassName, exploreViewModelProvider)
                .put(net.fendevik.myfavorites.presentation.FavouritesViewModelRef.viewModelClassName, favouritesViewModelProvider)
                .put(net.fendevik.core.HomeActivityViewModelClassName.viewModelClassName, homeActivityViewModelProvider)
                .put(HomeViewModelNames.homeViewModelClassName, homeViewModelProvider)
                .put(net.fendevik.address.presentation.viewmodel.LocationsViewModelKey.viewModelName, locationsViewModelProvider)
                .put(net.fendevik.login.presentation.LoginViewModelClassName.className, loginViewModelProvider)
                .put(net.fendevik.wallet.loyalitypoints.presentation.LoyalityPointsViewModelName.className, loyalityPointsViewModelProvider)
                .put(net.fendevik.loyalityprogram.presentation.LoyaltyProgramViewModelClassName.className, loyaltyProgramViewModelProvider)
                .put(net.fendevik.addtocart.presentation.MenuDetailsViewModelKey.viewModelName, menuDetailsViewModelProvider)
                .put(net.fendevik.menudetails.presentation.MenuItemDetailsViewModelRef.viewModelClassName, menuItemDetailsViewModelProvider)
                .put(net.fendevik.newmenupage.presentation.viewmodels.MenuListViewModelNames.viewModelClassName, menuListViewModelProvider)
                .put(net.fendevik.menu.presentation.viewmodels.MenuViewModelRef.viewModelClassName, menuViewModelProvider)
                .put(net.fendevik.orderdetail.presentation.MissingItemViewModelNames.viewModelClassName, missingItemViewModelProvider)
                .put(net.fendevik.order.presentation.MyOrdersViewModelLookup.viewModelClassName, myOrdersViewModelProvider)
                .put(net.fendevik.nationalday.presentation.NationalDayGameViewModelClassName.className, nationalDayGameViewModelProvider)
                .put(net.fendevik.newmenupage.presentation.manipulator.NewMenuPageViewModelNames.viewModelClassName, newMenuPageViewModelProvider)
                .put(OrderDetailsViewModelNames.viewModelClassName, orderDetailsViewModelProvider)
                .put(net.fendevik.otp.presentation.OtpViewModelNames.viewModelClassName, otpViewModelProvider)
                .put(net.fendevik.wallet.otp.presentation.OtpWalletViewModelName.className, otpWalletViewModelProvider)
                .put(net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModelName.paymentCardsViewModelName, paymentCardsViewModelProvider)
                .put(net.fendevik.core.payment.presentation.PaymentViewModelClassName.viewModelClassName, paymentViewModelProvider)
                .put(net.fendevik.paymentmethods.v2.presentation.PaymentsViewModelKey.viewModelName, paymentsViewModelProvider)
                .put(net.fendevik.cart.prePaymentLoading.presentation.manipulation.PrePaymentLoadingViewModelName.prePaymentLoadingViewModelName, prePaymentLoadingViewModelProvider)
                .put(net.fendevik.primegift.presentation.PrimeGiftViewModelKey.viewModelName, primeGiftViewModelProvider)
                .put(PrimeViewModelKey.viewModelName, primeViewModelProvider)
                .put(net.fendevik.myaccount.presentation.ProfileViewModelRef.viewModelClassName, profileViewModelProvider)
                .put(net.fendevik.rating.presentation.RatingViewModelKey.viewModelName, ratingViewModelProvider)
                .put(net.fendevik.nationalday.presentation.RedeemGiftCardViewModelClassName.className, redeemGiftCardViewModelProvider)
                .put(net.fendevik.reels.ReelsScreenKey.routeName, reelsViewModelProvider)
                .put(net.fendevik.v2.auth.AuthClassNameHolder.className, authViewModelProvider)
                .put(net.fendevik.resetpassword.presentation.ResetPasswordViewModelKey.viewModelName, resetPasswordViewModelProvider)
                .put(net.fendevik.address.presentation.viewmodel.SaveNewAddressViewModelKey.viewModelName, saveNewAddressViewModelProvider)
                .put(net.fendevik.searchresults.presentation.typedsearch.SearchResultsViewModelName.viewModelClassName, searchResultsViewModelProvider)
                .put(net.fendevik.searchresults.presentation.keywordsearch.SearchViewModelRouteNames.searchViewModelRouteName, searchViewModelProvider)
                .put(net.fendevik.trackdriver.presentation.viewmodels.SelectedContactViewModelName.className, selectedContactViewModelProvider)
                .put(net.fendevik.address.presentation.viewmodel.LocationsRouteKey.routeName, locationsRouteViewModelProvider)
                .put(net.fendevik.wallet.sendcredit.presentation.SendCreditViewModel2.viewModelName, sendCreditViewModelProvider)
                .put(net.fendevik.settings.presentation.SettingsViewModelName.viewModelClassName, settingsViewModelProvider)
                .put(net.fendevik.sharegroup.presentation.ShareGroupViewModelName.viewModelClassName, shareGroupViewModelProvider)
                .put(net.fendevik.sidemenu.presentation.SideMenuViewModelName.viewModelClassName, sideMenuViewModelProvider)
                .put(net.fendevik.signup.presentation.SignUpViewModelName.viewModelClassName, signUpViewModelProvider)
                .put(net.fendevik.trackdriver.presentation.viewmodels.TrackBaseViewModelName.className, trackBaseViewModelProvider)
                .put(net.fendevik.trackdriver.presentation.viewmodels.TrackDriverViewModelName.className, trackDriverViewModelProvider)
                .put(net.fendevik.smsverification.presentation.VerifyPhoneNumberViewModelName.viewModelClassName, verifyPhoneNumberViewModelProvider)
                .put(net.fendevik.wallet.walletsummary.presentation.WalletSummaryViewModel2.viewModelName, walletSummaryViewModelProvider)
                .put(net.fendevik.core.baseviewmodels.WebViewViewModelName.name, webViewViewModelProvider)
                .build());
        }

        @Override
        public Map getHiltViewModelAssistedMap() {
            // Empty, so no view model in this component is found through the assisted map; Hilt
            // finds them only through getHiltViewModelMap.
            return ImmutableMap.of();
        }

        // The id selects which binding get() creates.
        private static final class SwitchingProvider implements Provider {
            /**
             * Keeps all three component levels, so a single provider class can create bindings
             * that depend on any of them.
             */
            private final SingletonComponentImpl singletonCImpl;

            private final ActivityRetainedComponentImpl activityRetainedImpl;

            private final ViewModelComponentImpl viewModelCImpl;

            private final int id;

            /**
             * Stores references only and builds nothing, so creating a SwitchingProvider has no
             * side effects and does not touch the parent components.
             */
            SwitchingProvider(SingletonComponentImpl singletonCImpl,
                ActivityRetainedComponentImpl activityRetainedImpl,
                ViewModelComponentImpl viewModelCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedImpl = activityRetainedImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }
        }
    }

    /**
     * Builder for the activity-level component. Its parents are fixed when the builder is made,
     * and the caller supplies only the Activity.
     */
    private static final class ActivityCBuilder implements net.fendevik.application.ActivityComponentBuilder {
        private final SingletonComponentImpl singletonComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private Activity activity;

        private ActivityCBuilder(SingletonComponentImpl singletonComponent,
            ActivityRetainedComponentImpl activityRetainedComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            // Rejects null at once with NullPointerException; a later call replaces the stored
            // activity.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityC build() {
            // Throws IllegalStateException if activity() was never called. Otherwise each call
            // returns a new ActivityComponentImpl tied to the same parents.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(singletonComponent, activityRetainedComponent, activity);
        }
    }

    /**
     * Builder for the activity-retained component, which sits between the singleton and activity
     * levels. Its one input is the SavedStateHandleHolder.
     */
    private static final class ActivityRetainedCBuilder implements net.fendevik.application.ActivityRetainedComponentBuilder {
        private final SingletonComponentImpl singletonComponent;

        private SavedStateHandleHolder savedStateHandleHolder;

        private ActivityRetainedCBuilder(SingletonComponentImpl singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(
            SavedStateHandleHolder savedStateHandleHolder) {
            // A null holder throws NullPointerException here rather than later at build().
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        @Override
        public ActivityRetainedC build() {
            // Throws IllegalStateException when no holder was set. The singleton parent needs no
            // check, because the constructor always receives it.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(singletonComponent, savedStateHandleHolder);
        }
    }

    /**
     * Needs two inputs, the SavedStateHandle and the ViewModelLifecycle, and build() refuses to
     * run until both are set.
     */
    private static final class ViewModelCBuilder implements net.fendevik.application.ViewModelComponentBuilder {
        private final SingletonComponentImpl singletonComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelCBuilder(SingletonComponentImpl singletonComponent,
            ActivityRetainedComponentImpl activityRetainedComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle savedStateHandle
            ) {
            // Rejects null at once; calling this again replaces the stored handle.
            this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            // Rejects a null lifecycle at once with NullPointerException.
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public ViewModelC build() {
            // The requirements are checked in this order, so when both inputs are missing the
            // exception names SavedStateHandle first.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            // Fresh module objects are made on every build(). The arguments follow the
            // constructor's order: payment module, prime module, handle, lifecycle, which differs
            // from the order of this builder's fields.
            return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent, new PaymentModule(), new PrimeServiceModule(), savedStateHandle, viewModelLifecycle);
        }
    }
}
