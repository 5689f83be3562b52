/*
 * Builds a JSON message for each gamepad state, tags it with the device index and the PlayStation
 * flag, and hands it to PeerConnectionClient for sending on the data channel.
 */
package ru.telvolin.remoteplay.input;

import java.util.ArrayList;

import k3.CheckContext;
import app.mapping.ViewUtils;
import o3.PlayStationCheck;
import ru.telvolin.remoteplay.network.PeerConnectionClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Consumer that serializes each state to JSON and sends it on the stream's data channel. The isPS flag is
 * fixed when the consumer is built.
 */
public final class JsonGamepadConsumer implements GamepadConsumer, PlayStationCheck {
   /**
    * Fixed at construction; GamepadModeHandler swaps in a new consumer rather than changing this
    * one.
    */
   public final boolean playStation;

   public JsonGamepadConsumer(boolean isPS) {
      this.playStation = isPS;
   }

   @Override
   public boolean isPlayStation(CheckContext context) {
      return this.playStation;
   }

   @Override
   public boolean sendState(GamepadState state, final int deviceId) {
      final ArrayList<Integer> buttons = state.buttons;
      final ArrayList<Double> axes = state.axes;
      final double rightTrigger = state.rightTrigger;
      final double leftTrigger = state.leftTrigger;
      final Double rightTriggerObj = rightTrigger;
      final Double leftTriggerObj = leftTrigger;
      final boolean isPS = this.playStation;

      // The payload has id "gamepad", an index equal to deviceId, isPS set to the flag, and a
      // state object with buttons, axes, rightTrigger and leftTrigger.
      final JSONObject payload = new JSONObject();
      ViewUtils.putJson(payload, "id", "gamepad");
      ViewUtils.putJson(payload, "index", deviceId);
      ViewUtils.putJson(payload, "isPS", isPS);

      final JSONObject gamepad = new JSONObject();
      // JSONArray copies the list contents at this moment, so later updates to the state do not
      // change the message.
      ViewUtils.putJson(gamepad, "buttons", new JSONArray(buttons));
      ViewUtils.putJson(gamepad, "axes", new JSONArray(axes));
      ViewUtils.putJson(gamepad, "rightTrigger", rightTriggerObj);
      ViewUtils.putJson(gamepad, "leftTrigger", leftTriggerObj);
      ViewUtils.putJson(payload, "state", gamepad);

      PeerConnectionClient.sendOnDatachannel(payload);
      // Returns true after every send.
      return true;
   }

   @Override
   public boolean isBlocked() {
      // Never blocked, so GamepadInputManager starts no poll task while this consumer is the
      // active one.
      return false;
   }

   @Override
   public boolean isPlayStation() {
      return this.playStation;
   }
}
