package cloud.ixmerio.sdk.common.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import cloud.ixmerio.sdk.common.utils.IxmeRioStaticLiveData

/** Observes [liveData] for [owner], passing on only non-null values. */
fun <T : Any> observeEvent(liveData: LiveData<out T?>, owner: LifecycleOwner, onEvent: (T) -> Unit) {
    liveData.observe(owner) { value -> value?.let(onEvent) }
}

/** Observes for [owner], passing on only non-null values. */
fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, observer: Observer<T>) {
    observe(owner) { value -> value?.let { observer.onChanged(it) } }
}

/**
 * Runs [onMessage] for each value posted while [owner] observes; the value is kept [delay] ms so
 * that every observer active in that time gets it.
 */
fun <T> IxmeRioStaticLiveData<T>.hasMessageLiveData(owner: LifecycleOwner, delay: Long, onMessage: (T) -> Unit) {
    observeDelayed(owner, delay) { onMessage(it) }
}
