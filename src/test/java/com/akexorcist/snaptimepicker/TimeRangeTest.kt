/*
 * Writes a TimeRange with a null end and a TimePickedEvent into a Bundle inside a Parcel, reads
 * them back, and checks that both compare equal.
 */
package com.akexorcist.snaptimepicker

import android.os.Bundle
import android.os.Parcel
import com.akexorcist.snaptimepicker.extension.TimePickedEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeRangeTest {
    @Test
    fun pickedTimesTravelThroughBundles() {
        val range = TimeRange(TimeValue(9, 30), null)
        val event = TimePickedEvent(18, 45)
        val parcel = Parcel.obtain()
        parcel.writeBundle(Bundle().apply {
            putParcelable("range", range)
            putParcelable("event", event)
        })
        // The read starts at position 0, where the writes began.
        parcel.setDataPosition(0)
        // The test class's loader is passed so the Bundle can rebuild these Parcelable types.
        val read = parcel.readBundle(javaClass.classLoader)!!
        parcel.recycle()
        assertEquals(range, read.getParcelable<TimeRange>("range"))
        assertEquals(event, read.getParcelable<TimePickedEvent>("event"))
    }
}
