/*
 * A suspended computation's continuation, made with the continuation that it completes;
 * invokeSuspend resumes it with a value.
 */
package unnamed;

public abstract class ResumableContinuation {
    public final ResumableContinuation completion;

    public ResumableContinuation(ResumableContinuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);
}
