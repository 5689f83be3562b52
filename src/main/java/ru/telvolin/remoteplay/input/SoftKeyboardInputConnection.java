package ru.telvolin.remoteplay.input;

import android.view.View;
import android.view.inputmethod.BaseInputConnection;

/**
 * Class to handle character by character input from a soft keyboard on Android.
 */
public class SoftKeyboardInputConnection extends BaseInputConnection {

	/**
	 * fullEditor is passed straight to BaseInputConnection.
	 */
	public SoftKeyboardInputConnection(View targetView, boolean fullEditor) {
		super(targetView, fullEditor);
	}

	/**
	 * Each committed chunk goes to InputSender as a single string. super is never called, so the
	 * text is never written into the target view. Returning true reports the commit as handled.
	 */
	@Override
	public boolean commitText(CharSequence text, int newCursorPosition) {
		InputSender.sendUserInput(String.valueOf(text));
		return true;
	}
}
