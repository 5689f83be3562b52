/*
 * Shows a preloader screen whose message comes from the navigation argument text. The class is
 * open and viewModel is open protected, so subclasses may override where the arguments come from.
 */
package ru.telvolin.mivivia_tv.common.ui

import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import ru.telvolin.mivivia.R
import app.mivivia.coroutines.PreloaderFragmentArgs
import app.ui.binding.CancelDialogBinding

open class PreloaderFragment : Fragment() {
    open protected val viewModel by navArgs<PreloaderFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b_2.h(this, this)
    }

    lateinit var binding: CancelDialogBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // binding is lateinit and is assigned here, before onViewCreated reads messageView.
        binding = CancelDialogBinding.bind(
            inflater.inflate(R.layout.fragment_preloader, container, false)
        )
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null text falls back to a single space rather than an empty string.
        binding.messageView.text = viewModel.text ?: " "
    }
}
