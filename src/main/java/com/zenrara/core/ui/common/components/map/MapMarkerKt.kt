/*
 * Places a map marker whose icon is drawn from a drawable resource. The drawable is turned into a
 * new bitmap every time MapMarker composes, since the conversion is not remembered.
 */
package com.zenrara.core.ui.common.components.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState

@Composable
fun MapMarker(
    context: Context,
    state: MarkerState,
    iconResId: Int
) {
    Marker(
        state = state,
        icon = drawableToBitmapDescriptor(context, iconResId)
    )
}

// وظيفة مساعدة لتحويل Drawable إلى أيقونة للخريطة
fun drawableToBitmapDescriptor(context: Context, @DrawableRes iconResId: Int): BitmapDescriptor? {
    // Returns null when the resource cannot be loaded, and that null is passed straight to Marker
    // as its icon.
    val drawable = ContextCompat.getDrawable(context, iconResId) ?: return null
    // Bounds must be set before drawing, or the drawable has no area to draw into. The bitmap
    // matches the drawable's intrinsic size, so a 48x48 px drawable becomes a 48x48 ARGB_8888
    // bitmap.
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth,
        drawable.intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    drawable.draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
