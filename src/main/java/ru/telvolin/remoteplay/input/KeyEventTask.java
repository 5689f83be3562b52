/*
 * Runnable that replays a stored KeyEvent into the GamepadInputMapper held as the owner of a
 * StartButtonHandler, passing a final flag chosen by kind.
 */
package ru.telvolin.remoteplay.input;

import android.view.KeyEvent;

import app.streamsettings.StartButtonHandler;

public final class KeyEventTask implements Runnable
{
   public final StartButtonHandler bundle;
   public final KeyEvent event;
   public final int kind;

   public KeyEventTask(final StartButtonHandler bundle, final KeyEvent event, final int kind)
   {
      this.kind = kind;
      this.bundle = bundle;
      this.event = event;
   }

   @Override
   public final void run()
   {
      // Kind 0 passes 1 as the last argument and any other kind passes 0; the owner cast throws
      // ClassCastException if the owner is not a GamepadInputMapper.
      switch (this.kind)
      {
         case 0:
         {
            final GamepadInputMapper manager = (GamepadInputMapper) this.bundle.owner;
            final KeyEvent event = this.event;
            manager.onKeyEvent(event.getKeyCode(), event, 1);
            return;
         }
         default:
         {
            final GamepadInputMapper manager = (GamepadInputMapper) this.bundle.owner;
            final KeyEvent event = this.event;
            manager.onKeyEvent(event.getKeyCode(), event, 0);
            return;
         }
      }
   }
}
