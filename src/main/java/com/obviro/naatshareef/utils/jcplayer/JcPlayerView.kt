package com.obviro.naatshareef.utils.jcplayer

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.obviro.naatshareef.utils.jcplayer.model.JcAudio

/**
 * The audio player bar: plays one track of its playlist at a time from the track's URL and shows
 * the title of the track that plays.
 */
class JcPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private var playlist: List<JcAudio> = emptyList()
    private var player: MediaPlayer? = null

    val isPlaying: Boolean
        get() = player?.isPlaying == true

    init {
        setBackgroundColor(Color.parseColor("#263238"))
        titleView.setTextColor(Color.WHITE)
        titleView.setPadding(24, 24, 24, 24)
        addView(titleView)
    }

    fun initPlaylist(playlist: List<JcAudio>) {
        this.playlist = playlist
    }

    /**
     * Stops the track that plays, then prepares the new one in the background and starts it when
     * it is ready.
     */
    fun playAudio(jcAudio: JcAudio) {
        player?.release()
        titleView.text = jcAudio.title
        player = MediaPlayer().apply {
            setDataSource(jcAudio.path)
            setOnPreparedListener { it.start() }
            prepareAsync()
        }
    }

    fun pause() {
        player?.pause()
    }
}
