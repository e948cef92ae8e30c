package net.fendevik.application

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import net.fendevik.login.presentation.LoginViewModel
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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

    @Test
    fun anActivitysHiltViewModelFactoryCreatesAWiredViewModel() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The activity component as Hilt's activity manager builds it, through the retained one.
        val component = ActivityComponentManager(activity).generatedComponent() as ApplicationComponentMarker
        val factory = HiltViewModelFactory(component.viewModelKeys, activity.defaultViewModelProviderFactory,
            component.viewModelComponentBuilder)
        // The default factory can't make LoginViewModel (it takes use cases): the component's map does.
        val viewModel = ViewModelProvider(activity, factory)[LoginViewModel::class.java]
        assertSame(viewModel, ViewModelProvider(activity, factory)[LoginViewModel::class.java])
    }
}
