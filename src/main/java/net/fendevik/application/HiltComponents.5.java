/*
 * Wires objects together for Dagger Hilt's component chain: builders hand parent components down
 * to their children, and component classes build use cases and inject fields from providers held
 * by the singleton component. The activity-retained builder needs a SavedStateHandleHolder, the
 * activity builder an Activity, the fragment builder a Fragment, and the view-model builder both a
 * SavedStateHandle and a ViewModelLifecycle before build. The fragment component injects a
 * WebPageSheet and defers its view-model factory to the activity component. The view-model
 * component builds a fresh use case on every call to a create method.
 */
package net.fendevik.application;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import net.fendevik.address.domin.usecase.SaveAddressUseCase;
import net.fendevik.cart.countdown.domain.usecase.CancelOrderUseCase;
import net.fendevik.cart.countdown.domain.usecase.analytics.CountdownActionAnalyticsUseCase;
import net.fendevik.cart.countdown.domain.usecase.analytics.CountdownScreenAnalyticsUseCase;
import net.fendevik.cart.payment.domain.usecase.CartManagerUseCase;
import net.fendevik.cart.payment.domain.usecase.CartPaymentAnalyticsUseCase;
import net.fendevik.cart.payment.domain.usecase.GetOldCartSummaryUseCase;
import net.fendevik.cart.v2.domain.usecase.CartActionAnalyticsUseCase;
import net.fendevik.cart.v2.domain.usecase.CartCheckoutAnalyticsUseCase;
import net.fendevik.cart.v2.domain.usecase.CartScreenAnalyticsUseCase;
import net.fendevik.catalogcart.domain.usecase.CatalogCartActionAnalyticsUseCase;
import net.fendevik.catalogcart.domain.usecase.CatalogCartCheckoutAnalyticsUseCase;
import net.fendevik.catalogcart.domain.usecase.CatalogCartScreenAnalyticsUseCase;
import net.fendevik.changepassword.domain.usecases.ChangePasswordUseCase;
import net.fendevik.comboaddtocart.domain.usecase.ComboAddToCartUseCase;
import net.fendevik.core.shareddata.remote.AddressApi;
import net.fendevik.core.shareddata.remote.CartSummaryApi;
import net.fendevik.core.shareddata.remote.ConfigApi;
import net.fendevik.core.shareddata.remote.FavouriteOrdersApi;
import net.fendevik.core.shareddata.remote.PrimeApi;
import net.fendevik.core.shareddata.remote.RestaurantApi;
import net.fendevik.core.shareddata.remote.UserApi;
import net.fendevik.core.shareddomain.model.SessionV2;
import net.fendevik.core.util.FormatUtil;
import net.fendevik.core.util.LocaleUtil;
import net.fendevik.core.util.analytics.AnalyticsTracker;
import net.fendevik.core.validation.auth.usecase.PasswordMatchValidationUseCase;
import net.fendevik.core.validation.auth.usecase.PasswordValidationUseCase;
import net.fendevik.deleteaccount.domain.DeleteAccountUseCase;
import net.fendevik.googlemaps.domain.usecases.GetFendevikConfigUseCase;
import net.fendevik.loyalityprogram.data.remote.LoyaltyApi;
import net.fendevik.loyalityprogram.domain.usecase.GetLoyaltyOffersForItemsUseCase;
import net.fendevik.loyalityprogram.domain.usecase.GetLoyaltyOffersUseCase;
import net.fendevik.menu.domain.usecases.CartButtonUseCase;
import net.fendevik.menu.domain.usecases.analytics.MenuAnalyticsUseCase;
import net.fendevik.myfavorites.domain.usecase.CheckIsFavouriteRestaurantUseCase;
import net.fendevik.myfavorites.domain.usecase.SaveFavouriteRestaurantUseCase;
import net.fendevik.newmenupage.domain.analytics.NewMenuPageAnalyticsUseCase;
import net.fendevik.newmenupage.domain.usecases.CartCatalogButtonUseCase;
import net.fendevik.newmenupage.domain.usecases.GetMenuListUseCase;
import net.fendevik.orderdetail.domain.usecase.CancelScheduledOrderUseCase;
import net.fendevik.orderdetail.domain.usecase.GetMadaSdkTokenUseCase;
import net.fendevik.orderdetail.domain.usecase.ReportMissingItemsUseCase;
import net.fendevik.orderdetail.domain.usecase.SaveOrderToFavouriteUseCase;
import net.fendevik.orderdetail.domain.usecase.analytics.OrderDetailActionAnalyticsUseCase;
import net.fendevik.orderdetail.domain.usecase.analytics.OrderDetailScreenAnalyticsUseCase;
import net.fendevik.otp.domain.usecase.ResendOtpCodeUseCase;
import net.fendevik.paymentmethods.di.PaymentModule;
import net.fendevik.paymentmethods.domain.GetMadaTokenUseCase;
import net.fendevik.paymentmethods.domain.MadaRepository;
import net.fendevik.paymentmethods.domain.SaveMadaCardUseCase;
import net.fendevik.paymentmethods.domain.SaveNewCardUseCase;
import net.fendevik.prime.WebPageSheet;
import net.fendevik.prime.WebPageSheet_MembersInjector;
import net.fendevik.prime.data.PrimeRepository;
import net.fendevik.prime.di.PrimeServiceModule;
import net.fendevik.prime.domain.usecases.GetNewPrimeInvoiceUseCase;
import net.fendevik.prime.domain.usecases.RedeemPrimeVoucherUseCase;
import net.fendevik.prime.domain.usecases.analytics.PrimeActionAnalyticsUseCase;
import net.fendevik.prime.domain.usecases.analytics.PrimeScreenAnalyticsUseCase;
import net.fendevik.prime.domain.usecases.analytics.PrimeSubscriptionAnalyticsUseCase;
import net.fendevik.primegift.domain.usecase.CheckIsFendevikUserUseCase;
import net.fendevik.resetpassword.domain.usecase.ResetPasswordUseCase;
import net.fendevik.restaurants.domain.usecase.analytics.RestaurantsActionAnalyticsUseCase;
import net.fendevik.restaurants.domain.usecase.analytics.RestaurantsScreenAnalyticsUseCase;
import net.fendevik.sidemenu.domain.usecases.GetLoyaltyPointsUseCase;
import net.fendevik.smsverification.domain.usecase.SMSVerificationUseCase;
import net.fendevik.trackdriver.domain.usecase.ChangeContactUseCase;

/**
 * Holder for the private nested builder and component classes, which are all static and reach each
 * other only through the references passed into their constructors.
 */
public abstract class HiltComponents {
  /**
   * Builds a view-model component below both the singleton and the activity-retained component;
   * both setters must be called, in either order, before build.
   */
  private static final class ViewModelComponentBuilder implements net.fendevik.application.ViewModelComponentBuilder {
    /**
     * Parent whose providers supply the shared dependencies of every use case the built component
     * creates.
     */
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * Holds the SavedStateHandle despite its name; it stays null until savedStateHandle is called,
     * and build fails while it is null.
     */
    private SavedStateHandle viewModelStoreOwner;

    /**
     * Holds the ViewModelLifecycle despite its name; it must be set through viewModelLifecycle
     * before build.
     */
    private ViewModelLifecycle activityComponentContext;

    private ViewModelComponentBuilder(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(
        SavedStateHandle viewModelStoreOwner) {
      // Dagger's checkNotNull throws NullPointerException right here, so a null handle fails at
      // the setter and not later inside build; a second call simply replaces the earlier value.
      this.viewModelStoreOwner = Preconditions.checkNotNull(viewModelStoreOwner);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(
        ViewModelLifecycle hiltComponent) {
      this.activityComponentContext = Preconditions.checkNotNull(hiltComponent);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // Each requirement check throws IllegalStateException naming the missing class when its
      // field is still null, so a builder given only one of the two setters cannot produce a
      // component.
      Preconditions.checkBuilderRequirement(viewModelStoreOwner, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(activityComponentContext,
          ViewModelLifecycle.class);
      // Fresh PaymentModule and PrimeServiceModule objects are created on every build, so two
      // view-model components never share module instances, while they do share the same singleton
      // and activity-retained parents.
      return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent, new PaymentModule(), new PrimeServiceModule(), viewModelStoreOwner, activityComponentContext);
    }
  }

  /**
   * Builds a fragment component under a given activity component, carrying all three ancestors so
   * the child can reach singleton providers and the activity's view-model factory.
   */
  private static final class FragmentComponentBuilder implements net.fendevik.application.FragmentComponentBuilder {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    /**
     * Null until fragment is called; build rejects a builder where it is still unset.
     */
    private Fragment fragment;

    private FragmentComponentBuilder(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragmentParam) {
      // Rejects a null fragment at once with NullPointerException and returns the same builder so
      // the call can be chained into build.
      this.fragment = Preconditions.checkNotNull(fragmentParam);
      return this;
    }

    @Override
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Passes the ancestors exactly as received, so the new fragment component shares them with
      // its activity component.
      return new FragmentComponentImpl(singletonComponent, activityRetainedComponent, activityComponent, fragment);
    }
  }

  /**
   * Builds an activity component from the two component levels above it plus the Activity it
   * serves.
   */
  private static final class ActivityComponentBuilder implements net.fendevik.application.ActivityComponentBuilder {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private Activity activity;

    private ActivityComponentBuilder(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activityParam) {
      // A null activity fails here with NullPointerException; calling it again overwrites the
      // previous activity.
      this.activity = Preconditions.checkNotNull(activityParam);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // Without a prior activity call this throws IllegalStateException, and no component is
      // created.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(singletonComponent, activityRetainedComponent, activity);
    }
  }

  /**
   * First builder below the singleton level; it needs only the SavedStateHandleHolder before
   * build.
   */
  private static final class ActivityRetainedComponentBuilder implements net.fendevik.application.ActivityRetainedComponentBuilder {
    private final SingletonComponentImpl singletonComponent;

    /**
     * Holds the SavedStateHandleHolder despite its name; it is null until savedStateHandleHolder
     * is called.
     */
    private SavedStateHandleHolder componentManager;

    private ActivityRetainedComponentBuilder(SingletonComponentImpl singletonComponent) {
      this.singletonComponent = singletonComponent;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder componentManagerParam) {
      // Null is rejected here, so build only ever sees a non-null holder or an unset field.
      this.componentManager = Preconditions.checkNotNull(componentManagerParam);
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      Preconditions.checkBuilderRequirement(componentManager, SavedStateHandleHolder.class);
      // The singleton component is passed through unchanged, so every activity-retained component
      // built from one singleton shares its providers.
      return new ActivityRetainedComponentImpl(singletonComponent, componentManager);
    }
  }

  /**
   * Fragment-level component that fills fields of a WebPageSheet from singleton providers and
   * hands out the activity's view-model factory.
   */
  private static final class FragmentComponentImpl extends FragmentComponent {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private final FragmentComponentImpl fragmentComponentImpl = this;

    private FragmentComponentImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent, Fragment fragmentParam) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    /**
     * Entry point for field injection; the instance returned by the helper is discarded because
     * the fields are set on the object passed in.
     */
    @Override
    public void inject(WebPageSheet arg0) {
      injectWebPageSheet(arg0);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates upward so a fragment and its hosting activity obtain view models through the
      // same factory.
      return activityComponent.getHiltInternalFactoryFactory();
    }

    /**
     * Sets the three members in a fixed order: analytics, then session, then locale utility, each
     * read from the singleton component at the moment of injection.
     */
    private WebPageSheet injectWebPageSheet(WebPageSheet instance) {
      // The cast is needed because the provider is untyped; a provider bound to another type would
      // throw ClassCastException here.
      WebPageSheet_MembersInjector.injectAnalytics(instance, (AnalyticsTracker) singletonComponent.analyticsProvider.get());
      WebPageSheet_MembersInjector.injectSession(instance, (SessionV2) singletonComponent.sessionV2Provider.get());
      WebPageSheet_MembersInjector.injectCoreUtil(instance, (LocaleUtil) singletonComponent.localeUtilProvider.get());
      return instance;
    }
  }

  /**
   * View-model-level component whose create methods each return a new use case built from
   * singleton providers, from this component's own provider fields, or from other create methods.
   */
  private static final class ViewModelComponentImpl extends ViewModelComponent {
    /**
     * Untyped provider fields; values read from them are cast to the expected type at each use.
     */
    private Provider addressViewModelProvider;

    private Provider authViewModelProvider;

    private Provider addressListViewModelProvider;

    private Provider countdownViewModelProvider;

    private Provider deliveryViewModelProvider;

    private Provider keywordSearchViewModelProvider;

    private Provider loginByPassViewModelProvider;

    private Provider loginViewModelProvider;

    /**
     * Local provider read by createGetNewPrimeInvoiceUseCase; it must be assigned before that
     * method runs, since a get on a null field throws NullPointerException.
     */
    private Provider primeRepositoryProvider;

    private Provider myAccountViewModelProvider;

    private Provider nationalDayDetailsViewModelProvider;

    private Provider newMenuPageItemViewModelProvider;

    private Provider paymentMethodsViewModelProvider;

    private Provider menuSectionViewModelProvider;

    private Provider cartPaymentDetailsViewModelProvider;

    private Provider thankYouViewModelProvider;

    /**
     * Local provider shared by the three card use cases, createGetMadaTokenUseCase,
     * createSaveMadaCardUseCase and createSaveNewCardUseCase; it must be set before any of them is
     * called.
     */
    private Provider madaRepositoryProvider;

    private Provider driverViewModelProvider;

    private Provider tipViewModelProvider;

    private Provider walletViewModelProvider;

    private Provider cartRemoteProvider;

    private Provider driverProvider;

    /**
     * Source of the API, session, locale, analytics and data store providers used by most create
     * methods.
     */
    private final SingletonComponentImpl singletonComponent;

    private final PaymentModule paymentModule;

    /**
     * Holds the SavedStateHandle handed to this component by its builder.
     */
    private final SavedStateHandle viewModelStoreOwner;

    private final PrimeServiceModule primeServiceModule;

    /**
     * Every create method allocates a new use case on each call, so two callers never share a use
     * case object, while whatever the providers return is passed in as given.
     */
    private RedeemPrimeVoucherUseCase createRedeemPrimeVoucherUseCase() {
      return new RedeemPrimeVoucherUseCase((PrimeApi) singletonComponent.primeApiProvider.get());
    }

    private DeleteAccountUseCase createDeleteAccountUseCase() {
      return new DeleteAccountUseCase((SessionV2) singletonComponent.sessionV2Provider.get(),
          (LocaleUtil) singletonComponent.localeUtilProvider.get());
    }

    /**
     * Composes its result from two other create methods, so one call builds a small graph of three
     * new use cases around the config API.
     */
    private GetFendevikConfigUseCase createGetFendevikConfigUseCase() {
      return new GetFendevikConfigUseCase((ConfigApi) singletonComponent.configApiProvider.get(), createSetSelectedPaymentMethodUseCase(), createCartPaymentUseCase());
    }

    private CartPaymentAnalyticsUseCase createCartPaymentAnalyticsUseCase() {
      return new CartPaymentAnalyticsUseCase((AnalyticsTracker) singletonComponent.analyticsProvider.get());
    }

    private OrderDetailScreenAnalyticsUseCase createOrderDetailScreenAnalyticsUseCase() {
      return new OrderDetailScreenAnalyticsUseCase((AnalyticsTracker) singletonComponent.analyticsProvider.get());
    }

    private ReportMissingItemsUseCase createReportMissingItemsUseCase() {
      return new ReportMissingItemsUseCase((UserApi) singletonComponent.userApiProvider.get());
    }

    private CancelOrderUseCase createCancelOrderUseCase() {
      return new CancelOrderUseCase((RestaurantApi) singletonComponent.restaurantApiProvider.get());
    }

    private GetLoyaltyOffersForItemsUseCase createGetLoyaltyOffersForItemsUseCase() {
      return new GetLoyaltyOffersForItemsUseCase((LoyaltyApi) singletonComponent.loyaltyApiProvider.get());
    }

    private MenuAnalyticsUseCase createMenuAnalyticsUseCase() {
      return new MenuAnalyticsUseCase((AnalyticsTracker) singletonComponent.analyticsProvider.get());
    }

    private RestaurantsScreenAnalyticsUseCase createRestaurantsScreenAnalyticsUseCase() {
      return new RestaurantsScreenAnalyticsUseCase((AnalyticsTracker) singletonComponent.analyticsProvider.get());
    }

    private ResendOtpCodeUseCase createResendOtpCodeUseCase() {
      // Builds a new auth validation use case through createAuthValidationUseCase for each resend
      // use case.
      return new ResendOtpCodeUseCase((UserApi) singletonComponent.userApiProvider.get(), createAuthValidationUseCase());
    }

    private CancelScheduledOrderUseCase createCancelScheduledOrderUseCase() {
      return new CancelScheduledOrderUseCase((UserApi) singletonComponent.userApiProvider.get(),
          (LocaleUtil) singletonComponent.localeUtilProvider.get());
    }

    private GetLoyaltyOffersUseCase createGetLoyaltyOffersUseCase() {
      return new GetLoyaltyOffersUseCase((LoyaltyApi) singletonComponent.loyaltyApiProvider.get());
    }

    private NewMenuPageAnalyticsUseCase createNewMenuPageAnalyticsUseCase() {
      return new NewMenuPageAnalyticsUseCase((AnalyticsTracker) singletonComponent.analyticsProvider.get());
    }

    private RestaurantsActionAnalyticsUseCase createRestaurantsActionAnalyticsUseCase() {
      return new RestaurantsActionAnalyticsUseCase((AnalyticsTracker) singletonComponent.analyticsProvider.get());
    }

    private ResetPasswordUseCase createResetPasswordUseCase() {
      // Mixes sources: the user API from a provider, a login use case from createLoginUseCase, and
      // two validators constructed directly with new, so each call gets its own validator
      // instances.
      return new ResetPasswordUseCase((UserApi) singletonComponent.userApiProvider.get(), createLoginUseCase(),
          new PasswordValidationUseCase(), new PasswordMatchValidationUseCase());
    }

    private CartButtonUseCase createCartButtonUseCase() {
      // The data store value is cast to androidx.datastore.core.f as it stands; the same cast
      // appears in createCartCatalogButtonUseCase.
      return new CartButtonUseCase((androidx.datastore.core.f) singletonComponent.dataStoreProvider.get());
    }

    private GetLoyaltyPointsUseCase createGetLoyaltyPointsUseCase() {
      return new GetLoyaltyPointsUseCase((LoyaltyApi) singletonComponent.loyaltyApiProvider.get(),
          (SessionV2) singletonComponent.sessionV2Provider.get());
    }

    private CartScreenAnalyticsUseCase createCartScreenAnalyticsUseCase() {
      return new CartScreenAnalyticsUseCase((AnalyticsTracker) singletonComponent.analyticsProvider.get());
    }

    private PrimeScreenAnalyticsUseCase createPrimeScreenAnalyticsUseCase() {
      return new PrimeScreenAnalyticsUseCase((AnalyticsTracker) singletonComponent.analyticsProvider.get());
    }

    private SMSVerificationUseCase createSmsVerificationUseCase() {
      // Obtains its login use case through createLoginUseCase, the same route
      // createResetPasswordUseCase uses.
      return new SMSVerificationUseCase((UserApi) singletonComponent.userApiProvider.get(), createLoginUseCase());
    }

    private CartCatalogButtonUseCase createCartCatalogButtonUseCase() {
      return new CartCatalogButtonUseCase((androidx.datastore.core.f) singletonComponent.dataStoreProvider.get());
    }

    private GetMadaSdkTokenUseCase createGetMadaSdkTokenUseCase() {
      return new GetMadaSdkTokenUseCase((UserApi) singletonComponent.userApiProvider.get());
    }

    private CatalogCartScreenAnalyticsUseCase createCatalogCartScreenAnalyticsUseCase() {
      return new CatalogCartScreenAnalyticsUseCase((AnalyticsTracker) singletonComponent.analyticsProvider.get());
    }

    private PrimeActionAnalyticsUseCase createPrimeActionAnalyticsUseCase() {
      return new PrimeActionAnalyticsUseCase((AnalyticsTracker) singletonComponent.analyticsProvider.get());
    }

    private SaveAddressUseCase createSaveAddressUseCase() {
      // FormatUtil is created with new here and not taken from a provider, so each address use
      // case owns its own formatter.
      return new SaveAddressUseCase((AddressApi) singletonComponent.addressApiProvider.get(),
          (SessionV2) singletonComponent.sessionV2Provider.get(), new FormatUtil());
    }

    private CartManagerUseCase createCartManagerUseCase() {
      // Nests createAddressUseCase, so building a cart manager also builds a fresh address use
      // case.
      return new CartManagerUseCase((RestaurantApi) singletonComponent.restaurantApiProvider.get(),
          (LocaleUtil) singletonComponent.localeUtilProvider.get(), createAddressUseCase());
    }

    private GetMadaTokenUseCase createGetMadaTokenUseCase() {
      // Reads this component's local Mada provider and not the singleton component.
      return new GetMadaTokenUseCase((MadaRepository) madaRepositoryProvider.get());
    }

    private CartActionAnalyticsUseCase createCartActionAnalyticsUseCase() {
      return new CartActionAnalyticsUseCase((AnalyticsTracker) singletonComponent.analyticsProvider.get());
    }

    private PrimeSubscriptionAnalyticsUseCase createPrimeSubscriptionAnalyticsUseCase() {
      return new PrimeSubscriptionAnalyticsUseCase((AnalyticsTracker) singletonComponent.analyticsProvider.get());
    }

    private SaveFavouriteRestaurantUseCase createSaveFavouriteRestaurantUseCase() {
      return new SaveFavouriteRestaurantUseCase((RestaurantApi) singletonComponent.restaurantApiProvider.get(),
          (SessionV2) singletonComponent.sessionV2Provider.get());
    }

    private ChangeContactUseCase createChangeContactUseCase() {
      return new ChangeContactUseCase((RestaurantApi) singletonComponent.restaurantApiProvider.get());
    }

    private GetMenuListUseCase createGetMenuListUseCase() {
      return new GetMenuListUseCase((RestaurantApi) singletonComponent.restaurantApiProvider.get());
    }

    private CatalogCartActionAnalyticsUseCase createCatalogCartActionAnalyticsUseCase() {
      return new CatalogCartActionAnalyticsUseCase((AnalyticsTracker) singletonComponent.analyticsProvider.get());
    }

    private CountdownScreenAnalyticsUseCase createCountdownScreenAnalyticsUseCase() {
      return new CountdownScreenAnalyticsUseCase((AnalyticsTracker) singletonComponent.analyticsProvider.get());
    }

    private SaveMadaCardUseCase createSaveMadaCardUseCase() {
      return new SaveMadaCardUseCase((MadaRepository) madaRepositoryProvider.get());
    }

    private ChangePasswordUseCase createChangePasswordUseCase() {
      return new ChangePasswordUseCase((SessionV2) singletonComponent.sessionV2Provider.get(),
          (UserApi) singletonComponent.userApiProvider.get());
    }

    private GetNewPrimeInvoiceUseCase createGetNewPrimeInvoiceUseCase() {
      // Combines the component-local prime repository with the session from the singleton
      // component.
      return new GetNewPrimeInvoiceUseCase((PrimeRepository) primeRepositoryProvider.get(), (SessionV2) singletonComponent.sessionV2Provider.get());
    }

    private CartCheckoutAnalyticsUseCase createCartCheckoutAnalyticsUseCase() {
      return new CartCheckoutAnalyticsUseCase((AnalyticsTracker) singletonComponent.analyticsProvider.get());
    }

    private CountdownActionAnalyticsUseCase createCountdownActionAnalyticsUseCase() {
      return new CountdownActionAnalyticsUseCase((AnalyticsTracker) singletonComponent.analyticsProvider.get());
    }

    private SaveNewCardUseCase createSaveNewCardUseCase() {
      return new SaveNewCardUseCase((MadaRepository) madaRepositoryProvider.get());
    }

    private CheckIsFavouriteRestaurantUseCase createCheckIsFavouriteRestaurantUseCase() {
      return new CheckIsFavouriteRestaurantUseCase((RestaurantApi) singletonComponent.restaurantApiProvider.get(),
          (SessionV2) singletonComponent.sessionV2Provider.get());
    }

    private ComboAddToCartUseCase createComboAddToCartUseCase() {
      // Needs only the locale utility; no API provider is read.
      return new ComboAddToCartUseCase((LocaleUtil) singletonComponent.localeUtilProvider.get());
    }

    private CatalogCartCheckoutAnalyticsUseCase createCatalogCartCheckoutAnalyticsUseCase() {
      return new CatalogCartCheckoutAnalyticsUseCase((AnalyticsTracker) singletonComponent.analyticsProvider.get());
    }

    private OrderDetailActionAnalyticsUseCase createOrderDetailActionAnalyticsUseCase() {
      return new OrderDetailActionAnalyticsUseCase((AnalyticsTracker) singletonComponent.analyticsProvider.get());
    }

    private SaveOrderToFavouriteUseCase createSaveOrderToFavouriteUseCase() {
      return new SaveOrderToFavouriteUseCase((FavouriteOrdersApi) singletonComponent.favouriteOrdersApiProvider.get(),
          (SessionV2) singletonComponent.sessionV2Provider.get());
    }

    private CheckIsFendevikUserUseCase createCheckIsFendevikUserUseCase() {
      return new CheckIsFendevikUserUseCase((PrimeApi) singletonComponent.primeApiProvider.get());
    }

    private GetOldCartSummaryUseCase createGetOldCartSummaryUseCase() {
      // Pairs the cart summary API with the locale utility, both read from the singleton component
      // on each call.
      return new GetOldCartSummaryUseCase((CartSummaryApi) singletonComponent.cartSummaryApiProvider.get(),
          (LocaleUtil) singletonComponent.localeUtilProvider.get());
    }
  }
}
