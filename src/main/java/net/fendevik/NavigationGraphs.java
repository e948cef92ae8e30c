/*
 * Builds two fixed navigation graphs once, during class initialization, and exposes them through
 * the INSTANCE singleton's getters. A field initializer builds the five-destination
 * table-reservation graph first. The static block then lists the root destinations, passes the
 * splash destination separately, and nests the table-reservation graph inside the root. Java runs
 * static initializers in textual order, so the nested graph already exists when the root is built.
 * Both fields are final and assigned exactly once.
 */
package net.fendevik;

import kotlin.collections.CollectionsKt;

import net.fendevik.destinations.AddCreditScreenDestination;
import net.fendevik.destinations.AddressScreenDestination;
import net.fendevik.destinations.BannerWebViewDestination;
import net.fendevik.destinations.BannersRestaurantsListScreenDestination;
import net.fendevik.destinations.CheckAvailabilityScreenDestination;
import net.fendevik.destinations.PrePaymentLoadingScreenDestination;
import net.fendevik.destinations.TRHomeScreenDestination;
import net.fendevik.destinations.LoyalityOtpScreenDestination;
import net.fendevik.destinations.PrimeGiftScreenDestination;
import net.fendevik.destinations.TrackDriverScreenDestination;
import net.fendevik.destinations.PrimeScreenDestination;
import net.fendevik.destinations.QitafOtpScreenDestination;
import net.fendevik.destinations.ComposeDestinationSpec;
import net.fendevik.destinations.LoyaltyProgramScreenDestination;
import net.fendevik.destinations.ProfileScreenDestination;
import net.fendevik.destinations.VerifyPhoneNumberScreenDestination;
import net.fendevik.destinations.CheckoutScreenDestination;
import net.fendevik.destinations.ProviderPointScreenV2Destination;
import net.fendevik.destinations.MenuScreenDestination;
import net.fendevik.destinations.ConfirmDeliveryLocationDestination;
import net.fendevik.destinations.VerifyPhoneNumberDestination;
import net.fendevik.destinations.MenuScreenV2Destination;
import net.fendevik.destinations.MissingItemScreenDestination;
import net.fendevik.destinations.ReelsScreenDestination;
import net.fendevik.destinations.CountdownCartScreenDestination;
import net.fendevik.destinations.MyCouponsScreenDestination;
import net.fendevik.destinations.RegisterScreenRouteDestination;
import net.fendevik.destinations.MyOrdersScreenDestination;
import net.fendevik.destinations.NationalDayGameScreenDestination;
import net.fendevik.destinations.ResetPasswordDestination;
import net.fendevik.destinations.Coupon1MilWebViewDestination;
import net.fendevik.destinations.WalletOtpDestination;
import net.fendevik.destinations.DeleteAccountWebViewDestination;
import net.fendevik.destinations.RestaurantDetailsScreenDestination;
import net.fendevik.destinations.WalletSummaryScreenDestination;
import net.fendevik.destinations.NewCartScreenDestination;
import net.fendevik.destinations.WebViewScreenDestination;
import net.fendevik.destinations.DeliveryInfoScreenDestination;
import net.fendevik.destinations.NewMenuPageDestination;
import net.fendevik.destinations.RestaurantFilteredScreenDestination;
import net.fendevik.destinations.OrderDetailsScreenDestination;
import net.fendevik.destinations.PikScreenDestination;
import net.fendevik.destinations.SearchResultsScreenDestination;
import net.fendevik.destinations.ExploreRestaurantsListDestination;
import net.fendevik.destinations.ExploreScreenDestination;
import net.fendevik.destinations.SearchScreenDestination;
import net.fendevik.destinations.FavouritesScreenDestination;
import net.fendevik.destinations.OtpLoginScreenRouteDestination;
import net.fendevik.destinations.FiltersScreenDestination;
import net.fendevik.destinations.SearchScreenV2Destination;
import net.fendevik.destinations.OtpScreenDestination;
import net.fendevik.destinations.ForgotPasswordScreenRouteDestination;
import net.fendevik.destinations.SelectContactScreenDestination;
import net.fendevik.destinations.PasswordLoginScreenRouteDestination;
import net.fendevik.destinations.GroceryItemsGridScreenDestination;
import net.fendevik.destinations.CartItemsScreenDestination;
import net.fendevik.destinations.PasswordScreenDestination;
import net.fendevik.destinations.SendCreditScreenDestination;
import net.fendevik.destinations.PaymentWebViewScreenDestination;
import net.fendevik.destinations.CartStatusScreenDestination;
import net.fendevik.destinations.PaymentsScreenDestination;
import net.fendevik.destinations.SettingsScreenDestination;
import net.fendevik.destinations.GroceryStoreScreenDestination;
import net.fendevik.destinations.SideMenuScreenDestination;
import net.fendevik.destinations.HomeScreenDestination;
import net.fendevik.destinations.SignUpScreenDestination;
import net.fendevik.destinations.CatalogCartItemsScreenDestination;
import net.fendevik.destinations.HomeScreenV2Destination;
import net.fendevik.destinations.PreAuthRouteDestination;
import net.fendevik.destinations.SplashScreenDestination;
import net.fendevik.destinations.InvoicePdfViewerDestination;
import net.fendevik.destinations.TREntryScreenDestination;
import net.fendevik.destinations.CategoryRestaurantsListScreenDestination;
import net.fendevik.destinations.LoginScreenDestination;
import net.fendevik.destinations.ChangePasswordScreenDestination;

/**
 * Final with a private, empty constructor, so INSTANCE is the only instance and the graphs are
 * reached through it.
 */
public final class NavigationGraphs {
    /**
     * Has no initializer and is assigned only by the last statement of the static block; code
     * running earlier in class initialization would read null here.
     */
    private static final DestinationNavGraph rootGraph;
    /**
     * Created before either graph field is set; this is harmless because the constructor is empty
     * and the getters read the static fields only when called.
     */
    public static final NavigationGraphs INSTANCE = new NavigationGraphs();

    /**
     * Must stay above the static block, because the root graph's fourth argument reads this field;
     * moved below it, the field would still be null there. TREntryScreenDestination is passed both
     * as the second argument and as the first list entry. None of these five destinations appears
     * in the root array, so the root reaches them only through this nested graph.
     */
    private static final DestinationNavGraph tableReservationGraph = new DestinationNavGraph("table_reservation", TREntryScreenDestination.INSTANCE, CollectionsKt.listOf(new ComposeDestinationSpec<?>[]{TREntryScreenDestination.INSTANCE, CheckAvailabilityScreenDestination.INSTANCE, TRHomeScreenDestination.INSTANCE, RestaurantDetailsScreenDestination.INSTANCE, RestaurantFilteredScreenDestination.INSTANCE}), CollectionsKt.emptyList());

    /**
     * A compile-time constant, so Java copies the value 8 into each class that reads it; changing
     * it requires recompiling those callers. The value is not derived from the graphs built here.
     */
    public static final int rootGraphDepth = 8;

    private NavigationGraphs() {
    }

    /**
     * Returns the same object on every call, once class initialization has completed.
     */
    public final DestinationNavGraph getRootGraph() {
        return rootGraph;
    }

    /**
     * Same object that the root graph holds in its nested-graph list.
     */
    public final DestinationNavGraph getTableReservationGraph() {
        return tableReservationGraph;
    }

    static {
        // Read once into a local and used twice: at index 62 and as the root graph's second
        // argument.
        SplashScreenDestination splashScreenDestination = SplashScreenDestination.INSTANCE;
        // The length must equal the number of slots filled: 69, indices 0 to 68. A slot left
        // unfilled stays null; listOfNotNull leaves it out.
        ComposeDestinationSpec<?>[] composeDestinationSpecArr = new ComposeDestinationSpec<?>[69];
        // The array order is the order handed to the graph. Each of the 69 destinations appears
        // exactly once.
        composeDestinationSpecArr[0] = AddressScreenDestination.INSTANCE;
        composeDestinationSpecArr[1] = ConfirmDeliveryLocationDestination.INSTANCE;
        composeDestinationSpecArr[2] = DeliveryInfoScreenDestination.INSTANCE;
        composeDestinationSpecArr[3] = CountdownCartScreenDestination.INSTANCE;
        composeDestinationSpecArr[4] = CheckoutScreenDestination.INSTANCE;
        composeDestinationSpecArr[5] = PrePaymentLoadingScreenDestination.INSTANCE;
        composeDestinationSpecArr[6] = CartStatusScreenDestination.INSTANCE;
        composeDestinationSpecArr[7] = CartItemsScreenDestination.INSTANCE;
        composeDestinationSpecArr[8] = CatalogCartItemsScreenDestination.INSTANCE;
        composeDestinationSpecArr[9] = ChangePasswordScreenDestination.INSTANCE;
        // Indices 10 to 12 are separate web-view destinations; BannerWebViewDestination (34) and
        // Coupon1MilWebViewDestination (40) are registered further down.
        composeDestinationSpecArr[10] = WebViewScreenDestination.INSTANCE;
        composeDestinationSpecArr[11] = PaymentWebViewScreenDestination.INSTANCE;
        composeDestinationSpecArr[12] = DeleteAccountWebViewDestination.INSTANCE;
        composeDestinationSpecArr[13] = ExploreScreenDestination.INSTANCE;
        composeDestinationSpecArr[14] = ExploreRestaurantsListDestination.INSTANCE;
        // LoginScreenDestination and PasswordScreenDestination are distinct from
        // OtpLoginScreenRouteDestination (46) and PasswordLoginScreenRouteDestination (47); all
        // four are registered.
        composeDestinationSpecArr[15] = LoginScreenDestination.INSTANCE;
        composeDestinationSpecArr[16] = PasswordScreenDestination.INSTANCE;
        composeDestinationSpecArr[17] = LoyaltyProgramScreenDestination.INSTANCE;
        // MenuScreenDestination, NewMenuPageDestination (22) and MenuScreenV2Destination (58) are
        // separate objects, each in its own slot.
        composeDestinationSpecArr[18] = MenuScreenDestination.INSTANCE;
        composeDestinationSpecArr[19] = ProfileScreenDestination.INSTANCE;
        composeDestinationSpecArr[20] = FavouritesScreenDestination.INSTANCE;
        composeDestinationSpecArr[21] = NationalDayGameScreenDestination.INSTANCE;
        composeDestinationSpecArr[22] = NewMenuPageDestination.INSTANCE;
        composeDestinationSpecArr[23] = MyOrdersScreenDestination.INSTANCE;
        composeDestinationSpecArr[24] = MissingItemScreenDestination.INSTANCE;
        composeDestinationSpecArr[25] = OrderDetailsScreenDestination.INSTANCE;
        composeDestinationSpecArr[26] = InvoicePdfViewerDestination.INSTANCE;
        // One of four OTP-named destinations; LoyalityOtpScreenDestination (64),
        // WalletOtpDestination (65) and QitafOtpScreenDestination (68) are the others.
        composeDestinationSpecArr[27] = OtpScreenDestination.INSTANCE;
        composeDestinationSpecArr[28] = PaymentsScreenDestination.INSTANCE;
        composeDestinationSpecArr[29] = PrimeScreenDestination.INSTANCE;
        composeDestinationSpecArr[30] = PrimeGiftScreenDestination.INSTANCE;
        composeDestinationSpecArr[31] = ReelsScreenDestination.INSTANCE;
        composeDestinationSpecArr[32] = ResetPasswordDestination.INSTANCE;
        // HomeScreenDestination and HomeScreenV2Destination (57) are both registered; removing one
        // leaves the other in place.
        composeDestinationSpecArr[33] = HomeScreenDestination.INSTANCE;
        composeDestinationSpecArr[34] = BannerWebViewDestination.INSTANCE;
        composeDestinationSpecArr[35] = FiltersScreenDestination.INSTANCE;
        // SearchScreenDestination, SearchResultsScreenDestination (37) and
        // SearchScreenV2Destination (61) each take their own slot.
        composeDestinationSpecArr[36] = SearchScreenDestination.INSTANCE;
        composeDestinationSpecArr[37] = SearchResultsScreenDestination.INSTANCE;
        composeDestinationSpecArr[38] = SettingsScreenDestination.INSTANCE;
        composeDestinationSpecArr[39] = SideMenuScreenDestination.INSTANCE;
        composeDestinationSpecArr[40] = Coupon1MilWebViewDestination.INSTANCE;
        composeDestinationSpecArr[41] = SignUpScreenDestination.INSTANCE;
        // VerifyPhoneNumberScreenDestination and VerifyPhoneNumberDestination (50) are different
        // classes, and both are listed.
        composeDestinationSpecArr[42] = VerifyPhoneNumberScreenDestination.INSTANCE;
        composeDestinationSpecArr[43] = SelectContactScreenDestination.INSTANCE;
        composeDestinationSpecArr[44] = TrackDriverScreenDestination.INSTANCE;
        composeDestinationSpecArr[45] = PreAuthRouteDestination.INSTANCE;
        composeDestinationSpecArr[46] = OtpLoginScreenRouteDestination.INSTANCE;
        composeDestinationSpecArr[47] = PasswordLoginScreenRouteDestination.INSTANCE;
        composeDestinationSpecArr[48] = ForgotPasswordScreenRouteDestination.INSTANCE;
        composeDestinationSpecArr[49] = RegisterScreenRouteDestination.INSTANCE;
        composeDestinationSpecArr[50] = VerifyPhoneNumberDestination.INSTANCE;
        composeDestinationSpecArr[51] = NewCartScreenDestination.INSTANCE;
        // The only ProviderPoint destination in this array; no unsuffixed
        // ProviderPointScreenDestination is registered.
        composeDestinationSpecArr[52] = ProviderPointScreenV2Destination.INSTANCE;
        composeDestinationSpecArr[53] = GroceryItemsGridScreenDestination.INSTANCE;
        composeDestinationSpecArr[54] = GroceryStoreScreenDestination.INSTANCE;
        composeDestinationSpecArr[55] = BannersRestaurantsListScreenDestination.INSTANCE;
        composeDestinationSpecArr[56] = CategoryRestaurantsListScreenDestination.INSTANCE;
        composeDestinationSpecArr[57] = HomeScreenV2Destination.INSTANCE;
        composeDestinationSpecArr[58] = MenuScreenV2Destination.INSTANCE;
        composeDestinationSpecArr[59] = MyCouponsScreenDestination.INSTANCE;
        composeDestinationSpecArr[60] = PikScreenDestination.INSTANCE;
        composeDestinationSpecArr[61] = SearchScreenV2Destination.INSTANCE;
        // Keeps the splash destination in the destination list as well as passing it as the root's
        // second argument.
        composeDestinationSpecArr[62] = splashScreenDestination;
        composeDestinationSpecArr[63] = AddCreditScreenDestination.INSTANCE;
        composeDestinationSpecArr[64] = LoyalityOtpScreenDestination.INSTANCE;
        composeDestinationSpecArr[65] = WalletOtpDestination.INSTANCE;
        composeDestinationSpecArr[66] = SendCreditScreenDestination.INSTANCE;
        composeDestinationSpecArr[67] = WalletSummaryScreenDestination.INSTANCE;
        // The highest valid index. A new destination needs the array length raised to 70 and index
        // 69. Writing index 69 while the length is still 69 throws ArrayIndexOutOfBoundsException
        // during class initialization, which surfaces as ExceptionInInitializerError and leaves
        // NavigationGraphs unusable.
        composeDestinationSpecArr[68] = QitafOtpScreenDestination.INSTANCE;
        // The fourth argument is a one-element list holding tableReservationGraph, which its
        // earlier field initializer has already set.
        rootGraph = new DestinationNavGraph("root", splashScreenDestination, CollectionsKt.listOfNotNull(composeDestinationSpecArr), CollectionsKt.listOf(tableReservationGraph));
    }
}
