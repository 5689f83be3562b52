package ru.telvolin.remoteplay.ui.touch.event;

import android.widget.FrameLayout;

import lombok.Data;

/**
 * Отправляется MouseAreaTouchListener для сообщения о текущем состоянии окна отображения стрима.
 * */
@Data
public class StreamLayoutMessage {

    /**
     * Size and margins are used to map touch points into stream coordinates.
     */
    private final FrameLayout.LayoutParams layout;
    private final boolean zoomed;
}
