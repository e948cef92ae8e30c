package com.zenrara.home

import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await

object Platform {
    // Blocks the calling thread until the Firebase installation id is available.
    fun getDeviceId(): String = runBlocking {
        // A failed task rethrows its exception here; a null id throws at the !! below.
        FirebaseInstallations.getInstance().id.await()
    }!!
}
