/*
 * Shows a read-only list of Email entries in item_email rows and shows a pending icon on any
 * address that is neither default nor verified. Assigning data diffs the old list against the new
 * one with DiffUtil and dispatches only the changed rows to the adapter. Every position uses the
 * same layout and the same holder class.
 */
package app.devices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.domain.models.Email
import com.google.android.material.textfield.TextInputEditText
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class EmailListAdapter(
    private val addCallback: () -> Unit
) : RecyclerView.Adapter<EmailListAdapter.BaseEmailViewHolder>() {

    /**
     * Assign a new list here instead of mutating the old one; the observer needs both lists intact
     * to compute the diff.
     */
    var data: List<Email> by EmailDataObserver(listOf(), this)

    fun getEmailAt(position: Int) = data[position]

    override fun onBindViewHolder(holder: BaseEmailViewHolder, i: Int) {
        holder.bind(getEmailAt(i))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEmailViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType is always item_email, the layout id returned by getItemViewType.
        val view = layoutInflater.inflate(viewType, parent, false)

        return EmailViewHolder(view)
    }

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_email
    }

    abstract class BaseEmailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(email: Email)
    }

    class EmailViewHolder(view: View) : BaseEmailViewHolder(view) {
        private val emailField: TextInputEditText = view.findViewById(R.id.field)
        private val defaultIcon: ImageView = view.findViewById(R.id.iv_default)
        private val pendingIcon: ImageView = view.findViewById(R.id.iv_pending)

        override fun bind(email: Email) {
            emailField.setText(email.email)

            // Either flag hides the icon. A default unverified email shows no icon, while an
            // address that is neither default nor verified does.
            if (email.isDefault || email.isVerified) {
                pendingIcon.visibility = View.GONE
                return
            }

            // Set explicitly because a recycled holder may still have GONE from an earlier email.
            pendingIcon.visibility = View.VISIBLE
        }
    }

    private class EmailDataObserver(
        initialValue: List<Email>,
        private val adapter: RecyclerView.Adapter<*>
    ) : ObservableProperty<List<Email>>(initialValue) {

        override fun afterChange(
            property: KProperty<*>,
            oldValue: List<Email>,
            newValue: List<Email>
        ) {
            // Runs synchronously on the thread that set data; the resulting notifyItem calls
            // update only the rows that differ.
            DiffUtil.calculateDiff(
                EmailDiffCallback(
                    oldValue,
                    newValue
                )
            )
                .dispatchUpdatesTo(adapter)
        }

        private class EmailDiffCallback (
            private val oldList: List<Email>,
            private val newList: List<Email>
        ) : DiffUtil.Callback() {

            override fun getOldListSize() = oldList.size

            override fun getNewListSize() = newList.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) : Boolean {
                // Matching by address lets a change in verification or default status be treated
                // as an update of the same row.
                return oldList[oldItemPosition].email == newList[newItemPosition].email
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) : Boolean {
                // Equality of the whole Email decides whether the matched row is rebound.
                return oldList[oldItemPosition] == newList[newItemPosition]
            }
        }
    }
}
