/*
 * Adds nothing to BarsTask; both constructors pass straight through, and the no-argument one
 * leaves both toasts off.
 */
package task;

/**
 * The name the sign-in screens and the workers use for a BarsTask.
 */
public class ApiTask extends BarsTask {
    public ApiTask() {
        super();
    }

    public ApiTask(boolean showSuccessMessage, boolean showErrorMessage) {
        super(showSuccessMessage, showErrorMessage);
    }
}
