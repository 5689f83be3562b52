/*
 * Immutable pair of a local id and a server id.
 */
package ru.telvolin.remoteplay.network.model;

import lombok.Data;

@Data
public class IdResponse {
  private final String localId;
  private final String serverId;
}
