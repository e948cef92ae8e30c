/*
 * Reflects over the listed holder classes and reads each static int field as a resource id. It
 * asks Resources for the type name of each id and collects every field whose type differs from the
 * one expected. The expected type is the class's key in holders, unless fieldTypes names the field
 * itself. The failure message lists every mismatch at once, and a lower bound on the number of
 * checked fields stops the test from passing while checking almost nothing.
 */
package net.fendevik

import android.content.res.Resources
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Every resource id that the code holds as a number (the *Ids holder classes, feature/menu/R.java)
 * must name a resource of the type its callers use: res/values/public.xml pins them.
 */
@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {

    /**
     * Keyed by the type name that getResourceTypeName returns; every static int field of a listed
     * class is expected to be of that key's type. Names with $ are nested classes written as
     * Class.forName expects them.
     */
    private val holders: Map<String, List<String>> = mapOf(
        "string" to listOf(
            "net.fendevik.StringResourceIds", "net.fendevik.core.flagvent.StringResIds",
            "net.fendevik.core.flagvent.StringResources", "net.fendevik.core.navigation.NavigationStyles",
            "net.fendevik.core.network.NetworkStrings", "net.fendevik.core.paymentSdk.PaymentSdkResources",
            "net.fendevik.core.ui.ThemeResourceIds", "net.fendevik.core.ui.UiStringResIds",
            "net.fendevik.feature.auth.AuthStrings", "net.fendevik.feature.coupons.CouponStringRes",
            "net.fendevik.feature.coupons.StringRes", "net.fendevik.feature.grocery.GroceryStyleIds",
            "net.fendevik.feature.home.HomeStringIds", "net.fendevik.feature.reels.ReelsStringIds",
            "net.fendevik.feature.search.SearchStringRes", "net.fendevik.feature.splash.SplashIconResourceIds",
            "net.fendevik.feature.menu.R\$string", "cloud.ixmerio.sdk.IxmeRioStrings",
            "cloud.ixmerio.sdk.common.CommonStrings", "cloud.ixmerio.sdk.shorts.CardType0ViewHolder",
            "com.valsavio.jcomposecountrycodepicker.ResourceIds", "com.zenrara.account.AccountResources",
            "com.zenrara.address.StringResources", "com.zenrara.branches.AppStrings", "com.zenrara.cart.CartStringIds",
            "com.zenrara.contactUs.ContactUsStringResources", "com.zenrara.core.designSystem.StringResources",
            "com.zenrara.core.navigation.ResIds", "com.zenrara.core.ui.ResourceIds", "com.zenrara.home.HomeStrings",
            "com.zenrara.home.ResourceIds", "com.zenrara.industries.IndustriesResources",
            "com.zenrara.orders.OrdersResourceIds", "com.zenrara.orders.OrdersStrings",
            "com.zenrara.payment.PaymentResourceIds", "com.zenrara.profile.ProfileResourceIds",
            "com.zenrara.rating.RatingResources", "com.zenrara.search.SearchResources",
            "com.zenrara.staticContent.StaticContentResources", "com.zenrara.staticContent.StaticContentResources\$string",
            "com.zenrara.versionChecker.VersionCheckStrings",
        ),
        "drawable" to listOf(
            "net.fendevik.DrawableIds", "net.fendevik.DrawableResourceIds", "net.fendevik.FendevikDrawables",
            "net.fendevik.core.flagvent.IconResIds", "net.fendevik.core.navigation.NavigationIcons",
            "net.fendevik.core.ui.DrawableResources", "net.fendevik.core.ui.ImageResourceIds",
            "net.fendevik.feature.coupons.DrawableRes", "net.fendevik.feature.grocery.GroceryDrawableIds",
            "net.fendevik.feature.grocery.GroceryIcons", "net.fendevik.feature.grocery.TopBarIcons",
            "net.fendevik.feature.home.HomeIconResources", "net.fendevik.feature.reels.ReelsDrawableIds",
            "net.fendevik.feature.search.SearchIconRes", "net.fendevik.feature.menu.R\$drawable",
            "cloud.ixmerio.sdk.IxmeRioDrawables", "cloud.ixmerio.sdk.common.CommonIcons",
            "cloud.ixmerio.sdk.shorts.ShortformDrawableIds", "com.fendevik.evolv.AppDrawables",
            "com.valsavio.jcomposecountrycodepicker.DrawableIds", "com.zenrara.core.designSystem.DesignSystemDrawables",
            "com.zenrara.core.designSystem.DrawableResources", "com.zenrara.orders.OrdersDrawables",
        ),
        "raw" to listOf(
            "net.fendevik.TextIds", "net.fendevik.RawResources", "net.fendevik.feature.splash.SplashResourceIds",
            "com.zenrara.rating.RatingBaseResources",
        ),
        "layout" to listOf(
            "net.fendevik.RawIds", "cloud.ixmerio.sdk.IxmeRioLayouts", "cloud.ixmerio.sdk.common.CommonLayouts",
            "cloud.ixmerio.sdk.exoplayer.IxmeRioExoPlayerLayouts", "cloud.ixmerio.sdk.shorts.CardViewHolder",
            "cloud.ixmerio.sdk.shorts.IxmeRioShortformLayoutRes",
        ),
        "id" to listOf(
            "net.fendevik.MiscIds", "cloud.ixmerio.sdk.IxmeRioIds", "cloud.ixmerio.sdk.common.CommonIds",
            "cloud.ixmerio.sdk.exoplayer.IxmeRioExoPlayerIds", "cloud.ixmerio.sdk.shorts.IxmeRioShortformIdRes",
        ),
        "font" to listOf("net.fendevik.ViewIds", "com.fendevik.evolv.FontResources", "com.zenrara.core.designSystem.ViewIdResources"),
        "style" to listOf("net.fendevik.AnimIds", "cloud.ixmerio.sdk.common.CommonStyles"),
        "plurals" to listOf("net.fendevik.StyleIds", "net.fendevik.PluralResourceIds"),
        "array" to listOf("net.fendevik.LayoutIds"),
        "color" to listOf("net.fendevik.StringIds"),
        "attr" to listOf("cloud.ixmerio.sdk.IxmeRioAttrs", "cloud.ixmerio.sdk.shorts.ShortformAttrIds"),
    )

    /** Fields whose callers use another type than the rest of their holder (or that have no caller). */
    private val fieldTypes = mapOf(
        "net.fendevik.RawIds.eoyAnimation" to "raw",
        // No caller; the same id as RatingBaseResources.res7f130019, a Lottie file.
        "com.zenrara.orders.OrdersStrings.errorMessage" to "raw",
    )

    @Test
    fun everyHeldIdNamesAResourceOfItsCallersType() {
        // The application's Resources, which resolve the ids held by the classes below.
        val res = ApplicationProvider.getApplicationContext<Context>().resources
        val wrong = mutableListOf<String>()
        var checked = 0
        // Class.forName throws for a name that does not load, which fails the test outright
        // instead of adding to wrong.
        for ((type, classes) in holders) for (name in classes) {
            val cls = Class.forName(name)
            for (f in cls.declaredFields) {
                // Only static Int fields are checked and counted; instance fields and other types
                // are skipped.
                if (!Modifier.isStatic(f.modifiers) || f.type != Int::class.javaPrimitiveType) continue
                // Needed to read fields that are not public.
                f.isAccessible = true
                // getInt(null) reads the static value, with no instance needed.
                val id = f.getInt(null)
                // A per-field override is looked up by the class name as listed, a dot, and the
                // field name.
                val expected = fieldTypes["$name.${f.name}"] ?: type
                // An id with no resource throws NotFoundException; it is recorded as "no
                // resource", which never equals an expected type.
                val actual = try { res.getResourceTypeName(id) } catch (e: Resources.NotFoundException) { "no resource" }
                // Each entry gives the field, its id in hex, the type found and the type expected.
                if (actual != expected) wrong += "$name.${f.name} = 0x${Integer.toHexString(id)}: $actual, callers use $expected"
                checked++
            }
        }
        // The message joins all mismatches one per line, so a single failure shows every wrong id.
        assertEquals(wrong.joinToString("\n"), 0, wrong.size)
        // The count guards against classes that load but yield few fields.
        assertEquals(true, checked > 3000)
    }
}
