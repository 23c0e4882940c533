/*
 * Shows a list of public-user categories in a RecyclerView. Each row gets the category name and a
 * round icon loaded through Glide, or a default profile picture when there is no icon. Row taps go
 * to the MyClickListener passed in, with the tapped view, its position and the tag "itemView".
 * setList swaps in a new list and redraws every row.
 */
package com.obviro.naatshareef.ui.memeberListScreen.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.obviro.braintest.ui.utils.MyClickListener
import com.obviro.naatshareef.R
import com.obviro.naatshareef.network.response.publicUserResponse.PublicUserResponseCategory
import com.obviro.naatshareef.utils.CircleImageView

class MemberAdapter(
    var memberList: List<PublicUserResponseCategory>,
    var mItemClickListener: MyClickListener
) : RecyclerView.Adapter<MemberAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_member_list_raw, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return memberList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemsViewModel = memberList[position]
        holder.bindItems(itemsViewModel)
        holder.itemView.setOnClickListener {
            mItemClickListener.onItemClicked(holder.itemView, position, "itemView")
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(profile: PublicUserResponseCategory) {
            itemView.findViewById<AppCompatTextView>(R.id.tv_memberName).text =
                profile.categoryname
            // The icon may arrive as the literal text "null"
            if (profile.icon != null && profile.icon != "null") {
                // DiskCacheStrategy.DATA caches the downloaded source bytes on disk rather than
                // the resized result, so a later load of the same URL decodes from disk.
                Glide.with(itemView.context)
                    .load(
                        profile.icon
                    ).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(itemView.findViewById<CircleImageView>(R.id.iv_memberImage))
            } else {
                // A recycled row drops the picture of the member it showed before.
                Glide.with(itemView.context).clear(itemView.findViewById<CircleImageView>(R.id.iv_memberImage))
                // The clear above cancels any load still pending for this view, so that load
                // cannot overwrite the default image set here.
                itemView.findViewById<CircleImageView>(R.id.iv_memberImage).setImageResource(R.drawable.profile_img)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(memberData: List<PublicUserResponseCategory>) {
        // The reference is replaced rather than copied, and notifyDataSetChanged rebinds every row
        // because no per-item difference is computed.
        memberList = memberData
        notifyDataSetChanged()
    }
}
