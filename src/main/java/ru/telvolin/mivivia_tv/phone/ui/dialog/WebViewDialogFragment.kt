/*
 * Inflates the web view dialog layout through view binding and keeps the binding in a public field
 * that is assigned only once onCreateView runs.
 */
package ru.telvolin.mivivia_tv.phone.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.telvolin.mivivia_tv.databinding.WebViewDialogFragmentBinding

class WebViewDialogFragment : Fragment() {
    lateinit var binding: WebViewDialogFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WebViewDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }
}
