/*
 * Wires a Hilt component tree for the app. Each builder collects the one input its scope needs: an
 * Activity, a Fragment, a SavedStateHandleHolder, or a SavedStateHandle together with a
 * ViewModelLifecycle. It checks that the input was set, then constructs the matching component
 * implementation, passing down the parent components it was itself created with. Fragment
 * components fill WebPageSheet fields from singleton providers and send view model factory
 * requests to their activity component. Every view model component gets its own PaymentModule and
 * PrimeServiceModule. A single SwitchingProvider class turns an integer id into one binding and
 * throws AssertionError for ids it does not know.
 */
package net.fendevik.application;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import net.fendevik.address.presentation.viewmodel.LocationsViewModel;
import net.fendevik.address.presentation.viewmodel.SaveNewAddressViewModel;
import net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.ConfirmDeliveryLocationViewModel;
import net.fendevik.cart.countdown.presentation.CountdownCartViewModel;
import net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModel;
import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel;
import net.fendevik.cart.prePaymentLoading.presentation.manipulation.PrePaymentLoadingViewModel;
import net.fendevik.cart.status.presentation.CartStatusViewModel;
import net.fendevik.cart.v2.presentation.CartItemsViewModel;
import net.fendevik.catalogcart.presentation.CatalogCartItemsViewModel;
import net.fendevik.changepassword.presentation.ChangePasswordViewModel;
import net.fendevik.core.HomeActivityViewModel;
import net.fendevik.core.baseviewmodels.WebViewViewModel;
import net.fendevik.core.bottomnavbar.BottomBarViewModel;
import net.fendevik.core.bottomnavbar.domain.GetNewFeatureFlagUseCase;
import net.fendevik.core.payment.domain.SamsungPayService;
import net.fendevik.core.payment.presentation.PaymentViewModel;
import net.fendevik.core.shareddomain.GetRemoteFlagsUseCase;
import net.fendevik.core.shareddomain.model.SessionV2;
import net.fendevik.coupons.presentation.CouponsViewModel;
import net.fendevik.deleteaccount.presentation.DeleteAccountViewModel;
import net.fendevik.explore.presentation.ExploreViewModel;
import net.fendevik.login.presentation.LoginViewModel;
import net.fendevik.loyalityprogram.presentation.LoyaltyProgramViewModel;
import net.fendevik.menu.domain.usecases.CategoryListItemUseCase;
import net.fendevik.menu.presentation.viewmodels.CartButtonViewModel;
import net.fendevik.menu.presentation.viewmodels.MenuViewModel;
import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel;
import net.fendevik.myaccount.presentation.ProfileViewModel;
import net.fendevik.myfavorites.presentation.FavouritesViewModel;
import net.fendevik.nationalday.presentation.NationalDayGameViewModel;
import net.fendevik.nationalday.presentation.RedeemGiftCardViewModel;
import net.fendevik.newmenupage.presentation.manipulator.NewMenuPageViewModel;
import net.fendevik.newmenupage.presentation.viewmodels.CatalogCartButtonViewModel;
import net.fendevik.newmenupage.presentation.viewmodels.MenuListViewModel;
import net.fendevik.order.presentation.MyOrdersViewModel;
import net.fendevik.orderdetail.presentation.MissingItemViewModel;
import net.fendevik.orderdetail.presentation.OrderDetailsViewModel;
import net.fendevik.otp.presentation.OtpViewModel;
import net.fendevik.paymentmethods.v2.presentation.PaymentsViewModel;
import net.fendevik.prime.WebPageSheet;
import net.fendevik.prime.presentation.PrimeViewModel;
import net.fendevik.primegift.presentation.PrimeGiftViewModel;
import net.fendevik.rating.presentation.RatingViewModel;
import net.fendevik.resetpassword.presentation.ResetPasswordViewModel;
import net.fendevik.restaurants.presentation.HomeViewModel;
import net.fendevik.searchresults.presentation.keywordsearch.SearchViewModel;
import net.fendevik.searchresults.presentation.typedsearch.SearchResultsViewModel;
import net.fendevik.settings.presentation.SettingsViewModel;
import net.fendevik.sharegroup.domain.usecases.GetShareGroupMembersUseCase;
import net.fendevik.sidemenu.presentation.SideMenuViewModel;
import net.fendevik.signup.presentation.SignUpViewModel;
import net.fendevik.smsverification.presentation.VerifyPhoneNumberViewModel;
import net.fendevik.trackdriver.presentation.viewmodels.SelectedContactViewModel;
import net.fendevik.trackdriver.presentation.viewmodels.TrackBaseViewModel;
import net.fendevik.trackdriver.presentation.viewmodels.TrackDriverViewModel;
import net.fendevik.v2.cart.presentation.ui.newCart.manipulator.CartViewModel;
import net.fendevik.wallet.addcredit.presentation.AddCreditViewModel;
import net.fendevik.wallet.loyalitypoints.presentation.LoyalityPointsViewModel;
import net.fendevik.wallet.otp.presentation.OtpWalletViewModel;
import net.fendevik.wallet.sendcredit.presentation.SendCreditViewModel;
import net.fendevik.wallet.walletsummary.presentation.WalletSummaryViewModel;

import retrofit2.I;

/**
 * Outer holder for the component implementations and their builders. All nested types are private
 * static with private constructors, so components can only be created from code inside
 * HiltComponents. Each component reaches its parents through references handed to its constructor,
 * not through a global lookup.
 */
abstract public class HiltComponents {

    /**
     * Fragment-scoped component, built by FragmentCBuilder beneath fixed singleton,
     * activity-retained and activity components. It declares no bindings of its own in this class.
     * Member injection reads singleton providers, and view model factory lookup goes to the
     * activity component, so changing a parent reference changes where both come from.
     */
    private static final class FragmentCImpl extends FragmentC {
        /**
         * Self-reference set during field initialisation, before the constructor body runs, so it
         * is non-null for the component's whole lifetime.
         */
        private final FragmentCImpl fragmentCImpl = this;
        /**
         * Singleton parent. injectWebPageSheetMembers pulls the analytics tracker, session and
         * locale utility from its providers. The field is final, so a fragment component never
         * switches to a different singleton component.
         */
        private final SingletonComponentImpl singletonCImpl;
        /**
         * Activity-retained parent received from FragmentCBuilder; final, so it stays fixed for
         * the life of this fragment component.
         */
        private final ActivityRetainedComponentImpl activityRetainedCImpl;
        /**
         * Activity parent. getHiltInternalFactoryFactory forwards to it, so fragments built under
         * one ActivityCImpl share whatever factory that activity component returns.
         */
        private final ActivityCImpl activityCImpl;

        /**
         * Sets three dependencies on the given sheet and returns the same reference, so the call
         * can be used inline. Each value is fetched with get() while this method runs and is not
         * cached in the fragment component. Each cast narrows the provider's result to the
         * parameter type of the matching injector method. A provider bound to the wrong type
         * therefore fails here with ClassCastException, at injection time rather than at build
         * time.
         */
        private WebPageSheet injectWebPageSheetMembers(WebPageSheet sheet) {
            // Analytics tracker first. Each WebPageSheetMembersInjector method is static and takes
            // the target sheet plus one dependency, so these three calls touch no state of this
            // component.
            net.fendevik.prime.WebPageSheetMembersInjector.injectAnalyticsTracker(sheet,
                    (net.fendevik.core.util.analytics.AnalyticsTracker) SingletonComponentImpl.analyticsTrackerProvider(singletonCImpl).get());
            // The session comes from the singleton component's provider, not from fragment or
            // activity state. A sheet therefore gets the session object that provider hands out at
            // the moment of injection.
            net.fendevik.prime.WebPageSheetMembersInjector.injectSession(sheet,
                    (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get());
            // Locale utility, also from the singleton scope. It is the last of the three
            // injections, after which the sheet is returned.
            net.fendevik.prime.WebPageSheetMembersInjector.injectLocaleUtil(sheet,
                    (net.fendevik.core.util.LocaleUtil) SingletonComponentImpl.localeUtilProvider(singletonCImpl).get());
            // The sheet is changed in place. Returning it lets callers chain the call, while
            // injectWebPageSheet simply discards the result.
            return sheet;
        }

        /**
         * Fragments build no view model factory of their own. The request is delegated to the
         * activity component, so the factory depends only on which ActivityCImpl this fragment
         * component was built under.
         */
        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityCImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectWebPageSheet(WebPageSheet sheet) {
            // Public entry point for WebPageSheet. It delegates to the private helper and ignores
            // the returned reference, because the caller already holds the sheet that was just
            // filled in.
            injectWebPageSheetMembers(sheet);
        }

        /**
         * Called by FragmentCBuilder.build after checkBuilderRequirement has confirmed a Fragment
         * was supplied. All three parents come from the builder's own final fields, so every
         * fragment component from one builder shares the same parents.
         */
        private FragmentCImpl(SingletonComponentImpl singletonComponentImpl,
                              ActivityRetainedComponentImpl activityRetainedComponentImpl,
                              ActivityCImpl activityComponentImpl, Fragment fragment) {
            // Assigns the three parent references. Because each is final, a fragment component
            // stays attached to the parents it was created with.
            singletonCImpl = singletonComponentImpl;
            activityRetainedCImpl = activityRetainedComponentImpl;
            activityCImpl = activityComponentImpl;
        }
    }

    /**
     * Collects the two inputs a view model component needs and then creates it. The setters can be
     * called in any order, and build fails if either input was never set. The parents are fixed
     * when the builder is constructed, so every component from one builder sits under the same
     * singleton and activity-retained components.
     */
    private static final class ViewModelCBuilder implements net.fendevik.application.ViewModelComponentBuilder {
        /**
         * Stays null until savedStateHandle() is called; build() refuses to proceed while it is
         * null.
         */
        private SavedStateHandle savedStateHandle;
        /**
         * Filled by viewModelLifecycle(); like the handle, it must be set before build() or
         * construction is refused.
         */
        private dagger.hilt.android.ViewModelLifecycle viewModelLifecycle;
        /**
         * Parent references are final and given at construction, unlike the two inputs above,
         * which are set through setters.
         */
        private final SingletonComponentImpl singletonCImpl;
        private final ActivityRetainedComponentImpl activityRetainedCImpl;

        @Override
        public ViewModelC build() {
            // Both requirements are checked before anything is constructed, so a half-configured
            // builder throws instead of producing a component with a null input. Dagger's
            // checkBuilderRequirement throws IllegalStateException naming the missing class when
            // its first argument is null.
            dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            dagger.internal.Preconditions.checkBuilderRequirement(viewModelLifecycle, dagger.hilt.android.ViewModelLifecycle.class);
            // A new PaymentModule and a new PrimeServiceModule are created on every build. Each
            // view model component therefore owns its module objects. Calling build twice on one
            // builder gives two components that share the same handle and lifecycle but not the
            // same modules.
            return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, new net.fendevik.paymentmethods.di.PaymentModule(),
                    new net.fendevik.prime.di.PrimeServiceModule(), savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            // Stores the value passed through Preconditions.b and returns this for chaining.
            // Calling the setter again replaces the earlier handle, and only the last value
            // reaches build().
            savedStateHandle = (SavedStateHandle) dagger.internal.Preconditions.b(handle);
            // Returning the builder itself, typed as ViewModelCBuilder, lets calls be chained
            // ahead of build().
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle lifecycle) {
            // Same pattern as savedStateHandle(): the last value set wins and the builder is
            // returned for chaining.
            viewModelLifecycle = (dagger.hilt.android.ViewModelLifecycle) dagger.internal.Preconditions.b(lifecycle);
            return this;
        }

        /**
         * Takes only the singleton and activity-retained parents. No activity or fragment
         * component is passed in, so none can be reached from the view model components this
         * builder creates.
         */
        private ViewModelCBuilder(SingletonComponentImpl singletonComponentImpl,
                                  ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            singletonCImpl = singletonComponentImpl;
            activityRetainedCImpl = activityRetainedComponentImpl;
        }
    }

    /**
     * Builds fragment components under a fixed singleton, activity-retained and activity parent.
     * The only input that changes per fragment is the Fragment itself, which must be set before
     * build().
     */
    private static final class FragmentCBuilder implements net.fendevik.application.FragmentComponentBuilder {
        private Fragment fragment;
        private final SingletonComponentImpl singletonCImpl;
        private final ActivityRetainedComponentImpl activityRetainedCImpl;
        private final ActivityCImpl activityCImpl;

        @Override
        public FragmentC build() {
            // Build refuses to run without a Fragment, so FragmentCImpl's constructor always
            // receives a non-null one from this path.
            dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            // Passes the builder's three parents unchanged, so all fragment components from this
            // builder share them.
            return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragmentParam) {
            // Stores the fragment after Preconditions.b and returns this. A second call replaces
            // the first fragment.
            fragment = (Fragment) dagger.internal.Preconditions.b(fragmentParam);
            return this;
        }

        /**
         * Receives all three parents at once. A fragment builder is bound to one activity
         * component for its whole life.
         */
        private FragmentCBuilder(SingletonComponentImpl singletonComponentImpl,
                                 ActivityRetainedComponentImpl activityRetainedComponentImpl,
                                 ActivityCImpl activityComponentImpl) {
            singletonCImpl = singletonComponentImpl;
            activityRetainedCImpl = activityRetainedComponentImpl;
            activityCImpl = activityComponentImpl;
        }
    }

    /**
     * Builds activity components. It holds the singleton and activity-retained parents, and the
     * Activity is the only per-instance input.
     */
    private static final class ActivityCBuilder implements net.fendevik.application.ActivityComponentBuilder {
        private Activity activity;
        private final SingletonComponentImpl singletonCImpl;
        private final ActivityRetainedComponentImpl activityRetainedCImpl;

        @Override
        public ActivityCBuilder activity(Activity activityParam) {
            // Stores the activity after Preconditions.b and returns this for chaining. Repeated
            // calls keep only the last activity.
            activity = (Activity) dagger.internal.Preconditions.b(activityParam);
            return this;
        }

        @Override
        public ActivityC build() {
            // An unset activity stops the build here, before ActivityCImpl is constructed.
            dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
            // The new activity component gets the same singleton and activity-retained parents as
            // every other component from this builder.
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
        }

        /**
         * Parents are final, so the builder cannot be moved under a different retained component
         * after construction.
         */
        private ActivityCBuilder(SingletonComponentImpl singletonComponentImpl,
                                 ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            singletonCImpl = singletonComponentImpl;
            activityRetainedCImpl = activityRetainedComponentImpl;
        }
    }

    /**
     * Builds the activity-retained component, the parent that activity, fragment and view model
     * builders all receive. It takes just the singleton parent plus a SavedStateHandleHolder.
     */
    private static final class ActivityRetainedCBuilder implements net.fendevik.application.ActivityRetainedComponentBuilder {
        /**
         * Null until savedStateHandleHolder() is called; build() rejects the null case.
         */
        private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;
        private final SingletonComponentImpl singletonCImpl;

        @Override
        public ActivityRetainedC build() {
            // The holder is checked first, so ActivityRetainedComponentImpl is never constructed
            // with a missing holder through this builder.
            dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandleHolder,
                    dagger.hilt.android.internal.managers.SavedStateHandleHolder.class);
            // The holder and the singleton parent are all the retained component receives from
            // this builder.
            return new ActivityRetainedComponentImpl(singletonCImpl, savedStateHandleHolder);
        }

        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder holder) {
            // Stores the holder after Preconditions.b. Calling the setter again replaces it, and
            // the builder is returned for chaining.
            savedStateHandleHolder = (dagger.hilt.android.internal.managers.SavedStateHandleHolder) dagger.internal.Preconditions.b(holder);
            return this;
        }

        /**
         * Only the singleton component is needed to create this builder. Everything scoped below
         * it is reached through the component it builds.
         */
        private ActivityRetainedCBuilder(SingletonComponentImpl singletonComponentImpl) {
            singletonCImpl = singletonComponentImpl;
        }
    }

    /**
     * View model component. It holds a Provider field for each binding and the two modules its
     * builder created. The SwitchingProvider nested in it holds the construction code for those
     * bindings and calls static ViewModelCImpl helpers, which take the component as an argument,
     * to assemble use cases.
     */
    private static final class ViewModelCImpl extends ViewModelC {
        /**
         * Declared with the raw dagger.internal.Provider type, so get() returns Object and anyone
         * reading these fields must cast to the concrete view model or service type.
         */
        private dagger.internal.Provider deleteAccountViewModel;
        private dagger.internal.Provider addressViewModel;
        private dagger.internal.Provider loginViewModel;
        private dagger.internal.Provider cartRemoteProvider;
        private dagger.internal.Provider addToCartViewModel;
        private dagger.internal.Provider newMenuPageItemViewModel;
        private dagger.internal.Provider menuSectionViewModel;
        private dagger.internal.Provider orderDetailViewModel;
        private dagger.internal.Provider ordersViewModel;
        private dagger.internal.Provider driverProvider;
        private dagger.internal.Provider ratingProvider;
        private dagger.internal.Provider exploreProvider;
        private dagger.internal.Provider otpViewModel;
        private dagger.internal.Provider couponProvider;
        private dagger.internal.Provider cartPaymentDetailsViewModel;
        private dagger.internal.Provider deliveryProvider;
        private dagger.internal.Provider favoriteProvider;
        private dagger.internal.Provider loginProvider;
        private dagger.internal.Provider orderDetailProvider;
        private dagger.internal.Provider myAccountViewModel;
        private dagger.internal.Provider walletProvider;
        private dagger.internal.Provider nationalDayDetailsViewModel;
        private dagger.internal.Provider searchProvider;
        private dagger.internal.Provider authViewModel;
        private dagger.internal.Provider catalogCartProvider;
        private dagger.internal.Provider addressListViewModel;
        private dagger.internal.Provider paymentMethodsProvider;
        private dagger.internal.Provider keywordSearchViewModel;
        private dagger.internal.Provider cancelScheduledOrderProvider;
        private dagger.internal.Provider addressEditViewModel;
        private dagger.internal.Provider menuListProvider;
        private dagger.internal.Provider newPrimeInvoiceProvider;
        private dagger.internal.Provider comboDetailsProvider;
        private dagger.internal.Provider oldCartSummaryProvider;
        private dagger.internal.Provider oldUmcCartSummaryProvider;
        private dagger.internal.Provider orderContactProvider;
        private dagger.internal.Provider orderDetailsProvider;
        private dagger.internal.Provider orderIdProvider;
        private dagger.internal.Provider cartCountdownProvider;
        private dagger.internal.Provider searchResultsProvider;
        private dagger.internal.Provider comboAddToCartViewModel;
        private dagger.internal.Provider baseViewModel;
        private dagger.internal.Provider countdownViewModel;
        /**
         * Created in ViewModelCBuilder.build, one per component and never shared between view
         * model components. It is final, so it cannot be replaced after construction.
         */
        private final net.fendevik.paymentmethods.di.PaymentModule paymentMethodsModule;
        /**
         * Prime module, created alongside the payment module on each build and held for the
         * component's lifetime.
         */
        private final net.fendevik.prime.di.PrimeServiceModule primeModule;

        /**
         * Called from ViewModelCBuilder.build only after both builder requirements have passed.
         * Both modules are fresh objects made in that same build call.
         */
        private ViewModelCImpl(SingletonComponentImpl singletonComponentImpl,
                               ActivityRetainedComponentImpl activityRetainedComponentImpl,
                               net.fendevik.paymentmethods.di.PaymentModule paymentModuleParam,
                               net.fendevik.prime.di.PrimeServiceModule primeServiceModuleParam,
                               SavedStateHandle savedStateHandleParam,
                               dagger.hilt.android.ViewModelLifecycle viewModelLifecycleParam) {
            // The module fields are final and set once, so every later reader of this component
            // sees the module instances its builder created.
            paymentMethodsModule = paymentModuleParam;
            primeModule = primeServiceModuleParam;
        }

        /**
         * One Provider class stands in for many bindings: the integer id fixed at creation decides
         * which object get() builds. It keeps both the singleton component and this view model
         * component, so each branch can reach singleton providers and component-level helpers.
         */
        private static final class SwitchingProvider implements dagger.internal.Provider {
            /**
             * Used in most branches for session, locale, currency, dispatchers and similar
             * singleton-scoped providers.
             */
            private final SingletonComponentImpl singletonCImpl;
            /**
             * Passed to every static ViewModelCImpl helper a branch calls, so all component-level
             * use cases come from this one component.
             */
            private final ViewModelCImpl viewModelCImpl;
            /**
             * Chooses the switch branch. Valid values are 0 through 68; any other value makes
             * get() throw AssertionError carrying the id.
             */
            private final int id;

            /**
             * Only stores its three arguments. No work happens until get() is called, so a
             * provider can be created long before its binding is needed.
             */
            private SwitchingProvider(SingletonComponentImpl singletonCImpl, ViewModelCImpl viewModelCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }

            // Creates the binding selected by id.
            @Override
            public Object get() {
                // Each call runs the chosen branch afresh. Branches that use new build a new
                // object on every get(), and every dependency is fetched at that moment: singleton
                // ones through their provider's get() and component ones through static
                // ViewModelCImpl helpers. Nothing is cached inside SwitchingProvider.
                switch (id) {
                    // AddCreditViewModel combines component helpers (the add-credit use case and
                    // the rate state) with singleton session, locale, app config strings and
                    // currency formatter. Arguments are positional and must follow the
                    // constructor's parameter order.
                    case 0:
                        return new AddCreditViewModel(ViewModelCImpl.getAddCreditUseCase(viewModelCImpl),
                                (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                (net.fendevik.core.util.LocaleUtil) SingletonComponentImpl.localeUtilProvider(singletonCImpl).get(),
                                ViewModelCImpl.getRateViewModelState(viewModelCImpl),
                                (net.fendevik.application.AppConfigStrings) SingletonComponentImpl.appConfigStringsProvider(singletonCImpl).get(),
                                (net.fendevik.core.util.CurrencyFormatter) SingletonComponentImpl.currencyFormatterProvider(singletonCImpl).get());
                    // The same five inputs in the same order as PaymentMethodsViewModel in case 4:
                    // session, the payment methods module, two card-saving use cases and the
                    // locale utility.
                    case 1:
                        return new net.fendevik.paymentmethods.v2.presentation.addcard.AddNewCreditCardViewModel(
                                (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                ViewModelCImpl.getPaymentMethodsModule(viewModelCImpl),
                                ViewModelCImpl.provideSaveNewCardUseCase(viewModelCImpl),
                                ViewModelCImpl.provideSaveMadaCardUseCase(viewModelCImpl),
                                (net.fendevik.core.util.LocaleUtil) SingletonComponentImpl.localeUtilProvider(singletonCImpl).get());
                    // Returns a card repository rather than a view model.
                    // CardRepositoryModule.provide receives the component's payment DI module, the
                    // CardApi obtained from this component's cardApiProvider, and an object from
                    // the singleton cardRepositoryRetrofitProvider.
                    case 2:
                        return net.fendevik.paymentmethods.di.CardRepositoryModule.provide(ViewModelCImpl.getPaymentDiModule(viewModelCImpl),
                                (net.fendevik.paymentmethods.data.CardApi) ViewModelCImpl.cardApiProvider(viewModelCImpl).get(),
                                (retrofit2.k) SingletonComponentImpl.cardRepositoryRetrofitProvider(singletonCImpl).get());
                    // Builds the card API from the singleton payment provider via
                    // CardApiModule.provide. Case 2 obtains its CardApi through cardApiProvider
                    // rather than by calling this branch inline.
                    case 3:
                        return net.fendevik.paymentmethods.di.CardApiModule.provide(ViewModelCImpl.getPaymentDiModule(viewModelCImpl),
                                (I) SingletonComponentImpl.paymentRetrofitProvider(singletonCImpl).get());
                    // PaymentMethodsViewModel is created exactly like case 1. A change to one
                    // constructor's parameter list therefore likely means editing both branches.
                    case 4:
                        return new net.fendevik.paymentmethods.PaymentMethodsViewModel(
                                (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                ViewModelCImpl.getPaymentMethodsModule(viewModelCImpl),
                                ViewModelCImpl.provideSaveNewCardUseCase(viewModelCImpl),
                                ViewModelCImpl.provideSaveMadaCardUseCase(viewModelCImpl),
                                (net.fendevik.core.util.LocaleUtil) SingletonComponentImpl.localeUtilProvider(singletonCImpl).get());
                    // Needs only the singleton analytics tracker, which is the same provider
                    // FragmentCImpl reads when injecting WebPageSheet.
                    case 5:
                        return new net.fendevik.core.shareddata.analytics.AnalyticsViewModel(
                                (net.fendevik.core.util.analytics.AnalyticsTracker) SingletonComponentImpl.analyticsTrackerProvider(singletonCImpl).get());
                    // Two-step construction. BaseMapsViewModelFactory.create builds the object
                    // from nine dependencies, then injectBaseMapsViewModel receives it and its
                    // result is returned. Dropping the second call would return an object whose
                    // injected members were never set.
                    case 6:
                        return ViewModelCImpl.injectBaseMapsViewModel(viewModelCImpl,
                                net.fendevik.googlemaps.presentation.BaseMapsViewModelFactory.create(
                                        ViewModelCImpl.getBaseMapsViewModel(viewModelCImpl),
                                        ViewModelCImpl.getMapsLocationUseCase(viewModelCImpl),
                                        ViewModelCImpl.getPhoneValidator(viewModelCImpl),
                                        ViewModelCImpl.provideGoogleMapsUseCase(viewModelCImpl),
                                        ViewModelCImpl.getMadaTokenUseCase(viewModelCImpl),
                                        (net.fendevik.core.util.CurrencyFormatter) SingletonComponentImpl.currencyFormatterProvider(singletonCImpl).get(),
                                        (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                        (net.fendevik.core.util.LocaleUtil) SingletonComponentImpl.localeUtilProvider(singletonCImpl).get(),
                                        (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get()));
                    case 7:
                        // Only session and locale are needed; both come from the singleton
                        // component.
                        return new BottomBarViewModel((SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                (net.fendevik.core.util.LocaleUtil) SingletonComponentImpl.localeUtilProvider(singletonCImpl).get());
                    case 8:
                        // Uses getGetSelectedGroupUsecase, while cases 9, 15, 16, 24, 30 and 60
                        // call the separate helper getGetSelectedGroupUsecase2.
                        // GetShareGroupMembersUseCase is created with new, so each
                        // CartButtonViewModel gets its own instance.
                        return new CartButtonViewModel(ViewModelCImpl.provideMenuAnalyticsUseCase(viewModelCImpl),
                                ViewModelCImpl.getGetSelectedGroupUsecase(viewModelCImpl),
                                new GetShareGroupMembersUseCase());
                    case 9:
                        // 17 positional arguments. provideCartV2ItemsAnalytics,
                        // provideCartV2AnalyticsUseCase and getUpdateCartItemsUseCase are also
                        // called by other cart and order branches, each call returning whatever
                        // the helper gives at that moment.
                        return new CartItemsViewModel((SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                ViewModelCImpl.provideCartV2ItemsUseCase(viewModelCImpl),
                                ViewModelCImpl.provideMenuAnalyticsUseCase(viewModelCImpl),
                                ViewModelCImpl.provideCartV2AnalyticsUseCase(viewModelCImpl),
                                ViewModelCImpl.provideCartV2ItemsAnalytics(viewModelCImpl),
                                ViewModelCImpl.getUpdateCartItemsUseCase(viewModelCImpl),
                                ViewModelCImpl.getGetSelectedGroupUsecase2(viewModelCImpl),
                                (net.fendevik.core.util.CurrencyFormatter) SingletonComponentImpl.currencyFormatterProvider(singletonCImpl).get(),
                                ViewModelCImpl.getUpdatePaymentCascadeUseCase(viewModelCImpl),
                                ViewModelCImpl.getClearUmcSelectionUseCase(viewModelCImpl),
                                ViewModelCImpl.getGetShareGroupCartIdUseCase(viewModelCImpl),
                                ViewModelCImpl.getUmcGetSelectedCascade(viewModelCImpl),
                                ViewModelCImpl.getUpdateUmcSelectedCascadeUseCase(viewModelCImpl),
                                ViewModelCImpl.getGetOrderIdUseCase(viewModelCImpl),
                                ViewModelCImpl.getShareCartUseCase(viewModelCImpl),
                                (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get(),
                                ViewModelCImpl.getNewMenuPageUseCase(viewModelCImpl));
                    case 10:
                        // Eight component helpers and nothing from the singleton scope.
                        // getOrderContactUseCase, getOldCartSummaryUseCase and getClearCartUseCase
                        // also feed CheckoutViewModel in case 15.
                        return new CartStatusViewModel(ViewModelCImpl.getCartStatusUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderContactUseCase(viewModelCImpl),
                                ViewModelCImpl.getOldCartSummaryUseCase(viewModelCImpl),
                                ViewModelCImpl.getCartStateUseCase(viewModelCImpl),
                                ViewModelCImpl.provideGetFavouriteOrdersDetailsUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderDetailsUseCase(viewModelCImpl),
                                ViewModelCImpl.getRestaurantOrderUseCase(viewModelCImpl),
                                ViewModelCImpl.getClearCartUseCase(viewModelCImpl));
                    case 11:
                        // All eight inputs are also passed to CatalogCartItemsViewModel in case
                        // 13, there in a different order. Each branch calls the helpers itself, so
                        // the two view models share an object only if the helper returns the same
                        // one.
                        return new CartViewModel(ViewModelCImpl.getGetItemCartUseCase(viewModelCImpl),
                                ViewModelCImpl.getCatalogCartItemsUseCase(viewModelCImpl),
                                ViewModelCImpl.getCatalogCartAnalyticsUseCase(viewModelCImpl),
                                ViewModelCImpl.provideCartV2CheckoutAnalyticsUseCaseFromCart(viewModelCImpl),
                                ViewModelCImpl.getCatalogUpdateCartItemsUseCase(viewModelCImpl),
                                ViewModelCImpl.getCatalogOrderIdUseCase(viewModelCImpl),
                                ViewModelCImpl.getCatalogCartStateUseCase(viewModelCImpl),
                                ViewModelCImpl.getNewMenuPageUseCase(viewModelCImpl));
                    case 12:
                        // Like case 8, it creates a new GetShareGroupMembersUseCase for each
                        // instance. It uses provideCartV2AnalyticsUseCase2, a helper separate from
                        // the provideCartV2AnalyticsUseCase used elsewhere.
                        return new CatalogCartButtonViewModel(ViewModelCImpl.getCartButtonUseCase(viewModelCImpl),
                                ViewModelCImpl.provideCartV2AnalyticsUseCase2(viewModelCImpl),
                                new GetShareGroupMembersUseCase());
                    case 13:
                        // 17 arguments in a fixed order. The positions of the catalog helpers
                        // differ from case 11 even though the same helpers appear, so copy between
                        // the two branches with care.
                        return new CatalogCartItemsViewModel((SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                ViewModelCImpl.getCartV2UseCase(viewModelCImpl),
                                ViewModelCImpl.getCartButtonUseCase(viewModelCImpl),
                                ViewModelCImpl.provideCatalogCartTrackingUseCase(viewModelCImpl),
                                ViewModelCImpl.provideCatalogCartItemsAnalytics(viewModelCImpl),
                                ViewModelCImpl.getUpdateCartItemsUseCase(viewModelCImpl),
                                ViewModelCImpl.getCatalogSelectedGroupUseCase(viewModelCImpl),
                                (net.fendevik.core.util.CurrencyFormatter) SingletonComponentImpl.currencyFormatterProvider(singletonCImpl).get(),
                                ViewModelCImpl.getCatalogCartItemsUseCase(viewModelCImpl),
                                ViewModelCImpl.getCatalogCartAnalyticsUseCase(viewModelCImpl),
                                ViewModelCImpl.provideCartV2CheckoutAnalyticsUseCaseFromCart(viewModelCImpl),
                                ViewModelCImpl.getCatalogUpdateCartItemsUseCase(viewModelCImpl),
                                ViewModelCImpl.getCatalogOrderIdUseCase(viewModelCImpl),
                                ViewModelCImpl.getCatalogCartStateUseCase(viewModelCImpl),
                                ViewModelCImpl.getGetItemCartUseCase(viewModelCImpl),
                                (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get(),
                                ViewModelCImpl.getNewMenuPageUseCase(viewModelCImpl));
                    case 14:
                        // Three card-related helpers make up all of this view model's
                        // dependencies: provideCardUseCase, getActiveCardUseCase and
                        // getCardByIdUseCase.
                        return new ChangePasswordViewModel(ViewModelCImpl.provideCardUseCase(viewModelCImpl),
                                ViewModelCImpl.getActiveCardUseCase(viewModelCImpl),
                                ViewModelCImpl.getCardByIdUseCase(viewModelCImpl));
                    case 15:
                        // 35 positional arguments: component helpers, singleton session, currency
                        // formatter, dispatchers and Samsung Pay service, plus three mappers built
                        // inline with new. Each CheckoutViewModel therefore gets its own
                        // PlaceOrderPricesMapper, UmcCartSummaryRequestMapper and
                        // UmcProductMapper.
                        return new CheckoutViewModel(ViewModelCImpl.getOrderContactUseCase(viewModelCImpl),
                                ViewModelCImpl.getUserInfoUseCase(viewModelCImpl),
                                ViewModelCImpl.getMenuListUseCase(viewModelCImpl),
                                ViewModelCImpl.getCheckoutPricesUseCase(viewModelCImpl),
                                new net.fendevik.cart.payment.domain.usecase.PlaceOrderPricesMapper(),
                                ViewModelCImpl.getPlaceOrderUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderDetailsUseCase(viewModelCImpl),
                                new net.fendevik.cart.payment.domain.usecase.UmcCartSummaryRequestMapper(),
                                ViewModelCImpl.getCheckoutLocationUseCase(viewModelCImpl),
                                ViewModelCImpl.provideFendevikConfigUseCase(viewModelCImpl),
                                ViewModelCImpl.getCurrentLocationStream(viewModelCImpl),
                                ViewModelCImpl.getAddressUseCase(viewModelCImpl),
                                ViewModelCImpl.getGetSelectedGroupUsecase2(viewModelCImpl),
                                ViewModelCImpl.getCatalogSelectedGroupUseCase(viewModelCImpl),
                                ViewModelCImpl.getSelectedPaymentUseCase(viewModelCImpl),
                                (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                (net.fendevik.core.util.CurrencyFormatter) SingletonComponentImpl.currencyFormatterProvider(singletonCImpl).get(),
                                ViewModelCImpl.getSetUmcSelectedCascadeUseCase(viewModelCImpl),
                                ViewModelCImpl.getUmcSelectedCascade(viewModelCImpl),
                                ViewModelCImpl.getUmcCartSummaryUseCase(viewModelCImpl),
                                ViewModelCImpl.getUmcProductsUseCase(viewModelCImpl),
                                ViewModelCImpl.getUmcPaymentUseCase(viewModelCImpl),
                                new net.fendevik.cart.payment.domain.usecase.UmcProductMapper(),
                                ViewModelCImpl.getClearCartUseCase(viewModelCImpl),
                                ViewModelCImpl.getCheckoutAnalyticsUseCase(viewModelCImpl),
                                ViewModelCImpl.getFetchCartGroupUsecase(viewModelCImpl),
                                ViewModelCImpl.getOldCartSummaryUseCase(viewModelCImpl),
                                ViewModelCImpl.getClearSavedCriteria(viewModelCImpl),
                                (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get(),
                                ViewModelCImpl.getPhoneValidator(viewModelCImpl),
                                ViewModelCImpl.getGetSavedGooglePlaceUseCase(viewModelCImpl),
                                ViewModelCImpl.getClearSavedGooglePlaceUseCase(viewModelCImpl),
                                ViewModelCImpl.getClearSavedOrderInfoUseCase(viewModelCImpl),
                                ViewModelCImpl.getConfirmDeliveryLocationAnalytics(viewModelCImpl),
                                (SamsungPayService) SingletonComponentImpl.samsungPayServiceProvider(singletonCImpl).get());
                    case 16:
                        // Two-step construction like case 6: ComboDetailsViewModelFactory.create
                        // builds the object from five dependencies, then
                        // injectComboDetailsViewModel finishes it before it is returned.
                        return ViewModelCImpl.injectComboDetailsViewModel(viewModelCImpl,
                                net.fendevik.comboaddtocart.presentation.ComboDetailsViewModelFactory.create(
                                        ViewModelCImpl.getComboDetailsUseCase(viewModelCImpl),
                                        ViewModelCImpl.getGetSelectedGroupUsecase2(viewModelCImpl),
                                        (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                        ViewModelCImpl.getComboAnalyticsUseCase(viewModelCImpl),
                                        (net.fendevik.core.util.LocaleUtil) SingletonComponentImpl.localeUtilProvider(singletonCImpl).get()));
                    case 17:
                        // Six inputs, with session and dispatchers from the singleton component
                        // and four delivery-location helpers from this component.
                        return new ConfirmDeliveryLocationViewModel(ViewModelCImpl.getConfirmDeliveryLocationUseCase(viewModelCImpl),
                                (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                ViewModelCImpl.getDeliveryAddressUseCase(viewModelCImpl),
                                ViewModelCImpl.getDeliveryLocationAnalyticsUseCase(viewModelCImpl),
                                ViewModelCImpl.getSaveDeliveryLocationUseCase(viewModelCImpl),
                                (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get());
                    case 18:
                        // Eleven arguments. It shares provideFendevikConfigUseCase and
                        // getCurrentLocationStream with CheckoutViewModel, and the two cart
                        // analytics helpers with the menu details branch in case 30.
                        return new CountdownCartViewModel(ViewModelCImpl.getCountdownUseCase(viewModelCImpl),
                                ViewModelCImpl.getCountdownCartUseCase(viewModelCImpl),
                                ViewModelCImpl.getCountdownAnalyticsUseCase(viewModelCImpl),
                                ViewModelCImpl.provideCartV2AnalyticsUseCase(viewModelCImpl),
                                ViewModelCImpl.provideCartV2ItemsAnalytics(viewModelCImpl),
                                ViewModelCImpl.provideFendevikConfigUseCase(viewModelCImpl),
                                ViewModelCImpl.getCurrentLocationStream(viewModelCImpl),
                                (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get(),
                                ViewModelCImpl.getCountdownTimerUseCase(viewModelCImpl),
                                ViewModelCImpl.getCountdownStateUseCase(viewModelCImpl),
                                ViewModelCImpl.getCancelCountdownUseCase(viewModelCImpl));
                    case 19:
                        // One component helper plus singleton dispatchers and currency formatter.
                        return new CouponsViewModel(ViewModelCImpl.getCouponsUseCase(viewModelCImpl),
                                (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get(),
                                (net.fendevik.core.util.CurrencyFormatter) SingletonComponentImpl.currencyFormatterProvider(singletonCImpl).get());
                    case 20:
                        // Takes no constructor arguments, so nothing from either component is
                        // consulted. Each get() still returns a new instance.
                        return new net.fendevik.address.presentation.viewmodel.AddressViewModel();
                    case 21:
                        // getActiveCardUseCase is also used by cases 14, 60 and 62.
                        return new DeleteAccountViewModel(ViewModelCImpl.getDeleteAccountUseCase(viewModelCImpl),
                                ViewModelCImpl.getActiveCardUseCase(viewModelCImpl));
                    case 22:
                        // getMadaTokenUseCase and getRestaurantClickUseCase also appear in cases
                        // 23, 24 and 25. Each branch fetches them separately through the helpers.
                        return new ExploreViewModel(ViewModelCImpl.getExploreUseCase(viewModelCImpl),
                                ViewModelCImpl.getExploreAnalyticsUseCase(viewModelCImpl),
                                ViewModelCImpl.getToggleFavouriteUseCase(viewModelCImpl),
                                (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                ViewModelCImpl.getMadaTokenUseCase(viewModelCImpl),
                                ViewModelCImpl.getRestaurantClickUseCase(viewModelCImpl));
                    case 23:
                        // Eight arguments. getReorderUseCase is also passed to MyOrdersViewModel
                        // and OrderDetailsViewModel.
                        return new FavouritesViewModel(ViewModelCImpl.getFavouritesUseCase(viewModelCImpl),
                                (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                ViewModelCImpl.getFavouritesAnalyticsUseCase(viewModelCImpl),
                                ViewModelCImpl.getReorderUseCase(viewModelCImpl),
                                ViewModelCImpl.getToggleFavouriteUseCase(viewModelCImpl),
                                (net.fendevik.core.util.CurrencyFormatter) SingletonComponentImpl.currencyFormatterProvider(singletonCImpl).get(),
                                ViewModelCImpl.getMadaTokenUseCase(viewModelCImpl),
                                ViewModelCImpl.getRestaurantClickUseCase(viewModelCImpl));
                    case 24:
                        // 20 arguments. GetRemoteFlagsUseCase is created inline with new, and
                        // AppServices and CoreUtils come from the singleton component. Both
                        // selected-group helpers are passed, the plain one and the catalog one.
                        return new HomeActivityViewModel(
                                (net.fendevik.core.util.services.AppServices) SingletonComponentImpl.appServicesProvider(singletonCImpl).get(),
                                ViewModelCImpl.getHomeActivityUseCase(viewModelCImpl),
                                ViewModelCImpl.provideCartV2ItemsAnalytics(viewModelCImpl),
                                ViewModelCImpl.getAccountUseCase(viewModelCImpl),
                                ViewModelCImpl.getAppConfigUseCase(viewModelCImpl),
                                ViewModelCImpl.getLaunchUseCase(viewModelCImpl),
                                ViewModelCImpl.getUserFeaturesUseCase(viewModelCImpl),
                                ViewModelCImpl.getNotificationUseCase(viewModelCImpl),
                                (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                new GetRemoteFlagsUseCase(),
                                ViewModelCImpl.getCampaignUseCase(viewModelCImpl),
                                ViewModelCImpl.getSessionUseCase(viewModelCImpl),
                                (net.fendevik.core.util.LocaleUtil) SingletonComponentImpl.localeUtilProvider(singletonCImpl).get(),
                                ViewModelCImpl.getRestaurantClickUseCase(viewModelCImpl),
                                ViewModelCImpl.getMadaTokenUseCase(viewModelCImpl),
                                (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get(),
                                ViewModelCImpl.getGetSelectedGroupUsecase2(viewModelCImpl),
                                ViewModelCImpl.getCatalogSelectedGroupUseCase(viewModelCImpl),
                                ViewModelCImpl.getClearSavedOrderInfoUseCase(viewModelCImpl),
                                (net.fendevik.core.util.CoreUtils) SingletonComponentImpl.coreUtilsProvider(singletonCImpl).get());
                    case 25:
                        // 28 arguments. All are component helpers except session, dispatchers and
                        // locale, which come from singleton providers. getRestaurantsUseCase is
                        // also passed to SearchResultsViewModel in case 55.
                        return new HomeViewModel(ViewModelCImpl.getRestaurantsUseCase(viewModelCImpl),
                                ViewModelCImpl.getHomeSectionsUseCase(viewModelCImpl),
                                ViewModelCImpl.getBannersUseCase(viewModelCImpl),
                                ViewModelCImpl.getCategoriesUseCase(viewModelCImpl),
                                ViewModelCImpl.getHomeFiltersUseCase(viewModelCImpl),
                                ViewModelCImpl.getHomeAnalyticsUseCase(viewModelCImpl),
                                ViewModelCImpl.getToggleFavouriteUseCase(viewModelCImpl),
                                ViewModelCImpl.getHomeConfigUseCase(viewModelCImpl),
                                ViewModelCImpl.getHomeLayoutUseCase(viewModelCImpl),
                                ViewModelCImpl.getHomeLocationUseCase(viewModelCImpl),
                                ViewModelCImpl.getHomeOffersUseCase(viewModelCImpl),
                                ViewModelCImpl.getHomePopupUseCase(viewModelCImpl),
                                ViewModelCImpl.getRestaurantClickUseCase(viewModelCImpl),
                                (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                ViewModelCImpl.getMadaTokenUseCase(viewModelCImpl),
                                ViewModelCImpl.getActiveOrdersUseCase(viewModelCImpl),
                                ViewModelCImpl.getStoriesUseCase(viewModelCImpl),
                                ViewModelCImpl.getHomeTrackingUseCase(viewModelCImpl),
                                ViewModelCImpl.getRatingPromptUseCase(viewModelCImpl),
                                ViewModelCImpl.getPrimeStatusUseCase(viewModelCImpl),
                                ViewModelCImpl.getHomeCollectionsUseCase(viewModelCImpl),
                                ViewModelCImpl.getHomeWidgetsUseCase(viewModelCImpl),
                                ViewModelCImpl.getHomeSearchUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderTrackingUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderStatusUseCase(viewModelCImpl),
                                (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get(),
                                ViewModelCImpl.getHomeReelsUseCase(viewModelCImpl),
                                (net.fendevik.core.util.LocaleUtil) SingletonComponentImpl.localeUtilProvider(singletonCImpl).get());
                    case 26:
                        // Six inputs, including provideGoogleMapsUseCase, which case 6 also uses,
                        // and getClearSavedOrderInfoUseCase, which is shared with cases 15 and 24.
                        return new LocationsViewModel(ViewModelCImpl.getLocationsUseCase(viewModelCImpl),
                                (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                ViewModelCImpl.getDeleteLocationUseCase(viewModelCImpl),
                                ViewModelCImpl.getClearSavedOrderInfoUseCase(viewModelCImpl),
                                ViewModelCImpl.provideGoogleMapsUseCase(viewModelCImpl),
                                (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get());
                    case 27:
                        // Two component helpers only; nothing from the singleton scope.
                        return new LoginViewModel(ViewModelCImpl.getLoginUseCase(viewModelCImpl),
                                ViewModelCImpl.getLoginAnalyticsUseCase(viewModelCImpl));
                    case 28:
                        // getRateViewModelState is also passed in cases 0, 59 and 65.
                        return new LoyalityPointsViewModel(ViewModelCImpl.getLoyaltyPointsUseCase(viewModelCImpl),
                                ViewModelCImpl.getRedeemPointsUseCase(viewModelCImpl),
                                (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get(),
                                ViewModelCImpl.getRateViewModelState(viewModelCImpl));
                    case 29:
                        // Three loyalty helpers, all from this component.
                        return new LoyaltyProgramViewModel(ViewModelCImpl.getLoyaltyProgramUseCase(viewModelCImpl),
                                ViewModelCImpl.getLoyaltyTiersUseCase(viewModelCImpl),
                                ViewModelCImpl.getLoyaltyAnalyticsUseCase(viewModelCImpl));
                    case 30:
                        // Two-step construction like cases 6 and 16:
                        // MenuDetailsViewModelFactory.create, then injectMenuDetailsViewModel on
                        // the created object. The result of the inject call is what get() returns.
                        return ViewModelCImpl.injectMenuDetailsViewModel(viewModelCImpl,
                                net.fendevik.addtocart.presentation.MenuDetailsViewModelFactory.create(
                                        ViewModelCImpl.getMenuDetailsUseCase(viewModelCImpl),
                                        ViewModelCImpl.getGetSelectedGroupUsecase2(viewModelCImpl),
                                        ViewModelCImpl.provideCartV2ItemsAnalytics(viewModelCImpl),
                                        ViewModelCImpl.provideCartV2AnalyticsUseCase(viewModelCImpl),
                                        ViewModelCImpl.getMenuItemAnalyticsUseCase(viewModelCImpl),
                                        (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                        (net.fendevik.core.util.LocaleUtil) SingletonComponentImpl.localeUtilProvider(singletonCImpl).get()));
                    case 31:
                        // Seven inputs: catalog selection, tracking and analytics helpers plus
                        // singleton dispatchers and currency formatter.
                        return new MenuItemDetailsViewModel(ViewModelCImpl.getMenuItemDetailsUseCase(viewModelCImpl),
                                ViewModelCImpl.getCatalogSelectedGroupUseCase(viewModelCImpl),
                                ViewModelCImpl.provideCatalogCartItemsAnalytics(viewModelCImpl),
                                ViewModelCImpl.provideCatalogCartTrackingUseCase(viewModelCImpl),
                                ViewModelCImpl.getMenuItemCartUseCase(viewModelCImpl),
                                (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get(),
                                (net.fendevik.core.util.CurrencyFormatter) SingletonComponentImpl.currencyFormatterProvider(singletonCImpl).get());
                    case 32:
                        // 13 arguments. getRestaurantInfoUseCase, getMenuCategoriesUseCase,
                        // getMenuFavouriteUseCase and getMenuShareUseCase are also passed to
                        // MenuViewModel in case 33.
                        return new MenuListViewModel(ViewModelCImpl.getMenuListItemsUseCase(viewModelCImpl),
                                ViewModelCImpl.getMenuListAnalyticsUseCase(viewModelCImpl),
                                ViewModelCImpl.getMenuListCartUseCase(viewModelCImpl),
                                ViewModelCImpl.getMenuListSearchUseCase(viewModelCImpl),
                                ViewModelCImpl.getMenuListConfigUseCase(viewModelCImpl),
                                ViewModelCImpl.getRestaurantInfoUseCase(viewModelCImpl),
                                ViewModelCImpl.getMenuCategoriesUseCase(viewModelCImpl),
                                ViewModelCImpl.getMenuFavouriteUseCase(viewModelCImpl),
                                (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                (net.fendevik.core.util.CurrencyFormatter) SingletonComponentImpl.currencyFormatterProvider(singletonCImpl).get(),
                                ViewModelCImpl.getMenuShareUseCase(viewModelCImpl),
                                (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get(),
                                ViewModelCImpl.getComboAnalyticsUseCase(viewModelCImpl));
                    case 33:
                        // 16 arguments. CategoryListItemUseCase and MenuMapper are created inline,
                        // so each MenuViewModel owns its own instances of both.
                        return new MenuViewModel(ViewModelCImpl.getMenuUseCase(viewModelCImpl),
                                ViewModelCImpl.getMenuItemsUseCase(viewModelCImpl),
                                new CategoryListItemUseCase(),
                                ViewModelCImpl.getMenuAnalyticsTrackingUseCase(viewModelCImpl),
                                ViewModelCImpl.getMenuCartUseCase(viewModelCImpl),
                                ViewModelCImpl.getMenuSearchUseCase(viewModelCImpl),
                                ViewModelCImpl.getMenuConfigUseCase(viewModelCImpl),
                                (net.fendevik.core.util.LocaleUtil) SingletonComponentImpl.localeUtilProvider(singletonCImpl).get(),
                                ViewModelCImpl.getRestaurantInfoUseCase(viewModelCImpl),
                                ViewModelCImpl.getMenuCategoriesUseCase(viewModelCImpl),
                                ViewModelCImpl.getMenuFavouriteUseCase(viewModelCImpl),
                                (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                (net.fendevik.core.util.CurrencyFormatter) SingletonComponentImpl.currencyFormatterProvider(singletonCImpl).get(),
                                new net.fendevik.menu.domain.mapper.MenuMapper(),
                                ViewModelCImpl.getMenuShareUseCase(viewModelCImpl),
                                (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get());
                    case 34:
                        // Two helpers plus singleton currency formatter, locale and dispatchers.
                        return new MissingItemViewModel(ViewModelCImpl.getMissingItemsUseCase(viewModelCImpl),
                                ViewModelCImpl.getMissingItemAnalyticsUseCase(viewModelCImpl),
                                (net.fendevik.core.util.CurrencyFormatter) SingletonComponentImpl.currencyFormatterProvider(singletonCImpl).get(),
                                (net.fendevik.core.util.LocaleUtil) SingletonComponentImpl.localeUtilProvider(singletonCImpl).get(),
                                (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get());
                    case 35:
                        // Six inputs; getActiveOrdersUseCase and getReorderUseCase are shared with
                        // the home and order-details branches.
                        return new MyOrdersViewModel(ViewModelCImpl.getMyOrdersUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderHistoryUseCase(viewModelCImpl),
                                ViewModelCImpl.getActiveOrdersUseCase(viewModelCImpl),
                                ViewModelCImpl.getReorderUseCase(viewModelCImpl),
                                (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get());
                    case 36:
                        // The currency formatter is the first argument here, unlike most branches,
                        // where singleton values follow the use cases. Order follows the
                        // constructor's parameters, not any convention.
                        return new NationalDayGameViewModel(
                                (net.fendevik.core.util.CurrencyFormatter) SingletonComponentImpl.currencyFormatterProvider(singletonCImpl).get(),
                                ViewModelCImpl.getCampaignUseCase(viewModelCImpl),
                                ViewModelCImpl.getNationalDayGameUseCase(viewModelCImpl),
                                ViewModelCImpl.getGiftCardUseCase(viewModelCImpl),
                                (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get());
                    case 37:
                        // Wraps only getNewMenuPageUseCase, the helper also passed to cases 9, 11,
                        // 13 and 44.
                        return new NewMenuPageViewModel(ViewModelCImpl.getNewMenuPageUseCase(viewModelCImpl));
                    case 38:
                        // 44 positional arguments, the longest list in this switch.
                        // OrderDetailsAnalytics is created inline, and session, locale, currency
                        // formatter, dispatchers and CoreUtils come from singleton providers.
                        return new OrderDetailsViewModel(ViewModelCImpl.getOrderDetailsScreenUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderInvoiceUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderSupportUseCase(viewModelCImpl),
                                ViewModelCImpl.getCancelOrderUseCase(viewModelCImpl),
                                ViewModelCImpl.getAddCreditUseCase(viewModelCImpl),
                                ViewModelCImpl.getDriverLocationUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderItemsUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderRatingUseCase(viewModelCImpl),
                                ViewModelCImpl.provideCartV2AnalyticsUseCase(viewModelCImpl),
                                ViewModelCImpl.getCountdownCartUseCase(viewModelCImpl),
                                ViewModelCImpl.getUpdateCartItemsUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderHelpUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderReceiptUseCase(viewModelCImpl),
                                ViewModelCImpl.getActiveOrdersUseCase(viewModelCImpl),
                                ViewModelCImpl.getReorderUseCase(viewModelCImpl),
                                (net.fendevik.core.util.CurrencyFormatter) SingletonComponentImpl.currencyFormatterProvider(singletonCImpl).get(),
                                (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                (net.fendevik.core.util.LocaleUtil) SingletonComponentImpl.localeUtilProvider(singletonCImpl).get(),
                                ViewModelCImpl.getOrderPaymentUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderRefundUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderChatUseCase(viewModelCImpl),
                                ViewModelCImpl.getUserInfoUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderTimelineUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderMissingItemUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderDeliveryUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderPickupUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderScheduleUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderTipUseCase(viewModelCImpl),
                                ViewModelCImpl.getNationalDayGameUseCase(viewModelCImpl),
                                ViewModelCImpl.getGiftCardUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderGiftUseCase(viewModelCImpl),
                                ViewModelCImpl.getRatingPromptUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderTrackingUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderStatusUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderPrimeUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderSurveyUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderShareUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderAnalyticsUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderNotificationUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderContactDriverUseCase(viewModelCImpl),
                                ViewModelCImpl.getOrderReorderUseCase(viewModelCImpl),
                                new net.fendevik.orderdetail.domain.usecase.analytics.OrderDetailsAnalytics(),
                                (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get(),
                                (net.fendevik.core.util.CoreUtils) SingletonComponentImpl.coreUtilsProvider(singletonCImpl).get());
                    case 39:
                        // Two OTP helpers plus singleton dispatchers.
                        return new OtpViewModel(ViewModelCImpl.getOtpUseCase(viewModelCImpl),
                                ViewModelCImpl.getResendOtpUseCase(viewModelCImpl),
                                (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get());
                    case 40:
                        // getWalletTransferUseCase is shared with SendCreditViewModel in case 59;
                        // app config strings come from the singleton component.
                        return new OtpWalletViewModel(ViewModelCImpl.getWalletTransferUseCase(viewModelCImpl),
                                (net.fendevik.application.AppConfigStrings) SingletonComponentImpl.appConfigStringsProvider(singletonCImpl).get(),
                                (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                (net.fendevik.core.util.LocaleUtil) SingletonComponentImpl.localeUtilProvider(singletonCImpl).get(),
                                (net.fendevik.core.util.CurrencyFormatter) SingletonComponentImpl.currencyFormatterProvider(singletonCImpl).get());
                    case 41:
                        // Builds a new PaymentMethodsMapper per instance, as case 43 also does.
                        // getPaymentCardsUseCase is shared with case 43.
                        return new PaymentCardsViewModel(ViewModelCImpl.getPaymentCardsUseCase(viewModelCImpl),
                                ViewModelCImpl.getCartStatusUseCase(viewModelCImpl),
                                new net.fendevik.paymentmethods.v2.domain.usecases.PaymentMethodsMapper(),
                                ViewModelCImpl.getDeleteCardUseCase(viewModelCImpl));
                    case 42:
                        // Eight inputs, ending with singleton dispatchers and Samsung Pay service,
                        // the same service CheckoutViewModel receives.
                        return new PaymentViewModel(ViewModelCImpl.getPaymentUseCase(viewModelCImpl),
                                ViewModelCImpl.getPaymentStatusUseCase(viewModelCImpl),
                                ViewModelCImpl.getPaymentAnalyticsUseCase(viewModelCImpl),
                                ViewModelCImpl.getPaymentConfigUseCase(viewModelCImpl),
                                ViewModelCImpl.getPaymentVerificationUseCase(viewModelCImpl),
                                ViewModelCImpl.getPaymentTokenUseCase(viewModelCImpl),
                                (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get(),
                                (SamsungPayService) SingletonComponentImpl.samsungPayServiceProvider(singletonCImpl).get());
                    case 43:
                        // Three inputs, including an inline PaymentMethodsMapper.
                        return new PaymentsViewModel(ViewModelCImpl.getPaymentCardsUseCase(viewModelCImpl),
                                ViewModelCImpl.getPaymentsUseCase(viewModelCImpl),
                                new net.fendevik.paymentmethods.v2.domain.usecases.PaymentMethodsMapper());
                    case 44:
                        // getPrePaymentUseCase, singleton dispatchers and getNewMenuPageUseCase.
                        return new PrePaymentLoadingViewModel(ViewModelCImpl.getPrePaymentUseCase(viewModelCImpl),
                                (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get(),
                                ViewModelCImpl.getNewMenuPageUseCase(viewModelCImpl));
                    case 45:
                        // Session from the singleton component, then six prime-gift helpers.
                        // getPrimePlansUseCase is also passed to PrimeViewModel in case 47.
                        return new PrimeGiftViewModel((SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                ViewModelCImpl.getPrimeGiftUseCase(viewModelCImpl),
                                ViewModelCImpl.getSendPrimeGiftUseCase(viewModelCImpl),
                                ViewModelCImpl.getPrimeGiftContactsUseCase(viewModelCImpl),
                                ViewModelCImpl.getPrimePlansUseCase(viewModelCImpl),
                                ViewModelCImpl.getPrimeGiftAnalyticsUseCase(viewModelCImpl),
                                ViewModelCImpl.getPrimeGiftHistoryUseCase(viewModelCImpl));
                    case 46:
                        // Returns a prime API object rather than a view model, built by
                        // PrimeApiModule.provide from this component's prime DI module and the
                        // singleton primeRetrofitProvider.
                        return net.fendevik.prime.di.PrimeApiModule.provide(ViewModelCImpl.getPrimeDiModule(viewModelCImpl),
                                (I) SingletonComponentImpl.primeRetrofitProvider(singletonCImpl).get());
                    case 47:
                        // 16 arguments, with locale at position eight and the currency formatter
                        // last. getPrimeStatusUseCase is also passed to HomeViewModel.
                        return new PrimeViewModel(ViewModelCImpl.getPrimeUseCase(viewModelCImpl),
                                ViewModelCImpl.getPrimeSubscribeUseCase(viewModelCImpl),
                                ViewModelCImpl.getPrimeCancelUseCase(viewModelCImpl),
                                ViewModelCImpl.getPrimeBenefitsUseCase(viewModelCImpl),
                                ViewModelCImpl.getPrimeInvoiceUseCase(viewModelCImpl),
                                ViewModelCImpl.getPrimeRenewUseCase(viewModelCImpl),
                                ViewModelCImpl.getPrimePlansUseCase(viewModelCImpl),
                                (net.fendevik.core.util.LocaleUtil) SingletonComponentImpl.localeUtilProvider(singletonCImpl).get(),
                                ViewModelCImpl.getPrimeStatusUseCase(viewModelCImpl),
                                ViewModelCImpl.getPrimePaymentUseCase(viewModelCImpl),
                                ViewModelCImpl.getPrimeAnalyticsUseCase(viewModelCImpl),
                                ViewModelCImpl.getPrimeConfigUseCase(viewModelCImpl),
                                ViewModelCImpl.getPrimeOffersUseCase(viewModelCImpl),
                                ViewModelCImpl.getPrimeSavingsUseCase(viewModelCImpl),
                                ViewModelCImpl.getPrimeCardsUseCase(viewModelCImpl),
                                (net.fendevik.core.util.CurrencyFormatter) SingletonComponentImpl.currencyFormatterProvider(singletonCImpl).get());
                    case 48:
                        // Session and one profile helper.
                        return new ProfileViewModel((SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                ViewModelCImpl.getProfileUseCase(viewModelCImpl));
                    case 49:
                        // Two rating helpers plus singleton AppServices, which
                        // HomeActivityViewModel also receives.
                        return new RatingViewModel(ViewModelCImpl.getRatingUseCase(viewModelCImpl),
                                ViewModelCImpl.getSubmitRatingUseCase(viewModelCImpl),
                                (net.fendevik.core.util.services.AppServices) SingletonComponentImpl.appServicesProvider(singletonCImpl).get());
                    case 50:
                        // A single redeem helper.
                        return new RedeemGiftCardViewModel(ViewModelCImpl.getRedeemGiftCardUseCase(viewModelCImpl));
                    case 51:
                        // Needs only the singleton session.
                        return new net.fendevik.reels.ReelsViewModel((SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get());
                    case 52:
                        // Needs only the singleton locale utility.
                        return new net.fendevik.v2.auth.AuthViewModel(
                                (net.fendevik.core.util.LocaleUtil) SingletonComponentImpl.localeUtilProvider(singletonCImpl).get());
                    case 53:
                        // Two reset-password helpers from this component.
                        return new ResetPasswordViewModel(ViewModelCImpl.getResetPasswordUseCase(viewModelCImpl),
                                ViewModelCImpl.getResetPasswordOtpUseCase(viewModelCImpl));
                    case 54:
                        // A single save-address helper.
                        return new SaveNewAddressViewModel(ViewModelCImpl.getSaveAddressUseCase(viewModelCImpl));
                    case 55:
                        // Two helpers, both shared with the home and search branches.
                        return new SearchResultsViewModel(ViewModelCImpl.getRestaurantsUseCase(viewModelCImpl),
                                ViewModelCImpl.getToggleFavouriteUseCase(viewModelCImpl));
                    case 56:
                        // 14 arguments. SearchQueryUseCase is created inline, and
                        // getClearCacheUseCase is shared with SettingsViewModel.
                        return new SearchViewModel(ViewModelCImpl.getSearchUseCase(viewModelCImpl),
                                ViewModelCImpl.getSearchHistoryUseCase(viewModelCImpl),
                                ViewModelCImpl.getSearchSuggestionsUseCase(viewModelCImpl),
                                ViewModelCImpl.getClearCacheUseCase(viewModelCImpl),
                                ViewModelCImpl.getTrendingSearchUseCase(viewModelCImpl),
                                new net.fendevik.searchresults.domain.usecase.SearchQueryUseCase(),
                                ViewModelCImpl.getSearchFiltersUseCase(viewModelCImpl),
                                ViewModelCImpl.getSearchAnalyticsUseCase(viewModelCImpl),
                                ViewModelCImpl.getSearchCategoriesUseCase(viewModelCImpl),
                                ViewModelCImpl.getSearchRestaurantsUseCase(viewModelCImpl),
                                ViewModelCImpl.getSearchConfigUseCase(viewModelCImpl),
                                ViewModelCImpl.getSearchItemsUseCase(viewModelCImpl),
                                ViewModelCImpl.getToggleFavouriteUseCase(viewModelCImpl),
                                ViewModelCImpl.getSearchTrackingUseCase(viewModelCImpl));
                    case 57:
                        // Same two helpers, in the same order, as TrackBaseViewModel in case 64.
                        return new SelectedContactViewModel(ViewModelCImpl.getTrackOrderUseCase(viewModelCImpl),
                                ViewModelCImpl.getDriverLocationUseCase(viewModelCImpl));
                    case 58:
                        // No-argument construction; a new instance on every get().
                        return new net.fendevik.address.presentation.viewmodel.AddressSharedViewModel();
                    case 59:
                        // Seven inputs. App config strings are passed last here but third in
                        // OtpWalletViewModel, so positions differ between the two wallet branches.
                        return new SendCreditViewModel(ViewModelCImpl.getWalletTransferUseCase(viewModelCImpl),
                                (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                (net.fendevik.core.util.LocaleUtil) SingletonComponentImpl.localeUtilProvider(singletonCImpl).get(),
                                ViewModelCImpl.getRateViewModelState(viewModelCImpl),
                                (net.fendevik.core.util.CurrencyFormatter) SingletonComponentImpl.currencyFormatterProvider(singletonCImpl).get(),
                                ViewModelCImpl.getSendCreditUseCase(viewModelCImpl),
                                (net.fendevik.application.AppConfigStrings) SingletonComponentImpl.appConfigStringsProvider(singletonCImpl).get());
                    case 60:
                        // Both selected-group helpers plus the active card, cache and locale
                        // inputs.
                        return new SettingsViewModel(ViewModelCImpl.getActiveCardUseCase(viewModelCImpl),
                                ViewModelCImpl.getClearCacheUseCase(viewModelCImpl),
                                ViewModelCImpl.getGetSelectedGroupUsecase2(viewModelCImpl),
                                ViewModelCImpl.getCatalogSelectedGroupUseCase(viewModelCImpl),
                                (net.fendevik.core.util.LocaleUtil) SingletonComponentImpl.localeUtilProvider(singletonCImpl).get());
                    case 61:
                        // No-argument construction, like cases 20 and 58.
                        return new net.fendevik.sharegroup.presentation.ShareGroupViewModel();
                    case 62:
                        // 14 arguments. GetNewFeatureFlagUseCase is created inline, and
                        // getUserFeaturesUseCase is shared with HomeActivityViewModel.
                        return new SideMenuViewModel(ViewModelCImpl.getUserInfoUseCase(viewModelCImpl),
                                ViewModelCImpl.getAccountUseCase(viewModelCImpl),
                                (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                ViewModelCImpl.getActiveCardUseCase(viewModelCImpl),
                                (net.fendevik.core.util.CurrencyFormatter) SingletonComponentImpl.currencyFormatterProvider(singletonCImpl).get(),
                                ViewModelCImpl.getSideMenuUseCase(viewModelCImpl),
                                (net.fendevik.core.util.LocaleUtil) SingletonComponentImpl.localeUtilProvider(singletonCImpl).get(),
                                ViewModelCImpl.getLogoutUseCase(viewModelCImpl),
                                ViewModelCImpl.getSideMenuConfigUseCase(viewModelCImpl),
                                ViewModelCImpl.getSideMenuAnalyticsUseCase(viewModelCImpl),
                                new GetNewFeatureFlagUseCase(),
                                ViewModelCImpl.getSideMenuPromotionsUseCase(viewModelCImpl),
                                ViewModelCImpl.getUserFeaturesUseCase(viewModelCImpl),
                                (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get());
                    case 63:
                        // SignUpUseCase comes from a singleton provider. It is the only use case
                        // in this switch obtained from SingletonComponentImpl rather than built
                        // inline or returned by a ViewModelCImpl helper.
                        return new SignUpViewModel(
                                (net.fendevik.core.util.LocaleUtil) SingletonComponentImpl.localeUtilProvider(singletonCImpl).get(),
                                ViewModelCImpl.getSignUpValidationUseCase(viewModelCImpl),
                                (net.fendevik.signup.domain.usecase.SignUpUseCase) SingletonComponentImpl.signUpUseCaseProvider(singletonCImpl).get(),
                                ViewModelCImpl.getSignUpAnalyticsUseCase(viewModelCImpl));
                    case 64:
                        // Same two helpers as SelectedContactViewModel in case 57.
                        return new TrackBaseViewModel(ViewModelCImpl.getTrackOrderUseCase(viewModelCImpl),
                                ViewModelCImpl.getDriverLocationUseCase(viewModelCImpl));
                    case 65:
                        // Eight arguments. getTrackOrderUseCase is passed in the sixth position,
                        // after getCallDriverUseCase.
                        return new TrackDriverViewModel(ViewModelCImpl.getTrackDriverUseCase(viewModelCImpl),
                                ViewModelCImpl.getDriverInfoUseCase(viewModelCImpl),
                                (SessionV2) SingletonComponentImpl.sessionProvider(singletonCImpl).get(),
                                ViewModelCImpl.getRateViewModelState(viewModelCImpl),
                                ViewModelCImpl.getCallDriverUseCase(viewModelCImpl),
                                ViewModelCImpl.getTrackOrderUseCase(viewModelCImpl),
                                ViewModelCImpl.getTrackDriverAnalyticsUseCase(viewModelCImpl),
                                (net.fendevik.core.util.DefaultDispatchers) SingletonComponentImpl.dispatchersProvider(singletonCImpl).get());
                    case 66:
                        // Two verification helpers.
                        return new VerifyPhoneNumberViewModel(ViewModelCImpl.getVerifyPhoneUseCase(viewModelCImpl),
                                ViewModelCImpl.getSendVerificationCodeUseCase(viewModelCImpl));
                    case 67:
                        // Four inputs, with the singleton currency formatter in second position.
                        return new WalletSummaryViewModel(ViewModelCImpl.getWalletSummaryUseCase(viewModelCImpl),
                                (net.fendevik.core.util.CurrencyFormatter) SingletonComponentImpl.currencyFormatterProvider(singletonCImpl).get(),
                                ViewModelCImpl.getWalletTransactionsUseCase(viewModelCImpl),
                                ViewModelCImpl.getWalletAnalyticsUseCase(viewModelCImpl));
                    case 68:
                        // The final valid id. Any new binding added after it needs the next free
                        // id and its own case.
                        return new WebViewViewModel(ViewModelCImpl.getWebViewUseCase(viewModelCImpl));
                    default:
                        // Reached for any id outside 0 to 68. AssertionError is an Error, so catch
                        // (Exception) blocks do not absorb it, and its message is the id: a
                        // provider created with id 69 fails on get() with message "69".
                        throw new AssertionError(this.id);
                }
            }
        }
    }
}
