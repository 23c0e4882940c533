/*
 * Drives the audio category screen and the track screen through Robolectric, each test starting
 * from the state that AppTest resets. Categories of the Quran-E-Majeed type come from
 * audioCategory.txt or the server. Tracks come from audioSongResponse_<type>_<category>.txt or the
 * server. A refresh fetches again and replaces either cache. A tapped track plays its link in the
 * JcPlayerView, its row's icon turns to pause, and back pauses the player.
 */
package com.obviro.naatshareef

import androidx.appcompat.widget.AppCompatImageView
import com.obviro.naatshareef.ui.audioCategoryScreen.activities.AudioCategoryScreen
import com.obviro.naatshareef.ui.audioScreen.activities.AudioScreen
import com.obviro.naatshareef.utils.Constants
import com.obviro.naatshareef.utils.SharedPref
import com.obviro.naatshareef.utils.jcplayer.JcPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.Device

class AudioScreensTest : AppTest() {

    /**
     * Opens category row 0, Surah Al-Fatiha (type 3, category 31, as the cache file checked later
     * shows), and returns the AudioScreen it starts. The rows call waits for the list to fill,
     * since getChildAt(0) is null before that.
     */
    private fun fatiha(): AudioScreen {
        val categories = start(AudioCategoryScreen::class.java)
        rows(categories.list(R.id.rv_audioCategory), R.id.tv_catgeoryName)
        categories.list(R.id.rv_audioCategory).getChildAt(0).performClick()
        return follow(categories) as AudioScreen
    }

    private fun tracks(screen: AudioScreen) = rows(screen.list(R.id.rv_audio), R.id.tv_audioName)

    /**
     * Drawable resource of each laid-out row's play/pause icon, e.g. [play, pause, play] while row
     * 1 plays.
     */
    private fun icons(screen: AudioScreen) = (0 until screen.list(R.id.rv_audio).childCount).map {
        shadowOf(screen.list(R.id.rv_audio).getChildAt(it).findViewById<AppCompatImageView>(R.id.iv_pausePlay).drawable).createdFromResId
    }

    /** The sources that the player is asked for from now on, in order. */
    private fun played(): List<DataSource> {
        // Every data source the shadow MediaPlayer is given passes through this provider.
        // Answering with MediaInfo(100, 0), a 100 ms track with no preparation delay, lets
        // prepareAsync finish so the player starts. The returned list keeps growing after the
        // call, so it must be made before any track is tapped.
        val asked = mutableListOf<DataSource>()
        ShadowMediaPlayer.setMediaInfoProvider {
            asked.add(it)
            ShadowMediaPlayer.MediaInfo(100, 0)
        }
        return asked
    }

    @Test
    fun audioCategoriesOfQuranEMajeedAreFetchedCachedAndOpenTheirTracks() {
        val screen = start(AudioCategoryScreen::class.java)
        assertEquals(listOf("Surah Al-Fatiha", "Surah Yaseen"), rows(screen.list(R.id.rv_audioCategory), R.id.tv_catgeoryName))
        // The first start keeps the server's answer for later starts.
        assertTrue(cache("audioCategory.txt").readText().contains("Surah Yaseen"))

        screen.list(R.id.rv_audioCategory).getChildAt(1).performClick()
        val intent = next(screen)
        assertEquals("AudioScreen", screenOf(intent))
        assertEquals(listOf("3", "32", "Surah Yaseen"), extras(intent, Constants.TYPEID, Constants.CATEGORYID, Constants.CATEGORYNAME))
    }

    @Test
    fun audioCategoriesComeFromTheCacheUntilRefreshed() {
        // This cache has the Quran-E-Majeed type but no categories, so the start shows the no-data
        // text instead of fetching. Refresh then brings the server's two categories.
        SharedPref.writeFile(app, """{"data":{"typecategory":[{"typeId":"3","typename":"Quran-E-Majeed","categories":[]}]}}""", "audioCategory.txt")
        val screen = start(AudioCategoryScreen::class.java)
        assertTrue(screen.shows(R.id.tv_noDataFoundAudioCategory))
        screen.click(R.id.iv_refreshList)
        assertEquals(listOf("Surah Al-Fatiha", "Surah Yaseen"), rows(screen.list(R.id.rv_audioCategory), R.id.tv_catgeoryName))
    }

    @Test
    fun withoutAQuranEMajeedTypeTheListIsEmpty() {
        // The cache has only a public user type, so no category is listed.
        SharedPref.writeFile(app, """{"data":{"typecategory":[{"typeId":"1","typename":"public user","categories":[]}]}}""", "audioCategory.txt")
        assertTrue(start(AudioCategoryScreen::class.java).shows(R.id.tv_noDataFoundAudioCategory))
    }

    @Test
    fun tappedTrackPlaysFromItsLinkItsRowIsMarkedAndBackPauses() {
        val asked = played()
        val screen = fatiha()
        assertEquals("Surah Al-Fatiha", screen.findViewById<android.widget.TextView>(R.id.tv_title).text)
        assertEquals(listOf("Al-Fatiha (Minshawi)", "Al-Fatiha (Sudais)", "Al-Fatiha (Mishary)"), tracks(screen))
        assertTrue(cache("audioSongResponse_3_31.txt").exists())

        screen.list(R.id.rv_audio).getChildAt(1).performClick()
        val player = screen.findViewById<JcPlayerView>(R.id.jcplayer)
        // Playback begins only after asynchronous preparation, hence the wait.
        assertTrue(Device.waitUntil { player.isPlaying })
        assertTrue(player.isShown)
        assertEquals(DataSource.toDataSource("https://audio.example/fatiha-sudais.mp3"), asked.last())
        assertEquals(listOf(R.drawable.play_circle, R.drawable.pause_circle, R.drawable.play_circle), icons(screen))

        screen.list(R.id.rv_audio).getChildAt(2).performClick()
        // Tapping another row hands the player that row's link and moves the pause icon to it.
        assertTrue(Device.waitUntil { asked.last() == DataSource.toDataSource("https://audio.example/fatiha-mishary.mp3") })
        assertEquals(listOf(R.drawable.play_circle, R.drawable.play_circle, R.drawable.pause_circle), icons(screen))

        screen.onBackPressed()
        assertFalse(player.isPlaying)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun playlistTakesTheAudiolinkElseTheUrllinkSkippingEmptyAndNull() {
        val screen = fatiha()
        tracks(screen)
        // Playlist paths line up with the three rows, each taken from audiolink or, failing that,
        // urllink.
        assertEquals(
            listOf("https://audio.example/fatiha-minshawi.mp3", "https://audio.example/fatiha-sudais.mp3", "https://audio.example/fatiha-mishary.mp3"),
            screen.jcList.map { it?.path }
        )
    }

    @Test
    fun aTrackWithNeitherLinkLeavesTheRowsAfterItPlayingTheirOwn() {
        val asked = played()
        // File order is Last, None, First, and the screen shows it reversed. None has an empty
        // audiolink and the text null as urllink, so it gets no playlist entry. Tapping row 2 must
        // still play last.mp3, even though the skipped row shifts positions in the playlist.
        SharedPref.writeFile(app, """{"data":[{"title":"Last","audiolink":"https://audio.example/last.mp3"},{"title":"None","audiolink":"","urllink":"null"},{"title":"First","audiolink":"https://audio.example/first.mp3"}]}""", "audioSongResponse_3_31.txt")
        val screen = start(AudioScreen::class.java, Constants.TYPEID to "3", Constants.CATEGORYID to "31")
        assertEquals(listOf("First", "None", "Last"), tracks(screen))
        screen.list(R.id.rv_audio).getChildAt(2).performClick()
        assertTrue(Device.waitUntil { asked.lastOrNull() == DataSource.toDataSource("https://audio.example/last.mp3") })
    }

    @Test
    fun tracksComeFromTheCacheNewestFirstUntilRefreshedAndNoDataWhenNone() {
        // Cached in file order Old, New; shown as New, Old.
        SharedPref.writeFile(app, """{"data":[{"title":"Old","audiolink":"a"},{"title":"New","audiolink":"b"}]}""", "audioSongResponse_3_31.txt")
        val cached = start(AudioScreen::class.java, Constants.TYPEID to "3", Constants.CATEGORYID to "31")
        assertEquals(listOf("New", "Old"), tracks(cached))
        cached.click(R.id.iv_refreshList)
        // The wait is on the file, which the refresh rewrites with the server's three tracks.
        assertTrue(Device.waitUntil { cache("audioSongResponse_3_31.txt").readText().contains("Minshawi") })
        assertEquals(3, tracks(cached).size)

        // Category 39 has no cache and the server sends no tracks, so the no-data text appears
        // once the answer is in.
        val none = start(AudioScreen::class.java, Constants.TYPEID to "3", Constants.CATEGORYID to "39")
        assertTrue(Device.waitUntil { none.shows(R.id.tv_nodataFoundAudio) })
    }
}
