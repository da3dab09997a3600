/*
 * Holds a lazily created singleton with four separate thread pools, one per TaskType, which
 * BaseTask.submit chooses between. Each type has its own queue, so a backlog of one type does not
 * delay the others.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {

    private static TaskExecutors instance;
    /**
     * Used as both core and maximum size. With an unbounded LinkedBlockingQueue, a pool grows to
     * ten threads and then queues further tasks instead of adding threads or rejecting them.
     */
    public static final int POOL_SIZE = 10;

    public static enum TaskType {
        GENERAL, REQUEST, PUSH, LOW_PRIORITY
    }

    protected TaskExecutors() {
        //Nothing to initialize.
    }

    public static TaskExecutors getInstance() {
        if (instance == null) {
            instance = new TaskExecutors();
        }
        return instance;
    }

    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    /**
     * The one-second keep-alive applies only to threads above the core size. Since the core size
     * equals the maximum, idle threads stay alive. The pools are package-private so BaseTask can
     * reach them.
     */
    final ThreadPoolExecutor generalExecutor = new ThreadPoolExecutor(
            POOL_SIZE, POOL_SIZE,
            1, keepAliveUnit,
            new LinkedBlockingQueue<Runnable>());

    final ThreadPoolExecutor requestExecutor = new ThreadPoolExecutor(
            POOL_SIZE, POOL_SIZE,
            1, keepAliveUnit,
            new LinkedBlockingQueue<Runnable>());

    final ThreadPoolExecutor pushExecutor = new ThreadPoolExecutor(
            POOL_SIZE, POOL_SIZE,
            1, keepAliveUnit,
            new LinkedBlockingQueue<Runnable>());

    final ThreadPoolExecutor lowPriorityExecutor = new ThreadPoolExecutor(
            POOL_SIZE, POOL_SIZE,
            1, keepAliveUnit,
            new LinkedBlockingQueue<Runnable>());

}
