/*
 * Builds the scoped dependency graphs beneath the singleton component. Four builders each collect
 * the Android input their scope needs. Each rejects a null at the setter and a missing value at
 * build(), then constructs its component with the parent components handed down. The fragment
 * component fills a WebPageSheet with analytics, session and locale objects taken from singleton
 * providers, and borrows its view-model factory from the activity component. The view-model
 * component holds private factories that build use case and analytics objects from singleton
 * providers, plus static access methods that return those objects to callers holding a component
 * reference.
 */
package net.fendevik.application;

import android.app.Activity;

import androidx.datastore.core.DataStore;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import net.fendevik.application.ActivityComponentBuilder;
import net.fendevik.application.ActivityRetainedComponentBuilder;
import net.fendevik.application.FragmentComponentBuilder;
import net.fendevik.application.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.fendevik.address.domin.usecase.DeleteAddressUseCase;
import net.fendevik.address.domin.usecase.SelectedAddressUseCase;
import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.repository.DeliveryLocationRepository;
import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.usecase.DeliverLaterSelectedUseCase;
import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.usecase.DeliverNowSelectedUseCase;
import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.usecase.DeliveryLocationSelectedUseCase;
import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.usecase.ScheduleOrderDatesUseCase;
import net.fendevik.cart.countdown.domain.usecase.analytics.TimeoutReOrderAnalytics;
import net.fendevik.cart.payment.domain.usecase.CartManagerUseCase;
import net.fendevik.cart.payment.domain.usecase.ClearOrderIdUseCase;
import net.fendevik.cart.payment.domain.usecase.ClearPlaceOrderRequestUseCase;
import net.fendevik.cart.payment.domain.usecase.GetOldCartSummaryUseCase;
import net.fendevik.cart.payment.domain.usecase.GetOldUmcCartSummaryUseCase;
import net.fendevik.cart.payment.domain.usecase.GetOrderIdUseCase;
import net.fendevik.cart.prePaymentLoading.domain.useCase.GetPartnerOrderDetailsUseCase;
import net.fendevik.cart.status.domain.usecase.ClearRestaurantUseCase;
import net.fendevik.cart.v2.domain.usecase.CartV2Analytics;
import net.fendevik.cart.v2.domain.usecase.CartV2ReviewAnalytics;
import net.fendevik.cart.v2.domain.usecase.CouponRemovedAnalytics;
import net.fendevik.cart.v2.domain.usecase.LogCommentRemovedUseCase;
import net.fendevik.catalogcart.domain.usecase.CommentRemovedTracker;
import net.fendevik.changepassword.domain.usecases.ChangePasswordUseCase;
import net.fendevik.comboaddtocart.domain.usecase.ComboAddToCartUseCase;
import net.fendevik.comboaddtocart.domain.usecase.ComboDetailsUseCase;
import net.fendevik.core.payment.domain.usecase.DeleteCardUseCase;
import net.fendevik.core.payment.domain.usecase.GetPaymentMethodsUseCase;
import net.fendevik.core.shareddata.remote.AddressApi;
import net.fendevik.core.shareddata.remote.AuthApiService;
import net.fendevik.core.shareddata.remote.MainApi;
import net.fendevik.core.shareddata.remote.MenuApi;
import net.fendevik.core.shareddata.remote.UserAddressApi;
import net.fendevik.core.shareddomain.model.SessionV2;
import net.fendevik.core.util.ErrorMapper;
import net.fendevik.core.util.LocaleUtil;
import net.fendevik.core.util.analytics.AnalyticsTracker;
import net.fendevik.explore.domain.usecase.analytics.ExploreAnalytics;
import net.fendevik.explore.domain.usecase.analytics.SectionAnalytics;
import net.fendevik.menu.domain.usecases.CartButtonUseCase;
import net.fendevik.menu.domain.usecases.analytics.RestaurantSharedTracker;
import net.fendevik.myfavorites.domain.usecase.CheckIsFavouriteRestaurantUseCase;
import net.fendevik.newmenupage.domain.analytics.MenuAnalytics;
import net.fendevik.newmenupage.domain.usecases.CartCatalogButtonUseCase;
import net.fendevik.newmenupage.domain.usecases.GetMenuListUseCase;
import net.fendevik.order.domain.usecase.GetOrdersHistoryUseCase;
import net.fendevik.orderdetail.domain.usecase.CancelScheduledOrderUseCase;
import net.fendevik.orderdetail.domain.usecase.GetMadaSdkTokenUseCase;
import net.fendevik.orderdetail.domain.usecase.GetOrderDetailsUseCase;
import net.fendevik.orderdetail.domain.usecase.GetOrderInvoiceUseCase;
import net.fendevik.orderdetail.domain.usecase.SaveOrderToFavouriteUseCase;
import net.fendevik.orderdetail.domain.usecase.analytics.FavouriteOrderTracker;
import net.fendevik.orderdetail.domain.usecase.analytics.ReportMissingItemsTracker;
import net.fendevik.paymentmethods.di.PaymentModule;
import net.fendevik.paymentmethods.domain.GetMadaTokenUseCase;
import net.fendevik.paymentmethods.v2.domain.usecases.DeleteCreditCardUseCase;
import net.fendevik.prime.WebPageSheet;
import net.fendevik.prime.WebPageSheetMembersInjector;
import net.fendevik.prime.di.PrimeServiceModule;
import net.fendevik.prime.domain.usecases.GetNewPrimeInvoiceUseCase;
import net.fendevik.primegift.domain.usecase.CheckIsFendevikUserUseCase;
import net.fendevik.primegift.domain.usecase.analytics.SendGiftAnalytics;
import net.fendevik.restaurants.domain.usecase.RestaurantSessionUseCase;
import net.fendevik.restaurants.domain.usecase.analytics.EoyOpenedAnalytics;
import net.fendevik.restaurants.domain.usecase.analytics.RestaurantClickedAnalytics;
import net.fendevik.searchresults.domain.repository.SearchRepository;
import net.fendevik.searchresults.domain.usecase.DeleteAllSearchHistoryUseCase;
import net.fendevik.searchresults.domain.usecase.SearchMenuItemsFromCatalogUseCase;
import net.fendevik.searchresults.domain.usecase.SearchMenuItemsUseCase;
import net.fendevik.searchresults.domain.usecase.SearchNearestRestaurantsByTypeUseCase;
import net.fendevik.searchresults.domain.usecase.SearchNearestRestaurantsUseCase;
import net.fendevik.searchresults.domain.usecase.analytics.LogRestaurantFiltersClearedUseCase;
import net.fendevik.searchresults.domain.usecase.analytics.LogRestaurantTabClickedUseCase;
import net.fendevik.shakewin.domain.usecase.analytics.ShakeAndWinFreeTrialAnalytics;
import net.fendevik.shakewin.domain.usecase.analytics.ShakeAndWinGameAbandonmentAnalytics;
import net.fendevik.shakewin.domain.usecase.analytics.ShakeThePhoneAnalytics;
import net.fendevik.smsverification.domain.usecase.CreateDeviceTokenUseCase;
import net.fendevik.smsverification.domain.usecase.DeviceTokenRegistrar;
import net.fendevik.trackdriver.domain.usecase.ChangeContactUseCase;
import net.fendevik.trackdriver.domain.usecase.GetOrderContactUseCase;
import net.fendevik.wallet.addcredit.domain.usecases.SendCreditOptionClickAnalytics;
import net.fendevik.wallet.loyalitypoints.domain.usecase.SendLoyalityOtpUsecase;
import net.fendevik.wallet.loyalitypoints.domain.usecase.SendLoyalityRedeemPointsUsecase;
import net.fendevik.wallet.sendcredit.domain.usecase.SendCreditUseCase;

// Hilt component builders and the view-model component's use-case factories.
public abstract class HiltComponents {

  /**
   * Fragment-scoped component built by FragmentCBuilder.build(). It keeps references to the wider
   * scopes so that member injection and view-model factory lookups can reach objects those scopes
   * own.
   */
  @SuppressWarnings("unchecked")
  private static final class FragmentComponentImpl extends FragmentC {
    private final FragmentComponentImpl fragmentComponentImpl = this;

    /**
     * Source of the analytics, session and locale providers read during WebPageSheet injection.
     */
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * Kept so that getHiltInternalFactoryFactory can hand the request to the activity scope.
     */
    private final ActivityComponentImpl activityComponent;

    /**
     * FragmentCBuilder.build() passes its own parent references straight through, and by then it
     * has already rejected a null fragment. The parent references themselves are stored without a
     * null check.
     */
    private FragmentComponentImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent, Fragment fragmentParam) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    /**
     * Delegates to the activity component instead of building a factory here. A fragment therefore
     * asks the same source as its host activity for view-model factories.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityComponent.getHiltInternalFactoryFactory();
    }

    /**
     * Injects the dependencies into the given sheet.
     */
    @Override
    public void inject(WebPageSheet webPageSheet) {
      // The helper mutates the sheet in place, so its return value is not needed here.
      injectWebPageSheet(webPageSheet);
    }

    /**
     * Sets three members on the sheet through its members injector: analytics, then session, then
     * locale. Each value is fetched from its singleton provider at call time, so injecting the
     * same sheet twice fetches all three again rather than reusing earlier values. Returns the
     * instance it was given.
     */
    private WebPageSheet injectWebPageSheet(WebPageSheet instance) {
      // The cast narrows the provider's result to the injector parameter's type. A provider that
      // yields some other type would fail here with ClassCastException, before the remaining two
      // members are set.
      WebPageSheetMembersInjector.injectAnalytics(instance, (AnalyticsTracker) SingletonComponentImpl.getAnalyticsTrackerProvider(singletonComponent).get());
      WebPageSheetMembersInjector.injectSession(instance, (SessionV2) SingletonComponentImpl.getSessionProvider(singletonComponent).get());
      WebPageSheetMembersInjector.injectCoreUtil(instance, (LocaleUtil) SingletonComponentImpl.getLocaleUtilProvider(singletonComponent).get());
      return instance;
    }
  }

  /**
   * Collects the two inputs a view-model component needs and then builds it. A builder holds
   * mutable state, so calling a setter twice keeps only the last value.
   */
  @SuppressWarnings("unchecked")
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * Stays null until savedStateHandle() is called, and build() refuses to proceed while it is
     * null.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    /**
     * checkNotNull throws NullPointerException at once, so a null handle is reported at the setter
     * rather than later at build(). Returning this lets the two setters be chained in either
     * order.
     */
    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
      this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Same immediate null rejection as the handle setter. The lifecycle is stored as given and
      // passed unchanged to the component.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * Requirements are checked in field order. With neither setter called, the
     * IllegalStateException names SavedStateHandle. A missing ViewModelLifecycle is reported only
     * once the handle has been supplied. Each successful call constructs a new component.
     */
    @Override
    public ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // New PaymentModule and PrimeServiceModule objects are created on every build, so two
      // view-model components never share module instances. The handle and lifecycle passed along
      // are the ones last set on this builder.
      return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent, new PaymentModule(), new PrimeServiceModule(), savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Carries the singleton, activity-retained and activity components from its creator. It needs
   * one Fragment before build() succeeds.
   */
  @SuppressWarnings("unchecked")
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    /**
     * Null until fragment() is called. build() checks this field before constructing anything.
     */
    private Fragment fragment;

    private FragmentCBuilder(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragmentParam) {
      // Rejects null immediately with NullPointerException. A later call replaces the stored
      // fragment.
      this.fragment = Preconditions.checkNotNull(fragmentParam);
      return this;
    }

    @Override
    public FragmentC build() {
      // Throws IllegalStateException if fragment() was never called, so no fragment component is
      // created without its fragment.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // The three parent references are shared with the new component rather than copied. Every
      // fragment component from this builder points at the same parents.
      return new FragmentComponentImpl(singletonComponent, activityRetainedComponent, activityComponent, fragment);
    }
  }

  /**
   * Follows the same pattern one scope higher: it holds the two wider components and requires an
   * Activity before build().
   */
  @SuppressWarnings("unchecked")
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private Activity activity;

    private ActivityCBuilder(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityCBuilder activity(Activity activityParam) {
      // A null activity fails here with NullPointerException rather than surfacing later inside
      // the component.
      this.activity = Preconditions.checkNotNull(activityParam);
      return this;
    }

    @Override
    public ActivityC build() {
      // Throws IllegalStateException naming Activity when activity() was never called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(singletonComponent, activityRetainedComponent, activity);
    }
  }

  /**
   * The highest builder in this file, with only the singleton component above it. It requires a
   * SavedStateHandleHolder before build().
   */
  @SuppressWarnings("unchecked")
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonComponentImpl singletonComponent;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonComponentImpl singletonComponent) {
      this.singletonComponent = singletonComponent;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      // Null is rejected at once. The holder is kept for the single component that build()
      // creates.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedC build() {
      // Throws IllegalStateException naming SavedStateHandleHolder if the setter was skipped.
      // Otherwise it passes the holder to a new activity-retained component.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedComponentImpl(singletonComponent, savedStateHandleHolder);
    }
  }

  /**
   * View-model component. Each private create method builds a new object from singleton providers.
   * Each static access method takes a component argument and returns that component's factory
   * result. The paired names do not always match: accessTimeoutReOrderAnalytics, for example,
   * calls createCartCountdownEndAnalyticsUseCase.
   */
  @SuppressWarnings("unchecked")
  private static final class ViewModelComponentImpl extends ViewModelC {

    private final PaymentModule paymentMethodsModule;

    /**
     * Shared by all factories below. Each dependency is fetched from it through a static
     * SingletonComponentImpl accessor at the moment a factory runs, not when this component is
     * created.
     */
    private final SingletonComponentImpl singletonComponent;

    private Provider addressViewModel;

    private Provider cartRemoteProvider;

    private Provider newMenuPageItemViewModel;

    private Provider menuSectionViewModel;

    private Provider couponProvider;

    private Provider cartPaymentDetailsViewModel;

    private Provider cancelScheduledOrderProvider;

    private Provider addressEditViewModel;

    private Provider menuListProvider;

    private Provider newPrimeInvoiceProvider;

    private Provider comboDetailsProvider;

    private Provider oldCartSummaryProvider;

    private Provider oldUmcCartSummaryProvider;

    private Provider orderContactProvider;

    private Provider orderDetailsProvider;

    private Provider orderIdProvider;

    private Provider cartCountdownProvider;

    /**
     * Each call makes a new CartV2Analytics around the tracker the provider returns. Nothing is
     * cached in this component, so two callers get two distinct analytics objects.
     */
    private CartV2Analytics createCartV2Analytics() {
      return new CartV2Analytics((AnalyticsTracker) SingletonComponentImpl.getAnalyticsTrackerProvider(singletonComponent).get());
    }

    /**
     * Factory behind accessRestaurantClickedAnalytics. Like the other single-tracker analytics
     * factories, it needs nothing but the AnalyticsTracker.
     */
    private RestaurantClickedAnalytics createRestaurantAnalytics() {
      return new RestaurantClickedAnalytics((AnalyticsTracker) SingletonComponentImpl.getAnalyticsTrackerProvider(singletonComponent).get());
    }

    /**
     * Builds ScheduleOrderDatesUseCase from the delivery location repository provider. Its caller
     * here is accessScheduleOrderDatesUseCase, despite the differing name.
     */
    private ScheduleOrderDatesUseCase createConfirmLocationUseCase() {
      return new ScheduleOrderDatesUseCase((DeliveryLocationRepository) SingletonComponentImpl.getDeliveryLocationRepositoryProvider(singletonComponent).get());
    }

    // Static accessors used by the view-model providers.
    static CancelScheduledOrderUseCase accessCancelScheduledOrderUseCase(ViewModelComponentImpl component) {
      // Because the method is static, the component must be passed in. It forwards to that
      // component's factory for this use case.
      return component.createCancelScheduledOrderUseCase();
    }

    static GetMadaSdkTokenUseCase accessGetMadaSdkTokenUseCase(ViewModelComponentImpl component) {
      return component.createGetMadaSdkTokenUseCase();
    }

    static LogCommentRemovedUseCase accessLogCommentRemovedUseCase(ViewModelComponentImpl component) {
      return component.createLogCommentRemovedUseCase();
    }

    static TimeoutReOrderAnalytics accessTimeoutReOrderAnalytics(ViewModelComponentImpl component) {
      // The factory's name differs from the returned type, but the result is still typed as
      // TimeoutReOrderAnalytics for the caller.
      return component.createCartCountdownEndAnalyticsUseCase();
    }

    static SaveOrderToFavouriteUseCase accessSaveOrderToFavouriteUseCase(ViewModelComponentImpl component) {
      return component.createSaveOrderToFavouriteUseCase();
    }

    /**
     * DataStore is cast without type arguments. Five factories here take this same provider's
     * value: ClearOrderIdUseCase, ClearPlaceOrderRequestUseCase, ClearRestaurantUseCase,
     * GetOrderIdUseCase and SelectedAddressUseCase.
     */
    private ClearOrderIdUseCase createClearOrderIdUseCase() {
      return new ClearOrderIdUseCase((DataStore) SingletonComponentImpl.getDataStoreProvider(singletonComponent).get());
    }

    private GetOldUmcCartSummaryUseCase createOldUmcCartSummaryUseCase() {
      // Arguments go in constructor order, auth service then locale utility. Each cast fixes an
      // argument's type, so swapping the two lines would not compile unless the constructor
      // changed too.
      return new GetOldUmcCartSummaryUseCase((AuthApiService) SingletonComponentImpl.getAuthApiServiceProvider(singletonComponent).get(),
          (LocaleUtil) SingletonComponentImpl.getLocaleUtilProvider(singletonComponent).get());
    }

    private CartV2ReviewAnalytics createCartV2ReviewAnalytics() {
      return new CartV2ReviewAnalytics((AnalyticsTracker) SingletonComponentImpl.getAnalyticsTrackerProvider(singletonComponent).get());
    }

    /**
     * The name and the returned type differ; accessLogRestaurantFiltersClearedUseCase is the
     * accessor that calls it.
     */
    private LogRestaurantFiltersClearedUseCase createSearchItemsAnalytics() {
      return new LogRestaurantFiltersClearedUseCase((AnalyticsTracker) SingletonComponentImpl.getAnalyticsTrackerProvider(singletonComponent).get());
    }

    private SearchMenuItemsFromCatalogUseCase createSearchMenuItemsFromCatalogUseCase() {
      // Calls createAddressUseCaseAlt() once per construction. The four search factories share
      // this argument order: MainApi, that result, then the session.
      return new SearchMenuItemsFromCatalogUseCase((MainApi) SingletonComponentImpl.getMainApiProvider(singletonComponent).get(), createAddressUseCaseAlt(),
          (SessionV2) SingletonComponentImpl.getSessionProvider(singletonComponent).get());
    }

    static CartButtonUseCase accessCartButtonUseCase(ViewModelComponentImpl component) {
      return component.createCartButtonUseCase();
    }

    static GetMadaTokenUseCase accessGetMadaTokenUseCase(ViewModelComponentImpl component) {
      return component.createGetMadaTokenUseCase();
    }

    static CommentRemovedTracker accessCommentRemovedTracker(ViewModelComponentImpl component) {
      // Returns a CommentRemovedTracker produced by a factory whose name differs from the type.
      return component.createCatalogCartReviewAnalyticsUseCase();
    }

    static ReportMissingItemsTracker accessReportMissingItemsTracker(ViewModelComponentImpl component) {
      // Returns a ReportMissingItemsTracker built by createOrderDetailTrackingAnalyticsUseCase.
      return component.createOrderDetailTrackingAnalyticsUseCase();
    }

    static ScheduleOrderDatesUseCase accessScheduleOrderDatesUseCase(ViewModelComponentImpl component) {
      return component.createConfirmLocationUseCase();
    }

    private ClearPlaceOrderRequestUseCase createClearPlaceOrderRequestUseCase() {
      return new ClearPlaceOrderRequestUseCase((DataStore) SingletonComponentImpl.getDataStoreProvider(singletonComponent).get());
    }

    private GetOrderContactUseCase createOrderContactUseCase() {
      // Needs only MainApi. accessGetOrderContactUseCase is the accessor that reaches it.
      return new GetOrderContactUseCase((MainApi) SingletonComponentImpl.getMainApiProvider(singletonComponent).get());
    }

    /**
     * Built here but exposed as CouponRemovedAnalytics through accessCouponRemovedAnalytics.
     */
    private CouponRemovedAnalytics createCartV2CheckoutAnalytics() {
      return new CouponRemovedAnalytics((AnalyticsTracker) SingletonComponentImpl.getAnalyticsTrackerProvider(singletonComponent).get());
    }

    private MenuAnalytics createMenuAnalytics() {
      return new MenuAnalytics((AnalyticsTracker) SingletonComponentImpl.getAnalyticsTrackerProvider(singletonComponent).get());
    }

    private SearchMenuItemsUseCase createSearchMenuItemsUseCase() {
      // Same construction as the catalog search factory above, with the same three arguments in
      // the same order.
      return new SearchMenuItemsUseCase((MainApi) SingletonComponentImpl.getMainApiProvider(singletonComponent).get(), createAddressUseCaseAlt(),
          (SessionV2) SingletonComponentImpl.getSessionProvider(singletonComponent).get());
    }

    static CartCatalogButtonUseCase accessCartCatalogButtonUseCase(ViewModelComponentImpl component) {
      return component.createCartCatalogButtonUseCase();
    }

    static GetMenuListUseCase accessGetMenuListUseCase(ViewModelComponentImpl component) {
      return component.createGetMenuListUseCase();
    }

    static CartV2Analytics accessCartV2Analytics(ViewModelComponentImpl component) {
      return component.createCartV2Analytics();
    }

    static RestaurantClickedAnalytics accessRestaurantClickedAnalytics(ViewModelComponentImpl component) {
      return component.createRestaurantAnalytics();
    }

    static SearchMenuItemsFromCatalogUseCase accessSearchMenuItemsFromCatalogUseCase(ViewModelComponentImpl component) {
      return component.createSearchMenuItemsFromCatalogUseCase();
    }

    private ClearRestaurantUseCase createClearRestaurantUseCase() {
      return new ClearRestaurantUseCase((DataStore) SingletonComponentImpl.getDataStoreProvider(singletonComponent).get());
    }

    private GetOrderDetailsUseCase createOrderDetailsUseCase() {
      // Reads three providers in argument order: AddressApi, MainApi, LocaleUtil. Every get() runs
      // on each call, so a provider failure surfaces here at construction rather than when the use
      // case runs.
      return new GetOrderDetailsUseCase((AddressApi) SingletonComponentImpl.getAddressApiProvider(singletonComponent).get(),
          (MainApi) SingletonComponentImpl.getMainApiProvider(singletonComponent).get(), (LocaleUtil) SingletonComponentImpl.getLocaleUtilProvider(singletonComponent).get());
    }

    /**
     * One of three delivery-choice analytics factories, alongside the now and location ones below.
     * They differ only in the class they construct, and each wraps the tracker provider's value.
     */
    private DeliverLaterSelectedUseCase createConfirmLocationAnalytics() {
      return new DeliverLaterSelectedUseCase((AnalyticsTracker) SingletonComponentImpl.getAnalyticsTrackerProvider(singletonComponent).get());
    }

    private RestaurantSharedTracker createMenuNavigationAnalytics() {
      return new RestaurantSharedTracker((AnalyticsTracker) SingletonComponentImpl.getAnalyticsTrackerProvider(singletonComponent).get());
    }

    private SearchNearestRestaurantsByTypeUseCase createSearchNearestByTypeUseCase() {
      // By-type variant of the nearest-restaurant search. It takes the same MainApi, address use
      // case and session arguments as the plain variant below.
      return new SearchNearestRestaurantsByTypeUseCase((MainApi) SingletonComponentImpl.getMainApiProvider(singletonComponent).get(), createAddressUseCaseAlt(),
          (SessionV2) SingletonComponentImpl.getSessionProvider(singletonComponent).get());
    }

    static CartManagerUseCase accessCartManagerUseCase(ViewModelComponentImpl component) {
      return component.createCartManagerUseCase();
    }

    static GetNewPrimeInvoiceUseCase accessGetNewPrimeInvoiceUseCase(ViewModelComponentImpl component) {
      return component.createGetNewPrimeInvoiceUseCase();
    }

    static CartV2ReviewAnalytics accessCartV2ReviewAnalytics(ViewModelComponentImpl component) {
      return component.createCartV2ReviewAnalytics();
    }

    static LogRestaurantFiltersClearedUseCase accessLogRestaurantFiltersClearedUseCase(ViewModelComponentImpl component) {
      return component.createSearchItemsAnalytics();
    }

    static SearchMenuItemsUseCase accessSearchMenuItemsUseCase(ViewModelComponentImpl component) {
      return component.createSearchMenuItemsUseCase();
    }

    private ComboDetailsUseCase createComboDetailsUseCase() {
      // The only factory here that reads MenuApi. It backs the combo detail lookup.
      return new ComboDetailsUseCase((MenuApi) SingletonComponentImpl.getMenuApiProvider(singletonComponent).get());
    }

    private GetOrderIdUseCase createOrderIdUseCase() {
      // Reads the same DataStore as the clear-order-id factory, so getting and clearing the order
      // id go through one store provider.
      return new GetOrderIdUseCase((DataStore) SingletonComponentImpl.getDataStoreProvider(singletonComponent).get());
    }

    private DeliverNowSelectedUseCase createConfirmLocationBAnalytics() {
      return new DeliverNowSelectedUseCase((AnalyticsTracker) SingletonComponentImpl.getAnalyticsTrackerProvider(singletonComponent).get());
    }

    private LogRestaurantTabClickedUseCase createSearchAnalytics() {
      return new LogRestaurantTabClickedUseCase((AnalyticsTracker) SingletonComponentImpl.getAnalyticsTrackerProvider(singletonComponent).get());
    }

    private SearchNearestRestaurantsUseCase createSearchNearestUseCase() {
      return new SearchNearestRestaurantsUseCase((MainApi) SingletonComponentImpl.getMainApiProvider(singletonComponent).get(), createAddressUseCaseAlt(),
          (SessionV2) SingletonComponentImpl.getSessionProvider(singletonComponent).get());
    }

    static ChangeContactUseCase accessChangeContactUseCase(ViewModelComponentImpl component) {
      return component.createChangeContactUseCase();
    }

    static ComboAddToCartUseCase accessComboAddToCartUseCase(ViewModelComponentImpl component) {
      return component.createComboAddToCartUseCase();
    }

    static CouponRemovedAnalytics accessCouponRemovedAnalytics(ViewModelComponentImpl component) {
      return component.createCartV2CheckoutAnalytics();
    }

    static MenuAnalytics accessMenuAnalytics(ViewModelComponentImpl component) {
      return component.createMenuAnalytics();
    }

    static SearchNearestRestaurantsByTypeUseCase accessSearchNearestRestaurantsByTypeUseCase(ViewModelComponentImpl component) {
      return component.createSearchNearestByTypeUseCase();
    }

    private CreateDeviceTokenUseCase createDeviceTokenUseCase() {
      // Private helper that createDeviceTokenRegistrar calls, so each registrar is built together
      // with its own token use case.
      return new CreateDeviceTokenUseCase((AuthApiService) SingletonComponentImpl.getAuthApiServiceProvider(singletonComponent).get());
    }

    private GetOrderInvoiceUseCase createOrderInvoiceUseCase() {
      // Invoice retrieval uses the auth service provider rather than MainApi.
      return new GetOrderInvoiceUseCase((AuthApiService) SingletonComponentImpl.getAuthApiServiceProvider(singletonComponent).get());
    }

    private DeliveryLocationSelectedUseCase createConfirmLocationCAnalytics() {
      return new DeliveryLocationSelectedUseCase((AnalyticsTracker) SingletonComponentImpl.getAnalyticsTrackerProvider(singletonComponent).get());
    }

    private SendCreditOptionClickAnalytics createAddCreditAnalytics() {
      // Exposed as SendCreditOptionClickAnalytics through accessSendCreditOptionClickAnalytics.
      return new SendCreditOptionClickAnalytics((AnalyticsTracker) SingletonComponentImpl.getAnalyticsTrackerProvider(singletonComponent).get());
    }

    private SelectedAddressUseCase createSelectedAddressUseCase() {
      return new SelectedAddressUseCase((DataStore) SingletonComponentImpl.getDataStoreProvider(singletonComponent).get());
    }

    static ChangePasswordUseCase accessChangePasswordUseCase(ViewModelComponentImpl component) {
      return component.createChangePasswordUseCase();
    }

    static GetOldCartSummaryUseCase accessGetOldCartSummaryUseCase(ViewModelComponentImpl component) {
      return component.createGetOldCartSummaryUseCase();
    }

    static DeliverLaterSelectedUseCase accessDeliverLaterSelectedUseCase(ViewModelComponentImpl component) {
      return component.createConfirmLocationAnalytics();
    }

    static RestaurantSharedTracker accessRestaurantSharedTracker(ViewModelComponentImpl component) {
      return component.createMenuNavigationAnalytics();
    }

    static SearchNearestRestaurantsUseCase accessSearchNearestRestaurantsUseCase(ViewModelComponentImpl component) {
      return component.createSearchNearestUseCase();
    }

    private DeleteAddressUseCase createDeleteAddressUseCase() {
      // A new ErrorMapper is constructed for each DeleteAddressUseCase instead of coming from a
      // provider, so mapper instances are not shared between delete use cases.
      return new DeleteAddressUseCase((UserAddressApi) SingletonComponentImpl.getUserAddressApiProvider(singletonComponent).get(),
          new ErrorMapper());
    }

    private RestaurantSessionUseCase createRestaurantSessionUseCase() {
      // Its only input is the session read from the singleton provider when this factory runs.
      return new RestaurantSessionUseCase((SessionV2) SingletonComponentImpl.getSessionProvider(singletonComponent).get());
    }

    private EoyOpenedAnalytics createRestaurantAnalyticsA() {
      return new EoyOpenedAnalytics((AnalyticsTracker) SingletonComponentImpl.getAnalyticsTrackerProvider(singletonComponent).get());
    }

    private SendGiftAnalytics createPrimeGiftAnalytics() {
      return new SendGiftAnalytics((AnalyticsTracker) SingletonComponentImpl.getAnalyticsTrackerProvider(singletonComponent).get());
    }

    private SendCreditUseCase createSendCreditUseCase() {
      // Like the invoice and credit card factories, it is built on the auth service provider.
      return new SendCreditUseCase((AuthApiService) SingletonComponentImpl.getAuthApiServiceProvider(singletonComponent).get());
    }

    static CheckIsFavouriteRestaurantUseCase accessCheckIsFavouriteRestaurantUseCase(ViewModelComponentImpl component) {
      return component.createCheckIsFavouriteRestaurantUseCase();
    }

    static GetOldUmcCartSummaryUseCase accessGetOldUmcCartSummaryUseCase(ViewModelComponentImpl component) {
      return component.createOldUmcCartSummaryUseCase();
    }

    static DeliverNowSelectedUseCase accessDeliverNowSelectedUseCase(ViewModelComponentImpl component) {
      return component.createConfirmLocationBAnalytics();
    }

    static LogRestaurantTabClickedUseCase accessLogRestaurantTabClickedUseCase(ViewModelComponentImpl component) {
      return component.createSearchAnalytics();
    }

    static SelectedAddressUseCase accessSelectedAddressUseCase(ViewModelComponentImpl component) {
      return component.createSelectedAddressUseCase();
    }

    private DeleteAllSearchHistoryUseCase createDeleteAllSearchHistoryUseCase() {
      // The only factory here that reads SearchRepository rather than an API, tracker, session or
      // store.
      return new DeleteAllSearchHistoryUseCase((SearchRepository) SingletonComponentImpl.getSearchRepositoryProvider(singletonComponent).get());
    }

    private GetOrdersHistoryUseCase createOrdersHistoryUseCase() {
      return new GetOrdersHistoryUseCase((MainApi) SingletonComponentImpl.getMainApiProvider(singletonComponent).get());
    }

    private ExploreAnalytics createExploreAnalytics() {
      return new ExploreAnalytics((AnalyticsTracker) SingletonComponentImpl.getAnalyticsTrackerProvider(singletonComponent).get());
    }

    private ShakeThePhoneAnalytics createShakeWinAnalytics() {
      return new ShakeThePhoneAnalytics((AnalyticsTracker) SingletonComponentImpl.getAnalyticsTrackerProvider(singletonComponent).get());
    }

    private DeviceTokenRegistrar createDeviceTokenRegistrar() {
      // Combines a session from the singleton provider with a token use case from
      // createDeviceTokenUseCase. Building a registrar therefore reads the session provider first
      // and then the auth service provider.
      return new DeviceTokenRegistrar((SessionV2) SingletonComponentImpl.getSessionProvider(singletonComponent).get(), createDeviceTokenUseCase());
    }

    static CheckIsFendevikUserUseCase accessCheckIsFendevikUserUseCase(ViewModelComponentImpl component) {
      return component.createCheckIsFendevikUserUseCase();
    }

    static GetOrderContactUseCase accessGetOrderContactUseCase(ViewModelComponentImpl component) {
      return component.createOrderContactUseCase();
    }

    static DeliveryLocationSelectedUseCase accessDeliveryLocationSelectedUseCase(ViewModelComponentImpl component) {
      return component.createConfirmLocationCAnalytics();
    }

    static SendCreditOptionClickAnalytics accessSendCreditOptionClickAnalytics(ViewModelComponentImpl component) {
      return component.createAddCreditAnalytics();
    }

    static SendCreditUseCase accessSendCreditUseCase(ViewModelComponentImpl component) {
      return component.createSendCreditUseCase();
    }

    private DeleteCardUseCase createDeleteCardUseCase() {
      // Deletes go through two different use cases: DeleteCardUseCase here takes MainApi, while
      // DeleteCreditCardUseCase below takes AuthApiService.
      return new DeleteCardUseCase((MainApi) SingletonComponentImpl.getMainApiProvider(singletonComponent).get());
    }

    private GetPartnerOrderDetailsUseCase createPartnerOrderDetailsUseCase() {
      // Partner order details also come through MainApi, with no locale or session argument.
      return new GetPartnerOrderDetailsUseCase((MainApi) SingletonComponentImpl.getMainApiProvider(singletonComponent).get());
    }

    private SectionAnalytics createExploreAnalyticsB() {
      return new SectionAnalytics((AnalyticsTracker) SingletonComponentImpl.getAnalyticsTrackerProvider(singletonComponent).get());
    }

    private ShakeAndWinGameAbandonmentAnalytics createShakeWinAnalyticsB() {
      return new ShakeAndWinGameAbandonmentAnalytics((AnalyticsTracker) SingletonComponentImpl.getAnalyticsTrackerProvider(singletonComponent).get());
    }

    private SendLoyalityOtpUsecase createLoyalityOtpUseCase() {
      // Takes MainApi first, then LocaleUtil. The redeem-points factory below needs only MainApi.
      return new SendLoyalityOtpUsecase((MainApi) SingletonComponentImpl.getMainApiProvider(singletonComponent).get(),
          (LocaleUtil) SingletonComponentImpl.getLocaleUtilProvider(singletonComponent).get());
    }

    static ClearOrderIdUseCase accessClearOrderIdUseCase(ViewModelComponentImpl component) {
      return component.createClearOrderIdUseCase();
    }

    static GetOrderDetailsUseCase accessGetOrderDetailsUseCase(ViewModelComponentImpl component) {
      return component.createOrderDetailsUseCase();
    }

    static EoyOpenedAnalytics accessEoyOpenedAnalytics(ViewModelComponentImpl component) {
      return component.createRestaurantAnalyticsA();
    }

    static SendGiftAnalytics accessSendGiftAnalytics(ViewModelComponentImpl component) {
      return component.createPrimeGiftAnalytics();
    }

    static SendLoyalityOtpUsecase accessSendLoyalityOtpUsecase(ViewModelComponentImpl component) {
      return component.createLoyalityOtpUseCase();
    }

    private DeleteCreditCardUseCase createDeleteCreditCardUseCase() {
      return new DeleteCreditCardUseCase((AuthApiService) SingletonComponentImpl.getAuthApiServiceProvider(singletonComponent).get());
    }

    private GetPaymentMethodsUseCase createPaymentMethodsUseCase() {
      return new GetPaymentMethodsUseCase((MainApi) SingletonComponentImpl.getMainApiProvider(singletonComponent).get());
    }

    private FavouriteOrderTracker createOrderDetailAnalytics() {
      // Needs the session as well as the tracker, unlike the single-argument analytics factories.
      // Both values are read at construction.
      return new FavouriteOrderTracker((AnalyticsTracker) SingletonComponentImpl.getAnalyticsTrackerProvider(singletonComponent).get(),
          (SessionV2) SingletonComponentImpl.getSessionProvider(singletonComponent).get());
    }

    private ShakeAndWinFreeTrialAnalytics createShakeWinAnalyticsC() {
      return new ShakeAndWinFreeTrialAnalytics((AnalyticsTracker) SingletonComponentImpl.getAnalyticsTrackerProvider(singletonComponent).get());
    }

    private SendLoyalityRedeemPointsUsecase createRedeemPointsUseCase() {
      // Unlike the loyalty OTP factory above, it receives no locale utility.
      return new SendLoyalityRedeemPointsUsecase((MainApi) SingletonComponentImpl.getMainApiProvider(singletonComponent).get());
    }

    static ClearPlaceOrderRequestUseCase accessClearPlaceOrderRequestUseCase(ViewModelComponentImpl component) {
      return component.createClearPlaceOrderRequestUseCase();
    }

    static GetOrderIdUseCase accessGetOrderIdUseCase(ViewModelComponentImpl component) {
      // Returns a new GetOrderIdUseCase from createOrderIdUseCase, built on the shared DataStore
      // provider.
      return component.createOrderIdUseCase();
    }

    static ExploreAnalytics accessExploreAnalytics(ViewModelComponentImpl component) {
      // Returns a new ExploreAnalytics wrapping the current tracker, like the other analytics
      // accessors.
      return component.createExploreAnalytics();
    }
  }
}
