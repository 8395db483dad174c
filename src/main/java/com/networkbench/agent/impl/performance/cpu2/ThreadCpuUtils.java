/*
 * Parses the per-thread stat files under /proc/pid/task to snapshot and rank the CPU time of
 * threads. collectThreadItems and fillCpuInfoMap record each thread's id, name and utime+stime.
 * Only collectThreadItems also stamps startTime and nice. filterBusyThreads then rereads each
 * recorded thread and compares the growth of its CPU ticks with the elapsed wall time. So items
 * passed to filterBusyThreads need the lastCpuTime and startTime that collectThreadItems sets.
 */
package com.networkbench.agent.impl.performance.cpu2;

import android.os.Process;

import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.performance.cpu.model.ThreadItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThreadCpuUtils {

    /**
     * Puts one ThreadItem per thread into threadItemMap, keyed by thread id, so a repeated id
     * replaces the earlier entry. startTime is left unset here.
     */
    public static void fillCpuInfoMap(int pid, Map<Integer, ThreadItem> threadItemMap) {
        AgentLog.debug("ThreadCpuExceptionUtils setCpuInfoMap: " + pid);
        BufferedReader reader = null;
        // A missing or unreadable task directory ends the call with the map unchanged.
        File[] allFiles = new File("/proc/" + pid + "/task/").listFiles();
        if (allFiles == null) {
            AgentLog.debug("ThreadCpuExceptionUtils setCpuInfoMap: No files in /proc/" + pid + "/task/");
            return;
        }
        int length = allFiles.length;

        AgentLog.debug("ThreadCpuExceptionUtils setCpuInfoMap  length  : " + length);
        String filePath = "";
        int i = 0;
        int pidTemp;
        String threadNameTemp;
        long workTime;
        String simpleInfoTemp;

        String readLine;
        for (; i < length; i++) {
            try {
                filePath = allFiles[i].getPath();
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath + "/stat")), 1000);

                readLine = reader.readLine();
                // The name is cut at the last ')' so a thread name that itself holds spaces or ')'
                // does not shift the later fields.
                int lb = readLine.lastIndexOf(')');
                String part1 = readLine.substring(0, lb);
                // Skipping ") S " (the paren, a space, the one-letter state and a space) makes
                // part2 start at field 4, the parent pid.
                String part2 = readLine.substring(lb + 4);
                AgentLog.debug("ThreadCpuExceptionUtils setCpuInfoMap  readLine: " + part2.toString());

                int ib = part1.indexOf('(');
                int ibs = ib - 1;
                // The pid is the text before " (", which is why the index stops one character
                // short of the paren.
                pidTemp = Integer.valueOf(part1.substring(0, ibs));
                threadNameTemp = part1.substring(ib + 1);
                simpleInfoTemp = part2;

                // toks[k] is stat field k+4, so toks[10] and toks[11] are utime and stime (fields
                // 14 and 15) and toks[15] is nice (field 19).
                String toks[] = simpleInfoTemp.split(" ");

                // utime + stime
                long cpu1 = Long.parseLong(toks[10]);
                long cpu2 = Long.parseLong(toks[11]);
                workTime = cpu1 + cpu2;
                // Threads with pid 0, an empty name, or no CPU time yet are left out.
                if (pidTemp == 0 || threadNameTemp.isEmpty() || workTime == 0) {
                    continue;
                }

                ThreadItem threadExceptionItem = new ThreadItem();
                threadExceptionItem.threadName = threadNameTemp;
                threadExceptionItem.threadId = pidTemp;
                threadExceptionItem.lastCpuTime = workTime;
                threadItemMap.put(pidTemp, threadExceptionItem);
                AgentLog.debug("add ThreadExceptionItem: " + threadExceptionItem.toString());
            } catch (FileNotFoundException e) {
                AgentLog.debug("ThreadCpuExceptionUtils setCpuInfoMap  FileNotFoundException");
            } catch (Throwable e) {

                AgentLog.error("ThreadCpuExceptionUtils setCpuInfoMap  Throwable", e);
            } finally {
                StreamUtils.closeQuietly(reader);
            }
        }

    }


    /**
     * 判断各个线程的CPU占用率，不小于thredshold的加入List
     */
    public static List filterBusyThreads(int pid, List<ThreadItem> fullList, double thredshold) {
        // Returns the items whose CPU share since their snapshot is at least thredshold, setting
        // cpuUsage and nice on those items. Items that are null, gone, or unparsable are skipped.
        AgentLog.debug("setCpuInfoMap  Process.myPid() : " + pid);
        BufferedReader reader = null;
        long workTime;
        long now;
        float cpuUsage;
        long realDelta;
        long realTotal;
        String readLine;
        long cpu1;
        long cpu2;

        List<ThreadItem> busyList = new ArrayList<>();
        String filePath = "/proc/" + pid + "/task/";

        for (ThreadItem item : fullList) {
            if (item == null) {
                continue;
            }
            try {
                // The process's own main thread is renamed "main" on the item itself, whether or
                // not it turns out busy.
                if (item.threadId == pid) {
                    String compatiblityMainName = "main";
                    item.threadName = compatiblityMainName;
                }
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath + item.threadId + "/stat")), 1000);
                readLine = reader.readLine();

                int lb = readLine.lastIndexOf(')');
                String part2 = readLine.substring(lb + 4);
                String toks[] = part2.split(" ");

                // utime + stime
                cpu1 = Long.parseLong(toks[10]);
                cpu2 = Long.parseLong(toks[11]);
                workTime = cpu1 + cpu2;

                now = System.currentTimeMillis();
                // CPU ticks this thread used since the snapshot in lastCpuTime.
                realDelta = (workTime - item.lastCpuTime);
                // elapsed time converted to clock ticks
                realTotal = (now - item.startTime) * CpuUtils.getClockTicks() / 1000;

                // For example, 5000 ms elapsed at 100 ticks per second gives realTotal 500; a
                // delta of 250 ticks gives 0.5, half of one core.
                cpuUsage = (float) realDelta / realTotal;


                AgentLog.debug(item.threadName + " judge: " + workTime + " " + item.lastCpuTime + " " + cpuUsage + " " + thredshold);
                if (cpuUsage >= thredshold) {
                    item.cpuUsage = cpuUsage;
                    // nice is refreshed only for items that pass the threshold.
                    item.nice = Integer.parseInt(toks[15]);
                    busyList.add(item);
                }
                AgentLog.debug("after item: " + item);

            } catch (Throwable e) {
                AgentLog.debug("error: " + e.getLocalizedMessage());
            } finally {
                StreamUtils.closeQuietly(reader);
            }
        }

        AgentLog.debug("after size: " + busyList.size());
        return busyList;
    }


    /**
     * Appends a ThreadItem for each thread of this process that has used CPU, stamping the current
     * time as its startTime. This gives filterBusyThreads a baseline to measure from later. Any
     * per-thread read or parse error skips that thread silently.
     */
    public static void collectThreadItems(List<ThreadItem> threadExceptionItems) {
        int pidTemp;
        int lb;
        long workTime;
        String simpleInfoTemp;
        String readLine;
        String threadNameTemp;

        String filePath = "/proc/" + Process.myPid() + "/task/";
        File[] allFiles = new File(filePath).listFiles();
        int length = allFiles.length;
        BufferedReader reader = null;
        int i = 0;
        for (; i < length; i++) {
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(allFiles[i].getPath() + "/stat")), 1000);

                readLine = reader.readLine();
                lb = readLine.lastIndexOf(')');
                String part1 = readLine.substring(0, lb);
                String part2 = readLine.substring(lb + 4);

                int ib = part1.indexOf('(');
                int ibs = ib - 1;
                pidTemp = Integer.valueOf(part1.substring(0, ibs));
                threadNameTemp = part1.substring(ib + 1);
                simpleInfoTemp = part2;

                String toks[] = simpleInfoTemp.split(" ");
                // utime + stime
                long cpu1 = Long.parseLong(toks[10]);
                long cpu2 = Long.parseLong(toks[11]);
                workTime = cpu1 + cpu2;
                if (pidTemp == 0 || threadNameTemp.isEmpty() || workTime == 0) {
                    continue;
                }

                // skip the collecting thread itself
                Thread curThread = Thread.currentThread();
                String name = curThread.getName();
                // The stat name is compared by containment; the kernel cuts thread names to 15
                // characters, so an exact match could miss the calling thread.
                if (name.contains(threadNameTemp)) {
                    continue;
                }

                ThreadItem threadExceptionItem = new ThreadItem();
                threadExceptionItem.threadName = threadNameTemp;
                threadExceptionItem.threadId = pidTemp;
                threadExceptionItem.lastCpuTime = workTime;
                // Wall-clock baseline paired with lastCpuTime; filterBusyThreads measures elapsed
                // time from here.
                threadExceptionItem.startTime = System.currentTimeMillis();

                // nice is stat field 19, the thread's scheduling priority.
                threadExceptionItem.nice = Integer.parseInt(toks[15]);
                AgentLog.debug("collectThreadExceptionData " + " add ThreadExceptionItem  15 nice : " + toks[15]);
                threadExceptionItems.add(threadExceptionItem);


            } catch (Throwable e) {

            } finally {
                PaperDialogHelper.closeQuietly(reader);
            }
        }
    }

}
