/*
 * Immutable width-and-height pair; @Data generates equals and hashCode over both fields.
 */
package ru.telvolin.remoteplay.network.qualitycontrol.model;

import lombok.Data;

@Data
public class Resolution {

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int width;
    public final int height;

}
