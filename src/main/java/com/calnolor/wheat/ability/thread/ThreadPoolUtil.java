/*
 * Routes runnables to one of several executors chosen by group name or priority, and also posts
 * runnables to the main thread. Each pool task is wrapped in QueuedRunnable, which adds the
 * lifecycle and transform wrappers, logs long queue waits and sets the Android thread priority
 * before running. Group executors are created lazily under LOCK and cached by name, so the first
 * call for a name fixes that pool's size and priority. A null or rejected task does not throw; the
 * caller gets a handle around a null future.
 */
package com.calnolor.wheat.ability.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.calnolor.wheat.ability.util.Logger2;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池
 *
 */
public final class ThreadPoolUtil {

	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

	/**
	 * Bound to the main looper, so anything posted through it runs on the UI thread whatever
	 * thread calls post.
	 */
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	/***常规任务线程***/

	/***核心线程数***/
	private static final int CORE_POOL_SIZE = CPU_COUNT;
	/***紧急线程池***/
	private static final ThreadPoolExecutor EMERGENCY_EXECUTOR = new ThreadPoolExecutor(2, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
			new SynchronousQueue<Runnable>(), new NamedThreadFactory(NamedThreadFactory.PRIORITY_EMERGENCY, null));
	/***通用线程池***/
	private static final ThreadPoolExecutor NORMAL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE, 0, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(NamedThreadFactory.PRIORITY_NORMAL, null));
	/***后台线程池***/
	private static final ThreadPoolExecutor BACKGROUND_EXECUTOR = new ThreadPoolExecutor(2, 2, 0, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(NamedThreadFactory.PRIORITY_BACKGROUND, null));
	/***调度线程池***/
	private static final ScheduledThreadPoolExecutor SCHEDULED_EXECUTOR = new ScheduledThreadPoolExecutor(CORE_POOL_SIZE);

	/***独立线程组任务线程***/
	private static final Object LOCK = new Object();
	/**
	 * Clamps CPU_COUNT - 1 into the range 2 to 4: with 8 cores min(7, 4) gives 4, and with 2 cores
	 * min(1, 4) gives 1, which max raises to 2.
	 */
	private static final int GROUP_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
	/**
	 * A plain HashMap, so every read and write goes through synchronized (LOCK); pools are cached
	 * here and never removed.
	 */
	private static final Map<String, ThreadPoolExecutor> GROUP_EXECUTORS = new HashMap<>();


	/**
	 * 将任务提交到普通线程池执行
	 * @param runnable 任务
	 * @return 任务句柄，可使用取消等操作
	 * @see NamedThreadFactory#PRIORITY_NORMAL
	 * @see #submitTask(Runnable, int, String)
	 */
	public static TaskHandle submitNormal(Runnable runnable) {
		// A null group sends the choice of pool to the priority alone.
		return submitTask(runnable, NamedThreadFactory.PRIORITY_NORMAL, null);
	}

	/**
	 * 将任务提交到后台线程池执行
	 * @param runnable 任务
	 * @return 任务句柄，可使用取消等操作
	 * @see NamedThreadFactory#PRIORITY_BACKGROUND
	 * @see #submitTask(Runnable, int, String)
	 */
	public static TaskHandle submitBackground(Runnable runnable) {
		return submitTask(runnable, NamedThreadFactory.PRIORITY_BACKGROUND, null);
	}

	/**
	 * 将任务提交给指定类型的线程池执行
	 * @param runnable        任务
	 * @param threadPriority  线程类型
	 * @param groupName  任务组名
	 * @return 任务句柄，可使用取消等操作
	 */
	private static TaskHandle submitTask(Runnable runnable, int threadPriority, String groupName) {
		// A null task is logged and answered with an empty handle rather than an exception.
		if (runnable == null) {
			Logger2.error("ThreadPoolUtil", "submit: Task is null, priority:" + NamedThreadFactory.priorityName(threadPriority)
					+ ", group:" + groupName);
			return TaskFuture.wrap(null);
		}
		// 线程池选择
		ThreadPoolExecutor executor = selectExecutor(groupName, threadPriority);
		// Sampled only for the wait log; for the emergency pool's SynchronousQueue size() is
		// always 0.
		int waitNum = executor.getQueue().size();
		// Wall-clock submit time, later subtracted in run() to measure how long the task waited.
		long queueTime = System.currentTimeMillis();
		// 装饰任务
		QueuedRunnable queuedRunnable = new QueuedRunnable(runnable, threadPriority, waitNum, queueTime);
		// 提交执行
		try {
			// submit wraps the task in a future, so an exception thrown by the task is held in the
			// future instead of reaching the worker thread.
			Future<?> future = executor.submit(queuedRunnable);
			return TaskFuture.wrap(future);
		} catch (RejectedExecutionException e) {
			// 线程池拒绝任务
			Logger2.error("ThreadPoolUtil", "submit: Task is rejected, priority:" + NamedThreadFactory.priorityName(threadPriority)
					+ ", group:" + groupName);
		}
		// Reached only when the pool rejected the task.
		return TaskFuture.wrap(null);
	}

	/**
	 * 选择线程池
	 * @param groupName       任务所属组名
	 * @param threadPriority  线程类型
	 * @return 目标线程池
	 */
	private static ThreadPoolExecutor selectExecutor(String groupName, int threadPriority) {
		// A non-empty group overrides priority for pool choice and asks for defaults (-1, -1),
		// although QueuedRunnable still uses threadPriority for the OS priority.
		if (!StringUtils2.isEmpty(groupName)) {
			// 独立线程组
			return getGroupExecutor(groupName, -1, -1);
		} else if (threadPriority == NamedThreadFactory.PRIORITY_EMERGENCY) {
			// 紧急线程池
			return EMERGENCY_EXECUTOR;
		} else if (threadPriority == NamedThreadFactory.PRIORITY_BACKGROUND) {
			// 后台线程池
			return BACKGROUND_EXECUTOR;
		} else {
			// 常规线程池
			return NORMAL_EXECUTOR;
		}
	}

	/**
	 * 获取独立线程组池
	 * @param groupName     线程组名
	 * @param poolSize      线程池大小，值为<=0时取默认配置值
	 * @param threadPriority 线程组优先级，值为-1时取默认配置值
	 * @return 目标线程池
	 */
	public static ThreadPoolExecutor getGroupExecutor(String groupName, int poolSize, int threadPriority) {
		// Any value of 0 or below falls back, e.g. poolSize 0 gives GROUP_POOL_SIZE.
		int size = (poolSize > 0) ? poolSize : GROUP_POOL_SIZE;
		// Only -1 is the sentinel; other values, 0 included, reach the thread factory unchanged.
		int priority = (threadPriority == -1) ? NamedThreadFactory.PRIORITY_NORMAL : threadPriority;
		// 查找已有线程池
		synchronized (LOCK) {
			// Lookup and insert happen in one locked block, so concurrent callers with the same
			// name share one pool.
			ThreadPoolExecutor executor = GROUP_EXECUTORS.get(groupName);
			if (executor == null) {
				// 创建新线程池
				executor = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
						new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(priority, groupName));
				// With core equal to max, this lets even core threads exit after 30 s idle, so
				// quiet groups hold no threads.
				executor.allowCoreThreadTimeOut(true);
				GROUP_EXECUTORS.put(groupName, executor);
			}
			// An existing pool is returned as is; poolSize and threadPriority are ignored for it.
			return executor;
		}
	}

	/**
	 * 将任务提交到主线程运行
	 * @param r  任务
	 * @return {@link TaskHandle}
	 */
	public static TaskHandle postToMainThread(Runnable r) {
		// 包装任务生命周期
		Runnable aRunnable = LifecycleRunnable.transfer(r);
		// 转换任务
		Runnable cRunnable = RunnableTransformer.transfer(aRunnable);
		// 执行任务
		MAIN_HANDLER.post(cRunnable);
		return HandlerTasks.create(MAIN_HANDLER, cRunnable);
	}

	/**
	 * 将任务延迟提交到主线程运行
	 * @param r  任务
	 * @param delayMillis  延时执行时间，单位毫秒
	 * @return {@link TaskHandle}
	 */
	public static TaskHandle postToMainThreadDelayed(Runnable r, long delayMillis) {
		// 包装任务生命周期
		Runnable aRunnable = LifecycleRunnable.transfer(r);
		// 转换任务
		Runnable cRunnable = RunnableTransformer.transfer(aRunnable);
		// 延迟执行
		MAIN_HANDLER.postDelayed(cRunnable, delayMillis);
		// Handler delays run on the uptime clock, so time spent in deep sleep does not count
		// toward delayMillis.
		return HandlerTasks.create(MAIN_HANDLER, cRunnable);
	}


	/**
	 * Decorator built on the submitting thread that records queue size and submit time, then wraps
	 * the task in the lifecycle and transform layers.
	 */
	@NBSInstrumented
	private static class QueuedRunnable implements Runnable {

		/***等待时间超过该阈值才作记录打印***/
		private static long WARNING_WAIT_THRESHOLD = 1000;

		/**
		 * 实际运行的任务
		 */
		private final Runnable runnableInner;

		/***线程优先级***/
		private final int threadPriorityInner;

		/***发出时任务池中的任务数量***/
		private int queueSizeBeforeSend;

		/***发出时刻***/
		private long queueTime;
		public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        /**
         * Only PRIORITY_BACKGROUND maps to THREAD_PRIORITY_BACKGROUND; emergency and normal both
         * get THREAD_PRIORITY_DEFAULT.
         */
        QueuedRunnable(Runnable runnable, int threadPriority, int queueSizeBeforeSend, long queueTime) {
			// 装饰原始任务
			Runnable aRunnable = LifecycleRunnable.transfer(runnable);
			this.runnableInner = RunnableTransformer.transfer(aRunnable);
			this.threadPriorityInner = (threadPriority == NamedThreadFactory.PRIORITY_BACKGROUND) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT;
			this.queueSizeBeforeSend = queueSizeBeforeSend;
			this.queueTime = queueTime;
		}

		@Override
		public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
			if (runnableInner == null) {
                Logger2.warn("ThreadPoolUtil", "inner runnable is null");
			} else {
				// 获取开始运行时刻
				long waitTime = System.currentTimeMillis() - queueTime;
				// Example: a task submitted at t and started at t + 1500 ms exceeds 1000 and is
				// logged with its waitNum and thread name.
				if (waitTime > WARNING_WAIT_THRESHOLD) {
					// 等待时间太长,打印日志
					Thread thread = Thread.currentThread();
                    Logger2.warn("ThreadPoolUtil", "wait too long in queue, wait time:" + waitTime + ", waitNum:" + queueSizeBeforeSend + ", tName:" + thread.getName() + ", tPry:" + thread.getPriority());
				}
				// 运行任务
				Process.setThreadPriority(threadPriorityInner);
				runnableInner.run();
			}
            NBSRunnableInstrumentation.sufRunMethod(this);


		}
	}

	// 提交到线程池的任务句柄
	private final static class TaskFuture implements TaskHandle {

		/**
		 * Null when the task was null or rejected.
		 */
		private Future<?> future;

		private TaskFuture(Future<?> future) {
			this.future = future;
		}

		static TaskFuture wrap(Future<?> future) {
			return new TaskFuture(future);
		}
	}

	/**
	 * 支持自定义线程优先级的工程
	 */
	private static class NamedThreadFactory implements ThreadFactory {

		/***紧急优先级***/
		static final int PRIORITY_EMERGENCY = 10;
		/***普通优先级***/
		static final int PRIORITY_NORMAL = 5;
		/***后台优先级***/
		static final int PRIORITY_BACKGROUND = 1;

		private final AtomicInteger threadNumber = new AtomicInteger(1);
		private final String namePrefix;
		private final int priority;

		NamedThreadFactory(int priority, String group) {
			this.priority = priority;
			String groupName = group == null ? "def" : StringUtils2.normalize(group);
			// Gives names such as "x-norm-def-1" for the normal pool, or "x-back-def-2".
			namePrefix = "x-" + priorityName(priority) + "-" + groupName + "-";
		}

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, namePrefix + threadNumber.getAndIncrement());
			// A new Thread inherits daemon status from its creator, so it is reset to keep pool
			// threads non-daemon.
			if (t.isDaemon()) {
				t.setDaemon(false);
			}
			// Only background threads get Java MIN_PRIORITY; emergency threads share NORM_PRIORITY
			// with normal ones.
			if (priority == PRIORITY_BACKGROUND) {
				t.setPriority(Thread.MIN_PRIORITY);
			} else {
				t.setPriority(Thread.NORM_PRIORITY);
			}
			return t;
		}

		/**
		 * Any value other than 10 or 1, such as a custom group priority, is named "norm".
		 */
		static String priorityName(int priority) {
			if (priority == PRIORITY_EMERGENCY) {
				return "emrg";
			} else if (priority == PRIORITY_BACKGROUND) {
				return "back";
			} else {
				return "norm";
			}
		}
	}

}
