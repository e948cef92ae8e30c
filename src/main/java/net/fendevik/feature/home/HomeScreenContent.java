/*
 * Two-argument composable body that passes the captured colours, screen state, banner and section
 * callbacks, both paging item sets and selectedIndex to HomeScreenKt2.renderHomeScreenContent,
 * followed by the composer and the change flags. The flags are cast to Integer, and the callee's
 * result is returned unchanged.
 */
package net.fendevik.feature.home;

import androidx.compose.material3.u1;
import androidx.compose.runtime.Composer;
import androidx.paging.compose.LazyPagingItems;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HomeScreenContent implements Function2 {
    public final u1 colors;
    public final LazyPagingItems bannerItems;
    public final LazyPagingItems sectionItems;
    public final Function1 onBannerClick;
    public final Function1 onSectionClick;
    public final int selectedIndex;
    public final HomeScreenState viewState;

    /**
     * The constructor parameter order matches the forwarding order in invoke.
     */
    public HomeScreenContent(u1 colors, HomeScreenState homeScreenState, Function1 onBannerClick, 
                  Function1 onSectionClick, LazyPagingItems bannerItems,
                  LazyPagingItems sectionItems, int selectedIndex) {
        this.colors = colors;
        this.viewState = homeScreenState;
        this.onBannerClick = onBannerClick;
        this.onSectionClick = onSectionClick;
        this.bannerItems = bannerItems;
        this.sectionItems = sectionItems;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return HomeScreenKt2.renderHomeScreenContent(this.colors, this.viewState, this.onBannerClick, this.onSectionClick, this.bannerItems, this.sectionItems, this.selectedIndex, (Composer) obj, (Integer) obj2);
    }
}
