package ru.telvolin.remoteplay.ui.touch.event;

import lombok.Data;

/**
 * Сигнализирует о том, что следует увеличить поток на zoomFactor с точкой фокуса в центре (centerX, centerY)
 * предварительно сместив поток на (shiftX, shiftY)
 * */
@Data
public class ScaleStreamRequest {
    /**
     * Center is in touch-layout coordinates, shift in pixels.
     */
    private final float centerX;
    private final float centerY;
    private final float shiftX;
    private final float shiftY;
    /**
     * Ratio for this step only, not the total zoom.
     */
    private final float zoomFactor;
}
