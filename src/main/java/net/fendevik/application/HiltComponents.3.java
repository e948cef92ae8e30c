/*
 * Wires the dependency graph for an Android app's screens through nested component and builder
 * classes. Each builder collects its inputs through chaining setters named a or b. Its build
 * method passes every stored input to dagger.internal.f.a with its class, then constructs a
 * component from the singleton component, any parent components and those inputs. The fragment
 * component injects a WebPageSheet with three values taken from singleton providers. The
 * view-model component fills numbered SwitchingProvider fields in initialize, initialize2 and
 * initialize3. Its private factory methods create a new use case or tracker per call, mostly from
 * singleton providers, and its static provide methods expose those factories to callers holding
 * only a component reference.
 */
package net.fendevik.application;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.W;
import net.fendevik.addtocart.domain.usecases.MenuItemDetailsUseCase;
import net.fendevik.cart.countdown.domain.usecase.GetCountdownOrderDetailsUseCase;
import net.fendevik.cart.payment.domain.usecase.GetAllPaymentCardsUseCase;
import net.fendevik.cart.payment.domain.usecase.GetCardUseCase;
import net.fendevik.cart.payment.domain.usecase.GetCartSummaryUseCase;
import net.fendevik.cart.payment.domain.usecase.GetUmcCartSummaryUseCase;
import net.fendevik.cart.payment.domain.usecase.GetUserBalanceUseCase;
import net.fendevik.cart.payment.domain.usecase.GetUserWalletUseCase;
import net.fendevik.cart.payment.domain.usecase.UmcPlaceOrderUseCase;
import net.fendevik.cart.v2.domain.usecase.GetCartStateUseCase;
import net.fendevik.cart.v2.domain.usecase.UpdateCartItemsUseCase;
import net.fendevik.core.payment.domain.usecase.GetSelectedPaymentMethodUseCase;
import net.fendevik.core.shareddomain.model.SessionV2;
import net.fendevik.coupons.domain.usecase.GetCouponsUseCase;
import net.fendevik.googlemaps.domain.usecases.GetDeliveryChargeUseCase;
import net.fendevik.googlemaps.domain.usecases.GetSplShortAddressUseCase;
import net.fendevik.menu.domain.usecases.MenuItemsUseCase;
import net.fendevik.menu.domain.usecases.UmcItemsUseCase;
import net.fendevik.nationalday.domain.usecase.StartGameUseCase;
import net.fendevik.orderdetail.domain.usecase.GetCheckoutTokenUseCase;
import net.fendevik.orderdetail.domain.usecase.PartnerOrderReceivedUseCase;
import net.fendevik.otp.domain.usecase.OtpLoginUseCase;
import net.fendevik.prime.WebPageSheet;
import net.fendevik.prime.domain.usecases.GetAvailablePrimePlanUseCase;
import net.fendevik.prime.domain.usecases.SubscribeUseCase;
import net.fendevik.rating.domain.usecase.OrderNotRatedUseCase;
import net.fendevik.rating.domain.usecase.SubmitRatingUseCase;
import net.fendevik.restaurants.domain.usecase.GetBannersUseCase;
import net.fendevik.restaurants.domain.usecase.GetCuisinesUseCase;
import net.fendevik.restaurants.domain.usecase.GetSingleRestaurantByBannerUseCase;
import net.fendevik.shakewin.domain.usecase.GetShakeWinInstructionsUseCase;
import net.fendevik.trackdriver.domain.usecase.GetTrackDriverOrderDetailsUseCase;

/**
 * Acts only as a container: every nested class shown is private static final, so components and
 * builders can be created only by code inside this class.
 */
public abstract class HiltComponents {

    /**
     * Fragment-level component. It keeps the singleton, activity-retained and activity components
     * so its injection methods can read singleton providers and hand a() on to the activity
     * component.
     */
    private static final class FragmentCImpl extends FragmentC {
        /**
         * Holds this component itself, matching the viewModelCImpl self-reference that
         * ViewModelCImpl passes into each of its SwitchingProviders.
         */
        private final FragmentCImpl fragmentCImpl = this;
        /**
         * Source of the analytics tracker, session and currency formatter providers used by
         * injectMembers.
         */
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        /**
         * Parent activity component, used by a() so that a fragment answers with its activity's
         * result.
         */
        private final ActivityCImpl activityCImpl;

        /**
         * Sets three fields on the sheet in a fixed order through WebPageSheetMembersInjector,
         * calling get() on the matching singleton provider for each one at injection time. The
         * casts are needed because the providers are reached through untyped accessors. The same
         * sheet instance is returned after injection.
         */
        private WebPageSheet injectMembers(WebPageSheet sheet) {
            net.fendevik.prime.WebPageSheetMembersInjector.injectAnalyticsTracker(sheet, (net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.analyticsTrackerProvider(singletonCImpl).get());
            net.fendevik.prime.WebPageSheetMembersInjector.injectSession(sheet, (SessionV2) SingletonCImpl.sessionProvider(singletonCImpl).get());
            net.fendevik.prime.WebPageSheetMembersInjector.injectCurrencyFormatter(sheet, (net.fendevik.core.util.CurrencyFormatter) SingletonCImpl.currencyFormatterProvider(singletonCImpl).get());
            return sheet;
        }

        /**
         * Delegates to the activity component, so a fragment and its host activity return the same
         * result here.
         */
        @Override
        public dagger.hilt.android.internal.lifecycle.a.c a() {
            return activityCImpl.a();
        }

        /**
         * Public entry point for WebPageSheet injection; the injected instance returned by
         * injectMembers is discarded because the caller already holds the sheet.
         */
        @Override
        public void injectWebPageSheet(WebPageSheet sheet) {
            injectMembers(sheet);
        }

        /**
         * Stores the three parent components in final fields; instances are created only through
         * FragmentCBuilder.build.
         */
        private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, Fragment fragment) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
    }

    /**
     * Collects a savedStateHandle and a viewModelLifecycle for one view-model component, then
     * build creates the ViewModelCImpl under the singleton and activity-retained components given
     * at construction.
     */
    private static final class ViewModelCBuilder implements dagger.hilt.android.internal.builders.d {
        /**
         * Stays null until a is called; build hands it to dagger.internal.f.a along with W.class.
         */
        private W savedStateHandle;
        /**
         * Stays null until b is called; build checks it the same way as savedStateHandle.
         */
        private dagger.hilt.android.c viewModelLifecycle;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Call a and b before build, because build passes both stored inputs to
         * dagger.internal.f.a before it constructs anything.
         */
        @Override
        public ViewModelC build() {
            dagger.internal.f.a(savedStateHandle, W.class);
            dagger.internal.f.a(viewModelLifecycle, dagger.hilt.android.c.class);
            // Creates new PaymentModule and PrimeServiceModule objects on every build, so no two
            // view-model components share module instances.
            return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, new net.fendevik.paymentmethods.di.PaymentModule(), new net.fendevik.prime.di.PrimeServiceModule(), savedStateHandle, viewModelLifecycle);
        }

        /**
         * Stores the handle after passing it through dagger.internal.f.b and returns this so calls
         * can chain, for example builder.a(handle).b(lifecycle).build().
         */
        @Override
        public ViewModelCBuilder a(W handle) {
            savedStateHandle = (W) dagger.internal.f.b(handle);
            return this;
        }

        /**
         * Same pattern as a: the lifecycle goes through dagger.internal.f.b, is cast back and
         * stored, and the builder is returned for chaining.
         */
        @Override
        public ViewModelCBuilder b(dagger.hilt.android.c lifecycle) {
            viewModelLifecycle = (dagger.hilt.android.c) dagger.internal.f.b(lifecycle);
            return this;
        }

        /**
         * Keeps the two parent components that build hands to every ViewModelCImpl created from
         * this builder.
         */
        private ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }
    }

    /**
     * Collects the Fragment for one fragment component and binds it under the given singleton,
     * activity-retained and activity components.
     */
    private static final class FragmentCBuilder implements dagger.hilt.android.internal.builders.c {
        /**
         * Null until a is called; build checks it with Fragment.class before use.
         */
        private Fragment fragment;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final ActivityCImpl activityCImpl;

        /**
         * Passes the stored fragment to dagger.internal.f.a first, so call a before build.
         */
        @Override
        public FragmentC build() {
            dagger.internal.f.a(fragment, Fragment.class);
            return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
        }

        /**
         * Routes the fragment through dagger.internal.f.b, keeps it and returns this for chaining
         * into build.
         */
        @Override
        public FragmentCBuilder a(Fragment fragment) {
            this.fragment = (Fragment) dagger.internal.f.b(fragment);
            return this;
        }

        /**
         * Parent components are fixed here; only the fragment varies between builds.
         */
        private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
    }

    /**
     * Collects the Activity for one activity component under the singleton and activity-retained
     * components.
     */
    private static final class ActivityCBuilder implements dagger.hilt.android.internal.builders.a {
        private Activity activity;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Stores the activity after dagger.internal.f.b and returns the builder so build can
         * follow directly.
         */
        @Override
        public ActivityCBuilder a(Activity activity) {
            this.activity = (Activity) dagger.internal.f.b(activity);
            return this;
        }

        /**
         * Checks the stored activity with Activity.class through dagger.internal.f.a before
         * creating ActivityCImpl, so a must come first.
         */
        @Override
        public ActivityC build() {
            dagger.internal.f.a(activity, Activity.class);
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
        }

        /**
         * Only the singleton and activity-retained components are needed here; the activity itself
         * arrives later through a.
         */
        private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }
    }

    /**
     * First link under the singleton component: it builds the activity-retained component that
     * activity and view-model builders then receive as a parent.
     */
    private static final class ActivityRetainedCBuilder implements dagger.hilt.android.internal.builders.b {
        /**
         * Set through a and checked by build; it is the only per-instance input this builder
         * takes.
         */
        private dagger.hilt.android.internal.managers.g savedStateHandleHolder;
        private final SingletonCImpl singletonCImpl;

        /**
         * Passes the holder to dagger.internal.f.a with its class, then creates
         * ActivityRetainedCImpl from the singleton component and that holder.
         */
        @Override
        public ActivityRetainedC build() {
            dagger.internal.f.a(savedStateHandleHolder, dagger.hilt.android.internal.managers.g.class);
            return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
        }

        /**
         * Stores the holder after dagger.internal.f.b and returns this for chaining.
         */
        @Override
        public ActivityRetainedCBuilder a(dagger.hilt.android.internal.managers.g holder) {
            savedStateHandleHolder = (dagger.hilt.android.internal.managers.g) dagger.internal.f.b(holder);
            return this;
        }

        /**
         * Needs only the singleton component, since this is the outermost scope below it.
         */
        private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }
    }

    /**
     * View-model component. Numbered provider fields are set by the three initialize methods, and
     * each private factory returns a newly built use case or tracker, so separate callers never
     * share one of these objects.
     */
    private static final class ViewModelCImpl extends ViewModelC {
        // Each providerN field switches on id N.
        private dagger.internal.g provider20;
        private dagger.internal.g provider21;
        private dagger.internal.g provider22;
        private dagger.internal.g provider23;
        private dagger.internal.g provider24;
        private dagger.internal.g provider25;
        private dagger.internal.g provider26;
        private dagger.internal.g provider27;
        private dagger.internal.g provider28;
        private dagger.internal.g provider29;
        private dagger.internal.g provider30;
        private dagger.internal.g provider31;
        private dagger.internal.g provider32;
        private dagger.internal.g provider33;
        private dagger.internal.g provider34;
        private dagger.internal.g provider35;
        private dagger.internal.g provider36;
        private dagger.internal.g provider37;
        private dagger.internal.g provider38;
        private dagger.internal.g provider39;
        private dagger.internal.g provider40;
        private dagger.internal.g provider41;
        private dagger.internal.g provider42;
        private dagger.internal.g provider43;
        private dagger.internal.g provider44;
        /**
         * Declared before provider45 to follow initialize2, which assigns id 46 ahead of id 45.
         */
        private dagger.internal.g provider46;
        private dagger.internal.g provider45;
        private dagger.internal.g provider47;
        private dagger.internal.g provider48;
        /**
         * Id 0 is assigned first in initialize, ahead of the wrapped ids 3 and 2.
         */
        private dagger.internal.g provider0;
        private dagger.internal.g provider3;
        private dagger.internal.g provider2;
        private dagger.internal.g provider1;
        private dagger.internal.g provider4;
        private dagger.internal.g provider5;
        private dagger.internal.g provider6;
        private dagger.internal.g provider7;
        private dagger.internal.g provider8;
        private dagger.internal.g provider9;
        private dagger.internal.g provider10;
        private dagger.internal.g provider11;
        private dagger.internal.g provider12;
        private dagger.internal.g provider13;
        private dagger.internal.g provider14;
        private dagger.internal.g provider15;
        private dagger.internal.g provider16;
        private dagger.internal.g provider17;
        private dagger.internal.g provider18;
        private dagger.internal.g provider19;
        /**
         * Passed as the third argument of every SwitchingProvider made in the initialize methods;
         * the static provide methods likewise take a ViewModelCImpl and call its private
         * factories.
         */
        private final ViewModelCImpl viewModelCImpl = this;
        /**
         * Source of the singleton-scoped providers, such as the main API, session and analytics
         * tracker, that nearly every factory below reads.
         */
        private final SingletonCImpl singletonCImpl;
        /**
         * Handed unchanged into every SwitchingProvider together with the singleton component.
         */
        private final ActivityRetainedCImpl activityRetainedCImpl;
        /**
         * Same type as the PaymentModule that ViewModelCBuilder.build creates for each component.
         */
        private final net.fendevik.paymentmethods.di.PaymentModule paymentModule;

        /**
         * Combines the order-tracking API and the main API, each fetched by get() on its singleton
         * provider at the moment of the call.
         */
        private GetTrackDriverOrderDetailsUseCase getTrackDriverOrderDetailsUseCase() {
            return new GetTrackDriverOrderDetailsUseCase((net.fendevik.core.shareddata.remote.OrderTrackingApi) SingletonCImpl.orderTrackingApiProvider(singletonCImpl).get(),
                    (net.fendevik.core.shareddata.remote.MainApi) SingletonCImpl.mainApiProvider(singletonCImpl).get());
        }

        /**
         * Cart v2 tracker built only from the analytics tracker; the catalog-cart tracker at
         * menuItemQuantityIncreasedTracker has a different class with the same kind of input.
         */
        private net.fendevik.cart.v2.domain.usecase.MenuItemQuantityIncreasedAnalytics menuItemQuantityIncreasedAnalytics() {
            return new net.fendevik.cart.v2.domain.usecase.MenuItemQuantityIncreasedAnalytics((net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.analyticsTrackerProvider(singletonCImpl).get());
        }

        /**
         * Add-to-cart variant built from the menu API and the session, unlike the menudetails
         * class of the same simple name built later from the main API and LocaleUtil; the full
         * package names keep the two apart.
         */
        private MenuItemDetailsUseCase menuItemDetailsUseCase() {
            return new MenuItemDetailsUseCase((net.fendevik.core.shareddata.remote.MenuApi) SingletonCImpl.menuApiProvider(singletonCImpl).get(),
                    (SessionV2) SingletonCImpl.sessionProvider(singletonCImpl).get());
        }

        /**
         * Needs only the main API, so each call gets a new StartGameUseCase sharing that singleton
         * API object.
         */
        private StartGameUseCase startGameUseCase() {
            return new StartGameUseCase((net.fendevik.core.shareddata.remote.MainApi) SingletonCImpl.mainApiProvider(singletonCImpl).get());
        }

        /**
         * Static provide methods like this one take the component as an argument and delegate to
         * its instance factory, so every call yields a new object.
         */
        static GetAllPaymentCardsUseCase provideAllPaymentCardsUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.getAllPaymentCardsUseCase();
        }

        /**
         * Delegates to getSearchHistoryUseCase on the given component.
         */
        static net.fendevik.searchresults.domain.usecase.GetSearchHistoryUseCase provideSearchHistoryUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.getSearchHistoryUseCase();
        }

        /**
         * Returns the component's menu page viewed tracker.
         */
        static net.fendevik.newmenupage.domain.analytics.MenuPageViewedTracker provideMenuPageViewedTracker(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.menuPageViewedTracker();
        }

        /**
         * Delegates to missingItemsRequestBuilder; nothing is cached between calls.
         */
        static net.fendevik.orderdetail.domain.usecase.MissingItemsRequestBuilder provideMissingItemsRequestBuilder(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.missingItemsRequestBuilder();
        }

        /**
         * Static entry for startGameUseCase above.
         */
        static StartGameUseCase provideStartGameUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.startGameUseCase();
        }

        /**
         * Built from the auth API service rather than the main API.
         */
        private GetCheckoutTokenUseCase getCheckoutTokenUseCase() {
            return new GetCheckoutTokenUseCase((net.fendevik.core.shareddata.remote.AuthApiService) SingletonCImpl.authApiServiceProvider(singletonCImpl).get());
        }

        /**
         * Pairs the main API with the currency formatter, the same two inputs used by
         * getUserWalletUseCase.
         */
        private GetUmcCartSummaryUseCase getUmcCartSummaryUseCase() {
            return new GetUmcCartSummaryUseCase((net.fendevik.core.shareddata.remote.MainApi) SingletonCImpl.mainApiProvider(singletonCImpl).get(),
                    (net.fendevik.core.util.CurrencyFormatter) SingletonCImpl.currencyFormatterProvider(singletonCImpl).get());
        }

        /**
         * Catalog-cart counterpart of the cart v2 quantity-increased analytics, also fed only by
         * the analytics tracker.
         */
        private net.fendevik.catalogcart.domain.usecase.MenuItemQuantityIncreasedTracker menuItemQuantityIncreasedTracker() {
            return new net.fendevik.catalogcart.domain.usecase.MenuItemQuantityIncreasedTracker((net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.analyticsTrackerProvider(singletonCImpl).get());
        }

        /**
         * Menudetails variant: it takes the main API plus LocaleUtil, where the add-to-cart class
         * of the same name takes the menu API plus the session.
         */
        private net.fendevik.menudetails.domain.usecases.MenuItemDetailsUseCase menuDetailsItemUseCase() {
            return new net.fendevik.menudetails.domain.usecases.MenuItemDetailsUseCase((net.fendevik.core.shareddata.remote.MainApi) SingletonCImpl.mainApiProvider(singletonCImpl)
                    .get(), (net.fendevik.core.util.LocaleUtil) SingletonCImpl.localeUtilProvider(singletonCImpl).get());
        }

        /**
         * Reads the AddressRepository from the same singleton provider as getCurrentLatLngUseCase,
         * so both use cases work through one provider.
         */
        private net.fendevik.address.domin.usecase.SaveCurrentLatLngUseCase saveCurrentLatLngUseCase() {
            return new net.fendevik.address.domin.usecase.SaveCurrentLatLngUseCase((net.fendevik.address.domin.repository.AddressRepository) SingletonCImpl.addressRepositoryProvider(singletonCImpl).get());
        }

        /**
         * Delegates to getAvailablePrimePlanUseCase on the given component.
         */
        static GetAvailablePrimePlanUseCase provideAvailablePrimePlanUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.getAvailablePrimePlanUseCase();
        }

        /**
         * Delegates to getSelectedPaymentMethodUseCase.
         */
        static GetSelectedPaymentMethodUseCase provideSelectedPaymentMethodUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.getSelectedPaymentMethodUseCase();
        }

        /**
         * Delegates to menuItemClickedTracker.
         */
        static net.fendevik.menu.domain.usecases.analytics.MenuItemClickedTracker provideMenuItemClickedTracker(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.menuItemClickedTracker();
        }

        /**
         * Returns the add-to-cart MenuItemDetailsUseCase, not the menudetails one served by
         * provideMenuDetailsItemUseCase.
         */
        static MenuItemDetailsUseCase provideMenuItemDetailsUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.menuItemDetailsUseCase();
        }

        /**
         * Static entry for saveCurrentLatLngUseCase.
         */
        static net.fendevik.address.domin.usecase.SaveCurrentLatLngUseCase provideSaveCurrentLatLngUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.saveCurrentLatLngUseCase();
        }

        /**
         * Same two inputs as getTrackDriverOrderDetailsUseCase: the order-tracking API and the
         * main API.
         */
        private GetCountdownOrderDetailsUseCase getCountdownOrderDetailsUseCase() {
            return new GetCountdownOrderDetailsUseCase((net.fendevik.core.shareddata.remote.OrderTrackingApi) SingletonCImpl.orderTrackingApiProvider(singletonCImpl).get(),
                    (net.fendevik.core.shareddata.remote.MainApi) SingletonCImpl.mainApiProvider(singletonCImpl).get());
        }

        /**
         * Main API only.
         */
        private GetUserBalanceUseCase getUserBalanceUseCase() {
            return new GetUserBalanceUseCase((net.fendevik.core.shareddata.remote.MainApi) SingletonCImpl.mainApiProvider(singletonCImpl).get());
        }

        /**
         * Cart v2 decrease tracker; its catalog-cart twin is menuItemQuantityDecreasedTracker.
         */
        private net.fendevik.cart.v2.domain.usecase.MenuItemQuantityDecreasedAnalytics menuItemQuantityDecreasedAnalytics() {
            return new net.fendevik.cart.v2.domain.usecase.MenuItemQuantityDecreasedAnalytics((net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.analyticsTrackerProvider(singletonCImpl).get());
        }

        /**
         * Menu API only, like umcItemsUseCase.
         */
        private MenuItemsUseCase menuItemsUseCase() {
            return new MenuItemsUseCase((net.fendevik.core.shareddata.remote.MenuApi) SingletonCImpl.menuApiProvider(singletonCImpl).get());
        }

        /**
         * Built from the order-rating API, which orderNotRatedUseCase also uses.
         */
        private SubmitRatingUseCase submitRatingUseCase() {
            return new SubmitRatingUseCase((net.fendevik.core.shareddata.remote.OrderRatingApi) SingletonCImpl.orderRatingApiProvider(singletonCImpl).get());
        }

        /**
         * Delegates to getBannersUseCase.
         */
        static GetBannersUseCase provideBannersUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.getBannersUseCase();
        }

        /**
         * Delegates to getShakeWinInstructionsUseCase.
         */
        static GetShakeWinInstructionsUseCase provideShakeWinInstructionsUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.getShakeWinInstructionsUseCase();
        }

        /**
         * Static entry for the cart v2 increased analytics.
         */
        static net.fendevik.cart.v2.domain.usecase.MenuItemQuantityIncreasedAnalytics provideMenuItemQuantityIncreasedAnalytics(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.menuItemQuantityIncreasedAnalytics();
        }

        /**
         * Static entry for the menudetails MenuItemDetailsUseCase.
         */
        static net.fendevik.menudetails.domain.usecases.MenuItemDetailsUseCase provideMenuDetailsItemUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.menuDetailsItemUseCase();
        }

        /**
         * Static entry for submitRatingUseCase.
         */
        static SubmitRatingUseCase provideSubmitRatingUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.submitRatingUseCase();
        }

        /**
         * Main API only.
         */
        private GetCouponsUseCase getCouponsUseCase() {
            return new GetCouponsUseCase((net.fendevik.core.shareddata.remote.MainApi) SingletonCImpl.mainApiProvider(singletonCImpl).get());
        }

        /**
         * Main API plus currency formatter; a new wallet use case is built each time.
         */
        private GetUserWalletUseCase getUserWalletUseCase() {
            return new GetUserWalletUseCase((net.fendevik.core.shareddata.remote.MainApi) SingletonCImpl.mainApiProvider(singletonCImpl).get(),
                    (net.fendevik.core.util.CurrencyFormatter) SingletonCImpl.currencyFormatterProvider(singletonCImpl).get());
        }

        /**
         * Catalog-cart decrease tracker, fed by the analytics tracker.
         */
        private net.fendevik.catalogcart.domain.usecase.MenuItemQuantityDecreasedTracker menuItemQuantityDecreasedTracker() {
            return new net.fendevik.catalogcart.domain.usecase.MenuItemQuantityDecreasedTracker((net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.analyticsTrackerProvider(singletonCImpl).get());
        }

        /**
         * Shares the order-rating API with submitRatingUseCase.
         */
        private OrderNotRatedUseCase orderNotRatedUseCase() {
            return new OrderNotRatedUseCase((net.fendevik.core.shareddata.remote.OrderRatingApi) SingletonCImpl.orderRatingApiProvider(singletonCImpl).get());
        }

        /**
         * Built from the prime API singleton provider.
         */
        private SubscribeUseCase subscribeUseCase() {
            return new SubscribeUseCase((net.fendevik.core.shareddata.remote.PrimeApi) SingletonCImpl.primeApiProvider(singletonCImpl).get());
        }

        /**
         * Delegates to getCardUseCase.
         */
        static GetCardUseCase provideGetCardUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.getCardUseCase();
        }

        /**
         * Delegates to getSingleRestaurantByBannerUseCase.
         */
        static GetSingleRestaurantByBannerUseCase provideSingleRestaurantByBannerUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.getSingleRestaurantByBannerUseCase();
        }

        /**
         * Static entry for the catalog-cart increased tracker.
         */
        static net.fendevik.catalogcart.domain.usecase.MenuItemQuantityIncreasedTracker provideMenuItemQuantityIncreasedTracker(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.menuItemQuantityIncreasedTracker();
        }

        /**
         * Static entry for menuItemsUseCase.
         */
        static MenuItemsUseCase provideMenuItemsUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.menuItemsUseCase();
        }

        /**
         * Static entry for subscribeUseCase.
         */
        static SubscribeUseCase provideSubscribeUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.subscribeUseCase();
        }

        /**
         * Nests a call to getCurrentLatLngUseCase, so each cuisines use case carries its own new
         * lat-lng use case built over the shared address repository.
         */
        private GetCuisinesUseCase getCuisinesUseCase() {
            return new GetCuisinesUseCase((net.fendevik.core.shareddata.remote.MainApi) SingletonCImpl.mainApiProvider(singletonCImpl).get(), getCurrentLatLngUseCase());
        }

        /**
         * Assigns ids 0 to 24, and initialize2 and initialize3 continue the numbering; a provider
         * field read before its initialize method has run is still null, so all three must run
         * before use.
         */
        private void initialize(net.fendevik.paymentmethods.di.PaymentModule paymentModule, net.fendevik.prime.di.PrimeServiceModule primeServiceModule, W savedStateHandle, dagger.hilt.android.c viewModelLifecycle) {
            provider0 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
            // Ids 3 and 2 are passed through dagger.internal.b.b, unlike the plain
            // SwitchingProviders around them, and are assigned before id 1.
            provider3 = dagger.internal.b.b(new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3));
            provider2 = dagger.internal.b.b(new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2));
            provider1 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
            provider4 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
            provider5 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
            provider6 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
            provider7 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
            provider8 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
            provider9 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
            provider10 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
            provider11 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
            provider12 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
            provider13 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
            provider14 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
            provider15 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
            provider16 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
            provider17 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
            provider18 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
            provider19 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
            provider20 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
            provider21 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
            provider22 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
            provider23 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
            provider24 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
        }

        /**
         * Cart v2 removal tracker; its catalog-cart counterpart is menuItemRemovedTracker.
         */
        private net.fendevik.cart.v2.domain.usecase.MenuItemRemovedAnalytics menuItemRemovedAnalytics() {
            return new net.fendevik.cart.v2.domain.usecase.MenuItemRemovedAnalytics((net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.analyticsTrackerProvider(singletonCImpl).get());
        }

        /**
         * Assembles eight inputs: the auth API, the dispatcher provider, a new OtpValidator, the
         * session, and the results of four more factory calls. Every invocation therefore rebuilds
         * the mapper, profile saver, push token registrar and login tracker as well.
         */
        private OtpLoginUseCase otpLoginUseCase() {
            return new OtpLoginUseCase((net.fendevik.core.shareddata.remote.AuthApiService) SingletonCImpl.authApiServiceProvider(singletonCImpl).get(),
                    (net.fendevik.application.DispatcherProvider) SingletonCImpl.dispatcherProvider(singletonCImpl).get(), loginResponseMapper(), userProfileSaver(),
                    new net.fendevik.core.validation.auth.usecase.OtpValidator(), (SessionV2) SingletonCImpl.sessionProvider(singletonCImpl).get(), pushTokenRegistrar(), loginAnalyticsTracker());
        }

        /**
         * Menu API only.
         */
        private UmcItemsUseCase umcItemsUseCase() {
            return new UmcItemsUseCase((net.fendevik.core.shareddata.remote.MenuApi) SingletonCImpl.menuApiProvider(singletonCImpl).get());
        }

        /**
         * Returns the cart v2 GetCartStateUseCase; the catalog-cart one comes from
         * provideCatalogCartStateUseCase.
         */
        static GetCartStateUseCase provideCartStateUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.getCartStateUseCase();
        }

        /**
         * Delegates to getSplShortAddressUseCase.
         */
        static GetSplShortAddressUseCase provideSplShortAddressUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.getSplShortAddressUseCase();
        }

        /**
         * Static entry for the cart v2 decreased analytics.
         */
        static net.fendevik.cart.v2.domain.usecase.MenuItemQuantityDecreasedAnalytics provideMenuItemQuantityDecreasedAnalytics(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.menuItemQuantityDecreasedAnalytics();
        }

        /**
         * Static entry for orderNotRatedUseCase.
         */
        static OrderNotRatedUseCase provideOrderNotRatedUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.orderNotRatedUseCase();
        }

        /**
         * Static entry for umcItemsUseCase.
         */
        static UmcItemsUseCase provideUmcItemsUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.umcItemsUseCase();
        }

        /**
         * Reads the same AddressRepository provider as saveCurrentLatLngUseCase;
         * getCuisinesUseCase also calls this factory.
         */
        private net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase getCurrentLatLngUseCase() {
            return new net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase((net.fendevik.address.domin.repository.AddressRepository) SingletonCImpl.addressRepositoryProvider(singletonCImpl).get());
        }

        /**
         * Assigns ids 25 to 49 in order, except that id 46 is set before id 45.
         */
        private void initialize2(net.fendevik.paymentmethods.di.PaymentModule paymentModule, net.fendevik.prime.di.PrimeServiceModule primeServiceModule, W savedStateHandle, dagger.hilt.android.c viewModelLifecycle) {
            provider25 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
            provider26 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
            provider27 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
            provider28 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
            provider29 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
            provider30 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
            provider31 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
            provider32 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
            provider33 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
            provider34 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
            provider35 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
            provider36 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
            provider37 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
            provider38 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
            provider39 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
            provider40 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
            provider41 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
            provider42 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
            provider43 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
            provider44 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
            // Id 46 is the only one in this method passed through dagger.internal.b.b.
            provider46 = dagger.internal.b.b(new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46));
            provider45 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
            provider47 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
            provider48 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
            provider49 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
        }

        /**
         * Catalog-cart removal tracker, fed by the analytics tracker.
         */
        private net.fendevik.catalogcart.domain.usecase.MenuItemRemovedTracker menuItemRemovedTracker() {
            return new net.fendevik.catalogcart.domain.usecase.MenuItemRemovedTracker((net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.analyticsTrackerProvider(singletonCImpl).get());
        }

        /**
         * Main API only.
         */
        private PartnerOrderReceivedUseCase partnerOrderReceivedUseCase() {
            return new PartnerOrderReceivedUseCase((net.fendevik.core.shareddata.remote.MainApi) SingletonCImpl.mainApiProvider(singletonCImpl).get());
        }

        /**
         * Built from the auth API service and the currency formatter, unlike the UMC cart summary,
         * which uses the main API.
         */
        private UmcPlaceOrderUseCase umcPlaceOrderUseCase() {
            return new UmcPlaceOrderUseCase((net.fendevik.core.shareddata.remote.AuthApiService) SingletonCImpl.authApiServiceProvider(singletonCImpl).get(),
                    (net.fendevik.core.util.CurrencyFormatter) SingletonCImpl.currencyFormatterProvider(singletonCImpl).get());
        }

        /**
         * Serves the catalog-cart GetCartStateUseCase through catalogCartGetCartStateUseCase,
         * keeping it separate from the cart v2 class of the same simple name.
         */
        static net.fendevik.catalogcart.domain.usecase.GetCartStateUseCase provideCatalogCartStateUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.catalogCartGetCartStateUseCase();
        }

        /**
         * Static entry for getTrackDriverOrderDetailsUseCase.
         */
        static GetTrackDriverOrderDetailsUseCase provideTrackDriverOrderDetailsUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.getTrackDriverOrderDetailsUseCase();
        }

        /**
         * Static entry for the catalog-cart decreased tracker.
         */
        static net.fendevik.catalogcart.domain.usecase.MenuItemQuantityDecreasedTracker provideMenuItemQuantityDecreasedTracker(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.menuItemQuantityDecreasedTracker();
        }

        /**
         * Static entry for otpLoginUseCase; each call rebuilds all of its helper objects.
         */
        static OtpLoginUseCase provideOtpLoginUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.otpLoginUseCase();
        }

        /**
         * Static entry for umcPlaceOrderUseCase.
         */
        static UmcPlaceOrderUseCase provideUmcPlaceOrderUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.umcPlaceOrderUseCase();
        }

        /**
         * Built from the auth API service alone.
         */
        private GetDeliveryChargeUseCase getDeliveryChargeUseCase() {
            return new GetDeliveryChargeUseCase((net.fendevik.core.shareddata.remote.AuthApiService) SingletonCImpl.authApiServiceProvider(singletonCImpl).get());
        }

        /**
         * Assigns ids 50 to 68 in ascending order, all as plain SwitchingProviders.
         */
        private void initialize3(net.fendevik.paymentmethods.di.PaymentModule paymentModule, net.fendevik.prime.di.PrimeServiceModule primeServiceModule, W savedStateHandle, dagger.hilt.android.c viewModelLifecycle) {
            provider50 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
            provider51 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 51);
            provider52 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 52);
            provider53 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 53);
            provider54 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 54);
            provider55 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 55);
            provider56 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 56);
            provider57 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 57);
            provider58 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 58);
            provider59 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 59);
            provider60 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 60);
            provider61 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 61);
            provider62 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 62);
            provider63 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 63);
            provider64 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 64);
            provider65 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 65);
            provider66 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 66);
            provider67 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 67);
            provider68 = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 68);
        }

        /**
         * New-menu-page tracker, fed by the analytics tracker.
         */
        private net.fendevik.newmenupage.domain.analytics.MenuPageItemClickedTracker menuPageItemClickedTracker() {
            return new net.fendevik.newmenupage.domain.analytics.MenuPageItemClickedTracker((net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.analyticsTrackerProvider(singletonCImpl).get());
        }

        /**
         * The only factory here whose input comes from the singleton component's application
         * context module, through dagger.hilt.android.internal.modules.b.a, rather than from a
         * singleton provider.
         */
        private net.fendevik.changepassword.domain.usecases.ChangePasswordUseCase changePasswordUseCase() {
            return new net.fendevik.changepassword.domain.usecases.ChangePasswordUseCase(dagger.hilt.android.internal.modules.b.a(SingletonCImpl.applicationContextModule(singletonCImpl)));
        }

        /**
         * Takes the value from the cart data store singleton provider instead of a remote API.
         */
        private UpdateCartItemsUseCase updateCartItemsUseCase() {
            return new UpdateCartItemsUseCase((androidx.datastore.core.f) SingletonCImpl.cartDataStoreProvider(singletonCImpl).get());
        }

        /**
         * Delegates to getCartSummaryUseCase.
         */
        static GetCartSummaryUseCase provideCartSummaryUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.getCartSummaryUseCase();
        }

        /**
         * Static entry for getUmcCartSummaryUseCase.
         */
        static GetUmcCartSummaryUseCase provideUmcCartSummaryUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.getUmcCartSummaryUseCase();
        }

        /**
         * Static entry for the cart v2 removal analytics.
         */
        static net.fendevik.cart.v2.domain.usecase.MenuItemRemovedAnalytics provideMenuItemRemovedAnalytics(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.menuItemRemovedAnalytics();
        }

        /**
         * Static entry for partnerOrderReceivedUseCase.
         */
        static PartnerOrderReceivedUseCase providePartnerOrderReceivedUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.partnerOrderReceivedUseCase();
        }
    }
}
