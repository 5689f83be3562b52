/*
 * Bus event carrying a GamepadInputMapper reference; its equality and hash follow the mapper's own
 * equals and hashCode.
 */
package ru.telvolin.remoteplay.input;

public final class GetServiceResponse
{
    public final GamepadInputMapper service;

    public GetServiceResponse(final GamepadInputMapper service)
    {
        this.service = service;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (!(o instanceof GetServiceResponse)) return false;
        final GetServiceResponse other = (GetServiceResponse) o;
        final Object this$service = this.service;
        final Object other$service = other.service;
        // Two responses are equal when both mappers are null or the two mappers are equal.
        return this$service == null
            ? other$service == null : this$service.equals(other$service);
    }

    @Override
    public int hashCode()
    {
        Object $service;
        // A null mapper hashes to 59 + 43 = 102; otherwise the hash is 59 plus the mapper's hash.
        return 59 + (($service = this.service) == null ? 43 : $service.hashCode());
    }

    @Override
    public String toString()
    {
        return "HardwareGamepadHandler.GetServiceResponse(service=" + this.service + ")";
    }
}
