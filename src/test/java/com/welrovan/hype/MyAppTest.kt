package com.welrovan.hype

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.data.myApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MyAppTest {
    @Test
    fun appStartsAndOpensTheDatabaseAtVersion32() {
        val app = myApp()
        assertEquals(32, app.database.openHelper.writableDatabase.version)
    }
}
