package com.obviro.naatshareef

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.obviro.naatshareef.utils.Constants
import java.io.File
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.Device

/**
 * Starts screens as the app does, against the server stand-in, each test on a fresh install
 * (empty preferences and files) and a fresh process state (Constants).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshApp() {
        Device.prepare(app)
        Constants.responseString = ""
        Constants.publicUserList = emptyList()
        Constants.audioList = emptyList()
        Constants.isAdShowing = true
        Constants.isFavioutiteChange = false
    }

    fun <T : Activity> start(screen: Class<T>, vararg extras: Pair<String, String>): T {
        val intent = Intent(app, screen)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** Starts the screen that [from] asked for, with the Intent it sent. */
    fun follow(from: Activity): Activity = Device.open(next(from))

    fun next(from: Activity): Intent = shadowOf(from).nextStartedActivity

    fun nextScreen(from: Activity): String? = screenOf(next(from))

    /** The simple name of the screen that [intent] opens. */
    fun screenOf(intent: Intent): String? = intent.component?.shortClassName?.substringAfterLast('.')

    /** The String extras that [intent] carries under [keys], in that order. */
    fun extras(intent: Intent, vararg keys: String): List<String?> = keys.map { intent.getStringExtra(it) }

    /** The texts that [list] shows in the view [id] of each row, once the answers are in. */
    fun rows(list: RecyclerView, id: Int): List<String> {
        Device.waitUntil { list.childCount > 0 }
        return Device.texts(list, id)
    }

    /** True once Glide has put the server's picture in place of the placeholder in [list]'s row. */
    fun pictureLoaded(list: RecyclerView, row: Int, id: Int): Boolean = Device.waitUntil {
        val picture = list.getChildAt(row).findViewById<ImageView>(id).drawable
        picture != null && shadowOf(picture).createdFromResId != R.drawable.profile_img
    }

    /** True when the view [id] in [row] shows the placeholder rather than a picture. */
    fun placeholderIn(row: View, id: Int): Boolean =
        shadowOf(row.findViewById<ImageView>(id).drawable).createdFromResId == R.drawable.profile_img

    fun Activity.list(id: Int): RecyclerView = findViewById(id)

    fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    fun Activity.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    fun offline() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun cache(name: String) = File(app.filesDir, "naatShareef/$name")
}
