/*
 * Tests DateFormatter on ISO local date-times: formatting with a pattern and language tag, the
 * past check against now, and slash dates it cannot read.
 */
package com.pridarex.kmmcommons.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DateFormatterTest {
    private val formatter = DateFormatter()

    @Test
    fun formatsIsoDateTimes() {
        // 19:30 with hh and a becomes 07:30 PM; "en" gives English day and month names.
        assertEquals("Tue 05 Mar, 07:30 PM", formatter.formatDate("2024-03-05T19:30:00", "EEE dd MMM, hh:mm a", "en"))
    }

    @Test
    fun pastCheckAndUnreadableDates() {
        assertTrue(formatter.isPast("2000-01-01T10:00:00"))
        assertFalse(formatter.isPast("2999-01-01T10:00:00"))
        // An unreadable date counts as not past, and formatDate returns null for it.
        assertFalse(formatter.isPast("05/03/2024"))
        assertNull(formatter.formatDate("05/03/2024", "hh:mm a"))
    }
}
