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
import extensions.onClick
import kotlinx.coroutines.Job

class FinishSessionDialog : DialogFragment() {

    internal var presenter: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        MiviviaApi(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = getLayoutInflater()
        // Inflated without a parent since the dialog supplies its own container through setView.
        val layout = layoutInflater.inflate(R.layout.finish_session_dialog_fragment, null)
        val button_primary = layout.findViewById<Button>(R.id.button_primary)
        val button_secondary = layout.findViewById<Button>(R.id.button_secondary)

        button_primary.onClick {
            val result = Bundle()
            // The result is sent under the same key other screens listen on; the dialog stays open
            // after this, and only the secondary button dismisses it.
            parentFragmentManager.setFragmentResult("session_result_key", result)
        }
        button_secondary.onClick {
            dismiss()
        }

        val builder = AlertDialog.Builder(requireContext())
        builder.setView(layout)
        val dialog = builder.create()
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any job held in presenter when the dialog is destroyed; a null presenter is
        // skipped.
        presenter?.cancel()
    }
}
