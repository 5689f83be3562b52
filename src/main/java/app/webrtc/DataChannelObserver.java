/*
 * Handles events for one WebRTC data channel. It logs buffer and state changes and turns incoming
 * text messages into replies or bus events. onMessage decodes the buffer as UTF-8 JSON and
 * dispatches on the id field. A ping is answered at once with a pong that echoes the timestamp.
 * Stats update the quality monitor and post stream quality, clients post the client list,
 * keyboard_locale_response posts the locale, and gamepad_notification posts a vibration. Stats and
 * clients messages are dropped while the owning sender is closing. When the channel opens, a task
 * is queued on the sender's executor.
 */
package app.webrtc;

import bus.MessageBus;
import input.GamepadVibration;
import quality.FrameSizeValue;
import quality.QualityValue;
import quality.ReceivedStreamQuality;
import app.mivivia.coroutines.ActionTask;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;

import ru.telvolin.remoteplay.input.event.KeyboardLocaleResponse;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClient;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClientsListResponse;

public final class DataChannelObserver implements DataChannel.Observer {
    /**
     * Channel this observer was registered on; pong replies go back over it.
     */
    public final DataChannel channel;
    /**
     * Peer observer whose own owner is the MessageSender that holds the closing flag, the quality
     * monitor and the executor.
     */
    public final PeerConnectionObserver owner;

    public DataChannelObserver(PeerConnectionObserver peerConnectionObserver, DataChannel dataChannel) {
        this.owner = peerConnectionObserver;
        this.channel = dataChannel;
    }

    public final void onBufferedAmountChange(long amount) {
        DataChannel dataChannel = this.channel;
        Log.v("PCRTCClient", "Data channel buffered amount changed: " + dataChannel.label() + ": " + dataChannel.state());
    }

    public final void onMessage(DataChannel.Buffer buffer) {
        MessageSender messageSender = this.owner.owner;
        // Binary frames are only logged; only text frames are parsed.
        if (buffer.binary) {
            Log.v("PCRTCClient", "Received binary msg over " + this.channel);
            return;
        }
        ByteBuffer byteBuffer = buffer.data;
        // The array is sized by capacity, and get fills it starting at the buffer's current
        // position.
        byte[] bArr = new byte[byteBuffer.capacity()];
        byteBuffer.get(bArr);
        String str = new String(bArr, Charset.forName("UTF-8"));
        DataChannel dataChannel = this.channel;
        Log.v("PCRTCClient", "Got msg: " + str + " over " + dataChannel);
        try {
            // Malformed JSON, a missing key or a key of the wrong type raises JSONException, which
            // ends handling with a log line, so no later branch runs.
            JSONObject jSONObject = new JSONObject(str);
            // Ping is checked before the closing flag, so it is answered even while the sender is
            // closing; a ping with ts 1700 gets back a pong with ts 1700.
            if ("ping".equals(jSONObject.getString("id"))) {
                Long valueOf = Long.valueOf(jSONObject.getLong("ts"));
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("id", "pong");
                jSONObject2.put("ts", valueOf);
                // Sent as a text frame (binary false), the same kind of frame the parser accepts.
                dataChannel.send(new DataChannel.Buffer(ByteBuffer.wrap(jSONObject2.toString().getBytes(StandardCharsets.UTF_8)), false));
                return;
            }
            // The stats object must also hold resolutions, fps and preset. If one of them is
            // missing, handling stops after updateStats has already run.
            if ("stats".equals(jSONObject.getString("id")) && !messageSender.closing) {
                messageSender.qualityMonitor.updateStats(jSONObject);
                ArrayList arrayList = new ArrayList();
                // Each resolution is a two-element array; element 0 and then element 1 go to
                // FrameSizeValue in that order, so [1280,720] gives FrameSizeValue(1280, 720).
                JSONArray jSONArray = jSONObject.getJSONArray("resolutions");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONArray jSONArray2 = jSONArray.getJSONArray(i);
                    arrayList.add(new FrameSizeValue(jSONArray2.getInt(0), jSONArray2.getInt(1)));
                }
                MessageBus bus = MessageBus.getDefault();
                QualityValue qualityValue = null;
                int fps = jSONObject.getInt("fps");
                // An empty preset leaves quality null; an unknown name makes valueOf throw
                // IllegalArgumentException, which is caught below with the JSON errors.
                if (!jSONObject.getString("preset").isEmpty()) {
                    qualityValue = QualityValue.valueOf(jSONObject.getString("preset"));
                }
                bus.post(new ReceivedStreamQuality(fps, qualityValue, arrayList));
            } else if ("clients".equals(jSONObject.getString("id")) && !messageSender.closing) {
                ArrayList arrayList2 = new ArrayList();
                Iterator<String> keys = jSONObject.keys();
                // allowed is read before the loop, so a message without it fails before any client
                // is parsed.
                boolean allowed = jSONObject.getBoolean("allowed");
                while (keys.hasNext()) {
                    String next = keys.next();
                    if (!"id".equals(next)) {
                        if (!"allowed".equals(next)) {
                            JSONObject jSONObject3 = jSONObject.getJSONObject(next);
                            arrayList2.add(new StreamClient(next, jSONObject3.getBoolean("master"), jSONObject3.getBoolean("input")));
                        }
                    }
                }
                MessageBus.getDefault().post(new StreamClientsListResponse(arrayList2, allowed));
            } else if ("keyboard_locale_response".equals(jSONObject.getString("id"))) {
                String string = jSONObject.getString("currentLocale");
                MessageBus.getDefault().post(new KeyboardLocaleResponse(string));
            } else if ("gamepad_notification".equals(jSONObject.getString("id"))) {
                int index = jSONObject.getInt("index");
                int largeMotor = jSONObject.getInt("large_motor");
                int smallMotor = jSONObject.getInt("small_motor");
                // The small motor value is passed before the large motor value, the reverse of the
                // order in which they are read.
                MessageBus.getDefault().post(new GamepadVibration(index, smallMotor, largeMotor));
            }
        } catch (JSONException | IllegalArgumentException e) {
            Log.e("PCRTCClient", e.getMessage());
            e.printStackTrace();
        }
    }

    public final void onStateChange() {
        DataChannel dataChannel = this.channel;
        DataChannel.State state;
        // Any exception from state() is treated as CLOSED.
        try {
            state = dataChannel.state();
        } catch (Exception e) {
            state = DataChannel.State.CLOSED;
        }
        // label() is read again only when the state is not CLOSED; for CLOSED, only the state is
        // logged.
        if (state != DataChannel.State.CLOSED) {
            Log.d("PCRTCClient", "Data channel state changed: " + dataChannel.label() + ": " + state);
        } else {
            Log.d("PCRTCClient", "Data channel state changed: " + state);
        }
        if (DataChannel.State.OPEN.equals(state)) {
            // On OPEN, ActionTask kind 26 is queued on the sender's executor instead of doing the
            // work inside this callback.
            this.owner.owner.executor.execute(new ActionTask(26, this));
        }
    }
}
