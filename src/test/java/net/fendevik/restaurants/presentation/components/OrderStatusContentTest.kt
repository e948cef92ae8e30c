package net.fendevik.restaurants.presentation.components

import net.fendevik.StringResourceIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The past order's status label: an undelivered order gets the "C" label whatever its code. */
@RunWith(RobolectricTestRunner::class)
class OrderStatusContentTest {

    @Test
    fun anUndeliveredOrderGetsTheCLabelWhateverItsCode() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(context.getString(StringResourceIds.orderStatusC), resolveStatusUi(false, "D", false, context).status)
        assertEquals(context.getString(StringResourceIds.orderStatusDLeap), resolveStatusUi(true, "D", true, context).status)
    }
}
