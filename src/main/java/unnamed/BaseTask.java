/*
 * Runs a unit of work on one of the shared pools in TaskExecutors, chosen by the subclass's
 * taskType. It then runs an optional follow-up runnable on the same pool thread, right after the
 * work.
 */
package unnamed;

public abstract class BaseTask implements Runnable {

    private Runnable next;

    @Override
    public final void run() {
        doWork();
        // The follow-up runs only when doWork returns normally; an exception from doWork skips it.
        if (next != null) {
            next.run();
        }
    }

    public abstract void doWork();

    public final void submit() {
        TaskExecutors executors = TaskExecutors.getInstance();

        TaskExecutors.TaskType type = taskType();
        switch (type) {
            case REQUEST:
                executors.requestExecutor.execute(this);
                break;

            case PUSH:
                executors.pushExecutor.execute(this);
                break;

            case LOW_PRIORITY:
                executors.lowPriorityExecutor.execute(this);
                break;

            // GENERAL, and any type without its own case, goes to the general pool.
            default:
                executors.generalExecutor.execute(this);
                break;
        }
    }

    /**
     * Run another task when this task is done executing.
     * @param task The task to run after this task finished executing.
     */
    public final void enqueue(Runnable task) {
        // The follow-up is stored before submission, so it is in place before the task can start.
        // A second enqueue replaces the earlier follow-up.
        next = task;
        submit();
    }

    public abstract TaskExecutors.TaskType taskType();
}
