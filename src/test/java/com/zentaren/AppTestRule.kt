package com.zentaren

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.zentaren.data.local.DataStoreManager
import com.zentaren.data.local.dataStore
import com.zentaren.stub.ApiStub
import java.net.URI
import java.nio.file.Paths
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Runs before the activity rule: starts the stand-in API on the port of the app's API_URL setting,
 * empties the app's DataStore (one per process) and, when asked, stores a session as a login does.
 */
class AppTestRule(private val loggedIn: Boolean = false) : ExternalResource() {
    lateinit var api: ApiStub
    val context: Context get() = ApplicationProvider.getApplicationContext()

    override fun before() {
        api = ApiStub.start(URI(RifatuberProveedorApp.instance.urlApi).port, Paths.get("stubs/data.json"))
        runBlocking {
            context.dataStore.edit { it.clear() }
            if (loggedIn) {
                val store = DataStoreManager(context)
                store.saveUserData("7", "organizador", "Organizador Demo")
                store.saveCompanyData(3, api.baseUrl())
            }
        }
    }

    override fun after() = api.stop()
}

/** Lets the main looper run, with real time for the app's own threads, until [done] holds. */
fun idleUntil(seconds: Long = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "condition not met in ${seconds}s" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}
