package com.obviro.naatshareef.utils.jcplayer.model

/**
 * One track of the player: its title and the URL it plays from.
 */
class JcAudio(val title: String, val path: String) {

    companion object {
        fun createFromURL(title: String, url: String): JcAudio {
            return JcAudio(title, url)
        }
    }
}
