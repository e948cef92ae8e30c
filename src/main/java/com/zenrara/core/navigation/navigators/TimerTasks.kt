package com.zenrara.core.navigation.navigators

import java.util.Timer
import java.util.TimerTask

/**
 * Runs [task] once, [delay] ms from now, on a Timer of its own whose thread ends once the task has run.
 */
internal fun scheduleOnce(task: TimerTask, delay: Long) {
    val timer = Timer()
    timer.schedule(object : TimerTask() {
        override fun run() {
            try {
                task.run()
            } finally {
                timer.cancel()
            }
        }
    }, delay)
}
