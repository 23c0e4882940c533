/*
 * Shows audio items in a RecyclerView, with each row's title and a play or pause icon chosen by
 * the item's isPlaying flag. A row tap reports the position to the supplied listener. It then
 * clears the flag on the previously tapped item, sets it on the tapped one and redraws all rows.
 * As a result, the icon follows the last tapped row.
 */
package com.obviro.naatshareef.ui.audioScreen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.example.AudioResponseData
import com.obviro.braintest.ui.utils.MyClickListener
import com.obviro.naatshareef.R

class AudioAdapter(
    var audioList: List<AudioResponseData>,
    var mItemClickListener: MyClickListener) : RecyclerView.Adapter<AudioAdapter.ViewHolder>() {
    /**
     * Index of the last tapped row, or -1 before any tap. For example, tapping row 2 and then row
     * 5 clears row 2's flag and leaves this at 5.
     */
    var previous=-1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_audio_raw, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return audioList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(audioList[position])
        // The listener captures the position of this bind. This stays valid because every tap
        // calls notifyDataSetChanged, which rebinds all rows.
        holder.itemView.setOnClickListener {
            // The listener is called before the flags change, so it still sees the previous
            // selection.
            mItemClickListener.onItemClicked(holder.itemView,position,"itemView")
            unselected()
            previous=position
            audioList[position].isPlaying=true
            notifyDataSetChanged()
        }
    }
    fun setList(
        songData: List<AudioResponseData>
    ) {
        audioList = songData
        notifyDataSetChanged()
    }
    private fun unselected() {
        if (previous!=-1){
            audioList[previous].isPlaying=false
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(audio: AudioResponseData) {
            // isPlaying must be non-null here; a null value throws NullPointerException.
            if (audio.isPlaying!!) {
                itemView.findViewById<AppCompatImageView>(R.id.iv_pausePlay)
                    .setImageResource(R.drawable.pause_circle)
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.iv_pausePlay)
                    .setImageResource(R.drawable.play_circle)

            }
            itemView.findViewById<AppCompatTextView>(R.id.tv_audioName).setText(audio.title)
        }
    }
}
