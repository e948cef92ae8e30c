/*
 * Composable slot content that renders SelectedCategoryTopBar for the category currently selected
 * in uiState. It reads the category name and image, falling back to empty strings when no category
 * is selected or a value is null. It then builds three click callbacks: one sends
 * ManipulatorEvent.Close to onItemSelected, and the other two set the sheet and dialog state
 * holders to true. Each callback is stored in the composition and reused on later passes instead
 * of being rebuilt every time.
 */
package net.fendevik.feature.grocery;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.k0;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.fendevik.core.ui.presentation.data.UIGroceryCategory;
import net.fendevik.feature.grocery.presentation.ui.core.manipulator.ManipulatorEvent;

public final class GroceryItemsContentSlot implements Function2 {
    public final GroceryItemsScreenState uiState;
    public final Function1 onItemSelected;
    public final k0 isSheetOpen;
    public final k0 isDialogOpen;

    public GroceryItemsContentSlot(GroceryItemsScreenState uiState, Function1 onItemSelected, k0 isSheetOpen,
                                   k0 isDialogOpen) {
        this.uiState = uiState;
        this.onItemSelected = onItemSelected;
        this.isSheetOpen = isSheetOpen;
        this.isDialogOpen = isDialogOpen;
    }

    /**
     * Sheet callback body: sets the sheet holder to true, with no check of its current value.
     */
    public static final Unit invoke$lambda$0(k0 sheetOpen) {
        sheetOpen.setValue(true);
        return Unit.INSTANCE;
    }

    /**
     * Close callback body: sends the Close event singleton, not a new object, to onSelected.
     */
    public static final Unit invoke$lambda$1(Function1 onSelected) {
        onSelected.invoke(ManipulatorEvent.Close.INSTANCE);
        return Unit.INSTANCE;
    }

    public static final Unit invoke$lambda$2(k0 dialogOpen) {
        dialogOpen.setValue(true);
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip path: when the low two change bits equal 2 and composer.l() returns true, the top
        // bar is not recomposed.
        if ((changed & 3) == 2 && composer.l()) {
            composer.P();
        } else {
            if (ComposerKt.H()) {
                ComposerKt.Q(-815131227, changed, -1, "net.fendevik.feature.grocery.presentation.ui.groceryitems.GroceryItemsContent.<anonymous> (GroceryItemsScreen.kt:125)");
            }
            UIGroceryCategory selectedCategory = uiState.selectedCategory;
            String categoryName = selectedCategory != null ? selectedCategory.getCategoryName() : null;
            // A missing category or name gives an empty title rather than null, and the image gets
            // the same treatment below.
            if (categoryName == null) {
                categoryName = "";
            }
            UIGroceryCategory selectedCategory2 = uiState.selectedCategory;
            String image = selectedCategory2 != null ? selectedCategory2.getImage() : null;
            if (image == null) {
                image = "";
            }
            composer.Z(1526859360);
            // The close callback is rebuilt when composer.Y reports a change for onItemSelected or
            // nothing is stored yet; otherwise the stored lambda is reused.
            boolean selectedChanged = composer.Y(onItemSelected);
            Function1 onSelected = onItemSelected;
            Object remembered = composer.F();
            if (selectedChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = (Function0) () -> invoke$lambda$1(onSelected);
                composer.v(remembered);
            }
            composer.T();
            Function0 onEventClick = (Function0) remembered;
            composer.Z(1526863493);
            k0 sheetOpen = isSheetOpen;
            Object rememberedSheet = composer.F();
            // The sheet and dialog callbacks are built only when their slot is empty, with no
            // change check on the holders, so the holders captured on the first pass stay in use.
            if (rememberedSheet == Composer.Companion.getEmpty()) {
                rememberedSheet = (Function0) () -> invoke$lambda$0(sheetOpen);
                composer.v(rememberedSheet);
            }
            composer.T();
            Function0 onSheetOpen = (Function0) rememberedSheet;
            composer.Z(1526855853);
            k0 dialogOpen = isDialogOpen;
            Object rememberedDialog = composer.F();
            if (rememberedDialog == Composer.Companion.getEmpty()) {
                rememberedDialog = (Function0) () -> invoke$lambda$2(dialogOpen);
                composer.v(rememberedDialog);
            }
            composer.T();
            // The top bar receives the title, the image, then the close, sheet and dialog
            // callbacks, in that order.
            SelectedCategoryTopBarKt.SelectedCategoryTopBar(categoryName, image, onEventClick, onSheetOpen, (Function0) rememberedDialog, composer, 27648, 0);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // Bridge from the untyped Function2 method: it unboxes the flags as a Number and delegates
        // to the typed overload.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
