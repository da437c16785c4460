/*
 * Runs submitted tasks one at a time, in submission order, on a single background thread shared
 * through one instance.
 */
package ad.config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 *
 */
public class ThreadManager {
    public static ThreadManager instance;
    public ExecutorService executor;

    public static ThreadManager getInstance() {
        synchronized (ThreadManager.class) {
            if (instance == null) {
                instance = new ThreadManager();
            }
        }
        return instance;
    }

    //1、创建线程
    public void execute(Runnable task) {
        // The executor is created on the first execute call, not in the constructor.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(); //创建单一线程池
        }
        //2、提交任务
        executor.execute(task);
    }
}
