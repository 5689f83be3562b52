/*
 * Asks the user to confirm finishing a session. It inflates a two-button layout into an
 * AlertDialog with a transparent window background. The primary button gets an
 * ActionClickListener2 built with the value 16, and the secondary button only dismisses the
 * dialog.
 */
package ru.telvolin.mivivia_tv.phone.ui.sessions

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import ru.telvolin.design.Button
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.MiviviaApi
import androidx.appcompat.app.AlertDialog
import app.mivivia.coroutines.ActionClickListener2
import extensions.onClick
import kotlinx.coroutines.Job

class FinishSessionDialog : DialogFragment() {

    /**
     * Holds a coroutine job tied to this dialog; onDestroy cancels it so the work does not outlive
     * the fragment, and null means there is nothing to cancel.
     */
    internal var presenter: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        MiviviaApi(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = getLayoutInflater()
        // Inflated with no parent because the AlertDialog supplies the container through setView.
        val layout = layoutInflater.inflate(R.layout.finish_session_dialog_fragment, null)
        val button_primary = layout.findViewById<Button>(R.id.button_primary)
        val button_secondary = layout.findViewById<Button>(R.id.button_secondary)

        // Confirming finishes the session (ActionClickListener2's finish-dialog step); the result
        // goes to the activity, which leaves the dialog for the main page.
        button_primary.setOnClickListener(ActionClickListener2(button_primary, 16, this))
        button_secondary.onClick {
            dismiss()
        }

        val builder = AlertDialog.Builder(requireContext())
        builder.setView(layout)
        val dialog = builder.create()
        // Replaces the window's default dialog background so only the inflated layout's own
        // drawing is visible.
        dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.cancel()
    }
}
