package com.welrovan.hype

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.data.awaitLaunchWork
import com.welrovan.hype.data.myApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MyAppTest {
    @Test
    fun appStartsOpensTheDatabaseAtVersion32AndSeedsTheDefaultSpace() = runBlocking {
        val app = myApp()
        assertEquals(32, app.database.openHelper.writableDatabase.version)

        // The launch work gives the Default space its row and its four built-in pages, ordered as
        // the screen order (its defaults here) lists them.
        app.awaitLaunchWork()
        val pages = app.pageRepository.getPagesBySceneSnapshot("Default")
        assertEquals(listOf("DEV_PANEL", "PHI_WIDGETS", "HOME", "APP_WIDGETS"), pages.map { it.builtinKey })
        assertEquals(listOf(false, true, true, true), pages.map { it.enabled })
        assertEquals(listOf("Default"), app.spaceRepository.getSpacesSnapshot().map { it.name })
    }
}
