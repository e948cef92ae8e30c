package cloud.ixmerio.sdk.common.extension

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.util.TypedValue
import android.view.View

fun Int.dpToPx(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), context.resources.displayMetrics)

fun Float.dpToPx(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics)

fun Context.isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

@SuppressLint("DiscouragedApi", "InternalInsetResource")
private fun dimenByName(context: Context, name: String): Int {
    val id = context.resources.getIdentifier(name, "dimen", "android")
    return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
}

fun getStatusBarHeight(context: Context): Int = dimenByName(context, "status_bar_height")

fun getNavigationBarHeight(context: Context): Int = dimenByName(context, "navigation_bar_height")

/** Height of the display cutout at the top of the activity's window, 0 without one. */
fun Activity.getCutoutHeight(): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        window.decorView.rootWindowInsets?.displayCutout?.safeInsetTop ?: 0
    } else 0

fun Context.getPackageInfo2(): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.getPackageInfo(packageName, android.content.pm.PackageManager.PackageInfoFlags.of(0))
    } else {
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, 0)
    }

/** Clips the view to its bounds with rounded corners of [radius] pixels. */
fun View.clipToRoundedCorners(radius: Float) {
    outlineProvider = object : android.view.ViewOutlineProvider() {
        override fun getOutline(view: View, outline: android.graphics.Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    clipToOutline = radius > 0f
}
