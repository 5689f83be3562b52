/*
 * Builds JSON messages for gamepad, mouse, keyboard and keyboard-locale input and sends each one
 * through PeerConnectionClient.sendOnDatachannel. Most messages go through sendWithData as an
 * object with "id" set to the event type and "data" holding the fields. The gamepad report,
 * mouse_capture and the two locale requests are instead top-level objects with their own "id". The
 * methods are static and keep no state between calls.
 */
package ru.telvolin.remoteplay.input;

import static ru.telvolin.remoteplay.util.JSONUtils.jsonPut;

import android.graphics.Point;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.telvolin.remoteplay.network.PeerConnectionClient;
import ru.telvolin.remoteplay.network.qualitycontrol.model.Resolution;

public class InputSender {
    /**
     * The report puts index and isPS at the top level and nests buttons, axes and both triggers
     * under "state". The right trigger comes before the left in the parameter list.
     */
    public static JSONObject createGamepadReport(List<Integer> buttons,
                                                List<Double> axes,
                                                Double rightTrigger,
                                                Double leftTrigger,
                                                Boolean isPS,
                                                int index) {
        JSONObject report = new JSONObject();
        jsonPut(report, "id", "gamepad");
        jsonPut(report, "index", index);
        jsonPut(report, "isPS", isPS);
        JSONObject input = new JSONObject();
        jsonPut(input, "buttons", new JSONArray(buttons));
        jsonPut(input, "axes", new JSONArray(axes));
        jsonPut(input, "rightTrigger", rightTrigger);
        jsonPut(input, "leftTrigger", leftTrigger);
        jsonPut(report, "state", input);

        return report;
    }
    public static void sendGamepadReport(List<Integer> buttons,
                                         List<Double> axes,
                                         Double rightTrigger,
                                         Double leftTrigger,
                                         boolean isPS,
                                         int index) {
        PeerConnectionClient.sendOnDatachannel(createGamepadReport(buttons, axes, rightTrigger, leftTrigger, isPS, index));
    }
    /**
     * Sends an absolute position together with the display and frame sizes, marked controls_type
     * "default".
     */
    public static void sendMousePosition(Resolution frameResolution, Resolution displayResolution, Point position) {
        JSONObject data = new JSONObject();
        jsonPut(data, "width", displayResolution.getWidth());
        jsonPut(data, "height", displayResolution.getHeight());
        jsonPut(data, "frameWidth", frameResolution.getWidth());
        jsonPut(data, "frameHeight", frameResolution.getHeight());
        jsonPut(data, "x", position.x);
        jsonPut(data, "y", position.y);
        jsonPut(data, "controls_type", "default");
        sendWithData("mousemove", data);
    }
    /**
     * Sends relative deltas marked controls_type "lock", unlike the absolute sendMousePosition.
     */
    public static void sendMouseMove(int dX, int dY) {
        JSONObject data = new JSONObject();
        jsonPut(data, "dx", dX);
        jsonPut(data, "dy", dY);
        jsonPut(data, "controls_type", "lock");
        sendWithData("mousemove", data);
    }
    public static void sendMouseScroll(int dY) {
        JSONObject data = new JSONObject();
        jsonPut(data, "dy", dY);
        sendWithData("mousewheel", data);
    }
    /**
     * Mouse buttons are numbered 0 main, 1 middle, 2 secondary, 3 back and 4 forward, and the same
     * number is used for the down and up events.
     */
    public static void sendMouseMainBtnDown() {
        JSONObject data = new JSONObject();
        jsonPut(data, "button", 0);
        sendWithData("mousedown", data);
    }
    public static void sendMouseMainBtnUp() {
        JSONObject data = new JSONObject();
        jsonPut(data, "button", 0);
        sendWithData("mouseup", data);
    }
    public static void sendMouseMiddleBtnDown() {
        JSONObject data = new JSONObject();
        jsonPut(data, "button", 1);
        sendWithData("mousedown", data);
    }
    public static void sendMouseMiddleBtnUp() {
        JSONObject data = new JSONObject();
        jsonPut(data, "button", 1);
        sendWithData("mouseup", data);
    }
    public static void sendMouseSecondaryBtnDown() {
        JSONObject data = new JSONObject();
        jsonPut(data, "button", 2);
        sendWithData("mousedown", data);
    }
    public static void sendMouseSecondaryBtnUp() {
        JSONObject data = new JSONObject();
        jsonPut(data, "button", 2);
        sendWithData("mouseup", data);
    }
    public static void sendMouseBackBtnDown() {
        JSONObject data = new JSONObject();
        jsonPut(data, "button", 3);
        sendWithData("mousedown", data);
    }
    public static void sendMouseBackBtnUp() {
        JSONObject data = new JSONObject();
        jsonPut(data, "button", 3);
        sendWithData("mouseup", data);
    }
    public static void sendMouseForwardBtnDown() {
        JSONObject data = new JSONObject();
        jsonPut(data, "button", 4);
        sendWithData("mousedown", data);
    }
    public static void sendMouseForwardBtnUp() {
        JSONObject data = new JSONObject();
        jsonPut(data, "button", 4);
        sendWithData("mouseup", data);
    }
    public static void sendEnableCursor(boolean enable) {
        JSONObject data = new JSONObject();
        jsonPut(data, "id", "mouse_capture");
        jsonPut(data, "enable", enable);
        PeerConnectionClient.sendOnDatachannel(data);
    }
    /**
     * The parameter order is ctrl, alt, shift, while the JSON writes them as ctrl, shift, alt, so
     * callers must pass alt second.
     */
    public static void sendKeyDown(String code, boolean ctrlKey, boolean altKey, boolean shiftKey) {
        JSONObject data = new JSONObject();
        jsonPut(data, "code", code);
        jsonPut(data, "ctrlKey", ctrlKey);
        jsonPut(data, "shiftKey", shiftKey);
        jsonPut(data, "altKey", altKey);
        sendWithData("keydown", data);
    }
    public static void sendKeyUp(String code, boolean ctrlKey, boolean altKey, boolean shiftKey) {
        JSONObject data = new JSONObject();
        jsonPut(data, "code", code);
        jsonPut(data, "ctrlKey", ctrlKey);
        jsonPut(data, "shiftKey", shiftKey);
        jsonPut(data, "altKey", altKey);
        sendWithData("keyup", data);
    }
    /**
     * Text is sent as UTF-16LE bytes in standard Base64. Example: "A" gives bytes 0x41 0x00, which
     * encode to "QQA=".
     */
    public static void sendUserInput(String input) {
        byte[] bytes = input.getBytes(StandardCharsets.UTF_16LE);
        String base64 = Base64.getEncoder().encodeToString(bytes);
        JSONObject data = new JSONObject();
        jsonPut(data, "input", base64);
        sendWithData("unicode_input", data);
    }
    public static void sendKeyboardLocaleRequest() {
        JSONObject data = new JSONObject();
        jsonPut(data, "id", "keyboard_locale_info_request");
        PeerConnectionClient.sendOnDatachannel(data);
    }
    public static void sendKeyboardSwitchRequest(String locale) {
        JSONObject data = new JSONObject();
        jsonPut(data, "id", "keyboard_locale_switch_request");
        jsonPut(data, "newLocale", locale);
        PeerConnectionClient.sendOnDatachannel(data);
    }
    /**
     * Package-private wrapper that nests the fields under "data" with the event type as "id".
     */
    static void sendWithData(String type, JSONObject data) {
        JSONObject report = new JSONObject();
        jsonPut(report, "id", type);
        jsonPut(report, "data", data);
        PeerConnectionClient.sendOnDatachannel(report);
    }
}
