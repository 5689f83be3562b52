/*
 * Mutable message bundling layout JSON, id, name, alpha and a changed flag, constructed in that
 * field order.
 */
package ru.telvolin.remoteplay.ui.virtualgamepad.event;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class GetCurrentLayoutResponse {
    private String layoutJson;
    private String layoutId;
    private String layoutName;
    private float alpha;
    private boolean changed;
}
