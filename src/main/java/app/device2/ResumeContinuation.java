/*
 * A continuation frame for the static CommunicationProcess.handlePaymentStatus. invokeSuspend
 * stores the resume value, sets label's top bit, and re-enters with the process and this frame.
 */
package app.device2;

public final class ResumeContinuation extends m9.c_2 {
    public Object result;
    public int label;
    public final CommunicationProcess process;

    public ResumeContinuation(CommunicationProcess process, m9.c_2 continuation) {
        super(continuation);
        this.process = process;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return CommunicationProcess.handlePaymentStatus(this.process, this);
    }
}
