/*
 * Forwards a touch position to one stick of a VirtualGamepadTouchListener, with the stick fixed by
 * the kind given at construction.
 */
package ru.telvolin.mivivia_tv.phone.ui.stream.models;

public final class VirtualGamepadTouchAdapter {
    public final int kind;

    public final VirtualGamepadTouchListener listener;

    public VirtualGamepadTouchAdapter(VirtualGamepadTouchListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    public final void dispatchTouch(float x, float y) {
        // Kind 0 means the left stick; any other value, not only 1, goes to the right stick.
        switch (kind) {
            case 0: {
                VirtualGamepadTouchListener.onLeftStickMoved(this.listener, x, y);
                return;
            }
            default: {
                VirtualGamepadTouchListener.onRightStickMoved(this.listener, x, y);
                return;
            }
        }
    }
}
