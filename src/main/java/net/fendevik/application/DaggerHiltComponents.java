/*
 * Builds the object graph the app's classes draw on, as nested components: an application-wide
 * one, and under it retained, activity, fragment and view model components, each made by its own
 * builder. The application component caches one object per shared binding, numbered 0 to 40, and
 * one switch builds a number from the other cached providers, so a single request can build a
 * whole HTTP chain. Lower components keep references upward and add a lifecycle, field injection
 * and the view model map. View models (ids 100 to 394) are built anew on each request from fresh
 * use cases over the shared singletons.
 */
package net.fendevik.application;

import android.app.Activity;
import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Map;
import java.util.Set;
import net.fendevik.address.di.AddressRepositoryBinding;
import net.fendevik.cart.payment.domain.usecase.PrimeStatusTracker;
import net.fendevik.core.shareddomain.model.SessionV2;
import net.fendevik.core.shareddata.remote.AuthApiService;
import net.fendevik.core.util.DefaultDispatchers;
import net.fendevik.core.util.LocaleUtil;
import net.fendevik.core.util.Preferences;
import net.fendevik.core.util.analytics.AnalyticsTracker;
import net.fendevik.di.AnalyticsFactory;
import net.fendevik.di.ApiServiceModule;
import net.fendevik.di.AppContextFactory;
import net.fendevik.di.AppModule;
import net.fendevik.di.AppUtilsFactory;
import net.fendevik.di.AddressApiFactory;
import net.fendevik.di.AuthApiServiceFactory;
import net.fendevik.di.CartRepositoryFactory;
import net.fendevik.di.CoreSessionUtilFactory;
import net.fendevik.di.CoreUtilFactory;
import net.fendevik.di.DataStoreFactory;
import net.fendevik.di.DriverLocationApiFactory;
import net.fendevik.di.FavoritesApiFactory;
import net.fendevik.di.GsonFactory;
import net.fendevik.di.HttpLoggingInterceptorFactory;
import net.fendevik.di.LoyaltyRemoteFactory;
import net.fendevik.di.MainApiFactory;
import net.fendevik.di.MenuApiFactory;
import net.fendevik.di.NetworkModule;
import net.fendevik.di.OkHttpClientAltLoggingFactory;
import net.fendevik.di.OkHttpClientFactory;
import net.fendevik.di.OkHttpClientLoggingFactory;
import net.fendevik.di.OkHttpClientSessionFactory;
import net.fendevik.di.OrderRatingApiFactory;
import net.fendevik.di.PhoneNumberUtilFactory;
import net.fendevik.di.PrimeApiFactory;
import net.fendevik.di.RetrofitAltWithAppFactory;
import net.fendevik.di.RetrofitBaseFactory;
import net.fendevik.di.RetrofitGsonAltFactory;
import net.fendevik.di.RetrofitGsonFactory;
import net.fendevik.di.RetrofitNoAppFactory;
import net.fendevik.di.RetrofitPlainFactory;
import net.fendevik.di.RetrofitSecondaryFactory;
import net.fendevik.di.RetrofitServiceFactory;
import net.fendevik.di.RetrofitTertiaryFactory;
import net.fendevik.di.RetrofitWithAppFactory;
import net.fendevik.di.ServicesFactory;
import net.fendevik.di.SessionFactory;
import net.fendevik.di.SignupUseCaseFactory;
import net.fendevik.di.UserPreferencesFactory;
import net.fendevik.di.UtilFactory;
import net.fendevik.searchresults.di.SearchRepositoryProvider;
import net.fendevik.searchresults.di.SearchResultsModule;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Wires the application, retained-activity, activity, fragment and view model components. Each
 * inner component keeps a reference to the ones above it and reads their providers.
 */
public final class DaggerHiltComponents {
  /**
   * The private constructor leaves builder() as the only way in; the outer class holds no state of
   * its own.
   */
  private DaggerHiltComponents() {
  }

  /**
   * Each call returns a Builder whose six module fields are all null. applicationContextModule is
   * the only setter, so a caller can supply nothing else.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The builder is used once to produce the singleton component; every call to build() creates a
   * new SingletonCImpl with its own providers.
   */
  public static final class Builder {
    /**
     * These six modules are the objects the application component's factories are called with.
     * Only applicationContextModule has a setter, so build() default-constructs the other five
     * every time.
     */
    private AppModule appModule;
    private ApplicationContextModule applicationContextModule;
    private ApiServiceModule apiServiceModule;
    private NetworkModule networkModule;
    private SearchResultsModule searchResultsModule;
    private net.fendevik.address.di.AddressRepositoryModule addressRepositoryModule;

    /**
     * A null argument fails here, at the call, rather than later in build().
     */
    public Builder applicationContextModule(ApplicationContextModule module) {
      // A second call replaces the first module; only the last one reaches build().
      applicationContextModule = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Modules left unset are created with their no-argument constructors. Only
     * ApplicationContextModule has no default, so build() throws unless
     * applicationContextModule(...) was called first.
     */
    public FlagsInjectorMarker build() {
      // The defaults are filled in around the requirement check, but the check still runs before
      // any component is created, so a build() that throws leaves no SingletonCImpl behind.
      if (appModule == null) {
        appModule = new AppModule();
      }
      // This is the single required input; every case that needs a Context reads it through this
      // module.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (apiServiceModule == null) {
        apiServiceModule = new ApiServiceModule();
      }
      if (networkModule == null) {
        networkModule = new NetworkModule();
      }
      if (searchResultsModule == null) {
        searchResultsModule = new SearchResultsModule();
      }
      if (addressRepositoryModule == null) {
        addressRepositoryModule = new net.fendevik.address.di.AddressRepositoryModule();
      }
      // The arguments must follow the order of the SingletonCImpl constructor's parameters.
      // Several parameters share no type, so a swap between the five default modules would not
      // compile, but the order is still the one contract between builder and component.
      return new SingletonCImpl(appModule, applicationContextModule, apiServiceModule,
          networkModule, searchResultsModule, addressRepositoryModule);
    }

    private Builder() {}
  }

  /**
   * Made by SingletonCImpl.retainedComponentBuilder, so it already carries the application
   * component; the holder is the only value the caller adds.
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private SavedStateHandleHolder savedStateHandleHolder;
    private final SingletonCImpl singletonCImpl;

    @Override
    public HiltComponentsMarker build() {
      // build() throws if savedStateHandleHolder(...) was not called.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // Each build() creates a new ActivityRetainedCImpl. Two build() calls on one builder
      // therefore give two retained components that share the singleton but each have their own
      // lifecycle object.
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
      // A null holder fails here with NullPointerException, rather than later as the "must be set"
      // error in build().
      savedStateHandleHolder = Preconditions.checkNotNull(holder);
      return this;
    }

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  /**
   * Made by ActivityRetainedCImpl.activityComponentBuilder, so it carries both parents; the
   * activity is the only value the caller adds.
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private Activity activity;
    private final SingletonCImpl singletonCImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ApplicationComponentMarker build() {
      // build() throws if activity(...) was not called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Each build() creates a new ActivityCImpl with the same singleton and retained parents, so
      // several activities under one retained component share its lifecycle object and every
      // singleton binding.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }

    private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }
  }

  /**
   * Made by ActivityCImpl.fragmentComponentBuilder, so it carries all three ancestors. The
   * fragment component reads singleton bindings directly through singletonCImpl, not by way of the
   * activity component.
   */
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private Fragment fragment;
    private final SingletonCImpl singletonCImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;
    private final ActivityCImpl activityCImpl;

    @Override
    public ComponentLifecycleMarker build() {
      // build() throws if fragment(...) was not called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // One new FragmentCImpl per build(). Fragments of the same activity hold that activity's
      // ActivityCImpl, which is where their view model factory comes from.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Created by ActivityCImpl.getHiltInternalFactoryFactory and getViewModelComponentBuilder. It
   * holds the singleton and retained parents but no activity component, so nothing at activity
   * level can reach a view model through it.
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private SavedStateHandle savedStateHandle;
    private ViewModelLifecycle viewModelLifecycle;
    private final SingletonCImpl singletonCImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;

    @Override
    public ViewModelComponentMarker build() {
      // Both setters must be called before build(), otherwise it throws.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      // The order of the checks decides which missing value is reported: with both unset, the
      // error names SavedStateHandle.
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // D: the payment-methods and prime modules (PaymentModule, PrimeServiceModule, ...) join here,
      // one new instance per view model component.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle fails here at the call.
      savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    /**
     * As with savedStateHandle, a null lifecycle throws NullPointerException at once.
     */
    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
      return this;
    }

    private ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }
  }

  /**
   * Holds one lazily built, cached provider per application-wide binding. It is created once by
   * Builder.build().
   */
  private static final class SingletonCImpl extends FlagsInjectorMarker {
    /**
     * One field per application-wide binding. Each is assigned once, in initialize or initialize2,
     * and never again, so every reader of, say, sessionV2Provider gets the same DoubleCheck and
     * therefore the same SessionV2.
     */
    private Provider sessionV2Provider;
    private Provider localeUtilProvider;
    private Provider connectivityObserverProvider;
    private Provider analyticsTrackerProvider;
    private Provider authApiServiceProvider;
    private Provider retrofitGsonAltProvider;
    private Provider okHttpClientProvider;
    private Provider httpLoggingInterceptorProvider;
    /**
     * Holds id 8, whose object case 6 casts to Interceptor and adds to the client of id 6.
     */
    private Provider sessionInterceptorProvider;
    private Provider appConfigStringsProvider;
    private Provider gsonProvider;
    private Provider encryptedPreferencesManagerProvider;
    private Provider currencyFormatterProvider;
    private Provider converterProvider;
    private Provider menuApiProvider;
    private Provider retrofitTertiaryProvider;
    private Provider dataStoreProvider;
    private Provider loyaltyApiProvider;
    private Provider retrofitPlainProvider;
    /**
     * Holds id 21, the second OkHttpClient. Its second interceptor is id 22, where id 6 uses id 8,
     * so the client a Retrofit is built on decides which of the two handlers its requests pass
     * through.
     */
    private Provider gatewayOkHttpClientProvider;
    private Provider authenticationInterceptorProvider;
    private Provider preferencesProvider;
    private Provider mainApiProvider;
    private Provider retrofitBaseProvider;
    private Provider addressApiProvider;
    private Provider retrofitGsonProvider;
    private Provider defaultDispatchersProvider;
    private Provider orderRatingApiProvider;
    private Provider retrofitAltWithAppProvider;
    private Provider phoneNumberUtilProvider;
    private Provider driverLocationApiProvider;
    private Provider retrofitNoAppProvider;
    private Provider favoritesApiProvider;
    private Provider retrofitSecondaryProvider;
    private Provider searchRepositoryProvider;
    private Provider androidIdProviderProvider;
    private Provider primeApiProvider;
    private Provider addressRepositoryProvider;
    private Provider deliveryLocationRepositoryProvider;
    private Provider retrofitWithAppProvider;
    /**
     * A self reference, so initialize, initialize2 and every SwitchingProvider read bindings and
     * modules through the same name the lower components use.
     */
    private final SingletonCImpl singletonCImpl = this;
    /**
     * The modules that the factories are called with. Each id reads the module its factory belongs
     * to: ids 0 to 3 use appModule, ids 5 to 7 networkModule, id 4 apiServiceModule, id 16
     * addressRepositoryModule and id 37 searchResultsModule.
     */
    private final AppModule appModule;
    private final ApplicationContextModule applicationContextModule;
    private final ApiServiceModule apiServiceModule;
    private final NetworkModule networkModule;
    private final SearchResultsModule searchResultsModule;
    private final net.fendevik.address.di.AddressRepositoryModule addressRepositoryModule;

    /**
     * No get() runs here; each provider only records its id. The ids do not follow field order: id
     * 6 is assigned after 7 and 8, and id 5 after 9 and 10. This is fine because nothing is built
     * until the constructor has returned and someone calls get().
     */
    private void initialize() {
      // DoubleCheck makes each binding a singleton for this component. The first get() calls the
      // SwitchingProvider, and every later get() returns that same object. Swapping the id passed
      // here silently hands this field a different binding.
      sessionV2Provider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 0));
      localeUtilProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 1));
      connectivityObserverProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 2));
      analyticsTrackerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 3));
      httpLoggingInterceptorProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 7));
      sessionInterceptorProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 8));
      okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 6));
      appConfigStringsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 9));
      gsonProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 10));
      retrofitGsonAltProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 5));
      authApiServiceProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 4));
      encryptedPreferencesManagerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 11));
      currencyFormatterProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 12));
      converterProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 13));
      retrofitTertiaryProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 15));
      menuApiProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 14));
      // Id 16 takes no other binding, only addressRepositoryModule, so building the address
      // repository never starts the network chain.
      addressRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 16));
      dataStoreProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 17));
      // Id 23 is wrapped like the rest, so one Preferences object serves the handler of id 22,
      // logoutUseCase and case 340.
      preferencesProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 23));
      authenticationInterceptorProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 22));
      gatewayOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 21));
      retrofitPlainProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 20));
      loyaltyApiProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 19));
      retrofitBaseProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 25));
    }

    /**
     * This continues initialize. It must run in the same constructor, because any field left
     * unassigned would be null when a dependent case reads it.
     */
    private void initialize2() {
      // Worked order for a first mainApiProvider.get(). Java evaluates arguments left to right, so
      // objects finish in the order 7, 17, 23, 0, 1, 3, 22, 21, 25, 24; id 22 reads id 0 a second
      // time through primeStatusTracker and gets the cached session. A later get() on any of these
      // ids returns the stored object.
      mainApiProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 24));
      retrofitGsonProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 27));
      addressApiProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 26));
      // Id 28 reads only appModule. Every view model case that takes DefaultDispatchers receives
      // this one cached object.
      defaultDispatchersProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 28));
      retrofitAltWithAppProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 31));
      orderRatingApiProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 30));
      // Id 32 gives the component one PhoneNumberUtil. ViewModelCImpl wraps it in a new
      // PhoneNumberHelper at each use: in mobileNumberValidator, in phoneNumberHelper, and inline
      // in cases 370 and 371.
      phoneNumberUtilProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 32));
      retrofitNoAppProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 34));
      driverLocationApiProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 33));
      favoritesApiProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 35));
      retrofitSecondaryProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 36));
      // Cases 130 and 230 build several search-history use cases, but all of them hold this one
      // cached SearchRepository. A delete made through one of them therefore acts on the same
      // repository the others read.
      searchRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 37));
      androidIdProviderProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 38));
      // Only case 382 reads id 29. Its first get() builds the user API of id 4, whose Retrofit is
      // id 34 on the id 21 client.
      deliveryLocationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 29));
      retrofitWithAppProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 40));
      primeApiProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 39));
    }

    /**
     * Reads the singleton session and locale settings, so BaseApp holds the same instances that
     * the network handlers (ids 8 and 22) use.
     */
    private BaseApp injectBaseAppMembers(BaseApp app) {
      BaseAppFieldInjector.injectSession(app, (SessionV2) sessionV2Provider.get());
      // Session first, then locale settings. Either get() may build its object on first use, and
      // neither depends on the other.
      BaseAppFieldInjector.injectLocaleUtil(app, (LocaleUtil) localeUtilProvider.get());
      return app;
    }

    /**
     * This is not scoped: each call builds a new PrimeStatusTracker around the shared analytics
     * tracker and session.
     */
    private PrimeStatusTracker primeStatusTracker() {
      // Called once from case 22, and once per view model built from showPrimeExpiryAlertUseCase
      // and cases 111, 232, 233, 321, 322 and 381. Each of those view models gets its own tracker,
      // case 233 two, while the analytics tracker and session inside are shared.
      return new PrimeStatusTracker((AnalyticsTracker) analyticsTrackerProvider.get(),
          (SessionV2) sessionV2Provider.get());
    }

    private Context context() {
      // No provider wraps the context: each call asks ApplicationContextModule again. Ids 1, 2, 8,
      // 9, 11, 17, 22, 32 and 38, and several use cases, therefore all receive the context held by
      // that one module.
      return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    }

    @Override
    public void inject(BaseApp app) {
      // BaseApp's session and localeUtil are lateinit properties. Until this has run, reading
      // either throws UninitializedPropertyAccessException.
      injectBaseAppMembers(app);
    }

    /**
     * Returning an empty set binds no value for this flag, so the library's default behaviour
     * applies.
     */
    @Override
    public Set getDisableFragmentGetContextFix() {
      return ImmutableSet.of();
    }

    /**
     * Each call returns a new builder; the retained component it builds shares this singleton.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * The module fields are set before the providers are created because every case reads them
     * through singletonCImpl. initialize runs before initialize2, and together they cover ids 0 to
     * 40.
     */
    private SingletonCImpl(AppModule appModuleParam, ApplicationContextModule applicationContextModuleParam,
        ApiServiceModule apiServiceModuleParam, NetworkModule networkModuleParam,
        SearchResultsModule searchResultsModuleParam,
        net.fendevik.address.di.AddressRepositoryModule addressRepositoryModuleParam) {
      appModule = appModuleParam;
      applicationContextModule = applicationContextModuleParam;
      apiServiceModule = apiServiceModuleParam;
      networkModule = networkModuleParam;
      searchResultsModule = searchResultsModuleParam;
      addressRepositoryModule = addressRepositoryModuleParam;
      // Between them, initialize and initialize2 assign 40 provider fields without building any
      // object. Both must finish before the first get(), because a case reads sibling fields that
      // a later assignment could still leave null.
      initialize();
      initialize2();
    }

    // Creates the singleton binding selected by id.
    private static final class SwitchingProvider implements Provider {
      /**
       * The owning component, so a case can reach sibling providers and modules. The id alone
       * selects the case, so two SwitchingProviders with the same id build two objects unless both
       * sit behind the same DoubleCheck.
       */
      private final SingletonCImpl singletonCImpl;
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      /**
       * The first call for an id builds its object and reads any dependencies through the other
       * cached providers. So one request can build a whole chain. For example, the first get() for
       * id 4 builds 34, then 21, which builds 7 and 22, and 22 needs 23, 0 and 1. Later calls for
       * those ids return the cached objects.
       */
      @Override
      public Object get() {
        // Each case must match the id given to its field in initialize or initialize2. A
        // dependency is always fetched through its cached field and never by calling a factory
        // directly, so it is shared with every other user of that binding.
        switch (id) {
          case 0:
            // Takes no other binding, so building the session never starts a network object. It is
            // the leaf that most chains end in: ids 8 and 22, the prime tracker, and most view
            // models.
            return SessionFactory.provideSession(singletonCImpl.appModule);
          case 1:
            // Needs the context but no other binding. Id 12 and both HTTP handlers (ids 8 and 22)
            // are built on it.
            return CoreSessionUtilFactory.provideSessionUtil(singletonCImpl.appModule, singletonCImpl.context());
          case 2:
            // Read as ConnectivityObserver by cases 111 and 301 only; both get this one instance.
            return ServicesFactory.provideServices(singletonCImpl.appModule, singletonCImpl.context());
          case 3:
            // The one analytics tracker that every tracker-style use case in ViewModelCImpl wraps,
            // through analyticsTracker(). Building it needs only appModule.
            return AnalyticsFactory.provideAnalytics(singletonCImpl.appModule);
          // The user API goes on a gateway Retrofit (like ids 24, 33 and 35), where the backend
          // stand-in serves its routes; the pieces built it on id 5 (app.example).
          case 4:
            // ViewModelCImpl.authApiService() returns this object. The many order, payment, wallet
            // and auth use cases that take it share one instance per application component.
            return AuthApiServiceFactory.provideAuthApiService(singletonCImpl.apiServiceModule,
                (Retrofit) singletonCImpl.retrofitNoAppProvider.get());
          case 5:
            // Arguments are fetched left to right: client 6 (which builds 7 and 8, and 8 builds 0
            // and 1), then 9, then 10. Id 13's converter and the card API in
            // ViewModelCImpl.cardRepository are both built on this Retrofit.
            return RetrofitGsonAltFactory.provideRetrofit(singletonCImpl.networkModule,
                (OkHttpClient) singletonCImpl.okHttpClientProvider.get(),
                (AppConfigStrings) singletonCImpl.appConfigStringsProvider.get(),
                (Gson) singletonCImpl.gsonProvider.get());
          // The logging interceptor from id 7 is also used by id 21, so both clients share one
          // interceptor instance.
          case 6:
            // Retrofit ids 5, 15, 27, 31, 36 and 40 are all built on this client, so a change to
            // the handler of id 8 reaches all six of them.
            return OkHttpClientLoggingFactory.provideOkHttpClient(singletonCImpl.networkModule,
                (HttpLoggingInterceptor) singletonCImpl.httpLoggingInterceptorProvider.get(),
                (Interceptor) singletonCImpl.sessionInterceptorProvider.get());
          case 7:
            // Reads only networkModule. Whichever client is requested first builds it, and the
            // other client reuses it.
            return HttpLoggingInterceptorFactory.provideHttpLoggingInterceptor(singletonCImpl.networkModule);
          // Building the session handler also builds the session (id 0) and the locale settings
          // (id 1) if they do not exist yet.
          case 8:
            // Case 6 casts this result to Interceptor, so the factory's return value must be an
            // Interceptor, or the first build of client 6 fails with ClassCastException.
            return OkHttpClientSessionFactory.provideOkHttpClient(singletonCImpl.networkModule,
                singletonCImpl.context(), (SessionV2) singletonCImpl.sessionV2Provider.get(),
                (LocaleUtil) singletonCImpl.localeUtilProvider.get());
          case 9:
            // Read as AppConfigStrings by every Retrofit on client 6, by loginUseCase and
            // otpLoginUseCase, and by cases 306, 307, 371 and 381.
            return AppContextFactory.provideApp(singletonCImpl.appModule, singletonCImpl.context());
          case 10:
            // Only Retrofit ids 5 and 27 take this Gson.
            return GsonFactory.provideGson(singletonCImpl.networkModule);
          case 11:
            // Read only by injectHomeActivity, which casts it to EncryptedPreferencesManager.
            return AppUtilsFactory.provideAppUtils(singletonCImpl.appModule, singletonCImpl.context());
          case 12:
            // Built on the locale settings object of id 1. ViewModelCImpl.currencyFormatter()
            // hands out this one instance to every view model.
            return CoreUtilFactory.provideUtil(singletonCImpl.appModule,
                (LocaleUtil) singletonCImpl.localeUtilProvider.get());
          case 13:
            return RetrofitServiceFactory.provideRetrofitService(singletonCImpl.networkModule,
                (Retrofit) singletonCImpl.retrofitGsonAltProvider.get());
          case 14:
            // The menu API on Retrofit 15. Cases 111, 232, 233, 267, 288, 289, 322 and 381 read it
            // directly through menuApiProvider.
            return MenuApiFactory.provideMenuApi(singletonCImpl.apiServiceModule,
                (Retrofit) singletonCImpl.retrofitTertiaryProvider.get());
          case 15:
            // Takes the same client and config as ids 31, 36 and 40, but it is a separate binding
            // with its own cached Retrofit.
            return RetrofitTertiaryFactory.provideRetrofit(singletonCImpl.networkModule,
                (OkHttpClient) singletonCImpl.okHttpClientProvider.get(),
                (AppConfigStrings) singletonCImpl.appConfigStringsProvider.get());
          case 16:
            // GetCurrentLatLngUseCase and SaveCurrentLatLngUseCase in every view model both hold
            // this one cached repository object.
            return AddressRepositoryBinding.bindAddressRepository(singletonCImpl.addressRepositoryModule);
          case 17:
            // The single DataStore. Ids 23 and 37 and all the DataStore-based use cases in
            // ViewModelCImpl read this instance, so cart, order id and payment-method state
            // written by one view model's use case goes into the store the others read.
            return DataStoreFactory.provideDataStore(singletonCImpl.appModule, singletonCImpl.context());
          // D: id 18, SamsungPayServiceFactory (AppModule's Samsung Pay binding), joins with
          // SamsungPayService.
          case 19:
            // The loyalty API on Retrofit 20, so on the id 21 client. Cases 234 and 305 read it
            // through loyaltyApi().
            return LoyaltyRemoteFactory.provideLoyaltyRemote(singletonCImpl.apiServiceModule,
                (Retrofit) singletonCImpl.retrofitPlainProvider.get());
          case 20:
            // Takes only the id 21 client, unlike the Retrofits on client 6, which also read the
            // app config strings.
            return RetrofitPlainFactory.provideRetrofit(singletonCImpl.networkModule,
                (OkHttpClient) singletonCImpl.gatewayOkHttpClientProvider.get());
          // Ids 20, 25 and 34 all build on this one client, so a change to the handler from id 22
          // reaches all three Retrofit instances.
          case 21:
            return OkHttpClientAltLoggingFactory.provideOkHttpClient(singletonCImpl.networkModule,
                (HttpLoggingInterceptor) singletonCImpl.httpLoggingInterceptorProvider.get(),
                (Interceptor) singletonCImpl.authenticationInterceptorProvider.get());
          // primeStatusTracker() is not cached, but DoubleCheck runs this case only once per
          // component. The handler therefore keeps one PrimeStatusTracker built from the singleton
          // analytics tracker and session.
          case 22:
            return OkHttpClientFactory.provideOkHttpClient(singletonCImpl.networkModule,
                singletonCImpl.context(), (Preferences) singletonCImpl.preferencesProvider.get(),
                (SessionV2) singletonCImpl.sessionV2Provider.get(),
                (LocaleUtil) singletonCImpl.localeUtilProvider.get(), singletonCImpl.primeStatusTracker());
          // Preferences and id 37 share the single DataStore instance from id 17.
          case 23:
            return UserPreferencesFactory.provideUserPreferences(singletonCImpl.appModule,
                (DataStore) singletonCImpl.dataStoreProvider.get());
          case 24:
            // The main API on Retrofit 25. Every national-day and shake-win use case in
            // ViewModelCImpl, among many others, takes it through mainApi().
            return MainApiFactory.provideMainApi(singletonCImpl.apiServiceModule,
                (Retrofit) singletonCImpl.retrofitBaseProvider.get());
          // Ids 24 and 35 both read this one Retrofit instance through retrofitBaseProvider.
          case 25:
            return RetrofitBaseFactory.provideRetrofit(singletonCImpl.networkModule,
                (OkHttpClient) singletonCImpl.gatewayOkHttpClientProvider.get());
          case 26:
            // The address API on Retrofit 27, so on client 6. It is read by getOrderDetailsUseCase
            // and by cases 311, 370, 390 and 391.
            return AddressApiFactory.provideAddressApi(singletonCImpl.apiServiceModule,
                (Retrofit) singletonCImpl.retrofitGsonProvider.get());
          // This takes the same inputs as id 5 but is a separate binding, so it yields its own
          // Retrofit instance with its own cache slot.
          case 27:
            return RetrofitGsonFactory.provideRetrofit(singletonCImpl.networkModule,
                (OkHttpClient) singletonCImpl.okHttpClientProvider.get(),
                (AppConfigStrings) singletonCImpl.appConfigStringsProvider.get(),
                (Gson) singletonCImpl.gsonProvider.get());
          case 28:
            return UtilFactory.provideUtil(singletonCImpl.appModule);
          // C: the delivery-location repository (ConfirmDeliveryLocationModule on id 4's
          // AuthApiService).
          case 29:
            // A new ConfirmDeliveryLocationModule is created here, but only on the first get(),
            // because the DoubleCheck around id 29 keeps the repository this returns.
            return CartRepositoryFactory.provideCartRepository(new net.fendevik.di.ConfirmDeliveryLocationModule(),
                (AuthApiService) singletonCImpl.authApiServiceProvider.get());
          case 30:
            // The order-rating API on Retrofit 31. Besides case 301, it also backs
            // DeleteAddressUseCase in case 390 and GetOldCartSummaryUseCase in case 330, through
            // orderRatingApi().
            return OrderRatingApiFactory.provideOrderRatingApi(singletonCImpl.apiServiceModule,
                (Retrofit) singletonCImpl.retrofitAltWithAppProvider.get());
          case 31:
            return RetrofitAltWithAppFactory.provideRetrofit(singletonCImpl.networkModule,
                (OkHttpClient) singletonCImpl.okHttpClientProvider.get(),
                (AppConfigStrings) singletonCImpl.appConfigStringsProvider.get());
          case 32:
            return PhoneNumberUtilFactory.providePhoneNumberUtil(singletonCImpl.appModule, singletonCImpl.context());
          case 33:
            // Read only by case 370.
            return DriverLocationApiFactory.provideDriverLocationApi(singletonCImpl.apiServiceModule,
                (Retrofit) singletonCImpl.retrofitNoAppProvider.get());
          case 34:
            // Retrofit 34 serves both the user API (id 4) and the driver-location API (id 33), so
            // both send through client 21.
            return RetrofitNoAppFactory.provideRetrofit(singletonCImpl.networkModule,
                (OkHttpClient) singletonCImpl.gatewayOkHttpClientProvider.get());
          case 35:
            // ViewModelCImpl reads this API both through favoritesApi() and directly through
            // favoritesApiProvider; both give the same cached object.
            return FavoritesApiFactory.provideFavoritesApi(singletonCImpl.apiServiceModule,
                (Retrofit) singletonCImpl.retrofitBaseProvider.get());
          case 36:
            return RetrofitSecondaryFactory.provideRetrofit(singletonCImpl.networkModule,
                (OkHttpClient) singletonCImpl.okHttpClientProvider.get(),
                (AppConfigStrings) singletonCImpl.appConfigStringsProvider.get());
          case 37:
            return SearchRepositoryProvider.provideSearchRepository(singletonCImpl.searchResultsModule,
                (DataStore) singletonCImpl.dataStoreProvider.get());
          case 38:
            // Read as AndroidIdProvider, by case 102 only.
            return SignupUseCaseFactory.provideSignupUseCase(singletonCImpl.appModule, singletonCImpl.context());
          case 39:
            return PrimeApiFactory.providePrimeApi(singletonCImpl.apiServiceModule,
                (Retrofit) singletonCImpl.retrofitWithAppProvider.get());
          case 40:
            // Retrofit 40 backs the cached prime API of id 39, and also the extra prime APIs that
            // cases 321 and 360 create each time they build a view model.
            return RetrofitWithAppFactory.provideRetrofit(singletonCImpl.networkModule,
                (OkHttpClient) singletonCImpl.okHttpClientProvider.get(),
                (AppConfigStrings) singletonCImpl.appConfigStringsProvider.get());
          // An id with no case fails here only when get() is called, not when the provider is
          // created.
          default:
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * One retained component per builder call. It holds its own lifecycle provider, and any other
   * object comes from singletonCImpl.
   */
  private static final class ActivityRetainedCImpl extends HiltComponentsMarker {
    /**
     * Assigned once in initialize and read only by getActivityRetainedLifecycle.
     */
    private Provider activityRetainedLifecycleProvider;
    private final ActivityRetainedCImpl activityRetainedCImpl = this;
    private final SingletonCImpl singletonCImpl;

    /**
     * The lifecycle is wrapped in DoubleCheck, so getActivityRetainedLifecycle() returns the same
     * object for the life of this component.
     */
    private void initialize(SavedStateHandleHolder savedStateHandleHolder) {
      activityRetainedLifecycleProvider = DoubleCheck.provider(
          new SwitchingProvider(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * A new activity builder on each call; every activity component built from it shares this
     * retained component.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) activityRetainedLifecycleProvider.get();
    }

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolder) {
      this.singletonCImpl = singletonCImpl;
      initialize(savedStateHandleHolder);
    }

    // Id 0 is the only binding of this component.
    private static final class SwitchingProvider implements Provider {
      private final SingletonCImpl singletonCImpl;
      private final ActivityRetainedCImpl activityRetainedCImpl;
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      /**
       * Any id other than 0 fails here at the first get().
       */
      @Override
      public Object get() {
        if (id != 0) {
          throw new AssertionError(id);
        }
        // The lifecycle comes from Hilt's module factory, which, unlike the application
        // component's factories, takes no module instance.
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
            .provideActivityRetainedLifecycle();
      }
    }
  }

  /**
   * ActivityCImpl creates no objects of its own. Field injection and the view model key set draw
   * on singletonCImpl, and each builder it returns carries this instance and its parents.
   */
  private static final class ActivityCImpl extends ApplicationComponentMarker implements
      net.fendevik.core.HomeActivityInjector,
      net.fendevik.tablereservation.TableReservationInjector,
      net.fendevik.paymentmethods.AddNewCreditCardInjector,
      net.fendevik.paymentmethods.v2.presentation.addcard.AddCardActivityInjector {
    /**
     * This is kept as a field so fragmentComponentBuilder can hand this instance to every
     * fragment component it builds.
     */
    private final ActivityCImpl activityCImpl = this;
    private final SingletonCImpl singletonCImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;

    // The activity injectors (HiltComponents.9): the add-card activities have no injected fields.
    @Override
    public void injectActivity(net.fendevik.paymentmethods.AddNewCreditCardActivity activity) {
    }

    @Override
    public void injectAddCardActivity(
        net.fendevik.paymentmethods.v2.presentation.addcard.AddNewCreditCardActivityV2 activity) {
    }

    @Override
    public void inject(net.fendevik.tablereservation.TableReservationActivity activity) {
      // TableReservationActivity gets the same cached SessionV2 as HomeActivity and BaseApp;
      // injecting it again just sets the field again.
      net.fendevik.tablereservation.TableReservationSessionSetter.setSession(activity,
          (net.fendevik.core.shareddomain.model.SessionV2) singletonCImpl.sessionV2Provider.get());
    }

    // The three fields are set one at a time, each read from a singleton provider at injection
    // time. Injecting the same activity again overwrites all three.
    @Override
    public void injectHomeActivity(net.fendevik.core.HomeActivity activity) {
      net.fendevik.core.HomeActivitySetters.setSession(activity,
          (net.fendevik.core.shareddomain.model.SessionV2) singletonCImpl.sessionV2Provider.get());
      net.fendevik.core.HomeActivitySetters.setAppUtils(activity,
          (net.fendevik.application.utils.EncryptedPreferencesManager) singletonCImpl.encryptedPreferencesManagerProvider.get());
      net.fendevik.core.HomeActivitySetters.setCoreUtils(activity,
          (net.fendevik.core.util.LocaleUtil) singletonCImpl.localeUtilProvider.get());
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // The factory gets this activity's key map and a new ViewModelCBuilder holding the same
      // singleton and retained components. View models made through it therefore share those
      // parents with the activity.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // The activity passes itself in, so fragment components built here reach the same view
      // model factory. A new builder is returned on each call.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    // Keys of the view models that this activity can create (the same view models as
    // ViewModelCImpl.getHiltViewModelMap). No key or value may be null, and every key must be
    // distinct, because an ImmutableMap accepts neither.
    @Override
    public Map getViewModelKeys() {
      // The map is rebuilt on every call, and every value is true, so only the key set matters
      // here; the providers behind these names are in ViewModelCImpl.getHiltViewModelMap.
      return LazyClassKeyMap.of(ImmutableMap.<String, Object>builder()
          // B auth-account
          .put(net.fendevik.login.presentation.LoginViewModelClassName.className, true)
          .put(net.fendevik.otp.presentation.OtpViewModelNames.viewModelClassName, true)
          .put(net.fendevik.signup.presentation.SignUpViewModelClassName.viewModelClassName, true)
          .put("net.fendevik.v2.auth.PreAuthViewModel", true)
          .put(net.fendevik.resetpassword.presentation.ResetPasswordViewModelKey.className, true)
          .put(net.fendevik.changepassword.presentation.ChangePasswordViewModelName.changePasswordViewModelName, true)
          .put(net.fendevik.smsverification.presentation.VerifyPhoneNumberViewModelClassName.viewModelClassName, true)
          .put(net.fendevik.deleteaccount.presentation.DeleteAccountViewModelClassName.viewModelClassName, true)
          .put("net.fendevik.v2.auth.PrivacyPolicyViewModel", true)
          .put("net.fendevik.splashscreen.presentation.SplashViewModel", true)
          .put("net.fendevik.core.baseviewmodels.WebViewViewModel", true)
          .put(net.fendevik.settings.presentation.SettingsViewModelKey.viewModelClassName, true)
          .put(net.fendevik.core.HomeActivityViewModelClassName.viewModelClassName, true)
          .put("net.fendevik.core.bottomnavbar.BottomBarViewModel", true)
          .put(net.fendevik.myaccount.presentation.ProfileViewModelClassName.viewModelClassName, true)
          .put(net.fendevik.nationalday.presentation.RedeemGiftCardViewModelClassPath.classPath, true)
          .put(net.fendevik.nationalday.presentation.NationalDayGameViewModelClassPath.classPath, true)
          // end B
          // C browse
          .put("net.fendevik.sharegroup.presentation.ShareGroupViewModel", true)
          .put(net.fendevik.searchresults.presentation.keywordsearch.SearchViewModelRouteNames.searchViewModelRouteName, true)
          .put(net.fendevik.searchresults.presentation.typedsearch.SearchResultsViewModelName.viewModelClassName, true)
          .put(net.fendevik.explore.presentation.ExploreViewModelClassName.viewModelClassName, true)
          .put(net.fendevik.restaurants.presentation.HomeViewModelNames.homeViewModelClassName, true)
          .put(net.fendevik.sidemenu.presentation.SideMenuViewModelName.viewModelClassName, true)
          .put(net.fendevik.reels.ReelsScreenKey.className, true)
          .put(net.fendevik.newmenupage.presentation.viewmodels.MenuListViewModelNames.viewModelClassName, true)
          .put(net.fendevik.newmenupage.presentation.manipulator.NewMenuPageViewModelNames.viewModelClassName, true)
          .put(net.fendevik.newmenupage.presentation.viewmodels.CatalogCartButtonViewModelNames.viewModelClassName, true)
          .put(net.fendevik.menu.presentation.viewmodels.MenuViewModelClassName.viewModelClassName, true)
          .put(net.fendevik.menu.presentation.viewmodels.CartButtonViewModelClassName.viewModelClassName, true)
          .put("net.fendevik.coupons.presentation.CouponsViewModel", true)
          .put(net.fendevik.menudetails.presentation.MenuItemDetailsViewModelClassName.viewModelClassName, true)
          .put(net.fendevik.addtocart.presentation.MenuDetailsViewModelKey.viewModelName, true)
          .put(net.fendevik.comboaddtocart.presentation.ComboDetailsViewModelClassName.comboDetailsViewModelClassName, true)
          // end C
          // D orders-cart-pay-wallet-prime
          .put("net.fendevik.orderdetail.presentation.MissingItemViewModel", true)
          .put("net.fendevik.wallet.walletsummary.presentation.WalletSummaryViewModel", true)
          .put("net.fendevik.trackdriver.presentation.viewmodels.SelectedContactViewModel", true)
          .put("net.fendevik.trackdriver.presentation.viewmodels.TrackBaseViewModel", true)
          .put("net.fendevik.loyalityprogram.presentation.LoyaltyProgramViewModel", true)
          .put("net.fendevik.wallet.otp.presentation.OtpWalletViewModel", true)
          .put("net.fendevik.wallet.sendcredit.presentation.SendCreditViewModel", true)
          .put(net.fendevik.rating.presentation.RatingViewModelKey.className, true)
          .put("net.fendevik.wallet.loyalitypoints.presentation.LoyalityPointsViewModel", true)
          .put("net.fendevik.wallet.qitaf.presentation.QitafViewModel", true)
          .put("net.fendevik.cart.prePaymentLoading.presentation.manipulation.PrePaymentLoadingViewModel", true)
          .put(net.fendevik.cart.status.presentation.CartStatusViewModelClassName.cartStatusViewModelClassName, true)
          .put(net.fendevik.cart.countdown.presentation.CountdownCartViewModelClassName.className, true)
          .put(net.fendevik.order.presentation.MyOrdersViewModelNames.viewModelClassName, true)
          .put(net.fendevik.prime.presentation.PrimeViewModelTag.className, true)
          .put(net.fendevik.cart.v2.presentation.CartItemsViewModelClassName.cartItemsViewModelClassName, true)
          .put(net.fendevik.catalogcart.presentation.CatalogCartItemsViewModelClassName.catalogCartItemsViewModelClassName, true)
          .put(net.fendevik.v2.cart.presentation.ui.newCart.manipulator.CartViewModelRef.className, true)
          .put(net.fendevik.orderdetail.presentation.OrderDetailsViewModelNames.viewModelClassName, true)
          .put(net.fendevik.myfavorites.presentation.FavouritesViewModelClassName.viewModelClassName, true)
          .put(net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModelClassName.checkoutViewModelClassName, true)
          .put(net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModelClassName.paymentCardsViewModelClassName, true)
          .put(net.fendevik.paymentmethods.v2.presentation.PaymentsViewModelTag.className, true)
          .put(net.fendevik.paymentmethods.PaymentMethodsViewModelLookup.viewModelClassName, true)
          .put(net.fendevik.paymentmethods.v2.presentation.addcard.AddCardRouteTag.className, true)
          .put(net.fendevik.primegift.presentation.PrimeGiftViewModelTag.className, true)
          .put(net.fendevik.trackdriver.presentation.viewmodels.TrackDriverViewModelName.className, true)
          .put(net.fendevik.wallet.addcredit.presentation.AddCreditViewModelName.className, true)
          .put(net.fendevik.address.presentation.viewmodel.LocationsViewModelKeyAlt.viewModelName, true)
          .put(net.fendevik.address.presentation.viewmodel.SaveNewAddressViewModelKeyAlt.viewModelName, true)
          .put(net.fendevik.core.payment.presentation.PaymentViewModelClassName.viewModelClassName, true)
          .put(net.fendevik.googlemaps.presentation.MapsViewModelClassNameHolder.className, true)
          .put(net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.ConfirmDeliveryViewModelKeys.viewModelClassName, true)
          // end D
          .build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Each call returns a new builder with nothing set, so the caller must supply both values
      // before build.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activity) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }
  }

  /**
   * Fragment-level component. It reads singleton bindings through singletonCImpl.
   */
  private static final class FragmentCImpl extends ComponentLifecycleMarker
      implements net.fendevik.prime.WebPageSheetInjector {
    private final FragmentCImpl fragmentCImpl = this;
    private final SingletonCImpl singletonCImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;
    private final ActivityCImpl activityCImpl;

    /**
     * WebPageSheet's fields: analytics tracker, session and locale settings from the singleton
     * providers.
     */
    @Override
    public void injectWebPageSheet(net.fendevik.prime.WebPageSheet webPageSheet) {
      // A second injection resets all three fields to the same cached objects.
      net.fendevik.prime.WebPageSheetMembersInjector.injectAnalytics(webPageSheet,
          (AnalyticsTracker) singletonCImpl.analyticsTrackerProvider.get());
      net.fendevik.prime.WebPageSheetMembersInjector.injectSession(webPageSheet,
          (SessionV2) singletonCImpl.sessionV2Provider.get());
      net.fendevik.prime.WebPageSheetMembersInjector.injectCoreUtil(webPageSheet,
          (LocaleUtil) singletonCImpl.localeUtilProvider.get());
    }

    /**
     * Fragments reuse their activity's view model factory rather than owning one.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call therefore also builds a new key map and a new ViewModelCBuilder, through the
      // activity's method.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragment) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * A new instance is created on every ViewModelCBuilder.build() call, each with its own
   * SavedStateHandle and ViewModelLifecycle.
   */
  private static final class ViewModelCImpl extends ViewModelComponentMarker {
    /**
     * A self reference handed to every SwitchingProvider, so its cases can call this component's
     * private helpers and read savedStateHandle.
     */
    private final ViewModelCImpl viewModelCImpl = this;
    private final SingletonCImpl singletonCImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;
    /**
     * One SavedStateHandle per view model component. Cases 266, 309, 350, 351 and 352 pass it into
     * their view models.
     */
    private final SavedStateHandle savedStateHandle;

    // B auth-account: view-model providers
    private Provider loginViewModelProvider;
    /**
     * These are plain SwitchingProviders with no DoubleCheck, so each get() runs the case again
     * and returns a new view model with new use cases; keeping one instance is up to whoever calls
     * get().
     */
    private Provider otpViewModelProvider;
    private Provider signUpViewModelProvider;
    private Provider preAuthViewModelProvider;
    private Provider resetPasswordViewModelProvider;
    private Provider changePasswordViewModelProvider;
    private Provider verifyPhoneNumberViewModelProvider;
    private Provider deleteAccountViewModelProvider;
    private Provider privacyPolicyViewModelProvider;
    private Provider splashViewModelProvider;
    private Provider webViewViewModelProvider;
    private Provider settingsViewModelProvider;
    private Provider homeActivityViewModelProvider;
    private Provider bottomBarViewModelProvider;
    private Provider profileViewModelProvider;
    private Provider redeemGiftCardViewModelProvider;
    private Provider nationalDayGameViewModelProvider;
    // end B
    // C browse: view-model providers
    private Provider shareGroupViewModelProvider;
    private Provider searchViewModelProvider;
    private Provider searchResultsViewModelProvider;
    private Provider exploreViewModelProvider;
    private Provider homeViewModelProvider;
    private Provider sideMenuViewModelProvider;
    private Provider reelsViewModelProvider;
    private Provider menuListViewModelProvider;
    private Provider newMenuPageViewModelProvider;
    private Provider catalogCartButtonViewModelProvider;
    private Provider menuViewModelProvider;
    private Provider cartButtonViewModelProvider;
    private Provider couponsViewModelProvider;
    private Provider menuItemDetailsViewModelProvider;
    private Provider menuDetailsViewModelProvider;
    private Provider comboDetailsViewModelProvider;
    // end C
    // D orders-cart-pay-wallet-prime: view-model providers
    private Provider missingItemViewModelProvider;
    private Provider walletSummaryViewModelProvider;
    private Provider selectedContactViewModelProvider;
    private Provider trackBaseViewModelProvider;
    private Provider loyaltyProgramViewModelProvider;
    private Provider otpWalletViewModelProvider;
    private Provider sendCreditViewModelProvider;
    private Provider ratingViewModelProvider;
    private Provider loyalityPointsViewModelProvider;
    private Provider qitafViewModelProvider;
    private Provider prePaymentLoadingViewModelProvider;
    private Provider cartStatusViewModelProvider;
    private Provider countdownCartViewModelProvider;
    private Provider myOrdersViewModelProvider;
    private Provider primeViewModelProvider;
    private Provider cartItemsViewModelProvider;
    private Provider catalogCartItemsViewModelProvider;
    private Provider cartViewModelProvider;
    private Provider orderDetailsViewModelProvider;
    private Provider favouritesViewModelProvider;
    private Provider checkoutViewModelProvider;
    private Provider paymentCardsViewModelProvider;
    private Provider paymentsViewModelProvider;
    private Provider paymentMethodsViewModelProvider;
    private Provider addNewCreditCardViewModelProvider;
    private Provider primeGiftViewModelProvider;
    private Provider trackDriverViewModelProvider;
    private Provider addCreditViewModelProvider;
    private Provider locationsViewModelProvider;
    private Provider saveNewAddressViewModelProvider;
    private Provider paymentViewModelProvider;
    private Provider baseMapsViewModelProvider;
    private Provider confirmDeliveryLocationViewModelProvider;
    // end D

    // B auth-account: use-case builders
    private AuthApiService authApiService() {
      // Only casts and returns the cached user API of id 4. Like analyticsTracker() and the other
      // cast helpers below, calling it repeatedly creates nothing.
      return (AuthApiService) singletonCImpl.authApiServiceProvider.get();
    }

    private AnalyticsTracker analyticsTracker() {
      return (AnalyticsTracker) singletonCImpl.analyticsTrackerProvider.get();
    }

    private net.fendevik.core.validation.auth.usecase.MobileNumberValidator mobileNumberValidator() {
      // Unlike the cast helpers, this builds a new validator and PhoneNumberHelper on each call;
      // only the PhoneNumberUtil inside (id 32) is shared. Case 100, for example, gets two
      // validators: one in preAuthUseCase and one in loginUseCase.
      return new net.fendevik.core.validation.auth.usecase.MobileNumberValidator(
          new net.fendevik.core.util.PhoneNumberHelper(
              (io.michaelrocks.libphonenumber.android.PhoneNumberUtil) singletonCImpl.phoneNumberUtilProvider.get()));
    }

    private net.fendevik.changepassword.domain.usecases.PasswordValidator passwordValidator() {
      // This PasswordValidator from the changepassword package takes the context, unlike the
      // no-argument PasswordValidator from the validation package used in signUpUseCase and case
      // 104. Only case 105 calls this method.
      return new net.fendevik.changepassword.domain.usecases.PasswordValidator(singletonCImpl.context());
    }

    private net.fendevik.login.domain.usecase.LoadUserUseCase loadUserUseCase() {
      // New per call, over the cached user API and session. loginUseCase, otpLoginUseCase and
      // cases 120 and 234 each get their own.
      return new net.fendevik.login.domain.usecase.LoadUserUseCase(singletonCImpl.context(), authApiService(),
          (SessionV2) singletonCImpl.sessionV2Provider.get());
    }

    private net.fendevik.smsverification.domain.usecase.DeviceTokenRegistrar deviceTokenRegistrar() {
      // Each registrar gets its own new CreateDeviceTokenUseCase over the shared user API.
      // loginUseCase and otpLoginUseCase therefore each hold a separate registrar.
      return new net.fendevik.smsverification.domain.usecase.DeviceTokenRegistrar(
          (SessionV2) singletonCImpl.sessionV2Provider.get(),
          new net.fendevik.smsverification.domain.usecase.CreateDeviceTokenUseCase(authApiService()));
    }

    private net.fendevik.otp.domain.usecase.OtpTracker otpTracker() {
      // A new tracker per call, over the shared analytics tracker and session. Both login use
      // cases get one each.
      return new net.fendevik.otp.domain.usecase.OtpTracker(analyticsTracker(),
          (SessionV2) singletonCImpl.sessionV2Provider.get());
    }

    private net.fendevik.login.domain.usecase.PreAuthUseCase preAuthUseCase() {
      // Used only by case 100, alongside loginUseCase; each of the two holds its own
      // MobileNumberValidator.
      return new net.fendevik.login.domain.usecase.PreAuthUseCase(authApiService(), mobileNumberValidator());
    }

    /**
     * Arguments stay in the LoginUseCase constructor's order: user API, app config, load-user,
     * mobile validation, required-field validation, device token, login event logging, session.
     */
    private net.fendevik.login.domain.usecase.LoginUseCase loginUseCase() {
      // Every call constructs the whole tree: a LoadUserUseCase, a mobile validator, a
      // DataValidator, a registrar with its token use case, and a tracker. Cases 104 and 106 each
      // wrap one inside another use case, so those view models hold a complete login tree of their
      // own next to the one in case 100.
      return new net.fendevik.login.domain.usecase.LoginUseCase(authApiService(),
          (AppConfigStrings) singletonCImpl.appConfigStringsProvider.get(), loadUserUseCase(),
          mobileNumberValidator(), new net.fendevik.core.validation.auth.usecase.DataValidator(),
          deviceTokenRegistrar(), otpTracker(), (SessionV2) singletonCImpl.sessionV2Provider.get());
    }

    private net.fendevik.otp.domain.usecase.OtpLoginUseCase otpLoginUseCase() {
      // Takes the same inputs as loginUseCase, but with an OtpValidator in place of DataValidator,
      // and with the session placed before the registrar and tracker. Only case 101 uses it.
      return new net.fendevik.otp.domain.usecase.OtpLoginUseCase(authApiService(),
          (AppConfigStrings) singletonCImpl.appConfigStringsProvider.get(), loadUserUseCase(),
          mobileNumberValidator(), new net.fendevik.core.validation.auth.usecase.OtpValidator(),
          (SessionV2) singletonCImpl.sessionV2Provider.get(), deviceTokenRegistrar(), otpTracker());
    }

    private net.fendevik.signup.domain.usecase.SignUpUseCase signUpUseCase() {
      // Four validators, three of them new no-argument objects; only mobile validation reaches a
      // singleton (id 32). Only case 102 uses it.
      return new net.fendevik.signup.domain.usecase.SignUpUseCase(authApiService(),
          new net.fendevik.core.validation.auth.usecase.PolicyValidator(),
          new net.fendevik.core.validation.auth.usecase.PasswordValidator(),
          new net.fendevik.core.validation.auth.usecase.FullNameValidator(), mobileNumberValidator());
    }

    /**
     * Logout clears the session and the stored preferences of the singleton component.
     */
    private net.fendevik.sidemenu.domain.usecases.LogoutUseCase logoutUseCase() {
      // A new LogoutUseCase per call, used by cases 105, 107, 130 and 234. All of them hold the
      // one cached session and Preferences object.
      return new net.fendevik.sidemenu.domain.usecases.LogoutUseCase(singletonCImpl.context(),
          (SessionV2) singletonCImpl.sessionV2Provider.get(), (Preferences) singletonCImpl.preferencesProvider.get());
    }
    // end B
    // C browse: use-case builders
    private net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase getCurrentLatLngUseCase() {
      // New per call, but always over the id 16 repository. One view model often receives several;
      // case 233, for example, gets six, one inside each location-based use case.
      return new net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase(
          (net.fendevik.address.domin.repository.AddressRepository) singletonCImpl.addressRepositoryProvider.get());
    }

    private net.fendevik.searchresults.domain.repository.SearchRepository searchRepository() {
      return (net.fendevik.searchresults.domain.repository.SearchRepository) singletonCImpl.searchRepositoryProvider.get();
    }

    private net.fendevik.restaurants.domain.usecase.analytics.RestaurantClickedAnalytics restaurantClickedAnalytics() {
      // Cases 230, 231, 232, 233 and 322 each receive their own instance, all over the one
      // analytics tracker.
      return new net.fendevik.restaurants.domain.usecase.analytics.RestaurantClickedAnalytics(analyticsTracker());
    }

    private net.fendevik.prime.domain.usecases.ShowPrimeExpiryAlertUseCase showPrimeExpiryAlertUseCase() {
      // Combines the session, a GetHidePrimeExpiryAlertUseCase on the DataStore, and a new prime
      // status tracker. Case 233 pairs it with SetHidePrimeExpiryAlertUseCase, so both use cases
      // hold the same id 17 DataStore.
      return new net.fendevik.prime.domain.usecases.ShowPrimeExpiryAlertUseCase((SessionV2) singletonCImpl.sessionV2Provider.get(),
          new net.fendevik.prime.domain.usecases.GetHidePrimeExpiryAlertUseCase(dataStore()), singletonCImpl.primeStatusTracker());
    }
    // end C
    // D orders-cart-pay-wallet-prime: use-case builders
    private net.fendevik.core.util.PhoneNumberHelper phoneNumberHelper() {
      // Used by cases 307 and 308. Cases 370 and 371 build the same helper inline, with the same
      // constructor and the same PhoneNumberUtil.
      return new net.fendevik.core.util.PhoneNumberHelper(
          (io.michaelrocks.libphonenumber.android.PhoneNumberUtil) singletonCImpl.phoneNumberUtilProvider.get());
    }

    private net.fendevik.core.util.CurrencyFormatter currencyFormatter() {
      // A cast of id 12, so every view model shares one formatter. Cases 288 and 289 also set it a
      // second time, after construction.
      return (net.fendevik.core.util.CurrencyFormatter) singletonCImpl.currencyFormatterProvider.get();
    }

    private net.fendevik.core.shareddata.remote.MainApi mainApi() {
      return (net.fendevik.core.shareddata.remote.MainApi) singletonCImpl.mainApiProvider.get();
    }

    private net.fendevik.loyalityprogram.data.remote.LoyaltyApi loyaltyApi() {
      return (net.fendevik.loyalityprogram.data.remote.LoyaltyApi) singletonCImpl.loyaltyApiProvider.get();
    }

    private net.fendevik.trackdriver.domain.usecase.ChangeContactUseCase changeContactUseCase() {
      // Used by cases 303 and 304. Case 370 builds its own ChangeContactUseCase inline, over the
      // same main API.
      return new net.fendevik.trackdriver.domain.usecase.ChangeContactUseCase(mainApi());
    }

    private net.fendevik.orderdetail.domain.usecase.GetOrderDetailsUseCase getOrderDetailsUseCase() {
      // Holds the address API (id 26, client 6), the main API (id 24, client 21) and the locale
      // settings, so one use case has APIs on both HTTP clients. Cases 303, 304 and 340 each get a
      // new one.
      return new net.fendevik.orderdetail.domain.usecase.GetOrderDetailsUseCase(
          (net.fendevik.core.shareddata.remote.AddressApi) singletonCImpl.addressApiProvider.get(), mainApi(),
          (LocaleUtil) singletonCImpl.localeUtilProvider.get());
    }

    private DataStore dataStore() {
      // A cast of id 17. DataStore-based use cases reach the store through this helper or through
      // dataStoreProvider directly; both return the same object.
      return (DataStore) singletonCImpl.dataStoreProvider.get();
    }

    private net.fendevik.core.shareddata.remote.OrderRatingApi orderRatingApi() {
      return (net.fendevik.core.shareddata.remote.OrderRatingApi) singletonCImpl.orderRatingApiProvider.get();
    }

    private net.fendevik.core.shareddata.remote.PrimeApi primeApi() {
      return (net.fendevik.core.shareddata.remote.PrimeApi) singletonCImpl.primeApiProvider.get();
    }

    private net.fendevik.core.shareddata.remote.FavoritesApi favoritesApi() {
      return (net.fendevik.core.shareddata.remote.FavoritesApi) singletonCImpl.favoritesApiProvider.get();
    }

    // The add-card view models' card repository (PaymentModule, one instance per view model
    // component): the card API on id 5's Retrofit, errors read by that Retrofit's converter (id 13).
    private final net.fendevik.paymentmethods.di.PaymentModule paymentModule = new net.fendevik.paymentmethods.di.PaymentModule();

    /**
     * Each call creates a new card API and a new repository on the same Retrofit 5 and converter
     * 13. Case 392 calls it three times, so its three card use cases each hold a separate
     * repository; paymentModule is the one field shared by those calls within a component.
     */
    private net.fendevik.paymentmethods.domain.CardRepository cardRepository() {
      return net.fendevik.paymentmethods.di.CardRepositoryModule.provideCardRepository(paymentModule,
          net.fendevik.paymentmethods.di.CardApiModule.provideCardApi(paymentModule,
              (Retrofit) singletonCImpl.retrofitGsonAltProvider.get()),
          (retrofit2.Converter) singletonCImpl.converterProvider.get());
    }
    // end D

    private void initialize() {
      // B auth-account
      loginViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 100);
      // Creating these providers builds nothing. A view model exists only after a get(), and the
      // id given here must match a case in the switch, or that get() throws AssertionError.
      otpViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 101);
      signUpViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 102);
      preAuthViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 103);
      resetPasswordViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 104);
      changePasswordViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 105);
      verifyPhoneNumberViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 106);
      deleteAccountViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 107);
      privacyPolicyViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 108);
      splashViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 109);
      webViewViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 110);
      // Settings uses id 130 although it sits among ids 100 to 112. Ids only need to be unique and
      // matched by a case; they need not be in order.
      settingsViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 130);
      homeActivityViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 111);
      bottomBarViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 112);
      profileViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 120);
      redeemGiftCardViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 121);
      nationalDayGameViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 122);
      // end B
      // C browse
      shareGroupViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 200);
      searchViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 230);
      searchResultsViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 231);
      exploreViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 232);
      homeViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 233);
      sideMenuViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 234);
      reelsViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 275);
      menuListViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 265);
      newMenuPageViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 266);
      catalogCartButtonViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 286);
      menuViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 267);
      cartButtonViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 268);
      couponsViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 269);
      menuItemDetailsViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 287);
      menuDetailsViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 288);
      comboDetailsViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 289);
      // end C
      // D orders-cart-pay-wallet-prime
      missingItemViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 300);
      walletSummaryViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 302);
      selectedContactViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 303);
      trackBaseViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 304);
      loyaltyProgramViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 305);
      otpWalletViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 306);
      sendCreditViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 307);
      ratingViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 301);
      loyalityPointsViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 308);
      qitafViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 394);
      prePaymentLoadingViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 309);
      cartStatusViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 310);
      countdownCartViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 311);
      myOrdersViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 320);
      primeViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 321);
      cartItemsViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 350);
      catalogCartItemsViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 351);
      cartViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 352);
      orderDetailsViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 340);
      favouritesViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 322);
      checkoutViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 330);
      paymentCardsViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 323);
      paymentsViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 331);
      paymentMethodsViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 392);
      addNewCreditCardViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 393);
      primeGiftViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 360);
      trackDriverViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 370);
      addCreditViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 371);
      locationsViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 390);
      saveNewAddressViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 391);
      paymentViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 380);
      baseMapsViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 381);
      confirmDeliveryLocationViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 382);
      // end D
    }

    /**
     * Maps each view model class (by name, resolved lazily) to its provider. HiltViewModelFactory
     * reads this map when a screen asks for one of them.
     */
    @Override
    public Map getHiltViewModelMap() {
      // Rebuilt on every call as new map objects, but with the same provider fields, so two
      // lookups of one class reach the same SwitchingProvider, which still builds a new view model
      // on each get().
      return LazyClassKeyMap.of(ImmutableMap.<String, Object>builder()
          // B auth-account
          .put(net.fendevik.login.presentation.LoginViewModelClassName.className, loginViewModelProvider)
          .put(net.fendevik.otp.presentation.OtpViewModelNames.viewModelClassName, otpViewModelProvider)
          .put(net.fendevik.signup.presentation.SignUpViewModelClassName.viewModelClassName, signUpViewModelProvider)
          .put("net.fendevik.v2.auth.PreAuthViewModel", preAuthViewModelProvider)
          .put(net.fendevik.resetpassword.presentation.ResetPasswordViewModelKey.className, resetPasswordViewModelProvider)
          .put(net.fendevik.changepassword.presentation.ChangePasswordViewModelName.changePasswordViewModelName, changePasswordViewModelProvider)
          .put(net.fendevik.smsverification.presentation.VerifyPhoneNumberViewModelClassName.viewModelClassName, verifyPhoneNumberViewModelProvider)
          .put(net.fendevik.deleteaccount.presentation.DeleteAccountViewModelClassName.viewModelClassName, deleteAccountViewModelProvider)
          .put("net.fendevik.v2.auth.PrivacyPolicyViewModel", privacyPolicyViewModelProvider)
          .put("net.fendevik.splashscreen.presentation.SplashViewModel", splashViewModelProvider)
          .put("net.fendevik.core.baseviewmodels.WebViewViewModel", webViewViewModelProvider)
          .put(net.fendevik.settings.presentation.SettingsViewModelKey.viewModelClassName, settingsViewModelProvider)
          .put(net.fendevik.core.HomeActivityViewModelClassName.viewModelClassName, homeActivityViewModelProvider)
          .put("net.fendevik.core.bottomnavbar.BottomBarViewModel", bottomBarViewModelProvider)
          .put(net.fendevik.myaccount.presentation.ProfileViewModelRef.viewModelClassName, profileViewModelProvider)
          .put(net.fendevik.nationalday.presentation.RedeemGiftCardViewModelClassName.className, redeemGiftCardViewModelProvider)
          .put(net.fendevik.nationalday.presentation.NationalDayGameViewModelClassName.className, nationalDayGameViewModelProvider)
          // end B
          // C browse
          .put("net.fendevik.sharegroup.presentation.ShareGroupViewModel", shareGroupViewModelProvider)
          .put(net.fendevik.searchresults.presentation.keywordsearch.SearchViewModelRouteNames.searchViewModelRouteName, searchViewModelProvider)
          .put(net.fendevik.searchresults.presentation.typedsearch.SearchResultsViewModelName.viewModelClassName, searchResultsViewModelProvider)
          .put(net.fendevik.explore.presentation.ExploreViewModelClassName.viewModelClassName, exploreViewModelProvider)
          .put(net.fendevik.restaurants.presentation.HomeViewModelNames.homeViewModelClassName, homeViewModelProvider)
          .put(net.fendevik.sidemenu.presentation.SideMenuViewModelName.viewModelClassName, sideMenuViewModelProvider)
          .put(net.fendevik.reels.ReelsScreenKey.className, reelsViewModelProvider)
          .put(net.fendevik.newmenupage.presentation.viewmodels.MenuListViewModelNames.viewModelClassName, menuListViewModelProvider)
          .put(net.fendevik.newmenupage.presentation.manipulator.NewMenuPageViewModelNames.viewModelClassName, newMenuPageViewModelProvider)
          .put(net.fendevik.newmenupage.presentation.viewmodels.CatalogCartButtonViewModelNames.viewModelClassName, catalogCartButtonViewModelProvider)
          .put(net.fendevik.menu.presentation.viewmodels.MenuViewModelRef.viewModelClassName, menuViewModelProvider)
          .put(net.fendevik.menu.presentation.viewmodels.CartButtonViewModelRef.viewModelClassName, cartButtonViewModelProvider)
          .put("net.fendevik.coupons.presentation.CouponsViewModel", couponsViewModelProvider)
          .put(net.fendevik.menudetails.presentation.MenuItemDetailsViewModelRef.viewModelClassName, menuItemDetailsViewModelProvider)
          .put(net.fendevik.addtocart.presentation.MenuDetailsViewModelKeyAlt.viewModelName, menuDetailsViewModelProvider)
          .put(net.fendevik.comboaddtocart.presentation.ComboDetailsViewModelName.comboDetailsViewModelName, comboDetailsViewModelProvider)
          // end C
          // D orders-cart-pay-wallet-prime
          .put("net.fendevik.orderdetail.presentation.MissingItemViewModel", missingItemViewModelProvider)
          .put("net.fendevik.wallet.walletsummary.presentation.WalletSummaryViewModel", walletSummaryViewModelProvider)
          .put("net.fendevik.trackdriver.presentation.viewmodels.SelectedContactViewModel", selectedContactViewModelProvider)
          .put("net.fendevik.trackdriver.presentation.viewmodels.TrackBaseViewModel", trackBaseViewModelProvider)
          .put("net.fendevik.loyalityprogram.presentation.LoyaltyProgramViewModel", loyaltyProgramViewModelProvider)
          .put("net.fendevik.wallet.otp.presentation.OtpWalletViewModel", otpWalletViewModelProvider)
          .put("net.fendevik.wallet.sendcredit.presentation.SendCreditViewModel", sendCreditViewModelProvider)
          .put(net.fendevik.rating.presentation.RatingViewModelKey.className, ratingViewModelProvider)
          .put("net.fendevik.wallet.loyalitypoints.presentation.LoyalityPointsViewModel", loyalityPointsViewModelProvider)
          .put("net.fendevik.wallet.qitaf.presentation.QitafViewModel", qitafViewModelProvider)
          .put("net.fendevik.cart.prePaymentLoading.presentation.manipulation.PrePaymentLoadingViewModel", prePaymentLoadingViewModelProvider)
          .put(net.fendevik.cart.status.presentation.CartStatusViewModelClassName.cartStatusViewModelClassName, cartStatusViewModelProvider)
          .put(net.fendevik.cart.countdown.presentation.CountdownCartViewModelClassName.className, countdownCartViewModelProvider)
          .put(net.fendevik.order.presentation.MyOrdersViewModelLookup.viewModelClassName, myOrdersViewModelProvider)
          .put(net.fendevik.prime.presentation.PrimeViewModelKey.className, primeViewModelProvider)
          .put(net.fendevik.cart.v2.presentation.CartItemsViewModelName.cartItemsViewModelName, cartItemsViewModelProvider)
          .put(net.fendevik.catalogcart.presentation.CatalogCartItemsViewModelName.catalogCartItemsViewModelName, catalogCartItemsViewModelProvider)
          .put(net.fendevik.v2.cart.presentation.ui.newCart.manipulator.CartViewModelName.className, cartViewModelProvider)
          .put(net.fendevik.orderdetail.presentation.OrderDetailsViewModelLookup.viewModelClassName, orderDetailsViewModelProvider)
          .put(net.fendevik.myfavorites.presentation.FavouritesViewModelRef.viewModelClassName, favouritesViewModelProvider)
          .put(net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModelNames.checkoutViewModelName, checkoutViewModelProvider)
          .put(net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModelName.paymentCardsViewModelName, paymentCardsViewModelProvider)
          .put(net.fendevik.paymentmethods.v2.presentation.PaymentsViewModelKey.className, paymentsViewModelProvider)
          .put(net.fendevik.paymentmethods.PaymentMethodsViewModelNames.viewModelClassName, paymentMethodsViewModelProvider)
          .put(net.fendevik.paymentmethods.v2.presentation.addcard.AddCardRouteKey.className, addNewCreditCardViewModelProvider)
          .put(net.fendevik.primegift.presentation.PrimeGiftViewModelKey.className, primeGiftViewModelProvider)
          .put(net.fendevik.trackdriver.presentation.viewmodels.TrackDriverViewModelRef.className, trackDriverViewModelProvider)
          .put(net.fendevik.wallet.addcredit.presentation.AddCreditViewModelRef.className, addCreditViewModelProvider)
          .put(net.fendevik.address.presentation.viewmodel.LocationsViewModelKey.viewModelName, locationsViewModelProvider)
          .put(net.fendevik.address.presentation.viewmodel.SaveNewAddressViewModelKey.viewModelName, saveNewAddressViewModelProvider)
          .put(net.fendevik.core.payment.presentation.PaymentViewModelClassAlias.viewModelClassNameAlias, paymentViewModelProvider)
          .put(net.fendevik.googlemaps.presentation.MapsViewModelClassName.className, baseMapsViewModelProvider)
          .put(net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.ConfirmDeliveryViewModelNames.viewModelClassName, confirmDeliveryLocationViewModelProvider)
          // end D
          .build());
    }

    /**
     * The assisted view models (BaseMaps, ComboDetails, MenuDetails) come through their factories
     * here.
     */
    @Override
    public Map getHiltViewModelAssistedMap() {
      // The builder receives no entries, so build() returns an empty map.
      return LazyClassKeyMap.of(ImmutableMap.<String, Object>builder()
          // C browse
          // end C
          .build());
    }

    /**
     * savedStateHandle is assigned before initialize; the providers only read it when get() runs,
     * but it is already set by then.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandle;
      initialize();
    }

    // Creates the view model selected by id; each case reads its use cases through the builders
    // above and the singleton providers. Ids: B 100-199, C 200-299, D 300-399.
    private static final class SwitchingProvider implements Provider {
      private final SingletonCImpl singletonCImpl;
      private final ActivityRetainedCImpl activityRetainedCImpl;
      private final ViewModelCImpl viewModelCImpl;
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Each case calls the helpers anew, so a view model never shares its use-case objects with
        // another view model; only the singleton objects beneath them are shared.
        switch (id) {
          // B auth-account
          case 100:
            return new net.fendevik.login.presentation.LoginViewModel(viewModelCImpl.preAuthUseCase(), viewModelCImpl.loginUseCase());
          case 101:
            // ResendOtpCodeUseCase is built inline here, with its own mobile validator; the login
            // part comes from otpLoginUseCase.
            return new net.fendevik.otp.presentation.OtpViewModel(viewModelCImpl.otpLoginUseCase(),
                new net.fendevik.otp.domain.usecase.ResendOtpCodeUseCase(viewModelCImpl.authApiService(),
                    viewModelCImpl.mobileNumberValidator()),
                (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get());
          case 102:
            // Arguments follow the SignUpViewModel constructor: locale settings, sign-up use case,
            // the Android id provider of id 38, then a new analytics wrapper.
            return new net.fendevik.signup.presentation.SignUpViewModel((LocaleUtil) singletonCImpl.localeUtilProvider.get(),
                viewModelCImpl.signUpUseCase(),
                (net.fendevik.signup.domain.usecase.AndroidIdProvider) singletonCImpl.androidIdProviderProvider.get(),
                new net.fendevik.signup.domain.usecase.SignUpAnalyticsTracker(viewModelCImpl.analyticsTracker()));
          case 103:
            // Takes no arguments, so the component contributes only a new instance per get().
            return new net.fendevik.v2.auth.PreAuthViewModel();
          case 104:
            // ForgetPasswordUseCase and ResetPasswordUseCase each hold the cached user API. The
            // second also holds a complete loginUseCase tree and two new validators.
            return new net.fendevik.resetpassword.presentation.ResetPasswordViewModel(
                new net.fendevik.resetpassword.domain.usecase.ForgetPasswordUseCase(viewModelCImpl.authApiService()),
                new net.fendevik.resetpassword.domain.usecase.ResetPasswordUseCase(viewModelCImpl.authApiService(),
                    viewModelCImpl.loginUseCase(), new net.fendevik.core.validation.auth.usecase.PasswordValidator(),
                    new net.fendevik.core.validation.auth.usecase.DataValidator()));
          case 105:
            // ChangePasswordUseCase takes the session before the user API, the reverse of most use
            // cases here; the order only has to match its constructor.
            return new net.fendevik.changepassword.presentation.ChangePasswordViewModel(
                new net.fendevik.changepassword.domain.usecases.ChangePasswordUseCase(
                    (SessionV2) singletonCImpl.sessionV2Provider.get(), viewModelCImpl.authApiService()),
                viewModelCImpl.logoutUseCase(), viewModelCImpl.passwordValidator());
          case 106:
            // SendPassCodeUseCase and SMSVerificationUseCase share the cached user API; only the
            // second carries a login use case.
            return new net.fendevik.smsverification.presentation.VerifyPhoneNumberViewModel(
                new net.fendevik.smsverification.domain.usecase.SendPassCodeUseCase(viewModelCImpl.authApiService()),
                new net.fendevik.smsverification.domain.usecase.SMSVerificationUseCase(viewModelCImpl.authApiService(),
                    viewModelCImpl.loginUseCase()));
          case 107:
            // DeleteAccountScriptBuilder takes the session and locale settings. The new logout use
            // case that follows holds the same session.
            return new net.fendevik.deleteaccount.presentation.DeleteAccountViewModel(
                new net.fendevik.deleteaccount.domain.DeleteAccountScriptBuilder((SessionV2) singletonCImpl.sessionV2Provider.get(),
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get()),
                viewModelCImpl.logoutUseCase());
          case 108:
            return new net.fendevik.v2.auth.PrivacyPolicyViewModel((LocaleUtil) singletonCImpl.localeUtilProvider.get());
          case 109:
            return new net.fendevik.splashscreen.presentation.SplashViewModel();
          case 110:
            // ExternalLinkUseCase is new per view model and wraps the shared analytics tracker.
            return new net.fendevik.core.baseviewmodels.WebViewViewModel(
                new net.fendevik.core.baseusecases.ExternalLinkUseCase(viewModelCImpl.analyticsTracker()));
          case 130:
            // ItemCartUseCase and ItemCatalogCartUseCase both hold the id 17 DataStore, and
            // DeleteAllSearchHistoryUseCase holds the id 37 repository, which was built with that
            // same DataStore.
            return new net.fendevik.settings.presentation.SettingsViewModel(viewModelCImpl.logoutUseCase(),
                new net.fendevik.searchresults.domain.usecase.DeleteAllSearchHistoryUseCase(viewModelCImpl.searchRepository()),
                new net.fendevik.addtocart.domain.usecases.ItemCartUseCase((DataStore) singletonCImpl.dataStoreProvider.get()),
                new net.fendevik.menudetails.domain.usecases.ItemCatalogCartUseCase((DataStore) singletonCImpl.dataStoreProvider.get()),
                (LocaleUtil) singletonCImpl.localeUtilProvider.get());
          case 111:
            // Five use cases here hold the same DataStore: cart state, selected payment method,
            // the two feature-flag ones, and the cart button. GetFendevikConfigUseCase also gets
            // its own new prime status tracker.
            return new net.fendevik.core.HomeActivityViewModel(
                (net.fendevik.core.util.services.ConnectivityObserver) singletonCImpl.connectivityObserverProvider.get(),
                new net.fendevik.cart.v2.domain.usecase.GetCartStateUseCase((DataStore) singletonCImpl.dataStoreProvider.get()),
                new net.fendevik.googlemaps.domain.usecases.GetFendevikConfigUseCase(
                    (net.fendevik.core.shareddata.remote.MenuApi) singletonCImpl.menuApiProvider.get(),
                    new net.fendevik.core.payment.domain.usecase.SetSelectedPaymentMethodUseCase(
                        (DataStore) singletonCImpl.dataStoreProvider.get()),
                    singletonCImpl.primeStatusTracker()),
                new net.fendevik.address.domin.usecase.SaveCurrentLatLngUseCase(
                    (net.fendevik.address.domin.repository.AddressRepository) singletonCImpl.addressRepositoryProvider.get()),
                new net.fendevik.featureFlags.v2.usecase.UpdateFeatureFlagsBaseOnDataStoreUseCase(
                    (DataStore) singletonCImpl.dataStoreProvider.get(),
                    new net.fendevik.featureFlags.v2.usecase.PutFeatureFlagsIntoDataStoreUseCase(
                        (DataStore) singletonCImpl.dataStoreProvider.get())),
                new net.fendevik.core.bottomnavbar.domain.GetNewFeatureFlagUseCase(),
                new net.fendevik.nationalday.domain.usecase.GetGameCardsUseCase(viewModelCImpl.mainApi()),
                new net.fendevik.nationalday.domain.usecase.UpdateGameCardsUseCase(viewModelCImpl.mainApi()),
                (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get(),
                new net.fendevik.menu.domain.usecases.CartButtonUseCase((DataStore) singletonCImpl.dataStoreProvider.get()));
          case 112:
            return new net.fendevik.core.bottomnavbar.BottomBarViewModel((SessionV2) singletonCImpl.sessionV2Provider.get(),
                (LocaleUtil) singletonCImpl.localeUtilProvider.get());
          case 120:
            return new net.fendevik.myaccount.presentation.ProfileViewModel((SessionV2) singletonCImpl.sessionV2Provider.get(),
                viewModelCImpl.loadUserUseCase());
          case 121:
            return new net.fendevik.nationalday.presentation.RedeemGiftCardViewModel(
                new net.fendevik.nationalday.domain.usecase.RedeemGiftUseCase(viewModelCImpl.mainApi()));
          case 122:
            // GetGameCardsUseCase is built here as well as in case 111; the two view models share
            // only the main API beneath it.
            return new net.fendevik.nationalday.presentation.NationalDayGameViewModel(viewModelCImpl.currencyFormatter(),
                new net.fendevik.nationalday.domain.usecase.GetGameCardsUseCase(viewModelCImpl.mainApi()),
                new net.fendevik.nationalday.domain.usecase.IsUserEligibleToGameUseCase(viewModelCImpl.mainApi()),
                new net.fendevik.nationalday.domain.usecase.StartGameUseCase(viewModelCImpl.mainApi()),
                (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get());
          // end B
          // C browse
          case 200:
            return new net.fendevik.sharegroup.presentation.ShareGroupViewModel();
          case 230:
            // The four search-history use cases hold the same SearchRepository (id 37). Each of
            // the three search use cases gets a new GetCurrentLatLngUseCase over the id 16
            // repository. The five Log use cases and restaurantClickedAnalytics share the one
            // analytics tracker.
            return new net.fendevik.searchresults.presentation.keywordsearch.SearchViewModel(
                new net.fendevik.searchresults.domain.usecase.GetSearchHistoryUseCase(viewModelCImpl.searchRepository()),
                new net.fendevik.searchresults.domain.usecase.AddToSearchHistoryUseCase(viewModelCImpl.searchRepository()),
                new net.fendevik.searchresults.domain.usecase.DeleteFromSearchHistoryUseCase(viewModelCImpl.searchRepository()),
                new net.fendevik.searchresults.domain.usecase.DeleteAllSearchHistoryUseCase(viewModelCImpl.searchRepository()),
                new net.fendevik.searchresults.domain.usecase.SearchNearestRestaurantsUseCase(viewModelCImpl.mainApi(),
                    viewModelCImpl.getCurrentLatLngUseCase(), (SessionV2) singletonCImpl.sessionV2Provider.get()),
                new net.fendevik.searchresults.domain.usecase.GetSearchTypesUseCase(),
                new net.fendevik.searchresults.domain.usecase.SearchMenuItemsUseCase(viewModelCImpl.mainApi(),
                    viewModelCImpl.getCurrentLatLngUseCase(), (SessionV2) singletonCImpl.sessionV2Provider.get()),
                new net.fendevik.searchresults.domain.usecase.analytics.LogHomeSearchClearedUseCase(viewModelCImpl.analyticsTracker()),
                new net.fendevik.searchresults.domain.usecase.analytics.LogHomeSearchPerformedUseCase(viewModelCImpl.analyticsTracker()),
                new net.fendevik.searchresults.domain.usecase.analytics.LogItemsTabClickedUseCase(viewModelCImpl.analyticsTracker()),
                new net.fendevik.searchresults.domain.usecase.analytics.LogRestaurantTabClickedUseCase(viewModelCImpl.analyticsTracker()),
                new net.fendevik.searchresults.domain.usecase.analytics.LogRestaurantFiltersClearedUseCase(viewModelCImpl.analyticsTracker()),
                viewModelCImpl.restaurantClickedAnalytics(),
                new net.fendevik.searchresults.domain.usecase.SearchMenuItemsFromCatalogUseCase(viewModelCImpl.mainApi(),
                    viewModelCImpl.getCurrentLatLngUseCase(), (SessionV2) singletonCImpl.sessionV2Provider.get()));
          case 231:
            // Case 233 builds the same by-type search use case type; each view model holds its own
            // instance.
            return new net.fendevik.searchresults.presentation.typedsearch.SearchResultsViewModel(
                new net.fendevik.searchresults.domain.usecase.SearchNearestRestaurantsByTypeUseCase(viewModelCImpl.mainApi(),
                    viewModelCImpl.getCurrentLatLngUseCase(), (SessionV2) singletonCImpl.sessionV2Provider.get()),
                viewModelCImpl.restaurantClickedAnalytics());
          case 232:
            // GetExploreSectionsUseCase takes the main API, a location use case, the session and
            // the locale settings. The session is also passed directly as the fourth argument, and
            // it is the same cached object.
            return new net.fendevik.explore.presentation.ExploreViewModel(
                new net.fendevik.explore.domain.usecase.GetExploreSectionsUseCase(viewModelCImpl.mainApi(),
                    viewModelCImpl.getCurrentLatLngUseCase(), (SessionV2) singletonCImpl.sessionV2Provider.get(),
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get()),
                new net.fendevik.explore.domain.usecase.analytics.SectionAnalytics(viewModelCImpl.analyticsTracker()),
                viewModelCImpl.restaurantClickedAnalytics(), (SessionV2) singletonCImpl.sessionV2Provider.get(),
                new net.fendevik.googlemaps.domain.usecases.GetFendevikConfigUseCase(
                    (net.fendevik.core.shareddata.remote.MenuApi) singletonCImpl.menuApiProvider.get(),
                    new net.fendevik.core.payment.domain.usecase.SetSelectedPaymentMethodUseCase(
                        (DataStore) singletonCImpl.dataStoreProvider.get()),
                    singletonCImpl.primeStatusTracker()),
                new net.fendevik.address.domin.usecase.SaveCurrentLatLngUseCase(
                    (net.fendevik.address.domin.repository.AddressRepository) singletonCImpl.addressRepositoryProvider.get()));
          case 233:
            // 28 arguments in the HomeViewModel constructor's order. Among them are six location
            // use cases over the id 16 repository, two new prime status trackers (one in the
            // config use case and one in the expiry alert), and three use cases on the id 17
            // DataStore.
            return new net.fendevik.restaurants.presentation.HomeViewModel(
                new net.fendevik.searchresults.domain.usecase.SearchNearestRestaurantsByTypeUseCase(viewModelCImpl.mainApi(),
                    viewModelCImpl.getCurrentLatLngUseCase(), (SessionV2) singletonCImpl.sessionV2Provider.get()),
                new net.fendevik.restaurants.domain.usecase.GetRestaurantsUseCase(viewModelCImpl.mainApi(),
                    viewModelCImpl.getCurrentLatLngUseCase(), (SessionV2) singletonCImpl.sessionV2Provider.get()),
                new net.fendevik.restaurants.domain.usecase.OrderTypesUseCase((SessionV2) singletonCImpl.sessionV2Provider.get()),
                new net.fendevik.restaurants.domain.usecase.GetBannersUseCase(viewModelCImpl.mainApi(),
                    viewModelCImpl.getCurrentLatLngUseCase()),
                new net.fendevik.restaurants.domain.usecase.GetSingleRestaurantByBannerUseCase(viewModelCImpl.mainApi(),
                    viewModelCImpl.getCurrentLatLngUseCase()),
                new net.fendevik.restaurants.domain.usecase.GetCuisinesUseCase(viewModelCImpl.mainApi(),
                    viewModelCImpl.getCurrentLatLngUseCase()),
                viewModelCImpl.restaurantClickedAnalytics(),
                new net.fendevik.restaurants.domain.usecase.analytics.BannerClickedAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.restaurants.domain.usecase.analytics.AttributeFilterAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.restaurants.domain.usecase.analytics.EoyOpenedAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.restaurants.domain.usecase.analytics.HomeLocationAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.restaurants.domain.usecase.analytics.OrderTypeSelectedAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.address.domin.usecase.SaveCurrentLatLngUseCase(
                    (net.fendevik.address.domin.repository.AddressRepository) singletonCImpl.addressRepositoryProvider.get()),
                (SessionV2) singletonCImpl.sessionV2Provider.get(),
                new net.fendevik.googlemaps.domain.usecases.GetFendevikConfigUseCase(
                    (net.fendevik.core.shareddata.remote.MenuApi) singletonCImpl.menuApiProvider.get(),
                    new net.fendevik.core.payment.domain.usecase.SetSelectedPaymentMethodUseCase(
                        (DataStore) singletonCImpl.dataStoreProvider.get()),
                    singletonCImpl.primeStatusTracker()),
                new net.fendevik.menu.domain.usecases.GetRestaurantByIdUseCase(viewModelCImpl.mainApi(),
                    viewModelCImpl.getCurrentLatLngUseCase()),
                viewModelCImpl.showPrimeExpiryAlertUseCase(),
                new net.fendevik.shakewin.domain.usecase.GetShakeWinInstructionsUseCase(viewModelCImpl.mainApi()),
                new net.fendevik.shakewin.domain.usecase.PlayShakeWinGameUseCase(viewModelCImpl.mainApi()),
                new net.fendevik.prime.domain.usecases.SetHidePrimeExpiryAlertUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.restaurants.domain.usecase.analytics.PrimeBannerAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.shakewin.domain.usecase.analytics.ShakeAndWinInstructionAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.shakewin.domain.usecase.analytics.ShakeAndWinFreeTrialAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.shakewin.domain.usecase.analytics.ShakeAndWinGameAbandonmentAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.shakewin.domain.usecase.analytics.ShakeThePhoneAnalytics(viewModelCImpl.analyticsTracker()),
                (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get(),
                new net.fendevik.restaurants.domain.usecase.analytics.PrimeRenewAnalytics(viewModelCImpl.analyticsTracker()),
                (LocaleUtil) singletonCImpl.localeUtilProvider.get());
          case 275:
            return new net.fendevik.reels.ReelsViewModel((SessionV2) singletonCImpl.sessionV2Provider.get());
          case 265:
            // The three favourite-restaurant use cases each hold the main API and the session;
            // case 267 builds the same three again for its own view model.
            return new net.fendevik.newmenupage.presentation.viewmodels.MenuListViewModel(
                new net.fendevik.newmenupage.domain.usecases.GetMenuListUseCase(viewModelCImpl.mainApi()),
                new net.fendevik.newmenupage.domain.analytics.MenuItemAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.newmenupage.domain.analytics.MenuCategoryAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.newmenupage.domain.analytics.SearchAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.newmenupage.domain.analytics.RestaurantShareAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.myfavorites.domain.usecase.SaveFavouriteRestaurantUseCase(viewModelCImpl.mainApi(),
                    (SessionV2) singletonCImpl.sessionV2Provider.get()),
                new net.fendevik.myfavorites.domain.usecase.DeleteFavouriteRestaurantUseCase(viewModelCImpl.mainApi(),
                    (SessionV2) singletonCImpl.sessionV2Provider.get()),
                new net.fendevik.myfavorites.domain.usecase.CheckIsFavouriteRestaurantUseCase(viewModelCImpl.mainApi(),
                    (SessionV2) singletonCImpl.sessionV2Provider.get()),
                (SessionV2) singletonCImpl.sessionV2Provider.get(), viewModelCImpl.currencyFormatter(),
                new net.fendevik.menu.domain.usecases.GetRestaurantByIdUseCase(viewModelCImpl.mainApi(),
                    viewModelCImpl.getCurrentLatLngUseCase()),
                (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get(),
                new net.fendevik.comboaddtocart.domain.usecase.ArabicNumberFormatter(
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get()));
          case 266:
            // Its only input is this component's SavedStateHandle; no singleton reaches it.
            return new net.fendevik.newmenupage.presentation.manipulator.NewMenuPageViewModel(viewModelCImpl.savedStateHandle);
          case 286:
            // GetShareGroupMembersUseCase takes no arguments and is built new here and in case
            // 268.
            return new net.fendevik.newmenupage.presentation.viewmodels.CatalogCartButtonViewModel(
                new net.fendevik.newmenupage.domain.usecases.CartCatalogButtonUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.newmenupage.domain.analytics.CartAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.sharegroup.domain.usecases.GetShareGroupMembersUseCase());
          case 267:
            // MenuItemsUseCase and UmcItemsUseCase read the menu API of id 14 (Retrofit 15, client
            // 6), while the favourite and restaurant use cases read the main API on client 21.
            return new net.fendevik.menu.presentation.viewmodels.MenuViewModel(
                new net.fendevik.menu.domain.usecases.MenuItemsUseCase(
                    (net.fendevik.core.shareddata.remote.MenuApi) singletonCImpl.menuApiProvider.get()),
                new net.fendevik.menu.domain.usecases.UmcItemsUseCase(
                    (net.fendevik.core.shareddata.remote.MenuApi) singletonCImpl.menuApiProvider.get()),
                new net.fendevik.menu.domain.usecases.CategoryListItemUseCase(),
                new net.fendevik.menu.domain.usecases.analytics.MenuItemClickedTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.menu.domain.usecases.analytics.MenuCategorySelectedTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.menu.domain.usecases.analytics.MenuSearchTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.menu.domain.usecases.analytics.RestaurantSharedTracker(viewModelCImpl.analyticsTracker()),
                (LocaleUtil) singletonCImpl.localeUtilProvider.get(),
                new net.fendevik.myfavorites.domain.usecase.SaveFavouriteRestaurantUseCase(viewModelCImpl.mainApi(),
                    (SessionV2) singletonCImpl.sessionV2Provider.get()),
                new net.fendevik.myfavorites.domain.usecase.DeleteFavouriteRestaurantUseCase(viewModelCImpl.mainApi(),
                    (SessionV2) singletonCImpl.sessionV2Provider.get()),
                new net.fendevik.myfavorites.domain.usecase.CheckIsFavouriteRestaurantUseCase(viewModelCImpl.mainApi(),
                    (SessionV2) singletonCImpl.sessionV2Provider.get()),
                (SessionV2) singletonCImpl.sessionV2Provider.get(), viewModelCImpl.currencyFormatter(),
                new net.fendevik.menu.domain.mapper.MenuItemMapper(),
                new net.fendevik.menu.domain.usecases.GetRestaurantByIdUseCase(viewModelCImpl.mainApi(),
                    viewModelCImpl.getCurrentLatLngUseCase()),
                (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get());
          case 268:
            return new net.fendevik.menu.presentation.viewmodels.CartButtonViewModel(
                new net.fendevik.menu.domain.usecases.CartButtonUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.menu.domain.usecases.analytics.CartOpenedTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.sharegroup.domain.usecases.GetShareGroupMembersUseCase());
          case 269:
            return new net.fendevik.coupons.presentation.CouponsViewModel(
                new net.fendevik.coupons.domain.usecase.GetCouponsUseCase(viewModelCImpl.mainApi()),
                (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get(), viewModelCImpl.currencyFormatter());
          case 287:
            // currencyFormatter() is passed twice, inside MenuItemDetailsUseCase and as the last
            // argument; both are the id 12 object.
            return new net.fendevik.menudetails.presentation.MenuItemDetailsViewModel(
                new net.fendevik.menudetails.domain.usecases.MenuItemDetailsUseCase(viewModelCImpl.mainApi(),
                    viewModelCImpl.currencyFormatter()),
                new net.fendevik.menudetails.domain.usecases.ItemCatalogCartUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.catalogcart.domain.usecase.GetCartStateUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.catalogcart.domain.usecase.SetCartStateUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.menudetails.domain.usecases.analytics.MenuItemAddedAnalytics(viewModelCImpl.analyticsTracker()),
                (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get(), viewModelCImpl.currencyFormatter());
          case 288: {
            // The factory builds the view model; the members injector then sets its mapper and formatter.
            net.fendevik.addtocart.presentation.MenuDetailsViewModel model =
                net.fendevik.addtocart.presentation.MenuDetailsViewModelFactory.provideMenuDetailsViewModel(
                    new net.fendevik.addtocart.domain.usecases.MenuItemDetailsUseCase(
                        (net.fendevik.core.shareddata.remote.MenuApi) singletonCImpl.menuApiProvider.get(),
                        (SessionV2) singletonCImpl.sessionV2Provider.get()),
                    new net.fendevik.addtocart.domain.usecases.ItemCartUseCase(viewModelCImpl.dataStore()),
                    new net.fendevik.cart.v2.domain.usecase.GetCartStateUseCase(viewModelCImpl.dataStore()),
                    new net.fendevik.cart.v2.domain.usecase.SetCartStateUseCase(viewModelCImpl.dataStore()),
                    new net.fendevik.addtocart.domain.usecases.analytics.MenuItemAnalyticsTracker(viewModelCImpl.analyticsTracker()),
                    (SessionV2) singletonCImpl.sessionV2Provider.get(), (LocaleUtil) singletonCImpl.localeUtilProvider.get());
            // These setters run after the factory has returned the model, so the model is
            // constructed without this mapper and formatter; it leaves this case only once both
            // are set.
            net.fendevik.addtocart.presentation.MenuDetailsViewModelMembersInjector.injectMapper(model,
                new net.fendevik.addtocart.domain.mapper.CartItemsMerger());
            net.fendevik.addtocart.presentation.MenuDetailsViewModelMembersInjector.injectUtil(model, viewModelCImpl.currencyFormatter());
            return model;
          }
          case 289: {
            // Follows the same two steps as case 288: build through the factory, then set the
            // mapper and formatter before returning. ArabicNumberFormatter and the last argument
            // both use the id 1 locale settings.
            net.fendevik.comboaddtocart.presentation.ComboDetailsViewModel model =
                net.fendevik.comboaddtocart.presentation.ComboDetailsViewModelFactory.newInstance(
                    new net.fendevik.comboaddtocart.domain.usecase.ComboDetailsUseCase(
                        (net.fendevik.core.shareddata.remote.MenuApi) singletonCImpl.menuApiProvider.get()),
                    new net.fendevik.addtocart.domain.usecases.ItemCartUseCase(viewModelCImpl.dataStore()),
                    (SessionV2) singletonCImpl.sessionV2Provider.get(),
                    new net.fendevik.comboaddtocart.domain.usecase.ArabicNumberFormatter(
                        (LocaleUtil) singletonCImpl.localeUtilProvider.get()),
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get());
            net.fendevik.comboaddtocart.presentation.ComboDetailsViewModelInjector.setMapper(model,
                new net.fendevik.addtocart.domain.mapper.CartItemsMerger());
            net.fendevik.comboaddtocart.presentation.ComboDetailsViewModelInjector.setUtility(model, viewModelCImpl.currencyFormatter());
            return model;
          }
          case 234:
            // The balance use case reads the main API on Retrofit 25, and the loyalty-points one
            // reads the loyalty API on Retrofit 20; both Retrofits are built on the id 21 client.
            return new net.fendevik.sidemenu.presentation.SideMenuViewModel(
                new net.fendevik.cart.payment.domain.usecase.GetUserBalanceUseCase(viewModelCImpl.mainApi()),
                viewModelCImpl.loadUserUseCase(), (SessionV2) singletonCImpl.sessionV2Provider.get(),
                viewModelCImpl.logoutUseCase(), viewModelCImpl.currencyFormatter(),
                new net.fendevik.sidemenu.domain.usecases.GetLoyaltyPointsUseCase(viewModelCImpl.loyaltyApi(),
                    (SessionV2) singletonCImpl.sessionV2Provider.get()),
                (LocaleUtil) singletonCImpl.localeUtilProvider.get(),
                new net.fendevik.sidemenu.domain.usecases.WalletOptionAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.sidemenu.domain.usecases.MoreOptionAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.prime.domain.usecases.analytics.PrimeVisitedAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.core.bottomnavbar.domain.GetNewFeatureFlagUseCase(),
                new net.fendevik.cart.payment.domain.usecase.NegativeBalanceTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.myfavorites.domain.usecase.analytics.FavoritesAnalytics(viewModelCImpl.analyticsTracker()),
                (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get());
          // end C
          // D orders-cart-pay-wallet-prime
          case 300:
            // currencyFormatter() goes in twice, once to the request builder and once to the view
            // model, and both are the id 12 object. The report use case uses the user API of id 4.
            return new net.fendevik.orderdetail.presentation.MissingItemViewModel(
                new net.fendevik.orderdetail.domain.usecase.ReportMissingItemsUseCase(viewModelCImpl.authApiService()),
                new net.fendevik.orderdetail.domain.usecase.MissingItemsRequestBuilder(viewModelCImpl.currencyFormatter()),
                viewModelCImpl.currencyFormatter(), (LocaleUtil) singletonCImpl.localeUtilProvider.get(),
                (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get());
          case 302:
            return new net.fendevik.wallet.walletsummary.presentation.WalletSummaryViewModel(
                new net.fendevik.cart.payment.domain.usecase.GetUserWalletUseCase(viewModelCImpl.mainApi(),
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get()),
                viewModelCImpl.currencyFormatter(),
                new net.fendevik.wallet.addcredit.domain.usecases.AddCreditOptionClickAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.wallet.addcredit.domain.usecases.SendCreditOptionClickAnalytics(viewModelCImpl.analyticsTracker()));
          case 303:
            // Cases 303 and 304 take the same two use-case types, each built as new instances by
            // changeContactUseCase and getOrderDetailsUseCase.
            return new net.fendevik.trackdriver.presentation.viewmodels.SelectedContactViewModel(
                viewModelCImpl.changeContactUseCase(), viewModelCImpl.getOrderDetailsUseCase());
          case 304:
            return new net.fendevik.trackdriver.presentation.viewmodels.TrackBaseViewModel(
                viewModelCImpl.changeContactUseCase(), viewModelCImpl.getOrderDetailsUseCase());
          case 305:
            return new net.fendevik.loyalityprogram.presentation.LoyaltyProgramViewModel(
                new net.fendevik.loyalityprogram.domain.usecase.GetLoyaltyOffersUseCase(viewModelCImpl.loyaltyApi()),
                new net.fendevik.loyalityprogram.domain.usecase.GetLoyaltyOffersForItemsUseCase(viewModelCImpl.loyaltyApi()),
                new net.fendevik.loyalityprogram.domain.usecase.MoreOfferClickTracker(viewModelCImpl.analyticsTracker()));
          case 306:
            // This case and case 307 each build their own SendCreditUseCase over the shared user
            // API.
            return new net.fendevik.wallet.otp.presentation.OtpWalletViewModel(
                new net.fendevik.wallet.sendcredit.domain.usecase.SendCreditUseCase(viewModelCImpl.authApiService()),
                (AppConfigStrings) singletonCImpl.appConfigStringsProvider.get(),
                (SessionV2) singletonCImpl.sessionV2Provider.get(), (LocaleUtil) singletonCImpl.localeUtilProvider.get(),
                viewModelCImpl.currencyFormatter());
          case 307:
            return new net.fendevik.wallet.sendcredit.presentation.SendCreditViewModel(
                new net.fendevik.wallet.sendcredit.domain.usecase.SendCreditUseCase(viewModelCImpl.authApiService()),
                (SessionV2) singletonCImpl.sessionV2Provider.get(), (LocaleUtil) singletonCImpl.localeUtilProvider.get(),
                viewModelCImpl.phoneNumberHelper(), viewModelCImpl.currencyFormatter(),
                new net.fendevik.wallet.sendcredit.domain.usecase.WalletTransferUseCase(viewModelCImpl.mainApi(),
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get()),
                (AppConfigStrings) singletonCImpl.appConfigStringsProvider.get());
          case 301:
            return new net.fendevik.rating.presentation.RatingViewModel(
                new net.fendevik.rating.domain.usecase.SubmitRatingUseCase(viewModelCImpl.orderRatingApi()),
                new net.fendevik.rating.domain.usecase.OrderNotRatedUseCase(viewModelCImpl.orderRatingApi()),
                (net.fendevik.core.util.services.ConnectivityObserver) singletonCImpl.connectivityObserverProvider.get());
          case 308:
            return new net.fendevik.wallet.loyalitypoints.presentation.LoyalityPointsViewModel(
                new net.fendevik.wallet.loyalitypoints.domain.usecase.SendLoyalityOtpUsecase(viewModelCImpl.mainApi(),
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get()),
                new net.fendevik.wallet.loyalitypoints.domain.usecase.SendLoyalityRedeemPointsUsecase(viewModelCImpl.mainApi()),
                (SessionV2) singletonCImpl.sessionV2Provider.get(),
                (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get(), viewModelCImpl.phoneNumberHelper());
          case 394:
            return new net.fendevik.wallet.qitaf.presentation.QitafViewModel(
                new net.fendevik.wallet.qitaf.domain.usecase.SendQitafOtpUsecase(viewModelCImpl.mainApi()),
                new net.fendevik.wallet.qitaf.domain.usecase.SendRedeemPointsQitafUsecase(viewModelCImpl.mainApi()),
                (SessionV2) singletonCImpl.sessionV2Provider.get());
          case 309:
            return new net.fendevik.cart.prePaymentLoading.presentation.manipulation.PrePaymentLoadingViewModel(
                new net.fendevik.cart.prePaymentLoading.domain.useCase.GetPartnerOrderDetailsUseCase(viewModelCImpl.mainApi()),
                (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get(), viewModelCImpl.savedStateHandle);
          case 310:
            // Six of its eight use cases hold the id 17 DataStore. PlaceOldOrderUseCase and
            // UmcPlaceOrderUseCase use the user API with the locale settings.
            return new net.fendevik.cart.status.presentation.CartStatusViewModel(
                new net.fendevik.cart.payment.domain.usecase.GetCardUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.cart.payment.domain.usecase.SetOrderIdUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.cart.payment.domain.usecase.PlaceOldOrderUseCase(viewModelCImpl.authApiService(),
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get()),
                new net.fendevik.cart.status.domain.usecase.GetRestaurantUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.cart.status.domain.usecase.GetPlaceOrderRequestUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.cart.payment.domain.usecase.SetPlaceOrderRequestUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.cart.countdown.domain.usecase.SetCountdownStartTimeUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.cart.payment.domain.usecase.UmcPlaceOrderUseCase(viewModelCImpl.authApiService(),
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get()));
          case 311:
            // Its clear-order use cases and the set-order use cases of cases 310 and 330 all hold
            // the one id 17 DataStore. The countdown details use case reads both the address API
            // and the main API.
            return new net.fendevik.cart.countdown.presentation.CountdownCartViewModel(
                new net.fendevik.cart.payment.domain.usecase.ClearPlaceOrderRequestUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.cart.payment.domain.usecase.ClearOrderIdUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.cart.countdown.domain.usecase.GetCountdownOrderDetailsUseCase(
                    (net.fendevik.core.shareddata.remote.AddressApi) singletonCImpl.addressApiProvider.get(), viewModelCImpl.mainApi()),
                new net.fendevik.cart.v2.domain.usecase.SetCartStateUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.cart.v2.domain.usecase.GetCartStateUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.cart.payment.domain.usecase.PlaceOrderUseCase(viewModelCImpl.mainApi(),
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get()),
                new net.fendevik.cart.payment.domain.usecase.PlaceOrderWithNewAPIUseCase(viewModelCImpl.mainApi(),
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get()),
                (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get(),
                new net.fendevik.cart.countdown.domain.usecase.analytics.RejectedReOrderAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.cart.countdown.domain.usecase.analytics.TimeoutReOrderAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.cart.countdown.domain.usecase.CancelOrderUseCase(viewModelCImpl.mainApi()));
          case 371:
            return new net.fendevik.wallet.addcredit.presentation.AddCreditViewModel(
                new net.fendevik.orderdetail.domain.usecase.GetMadaSdkTokenUseCase(viewModelCImpl.authApiService()),
                (SessionV2) singletonCImpl.sessionV2Provider.get(),
                (LocaleUtil) singletonCImpl.localeUtilProvider.get(),
                new net.fendevik.core.util.PhoneNumberHelper(
                    (io.michaelrocks.libphonenumber.android.PhoneNumberUtil) singletonCImpl.phoneNumberUtilProvider.get()),
                (AppConfigStrings) singletonCImpl.appConfigStringsProvider.get(),
                viewModelCImpl.currencyFormatter());
          case 370:
            return new net.fendevik.trackdriver.presentation.viewmodels.TrackDriverViewModel(
                new net.fendevik.trackdriver.domain.usecase.GetDriverLocationUseCase(
                    (net.fendevik.core.shareddata.remote.DriverLocationApi) singletonCImpl.driverLocationApiProvider.get()),
                new net.fendevik.trackdriver.domain.usecase.GetOrderContactUseCase(viewModelCImpl.mainApi()),
                (SessionV2) singletonCImpl.sessionV2Provider.get(),
                new net.fendevik.core.util.PhoneNumberHelper(
                    (io.michaelrocks.libphonenumber.android.PhoneNumberUtil) singletonCImpl.phoneNumberUtilProvider.get()),
                new net.fendevik.trackdriver.domain.usecase.GetTrackDriverOrderDetailsUseCase(
                    (net.fendevik.core.shareddata.remote.AddressApi) singletonCImpl.addressApiProvider.get(), viewModelCImpl.mainApi()),
                new net.fendevik.trackdriver.domain.usecase.ChangeContactUseCase(viewModelCImpl.mainApi()),
                new net.fendevik.trackdriver.domain.usecase.GetDriverDetailsUseCase(viewModelCImpl.mainApi()),
                (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get());
          case 320:
            // GetAllOrdersUseCase uses the user API with a new JsonValidator. The history,
            // restaurant and favourite-order use cases use the main and favorites APIs, and the
            // last two each get a new location use case.
            return new net.fendevik.order.presentation.MyOrdersViewModel(
                new net.fendevik.order.domain.usecase.GetAllOrdersUseCase(viewModelCImpl.authApiService(),
                    (SessionV2) singletonCImpl.sessionV2Provider.get(), new net.fendevik.core.util.JsonValidator()),
                new net.fendevik.order.domain.usecase.GetOrdersHistoryUseCase(viewModelCImpl.mainApi()),
                new net.fendevik.menu.domain.usecases.GetRestaurantByIdUseCase(viewModelCImpl.mainApi(),
                    viewModelCImpl.getCurrentLatLngUseCase()),
                new net.fendevik.myfavorites.domain.usecase.GetFavoriteOrderDetailsUseCase(
                    (net.fendevik.core.shareddata.remote.FavoritesApi) singletonCImpl.favoritesApiProvider.get(),
                    viewModelCImpl.getCurrentLatLngUseCase()),
                (SessionV2) singletonCImpl.sessionV2Provider.get(),
                (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get());
          case 321:
            // Most prime use cases share the cached prime API of id 39. GetNewPrimeInvoiceUseCase
            // instead gets an API made by a new PrimeServiceModule on Retrofit 40 for every view
            // model built, so both APIs send through the same Retrofit and client.
            return new net.fendevik.prime.presentation.PrimeViewModel(
                new net.fendevik.prime.domain.usecases.IsActivePrimeUserUseCase(viewModelCImpl.primeApi(),
                    (SessionV2) singletonCImpl.sessionV2Provider.get()),
                new net.fendevik.prime.domain.usecases.GetActivePrimeSubscriptionDetailsUseCase(viewModelCImpl.primeApi(),
                    (SessionV2) singletonCImpl.sessionV2Provider.get(), viewModelCImpl.currencyFormatter()),
                new net.fendevik.prime.domain.usecases.GetAvailablePrimePlanUseCase(viewModelCImpl.primeApi(),
                    viewModelCImpl.currencyFormatter()),
                new net.fendevik.prime.domain.usecases.GetPlanBenefitsUseCase(viewModelCImpl.primeApi()),
                new net.fendevik.prime.domain.usecases.GetPrimePartnersUseCase(viewModelCImpl.primeApi()),
                new net.fendevik.prime.domain.usecases.SubscribeUseCase(viewModelCImpl.primeApi()),
                new net.fendevik.prime.domain.usecases.GetNewPrimeInvoiceUseCase(
                    new net.fendevik.prime.di.PrimeServiceModule().createPrimeApi(
                        (Retrofit) singletonCImpl.retrofitWithAppProvider.get()),
                    (SessionV2) singletonCImpl.sessionV2Provider.get()),
                (LocaleUtil) singletonCImpl.localeUtilProvider.get(),
                new net.fendevik.prime.domain.usecases.SetHidePrimeExpiryAlertUseCase(viewModelCImpl.dataStore()),
                singletonCImpl.primeStatusTracker(),
                new net.fendevik.prime.domain.usecases.analytics.PrimeSubscribedFromPrimeAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.prime.domain.usecases.analytics.PrimeSubscribedFromCheckoutAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.prime.domain.usecases.analytics.GiftAPrimeAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.prime.domain.usecases.RedeemPrimeVoucherUseCase(viewModelCImpl.primeApi()),
                new net.fendevik.prime.domain.usecases.GetGiftPlansUseCase(viewModelCImpl.primeApi()),
                viewModelCImpl.currencyFormatter());
          case 350:
            // The cart-item use cases all hold the id 17 DataStore. The favourite-orders use case
            // reads the favorites API and the session, and the SavedStateHandle is the last
            // argument.
            return new net.fendevik.cart.v2.presentation.CartItemsViewModel(
                (SessionV2) singletonCImpl.sessionV2Provider.get(),
                new net.fendevik.cart.v2.domain.usecase.UpdateCartItemsUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.menu.domain.usecases.CartButtonUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.cart.v2.domain.usecase.SetCartStateUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.cart.v2.domain.usecase.GetCartStateUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.cart.payment.domain.usecase.GetOrderIdUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.addtocart.domain.usecases.ItemCartUseCase(viewModelCImpl.dataStore()),
                viewModelCImpl.currencyFormatter(),
                new net.fendevik.cart.v2.domain.usecase.MenuItemRemovedAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.cart.v2.domain.usecase.MenuItemQuantityIncreasedAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.cart.v2.domain.usecase.MenuItemQuantityDecreasedAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.cart.v2.domain.usecase.LogCommentAddedUseCase(viewModelCImpl.analyticsTracker()),
                new net.fendevik.cart.v2.domain.usecase.LogCommentRemovedUseCase(viewModelCImpl.analyticsTracker()),
                new net.fendevik.cart.v2.domain.usecase.LogCheckoutBeganUseCase(viewModelCImpl.analyticsTracker()),
                new net.fendevik.cart.v2.domain.usecase.GetFavouriteOrdersDetailsUseCase(
                    (net.fendevik.core.shareddata.remote.FavoritesApi) singletonCImpl.favoritesApiProvider.get(),
                    (SessionV2) singletonCImpl.sessionV2Provider.get()),
                (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get(), viewModelCImpl.savedStateHandle);
          case 351:
            // Mirrors case 350 with the catalog-cart classes. Its favourite-orders use case takes
            // the favorites API without the session, unlike the one in case 350.
            return new net.fendevik.catalogcart.presentation.CatalogCartItemsViewModel(
                (SessionV2) singletonCImpl.sessionV2Provider.get(),
                new net.fendevik.catalogcart.domain.usecase.UpdateCatalogCartItemsUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.newmenupage.domain.usecases.CartCatalogButtonUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.catalogcart.domain.usecase.SetCartStateUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.catalogcart.domain.usecase.GetCartStateUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.cart.payment.domain.usecase.GetOrderIdUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.menudetails.domain.usecases.ItemCatalogCartUseCase(viewModelCImpl.dataStore()),
                viewModelCImpl.currencyFormatter(),
                new net.fendevik.catalogcart.domain.usecase.MenuItemRemovedTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.catalogcart.domain.usecase.MenuItemQuantityIncreasedTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.catalogcart.domain.usecase.MenuItemQuantityDecreasedTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.catalogcart.domain.usecase.CommentAddedTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.catalogcart.domain.usecase.CommentRemovedTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.catalogcart.domain.usecase.CheckoutBeganTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.catalogcart.domain.usecase.GetFavouriteCatalogOrdersDetailsUseCase(
                    (net.fendevik.core.shareddata.remote.FavoritesApi) singletonCImpl.favoritesApiProvider.get()),
                (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get(), viewModelCImpl.savedStateHandle);
          case 352:
            // The v2 cart reads its cart cache, currency formatter and user through Koin.
            return new net.fendevik.v2.cart.presentation.ui.newCart.manipulator.CartViewModel(
                new net.fendevik.catalogcart.domain.usecase.GetFavouriteCatalogOrdersDetailsUseCase(
                    (net.fendevik.core.shareddata.remote.FavoritesApi) singletonCImpl.favoritesApiProvider.get()),
                new net.fendevik.catalogcart.domain.usecase.MenuItemRemovedTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.catalogcart.domain.usecase.MenuItemQuantityIncreasedTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.catalogcart.domain.usecase.MenuItemQuantityDecreasedTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.catalogcart.domain.usecase.CommentAddedTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.catalogcart.domain.usecase.CommentRemovedTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.catalogcart.domain.usecase.CheckoutBeganTracker(viewModelCImpl.analyticsTracker()),
                viewModelCImpl.savedStateHandle);
          // More than ten use cases here take the user API. ClearOrderIdUseCase and
          // GetOrderIdUseCase hold the DataStore that the cart cases write. The three
          // favourite-order use cases share favoritesApi() and the session, and Preferences is the
          // same id 23 object that id 22's handler holds.
          case 340:
            return new net.fendevik.orderdetail.presentation.OrderDetailsViewModel(
                new net.fendevik.orderdetail.domain.usecase.LannotixCreditCardTransactionUseCase(viewModelCImpl.authApiService()),
                new net.fendevik.orderdetail.domain.usecase.CancelScheduledOrderUseCase(viewModelCImpl.authApiService(),
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get()),
                new net.fendevik.orderdetail.domain.usecase.UpdatePaymentStatusUseCase(viewModelCImpl.authApiService()),
                new net.fendevik.orderdetail.domain.usecase.GetCheckoutTokenUseCase(viewModelCImpl.authApiService()),
                new net.fendevik.orderdetail.domain.usecase.GetMadaSdkTokenUseCase(viewModelCImpl.authApiService()),
                viewModelCImpl.getOrderDetailsUseCase(),
                new net.fendevik.orderdetail.domain.usecase.GetOrderInvoiceUseCase(viewModelCImpl.authApiService()),
                new net.fendevik.cart.status.domain.usecase.ClearRestaurantUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.cart.v2.domain.usecase.SetCartStateUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.cart.payment.domain.usecase.ClearOrderIdUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.cart.payment.domain.usecase.GetOrderIdUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.orderdetail.domain.usecase.AddDriverTipUseCase(viewModelCImpl.authApiService()),
                new net.fendevik.orderdetail.domain.usecase.DeleteDriverTipUseCase(viewModelCImpl.authApiService()),
                new net.fendevik.menu.domain.usecases.GetRestaurantByIdUseCase(viewModelCImpl.mainApi(),
                    viewModelCImpl.getCurrentLatLngUseCase()),
                new net.fendevik.myfavorites.domain.usecase.GetFavoriteOrderDetailsUseCase(viewModelCImpl.favoritesApi(),
                    viewModelCImpl.getCurrentLatLngUseCase()),
                viewModelCImpl.currencyFormatter(), (SessionV2) singletonCImpl.sessionV2Provider.get(),
                (LocaleUtil) singletonCImpl.localeUtilProvider.get(),
                new net.fendevik.orderdetail.domain.usecase.IsFavouriteOrderUseCase(viewModelCImpl.favoritesApi(),
                    (SessionV2) singletonCImpl.sessionV2Provider.get()),
                new net.fendevik.orderdetail.domain.usecase.SaveOrderToFavouriteUseCase(viewModelCImpl.favoritesApi(),
                    (SessionV2) singletonCImpl.sessionV2Provider.get()),
                new net.fendevik.orderdetail.domain.usecase.DeleteOrderFromFavouriteUseCase(viewModelCImpl.favoritesApi(),
                    (SessionV2) singletonCImpl.sessionV2Provider.get()),
                new net.fendevik.cart.payment.domain.usecase.GetUserBalanceUseCase(viewModelCImpl.mainApi()),
                new net.fendevik.orderdetail.domain.usecase.PayWithWalletUseCase(viewModelCImpl.authApiService()),
                new net.fendevik.orderdetail.domain.usecase.analytics.FavouriteOrderTracker(viewModelCImpl.analyticsTracker(),
                    (SessionV2) singletonCImpl.sessionV2Provider.get()),
                new net.fendevik.orderdetail.domain.usecase.analytics.TipOptionSelectedTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.orderdetail.domain.usecase.analytics.TipOptionUnselectedTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.orderdetail.domain.usecase.analytics.TipPaidTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.orderdetail.domain.usecase.analytics.OrderSentTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.nationalday.domain.usecase.IsUserEligibleToGameUseCase(viewModelCImpl.mainApi()),
                new net.fendevik.nationalday.domain.usecase.StartGameUseCase(viewModelCImpl.mainApi()),
                new net.fendevik.shakewin.domain.usecase.IsEligibleToPlayShakeWinUseCase(viewModelCImpl.mainApi()),
                new net.fendevik.shakewin.domain.usecase.PlayShakeWinGameUseCase(viewModelCImpl.mainApi()),
                new net.fendevik.shakewin.domain.usecase.analytics.ShakeAndWinGameAbandonmentAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.shakewin.domain.usecase.analytics.ShakeThePhoneAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.orderdetail.domain.usecase.analytics.TrackDriverTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.orderdetail.domain.usecase.analytics.PaymentMethodsTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.orderdetail.domain.usecase.analytics.ReportMissingItemsTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.orderdetail.domain.usecase.analytics.PayWithCardTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.orderdetail.domain.usecase.analytics.PayWithWebTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.orderdetail.domain.usecase.PartnerOrderReceivedUseCase(viewModelCImpl.mainApi()),
                new net.fendevik.orderdetail.domain.usecase.analytics.ZibdaTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.orderdetail.domain.usecase.analytics.DeliveryConfirmationAnalytics(),
                (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get(),
                (Preferences) singletonCImpl.preferencesProvider.get());
          case 322:
            // Takes the favorites API both through the provider and through favoritesApi(), which
            // are the same object. Three use cases each get their own GetCurrentLatLngUseCase, and
            // GetFendevikConfigUseCase gets a new prime status tracker.
            return new net.fendevik.myfavorites.presentation.FavouritesViewModel(
                new net.fendevik.myfavorites.domain.usecase.FavouritePagingSourceFactory(viewModelCImpl.mainApi(),
                    viewModelCImpl.getCurrentLatLngUseCase(), (SessionV2) singletonCImpl.sessionV2Provider.get()),
                (SessionV2) singletonCImpl.sessionV2Provider.get(),
                new net.fendevik.myfavorites.domain.usecase.GetFavouriteOrdersBasedOnNearestUseCase(
                    (net.fendevik.core.shareddata.remote.FavoritesApi) singletonCImpl.favoritesApiProvider.get(),
                    (SessionV2) singletonCImpl.sessionV2Provider.get(), viewModelCImpl.getCurrentLatLngUseCase()),
                new net.fendevik.myfavorites.domain.usecase.GetFavoriteOrderDetailsUseCase(
                    (net.fendevik.core.shareddata.remote.FavoritesApi) singletonCImpl.favoritesApiProvider.get(),
                    viewModelCImpl.getCurrentLatLngUseCase()),
                viewModelCImpl.restaurantClickedAnalytics(), viewModelCImpl.currencyFormatter(),
                new net.fendevik.googlemaps.domain.usecases.GetFendevikConfigUseCase(
                    (net.fendevik.core.shareddata.remote.MenuApi) singletonCImpl.menuApiProvider.get(),
                    new net.fendevik.core.payment.domain.usecase.SetSelectedPaymentMethodUseCase(viewModelCImpl.dataStore()),
                    singletonCImpl.primeStatusTracker()),
                new net.fendevik.address.domin.usecase.SaveCurrentLatLngUseCase(
                    (net.fendevik.address.domin.repository.AddressRepository) singletonCImpl.addressRepositoryProvider.get()));
          case 330:
            // Checkout holds APIs on both clients: the main and user APIs on client 21, and the
            // order-rating API on Retrofit 31 over client 6. getCurrentLatLngUseCase() is called
            // three times, so MappingCartSummaryUseCase, CartManagerUseCase and the view model
            // itself each hold their own.
            return new net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModel(
                new net.fendevik.cart.payment.domain.usecase.SetOrderIdUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.cart.payment.domain.usecase.GetUserBalanceUseCase(viewModelCImpl.mainApi()),
                new net.fendevik.cart.payment.domain.usecase.MappingCartSummaryUseCase(viewModelCImpl.getCurrentLatLngUseCase()),
                new net.fendevik.cart.payment.domain.usecase.GetCartSummaryUseCase(viewModelCImpl.mainApi(),
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get()),
                new net.fendevik.cart.payment.domain.usecase.PlaceOrderPricesMapper(),
                new net.fendevik.cart.payment.domain.usecase.CartSummaryMapper(viewModelCImpl.currencyFormatter()),
                new net.fendevik.cart.payment.domain.usecase.SetPlaceOrderRequestUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.cart.payment.domain.usecase.UmcCartSummaryRequestMapper(),
                new net.fendevik.cart.payment.domain.usecase.GetUmcCartSummaryUseCase(viewModelCImpl.mainApi(),
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get()),
                new net.fendevik.cart.payment.domain.usecase.PlaceOrderUseCase(viewModelCImpl.mainApi(),
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get()),
                new net.fendevik.cart.payment.domain.usecase.PlaceOrderWithNewAPIUseCase(viewModelCImpl.mainApi(),
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get()),
                new net.fendevik.cart.payment.domain.usecase.BeginCheckoutTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.addtocart.domain.usecases.ItemCartUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.menudetails.domain.usecases.ItemCatalogCartUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.cart.payment.domain.usecase.OrderSentTracker(viewModelCImpl.analyticsTracker(),
                    singletonCImpl.context()),
                (SessionV2) singletonCImpl.sessionV2Provider.get(), viewModelCImpl.currencyFormatter(),
                new net.fendevik.cart.payment.domain.usecase.OfferSelectedTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.cart.payment.domain.usecase.OfferUnselectedTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.cart.v2.domain.usecase.CouponRemovedAnalytics(viewModelCImpl.analyticsTracker()),
                new net.fendevik.cart.v2.domain.usecase.CouponAppliedPlaceOrderTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.cart.v2.domain.usecase.CouponAppliedTracker(viewModelCImpl.analyticsTracker()),
                new net.fendevik.cart.payment.domain.usecase.UmcProductMapper(),
                new net.fendevik.cart.payment.domain.usecase.UmcPlaceOrderUseCase(viewModelCImpl.authApiService(),
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get()),
                new net.fendevik.cart.payment.domain.usecase.GetOldCartSummaryUseCase(viewModelCImpl.orderRatingApi(),
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get()),
                new net.fendevik.cart.payment.domain.usecase.GetOldUmcCartSummaryUseCase(viewModelCImpl.authApiService(),
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get()),
                new net.fendevik.cart.payment.domain.usecase.PlaceOldOrderUseCase(viewModelCImpl.authApiService(),
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get()),
                new net.fendevik.cart.payment.domain.usecase.BlockedStatusTracker(viewModelCImpl.analyticsTracker()),
                (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get(), viewModelCImpl.getCurrentLatLngUseCase(),
                new net.fendevik.cart.payment.domain.usecase.GetProvidersUseCase(viewModelCImpl.mainApi()),
                new net.fendevik.cart.payment.domain.usecase.CartManagerUseCase(viewModelCImpl.mainApi(),
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get(), viewModelCImpl.getCurrentLatLngUseCase()),
                new net.fendevik.address.domin.usecase.SelectedAddressUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.cart.payment.domain.usecase.PayAndPlaceOrderUseCase(viewModelCImpl.mainApi(),
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get(),
                    new net.fendevik.core.payment.domain.usecase.GetSelectedPaymentMethodUseCase(viewModelCImpl.dataStore())),
                // AppModule's Samsung Pay binding: the PaymentSdkManager it takes comes from the payment
                // SDK's Koin modules.
                net.fendevik.di.SamsungPayServiceFactory.provideSamsungPayService(singletonCImpl.appModule));
          case 331:
            return new net.fendevik.paymentmethods.v2.presentation.PaymentsViewModel(
                new net.fendevik.cart.payment.domain.usecase.GetAllPaymentCardsUseCase(viewModelCImpl.authApiService()),
                new net.fendevik.paymentmethods.v2.domain.usecases.DeleteCreditCardUseCase(viewModelCImpl.authApiService()),
                new net.fendevik.paymentmethods.v2.domain.usecases.MapCardToMadaCardUseCase());
          // The add-card activities' view models (the V2 activity holds both): the same five
          // arguments, the three card use cases on the card repository.
          case 392:
            return new net.fendevik.paymentmethods.PaymentMethodsViewModel((SessionV2) singletonCImpl.sessionV2Provider.get(),
                new net.fendevik.paymentmethods.domain.GetMadaTokenUseCase(viewModelCImpl.cardRepository()),
                new net.fendevik.paymentmethods.domain.SaveNewCardUseCase(viewModelCImpl.cardRepository()),
                new net.fendevik.paymentmethods.domain.SaveMadaCardUseCase(viewModelCImpl.cardRepository()),
                (LocaleUtil) singletonCImpl.localeUtilProvider.get());
          case 393:
            return new net.fendevik.paymentmethods.v2.presentation.addcard.AddNewCreditCardViewModel(
                (SessionV2) singletonCImpl.sessionV2Provider.get(),
                new net.fendevik.paymentmethods.domain.GetMadaTokenUseCase(viewModelCImpl.cardRepository()),
                new net.fendevik.paymentmethods.domain.SaveNewCardUseCase(viewModelCImpl.cardRepository()),
                new net.fendevik.paymentmethods.domain.SaveMadaCardUseCase(viewModelCImpl.cardRepository()),
                (LocaleUtil) singletonCImpl.localeUtilProvider.get());
          case 323:
            // GetCardUseCase and SetCardUseCase both hold the id 17 DataStore, the same store that
            // case 310's GetCardUseCase reads.
            return new net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel(
                new net.fendevik.cart.payment.domain.usecase.GetAllPaymentCardsUseCase(viewModelCImpl.authApiService()),
                new net.fendevik.cart.payment.domain.usecase.GetCardUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.paymentmethods.v2.domain.usecases.MapCardToMadaCardUseCase(),
                new net.fendevik.cart.payment.domain.usecase.SetCardUseCase(viewModelCImpl.dataStore()));
          case 360:
            // Like case 321, builds a new PrimeServiceModule API on Retrofit 40 for the invoice
            // use case; the other three prime-gift use cases use the cached prime API.
            return new net.fendevik.primegift.presentation.PrimeGiftViewModel(
                (SessionV2) singletonCImpl.sessionV2Provider.get(),
                new net.fendevik.primegift.domain.usecase.CheckIsFendevikUserUseCase(viewModelCImpl.primeApi()),
                new net.fendevik.primegift.domain.usecase.SendPrimeGiftUseCase(viewModelCImpl.primeApi()),
                new net.fendevik.primegift.domain.usecase.GetPrimeGiftInvoicesUseCase(viewModelCImpl.primeApi()),
                new net.fendevik.prime.domain.usecases.GetNewPrimeInvoiceUseCase(
                    new net.fendevik.prime.di.PrimeServiceModule().createPrimeApi(
                        (Retrofit) singletonCImpl.retrofitWithAppProvider.get()),
                    (SessionV2) singletonCImpl.sessionV2Provider.get()),
                new net.fendevik.primegift.domain.usecase.analytics.SendGiftAnalytics(viewModelCImpl.analyticsTracker()),
                viewModelCImpl.mobileNumberValidator());
          case 390:
            // The two address use cases read different APIs: saved addresses come from the address
            // API on Retrofit 27, while deletion goes through the order-rating API on Retrofit 31.
            // Each gets its own JsonValidator.
            return new net.fendevik.address.presentation.viewmodel.LocationsViewModel(
                new net.fendevik.address.domin.usecase.GetSavedAddressesUseCase(
                    (net.fendevik.core.shareddata.remote.AddressApi) singletonCImpl.addressApiProvider.get(),
                    (SessionV2) singletonCImpl.sessionV2Provider.get(), new net.fendevik.core.util.JsonValidator()),
                (SessionV2) singletonCImpl.sessionV2Provider.get(),
                new net.fendevik.address.domin.usecase.DeleteAddressUseCase(viewModelCImpl.orderRatingApi(),
                    new net.fendevik.core.util.JsonValidator()),
                new net.fendevik.address.domin.usecase.SelectedAddressUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.googlemaps.domain.usecases.ReverseGeocoder(singletonCImpl.context()),
                (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get());
          case 391:
            return new net.fendevik.address.presentation.viewmodel.SaveNewAddressViewModel(
                new net.fendevik.address.domin.usecase.SaveAddressUseCase(
                    (net.fendevik.core.shareddata.remote.AddressApi) singletonCImpl.addressApiProvider.get(),
                    (SessionV2) singletonCImpl.sessionV2Provider.get(), new net.fendevik.core.util.JsonValidator()));
          case 380:
            // provideSamsungPayService is called at each build instead of being read from a cached
            // provider, as in case 330. GetSelectedPaymentMethodUseCase is built twice here, once
            // inside PayUseCase and once directly, both over the same DataStore.
            return new net.fendevik.core.payment.presentation.PaymentViewModel(
                new net.fendevik.core.payment.domain.usecase.GetPaymentMethodsUseCase(viewModelCImpl.mainApi()),
                new net.fendevik.core.payment.domain.usecase.PayUseCase(viewModelCImpl.mainApi(),
                    new net.fendevik.core.payment.domain.usecase.GetSelectedPaymentMethodUseCase(viewModelCImpl.dataStore())),
                new net.fendevik.core.payment.domain.usecase.AddCardUseCase(viewModelCImpl.mainApi()),
                new net.fendevik.core.payment.domain.usecase.DeleteCardUseCase(viewModelCImpl.mainApi()),
                new net.fendevik.core.payment.domain.usecase.SetSelectedPaymentMethodUseCase(viewModelCImpl.dataStore()),
                new net.fendevik.core.payment.domain.usecase.GetSelectedPaymentMethodUseCase(viewModelCImpl.dataStore()),
                (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get(),
                net.fendevik.di.SamsungPayServiceFactory.provideSamsungPayService(singletonCImpl.appModule));
          case 381: {
            // Besides the use cases built for this model, it gets a ReverseGeocoder over the
            // context and a new prime status tracker inside the config use case; the app config
            // strings arrive only afterwards, through the injector.
            net.fendevik.googlemaps.presentation.BaseMapsViewModel baseMapsViewModel =
                new net.fendevik.googlemaps.presentation.BaseMapsViewModel(
                    new net.fendevik.googlemaps.domain.usecases.GetSplShortAddressUseCase(
                        (net.fendevik.core.shareddata.remote.MenuApi) singletonCImpl.menuApiProvider.get(),
                        (LocaleUtil) singletonCImpl.localeUtilProvider.get()),
                    new net.fendevik.googlemaps.domain.usecases.GetDeliveryChargeUseCase(viewModelCImpl.authApiService()),
                    viewModelCImpl.getCurrentLatLngUseCase(),
                    new net.fendevik.googlemaps.domain.usecases.ReverseGeocoder(singletonCImpl.context()),
                    new net.fendevik.googlemaps.domain.usecases.GetFendevikConfigUseCase(
                        (net.fendevik.core.shareddata.remote.MenuApi) singletonCImpl.menuApiProvider.get(),
                        new net.fendevik.core.payment.domain.usecase.SetSelectedPaymentMethodUseCase(viewModelCImpl.dataStore()),
                        singletonCImpl.primeStatusTracker()),
                    viewModelCImpl.currencyFormatter(),
                    (SessionV2) singletonCImpl.sessionV2Provider.get(),
                    (LocaleUtil) singletonCImpl.localeUtilProvider.get(),
                    (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get());
            // The help-site endpoint is a member, set after construction.
            net.fendevik.googlemaps.presentation.MapsViewModelInjector.injectCallback(baseMapsViewModel,
                (AppConfigStrings) singletonCImpl.appConfigStringsProvider.get());
            return baseMapsViewModel;
          }
          case 382:
            // The only reader of the delivery-location repository of id 29; its three selection
            // use cases share the analytics tracker.
            return new net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.ConfirmDeliveryLocationViewModel(
                new net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.usecase.ScheduleOrderDatesUseCase(
                    (net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.repository.DeliveryLocationRepository)
                        singletonCImpl.deliveryLocationRepositoryProvider.get()),
                (SessionV2) singletonCImpl.sessionV2Provider.get(),
                new net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.usecase.DeliveryLocationSelectedUseCase(viewModelCImpl.analyticsTracker()),
                new net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.usecase.DeliverNowSelectedUseCase(viewModelCImpl.analyticsTracker()),
                new net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.usecase.DeliverLaterSelectedUseCase(viewModelCImpl.analyticsTracker()),
                (DefaultDispatchers) singletonCImpl.defaultDispatchersProvider.get());
          // end D
          default:
            // Reached only when a provider field carries an id with no case. Because these
            // providers are not cached, every get() on such a provider throws again.
            throw new AssertionError(id);
        }
      }
    }
  }
}
