/*
 * Shows client news entries as a RecyclerView list of square images, each running its own action
 * on tap. Setting items diffs the old and new lists on the calling thread and pushes only the
 * changes to the adapter. onCreateViewHolder inflates a row, and onBindViewHolder loads the item's
 * square image and wires the tap to that item's clickUrl.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.home

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemImageBinding
import app.ui.delegate.inflate
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.data.models.uiModels.ClientItem
import com.obderex.mobile.obderex_android_app.ui.util.helpers.loadUrlSimple
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import kotlin.properties.Delegates

/**
 * Each assignment to items diffs the old list against the new one and animates only the changes.
 */
class ClientNewsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<ClientItem> by Delegates.observable(emptyList()) { _, oldList, newList ->
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldList.size

            override fun getNewListSize(): Int = newList.size

            // Identity and content both use equals, so an item that changes in any field is
            // reported as a removal plus an insertion, not as an in-place change.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldList[oldItemPosition] == newList[newItemPosition]

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldList[oldItemPosition] == newList[newItemPosition]
        }

        // Runs on whatever thread assigns items; dispatchUpdatesTo then sends the matching insert,
        // remove, move and change notifications to this adapter.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ClientViewHolder) {
            items[position].let { clientItem ->
                holder.bind(clientItem)
                // Set on every bind so a recycled row fires the tap action of the item now bound
                // to it, not the one it showed before.
                holder.itemView.setSafeOnClickListener {
                    clientItem.clickUrl.invoke()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ClientViewHolder(parent.inflate(R.layout.item_view_clientnews, false))
    }

    class ClientViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemImageBinding.bind(view)

        fun bind(item: ClientItem?) {
            loadUrlSimple(itemView.context, item?.square, binding.itemImage)
        }
    }
}
