/*
 * Shows the address passed to the fragment and, when its button is tapped, asks the host activity,
 * cast to EmailScreenContract, to call showProgress2.
 */
package app.ui.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentVerifyEmailBinding
import app.ui.profile.email.EmailScreenContract
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener

class VerifyEmailFragment(private val emailText: String) : Fragment() {
    companion object {
        fun newInstance(emailText: String) = VerifyEmailFragment(emailText)
    }

    /**
     * Assigned in onCreateView; emailText is written into it in onViewCreated, after inflation.
     */
    lateinit var binding: FragmentVerifyEmailBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVerifyEmailBinding.inflate(layoutInflater)
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emailAddedButton.setSafeOnClickListener {
            (activity as EmailScreenContract).showProgress2()
        }
        binding.emailText.text = emailText
    }
}
