/*
 * Asks the user to confirm leaving the app. The return button and the system back press both
 * navigate up, and the exit button finishes the activity and removes its task.
 */
package ru.telvolin.mivivia_tv.television

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import app.fragment.BaseFragment
import ru.telvolin.mivivia_tv.databinding.FragmentCloseAppBinding

class CloseAppFragment : BaseFragment() {

    private lateinit var binding: FragmentCloseAppBinding


    /**
     * Enabled from creation, so while it is attached it takes over back presses from the default
     * handling.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().navigateUp()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCloseAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Focus lands on the return option whenever the screen resumes.
        binding.returnButtonContainer.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding the callback to viewLifecycleOwner removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        binding.returnButtonContainer.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.exitButton.setOnClickListener {
            // finishAndRemoveTask closes the activity and also removes its task from the
            // recent-apps list.
            requireActivity().finishAndRemoveTask()
        }
    }

}
