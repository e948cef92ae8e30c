/*
 * Sets each value and immediately resets it to null, so only observers active at that moment
 * receive it, and wrapped observers never see null.
 */
package cloud.ixmerio.sdk.common.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 딱 한번만 dispatch 처리되는 liveData
 */

class OneShotLiveData<T>(value: T? = null) : MutableLiveData<T>(value) {

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            value ?: return@observe

            observer.onChanged(value)
        }
    }

    override fun postValue(value: T?) {
        // Each call posts its own main-thread message, so rapid posts are not merged the way
        // LiveData.postValue merges them.
        Handler(Looper.getMainLooper()).post { setValue(value) }
    }

    override fun setValue(value: T?) {
        super.setValue(value)
        super.setValue(null)
    }

}
