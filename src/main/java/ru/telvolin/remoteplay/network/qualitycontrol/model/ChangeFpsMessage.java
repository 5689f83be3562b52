/*
 * EventBus payload carrying a requested frame rate for the signal sender.
 */
package ru.telvolin.remoteplay.network.qualitycontrol.model;

import lombok.Data;

@Data
public class ChangeFpsMessage {
    private final float value;
}
