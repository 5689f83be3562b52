package ru.telvolin.mivivia_tv.phone.ui.computers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.common.ui.base.MiviviaFragment
import ru.telvolin.mivivia_tv.databinding.FragmentOrderErrorBinding

/**
 * Экран ошибки при бронировании сервера.
 */
class BookedErrorFragment : MiviviaFragment() {

    private lateinit var binding: FragmentOrderErrorBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOrderErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clicks go on the container rather than the inner button, so the listener must stay on
        // returnButtonContainer for the focus set in onResume to match.
        binding.returnButtonContainer.setOnClickListener {
            // Turning clicks off first stops a second tap from popping the back stack again while
            // navigation is under way.
            it.isClickable = false
            // false keeps computersFragment (the phone graph's computers screen) on the stack, so the
            // user comes back to the computers list instead of leaving it.
            findNavController().popBackStack(
                R.id.computersFragment,
                false
            )
        }
    }

    /**
     * Focus is asked for on every resume, so the return button is selected again after coming back
     * to this screen.
     */
    override fun onResume() {
        super.onResume()
        binding.returnButtonContainer.requestFocus()
    }
}
