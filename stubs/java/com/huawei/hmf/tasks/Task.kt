// Stand-in for HMS Core's task API (see com.huawei.hms.api.HuaweiApiAvailability): a task that is
// already finished, with a result or a failure.
package com.huawei.hmf.tasks

fun interface OnSuccessListener<T> { fun onSuccess(result: T) }

fun interface OnFailureListener { fun onFailure(e: Exception) }

class Task<T> internal constructor(private val result: T?, private val error: Exception?) {
    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> {
        @Suppress("UNCHECKED_CAST")
        if (error == null) listener.onSuccess(result as T)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        error?.let { listener.onFailure(it) }
        return this
    }

    companion object {
        fun <T> failed(e: Exception) = Task<T>(null, e)
    }
}
