package net.fendevik.application

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/**
 * BaseApp for the tests (robolectric.properties). After each test it runs what the test left on the main
 * looper: Robolectric drops those messages between tests, and a dropped one of Compose's main dispatcher
 * (its snapshot notices, once a Compose test has run) leaves that dispatcher stopped for every later Compose test.
 */
class TestBaseApp : BaseApp(), TestLifecycleApplication {
    override fun beforeTest(method: Method) = Unit

    override fun prepareTest(test: Any) = Unit

    override fun afterTest(method: Method) = shadowOf(Looper.getMainLooper()).idle()
}
