/*
 * Shows a list of ClientItem entries as banner images in a RecyclerView and works out row changes
 * whenever the list is replaced. Assigning items runs a DiffUtil pass against the previous list,
 * and that pass sends insert, remove, move and change notifications to this adapter.
 * onCreateViewHolder inflates one ItemViewClientBinding per row, and onBindViewHolder fills it
 * with the banner and attaches the click action of the item at that position.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.discover

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.obderex.mobile.obderex_android_app.data.models.uiModels.ClientItem
import app.ui.binding.ItemViewClientBinding
import com.obderex.mobile.obderex_android_app.ui.util.helpers.loadUrl
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import kotlin.properties.Delegates

class ClientAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder always returns a ClientViewHolder, so every bound row takes this
        // branch.
        when (holder) {
            is ClientViewHolder -> {
                val item = items[position]
                holder.bind(item)

                // The listener is set again on each bind, so a recycled row acts on its current
                // item and not the one it showed before.
                holder.itemView.setSafeOnClickListener {
                    item.clickUrl()
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemViewClientBinding.inflate(inflater, parent, false)
        return ClientViewHolder(binding)
    }

    class ClientViewHolder(private val itemBinding: ItemViewClientBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * A null item or a null banner is passed to loadUrl as null.
         */
        fun bind(item: ClientItem?) {
            loadUrl(itemView.context, item?.banner, itemBinding.itemImage)
        }
    }

    /**
     * Setting items compares the old list with the new one by equality, using the same test for
     * identity and content. For example, old [A, B] and new [B, C] give a removal of A and an
     * insertion of C, with B kept. An item whose fields changed counts as a removal plus an
     * insertion, not a change.
     */
    var items: List<ClientItem> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
        val diffUtilCallBack = object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldValue[oldItemPosition] == newValue[newItemPosition]
            }

            override fun getOldListSize(): Int {
                return oldValue.size
            }

            override fun getNewListSize(): Int {
                return newValue.size
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldValue[oldItemPosition] == newValue[newItemPosition]
            }
        }
        // calculateDiff runs synchronously on the thread that sets items, before the updates reach
        // the RecyclerView.
        diffUtilCallBack.let { DiffUtil.calculateDiff(it).dispatchUpdatesTo(this) }
    }
}
