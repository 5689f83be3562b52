/*
 * Holds one control's placement as fractions of the parent view's size, plus its width-to-height
 * ratio and whether it is shown; Lombok's @Data supplies the accessors.
 */
package ru.telvolin.remoteplay.ui.virtualgamepad;

import lombok.Data;

@Data
public class ViewPosition {
    private float xPercent;
    private float yPercent;
    private float widthPercent;
    private float heightPercent;
    private float aspectRatio;
    /**
     * Defaults to true, so a position built with the no-arg constructor counts as shown.
     */
    private boolean enabled = true;

    public ViewPosition() {
    }

    public ViewPosition(float xPercent, float yPercent, float widthPercent, float heightPercent, float aspectRatio, boolean enabled) {
        this.xPercent = xPercent;
        this.yPercent = yPercent;
        this.widthPercent = widthPercent;
        this.heightPercent = heightPercent;
        this.aspectRatio = aspectRatio;
        this.enabled = enabled;
    }
}
