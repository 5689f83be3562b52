/*
 * A Runnable that defers one call on InterAppCommunicationService with a stored string argument.
 * Mode 0 starts the connection from a subscribe, and any other mode restarts the connection.
 */
package ru.telvolin.communication.service;

public final class ServiceCallTask implements Runnable {
    public final String argument;
    public final int mode;
    public final InterAppCommunicationService service;

    public ServiceCallTask(InterAppCommunicationService service, String argument, int mode) {
        this.mode = mode;
        this.service = service;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.mode != 0) {
            InterAppCommunicationService.restartConnection(this.service, this.argument);
        } else {
            InterAppCommunicationService.startConnectionFromSubscribe(this.service, this.argument);
        }
    }
}
