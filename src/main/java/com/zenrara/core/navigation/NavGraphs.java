/*
 * Defines four fixed navigation graphs as static fields. Each is built from a route string, a
 * start, a list of destination singletons and a list of nested graphs. The customer graph's start
 * is itself a graph, deep_linking, whose own start is StartScreenDestination, so the chain root,
 * customer, deep_linking, StartScreenDestination links the entry points. Checkout is only nested,
 * not part of that chain. Callers reach the checkout, deep linking and customer graphs through
 * getters on INSTANCE, and the root only through its public static field. Everything is built once
 * when the class initializes and is shared by every caller.
 */
package com.zenrara.core.navigation;

import com.zenrara.core.navigation.destinations.AboutUsScreenDestination;
import com.zenrara.core.navigation.destinations.CancelOrderScreenDestination;
import com.zenrara.core.navigation.destinations.CategoryScreenDestination;
import com.zenrara.core.navigation.destinations.ChangeLanguageScreenDestination;
import com.zenrara.core.navigation.destinations.ConfirmOrderScreenDestination;
import com.zenrara.core.navigation.destinations.OrderLocationScreenDestination;
import com.zenrara.core.navigation.destinations.ContactUsScreenDestination;
import com.zenrara.core.navigation.destinations.CvvSheetScreenDestination;
import com.zenrara.core.navigation.destinations.DeleteAccountScreenDestination;
import com.zenrara.core.navigation.destinations.DeleteCardConfirmationScreenDestination;
import com.zenrara.core.navigation.destinations.EditOrAddAddressScreenDestination;
import com.zenrara.core.navigation.destinations.EditProfileScreenDestination;
import com.zenrara.core.navigation.destinations.GenderSelectionScreenDestination;
import com.zenrara.core.navigation.destinations.GiftReceiverResultScreenDestination;
import com.zenrara.core.navigation.destinations.GiftReceiverScreenDestination;
import com.zenrara.core.navigation.destinations.HomeScreenDestination;
import com.zenrara.core.navigation.destinations.LiveVideosScreenDestination;
import com.zenrara.core.navigation.destinations.LoginScreenDestination;
import com.zenrara.core.navigation.destinations.LogoutDestination;
import com.zenrara.core.navigation.destinations.MyAddressesScreenDestination;
import com.zenrara.core.navigation.destinations.NearbyScreenDestination;
import com.zenrara.core.navigation.destinations.OrderDetailsScreenDestination;
import com.zenrara.core.navigation.destinations.OrderPlacedScreenDestination;
import com.zenrara.core.navigation.destinations.OrdersScreenDestination;
import com.zenrara.core.navigation.destinations.PaymentMethodScreenDestination;
import com.zenrara.core.navigation.destinations.PaymentScreenDestination;
import com.zenrara.core.navigation.destinations.PdfScreenDestination;
import com.zenrara.core.navigation.destinations.PrimePopupDestination;
import com.zenrara.core.navigation.destinations.PrimeScreenDestination;
import com.zenrara.core.navigation.destinations.PrivacyAndSecurityScreenDestination;
import com.zenrara.core.navigation.destinations.PrivacyPolicyScreenDestination;
import com.zenrara.core.navigation.destinations.ProductBottomSheetDestination;
import com.zenrara.core.navigation.destinations.ProductScreenDestination;
import com.zenrara.core.navigation.destinations.ProductsScreenDestination;
import com.zenrara.core.navigation.destinations.RatingScreenDestination;
import com.zenrara.core.navigation.destinations.ProfileScreenDestination;
import com.zenrara.core.navigation.destinations.SearchScreenDestination;
import com.zenrara.core.navigation.destinations.ShippingTypeScreenDestination;
import com.zenrara.core.navigation.destinations.ShoppingCartScreenDestination;
import com.zenrara.core.navigation.destinations.SignOutScreenDestination;
import com.zenrara.core.navigation.destinations.StartScreenDestination;
import com.zenrara.core.navigation.destinations.SubCategoryScreenDestination;
import com.zenrara.core.navigation.destinations.TermsAndConditionsScreenDestination;
import com.zenrara.core.navigation.destinations.TrackOrderScreenDestination;
import com.zenrara.core.navigation.destinations.StoreListScreenDestination;
import com.zenrara.core.navigation.destinations.StoreScreenDestination;
import com.zenrara.core.navigation.destinations.DigitalCardsScreenDestination;
import com.zenrara.core.navigation.destinations.DigitalProductRedeemableCodeImageDestination;
import com.zenrara.core.navigation.destinations.DigitalProductRedemptionInstructionsDestination;
import com.zenrara.core.navigation.destinations.BranchesScreenDestination;
import com.zenrara.core.navigation.destinations.CategoriesScreenDestination;
import com.zenrara.core.navigation.destinations.WishListScreenDestination;
import com.zenrara.core.navigation.destinations.MyCouponsScreenDestination;
import com.zenrara.core.navigation.destinations.SetHomeLocationScreenDestination;
import com.zenrara.core.navigation.destinations.TypedDestination;
import com.zenrara.core.navigation.destinations.WalletScreenDestination;
import com.zenrara.core.navigation.destinations.WebViewDestination;

import kotlin.collections.CollectionsKt;

/**
 * Navigation tree built once in the static block. root wraps the customer graph, which nests
 * checkout and deep_linking.
 */
public final class NavGraphs {
    /**
     * The getters are instance methods that read static fields, so they are reached through
     * INSTANCE. rootGraph has no getter and is read directly.
     */
    public static final NavGraphs INSTANCE = new NavGraphs();
    /**
     * All four graphs are static final and set in the static block. If building any of them
     * throws, the class fails to initialize and every later access to NavGraphs fails as well.
     */
    public final static NavGraph checkoutGraph;
    public final static NavGraph deepLinkingGraph;
    public final static NavGraph pikCustomerGraph;
    public final static NavGraph rootGraph;
    /**
     * This is a public compile-time constant, so Java callers get its value inlined when they
     * compile. Changing it needs those callers recompiled too.
     */
    public static final int composeBits = 8;

    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    private NavGraphs() {
    }

    static {
        // Destinations whose screens do not compile yet stay out of the graphs below and join when they do:
        // MainScreen (a second host of
        // this graph, reached from nowhere).
        // Assignment order matters. pikCustomerGraph reads checkoutGraph and deepLinkingGraph both as
        // its nested graphs and, for deepLinkingGraph, as its start. If either were assigned after
        // pikCustomerGraph, the static field would still be null when read.
        // The checkout graph holds ConfirmOrder and OrderLocation.
        ConfirmOrderScreenDestination confirmOrderDestination = ConfirmOrderScreenDestination.INSTANCE;
        // Using the local variable makes the start and the first listed destination the same
        // singleton. The trailing empty list means checkout nests no graphs of its own.
        checkoutGraph = new NavGraph("checkout", confirmOrderDestination, CollectionsKt.listOf(new TypedDestination<?>[] {confirmOrderDestination, OrderLocationScreenDestination.INSTANCE}), CollectionsKt.emptyList());
        // Same pattern as checkout: StartScreenDestination is both the start of deep_linking and
        // one of its listed destinations.
        StartScreenDestination startDestination = StartScreenDestination.INSTANCE;
        // As written, none of these eleven destinations is repeated in the checkout or customer
        // lists. Across the three lists, each screen is listed in exactly one graph.
        deepLinkingGraph = new NavGraph("deep_linking", startDestination, CollectionsKt.listOf(new TypedDestination<?>[] {ProductsScreenDestination.INSTANCE, SubCategoryScreenDestination.INSTANCE, HomeScreenDestination.INSTANCE, startDestination, OrderDetailsScreenDestination.INSTANCE, OrdersScreenDestination.INSTANCE, ProductBottomSheetDestination.INSTANCE, ProductScreenDestination.INSTANCE, PrimeScreenDestination.INSTANCE, ProfileScreenDestination.INSTANCE, StoreScreenDestination.INSTANCE}), CollectionsKt.emptyList());
        // The start argument here is deepLinkingGraph, a graph rather than a screen, and the same
        // object also appears in the nested list together with checkoutGraph. The route
        // pik-customer uses a hyphen while deep_linking uses an underscore, so anything that looks
        // a graph up by route string must match each spelling exactly.
        pikCustomerGraph = new NavGraph("pik-customer", deepLinkingGraph, CollectionsKt.listOf(new TypedDestination<?>[] {PdfScreenDestination.INSTANCE, WebViewDestination.INSTANCE, EditOrAddAddressScreenDestination.INSTANCE, MyAddressesScreenDestination.INSTANCE, LoginScreenDestination.INSTANCE, LogoutDestination.INSTANCE, ShoppingCartScreenDestination.INSTANCE, OrderPlacedScreenDestination.INSTANCE, GiftReceiverScreenDestination.INSTANCE, GiftReceiverResultScreenDestination.INSTANCE, LiveVideosScreenDestination.INSTANCE, NearbyScreenDestination.INSTANCE, PrimePopupDestination.INSTANCE, CvvSheetScreenDestination.INSTANCE, DigitalProductRedeemableCodeImageDestination.INSTANCE, DigitalProductRedemptionInstructionsDestination.INSTANCE, CancelOrderScreenDestination.INSTANCE, RatingScreenDestination.INSTANCE, EditProfileScreenDestination.INSTANCE, DeleteCardConfirmationScreenDestination.INSTANCE, PaymentMethodScreenDestination.INSTANCE, PaymentScreenDestination.INSTANCE, ChangeLanguageScreenDestination.INSTANCE, GenderSelectionScreenDestination.INSTANCE, SignOutScreenDestination.INSTANCE, CategoryScreenDestination.INSTANCE, SearchScreenDestination.INSTANCE, AboutUsScreenDestination.INSTANCE, ContactUsScreenDestination.INSTANCE, DeleteAccountScreenDestination.INSTANCE, PrivacyAndSecurityScreenDestination.INSTANCE, PrivacyPolicyScreenDestination.INSTANCE, TermsAndConditionsScreenDestination.INSTANCE, ShippingTypeScreenDestination.INSTANCE, TrackOrderScreenDestination.INSTANCE, WalletScreenDestination.INSTANCE, StoreListScreenDestination.INSTANCE, DigitalCardsScreenDestination.INSTANCE, BranchesScreenDestination.INSTANCE, CategoriesScreenDestination.INSTANCE, WishListScreenDestination.INSTANCE, MyCouponsScreenDestination.INSTANCE, SetHomeLocationScreenDestination.INSTANCE}), CollectionsKt.listOf(new NavGraph[] {checkoutGraph, deepLinkingGraph}));
        // root has pikCustomerGraph as its start and passes it again as the final argument. Its route is not the
        // host app's "root": compose-destinations finds a back-stack entry's graph by the route of its root graph
        // among the nav hosts it knows, and the shop's host is nested in the host app's.
        rootGraph = new NavGraph("pik-root", pikCustomerGraph, CollectionsKt.emptyList(), CollectionsKt.listOf(pikCustomerGraph));
    }

    /**
     * Returns the same object that pikCustomerGraph lists among its nested graphs.
     */
    public final NavGraph getCheckoutGraph() {
        return checkoutGraph;
    }

    /**
     * This one object serves both as the customer graph's start and as one of its nested graphs.
     */
    public final NavGraph getDeepLinkingGraph() {
        return deepLinkingGraph;
    }

    /**
     * Reads pikCustomerGraph, whose route is pik-customer. rootGraph holds this same object as its
     * start and as its only nested graph.
     */
    public final NavGraph getCustomerGraph() {
        return pikCustomerGraph;
    }
}
