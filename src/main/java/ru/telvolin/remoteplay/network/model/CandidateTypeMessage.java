/*
 * Immutable message carrying a single candidate type string.
 */
package ru.telvolin.remoteplay.network.model;

import lombok.Data;

@Data
public class CandidateTypeMessage {
  private final String candidateType;
}
