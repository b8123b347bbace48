/*
 * Holds the state of a suspended SuspendOperation call and resumes it. invokeSuspend stores the
 * resumed value, sets the top bit of label, and re-enters owner.execute with this same
 * continuation, whose label and fields carry the saved progress.
 */
package unnamed;

public final class OperationContinuation extends ResumableContinuation {
    public Object result;
    public final SuspendOperation owner;
    public int label;
    public SuspendOperation sink;
    public PendingValue state;

    public OperationContinuation(SuspendOperation owner, ResumableContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.execute(this);
    }
}
