package net.fendevik.application

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DaggerHiltComponentsTest {

    @Test
    fun appStartsThroughTheComponentAndGetsItsSingletons() {
        val app = ApplicationProvider.getApplicationContext<BaseApp>()
        val component = app.generatedComponent()
        assertSame(component, app.generatedComponent())
        // Another app object injected by the same component gets the very session and locale
        // settings the started app holds: the component keeps one of each.
        val other = TestBaseApp()
        (component as BaseAppInjector).inject(other)
        assertSame(app.session, other.session)
        assertSame(app.localeUtil, other.localeUtil)
    }
}
