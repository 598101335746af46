/*
 * Robolectric tests of application start-up, both on the manifest-created MyApp from myApp(). One
 * checks the database version and the default space and pages that the launch work seeds. The
 * other resolves every Koin definition to show the dependency graph is complete and shares MyApp's
 * own instances.
 */
package com.welrovan.hype

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.data.awaitLaunchWork
import com.welrovan.hype.data.myApp
import com.welrovan.hype.data.room.repository.AppRepository
import com.welrovan.hype.data.room.repository.PageRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MyAppTest {
    @Test
    fun appStartsOpensTheDatabaseAtVersion32AndSeedsTheDefaultSpace() = runBlocking {
        val app = myApp()
        // Opening the writable database runs any pending migrations, so the version read here is
        // the one the schema ends at.
        assertEquals(32, app.database.openHelper.writableDatabase.version)

        // The launch work gives the Default space its row and its four built-in pages, ordered as
        // the screen order (its defaults here) lists them.
        app.awaitLaunchWork()
        // Seeding runs in the background, so the pages are read only after awaitLaunchWork has
        // seen it finish.
        val pages = app.pageRepository.getPagesBySceneSnapshot("Default")
        assertEquals(listOf("DEV_PANEL", "PHI_WIDGETS", "HOME", "APP_WIDGETS"), pages.map { it.builtinKey })
        // Only the first page, DEV_PANEL, starts disabled.
        assertEquals(listOf(false, true, true, true), pages.map { it.enabled })
        assertEquals(listOf("Default"), app.spaceRepository.getSpacesSnapshot().map { it.name })
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun koinResolvesEveryDefinitionOfAppModuleOverMyAppsObjects() {
        val app = myApp()
        val koin = GlobalContext.get()
        // The page view models take the page id and scene name from their caller.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        for (definition in definitions) {
            // Every definition gets the same two parameters; definitions that take none ignore
            // them, so one call form resolves all of them.
            koin.get<Any>(definition.primaryType, definition.qualifier) { parametersOf(1L, "Default") }
        }
        // The size floor keeps a nearly empty registry from passing the loop above trivially.
        assertEquals(true, definitions.size > 50)
        // The singles are MyApp's own objects, so Koin and MyApp share them.
        assertSame(app.repository, koin.get<AppRepository>())
        assertSame(app.pageRepository, koin.get<PageRepository>())
    }
}
