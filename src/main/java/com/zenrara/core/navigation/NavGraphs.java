package com.zenrara.core.navigation;

import com.zenrara.core.navigation.destinations.AboutUsScreenDestination;
import com.zenrara.core.navigation.destinations.BranchesScreenDestination;
import com.zenrara.core.navigation.destinations.CancelOrderScreenDestination;
import com.zenrara.core.navigation.destinations.CategoriesScreenDestination;
import com.zenrara.core.navigation.destinations.CategoryScreenDestination;
import com.zenrara.core.navigation.destinations.ChangeLanguageScreenDestination;
import com.zenrara.core.navigation.destinations.ConfirmOrderScreenDestination;
import com.zenrara.core.navigation.destinations.ContactUsScreenDestination;
import com.zenrara.core.navigation.destinations.CvvSheetScreenDestination;
import com.zenrara.core.navigation.destinations.DeleteAccountScreenDestination;
import com.zenrara.core.navigation.destinations.DeleteCardConfirmationScreenDestination;
import com.zenrara.core.navigation.destinations.DigitalCardsScreenDestination;
import com.zenrara.core.navigation.destinations.DigitalProductRedeemableCodeImageDestination;
import com.zenrara.core.navigation.destinations.DigitalProductRedemptionInstructionsDestination;
import com.zenrara.core.navigation.destinations.EditOrAddAddressScreenDestination;
import com.zenrara.core.navigation.destinations.EditProfileScreenDestination;
import com.zenrara.core.navigation.destinations.GenderSelectionScreenDestination;
import com.zenrara.core.navigation.destinations.GiftReceiverResultScreenDestination;
import com.zenrara.core.navigation.destinations.GiftReceiverScreenDestination;
import com.zenrara.core.navigation.destinations.HomeScreenDestination;
import com.zenrara.core.navigation.destinations.LiveVideosScreenDestination;
import com.zenrara.core.navigation.destinations.LoginScreenDestination;
import com.zenrara.core.navigation.destinations.LogoutDestination;
import com.zenrara.core.navigation.destinations.MainScreenDestination;
import com.zenrara.core.navigation.destinations.MyAddressesScreenDestination;
import com.zenrara.core.navigation.destinations.MyCouponsScreenDestination;
import com.zenrara.core.navigation.destinations.NearbyScreenDestination;
import com.zenrara.core.navigation.destinations.OrderDetailsScreenDestination;
import com.zenrara.core.navigation.destinations.OrderLocationScreenDestination;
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
import com.zenrara.core.navigation.destinations.ProfileScreenDestination;
import com.zenrara.core.navigation.destinations.RatingScreenDestination;
import com.zenrara.core.navigation.destinations.SearchScreenDestination;
import com.zenrara.core.navigation.destinations.SetHomeLocationScreenDestination;
import com.zenrara.core.navigation.destinations.ShippingTypeScreenDestination;
import com.zenrara.core.navigation.destinations.ShoppingCartScreenDestination;
import com.zenrara.core.navigation.destinations.SignOutScreenDestination;
import com.zenrara.core.navigation.destinations.StartScreenDestination;
import com.zenrara.core.navigation.destinations.StoreListScreenDestination;
import com.zenrara.core.navigation.destinations.StoreScreenDestination;
import com.zenrara.core.navigation.destinations.SubCategoryScreenDestination;
import com.zenrara.core.navigation.destinations.TermsAndConditionsScreenDestination;
import com.zenrara.core.navigation.destinations.TrackOrderScreenDestination;
import com.zenrara.core.navigation.destinations.TypedDestination;
import com.zenrara.core.navigation.destinations.WalletScreenDestination;
import com.zenrara.core.navigation.destinations.WebViewDestination;
import com.zenrara.core.navigation.destinations.WishListScreenDestination;

import kotlin.collections.CollectionsKt;

/**
 * Navigation tree built once in the static block. root wraps the customer graph, which nests
 * checkout and deep_linking.
 */
public final class NavGraphs {
    public static final NavGraphs INSTANCE = new NavGraphs();
    public final static NavGraph checkoutGraph;
    public final static NavGraph deepLinkingGraph;
    public final static NavGraph pikCustomerGraph;
    public final static NavGraph rootGraph;
    public static final int composeBits = 8;

    private NavGraphs() {
    }

    static {
        // Assignment order matters. pikCustomerGraph reads checkoutGraph and deepLinkingGraph both as
        // its nested graphs and, for deepLinkingGraph, as its start. If either were assigned after
        // pikCustomerGraph, the static field would still be null when read.
        ConfirmOrderScreenDestination confirmOrderDestination = ConfirmOrderScreenDestination.INSTANCE;
        // The start destination also appears in this graph's own destination list. checkout holds
        // only ConfirmOrder and OrderLocation.
        checkoutGraph = new NavGraph("checkout", confirmOrderDestination, CollectionsKt.listOf(new TypedDestination<?>[] {confirmOrderDestination, OrderLocationScreenDestination.INSTANCE}), CollectionsKt.emptyList());
        StartScreenDestination startDestination = StartScreenDestination.INSTANCE;
        // StartScreen is both the start and a member of the list. A destination placed here can be
        // reached through the nested deep_linking graph rather than the customer graph's own list.
        deepLinkingGraph = new NavGraph("deep_linking", startDestination, CollectionsKt.listOf(new TypedDestination<?>[] {CategoriesScreenDestination.INSTANCE, ProductsScreenDestination.INSTANCE, SubCategoryScreenDestination.INSTANCE, DigitalCardsScreenDestination.INSTANCE, GiftReceiverScreenDestination.INSTANCE, HomeScreenDestination.INSTANCE, startDestination, OrderDetailsScreenDestination.INSTANCE, OrdersScreenDestination.INSTANCE, ProductBottomSheetDestination.INSTANCE, ProductScreenDestination.INSTANCE, PrimeScreenDestination.INSTANCE, ProfileScreenDestination.INSTANCE, StoreScreenDestination.INSTANCE, StoreListScreenDestination.INSTANCE, WishListScreenDestination.INSTANCE}), CollectionsKt.emptyList());
        // The start of this graph is the nested deepLinkingGraph itself, not a destination. Its
        // own list shares no entry with the two nested graphs, so each destination belongs to
        // exactly one graph.
        pikCustomerGraph = new NavGraph("pik-customer", deepLinkingGraph, CollectionsKt.listOf(new TypedDestination<?>[] {PdfScreenDestination.INSTANCE, WebViewDestination.INSTANCE, EditOrAddAddressScreenDestination.INSTANCE, MyAddressesScreenDestination.INSTANCE, LoginScreenDestination.INSTANCE, LogoutDestination.INSTANCE, ShoppingCartScreenDestination.INSTANCE, OrderPlacedScreenDestination.INSTANCE, MyCouponsScreenDestination.INSTANCE, GiftReceiverResultScreenDestination.INSTANCE, BranchesScreenDestination.INSTANCE, LiveVideosScreenDestination.INSTANCE, NearbyScreenDestination.INSTANCE, PrimePopupDestination.INSTANCE, SetHomeLocationScreenDestination.INSTANCE, MainScreenDestination.INSTANCE, CancelOrderScreenDestination.INSTANCE, CvvSheetScreenDestination.INSTANCE, DigitalProductRedeemableCodeImageDestination.INSTANCE, DigitalProductRedemptionInstructionsDestination.INSTANCE, DeleteCardConfirmationScreenDestination.INSTANCE, PaymentMethodScreenDestination.INSTANCE, PaymentScreenDestination.INSTANCE, ChangeLanguageScreenDestination.INSTANCE, EditProfileScreenDestination.INSTANCE, GenderSelectionScreenDestination.INSTANCE, SignOutScreenDestination.INSTANCE, RatingScreenDestination.INSTANCE, CategoryScreenDestination.INSTANCE, SearchScreenDestination.INSTANCE, AboutUsScreenDestination.INSTANCE, ContactUsScreenDestination.INSTANCE, DeleteAccountScreenDestination.INSTANCE, PrivacyAndSecurityScreenDestination.INSTANCE, PrivacyPolicyScreenDestination.INSTANCE, TermsAndConditionsScreenDestination.INSTANCE, ShippingTypeScreenDestination.INSTANCE, TrackOrderScreenDestination.INSTANCE, WalletScreenDestination.INSTANCE}), CollectionsKt.listOf(new NavGraph[] {checkoutGraph, deepLinkingGraph}));
        // root has pikCustomerGraph as its start and passes it again as the final argument.
        rootGraph = new NavGraph("root", pikCustomerGraph, CollectionsKt.emptyList(), CollectionsKt.listOf(pikCustomerGraph));
    }

    public final NavGraph getCheckoutGraph() {
        return checkoutGraph;
    }

    public final NavGraph getDeepLinkingGraph() {
        return deepLinkingGraph;
    }

    public final NavGraph getCustomerGraph() {
        return pikCustomerGraph;
    }
}
