/*
 * Reacts to edits in the sign-in inputs according to an action code. Code 0 enables the confirm
 * button while there is text. Code 1 submits an OTP. Any other code clears the phone error
 * styling, enables phone submit only while the fragment's phone pattern finds a match, and
 * restores the hint text.
 */
package auth.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.R

class InputWatcher(val fragment: MtsAuthFragment, val action: Int): TextWatcher {
    /**
     * No action uses this hook, so every branch returns.
     */
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        when(action){
            0 -> return
            1 -> return
            else -> return
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        when(action){
            0 -> fragment.binding.confirmButton.isEnabled = text?.isEmpty() != true
            1 -> {
                text.toString().let {
                    // отправляем код, как только введено 4 символа
                    if (it.length >= 4){
                        // Each further keystroke at four or more characters launches another
                        // submission.
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            SubmitCodeLambda(fragment, it, 0).invokeSuspend()
                        }
                    }
                }
            }
            else -> {
                fragment.binding.phoneInput.setBackground(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.round_input))
                fragment.binding.phoneError.isVisible = false
                fragment.binding.phoneSubmitButton?.isEnabled =  fragment.phonePattern.matcher(text.toString()).find()
            }
        }
    }

    override fun afterTextChanged(text: Editable?) {
        when(action){
            0 -> return
            1 -> return
            else -> {
                // When fewer than two characters remain, the field is refilled with the phone_hint
                // string and the cursor is moved after it, so typing continues at the end.
                if (text!!.length < 2) {
                    val phoneInput = fragment.binding.phoneInput as EditText
                    phoneInput.setText(fragment.getString(R.string.phone_hint))
                    phoneInput.setSelection(phoneInput.length())
                }
            }
        }
    }

}
