/*
 * Hosts the on-screen keyboard view from fragment_mivivia_keyboard. onCreate registers
 * KeyboardBinder handlers that forward key press and release events to the activity's
 * dispatchKeyEvent, plus one that pops the parent back stack. onViewCreated builds the key layout
 * with LayoutBuilder, attaches it to the keyboard view and routes clicked keys to a KeyDispatcher,
 * and onResume sets the locale to "en-US". The keyboard's back key and the KeyboardBinder handler
 * both close it through parentFragmentManager.
 */
package ru.telvolin.mivivia_tv.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import helpers.setLocale
import input.KeyDispatcher
import input.KeyboardBinder
import keyboard.KeyboardLocale
import keyboard.LayoutBuilder
import layouts.KeyboardLayoutProvider
import java.util.Locale
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.share.keyboard.KeyboardXmlView
import ui.FragmentMiviviaKeyboardBinding

class MiviviaKeyboardFragment : Fragment() {

    /**
     * Nullable, unlike the other screens' bindings, so every use in onViewCreated goes through
     * safe calls and is skipped when it is null.
     */
    var binding: FragmentMiviviaKeyboardBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, which runs once per fragment instance, so recreating the view
        // does not register them again.
        KeyboardBinder.bindKeyPress(this) { event ->
            requireActivity().dispatchKeyEvent(event)
        }
        KeyboardBinder.bindKeyRelease(this) { event ->
            requireActivity().dispatchKeyEvent(event)
        }
        KeyboardBinder.bindFragmentHandler(this) {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_mivivia_keyboard, container, false)
        // id последней проверенной view — для сообщения об ошибке, если её нет
        var missingId = R.id.frameLayout19
        // frameLayout19 must exist but is not stored in the binding.
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.frameLayout19) != null) {
            missingId = R.id.keyboard
            val keyboard = ViewBindings.findChildViewById<KeyboardXmlView>(view, R.id.keyboard)
            if (keyboard != null) {
                val root = view as ConstraintLayout
                binding = FragmentMiviviaKeyboardBinding(root, 22, keyboard)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        Locale("en", "us")
        setLocale("en-US")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val locale = KeyboardLocale()
        val layoutProvider = KeyboardLayoutProvider(8)
        val builder = LayoutBuilder(layoutProvider, locale)
        // A new KeyDispatcher is made each time the view is created, and every clicked key goes to
        // its dispatch.
        val keyDispatcher = KeyDispatcher(19)
        binding?.keyboard?.setShowInputActionRow(true)
        binding?.keyboard?.attach(this, builder)
        binding?.keyboard?.setKeysClickListener { key ->
            keyDispatcher.dispatch(key)
        }
        binding?.keyboard?.setActionsClickListener { }
        binding?.keyboard?.setLocaleChangeListener { }
        binding?.keyboard?.setBackKeyListener {
            parentFragmentManager.popBackStack()
        }
        binding?.keyboard?.animate()
    }
}
