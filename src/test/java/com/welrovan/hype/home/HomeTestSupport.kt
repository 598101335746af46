package com.welrovan.hype.home

import android.os.Looper
import com.welrovan.hype.data.awaitLaunchWork
import com.welrovan.hype.data.myApp
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.presentation.home.HomeElementViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Shadows.shadowOf

/** The view model of a home page, from MyApp's Koin graph as the pager asks for it. */
fun homeViewModel(pageId: Long, scene: String = "Default"): HomeElementViewModel =
    GlobalContext.get().get { parametersOf(pageId, scene) }

inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

/** Runs the main looper until [done] holds (the view models work on IO and report on Main). */
fun settle(done: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("condition not reached")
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
    val job = kotlinx.coroutines.GlobalScope.async(kotlinx.coroutines.Dispatchers.IO) { block() }
    settle { job.isCompleted }
    return job.getCompleted()
}
