@file:JvmName("d")

package androidx.work.impl.utils

import android.os.Build
import androidx.work.Data
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.workers.ConstraintTrackingWorker

// Hands the worker over to ConstraintTrackingWorker, keeping the original class name in the input data.
internal fun a(workSpec: WorkSpec): WorkSpec {
    val constraints = workSpec.constraints
    val workerClassName = workSpec.workerClassName
    // Specs already run by ConstraintTrackingWorker are returned as is, so a spec is never wrapped
    // twice.
    return if (workerClassName != ConstraintTrackingWorker::class.java.name &&
        (constraints.f() || constraints.i())
    ) {
        // The original input is copied first, so a key already named ARGUMENT_CLASS_NAME is
        // overwritten by the real worker class.
        val newInput = Data.Builder()
            .putAll(workSpec.input)
            .putString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME", workerClassName)
            .build()
        // copy keeps every other field of the spec unchanged.
        workSpec.copy(workerClassName = ConstraintTrackingWorker::class.java.name, input = newInput)
    } else {
        workSpec
    }
}

// Below API 26 the work spec is wrapped by a(); otherwise it is returned unchanged.
internal fun b(schedulers: List<*>, workSpec: WorkSpec): WorkSpec {
    return if (Build.VERSION.SDK_INT < 26) {
        a(workSpec)
    } else {
        workSpec
    }
}
