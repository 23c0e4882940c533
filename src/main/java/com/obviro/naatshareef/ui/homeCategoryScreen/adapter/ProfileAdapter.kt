package com.obviro.naatshareef.ui.homeCategoryScreen.adapter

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

// Extends the Adapter class to RecyclerView.Adapter
// and implement the unimplemented methods
class ProfileAdapter(
    // input parameters
    var profileList: List<PublicUserResponseCategory>,
    var mItemClickListener: MyClickListener
) : RecyclerView.Adapter<ProfileAdapter.ViewHolder>() {

    // Usually involves inflating a layout from XML
    // and returning the holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileAdapter.ViewHolder {

        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies layout params.
        val contactView = layoutInflater.inflate(R.layout.item_profile_user_raw, parent, false)
        return ViewHolder(contactView)
    }

    // Return the size of the profile list
    // (invoked by the layout manager)
    override fun getItemCount(): Int {
        return profileList.size
    }

    // Perform an action for particular item
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val profile: PublicUserResponseCategory = profileList[position]

        // call the function
        holder.bindItems(profile)

        // The click passes the position captured when this row was bound, with the fixed tag
        // "itemView".
        holder.itemView.setOnClickListener {
            // pass item view and position with interface
            mItemClickListener.onItemClicked(holder.itemView, position, "itemView")
        }
    }

    // Inside the RecyclerView.ViewHolder class create a constructor
    // for ViewHolder with View item as parameters
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        // Then we create a function name as
        // bindItems which has a parameter as PublicUserResponseCategory
        // and inside the method we binding
        // Recyclerview items with modal class items
        // using the instance which we have created.
        fun bindItems(profile: PublicUserResponseCategory) {

            // getting id of the textview of the layout file
            itemView.findViewById<AppCompatTextView>(R.id.tv_userName).text = profile.categoryname

            // Loads only for a real icon value; both null and the literal text "null" skip the
            // load.
            if (profile.icon!= null  && profile.icon!= "null") {
                Glide.with(itemView.context)
                    .load(profile.icon!!)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(itemView.findViewById<CircleImageView>(R.id.iv_profileImage))
            } else {
                // A recycled row drops the icon of the category it showed before.
                Glide.with(itemView.context).clear(itemView.findViewById<CircleImageView>(R.id.iv_profileImage))
                itemView.findViewById<CircleImageView>(R.id.iv_profileImage).setImageResource(R.drawable.profile_img)
            }


        }

    }



    /**
     * Replaces the whole list and redraws every row. The list is held by reference, not copied.
     */
    fun setList(profileData: List<PublicUserResponseCategory>) {
        // input list to which we get data
            profileList = profileData
            notifyDataSetChanged()

    }



}
