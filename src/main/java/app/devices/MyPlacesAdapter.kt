/*
 * Lists Client records in a RecyclerView, one item_my_places row each, showing the client's
 * description and, when present, its Base64 logo. The constructor copies the given list, so later
 * changes to the caller's list do not reach the adapter, while getClient reads from that copy by
 * position.
 */
package app.devices

import android.content.Context
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.util.helpers.loadBytesCenterCrop
import com.obderex.mobile.domain.models.Client
import java.util.ArrayList

class MyPlacesAdapter(private val context: Context, clients:List<Client>)
: RecyclerView.Adapter<MyPlacesAdapter.ClientViewHolder>() {

    private val clients = ArrayList<Client>(clients)

    fun getClient(pos: Int): Client {
        return clients[pos]
    }

    override fun onBindViewHolder(holder: ClientViewHolder, i: Int) {
        // Positions come from getItemCount, so i is always within the copied list.
        val client = clients[i]
        if (client != null) {
            holder.nameView.text = client.clientDescription
            client.encodedLogo64?.let {
                // Base64.DEFAULT accepts standard Base64 with line breaks; malformed input makes
                // decode throw IllegalArgumentException during binding.
                val logoDecoded = Base64.decode(it, Base64.DEFAULT)
                loadBytesCenterCrop(context = context, decoded = logoDecoded, where = holder.flagView)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyPlacesAdapter.ClientViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_my_places, parent, false)
        return ClientViewHolder(v)
    }

    override fun getItemCount(): Int {
       return clients.size
    }


    /**
     * Looks both views up once per inflated row so binding does not repeat the findViewById calls.
     */
    class ClientViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView = itemView.findViewById(R.id.nameDomain)
        var flagView: ImageView = itemView.findViewById(R.id.imageDomainVerified)
    }

}
