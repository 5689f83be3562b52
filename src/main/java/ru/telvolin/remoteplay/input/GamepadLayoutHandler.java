/*
 * Answers layout queries from the app's shared preferences: on a GamepadLayoutRequest it reads the
 * stored layout string and opacity and publishes them in a GamepadLayoutResponse.
 */
package ru.telvolin.remoteplay.input;

import android.content.Context;
import android.content.SharedPreferences;

import eg.GamepadLayoutRequest;
import eg.GamepadLayoutResponse;
import eg.GamepadLayoutSaveRequest;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ru.telvolin.mivivia.R;

public final class GamepadLayoutHandler
{
   public final Context context;

   public GamepadLayoutHandler(final Context context)
   {
      this.context = context;
   }

   /**
    * BACKGROUND delivery keeps the preferences read off the main thread.
    */
   @Subscribe(threadMode = ThreadMode.BACKGROUND)
   public void onGamepadLayoutRequest(final GamepadLayoutRequest ev)
   {
      final Context context = this.context;
      // Mode 0 is Context.MODE_PRIVATE, so the file is the app's own preferences file named by
      // pref_file_name.
      final SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.pref_file_name), 0);
      // Missing keys fall back to the default_gamepad_layout string resource and an alpha of 0.8.
      final String layout = settings.getString("ru.telvolin.remoteplay.gamepad_layout", context.getString(R.string.default_gamepad_layout));
      final float alpha = settings.getFloat("ru.telvolin.remoteplay.gamepad_alpha", 0.8f);
      final EventBus b = EventBus.getDefault();
      final GamepadLayoutResponse resp = new GamepadLayoutResponse();
      resp.layout = layout;
      resp.alpha = alpha;
      b.e(resp);
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onGamepadLayoutSave(final GamepadLayoutSaveRequest ev)
   {
      final Context context = this.context;
      final SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.pref_file_name), 0).edit();
      throw null;
   }
}
