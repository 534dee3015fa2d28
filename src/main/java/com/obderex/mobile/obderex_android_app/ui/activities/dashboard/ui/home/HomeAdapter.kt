/*
 * Shows the home screen's entries as a RecyclerView of local drawables, each running its own click
 * lambda on tap. Assigning items diffs the old list against the new one and dispatches only the
 * changes. Binding loads the item's image and re-attaches its click handler.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.home

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemImageBinding
import app.ui.delegate.inflate
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.util.helpers.loadLocalDrawable
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import kotlin.properties.Delegates

class HomeAdapter : RecyclerView.Adapter<HomeAdapter.HomeViewHolder>() {

    var items: List<HomeItem> by Delegates.observable(emptyList()) { _, oldList, newList ->
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldList.size

            override fun getNewListSize(): Int = newList.size

            // Both checks use HomeItem's data-class equals, which compares the click lambda and
            // Drawable by reference, so items built with new lambda or Drawable instances count as
            // different even when they look the same.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    oldList[oldItemPosition] == newList[newItemPosition]

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    oldList[oldItemPosition] == newList[newItemPosition]
        }

        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        items[position].let {
            holder.bind(it)
            // The listener is replaced on each bind, so a recycled row runs the click of the item
            // now bound at that position.
            holder.itemView.setSafeOnClickListener { _ ->
                it.click()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder =
            HomeViewHolder(parent.inflate(R.layout.item_home, false))

    override fun getItemCount(): Int = items.size

    class HomeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemImageBinding.bind(view)

        fun bind(item: HomeItem?) {
            loadLocalDrawable(itemView.context, item?.image!!, binding.itemImage)
        }
    }
}
