/*
 * An operation that can suspend: execute runs it, or resumes it, with its continuation.
 */
package unnamed;

public interface SuspendOperation {
    Object execute(ResumableContinuation continuation);
}
