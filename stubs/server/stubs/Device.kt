// The device's part of running the app under Robolectric, its host here: the server stand-in,
// the app's base URL setting pointed at it, the media decoder's answers, and time passing while
// the network answers. Used by the start (AppStart) and by the tests.
package stubs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obviro.naatshareef.controller.AppController
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

object Device {
    /** One server for the whole run: the app makes its client once, for the URL it finds first. */
    val server: StubServer by lazy {
        StubServer(File("stubs/server-data.json"), System.getProperty("server.port", "0").toInt())
    }

    fun prepare(app: Context) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(AppController.BASE_URL, server.baseUrl).commit()
        // A device decodes any track; Robolectric's player has to be told what it would find.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
    }

    /** Starts the screen that [intent] names, with that Intent, as the device does. */
    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** The texts that [list] shows in the view [id] of each row on screen. */
    fun texts(list: RecyclerView, id: Int): List<String> =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    /** Lets the main thread run, a little time at once, until done() or five seconds have gone. */
    fun waitUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(10)
        }
    }
}
