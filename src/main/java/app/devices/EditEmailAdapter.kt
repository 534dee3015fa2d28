/*
 * Lists Email entries for editing. The first row is drawn as the default, with a filled radio icon
 * and no actions, and every later row offers set-as-default and remove actions. Assigning data
 * diffs the old list against the new one with DiffUtil and pushes the inserts, moves, removals and
 * changes to the adapter, so callers replace the whole list rather than mutating it. The view type
 * is the layout resource id itself, so onCreateViewHolder inflates it directly and picks the
 * holder class from it.
 */
package app.devices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.obderex.mobile.domain.models.Email
import com.google.android.material.textfield.TextInputEditText
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class EditEmailAdapter(
    private val context: Context,
    private val removeCallback: (String) -> Unit,
    private val defaultCallback: (String, Int) -> Unit
) : RecyclerView.Adapter<EditEmailAdapter.EmailEditViewHolder>() {

    /**
     * Setting this runs EditEmailDataObserver.afterChange; because the initial value is empty, the
     * first assignment arrives as pure inserts.
     */
    var data: List<Email> by EditEmailDataObserver(listOf(), this)

    private fun getEmailAt(position: Int): Email {
        return data[position]
    }

    override fun onBindViewHolder(holder: EmailEditViewHolder, i: Int) {
        holder.bind(getEmailAt(i))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmailEditViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType is a layout id returned by getItemViewType, so it can go straight to inflate.
        val view = layoutInflater.inflate(viewType, parent, false)

        // Any type other than the default layout gets the action holder; since getItemViewType
        // returns only two ids, that means item_email_edit.
        return if (viewType != R.layout.item_email_edit_default)
            ActionEmailViewHolder(context, view, defaultCallback, removeCallback)
        else
            FilledEmailViewHolder(context, view)
    }

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int {
        // Only position 0 counts as default; the Email's own flags play no part, so three emails
        // render as default, edit, edit.
        return if (position == 0)
            R.layout.item_email_edit_default
        else
            R.layout.item_email_edit
    }

    abstract class EmailEditViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(email: Email)
    }

    class ActionEmailViewHolder(
        private val context: Context,
        view: View,
        val defaultCallback: (String, Int) -> Unit,
        val removeCallback: (String) -> Unit
    ) : EmailEditViewHolder(view) {
        private val emailField: TextInputEditText = view.findViewById(R.id.editTextEditEmail)
        private val defaultIcon: ImageView = view.findViewById(R.id.iv_default)
        private val removeIcon: ImageView = view.findViewById(R.id.iv_remove)

        override fun bind(email: Email) {
            emailField.setText(email.email)

            // Clearing the listener for unverified addresses stops a recycled row from keeping the
            // click handler of an earlier verified email.
            if (!email.isVerified) {
                defaultIcon.setImageDrawable(context.getDrawable(R.drawable.bioicon_waiting))
                defaultIcon.setOnClickListener(null)
            } else {
                defaultIcon.setImageDrawable(context.getDrawable(R.drawable.bioicon_radio_empty))
                defaultIcon.setSafeOnClickListener {
                    // adapterPosition is read at click time, not at bind, so it reflects where the
                    // row sits after diffs have moved it; it is NO_POSITION (-1) while the row is
                    // being removed.
                    defaultCallback(email.email, adapterPosition)
                }
            }

            removeIcon.setSafeOnClickListener {
                removeCallback(email.email)
            }
        }
    }

    class FilledEmailViewHolder(
        private val context: Context,
        view: View
    ) : EmailEditViewHolder(view) {
        private val emailField: TextInputEditText = view.findViewById(R.id.editTextEditEmail)
        private val icon: ImageView = view.findViewById(R.id.iv_default)

        override fun bind(email: Email) {
            emailField.setText(email.email)
            icon.setImageDrawable(context.getDrawable(R.drawable.bioicon_radio_filled))
        }
    }

    private class EditEmailDataObserver(
        initialValue: List<Email>,
        private val adapter: RecyclerView.Adapter<*>
    ) : ObservableProperty<List<Email>>(initialValue) {

        override fun afterChange(
            property: KProperty<*>,
            oldValue: List<Email>,
            newValue: List<Email>
        ) {
            // The diff runs on the thread that set data, and dispatchUpdatesTo turns it into
            // notifyItem calls; neither list may change until this returns.
            DiffUtil.calculateDiff(
                EditEmailDiffCallback(
                    oldValue,
                    newValue
                )
            )
                .dispatchUpdatesTo(adapter)
        }

        private class EditEmailDiffCallback(
            private val oldList: List<Email>,
            private val newList: List<Email>
        ) : DiffUtil.Callback() {

            override fun getOldListSize(): Int = oldList.size

            override fun getNewListSize(): Int = newList.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

                // Rows are matched by address, so an email whose flags change is the same item and
                // is rebound in place rather than removed and reinserted.
                return oldList[oldItemPosition].email == newList[newItemPosition].email
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Email's equals decides whether a matched row needs rebinding.
                return oldList[oldItemPosition] == newList[newItemPosition]
            }
        }
    }
}
