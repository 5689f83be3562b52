/*
 * Sends text committed by the input method to the remote side instead of the local editor: the
 * text becomes UTF-16LE bytes, then Base64, and is placed under "input" in a JSON "unicode_input"
 * message.
 */
package ru.telvolin.remoteplay.input;

import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;

import ru.telvolin.remoteplay.util.JSONUtils;

public final class UnicodeInputConnection extends BaseInputConnection {

  public UnicodeInputConnection(View targetView, boolean fullEditor) {
    super(targetView, fullEditor);
  }

  @Override
  public final boolean commitText(CharSequence text, int newCursorPosition) {
    String raw = String.valueOf(text);
    // UTF-16LE gives two bytes per code unit, e.g. "A" becomes 41 00 and then "QQA=".
    byte[] rawBytes = raw.getBytes(StandardCharsets.UTF_16LE);
    String encoded = Base64.getEncoder().encodeToString(rawBytes);
    var json = new JSONObject();
    JSONUtils.jsonPut(json, "input", encoded);
    InputSender.sendWithData("unicode_input", json);
    // Returns true without calling super, so the local editable never receives the text.
    return true;
  }
}
