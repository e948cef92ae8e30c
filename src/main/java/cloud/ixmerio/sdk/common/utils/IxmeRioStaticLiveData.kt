/*
 * LiveData that drops writes while nobody is actively observing and wipes each delivered value
 * afterwards, so a value reaches current observers at most once and later subscribers see nothing.
 * observe clears by posting null right after delivery. observeDelayed clears after the given delay
 * through clearValue, which skips the active-observer check. Nulls are filtered out before they
 * reach the wrapped observer.
 */
package cloud.ixmerio.sdk.common.utils

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IxmeRioStaticLiveData<T> : MutableLiveData<T>(null) {

    /**
     * 활성 관찰자가 없으면 값을 무시
     */
    override fun postValue(value: T?) {
        if (!hasActiveObservers()) {
            return
        }
        super.postValue(value)
    }

    /**
     * 활성 관찰자가 없으면 값을 무시
     */
    override fun setValue(value: T?) {
        if (!hasActiveObservers()) {
            return
        }
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The posted null passes the active-observer check because this observer is active while
        // it runs; the null check swallows it once it is dispatched.
        super.observe(owner) { value ->
            value ?: return@observe

            observer.onChanged(value)

            /**
             * 전달이 모두 끝난 뒤 값을 비움
             */
            postValue(null)
        }
    }

    fun observeDelayed(owner: LifecycleOwner, delay: Long, observer: Observer<T>) {
        super.observe(owner) { value ->
            value ?: return@observe

            observer.onChanged(value)

            /**
             * 전달한 값은 delay 후에 비움
             */
            CoroutineScope(Dispatchers.Main).launch {
                delay(delay)
                clearValue()
            }

        }
    }

    /**
     * 메인 스레드에서는 setValue, 그 외에는 postValue 로 값을 비움
     */
    fun clearValue() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.setValue(null)
        } else {
            super.postValue(null)
        }
    }

}
