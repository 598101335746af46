/*
 * Shared helpers for the home tests, built around one looper-driven wait. settle polls a condition
 * while idling the main looper. onIo and homeViewModel rely on settle, so IO work that posts back
 * to Main can finish. View models obtained here are recorded in testViewModels. FreshStores clears
 * the shared DataStores before and after each test, then cancels the recorded view models' scopes
 * and MyApp's scope.
 */
package com.welrovan.hype.home

import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.repository.gestureDataStore
import com.welrovan.hype.data.awaitLaunchWork
import com.welrovan.hype.data.myApp
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.presentation.home.HomeElementViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Every view model a test obtained, kept so FreshStores can cancel their scopes; it is
 * process-wide and emptied after each test.
 */
private val testViewModels = mutableListOf<ViewModel>()

/**
 * The view model of a home page, from MyApp's Koin graph as the pager asks for it, once its
 * content has loaded: Room's flows start tracking their tables then, and a write made earlier
 * can slip past them.
 */
fun homeViewModel(pageId: Long, scene: String = "Default"): HomeElementViewModel =
    GlobalContext.get().get<HomeElementViewModel> { parametersOf(pageId, scene) }.also { vm ->
        tracked(vm)
        // Waits for both flags, so writes made afterwards land after the flows have started
        // tracking.
        settle { vm.uiState.value.elementsLoaded && vm.uiState.value.contentReady }
    }

/**
 * Fetches any Koin type; view models among them are tracked for cleanup.
 */
inline fun <reified T : Any> koin(): T = GlobalContext.get().get<T>().also { if (it is ViewModel) tracked(it) }

fun tracked(vm: ViewModel) {
    testViewModels += vm
}

/** Runs the main looper until [done] holds (the view models work on IO and report on Main). */
fun settle(done: () -> Boolean) {
    // A ten-second wall-clock budget. Each round idles Main, checks done, then sleeps 20 ms so IO
    // threads make progress. Throws AssertionError when the budget runs out.
    val deadline = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("condition not reached")
}

/**
 * The DataStores are process singletons that outlive each test's MyApp (focus mode, the current
 * space, the gestures...): the settings and gesture stores start at their defaults in each home
 * test and are left so. The work a test started (its view models, MyApp's scope) ends with it.
 */
class FreshStores : ExternalResource() {
    override fun before() {
        myApp().awaitLaunchWork()
        clear()
    }

    override fun after() {
        clear()
        // Cancelling the scopes stops collectors that would otherwise keep running into the next
        // test.
        testViewModels.forEach { it.viewModelScope.cancel() }
        testViewModels.clear()
        myApp().appScope.cancel()
    }

    private fun clear() = onIo {
        myApp().settingsRepository.dataStore.edit { it.clear() }
        myApp().gestureDataStore.edit { it.clear() }
    }
}

/** The stored elements of a page. */
fun elementsOf(pageId: Long): List<HomeElementEntity> =
    runBlocking { myApp().homeElementRepository.getElementsByPage(pageId).first() }

/** A new freeform page of the Default space, after MyApp's launch work. */
fun newPage(name: String = "Test"): Long = runBlocking {
    val app = myApp()
    app.awaitLaunchWork()
    app.pageRepository.addPage("Default", "freeform", name)
}

/** Runs [block] on IO while the main looper keeps turning (work it waits on may need the main thread). */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
fun <T> onIo(block: suspend () -> T): T {
    // GlobalScope keeps the job apart from any test scope. settle turns Main while waiting, and
    // getCompleted rethrows the block's exception if it failed.
    val job = kotlinx.coroutines.GlobalScope.async(kotlinx.coroutines.Dispatchers.IO) { block() }
    settle { job.isCompleted }
    return job.getCompleted()
}
