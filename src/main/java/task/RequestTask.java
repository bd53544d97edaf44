/*
 * A BarsTask with nothing added; the no-argument constructor turns both toasts off, and the other
 * passes its flags on.
 */
package task;

/**
 * The name the marks, settings and Kaspersky screens use for a BarsTask.
 */
public class RequestTask extends BarsTask {
    public RequestTask() {
        super();
    }

    public RequestTask(boolean showSuccessMessage, boolean showErrorMessage) {
        super(showSuccessMessage, showErrorMessage);
    }
}
