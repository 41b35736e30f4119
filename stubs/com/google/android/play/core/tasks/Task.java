// Stand-in for the Play in-app review library, a service of the Play Store that no registry here
// serves in the form the app imports: it lets the app's code run.
package com.google.android.play.core.tasks;

/** A task that is complete when it is made: listeners are called at once. */
public class Task<ResultT> {
    private final boolean successful;
    private final ResultT result;

    public Task(boolean successful, ResultT result) {
        this.successful = successful;
        this.result = result;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public ResultT getResult() {
        return result;
    }
}
