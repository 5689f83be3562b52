/*
 * Wraps a StreamComponent for whoever receives the response; toString embeds the component's own
 * toString.
 */
package app.remoteplay;

import lombok.Data;

@Data
public final class GetServiceResponse {
    public final StreamComponent service;

    @Override
    public String toString() {
        return "RemoteplayConnectionService.GetServiceResponse(service=" + service + ")";
    }
}
