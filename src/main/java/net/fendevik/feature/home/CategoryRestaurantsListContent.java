/*
 * Builds the floating navigation header for a category's restaurant list. Its back icon button
 * sends RestaurantNavigation.NavigateBackEvent to onBackClick. Its middle text item shows the
 * category title and icon URL, and a click on it sets isDialogShown to true. invoke unpacks the
 * Composer and the change flags and hands them to content, which builds both click lambdas and
 * passes everything to FloatingNavigationHeader.MainContent.
 */
package net.fendevik.feature.home;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k;
import androidx.compose.runtime.k0;
import androidx.compose.ui.res.e;

import com.fendevik.evolv.components.buttons.iconButton.IconButtonProperties;
import com.fendevik.evolv.components.navigation.FloatingNavigationHeader;
import com.fendevik.evolv.components.navigation.FloatingNavigationHeaderProperties;
import com.fendevik.evolv.components.navigation.LeadingActions;
import com.fendevik.evolv.components.navigation.MiddleAction;
import com.fendevik.evolv.foundation.theme.EvolvTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.fendevik.feature.home.presentation.data.RestaurantNavigation;

public final class CategoryRestaurantsListContent implements Function2 {
    public final Function1 onBackClick;
    public final RestaurantsListScreenState category;
    public final k0 isDialogShown;

    public CategoryRestaurantsListContent(Function1 onBackClick, RestaurantsListScreenState category, k0 isDialogShown) {
        this.onBackClick = onBackClick;
        this.category = category;
        this.isDialogShown = isDialogShown;
    }

    /**
     * Title click handler: it sets dialogState to TRUE and returns Unit, touching no other state.
     */
    public static final Unit showDialog(k0 dialogState) {
        dialogState.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    /**
     * Back click handler: it forwards the NavigateBackEvent singleton to onBackClick and leaves
     * the navigation itself to that callback.
     */
    public static final Unit navigateBack(Function1 onBackClick) {
        onBackClick.invoke(RestaurantNavigation.NavigateBackEvent.INSTANCE);
        return Unit.INSTANCE;
    }

    public final void content(int changed, Composer composer) {
        // Everything is skipped only when the low two flag bits are 2 and composer.l() returns
        // true. For example, flags 2 or 6 may skip, while flags 0 or 1 always build the header.
        if ((changed & 3) == 2 && composer.l()) {
            composer.P();
        } else {
            if (k.H()) {
                k.Q(-1636039037, changed, -1, "net.fendevik.feature.home.presentation.ui.restaurantsList.CategoryRestaurantsListScreenContent.<anonymous> (CategoryRestaurantsListScreen.kt:77)");
            }
            // Modifier chain: SizeKt.h on androidx.compose.ui.i.M0, then BackgroundKt.d with the
            // theme's default surface background colour.
            androidx.compose.ui.i modifier = BackgroundKt.d(SizeKt.h(androidx.compose.ui.i.M0, 0.0F, 1, null),
                    EvolvTheme.INSTANCE.getColors(composer, EvolvTheme.$stable).getBackground().getSurface().getDefault(), null,
                    2, null);
            FloatingNavigationHeaderProperties.HeaderIcon.PainterHeaderIcon backIcon = new FloatingNavigationHeaderProperties.HeaderIcon.PainterHeaderIcon(
                    e.c(HomeIconResources.iconResIdA, composer, 0));
            IconButtonProperties.Style style = IconButtonProperties.Style.Tertiary;
            composer.Z(674121729);
            // A new back lambda is made when composer.Y reports a different onBackClick, or when
            // composer.F() returns Composer.a_4.a(). This check matters because the lambda
            // captures backClick; reusing an old one would call the previous callback.
            boolean changedInstance = composer.Y(this.onBackClick);
            Function1 backClick = this.onBackClick;
            Object it = composer.F();
            if (changedInstance || it == Composer.a_4.a()) {
                it = (Function0) () -> navigateBack(backClick);
                composer.v(it);
            }
            Function0 onBack = (Function0) it;
            composer.T();
            FloatingNavigationHeaderProperties.FloatingNavigationHeaderItem.IconItem backItem = new FloatingNavigationHeaderProperties.FloatingNavigationHeaderItem.IconItem(
                    backIcon, onBack, style, null, false, 24, null);
            LeadingActions leadingActions = new LeadingActions(backItem, null, null, 6, null);
            // The title lambda captures only isDialogShown. It is created, and handed to
            // composer.v, only when composer.F() returns Composer.a_4.a(). Otherwise the stored
            // object is reused, and no change check is made on the dialog state.
            composer.Z(674144706);
            k0 dialogState = this.isDialogShown;
            Object it2 = composer.F();
            if (it2 == Composer.a_4.a()) {
                it2 = (Function0) () -> showDialog(dialogState);
                composer.v(it2);
            }
            Function0 onTitleClick = (Function0) it2;
            composer.T();
            String categoryTitle = this.category.categoryTitle;
            // A null categoryTitle becomes an empty string, so the text item never receives null.
            // For example, a null title yields "".
            String title = categoryTitle == null ? "" : categoryTitle;
            String iconUrl;
            // A null categoryIconUrl likewise becomes "", so the UrlHeaderIcon always gets a
            // non-null string.
            FloatingNavigationHeaderProperties.HeaderIcon.UrlHeaderIcon urlHeaderIcon = new FloatingNavigationHeaderProperties.HeaderIcon.UrlHeaderIcon(
                    (iconUrl = this.category.categoryIconUrl) != null ? iconUrl : "");
            // Only leading actions and a middle text item are supplied, and the third argument is
            // null. The middle item is wrapped by MiddleAction.create.
            FloatingNavigationHeader.MainContent(modifier, leadingActions, null, MiddleAction.create(
                    new FloatingNavigationHeaderProperties.FloatingNavigationHeaderItem.TextItem(onTitleClick, title, false, urlHeaderIcon, 4, null)),
                    composer, 0, 4);
            if (k.H()) {
                k.P();
            }
        }
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The second argument must be a Number; its int value becomes the change flags given to
        // content.
        content(((Number) changedArg).intValue(), composer);
        return Unit.INSTANCE;
    }
}
