/*
 * Runs sub-tasks one at a time in registration order, with the chain itself as each sub-task's
 * callback. A success reports the result and starts the next task, an empty queue reports the end,
 * and a failure cancels the whole chain. Sub-tasks start synchronously, so each one begins on
 * whatever thread delivered the previous result.
 */
package com.calnolor.wheat.component.framework.mvvm.model;

import com.calnolor.wheat.ability.util.Logger2;

import java.util.ArrayDeque;
import java.util.Queue;

public abstract class BaseTaskChain<T> extends BaseTask implements TaskCallback<T> {

    private Queue<BaseTaskWithResult<T>> mWaitingTaskList;// 待运行子任务列表

    private Queue<BaseTaskWithResult<T>> mExecutedTaskList;// 已经运行子任务列表

    /**
     * onRegisterChainTask runs from this constructor, before subclass fields are initialized, so
     * the queues must exist first and subclass fields are not yet set inside that hook.
     */
    public BaseTaskChain() {
        mWaitingTaskList = new ArrayDeque<>();
        mExecutedTaskList = new ArrayDeque<>();
        onRegisterChainTask(this);
    }

    /**
     * 注册子任务
     *
     * @param task 子任务实例
     */
    protected void registerTask(BaseTaskWithResult task) {
        // ArrayDeque rejects null with a NullPointerException, and otherwise offer returns true.
        boolean b = mWaitingTaskList.offer(task);
        Logger2.debug("BaseTaskChain", "registerTask offer: " + b);
    }

    /**
     * 子任务注册回调
     * <p>
     * 子类override此回调实现子任务注册与实例化
     */
    protected abstract void onRegisterChainTask(TaskCallback<T> callback);

    /**
     * 所有子任务执行完成回调
     */
    protected abstract void onAllTaskFinish(String taskTag);

    /**
     * 单个子任务成功回调
     *
     * @param taskTag 子任务域
     * @param result  返回数据
     */
    protected abstract void onSubTaskFinish(String taskTag, T result);

    /**
     * 单个子任务失败回调
     *
     * @param taskTag   子任务域
     * @param errorCode 错误码
     */
    protected abstract void onSubTaskFailed(String taskTag, String errorCode);

    @Override
    protected void onStart() {
        // 启动任务链第一个任务
        startNextTask();
    }

    private void startNextTask() {
        // A chain with no sub-tasks reports all-finished as soon as it starts.
        if (mWaitingTaskList.isEmpty()) {
            Logger2.info(getTaskTag(), "startNextTask, all task is finish.");
            onAllTaskFinish(getTaskTag());
        } else {
            BaseTaskWithResult<T> task = mWaitingTaskList.poll();// Remove task
            if (task == null) {
                // Logically, this if is impossible.
                Logger2.info(getTaskTag(), "startNextTask, all task is finish.");
                onAllTaskFinish(getTaskTag());
                return;
            }
            // Recorded as executed before start, so a cancel arriving during its run still reaches
            // it.
            boolean b = mExecutedTaskList.offer(task);
            Logger2.info(getTaskTag(), "startNextTask, sub task is " + task.getTaskTag() + ",offer: " + b);
            // If the sub-task finishes inside its own start, onFinish calls back into
            // startNextTask, nesting one call level per task.
            task.start();
        }
    }

    @Override
    protected void onCancel() {
        super.onCancel();

        Logger2.info(getTaskTag(), "onCancel, cancel all waiting tasks, size is " + mWaitingTaskList.size());
        // Both queues are drained, so a chain started again after cancel finds none waiting and
        // reports all-finished at once.
        while (!mWaitingTaskList.isEmpty()) {
            BaseTaskWithResult<T> task = mWaitingTaskList.poll();
            if (task == null) {
                // Logically, this if is impossible.
                break;
            }
            task.cancel();
        }
        Logger2.info(getTaskTag(), "onCancel, cancel all executed tasks, size is " + mExecutedTaskList.size());

        while (!mExecutedTaskList.isEmpty()) {
            BaseTaskWithResult<T> task = mExecutedTaskList.poll();
            if (task == null) {
                // Logically, this if is impossible.
                break;
            }
            task.cancel();
        }
    }

    @Override
    public void onFinish(String taskTag, T result) {
        Logger2.info(getTaskTag(), "onFinish, sub task is " + taskTag);
        // A result that arrives after cancellation starts no further task and triggers no
        // callback.
        if (isCancel()) {
            Logger2.warn(getTaskTag(), "chain task is canceled.");
            return;
        }

        // The result is reported before the next sub-task starts.
        onSubTaskFinish(taskTag, result);
        startNextTask();
    }

    @Override
    public void onFailed(String taskTag, String errorCode) {
        Logger2.info(getTaskTag(), "onFailed, sub task is " + taskTag + ", errorCode is " + errorCode);

        // Cancelling first marks the chain and cancels every sub-task, so later results from any
        // of them are ignored.
        cancel();
        onSubTaskFailed(taskTag, errorCode);
    }


}
