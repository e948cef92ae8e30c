/*
 * Builds the chain of dependency-injection components for an Android app, from singleton scope
 * down through retained-activity, activity and fragment scope, plus a per-view-model component.
 * Each builder is created with the parent component instances it must pass on, then receives one
 * required Android object through a setter, and only then may build() be called; calling build()
 * before the setter throws. ViewModelCImpl assembles use cases on demand: each private factory
 * shown creates a new object on every call, pulling shared dependencies from SingletonCImpl's
 * static access methods. Static access methods let other code ask a given ViewModelCImpl instance
 * for those use cases.
 */
package net.fendevik.application;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import net.fendevik.application.ActivityComponentBuilder;
import net.fendevik.application.ActivityRetainedComponentBuilder;
import net.fendevik.application.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import net.fendevik.address.domin.usecase.GetSavedAddressesUseCase;
import net.fendevik.cart.countdown.domain.usecase.SetCountdownStartTimeUseCase;
import net.fendevik.cart.payment.domain.usecase.GetAllPaymentCardsUseCase;
import net.fendevik.cart.payment.domain.usecase.GetCardUseCase;
import net.fendevik.cart.payment.domain.usecase.GetCartSummaryUseCase;
import net.fendevik.cart.payment.domain.usecase.GetProvidersUseCase;
import net.fendevik.cart.payment.domain.usecase.MappingCartSummaryUseCase;
import net.fendevik.cart.payment.domain.usecase.SetOrderIdUseCase;
import net.fendevik.cart.payment.domain.usecase.SetPlaceOrderRequestUseCase;
import net.fendevik.cart.status.domain.usecase.GetPlaceOrderRequestUseCase;
import net.fendevik.cart.status.domain.usecase.GetRestaurantUseCase;
import net.fendevik.cart.v2.domain.usecase.GetCartStateUseCase;
import net.fendevik.core.payment.domain.usecase.GetSelectedPaymentMethodUseCase;
import net.fendevik.core.payment.domain.usecase.SetSelectedPaymentMethodUseCase;
import net.fendevik.core.shareddomain.model.SessionV2;
import net.fendevik.googlemaps.domain.usecases.GetSplShortAddressUseCase;
import net.fendevik.login.domain.usecase.LoginUseCase;
import net.fendevik.menu.domain.usecases.GetRestaurantByIdUseCase;
import net.fendevik.myfavorites.domain.usecase.DeleteFavouriteRestaurantUseCase;
import net.fendevik.order.domain.usecase.GetAllOrdersUseCase;
import net.fendevik.orderdetail.domain.usecase.DeleteDriverTipUseCase;
import net.fendevik.orderdetail.domain.usecase.DeleteOrderFromFavouriteUseCase;
import net.fendevik.paymentmethods.v2.domain.usecases.DeleteCreditCardUseCase;
import net.fendevik.prime.domain.usecases.GetActivePrimeSubscriptionDetailsUseCase;
import net.fendevik.prime.domain.usecases.GetAvailablePrimePlanUseCase;
import net.fendevik.prime.domain.usecases.GetPlanBenefitsUseCase;
import net.fendevik.prime.domain.usecases.GetPrimePartnersUseCase;
import net.fendevik.prime.domain.usecases.SetHidePrimeExpiryAlertUseCase;
import net.fendevik.prime.domain.usecases.ShowPrimeExpiryAlertUseCase;
import net.fendevik.primegift.domain.usecase.GetPrimeGiftInvoicesUseCase;
import net.fendevik.resetpassword.domain.usecase.ForgetPasswordUseCase;
import net.fendevik.restaurants.domain.usecase.GetActiveOrdersUseCase;
import net.fendevik.restaurants.domain.usecase.GetBannersUseCase;
import net.fendevik.restaurants.domain.usecase.GetRestaurantsUseCase;
import net.fendevik.restaurants.domain.usecase.GetSingleRestaurantByBannerUseCase;
import net.fendevik.shakewin.domain.usecase.GetShakeWinInstructionsUseCase;
import net.fendevik.sidemenu.domain.usecases.LogoutUseCase;
import net.fendevik.signup.domain.usecase.SignUpUseCase;

/**
 * Serves only as an abstract container for the nested builder and component classes; being
 * abstract, it cannot itself be instantiated.
 */
public abstract class HiltComponents {

  /**
   * Collects the Fragment for a fragment-scoped component; the three parent components are fixed
   * by the constructor, while the fragment is supplied later through fragment().
   */
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    /**
     * Stays null until fragment() is called; build() checks it, so the setter must be called
     * first.
     */
    private Fragment fragment;

    /**
     * The parent references are handed unchanged to each new component, so fragment-level code can
     * reach bindings held in wider scopes.
     */
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    @Override
    public FragmentC build() {
      // Throws when fragment() was never called, so a component is never created without its
      // fragment; checkBuilderRequirement names Fragment.class in its failure message.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Each build() creates a new FragmentCImpl, so calling build() twice on one builder yields
      // two components that share the same parents and fragment.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null fragment is rejected here with a NullPointerException rather than failing later in
      // build(); a second call replaces the earlier fragment. Returning this allows chained calls
      // such as builder.fragment(f).build().
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    /**
     * Private, so builders are only created from inside HiltComponents, where the caller already
     * holds the parent components to pass in.
     */
    private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Follows the same pattern one scope up: the singleton and retained components are fixed at
   * construction, and the Activity arrives through activity() before build().
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private Activity activity;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Null is rejected at once with a NullPointerException; repeated calls keep only the last
      // activity passed.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityC build() {
      // Fails if activity() was never called, which enforces the setter-then-build order.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Every build() returns a new ActivityCImpl made from the two parent components and the
      // activity held here.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }

    /**
     * Takes the two parent components that every ActivityCImpl built by this builder will share.
     */
    private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }
  }

  /**
   * Builds the retained-activity component, which sits between the singleton and activity scopes;
   * it needs only the singleton parent plus a SavedStateHandleHolder.
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    /**
     * Null until savedStateHandleHolder() is called; build() refuses to proceed while it is null.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private final SingletonCImpl singletonCImpl;

    @Override
    public ActivityRetainedC build() {
      // Throws when no holder was supplied, naming SavedStateHandleHolder.class in the failure.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // The holder goes straight into the new ActivityRetainedCImpl; this builder keeps its own
      // reference too, so any later build() call reuses the same holder.
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder is rejected here with a NullPointerException; the method returns this so the
      // setter and build() can be chained.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    /**
     * Only the singleton component is needed at construction; every other input arrives through
     * the setter.
     */
    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  /**
   * Component behind view models: it holds the singleton and retained parents, a SavedStateHandle
   * and two module instances, and assembles use cases through private factory methods. No factory
   * shown keeps its result in a field, so each call returns a fresh use case object, while the
   * shared pieces come from SingletonCImpl providers.
   */
  private static final class ViewModelCImpl extends ViewModelC {
    /**
     * viewModelProvider1 to viewModelProvider61 are declared with the raw Provider type, so get()
     * on any of them yields Object and needs a cast at the point of use.
     */
    private Provider viewModelProvider1;

    private Provider viewModelProvider2;

    private Provider viewModelProvider3;

    private Provider viewModelProvider4;

    private Provider viewModelProvider5;

    private Provider viewModelProvider6;

    private Provider viewModelProvider7;

    private Provider viewModelProvider8;

    private Provider viewModelProvider9;

    private Provider viewModelProvider10;

    private Provider viewModelProvider11;

    private Provider viewModelProvider12;

    private Provider viewModelProvider13;

    private Provider viewModelProvider14;

    private Provider viewModelProvider15;

    private Provider viewModelProvider16;

    private Provider viewModelProvider17;

    private Provider viewModelProvider18;

    private Provider viewModelProvider19;

    private Provider viewModelProvider20;

    private Provider viewModelProvider21;

    private Provider viewModelProvider22;

    private Provider viewModelProvider23;

    private Provider viewModelProvider24;

    private Provider viewModelProvider25;

    private Provider viewModelProvider26;

    private Provider viewModelProvider27;

    private Provider viewModelProvider28;

    private Provider viewModelProvider29;

    private Provider viewModelProvider30;

    private Provider viewModelProvider31;

    private Provider viewModelProvider32;

    private Provider viewModelProvider33;

    private Provider viewModelProvider34;

    private Provider viewModelProvider35;

    private Provider viewModelProvider36;

    private Provider viewModelProvider37;

    private Provider viewModelProvider38;

    private Provider viewModelProvider39;

    private Provider viewModelProvider40;

    private Provider viewModelProvider41;

    private Provider viewModelProvider42;

    private Provider viewModelProvider43;

    private Provider viewModelProvider44;

    private Provider viewModelProvider45;

    private Provider viewModelProvider46;

    private Provider viewModelProvider47;

    private Provider viewModelProvider48;

    private Provider viewModelProvider49;

    private Provider viewModelProvider50;

    private Provider viewModelProvider51;

    private Provider viewModelProvider52;

    private Provider viewModelProvider53;

    private Provider viewModelProvider54;

    private Provider viewModelProvider55;

    private Provider viewModelProvider56;

    private Provider viewModelProvider57;

    private Provider viewModelProvider58;

    private Provider viewModelProvider59;

    private Provider viewModelProvider60;

    private Provider viewModelProvider61;

    /**
     * Self-reference fixed at construction; it always equals this.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Source of every shared dependency below: the factories pass this instance to
     * SingletonCImpl's static access methods and then call get() on the returned provider.
     */
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final net.fendevik.paymentmethods.di.PaymentMethodsModule paymentMethodsModule;

    /**
     * Final, so each ViewModelCImpl stays tied to one SavedStateHandle for its whole life.
     */
    private final SavedStateHandle savedStateHandle;

    private final net.fendevik.prime.di.PrimeModule primeModule;

    /**
     * Static access methods like this one take a ViewModelCImpl and return whatever its matching
     * factory builds on that instance; a null argument throws NullPointerException at the call.
     */
    static DeleteCreditCardUseCase accessDeleteCreditCardUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.deleteCreditCardUseCase();
    }

    static GetPlaceOrderRequestUseCase accessGetPlaceOrderRequestUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.getPlaceOrderRequestUseCase();
    }

    static net.fendevik.searchresults.domain.usecase.analytics.LogSearchResultsEventUseCase accessLogSearchResultsEventUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.logSearchResultsEventUseCase();
    }

    static net.fendevik.orderdetail.domain.usecase.analytics.LogOrderDetailsEventUseCase accessLogOrderDetailsEventUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.logOrderDetailsEventUseCase();
    }

    static SetCountdownStartTimeUseCase accessSetCountdownStartTimeUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.setCountdownStartTimeUseCase();
    }

    /**
     * Combines three singleton dependencies in constructor order: prime API, session, then
     * resource provider. Each get() result is cast to the matching constructor parameter type.
     */
    private GetActivePrimeSubscriptionDetailsUseCase getActivePrimeSubscriptionDetailsUseCase() {
      return new GetActivePrimeSubscriptionDetailsUseCase(
          (net.fendevik.core.shareddata.remote.PrimeApi) SingletonCImpl.accessPrimeApiProvider(singletonCImpl).get(),
          (SessionV2) SingletonCImpl.accessSessionV2Provider(singletonCImpl).get(),
          (net.fendevik.core.util.ResourceProvider) SingletonCImpl.accessResourceProviderProvider(singletonCImpl).get());
    }

    /**
     * The simple name GetRestaurantByIdUseCase resolves to the menu package through the imports;
     * the share-restaurant class of the same name is always written fully qualified below. The
     * second argument comes from a getCurrentAddressUseCase() call made on every invocation.
     */
    private GetRestaurantByIdUseCase getMenuRestaurantByIdUseCase() {
      return new GetRestaurantByIdUseCase(
          (net.fendevik.core.shareddata.remote.MainApi) SingletonCImpl.accessMainApiProvider(singletonCImpl).get(),
          getCurrentAddressUseCase());
    }

    /**
     * Analytics use cases such as this one take only the AnalyticsTracker from the singleton
     * component, so these factories differ only in the class they create.
     */
    private net.fendevik.loyalityprogram.domain.usecase.LogLoyaltyProgramEventUseCase logLoyaltyProgramEventUseCase() {
      return new net.fendevik.loyalityprogram.domain.usecase.LogLoyaltyProgramEventUseCase(
          (net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.accessAnalyticsTrackerProvider(singletonCImpl).get());
    }

    private net.fendevik.signup.domain.usecase.LogSignUpEventUseCase logSignUpEventUseCase() {
      return new net.fendevik.signup.domain.usecase.LogSignUpEventUseCase(
          (net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.accessAnalyticsTrackerProvider(singletonCImpl).get());
    }

    /**
     * Another tracker-only factory; accessSetEventParamsUseCase returns what this method produces.
     */
    private net.fendevik.cart.payment.domain.usecase.SetEventParamsUseCase setEventParamsUseCase() {
      return new net.fendevik.cart.payment.domain.usecase.SetEventParamsUseCase(
          (net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.accessAnalyticsTrackerProvider(singletonCImpl).get());
    }

    static DeleteDriverTipUseCase accessDeleteDriverTipUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.deleteDriverTipUseCase();
    }

    static GetPlanBenefitsUseCase accessGetPlanBenefitsUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.getPlanBenefitsUseCase();
    }

    static net.fendevik.searchresults.domain.usecase.analytics.LogSearchResultClickEventUseCase accessLogSearchResultClickEventUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.logSearchResultClickEventUseCase();
    }

    static net.fendevik.orderdetail.domain.usecase.analytics.LogOrderActionEventUseCase accessLogOrderActionEventUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.logOrderActionEventUseCase();
    }

    static net.fendevik.cart.payment.domain.usecase.SetEventParamsUseCase accessSetEventParamsUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.setEventParamsUseCase();
    }

    /**
     * Its single argument is the result of b.a applied to the application context module that
     * SingletonCImpl exposes.
     */
    private net.fendevik.googlemaps.domain.usecases.GetAddressFromLocationUseCase getAddressFromLocationUseCase() {
      return new net.fendevik.googlemaps.domain.usecases.GetAddressFromLocationUseCase(
          dagger.hilt.android.internal.modules.b.a(SingletonCImpl.accessApplicationContextModule(singletonCImpl)));
    }

    /**
     * Reads the singleton DataStore provider and casts the result to the raw DataStore type, so
     * the stored value type is not checked at this call.
     */
    private GetRestaurantUseCase getRestaurantUseCase() {
      return new GetRestaurantUseCase(
          (androidx.datastore.core.DataStore) SingletonCImpl.accessDataStoreProvider(singletonCImpl).get());
    }

    private net.fendevik.cart.payment.domain.usecase.LogCartPaymentEventUseCase logCartPaymentEventUseCase() {
      return new net.fendevik.cart.payment.domain.usecase.LogCartPaymentEventUseCase(
          (net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.accessAnalyticsTrackerProvider(singletonCImpl).get());
    }

    private net.fendevik.sidemenu.domain.usecases.LogSideMenuItemEventUseCase logSideMenuItemEventUseCase() {
      return new net.fendevik.sidemenu.domain.usecases.LogSideMenuItemEventUseCase(
          (net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.accessAnalyticsTrackerProvider(singletonCImpl).get());
    }

    /**
     * Shares the DataStore provider with getRestaurantUseCase and the other store-backed factories
     * here; whether they all see one store instance depends on how that provider is scoped.
     */
    private SetHidePrimeExpiryAlertUseCase setHidePrimeExpiryAlertUseCase() {
      return new SetHidePrimeExpiryAlertUseCase(
          (androidx.datastore.core.DataStore) SingletonCImpl.accessDataStoreProvider(singletonCImpl).get());
    }

    static DeleteFavouriteRestaurantUseCase accessDeleteFavouriteRestaurantUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.deleteFavouriteRestaurantUseCase();
    }

    static GetPrimeGiftInvoicesUseCase accessGetPrimeGiftInvoicesUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.getPrimeGiftInvoicesUseCase();
    }

    static net.fendevik.sidemenu.domain.usecases.LogSideMenuEventUseCase accessLogSideMenuEventUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.logSideMenuEventUseCase();
    }

    static net.fendevik.signup.domain.usecase.LogSignUpEventUseCase accessLogSignUpEventUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.logSignUpEventUseCase();
    }

    static SetHidePrimeExpiryAlertUseCase accessSetHidePrimeExpiryAlertUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.setHidePrimeExpiryAlertUseCase();
    }

    /**
     * The ErrorMapper is created with new on each call instead of being taken from the singleton
     * component, so every GetAllOrdersUseCase gets its own mapper.
     */
    private GetAllOrdersUseCase getAllOrdersUseCase() {
      return new GetAllOrdersUseCase(
          (net.fendevik.core.shareddata.remote.UserApi) SingletonCImpl.accessUserApiProvider(singletonCImpl).get(),
          (SessionV2) SingletonCImpl.accessSessionV2Provider(singletonCImpl).get(),
          new net.fendevik.core.util.ErrorMapper());
    }

    /**
     * Places a current-address use case in the middle position, between the main API and the
     * session; the argument order must follow the GetRestaurantsUseCase constructor.
     */
    private GetRestaurantsUseCase getRestaurantsUseCase() {
      return new GetRestaurantsUseCase(
          (net.fendevik.core.shareddata.remote.MainApi) SingletonCImpl.accessMainApiProvider(singletonCImpl).get(),
          getCurrentAddressUseCase(),
          (SessionV2) SingletonCImpl.accessSessionV2Provider(singletonCImpl).get());
    }

    private net.fendevik.cart.payment.domain.usecase.LogCheckoutEventUseCase logCheckoutEventUseCase() {
      return new net.fendevik.cart.payment.domain.usecase.LogCheckoutEventUseCase(
          (net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.accessAnalyticsTrackerProvider(singletonCImpl).get());
    }

    /**
     * A general-purpose event logger built on the same tracker as the feature-specific loggers.
     */
    private net.fendevik.core.baseusecases.LogEventUseCase logEventUseCase() {
      return new net.fendevik.core.baseusecases.LogEventUseCase(
          (net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.accessAnalyticsTrackerProvider(singletonCImpl).get());
    }

    /**
     * Unlike the other analytics factories, this one also takes the session;
     * showPrimeExpiryAlertUseCase calls this factory to get one of its own inputs.
     */
    private net.fendevik.cart.payment.domain.usecase.SetMembershipPropertiesUseCase setMembershipPropertiesUseCase() {
      return new net.fendevik.cart.payment.domain.usecase.SetMembershipPropertiesUseCase(
          (net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.accessAnalyticsTrackerProvider(singletonCImpl).get(),
          (SessionV2) SingletonCImpl.accessSessionV2Provider(singletonCImpl).get());
    }

    static net.fendevik.searchresults.domain.usecase.DeleteKeywordUseCase accessDeleteKeywordUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.deleteKeywordUseCase();
    }

    static GetPrimePartnersUseCase accessGetPrimePartnersUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.getPrimePartnersUseCase();
    }

    static net.fendevik.loyalityprogram.domain.usecase.LogLoyaltyProgramEventUseCase accessLogLoyaltyProgramEventUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.logLoyaltyProgramEventUseCase();
    }

    static net.fendevik.sidemenu.domain.usecases.LogSideMenuItemEventUseCase accessLogSideMenuItemEventUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.logSideMenuItemEventUseCase();
    }

    static net.fendevik.cart.payment.domain.usecase.SetMembershipPropertiesUseCase accessSetMembershipPropertiesUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.setMembershipPropertiesUseCase();
    }

    /**
     * Only the user API is needed; no session is passed, unlike getAllOrdersUseCase.
     */
    private GetAllPaymentCardsUseCase getAllPaymentCardsUseCase() {
      return new GetAllPaymentCardsUseCase(
          (net.fendevik.core.shareddata.remote.UserApi) SingletonCImpl.accessUserApiProvider(singletonCImpl).get());
    }

    /**
     * Like getAllOrdersUseCase, this pairs an API and the session with a freshly made ErrorMapper,
     * but here the API is the address API.
     */
    private GetSavedAddressesUseCase getSavedAddressesUseCase() {
      return new GetSavedAddressesUseCase(
          (net.fendevik.core.shareddata.remote.AddressApi) SingletonCImpl.accessAddressApiProvider(singletonCImpl).get(),
          (SessionV2) SingletonCImpl.accessSessionV2Provider(singletonCImpl).get(),
          new net.fendevik.core.util.ErrorMapper());
    }

    private net.fendevik.newmenupage.domain.analytics.LogMenuPageEventUseCase logMenuPageEventUseCase() {
      return new net.fendevik.newmenupage.domain.analytics.LogMenuPageEventUseCase(
          (net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.accessAnalyticsTrackerProvider(singletonCImpl).get());
    }

    private net.fendevik.orderdetail.domain.usecase.analytics.LogOrderTrackingEventUseCase logOrderTrackingEventUseCase() {
      return new net.fendevik.orderdetail.domain.usecase.analytics.LogOrderTrackingEventUseCase(
          (net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.accessAnalyticsTrackerProvider(singletonCImpl).get());
    }

    private net.fendevik.cart.payment.domain.usecase.SetOrderCountPropertyUseCase setOrderCountPropertyUseCase() {
      return new net.fendevik.cart.payment.domain.usecase.SetOrderCountPropertyUseCase(
          (net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.accessAnalyticsTrackerProvider(singletonCImpl).get());
    }

    static DeleteOrderFromFavouriteUseCase accessDeleteOrderFromFavouriteUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.deleteOrderFromFavouriteUseCase();
    }

    static GetProvidersUseCase accessGetProvidersUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.getProvidersUseCase();
    }

    static net.fendevik.cart.payment.domain.usecase.LogCartPaymentEventUseCase accessLogCartPaymentEventUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.logCartPaymentEventUseCase();
    }

    static net.fendevik.core.baseusecases.LogEventUseCase accessLogEventUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.logEventUseCase();
    }

    static net.fendevik.cart.payment.domain.usecase.SetOrderCountPropertyUseCase accessSetOrderCountPropertyUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.setOrderCountPropertyUseCase();
    }

    /**
     * Uses the same prime API and resource provider as the subscription details factory, but
     * without the session.
     */
    private GetAvailablePrimePlanUseCase getAvailablePrimePlanUseCase() {
      return new GetAvailablePrimePlanUseCase(
          (net.fendevik.core.shareddata.remote.PrimeApi) SingletonCImpl.accessPrimeApiProvider(singletonCImpl).get(),
          (net.fendevik.core.util.ResourceProvider) SingletonCImpl.accessResourceProviderProvider(singletonCImpl).get());
    }

    /**
     * Gets a search results repository from the singleton component instead of an API, the only
     * factory shown here that does so.
     */
    private net.fendevik.searchresults.domain.usecase.GetSearchResultsUseCase getSearchResultsUseCase() {
      return new net.fendevik.searchresults.domain.usecase.GetSearchResultsUseCase(
          (net.fendevik.searchresults.domain.repository.SearchResultsRepository) SingletonCImpl
              .accessSearchResultsRepositoryProvider(singletonCImpl).get());
    }

    private net.fendevik.menu.domain.usecases.analytics.LogMenuEventUseCase logMenuEventUseCase() {
      return new net.fendevik.menu.domain.usecases.analytics.LogMenuEventUseCase(
          (net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.accessAnalyticsTrackerProvider(singletonCImpl).get());
    }

    /**
     * Builds the largest graph in this class: besides the user API, the app state holder and the
     * session, it calls four further factories and creates a ValidateLoginInputUseCase directly,
     * so one call constructs a whole tree of objects. The arguments follow LoginUseCase
     * constructor order, with the session last.
     */
    private LoginUseCase loginUseCase() {
      return new LoginUseCase(
          (net.fendevik.core.shareddata.remote.UserApi) SingletonCImpl.accessUserApiProvider(singletonCImpl).get(),
          (net.fendevik.application.AppStateHolder) SingletonCImpl.accessAppStateHolderProvider(singletonCImpl).get(),
          loadUserUseCase(), validateMobileUseCase(),
          new net.fendevik.core.validation.auth.usecase.ValidateLoginInputUseCase(), sendOtpUseCase(),
          logLoginEventUseCase(), (SessionV2) SingletonCImpl.accessSessionV2Provider(singletonCImpl).get());
    }

    /**
     * Another DataStore-backed factory whose constructor takes only the store.
     */
    private SetOrderIdUseCase setOrderIdUseCase() {
      return new SetOrderIdUseCase(
          (androidx.datastore.core.DataStore) SingletonCImpl.accessDataStoreProvider(singletonCImpl).get());
    }

    static ForgetPasswordUseCase accessForgetPasswordUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.forgetPasswordUseCase();
    }

    /**
     * Returns the share-restaurant GetRestaurantByIdUseCase, which is a different class from the
     * menu one returned by accessGetMenuRestaurantByIdUseCase despite the shared simple name.
     */
    static net.fendevik.sharerestaurant.domain.usecase.GetRestaurantByIdUseCase accessGetShareRestaurantByIdUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.getShareRestaurantByIdUseCase();
    }

    static net.fendevik.cart.payment.domain.usecase.LogCheckoutEventUseCase accessLogCheckoutEventUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.logCheckoutEventUseCase();
    }

    static net.fendevik.orderdetail.domain.usecase.analytics.LogOrderTrackingEventUseCase accessLogOrderTrackingEventUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.logOrderTrackingEventUseCase();
    }

    static SetOrderIdUseCase accessSetOrderIdUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.setOrderIdUseCase();
    }

    /**
     * Uses the same dependency pair as getMenuRestaurantByIdUseCase: the main API plus a
     * current-address use case.
     */
    private GetBannersUseCase getBannersUseCase() {
      return new GetBannersUseCase(
          (net.fendevik.core.shareddata.remote.MainApi) SingletonCImpl.accessMainApiProvider(singletonCImpl).get(),
          getCurrentAddressUseCase());
    }

    private GetSelectedPaymentMethodUseCase getSelectedPaymentMethodUseCase() {
      return new GetSelectedPaymentMethodUseCase(
          (androidx.datastore.core.DataStore) SingletonCImpl.accessDataStoreProvider(singletonCImpl).get());
    }

    private net.fendevik.addtocart.domain.usecases.analytics.LogAddToCartEventUseCase logAddToCartEventUseCase() {
      return new net.fendevik.addtocart.domain.usecases.analytics.LogAddToCartEventUseCase(
          (net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.accessAnalyticsTrackerProvider(singletonCImpl).get());
    }

    /**
     * Takes the b.a result for the application context module, the session and the cache manager,
     * in that order.
     */
    private LogoutUseCase logoutUseCase() {
      return new LogoutUseCase(
          dagger.hilt.android.internal.modules.b.a(SingletonCImpl.accessApplicationContextModule(singletonCImpl)),
          (SessionV2) SingletonCImpl.accessSessionV2Provider(singletonCImpl).get(),
          (net.fendevik.core.util.CacheManager) SingletonCImpl.accessCacheManagerProvider(singletonCImpl).get());
    }

    private SetPlaceOrderRequestUseCase setPlaceOrderRequestUseCase() {
      return new SetPlaceOrderRequestUseCase(
          (androidx.datastore.core.DataStore) SingletonCImpl.accessDataStoreProvider(singletonCImpl).get());
    }

    static GetActiveOrdersUseCase accessGetActiveOrdersUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.getActiveOrdersUseCase();
    }

    static GetRestaurantByIdUseCase accessGetMenuRestaurantByIdUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.getMenuRestaurantByIdUseCase();
    }

    static net.fendevik.newmenupage.domain.analytics.LogMenuPageEventUseCase accessLogMenuPageEventUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.logMenuPageEventUseCase();
    }

    /**
     * Each call builds the full login graph described at loginUseCase, so a caller that wants one
     * shared instance must keep the result.
     */
    static LoginUseCase accessLoginUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.loginUseCase();
    }

    static SetPlaceOrderRequestUseCase accessSetPlaceOrderRequestUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.setPlaceOrderRequestUseCase();
    }

    /**
     * Store-backed like the selected-payment-method factories; no network API is involved.
     */
    private GetCardUseCase getCardUseCase() {
      return new GetCardUseCase(
          (androidx.datastore.core.DataStore) SingletonCImpl.accessDataStoreProvider(singletonCImpl).get());
    }

    /**
     * Uses only the main API, with no address or session input.
     */
    private GetShakeWinInstructionsUseCase getShakeWinInstructionsUseCase() {
      return new GetShakeWinInstructionsUseCase(
          (net.fendevik.core.shareddata.remote.MainApi) SingletonCImpl.accessMainApiProvider(singletonCImpl).get());
    }

    private net.fendevik.menudetails.domain.usecases.analytics.LogMenuDetailsEventUseCase logMenuDetailsEventUseCase() {
      return new net.fendevik.menudetails.domain.usecases.analytics.LogMenuDetailsEventUseCase(
          (net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.accessAnalyticsTrackerProvider(singletonCImpl).get());
    }

    /**
     * Needs only the resource provider, as does mappingOrderDetailsUseCase further down.
     */
    private net.fendevik.cart.payment.domain.usecase.MapPaymentMethodsUseCase mapPaymentMethodsUseCase() {
      return new net.fendevik.cart.payment.domain.usecase.MapPaymentMethodsUseCase(
          (net.fendevik.core.util.ResourceProvider) SingletonCImpl.accessResourceProviderProvider(singletonCImpl).get());
    }

    private SetSelectedPaymentMethodUseCase setSelectedPaymentMethodUseCase() {
      return new SetSelectedPaymentMethodUseCase(
          (androidx.datastore.core.DataStore) SingletonCImpl.accessDataStoreProvider(singletonCImpl).get());
    }

    static GetActivePrimeSubscriptionDetailsUseCase accessGetActivePrimeSubscriptionDetailsUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.getActivePrimeSubscriptionDetailsUseCase();
    }

    static GetRestaurantUseCase accessGetRestaurantUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.getRestaurantUseCase();
    }

    static net.fendevik.menu.domain.usecases.analytics.LogMenuEventUseCase accessLogMenuEventUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.logMenuEventUseCase();
    }

    static LogoutUseCase accessLogoutUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.logoutUseCase();
    }

    static SetSelectedPaymentMethodUseCase accessSetSelectedPaymentMethodUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.setSelectedPaymentMethodUseCase();
    }

    /**
     * Builds the cart.v2 GetCartStateUseCase that the import binds to the simple name;
     * getCatalogCartStateUseCase below builds a different class with the same simple name from the
     * same DataStore provider.
     */
    private GetCartStateUseCase getCartStateUseCase() {
      return new GetCartStateUseCase(
          (androidx.datastore.core.DataStore) SingletonCImpl.accessDataStoreProvider(singletonCImpl).get());
    }

    /**
     * Takes the main API plus a current-address use case, the pattern it shares with
     * getBannersUseCase and getRestaurantsUseCase.
     */
    private GetSingleRestaurantByBannerUseCase getSingleRestaurantByBannerUseCase() {
      return new GetSingleRestaurantByBannerUseCase(
          (net.fendevik.core.shareddata.remote.MainApi) SingletonCImpl.accessMainApiProvider(singletonCImpl).get(),
          getCurrentAddressUseCase());
    }

    private net.fendevik.newmenupage.domain.analytics.LogMenuPageItemEventUseCase logMenuPageItemEventUseCase() {
      return new net.fendevik.newmenupage.domain.analytics.LogMenuPageItemEventUseCase(
          (net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.accessAnalyticsTrackerProvider(singletonCImpl).get());
    }

    /**
     * Its only dependency is a current-address use case; no API or store is involved.
     */
    private MappingCartSummaryUseCase mappingCartSummaryUseCase() {
      return new MappingCartSummaryUseCase(getCurrentAddressUseCase());
    }

    /**
     * Reads the session provider directly and again indirectly, because
     * setMembershipPropertiesUseCase asks the same provider; a hide-alert reader from
     * getHidePrimeExpiryAlertUseCase completes the three arguments.
     */
    private ShowPrimeExpiryAlertUseCase showPrimeExpiryAlertUseCase() {
      return new ShowPrimeExpiryAlertUseCase((SessionV2) SingletonCImpl.accessSessionV2Provider(singletonCImpl).get(),
          getHidePrimeExpiryAlertUseCase(), setMembershipPropertiesUseCase());
    }

    static net.fendevik.googlemaps.domain.usecases.GetAddressFromLocationUseCase accessGetAddressFromLocationUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.getAddressFromLocationUseCase();
    }

    static GetRestaurantsUseCase accessGetRestaurantsUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.getRestaurantsUseCase();
    }

    static net.fendevik.addtocart.domain.usecases.analytics.LogAddToCartEventUseCase accessLogAddToCartEventUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.logAddToCartEventUseCase();
    }

    static net.fendevik.cart.payment.domain.usecase.MapPaymentMethodsUseCase accessMapPaymentMethodsUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.mapPaymentMethodsUseCase();
    }

    /**
     * Each call produces a new ShowPrimeExpiryAlertUseCase together with a new
     * membership-properties use case inside it.
     */
    static ShowPrimeExpiryAlertUseCase accessShowPrimeExpiryAlertUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.showPrimeExpiryAlertUseCase();
    }

    /**
     * Written fully qualified because the imported simple name GetCartStateUseCase already refers
     * to the cart.v2 class.
     */
    private net.fendevik.catalogcart.domain.usecase.GetCartStateUseCase getCatalogCartStateUseCase() {
      return new net.fendevik.catalogcart.domain.usecase.GetCartStateUseCase(
          (androidx.datastore.core.DataStore) SingletonCImpl.accessDataStoreProvider(singletonCImpl).get());
    }

    /**
     * Pairs the SplApi with the language provider; the same language provider also feeds
     * getCartSummaryUseCase.
     */
    private GetSplShortAddressUseCase getSplShortAddressUseCase() {
      return new GetSplShortAddressUseCase(
          (net.fendevik.core.shareddata.remote.SplApi) SingletonCImpl.accessSplApiProvider(singletonCImpl).get(),
          (net.fendevik.core.util.LanguageProvider) SingletonCImpl.accessLanguageProviderProvider(singletonCImpl).get());
    }

    private net.fendevik.menu.domain.usecases.analytics.LogMenuItemEventUseCase logMenuItemEventUseCase() {
      return new net.fendevik.menu.domain.usecases.analytics.LogMenuItemEventUseCase(
          (net.fendevik.core.util.analytics.AnalyticsTracker) SingletonCImpl.accessAnalyticsTrackerProvider(singletonCImpl).get());
    }

    /**
     * Like mapPaymentMethodsUseCase, this needs only the resource provider.
     */
    private net.fendevik.orderdetail.domain.usecase.MappingOrderDetailsUseCase mappingOrderDetailsUseCase() {
      return new net.fendevik.orderdetail.domain.usecase.MappingOrderDetailsUseCase(
          (net.fendevik.core.util.ResourceProvider) SingletonCImpl.accessResourceProviderProvider(singletonCImpl).get());
    }

    /**
     * Creates three validators with new on each call and shares the validateMobileUseCase()
     * factory with loginUseCase, running that factory again on every call.
     */
    private SignUpUseCase signUpUseCase() {
      return new SignUpUseCase(
          (net.fendevik.core.shareddata.remote.UserApi) SingletonCImpl.accessUserApiProvider(singletonCImpl).get(),
          new net.fendevik.core.validation.auth.usecase.ValidatePasswordUseCase(),
          new net.fendevik.core.validation.auth.usecase.ValidateNameUseCase(),
          new net.fendevik.core.validation.auth.usecase.ValidateEmailUseCase(), validateMobileUseCase());
    }

    static GetAllOrdersUseCase accessGetAllOrdersUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.getAllOrdersUseCase();
    }

    static GetSavedAddressesUseCase accessGetSavedAddressesUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.getSavedAddressesUseCase();
    }

    static net.fendevik.menudetails.domain.usecases.analytics.LogMenuDetailsEventUseCase accessLogMenuDetailsEventUseCase(
        ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.logMenuDetailsEventUseCase();
    }

    static MappingCartSummaryUseCase accessMappingCartSummaryUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.mappingCartSummaryUseCase();
    }

    static SignUpUseCase accessSignUpUseCase(ViewModelCImpl viewModelCImpl) {
      return viewModelCImpl.signUpUseCase();
    }

    /**
     * Like getShakeWinInstructionsUseCase, this uses the main API, but it adds the language
     * provider as the second argument.
     */
    private GetCartSummaryUseCase getCartSummaryUseCase() {
      return new GetCartSummaryUseCase(
          (net.fendevik.core.shareddata.remote.MainApi) SingletonCImpl.accessMainApiProvider(singletonCImpl).get(),
          (net.fendevik.core.util.LanguageProvider) SingletonCImpl.accessLanguageProviderProvider(singletonCImpl).get());
    }
  }
}
