/*
 * Holds the one process-wide task configuration: an upload interval and a map of tasks keyed by
 * task id. parseConfig refreshes both from a server JSON object. It first prunes stale tasks, then
 * replaces the map when a task array is present. getTaskList hands out a sorted copy.
 * resetTaskStates marks expired finished tasks as unfinished, so the next parseConfig prunes them.
 */
package com.networkbench.agent.impl.data.tasks;

import android.text.TextUtils;

import com.networkbench.agent.impl.util.AgentConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskConfig {

    /**
     * Upload interval, reset to 60 whenever parsing fails or gives zero or less.
     */
    public int uploadInterval = 60;
    /**
     * A concurrent map lets the loops here iterate while other threads change entries, without a
     * ConcurrentModificationException.
     */
    protected Map<String, TaskItem> tasks = new ConcurrentHashMap<>();

    public static TaskConfig getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialisation makes that thread-safe.
     */
    private static class InstanceHolder {
        static final TaskConfig instance = new TaskConfig();
    }

    private TaskConfig() {
    }


    public TaskConfig parseConfig(JSONObject json) {
        try {
            // Pruning runs before the new list is read, so if the tasks array is missing, the
            // surviving old tasks are kept.
            removeInvalidTasks();
            try {
                uploadInterval = json.getInt("uploadInterval");
                AgentConfig.LOG.log("parseExtensionConfigFromResult uploadInterval:" + uploadInterval);
                if (uploadInterval <= 0) {
                    uploadInterval = 60;
                }
            } catch (Throwable e) {
                uploadInterval = 60;
            }
            try {
                // getJSONArray throws when the key is absent; that lands in the catch below and
                // leaves the current map as it is.
                JSONArray taskList = json.getJSONArray("tasks");
                if (taskList != null) {
                    // The map is emptied only once a task array exists, and an entry comes back
                    // only if its item parses.
                    tasks.clear();
                    for (int i = 0; i < taskList.length(); i++) {
                        // A non-object element throws ClassCastException, which stops the
                        // remaining items but keeps those already added.
                        JSONObject item = (JSONObject) taskList.get(i);
                        TaskItem t = new TaskItem();
                        if (t.parse(item)) {
                            addTask(t);
                        }
                    }
                }
            } catch (Throwable e) {
                AgentConfig.LOG.log("parseExtensionConfigFromResult error:", e);
            }


        } catch (Throwable e) {
            AgentConfig.LOG.log("error in parse:", e);
        }
        return this;
    }

    private void addTask(TaskItem task) {
        // Items without an id, and repeated ids, are dropped, so for two items with id 7 the first
        // one wins.
        if (!TextUtils.isEmpty(task.taskId) && !tasks.containsKey(task.taskId)) {
            tasks.put(task.taskId, task);
        }
    }

    /**
     * 删除失效的配置
     */
    private void removeInvalidTasks() {
        List<String> expiredKey = new ArrayList<String>();

        for (Map.Entry<String, TaskItem> entry : tasks.entrySet()) {
            TaskItem task = entry.getValue();
            // Only unfinished expired tasks are removed; an expired finished task stays until
            // resetTaskStates clears its finished flag.
            if (task == null) {
                expiredKey.add(entry.getKey());
            } else if (!task.isFinished() && task.isExpired()) {
                expiredKey.add(entry.getKey());
            }
        }
        for (String key : expiredKey) {
            tasks.remove(key);
        }
    }

    public boolean isEmpty() {
        return tasks.isEmpty();
    }

    public List<TaskItem> getTaskList() {
        // Sorts a copy, so callers can reorder the result without touching the map.
        List<TaskItem> taskList = new ArrayList<TaskItem>(tasks.values());
        Collections.sort(taskList, new Comparator<TaskItem>() {

            @Override
            public int compare(TaskItem taskItem1, TaskItem taskItem2) {
                try {
                    // Two ids that both lack key are compared as integers, so 2 sorts before 10.
                    // Otherwise the comparator returns -1, and an unparsable id returns 0 after
                    // logging.
                    if (!taskItem1.taskId.contains("key") && !taskItem2.taskId.contains("key")) {
                        int taskId1 = Integer.valueOf(taskItem1.taskId);
                        int taskId2 = Integer.valueOf(taskItem2.taskId);
                        if (taskId1 > taskId2) {
                            return 1;
                        } else {
                            return -1;
                        }
                    } else {
                        return -1;
                    }
                } catch (Throwable e) {
                    AgentConfig.LOG.log("taskId compare is error: taskId1:" + taskItem1.taskId + ", taskId2:" + taskItem2.taskId, e);
                    return 0;
                }
            }
        });
        return taskList;
    }

    public void resetTaskStates() {

        for (Map.Entry<String, TaskItem> entry : tasks.entrySet()) {
            TaskItem task = entry.getValue();
            if (task != null) {
                // Clearing the flag makes the task count as unfinished and expired, so
                // removeInvalidTasks drops it on the next parseConfig.
                if (task.isExpired() && task.isFinished()) {
                    task.setFinished(false);
                }
            }
        }
    }


    /**
     * Empties the map and leaves uploadInterval unchanged.
     */
    protected void clearTasks() {
        tasks.clear();
    }

}
