/*
 * Shows account settings rows in a RecyclerView, each row built from an AccountItem as a title
 * with either a switch or an arrow. Assigning items compares the old list with the new one and
 * sends only the differences to the adapter. Row taps and switch toggles both call the item's
 * click function.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import app.ui.binding.ItemAccountProfileBinding
import kotlin.properties.Delegates.observable

class AccountAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Reassigned on each onCreateViewHolder call, so it refers to the last row inflated; each
     * holder keeps its own binding.
     */
    lateinit var binding : ItemAccountProfileBinding

    /**
     * Every assignment runs DiffUtil on the old and new lists, so replacing [A, B] with [A, C, B]
     * is sent as one insert at position 1 rather than a full refresh.
     */
    var items by observable(listOf<AccountItem>()) { _, oldValue, newValue ->
        DiffUtil.calculateDiff(ItemsDiffCallback(oldValue, newValue)).dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder -> {
                holder.bind(items[position])
                // A row tap calls click with null, which distinguishes it from a switch toggle,
                // which passes the new Boolean state.
                holder.itemView.setSafeOnClickListener { items[position].click(null) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {
        binding = ItemAccountProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ItemViewHolder(binding)
    }

    class ItemViewHolder(private val itemBinding: ItemAccountProfileBinding) : RecyclerView.ViewHolder(itemBinding.rootView) {
        fun bind(item: AccountItem) {
            itemBinding.infoText.text = item.title
            item.enableSwitch?.let {
                itemBinding.newsletterSwitch.visibility = View.VISIBLE
                // Removing the listener first keeps a recycled row from firing the previous item's
                // click while isChecked is set for the new item.
                itemBinding.newsletterSwitch.setOnCheckedChangeListener(null)
                itemBinding.newsletterSwitch.isChecked = it
                itemBinding.newsletterSwitch.setOnCheckedChangeListener(CheckedChangeListener(item))
                itemBinding.arrowImage.visibility = View.GONE
            } ?: run {
                itemBinding.newsletterSwitch.visibility = View.GONE
                itemBinding.arrowImage.visibility = View.VISIBLE
            }
        }

        private class CheckedChangeListener(
            private val item: AccountItem
        ) : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                item.click(isChecked)
            }
        }
    }

    private class ItemsDiffCallback(
        private val oldList: List<AccountItem>,
        private val newList: List<AccountItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        /**
         * Both checks use data-class equality over title, enableSwitch and click, so a row matches
         * only if its click function also compares equal.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition] == newList[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition] == newList[newItemPosition]
    }
}
