/*
 * Starts the splash screen and answers its storage permission request as a user would, then checks
 * what follows in each case. answer first checks that the request asks for write and read external
 * storage, in that order, and that it went out as the platform's permission request. It then hands
 * the splash the same result for both permissions. Idling the main looper stands in for the
 * splash's timed wait.
 */
package com.obviro.naatshareef

import android.content.pm.PackageManager
import com.obviro.naatshareef.ui.splashScreen.activities.SplashScreen
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

class SplashScreenTest : AppTest() {

    private fun answer(splash: SplashScreen, result: Int) {
        val request = shadowOf(splash).lastRequestedPermission
        assertEquals(
            listOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"),
            request.requestedPermissions.toList()
        )
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(splash).action)
        // Gives one result per requested permission, both the same.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { result })
    }

    @Test
    fun grantedPlaysMusicThenOpensHomeAfterSixSeconds() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashScreen::class.java.name, launch.component!!.className)
        val splash = start(SplashScreen::class.java)
        assertTrue(splash.mPlayer!!.isPlaying)

        answer(splash, PackageManager.PERMISSION_GRANTED)
        // At five seconds nothing has been started yet; the home screen follows only in the sixth
        // second.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertNull(shadowOf(splash).peekNextStartedActivity())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("HomeCategoryScreen", nextScreen(splash))
        assertFalse(splash.mPlayer!!.isPlaying)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun deniedStopsMusicSaysSoAndCloses() {
        val splash = start(SplashScreen::class.java)
        answer(splash, PackageManager.PERMISSION_DENIED)
        assertEquals(app.getString(R.string.str_permission_denied_txt), toast())
        assertFalse(splash.mPlayer!!.isPlaying)
        assertTrue(splash.isFinishing)
        // Even after the full six seconds, a denied start opens no home screen.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        assertNull(shadowOf(splash).peekNextStartedActivity())
    }
}
