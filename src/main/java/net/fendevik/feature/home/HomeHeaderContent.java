/*
 * Composable body for the home header that picks an address title and a detail line from
 * viewState.currentLocation. It passes them, together with the colours, the state and both click
 * callbacks, to HomeScreenHeaderKt.homeScreenHeader. The state and callbacks are fixed per
 * instance, but the location is read again on each run.
 */
package net.fendevik.feature.home;

import androidx.compose.material3.u1;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import net.fendevik.core.cache.data.local.data.UserLocation;

public final class HomeHeaderContent implements Function2 {
    public final u1 colors;
    public final Function1 onProfileClick;
    public final Function1 onSearchClick;
    public final HomeScreenState viewState;

    public HomeHeaderContent(HomeScreenState homeScreenState, u1 colors, Function1 onProfileClick, Function1 onSearchClick) {
        this.viewState = homeScreenState;
        this.colors = colors;
        this.onProfileClick = onProfileClick;
        this.onSearchClick = onSearchClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        if ((changed & 3) != 2 || !composer.l()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(-698656625, changed, -1, "net.fendevik.feature.home.presentation.ui.home.HomeContent.<anonymous>.<anonymous> (homeScreen.kt:122)");
            }
            UserLocation userLocation = this.viewState.currentLocation;
            String details = null;
            String addressTitle = userLocation == null ? null : userLocation.getAddressTitle();
            // A null location, a null title and a blank title such as "  " all turn into null
            // here, which selects the string resource below.
            if (addressTitle == null || StringsKt.isBlank(addressTitle)) {
                addressTitle = null;
            }
            // The resource lookup sits between composer.Z and composer.T and runs only when no
            // usable title was found. With a title such as "Home", stringResource is never called.
            composer.Z(-1058446715);
            if (addressTitle == null) {
                addressTitle = StringResources_androidKt.stringResource(HomeStringIds.string20, composer, 0);
            }
            composer.T();
            UserLocation userLocation2 = this.viewState.currentLocation;
            if (userLocation2 != null) {
                details = userLocation2.getAddressDetails();
            }
            // When the location or its details are null, the details fall back to the empty
            // string. A missing location therefore yields the fallback title and empty details.
            String addressDetails = details == null ? "" : details;
            u1 colors = this.colors;
            HomeScreenState homeScreenState = this.viewState;
            HomeScreenHeaderKt.homeScreenHeader(addressTitle, colors, homeScreenState, this.onProfileClick, this.onSearchClick, addressDetails, composer, 0);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
