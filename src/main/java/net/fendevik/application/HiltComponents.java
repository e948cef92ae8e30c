/*
 * Builds the app's dependency graph as nested component implementations: Builder creates the
 * singleton component, which hands out activity-retained builders, and the activity, fragment and
 * view-model builders carry references to the components above them. Singleton objects are made
 * lazily by SwitchingProvider, a switch on an integer id, and each provider is wrapped in
 * DoubleCheck, so the first get() builds the object and later calls return that same instance. A
 * binding that needs another one calls that binding's provider, so one get() can build a whole
 * chain of HTTP clients, Retrofit instances and services. Field injection into BaseApp and
 * WebPageSheet reads these same providers, so both receive one shared session, settings object and
 * analytics manager.
 */
package net.fendevik.application;

import android.app.Activity;

import androidx.datastore.core.DataStore;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import net.fendevik.application.ActivityComponentBuilder;
import net.fendevik.application.ActivityRetainedComponentBuilder;
import net.fendevik.application.FragmentComponentBuilder;
import net.fendevik.application.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Set;
import net.fendevik.address.di.AddressFactory;
import net.fendevik.address.di.AddressModule;
import net.fendevik.cart.payment.domain.usecase.PaymentUseCase;
import net.fendevik.core.shareddata.remote.RemoteApiService;
import net.fendevik.core.shareddomain.model.SessionV2;
import net.fendevik.core.util.AppSettings;
import net.fendevik.core.util.PreferencesStore;
import net.fendevik.core.util.analytics.AnalyticsManager;
import net.fendevik.di.AltHttpHandlerFactory;
import net.fendevik.di.AltRetrofitSecondServiceFactory;
import net.fendevik.di.AltRetrofitServiceFactory;
import net.fendevik.di.AltWithAppRetrofitServiceFactory;
import net.fendevik.di.AnalyticsManagerFactory;
import net.fendevik.di.ApiConfigFactory;
import net.fendevik.di.ApiServiceModule;
import net.fendevik.di.AppContextClientFactory;
import net.fendevik.di.AppContextManagerFactory;
import net.fendevik.di.AppContextServiceFactory;
import net.fendevik.di.AppContextUtilFactory;
import net.fendevik.di.AppModule;
import net.fendevik.di.AppModuleDefaultFactory;
import net.fendevik.di.AppModuleStaticFactory;
import net.fendevik.di.AppSettingsFactory;
import net.fendevik.di.BaseRetrofitServiceFactory;
import net.fendevik.di.DataStoreFactory;
import net.fendevik.di.GsonFactory;
import net.fendevik.di.GsonRetrofitServiceFactory;
import net.fendevik.di.HttpLoggingInterceptorFactory;
import net.fendevik.di.NetworkModule;
import net.fendevik.di.NoAppRetrofitServiceFactory;
import net.fendevik.di.OkHttpClientAltLoggingFactory;
import net.fendevik.di.OkHttpClientLoggingFactory;
import net.fendevik.di.PlainRetrofitServiceFactory;
import net.fendevik.di.PreferencesDependentFactory;
import net.fendevik.di.PreferencesStoreFactory;
import net.fendevik.di.RemoteApiServiceFactory;
import net.fendevik.di.RepositoryFactory;
import net.fendevik.di.RepositoryModule;
import net.fendevik.di.RetrofitAltFactory;
import net.fendevik.di.RetrofitBaseFactory;
import net.fendevik.di.RetrofitGsonFactory;
import net.fendevik.di.RetrofitNoAppFactory;
import net.fendevik.di.RetrofitPlainFactory;
import net.fendevik.di.RetrofitSecondaryFactory;
import net.fendevik.di.RetrofitServiceFactory;
import net.fendevik.di.RetrofitTertiaryFactory;
import net.fendevik.di.RetrofitWithAppAltFactory;
import net.fendevik.di.RetrofitWithAppFactory;
import net.fendevik.di.SessionFactory;
import net.fendevik.di.SessionHttpHandlerFactory;
import net.fendevik.di.WithAppRetrofitServiceFactory;
import net.fendevik.paymentmethods.di.PaymentMethodsModule;
import net.fendevik.prime.WebPageSheet;
import net.fendevik.prime.WebPageSheet_MembersInjector;
import net.fendevik.prime.di.PrimeModule;
import net.fendevik.searchresults.di.SearchResultsFactory;
import net.fendevik.searchresults.di.SearchResultsModule;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Holds the component implementations as private nested classes, so callers outside this class can
 * only start from the static builder() method and reach the rest through the builders it returns.
 */
public abstract class HiltComponents {

  /**
   * Fragment-level component with no providers of its own; each fragment dependency comes from the
   * singleton component or from the activity component it was built with.
   */
  private static final class FragmentCImpl extends FragmentC {
    private final FragmentCImpl fragmentCImpl = this;
    private final SingletonCImpl singletonCImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;
    private final ActivityCImpl activityCImpl;

    /**
     * Sets three members on the sheet from singleton providers wrapped in DoubleCheck, so every
     * sheet gets the same AnalyticsManager, SessionV2 and AppSettings instances that BaseApp
     * receives. The sheet passed in is returned unchanged apart from those members.
     */
    private WebPageSheet injectWebPageSheetMembers(WebPageSheet sheet) {
      WebPageSheet_MembersInjector.injectAnalyticsManager(sheet,
          (AnalyticsManager) singletonCImpl.analyticsManagerProvider.get());
      WebPageSheet_MembersInjector.injectSession(sheet, (SessionV2) singletonCImpl.sessionProvider.get());
      WebPageSheet_MembersInjector.injectAppSettings(sheet, (AppSettings) singletonCImpl.appSettingsProvider.get());
      return sheet;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Forwards to the activity component, so a fragment and its host activity get their view
      // model factories from one place.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectWebPageSheet(WebPageSheet sheet) {
      injectWebPageSheetMembers(sheet);
    }

    private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragment) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Collects the two per-view-model inputs before build(); each setter rejects null at once, and
   * build() rejects any input that was never set.
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private SavedStateHandle savedStateHandle;
    private ViewModelLifecycle viewModelLifecycle;
    private final SingletonCImpl singletonCImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;

    @Override
    public ViewModelC build() {
      // checkBuilderRequirement throws when the setter was never called, so a missing
      // SavedStateHandle or lifecycle fails at build time rather than later inside a view model.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // PaymentMethodsModule and PrimeModule are created anew on each build(), so two view model
      // components never share these module objects.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, new PaymentMethodsModule(), new PrimeModule(),
          savedStateHandle, viewModelLifecycle);
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // checkNotNull throws on a null handle, so the field is either unset or non-null, and
      // build() only has to check for the unset case.
      savedStateHandle = (SavedStateHandle) Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      viewModelLifecycle = (ViewModelLifecycle) Preconditions.checkNotNull(lifecycle);
      return this;
    }

    private ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }
  }

  /**
   * Builder for fragment components; the singleton, retained and activity components are fixed
   * when it is created, and only the fragment is supplied per call.
   */
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private Fragment fragment;
    private final SingletonCImpl singletonCImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;
    private final ActivityCImpl activityCImpl;

    @Override
    public FragmentC build() {
      // Throws if fragment(...) was not called first; the required order is fragment(...) then
      // build().
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = (Fragment) Preconditions.checkNotNull(fragment);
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
   * Builder for activity components; it keeps the retained component it came from, so activities
   * created through it share that retained scope.
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private Activity activity;
    private final SingletonCImpl singletonCImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = (Activity) Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityC build() {
      // build() requires activity(...) to have been called; a null activity is already rejected by
      // the setter.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }

    private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }
  }

  /**
   * Builder for activity-retained components; the SavedStateHandleHolder is the only per-call
   * input.
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private SavedStateHandleHolder savedStateHandleHolder;
    private final SingletonCImpl singletonCImpl;

    @Override
    public ActivityRetainedC build() {
      // Throws if savedStateHandleHolder(...) was not called; each successful build() returns a
      // new ActivityRetainedCImpl with its own lifecycle provider.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
      savedStateHandleHolder = (SavedStateHandleHolder) Preconditions.checkNotNull(holder);
      return this;
    }

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  /**
   * Public entry to the graph; the caller must pass an ApplicationContextModule to the returned
   * Builder before build(), or build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Module fields stay null until build(); only the application context module has a setter, and
   * build() creates defaults for the rest.
   */
  public static final class Builder {
    private RepositoryModule repositoryModule;
    private AppModule appModule;
    private ApplicationContextModule applicationContextModule;
    private ApiServiceModule apiServiceModule;
    private AddressModule addressModule;
    private NetworkModule networkModule;
    private SearchResultsModule searchResultsModule;

    /**
     * Stores the module that supplies the Android Context used by several singleton bindings; null
     * is rejected at once.
     */
    public Builder applicationContextModule(ApplicationContextModule module) {
      applicationContextModule = (ApplicationContextModule) Preconditions.checkNotNull(module);
      return this;
    }

    public SingletonC build() {
      // Builder has no setter for RepositoryModule, so build() creates a default instance, and the
      // same holds for the other modules below apart from ApplicationContextModule.
      if (repositoryModule == null) {
        repositoryModule = new RepositoryModule();
      }
      if (appModule == null) {
        appModule = new AppModule();
      }
      // The one mandatory input: without it, bindings that need the application Context (ids 1, 2,
      // 8, 9, 11, 17, 22, 32 and 38) would have no source, so build() fails here instead.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (apiServiceModule == null) {
        apiServiceModule = new ApiServiceModule();
      }
      if (addressModule == null) {
        addressModule = new AddressModule();
      }
      if (networkModule == null) {
        networkModule = new NetworkModule();
      }
      if (searchResultsModule == null) {
        searchResultsModule = new SearchResultsModule();
      }
      // Argument order follows the SingletonCImpl constructor, not the order the fields are
      // declared in Builder; reordering one without the other would pass the wrong module to a
      // parameter of the same type only if types matched, so the compiler catches most mistakes.
      return new SingletonCImpl(repositoryModule, appModule, applicationContextModule, apiServiceModule,
          addressModule, networkModule, searchResultsModule);
    }

    private Builder() {}
  }

  /**
   * Singleton component: one raw Provider field per binding, ids 0 to 40, each a DoubleCheck
   * around a SwitchingProvider. Because the fields are untyped, every consumer casts the result of
   * get().
   */
  private static final class SingletonCImpl extends SingletonC {
    private Provider appModuleStaticProvider;
    private Provider preferencesStoreProvider;
    private Provider altHttpHandlerProvider;
    private Provider altOkHttpClientProvider;
    private Provider plainRetrofitProvider;
    private Provider plainRetrofitServiceProvider;
    private Provider altRetrofitProvider;
    private Provider altRetrofitServiceProvider;
    private Provider gsonRetrofitProvider;
    private Provider gsonRetrofitServiceProvider;
    private Provider appModuleDefaultProvider;
    private Provider repositoryProvider;
    private Provider altWithAppRetrofitProvider;
    private Provider altWithAppRetrofitServiceProvider;
    private Provider appContextManagerProvider;
    private Provider noAppRetrofitProvider;
    private Provider noAppRetrofitServiceProvider;
    private Provider altRetrofitSecondServiceProvider;
    private Provider secondaryRetrofitProvider;
    private Provider searchResultsProvider;
    private Provider appContextClientProvider;
    private Provider withAppRetrofitProvider;
    private Provider withAppRetrofitServiceProvider;
    private Provider sessionProvider;
    private Provider appSettingsProvider;
    private Provider appContextServiceProvider;
    private Provider analyticsManagerProvider;
    private Provider httpLoggingInterceptorProvider;
    private Provider sessionHttpHandlerProvider;
    private Provider okHttpClientProvider;
    private Provider apiConfigProvider;
    private Provider gsonProvider;
    private Provider retrofitProvider;
    private Provider remoteApiServiceProvider;
    private Provider appContextUtilProvider;
    private Provider preferencesDependentProvider;
    private Provider retrofitServiceProvider;
    private Provider baseRetrofitProvider;
    private Provider baseRetrofitServiceProvider;
    private Provider addressProvider;
    private Provider dataStoreProvider;
    private final SingletonCImpl singletonCImpl = this;
    private final AppModule appModule;
    private final ApplicationContextModule applicationContextModule;
    private final ApiServiceModule apiServiceModule;
    private final NetworkModule networkModule;
    private final AddressModule addressModule;
    private final RepositoryModule repositoryModule;
    private final SearchResultsModule searchResultsModule;

    /**
     * Assigns providers only; no binding is built here. Dependent ids can be assigned before the
     * ids they need (okHttpClient id 6 is set after 7 and 8, retrofit id 5 after 6, 9 and 10),
     * because a SwitchingProvider reads the other provider fields only when get() runs, after the
     * constructor has assigned them all.
     */
    private void initialize(RepositoryModule repositoryModuleParam, AppModule appModuleParam,
        ApplicationContextModule applicationContextModuleParam, ApiServiceModule apiServiceModuleParam,
        AddressModule addressModuleParam, NetworkModule networkModuleParam,
        SearchResultsModule searchResultsModuleParam) {
      // DoubleCheck memoizes the first result and locks on first access, so even concurrent
      // callers of sessionProvider.get() receive a single SessionV2.
      sessionProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 0));
      appSettingsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 1));
      appContextServiceProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 2));
      analyticsManagerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 3));
      httpLoggingInterceptorProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 7));
      sessionHttpHandlerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 8));
      // okHttpClient (id 6) is the client shared by the Retrofit instances with ids 5, 15, 27, 31,
      // 36 and 40.
      okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 6));
      apiConfigProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 9));
      gsonProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 10));
      retrofitProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 5));
      remoteApiServiceProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 4));
      appContextUtilProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 11));
      preferencesDependentProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 12));
      retrofitServiceProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 13));
      baseRetrofitProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 15));
      baseRetrofitServiceProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 14));
      addressProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 16));
      dataStoreProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 17));
      appModuleStaticProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 18));
      // The alternate network chain starts here: preferences store (23), alternate handler (22),
      // alternate client (21), then plain Retrofit (20) and its service (19).
      preferencesStoreProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 23));
      altHttpHandlerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 22));
      altOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 21));
      plainRetrofitProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 20));
      plainRetrofitServiceProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 19));
      altRetrofitProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 25));
    }

    /**
     * Second half of the provider setup; the constructor calls it right after initialize, and
     * between them the two methods assign all 41 provider fields, one per id.
     */
    private void initialize2(RepositoryModule repositoryModuleParam, AppModule appModuleParam,
        ApplicationContextModule applicationContextModuleParam, ApiServiceModule apiServiceModuleParam,
        AddressModule addressModuleParam, NetworkModule networkModuleParam,
        SearchResultsModule searchResultsModuleParam) {
      // Alternate service id 24 reads the alternate Retrofit id 25 that initialize assigned, and
      // id 35 reads that same Retrofit instance.
      altRetrofitServiceProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 24));
      gsonRetrofitProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 27));
      gsonRetrofitServiceProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 26));
      appModuleDefaultProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 28));
      // Repository (id 29) depends on the remote API service (id 4), so its first get() can build
      // the main chain: Retrofit 5, client 6, interceptor 7, session handler 8, config 9 and Gson
      // 10.
      repositoryProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 29));
      altWithAppRetrofitProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 31));
      altWithAppRetrofitServiceProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 30));
      appContextManagerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 32));
      noAppRetrofitProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 34));
      noAppRetrofitServiceProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 33));
      altRetrofitSecondServiceProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 35));
      secondaryRetrofitProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 36));
      searchResultsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 37));
      appContextClientProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 38));
      withAppRetrofitProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 40));
      withAppRetrofitServiceProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 39));
    }

    /**
     * Injects BaseApp from the same DoubleCheck providers the rest of the graph uses, so the
     * application object and HTTP handlers share one SessionV2 and one AppSettings.
     */
    private BaseApp injectBaseAppMembers(BaseApp app) {
      BaseApp_MembersInjector.injectSession(app, (SessionV2) sessionProvider.get());
      BaseApp_MembersInjector.injectAppSettings(app, (AppSettings) appSettingsProvider.get());
      return app;
    }

    /**
     * Not cached: each call builds a new PaymentUseCase. In this class only id 22 calls it, and
     * that id is memoized, so one instance ends up held by the alternate HTTP handler.
     */
    private PaymentUseCase paymentUseCase() {
      return new PaymentUseCase((AnalyticsManager) analyticsManagerProvider.get(),
          (SessionV2) sessionProvider.get());
    }

    @Override
    public void injectBaseApp(BaseApp app) {
      injectBaseAppMembers(app);
    }

    @Override
    public Set getDisableFragmentGetContextFix() {
      return ImmutableSet.of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder bound to this singleton component, so every retained
      // component built from it shares the same singleton providers.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Module fields are set before initialize runs, since SwitchingProvider.get() reads
     * singletonCImpl.appModule and the other module fields when it builds a binding.
     */
    private SingletonCImpl(RepositoryModule repositoryModuleParam, AppModule appModuleParam,
        ApplicationContextModule applicationContextModuleParam, ApiServiceModule apiServiceModuleParam,
        AddressModule addressModuleParam, NetworkModule networkModuleParam,
        SearchResultsModule searchResultsModuleParam) {
      appModule = appModuleParam;
      applicationContextModule = applicationContextModuleParam;
      apiServiceModule = apiServiceModuleParam;
      networkModule = networkModuleParam;
      addressModule = addressModuleParam;
      repositoryModule = repositoryModuleParam;
      searchResultsModule = searchResultsModuleParam;
      initialize(repositoryModuleParam, appModuleParam, applicationContextModuleParam, apiServiceModuleParam,
          addressModuleParam, networkModuleParam, searchResultsModuleParam);
      initialize2(repositoryModuleParam, appModuleParam, applicationContextModuleParam, apiServiceModuleParam,
          addressModuleParam, networkModuleParam, searchResultsModuleParam);
    }

    // Creates the singleton binding selected by id.
    private static final class SwitchingProvider implements Provider {
      private final SingletonCImpl singletonCImpl;
      /**
       * Valid ids are 0 to 40; any other value reaches the default branch and throws
       * AssertionError.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Each case builds one binding from a module and, where needed, other bindings fetched
        // through their DoubleCheck providers. Example: the first get() on id 4 calls
        // retrofitProvider (id 5), which calls okHttpClientProvider (id 6), which builds
        // interceptor 7 and session handler 8, and handler 8 in turn pulls session 0 and settings
        // 1.
        switch (id) {
          case 0:
            return SessionFactory.provide(singletonCImpl.appModule);
          case 1:
            // The Context is requested from the module on each case that needs it; only the object
            // built from it is cached, by the DoubleCheck around this provider.
            return AppSettingsFactory.provide(singletonCImpl.appModule,
                ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 2:
            return AppContextServiceFactory.provide(singletonCImpl.appModule,
                ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 3:
            return AnalyticsManagerFactory.provide(singletonCImpl.appModule);
          case 4:
            // Uses the Retrofit from id 5, the same instance that RetrofitServiceFactory receives
            // at id 13.
            return RemoteApiServiceFactory.provide(singletonCImpl.apiServiceModule,
                (Retrofit) singletonCImpl.retrofitProvider.get());
          case 5:
            // Combines the main client, API config and Gson; id 27 takes the same three inputs
            // through a different factory.
            return RetrofitTertiaryFactory.provide(singletonCImpl.networkModule,
                (OkHttpClient) singletonCImpl.okHttpClientProvider.get(),
                (ApiConfig) singletonCImpl.apiConfigProvider.get(), (Gson) singletonCImpl.gsonProvider.get());
          case 6:
            // Main client: it pairs the shared logging interceptor with the session handler from
            // id 8. The alternate client at id 21 reuses that same interceptor instance but with
            // the handler from id 22.
            return OkHttpClientLoggingFactory.provide(singletonCImpl.networkModule,
                (HttpLoggingInterceptor) singletonCImpl.httpLoggingInterceptorProvider.get(),
                (okhttp3.u) singletonCImpl.sessionHttpHandlerProvider.get());
          case 7:
            return HttpLoggingInterceptorFactory.provide(singletonCImpl.networkModule);
          case 8:
            // Needs the Context, session and settings; since ids 0 and 1 are memoized, the handler
            // sees the same objects that BaseApp is injected with.
            return SessionHttpHandlerFactory.provide(singletonCImpl.networkModule,
                ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                (SessionV2) singletonCImpl.sessionProvider.get(),
                (AppSettings) singletonCImpl.appSettingsProvider.get());
          case 9:
            return ApiConfigFactory.provide(singletonCImpl.appModule,
                ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 10:
            return GsonFactory.provide(singletonCImpl.networkModule);
          case 11:
            return AppContextUtilFactory.provide(singletonCImpl.appModule,
                ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 12:
            // Built from AppSettings only, so requesting it also creates the settings singleton
            // (id 1) if it does not exist yet.
            return PreferencesDependentFactory.provide(singletonCImpl.appModule,
                (AppSettings) singletonCImpl.appSettingsProvider.get());
          case 13:
            return RetrofitServiceFactory.provide(singletonCImpl.networkModule,
                (Retrofit) singletonCImpl.retrofitProvider.get());
          case 14:
            return BaseRetrofitServiceFactory.provide(singletonCImpl.apiServiceModule,
                (Retrofit) singletonCImpl.baseRetrofitProvider.get());
          case 15:
            // Unlike ids 5 and 27, this Retrofit is built without the Gson binding, taking only
            // the main client and API config.
            return RetrofitBaseFactory.provide(singletonCImpl.networkModule,
                (OkHttpClient) singletonCImpl.okHttpClientProvider.get(),
                (ApiConfig) singletonCImpl.apiConfigProvider.get());
          case 16:
            return AddressFactory.provide(singletonCImpl.addressModule);
          case 17:
            return DataStoreFactory.provide(singletonCImpl.appModule,
                ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 18:
            return AppModuleStaticFactory.provide(singletonCImpl.appModule);
          case 19:
            return PlainRetrofitServiceFactory.provide(singletonCImpl.apiServiceModule,
                (Retrofit) singletonCImpl.plainRetrofitProvider.get());
          case 20:
            // Plain Retrofit over the alternate client (id 21) rather than the main client (id 6).
            return RetrofitPlainFactory.provide(singletonCImpl.networkModule,
                (OkHttpClient) singletonCImpl.altOkHttpClientProvider.get());
          case 21:
            return OkHttpClientAltLoggingFactory.provide(singletonCImpl.networkModule,
                (HttpLoggingInterceptor) singletonCImpl.httpLoggingInterceptorProvider.get(),
                (okhttp3.u) singletonCImpl.altHttpHandlerProvider.get());
          case 22:
            // Draws on five bindings plus a new PaymentUseCase; reaching it also creates the
            // preferences store (23) and through it the DataStore (17). This case runs once per
            // component because of DoubleCheck.
            return AltHttpHandlerFactory.provide(singletonCImpl.networkModule,
                ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                (PreferencesStore) singletonCImpl.preferencesStoreProvider.get(),
                (SessionV2) singletonCImpl.sessionProvider.get(),
                (AppSettings) singletonCImpl.appSettingsProvider.get(), singletonCImpl.paymentUseCase());
          case 23:
            // The DataStore from id 17 is also the one passed to SearchResultsFactory at id 37, so
            // both share a single store instance.
            return PreferencesStoreFactory.provide(singletonCImpl.appModule,
                (DataStore) singletonCImpl.dataStoreProvider.get());
          case 24:
            return AltRetrofitServiceFactory.provide(singletonCImpl.apiServiceModule,
                (Retrofit) singletonCImpl.altRetrofitProvider.get());
          case 25:
            // Alternate Retrofit over the alternate client; services 24 and 35 both read this one
            // instance.
            return RetrofitAltFactory.provide(singletonCImpl.networkModule,
                (OkHttpClient) singletonCImpl.altOkHttpClientProvider.get());
          case 26:
            return GsonRetrofitServiceFactory.provide(singletonCImpl.apiServiceModule,
                (Retrofit) singletonCImpl.gsonRetrofitProvider.get());
          case 27:
            return RetrofitGsonFactory.provide(singletonCImpl.networkModule,
                (OkHttpClient) singletonCImpl.okHttpClientProvider.get(),
                (ApiConfig) singletonCImpl.apiConfigProvider.get(), (Gson) singletonCImpl.gsonProvider.get());
          case 28:
            return AppModuleDefaultFactory.provide(singletonCImpl.appModule);
          case 29:
            // The repository receives the memoized RemoteApiService from id 4, not a new one.
            return RepositoryFactory.provide(singletonCImpl.repositoryModule,
                (RemoteApiService) singletonCImpl.remoteApiServiceProvider.get());
          case 30:
            return AltWithAppRetrofitServiceFactory.provide(singletonCImpl.apiServiceModule,
                (Retrofit) singletonCImpl.altWithAppRetrofitProvider.get());
          case 31:
            // Same inputs as ids 36 and 40 (main client and API config), each through its own
            // factory and provider, so these are three separate Retrofit instances.
            return RetrofitWithAppAltFactory.provide(singletonCImpl.networkModule,
                (OkHttpClient) singletonCImpl.okHttpClientProvider.get(),
                (ApiConfig) singletonCImpl.apiConfigProvider.get());
          case 32:
            return AppContextManagerFactory.provide(singletonCImpl.appModule,
                ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 33:
            return NoAppRetrofitServiceFactory.provide(singletonCImpl.apiServiceModule,
                (Retrofit) singletonCImpl.noAppRetrofitProvider.get());
          case 34:
            // Built on the alternate client, like ids 20 and 25, yet it is a separate Retrofit
            // instance with its own provider.
            return RetrofitNoAppFactory.provide(singletonCImpl.networkModule,
                (OkHttpClient) singletonCImpl.altOkHttpClientProvider.get());
          case 35:
            return AltRetrofitSecondServiceFactory.provide(singletonCImpl.apiServiceModule,
                (Retrofit) singletonCImpl.altRetrofitProvider.get());
          case 36:
            return RetrofitSecondaryFactory.provide(singletonCImpl.networkModule,
                (OkHttpClient) singletonCImpl.okHttpClientProvider.get(),
                (ApiConfig) singletonCImpl.apiConfigProvider.get());
          case 37:
            // Search results get the shared DataStore (id 17), so creating them before the
            // preferences store still leaves only one store.
            return SearchResultsFactory.provide(singletonCImpl.searchResultsModule,
                (DataStore) singletonCImpl.dataStoreProvider.get());
          case 38:
            return AppContextClientFactory.provide(singletonCImpl.appModule,
                ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 39:
            return WithAppRetrofitServiceFactory.provide(singletonCImpl.apiServiceModule,
                (Retrofit) singletonCImpl.withAppRetrofitProvider.get());
          case 40:
            return RetrofitWithAppFactory.provide(singletonCImpl.networkModule,
                (OkHttpClient) singletonCImpl.okHttpClientProvider.get(),
                (ApiConfig) singletonCImpl.apiConfigProvider.get());
          // Reached only for an id outside 0 to 40, which means initialize or initialize2 passed
          // an id that has no case here.
          default:
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component that lives for a retained activity scope; its only binding is the retained
   * lifecycle, and it creates activity builders bound to itself.
   */
  private static final class ActivityRetainedCImpl extends ActivityRetainedC {
    private Provider activityRetainedLifecycleProvider;
    private final ActivityRetainedCImpl activityRetainedCImpl = this;
    private final SingletonCImpl singletonCImpl;

    private void initialize(SavedStateHandleHolder savedStateHandleHolder) {
      // Wrapped in DoubleCheck, so each retained component returns one lifecycle object on every
      // call, while two retained components each get their own.
      activityRetainedLifecycleProvider = DoubleCheck.provider(
          new SwitchingProvider(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a fresh builder; activities built from it all refer to this retained
      // component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Lazily creates the lifecycle on first call and returns that cached object afterwards.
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

      @Override
      public Object get() {
        // Guards the single supported id; any other value throws AssertionError.
        if (id != 0) {
          throw new AssertionError(id);
        }
        // The factory call takes no arguments, so the lifecycle does not depend on the singleton
        // component or the saved state holder.
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
            .provideActivityRetainedLifecycle();
      }
    }
  }

  /**
   * View-model-level component created by ViewModelCBuilder.build(), which passes it the singleton
   * and retained components, the two per-build modules, the SavedStateHandle and the
   * ViewModelLifecycle.
   */
  private static final class ViewModelCImpl extends ViewModelC {
    private Provider firstViewModelProvider;
    private Provider secondViewModelProvider;
    private Provider thirdViewModelProvider;
    private Provider fourthViewModelProvider;
    private Provider fifthViewModelProvider;
    private Provider sixthViewModelProvider;
    private Provider seventhViewModelProvider;
    private Provider eighthViewModelProvider;
    private Provider ninthViewModelProvider;
    private Provider tenthViewModelProvider;
    private Provider eleventhViewModelProvider;
    private Provider twelfthViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        PaymentMethodsModule paymentMethodsModule, PrimeModule primeModule, SavedStateHandle savedStateHandle,
        ViewModelLifecycle viewModelLifecycle) {
    }
  }
}
