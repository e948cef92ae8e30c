/*
 * Wires an object graph below the application level, using Dagger and Hilt. Builders create
 * activity, fragment and view-model components, and those components push values from the
 * singleton component into activity and fragment instances. Control runs downward:
 * ActivityRetainedComponentBuilder feeds ActivityComponentBuilder's level, ActivityComponentImpl
 * hands out FragmentComponentBuilder and ViewModelComponentBuilder, and fragment components call
 * back into their activity component. Every component and builder keeps a reference to the same
 * SingletonComponentImpl, and below the retained level they also share the same
 * ActivityRetainedComponentImpl. Each builder needs its setter methods called with non-null values
 * before build().
 */
package net.fendevik.application;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.W;

import com.google.common.collect.ImmutableMap;

import dagger.internal.Preconditions;

import java.util.Map;
import net.fendevik.core.HomeActivity;
import net.fendevik.core.HomeActivitySetters;
import net.fendevik.core.shareddomain.model.SessionV2;
import net.fendevik.orderdetail.presentation.OrderDetailsViewModelLookup;
import net.fendevik.orderdetail.presentation.OrderDetailFeatureFlags;
import net.fendevik.paymentmethods.AddNewCreditCardActivity;
import net.fendevik.paymentmethods.v2.presentation.addcard.AddNewCreditCardActivityV2;
import net.fendevik.prime.WebPageSheet;
import net.fendevik.prime.WebPageSheetMembersInjector_MembersInjector;
import net.fendevik.prime.presentation.PrimeFeatureFlag;
import net.fendevik.prime.presentation.PrimeViewModelTag;
import net.fendevik.restaurants.presentation.HomeViewModelRouteNames;
import net.fendevik.tablereservation.TableReservationActivity;
import net.fendevik.tablereservation.TableReservationSessionSetter;

/**
 * Nests the component implementations and their builders as private static classes, so code
 * outside this class reaches them only through the builder and component types they implement.
 */
public abstract class HiltComponents {

    /**
     * Activity-level component. It injects HomeActivity and TableReservationActivity from
     * singleton providers, and it hands out fragment and view-model builders that are tied to the
     * same parent components.
     */
    private static final class ActivityComponentImpl extends ActivityComponent {
        /**
         * Self-reference that fragmentComponentBuilder() hands to each FragmentComponentBuilder,
         * so fragment components can delegate back to this activity component.
         */
        private final ActivityComponentImpl activityComponent = this;

        /**
         * Parent component; every injection here reads its values through SingletonComponentImpl's
         * static provider accessors, passing this instance.
         */
        private final SingletonComponentImpl singletonImpl;

        /**
         * Passed into every ViewModelComponentBuilder and FragmentComponentBuilder this component
         * creates, so they all share one retained parent.
         */
        private final ActivityRetainedComponentImpl activityRetainedImpl;

        @Override
        public void injectAddNewCreditCardActivity(AddNewCreditCardActivity addNewCreditCardActivity) {
        }

        /**
         * Public entry point for table-reservation injection; it works by mutating the given
         * activity, so the private method's return value is dropped.
         */
        @Override
        public void injectTableReservationActivityOverride(
                TableReservationActivity tableReservationActivity) {
            // The private method's return value is ignored here because it is the same object that
            // was passed in.
            injectTableReservationActivity(tableReservationActivity);
        }

        @Override
        public void injectAddNewCreditCardActivityV2(
                AddNewCreditCardActivityV2 addNewCreditCardActivityV2) {
        }

        /**
         * Sets only the session on the activity and returns the same instance it received.
         */
        private TableReservationActivity injectTableReservationActivity(
                TableReservationActivity instance) {
            // get() runs at injection time, so the activity holds whatever the provider yields at
            // that moment; if the provider yields another type, the cast throws
            // ClassCastException.
            TableReservationSessionSetter.setSession(instance,
                    (SessionV2) SingletonComponentImpl.sessionProvider(singletonImpl).get());
            return instance;
        }

        /**
         * Injects three values through HomeActivitySetters, each from a separate singleton
         * provider: the session, an EncryptedPreferencesManager passed to setAppUtils, and a
         * LocaleUtil passed to setCoreUtils.
         */
        private HomeActivity injectHomeActivity(HomeActivity instance) {
            HomeActivitySetters.setSession(instance,
                    (SessionV2) SingletonComponentImpl.sessionProvider(singletonImpl).get());
            // The value handed to setAppUtils is the EncryptedPreferencesManager from the
            // singleton graph; the setter's name does not reflect that type.
            HomeActivitySetters.setAppUtils(instance,
                    (net.fendevik.application.utils.EncryptedPreferencesManager) SingletonComponentImpl
                            .encryptedPreferencesManagerProvider(singletonImpl).get());
            // WebPageSheet injection in FragmentComponentImpl uses this same LocaleUtil accessor,
            // so both read from one provider on the shared singleton component.
            HomeActivitySetters.setCoreUtils(instance,
                    (net.fendevik.core.util.LocaleUtil) SingletonComponentImpl.localeUtilProvider(singletonImpl).get());
            return instance;
        }

        @Override
        public void injectHomeActivityOverride(HomeActivity homeActivity) {
            // As with table reservation, injection mutates the passed activity, so the returned
            // instance is discarded.
            injectHomeActivity(homeActivity);
        }

        /**
         * Nothing is cached: each call builds a new view-model key map and a new
         * ViewModelComponentBuilder, then passes both to the lifecycle helper.
         */
        @Override
        public dagger.hilt.android.internal.lifecycle.a.c getHiltInternalFactoryFactory() {
            // The builder receives this component's singleton and retained parents, so view-model
            // components built later hang off the same graph as this activity.
            return dagger.hilt.android.internal.lifecycle.b.a(getViewModelKeys(),
                    new ViewModelComponentBuilder(singletonImpl, activityRetainedImpl));
        }

        /**
         * Each call returns a new builder bound to this activity component; the caller must supply
         * a fragment through a() before build().
         */
        @Override
        public dagger.hilt.android.internal.builders.c fragmentComponentBuilder() {
            // Passing activityComponent lets the fragment component delegate its view-model
            // factory lookup back to this activity.
            return new FragmentComponentBuilder(
                    singletonImpl,
                    activityRetainedImpl,
                    activityComponent
            );
        }

        // Keys of the view models that this activity can create.
        @Override
        public Map getViewModelKeys() {
            // A new map is built on every call. The expected size of 66 matches the 66 put calls
            // below, but it is only a presizing hint: a wrong number changes allocation, not the
            // contents. Each key comes from a class's keyName constant, and each value from the
            // matching provide(). Three entries pair differently named classes:
            // HomeViewModelRouteNames with HomeViewModelKeyModule, OrderDetailsViewModelLookup
            // with OrderDetailFeatureFlags, and PrimeViewModelTag with PrimeFeatureFlag.
            return dagger.internal.e.a(ImmutableMap.builderWithExpectedSize(66)
                    .put(net.fendevik.wallet.addcredit.presentation.AddCreditViewModelKey.keyName,
                    net.fendevik.wallet.addcredit.presentation.AddCreditViewModelKeyModule.provide())
                    .put(net.fendevik.paymentmethods.v2.presentation.addcard.AddNewCardViewModelKey.keyName,
                    net.fendevik.paymentmethods.v2.presentation.addcard.AddNewCardViewModelKeyModule.provide())
                    .put(net.fendevik.paymentmethods.AddNewCreditCardViewModelKey.keyName,
                    net.fendevik.paymentmethods.AddNewCreditCardViewModelKeyModule.provide())
                    .put(net.fendevik.core.shareddata.analytics.AnalyticsViewModelKey.keyName,
                    net.fendevik.core.shareddata.analytics.AnalyticsViewModelKeyModule.provide())
                    .put(net.fendevik.googlemaps.presentation.GoogleMapsViewModelKey.keyName,
                    net.fendevik.googlemaps.presentation.GoogleMapsViewModelKeyModule.provide())
                    .put(net.fendevik.core.bottomnavbar.BottomNavViewModelKey.keyName,
                    net.fendevik.core.bottomnavbar.BottomNavViewModelKeyModule.provide())
                    .put(net.fendevik.menu.presentation.viewmodels.CartButtonViewModelKey.keyName,
                    net.fendevik.menu.presentation.viewmodels.CartButtonViewModelKeyModule.provide())
                    .put(net.fendevik.cart.v2.presentation.CartItemsViewModelKey.keyName,
                    net.fendevik.cart.v2.presentation.CartItemsViewModelKeyModule.provide())
                    .put(net.fendevik.cart.status.presentation.CartStatusViewModelKey.keyName,
                    net.fendevik.cart.status.presentation.CartStatusViewModelKeyModule.provide())
                    .put(net.fendevik.v2.cart.presentation.ui.newCart.manipulator.CartViewModelKey.keyName,
                    net.fendevik.v2.cart.presentation.ui.newCart.manipulator.CartViewModelKeyModule.provide())
                    .put(net.fendevik.newmenupage.presentation.viewmodels.CatalogCartButtonViewModelKey.keyName,
                    net.fendevik.newmenupage.presentation.viewmodels.CatalogCartButtonViewModelKeyModule.provide())
                    .put(net.fendevik.catalogcart.presentation.CatalogCartViewModelKey.keyName,
                    net.fendevik.catalogcart.presentation.CatalogCartViewModelKeyModule.provide())
                    .put(net.fendevik.changepassword.presentation.ChangePasswordViewModelKey.keyName,
                    net.fendevik.changepassword.presentation.ChangePasswordViewModelKeyModule.provide())
                    .put(net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModelKey.keyName,
                    net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModelKeyModule.provide())
                    .put(net.fendevik.comboaddtocart.presentation.ComboDetailsViewModelKey.keyName,
                    net.fendevik.comboaddtocart.presentation.ComboDetailsViewModelKeyModule.provide())
                    .put(net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.ConfirmDeliveryViewModelKey.keyName,
                    net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.ConfirmDeliveryViewModelKeyModule.provide())
                    .put(net.fendevik.cart.countdown.presentation.CountdownViewModelKey.keyName,
                    net.fendevik.cart.countdown.presentation.CountdownViewModelKeyModule.provide())
                    .put(net.fendevik.coupons.presentation.CouponsViewModelKey.keyName,
                    net.fendevik.coupons.presentation.CouponsViewModelKeyModule.provide())
                    .put(net.fendevik.address.presentation.viewmodel.DeliveryAddressViewModelKey.keyName,
                    net.fendevik.address.presentation.viewmodel.DeliveryAddressViewModelKeyModule.provide())
                    .put(net.fendevik.deleteaccount.presentation.DeleteAccountViewModelKey.keyName,
                    net.fendevik.deleteaccount.presentation.DeleteAccountViewModelKeyModule.provide())
                    .put(net.fendevik.explore.presentation.ExploreViewModelKey.keyName,
                    net.fendevik.explore.presentation.ExploreViewModelKeyModule.provide())
                    .put(net.fendevik.myfavorites.presentation.FavouritesViewModelKey.keyName,
                    net.fendevik.myfavorites.presentation.FavouritesViewModelKeyModule.provide())
                    .put(net.fendevik.core.HomeActivityViewModelKey.keyName,
                    net.fendevik.core.HomeActivityViewModelKeyModule.provide())
                    .put(HomeViewModelRouteNames.keyName,
                    net.fendevik.restaurants.presentation.HomeViewModelKeyModule.provide())
                    .put(net.fendevik.address.presentation.viewmodel.LocationsViewModelKey.keyName,
                    net.fendevik.address.presentation.viewmodel.LocationsViewModelKeyModule.provide())
                    .put(net.fendevik.login.presentation.LoginViewModelKey.keyName,
                    net.fendevik.login.presentation.LoginViewModelKeyModule.provide())
                    .put(net.fendevik.wallet.loyalitypoints.presentation.LoyalityPointsViewModelKey.keyName,
                    net.fendevik.wallet.loyalitypoints.presentation.LoyalityPointsViewModelKeyModule.provide())
                    .put(net.fendevik.loyalityprogram.presentation.LoyaltyProgramViewModelKey.keyName,
                    net.fendevik.loyalityprogram.presentation.LoyaltyProgramViewModelKeyModule.provide())
                    .put(net.fendevik.addtocart.presentation.MenuDetailsViewModelKey.keyName,
                    net.fendevik.addtocart.presentation.MenuDetailsViewModelKeyModule.provide())
                    .put(net.fendevik.menudetails.presentation.MenuItemDetailsViewModelKey.keyName,
                    net.fendevik.menudetails.presentation.MenuItemDetailsViewModelKeyModule.provide())
                    .put(net.fendevik.newmenupage.presentation.viewmodels.MenuListViewModelKey.keyName,
                    net.fendevik.newmenupage.presentation.viewmodels.MenuListViewModelKeyModule.provide())
                    .put(net.fendevik.menu.presentation.viewmodels.MenuViewModelKey.keyName,
                    net.fendevik.menu.presentation.viewmodels.MenuViewModelKeyModule.provide())
                    .put(net.fendevik.orderdetail.presentation.OrderItemsViewModelKey.keyName,
                    net.fendevik.orderdetail.presentation.OrderItemsViewModelKeyModule.provide())
                    .put(net.fendevik.order.presentation.MyOrdersViewModelKey.keyName,
                    net.fendevik.order.presentation.MyOrdersViewModelKeyModule.provide())
                    .put(net.fendevik.nationalday.presentation.NationalDayViewModelKey.keyName,
                    net.fendevik.nationalday.presentation.NationalDayViewModelKeyModule.provide())
                    .put(net.fendevik.newmenupage.presentation.manipulator.NewMenuPageViewModelKey.keyName,
                    net.fendevik.newmenupage.presentation.manipulator.NewMenuPageViewModelKeyModule.provide())
                    .put(OrderDetailsViewModelLookup.keyName, OrderDetailFeatureFlags.provide())
                    .put(net.fendevik.otp.presentation.OtpViewModelKey.keyName,
                    net.fendevik.otp.presentation.OtpViewModelKeyModule.provide())
                    .put(net.fendevik.wallet.otp.presentation.WalletOtpViewModelKey.keyName,
                    net.fendevik.wallet.otp.presentation.WalletOtpViewModelKeyModule.provide())
                    .put(net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModelKey.keyName,
                    net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModelKeyModule.provide())
                    .put(net.fendevik.core.payment.presentation.PaymentViewModelKey.keyName,
                    net.fendevik.core.payment.presentation.PaymentViewModelKeyModule.provide())
                    .put(net.fendevik.paymentmethods.v2.presentation.PaymentMethodsViewModelKey.keyName,
                    net.fendevik.paymentmethods.v2.presentation.PaymentMethodsViewModelKeyModule.provide())
                    .put(net.fendevik.cart.prePaymentLoading.presentation.manipulation.PrePaymentLoadingViewModelKey.keyName,
                    net.fendevik.cart.prePaymentLoading.presentation.manipulation.PrePaymentLoadingViewModelKeyModule.provide())
                    .put(net.fendevik.primegift.presentation.PrimeGiftViewModelKey.keyName,
                    net.fendevik.primegift.presentation.PrimeGiftViewModelKeyModule.provide())
                    .put(PrimeViewModelTag.keyName, PrimeFeatureFlag.provide())
                    .put(net.fendevik.myaccount.presentation.ProfileViewModelKey.keyName,
                    net.fendevik.myaccount.presentation.ProfileViewModelKeyModule.provide())
                    .put(net.fendevik.rating.presentation.RatingViewModelKey.keyName,
                    net.fendevik.rating.presentation.RatingViewModelKeyModule.provide())
                    .put(net.fendevik.nationalday.presentation.RedeemViewModelKey.keyName,
                    net.fendevik.nationalday.presentation.RedeemViewModelKeyModule.provide())
                    .put(net.fendevik.reels.ReelsViewModelKey.keyName, net.fendevik.reels.ReelsViewModelKeyModule.provide())
                    .put(net.fendevik.v2.auth.AuthViewModelKey.keyName, net.fendevik.v2.auth.AuthViewModelKeyModule.provide())
                    .put(net.fendevik.resetpassword.presentation.ResetPasswordViewModelKey.keyName,
                    net.fendevik.resetpassword.presentation.ResetPasswordViewModelKeyModule.provide())
                    .put(net.fendevik.address.presentation.viewmodel.SaveAddressViewModelKey.keyName,
                    net.fendevik.address.presentation.viewmodel.SaveAddressViewModelKeyModule.provide())
                    .put(net.fendevik.searchresults.presentation.typedsearch.TypedSearchViewModelKey.keyName,
                    net.fendevik.searchresults.presentation.typedsearch.TypedSearchViewModelKeyModule.provide())
                    .put(net.fendevik.searchresults.presentation.keywordsearch.KeywordSearchViewModelKey.keyName,
                    net.fendevik.searchresults.presentation.keywordsearch.KeywordSearchViewModelKeyModule.provide())
                    .put(net.fendevik.trackdriver.presentation.viewmodels.SelectedContactViewModelKey.keyName,
                    net.fendevik.trackdriver.presentation.viewmodels.SelectedContactViewModelKeyModule.provide())
                    .put(net.fendevik.address.presentation.viewmodel.SelectLocationViewModelKey.keyName,
                    net.fendevik.address.presentation.viewmodel.SelectLocationViewModelKeyModule.provide())
                    .put(net.fendevik.wallet.sendcredit.presentation.SendCreditViewModelKey.keyName,
                    net.fendevik.wallet.sendcredit.presentation.SendCreditViewModelKeyModule.provide())
                    .put(net.fendevik.settings.presentation.SettingsViewModelKey.keyName,
                    net.fendevik.settings.presentation.SettingsViewModelKeyModule.provide())
                    .put(net.fendevik.sharegroup.presentation.ShareGroupViewModelKey.keyName,
                    net.fendevik.sharegroup.presentation.ShareGroupViewModelKeyModule.provide())
                    .put(net.fendevik.sidemenu.presentation.SideMenuViewModelKey.keyName,
                    net.fendevik.sidemenu.presentation.SideMenuViewModelKeyModule.provide())
                    .put(net.fendevik.signup.presentation.SignUpViewModelKey.keyName,
                    net.fendevik.signup.presentation.SignUpViewModelKeyModule.provide())
                    .put(net.fendevik.trackdriver.presentation.viewmodels.TrackOrderViewModelKey.keyName,
                    net.fendevik.trackdriver.presentation.viewmodels.TrackOrderViewModelKeyModule.provide())
                    .put(net.fendevik.trackdriver.presentation.viewmodels.TrackDriverViewModelKey.keyName,
                    net.fendevik.trackdriver.presentation.viewmodels.TrackDriverViewModelKeyModule.provide())
                    .put(net.fendevik.smsverification.presentation.VerifyPhoneViewModelKey.keyName,
                    net.fendevik.smsverification.presentation.VerifyPhoneViewModelKeyModule.provide())
                    .put(net.fendevik.wallet.walletsummary.presentation.WalletSummaryViewModelKey.keyName,
                    net.fendevik.wallet.walletsummary.presentation.WalletSummaryViewModelKeyModule.provide())
                    .put(net.fendevik.core.baseviewmodels.BaseScreenViewModelKey.keyName,
                    net.fendevik.core.baseviewmodels.BaseScreenViewModelKeyModule.provide()).a());
        }

        /**
         * Builds the same kind of builder as getHiltInternalFactoryFactory. Each call returns a
         * new, unconfigured builder whose a() and b() must both be called before build().
         */
        @Override
        public dagger.hilt.android.internal.builders.d getViewModelComponentBuilder() {
            // Only the two parents are fixed here; the store owner and context are supplied later
            // through the builder's setters.
            return new ViewModelComponentBuilder(
                    singletonImpl,
                    activityRetainedImpl
            );
        }

        /**
         * Private constructor; instances come only from ActivityComponentBuilder.build(), which
         * first checks that an activity was set.
         */
        private ActivityComponentImpl(SingletonComponentImpl singletonImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                Activity activity) {
            // Stored so the injection methods and child builders can reach singleton providers.
            this.singletonImpl = singletonImpl;
            // Stored so both child builders share this retained parent.
            this.activityRetainedImpl = activityRetainedComponentImpl;
        }
    }

    /**
     * Fragment-level component. It injects WebPageSheet from singleton providers and borrows the
     * owning activity component's view-model factory.
     */
    private static final class FragmentComponentImpl extends FragmentComponent {

        private final FragmentComponentImpl self = this;

        /**
         * Source of the analytics, session and LocaleUtil providers used by injectWebPageSheet.
         */
        private final SingletonComponentImpl singletonComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        /**
         * The activity component this fragment component was built from;
         * getHiltInternalFactoryFactory delegates to it.
         */
        private final ActivityComponentImpl activityComponent;

        /**
         * Injects analytics, then session, then LocaleUtil through
         * WebPageSheetMembersInjector_MembersInjector, each fetched from its own singleton
         * provider at call time, and returns the same instance.
         */
        private WebPageSheet injectWebPageSheet(WebPageSheet instance) {
            // The cast to Analytics throws ClassCastException if the provider yields another type;
            // the two casts that follow behave the same way.
            WebPageSheetMembersInjector_MembersInjector.injectAnalytics(instance,
                    (net.fendevik.core.util.analytics.Analytics) SingletonComponentImpl
                            .analyticsProvider(singletonComponent).get());
            WebPageSheetMembersInjector_MembersInjector.injectSession(instance,
                    (SessionV2) SingletonComponentImpl.sessionProvider(singletonComponent).get());
            WebPageSheetMembersInjector_MembersInjector.injectCoreUtil(instance,
                    (net.fendevik.core.util.LocaleUtil) SingletonComponentImpl.localeUtilProvider(singletonComponent).get());
            return instance;
        }

        @Override
        public dagger.hilt.android.internal.lifecycle.a.c getHiltInternalFactoryFactory() {
            // Delegating means a fragment sees the same view-model keys and retained parent as its
            // activity, though the activity still builds a new factory on each call.
            return activityComponent.getHiltInternalFactoryFactory();
        }

        @Override
        public void inject(WebPageSheet webPageSheet) {
            // Injection mutates the given sheet, so the returned instance is not needed.
            injectWebPageSheet(webPageSheet);
        }

        /**
         * Private constructor; built only by FragmentComponentBuilder.build(), after that method
         * checks that the fragment was set.
         */
        private FragmentComponentImpl(SingletonComponentImpl singletonComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                ActivityComponentImpl activityComponentImpl,
                Fragment fragment) {
            this.singletonComponent = singletonComponentImpl;
            this.activityRetainedComponent = activityRetainedComponentImpl;
            // Kept for delegating the view-model factory lookup.
            this.activityComponent = activityComponentImpl;
        }
    }

    /**
     * Collects two per-view-model inputs, then builds a ViewModelComponentImpl together with the
     * two parent components it was created with.
     */
    private static final class ViewModelComponentBuilder
            implements dagger.hilt.android.internal.builders.d {

        /**
         * Set through a(); build() fails while it is still null.
         */
        private W viewModelStoreOwner;

        /**
         * Set through b(); build() fails while it is still null.
         */
        private dagger.hilt.android.c activityComponentContext;

        private final SingletonComponentImpl singletonComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        /**
         * Throws IllegalStateException if a() or b() was never called. The checks run in source
         * order, so a builder missing both inputs reports viewModelStoreOwner first.
         */
        @Override
        public ViewModelComponent build() {
            Preconditions.checkBuilderRequirement(viewModelStoreOwner, W.class);
            Preconditions.checkBuilderRequirement(activityComponentContext, dagger.hilt.android.c.class);
            // New PaymentModule and PrimeServiceModule instances are created on every build, so
            // each ViewModelComponentImpl gets its own module objects.
            return new ViewModelComponentImpl(
                    singletonComponent,
                    activityRetainedComponent,
                    new net.fendevik.paymentmethods.di.PaymentModule(),
                    new net.fendevik.prime.di.PrimeServiceModule(),
                    viewModelStoreOwner,
                    activityComponentContext
            );
        }

        /**
         * Rejects null at once with NullPointerException rather than waiting for build(). It
         * returns this so calls chain, for example builder.a(owner).b(context).build().
         */
        @Override
        public ViewModelComponentBuilder a(W viewModelStoreOwnerParam) {
            this.viewModelStoreOwner = (W) Preconditions.checkNotNull(viewModelStoreOwnerParam);
            return this;
        }

        /**
         * Same contract as a(): null is rejected at once, and a second call replaces the earlier
         * value for later builds.
         */
        @Override
        public ViewModelComponentBuilder b(dagger.hilt.android.c activityComponentContextParam) {
            this.activityComponentContext =
                    (dagger.hilt.android.c) Preconditions.checkNotNull(activityComponentContextParam);
            return this;
        }

        /**
         * Private constructor, called by ActivityComponentImpl, which fixes the singleton and
         * retained parents for every component this builder produces.
         */
        private ViewModelComponentBuilder(SingletonComponentImpl singletonComponent,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    /**
     * Builder for FragmentComponentImpl; it carries the three parent components fixed at
     * construction plus a fragment that is set later.
     */
    private static final class FragmentComponentBuilder
            implements dagger.hilt.android.internal.builders.c {

        /**
         * Stays null until a() is called; build() checks it.
         */
        private Fragment fragment;

        private final SingletonComponentImpl singletonComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponent;

        /**
         * Throws IllegalStateException when a() was never called. Each call returns a new
         * component, even if the same fragment is still set.
         */
        @Override
        public FragmentComponent build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            // All three parents pass straight through, so the fragment component shares its
            // activity's graph.
            return new FragmentComponentImpl(singletonComponent, activityRetainedComponent, activityComponent, fragment);
        }

        @Override
        public FragmentComponentBuilder a(Fragment fragmentParam) {
            // Null is rejected here; calling again replaces the fragment for later builds.
            fragment = (Fragment) Preconditions.checkNotNull(fragmentParam);
            return this;
        }

        /**
         * Private constructor; ActivityComponentImpl.fragmentComponentBuilder() is the only caller
         * in this class.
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
     * Builder for ActivityComponentImpl. Unlike the fragment and view-model builders, it has no
     * activity-component parent, because it creates that level.
     */
    private static final class ActivityComponentBuilder
            implements dagger.hilt.android.internal.builders.a {

        /**
         * Stays null until a() is called; build() checks it.
         */
        private Activity activity;

        private final SingletonComponentImpl singletonComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        @Override
        public ActivityComponentBuilder a(Activity activityParam) {
            // Null is rejected immediately with NullPointerException; the value is required before
            // build().
            activity = (Activity) Preconditions.checkNotNull(activityParam);
            return this;
        }

        @Override
        public ActivityComponent build() {
            // Throws IllegalStateException if a() was never called.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // Each call creates a new activity component from the same two parents.
            return new ActivityComponentImpl(singletonComponent, activityRetainedComponent, activity);
        }

        private ActivityComponentBuilder(SingletonComponentImpl singletonComponent,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    /**
     * Builder for ActivityRetainedComponentImpl; it combines the singleton component with a holder
     * object that is supplied later.
     */
    private static final class ActivityRetainedComponentBuilder
            implements dagger.hilt.android.internal.builders.b {

        /**
         * Required by build() and settable only through a().
         */
        private dagger.hilt.android.internal.managers.g retainedStateHolder;

        private final SingletonComponentImpl singletonComponent;

        @Override
        public ActivityRetainedComponent build() {
            // Throws IllegalStateException if no holder was set through a().
            Preconditions.checkBuilderRequirement(retainedStateHolder,
                    dagger.hilt.android.internal.managers.g.class);
            // The retained component is built from the singleton parent and the checked holder.
            return new ActivityRetainedComponentImpl(singletonComponent, retainedStateHolder);
        }

        @Override
        public ActivityRetainedComponentBuilder a(dagger.hilt.android.internal.managers.g holder) {
            // Null is rejected at once; a second call replaces the stored holder.
            retainedStateHolder = (dagger.hilt.android.internal.managers.g) Preconditions.checkNotNull(holder);
            return this;
        }

        /**
         * Only the singleton parent is fixed at construction; the holder arrives later through
         * a().
         */
        private ActivityRetainedComponentBuilder(SingletonComponentImpl singletonComponent) {
            this.singletonComponent = singletonComponent;
        }
    }
}
