/*
 * Reads CPU topology from sysfs and caches each result in a static field, so the filesystem is
 * scanned only once per process. It counts cores and the idle states of each core, and groups
 * cores into clusters, one per cpufreq policy directory, with their available frequencies and
 * affected CPU ids. getClusterCoreCounts builds on getCpuClusters, and the idle-state scan builds
 * on getCpuCount. measureCpuUsage samples this process's CPU ticks through CpuUtils over a short
 * sleep. SystemProperty reads Android system properties by reflection.
 */
package com.networkbench.agent.impl.performance.cpu2;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;


public class CpuInfo {
    /**
     * -1 marks "not yet counted"; after the first call it holds the count or 1.
     */
    private static int cpuCount = -1;
    private static String cpuName;
    private static String boardPlatform;

    /*CPU簇，每个cpufreq policy对应一个。*/
    private static List<CpuCluster> cpuClusters;

    /*各个簇中CPU核的数目*/
    private static List<Integer> clusterCoreCounts;

    /*各个核的idleState的个数*/
    private static List<Integer> idleStateCounts;

    public static int getCpuCount() {
        if (cpuCount == -1) {
            // Counts directory entries named cpu followed by one digit, such as cpu0 or cpu7.
            File[] cpus = new File("/sys/devices/system/cpu").listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return Pattern.matches("cpu[0-9]", name);
                }
            });

            // When the directory cannot be listed, one CPU is assumed.
            cpuCount = (cpus == null) ? 1 : cpus.length;
        }
        return cpuCount;
    }


    /**
     * Builds one entry per CPU index from 0 to getCpuCount()-1, in index order. Each entry counts
     * that core's cpuidle state entries (state followed by a single digit). It is synchronized so
     * the list is built and published once.
     */
    public static synchronized List<Integer> getIdleStateCounts() {
        if (idleStateCounts != null) {
            return idleStateCounts;
        }
        int cpuCount = getCpuCount();
        if (cpuCount == -1) {
            return null;
        }
        ArrayList<Integer> stateCounts = new ArrayList<>();
        for (int i = 0; i < cpuCount; i++) {
            String cpuPath = "/sys/devices/system/cpu/cpu" + i + "/cpuidle";
            File cpuDir = new File(cpuPath);
            File[] states = cpuDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return Pattern.matches("state[0-9]", name);
                }
            });
            // A core with no readable cpuidle directory gets 0 instead of being skipped, so list
            // positions still match CPU indexes.
            stateCounts.add(states == null ? 0 : states.length);
        }

        idleStateCounts = stateCounts;
        return stateCounts;

    }


    /**
     * The property is read once; the result, including the fallback value, is cached and later
     * calls return it.
     */
    public static String getBoardPlatform() {
        if (boardPlatform != null) {
            return boardPlatform;
        } else {
            boardPlatform = SystemProperty.get("ro.board.platform", "");
            return boardPlatform;
        }
    }



    /**
     * One cpufreq policy: its directory name, the CPU ids it governs, and the frequencies it can
     * scale to.
     */
    public static class CpuCluster {
        public String name;
        public List<Integer> affectedCpus = new ArrayList<>();
        List<Long> frequencies = new ArrayList<>();

        public CpuCluster(String name) {
            this.name = name;
        }
    }

    /**
     * Lists cpufreq/policyN directories and sorts them by name, so the cluster order follows
     * policy numbering. Each policy's frequency and affected-CPU files are parsed as
     * space-separated numbers. The result is cached even when empty, so a device without policy
     * directories is not rescanned.
     */
    public static synchronized List<CpuCluster> getCpuClusters() {
        if (cpuClusters != null) {
            return cpuClusters;
        }

        ArrayList<CpuCluster> clusters = new ArrayList<>();
        File[] policies = new File("/sys/devices/system/cpu/cpufreq").listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return Pattern.matches("policy[0-9]", name);
            }
        });
        if (policies != null && policies.length > 0) {
            // listFiles gives no order guarantee, so the sort is what keeps cluster order stable
            // across calls and devices.
            Arrays.sort(policies, new Comparator<File>() {
                @Override
                public int compare(File file, File file1) {
                    return file.getName().compareTo(file1.getName());
                }
            });

            for (File policy : policies) {
                CpuCluster cluster = new CpuCluster(policy.getName());
                ArrayList<Long> freqList = new ArrayList<>();
                ArrayList<Integer> cpuList = new ArrayList<>();

                PaperDialogHelper.readLines(policy.getAbsolutePath() + "/scaling_available_frequencies", new PaperDialogHelper.SizeCallback() {
                    @Override
                    public boolean onLine(String container) {
                        if (container != null && !container.isEmpty()) {
                            for (String freq : container.split(" ")) {
                                // Each space-separated token must be a number; a non-numeric token
                                // makes parseLong throw NumberFormatException.
                                freqList.add(Long.parseLong(freq));
                            }
                        }
                        return true;
                    }
                });

                PaperDialogHelper.readLines(policy.getAbsolutePath() + "/affected_cpus", new PaperDialogHelper.SizeCallback() {
                    @Override
                    public boolean onLine(String container) {
                        if (container != null && !container.isEmpty()) {
                            for (String freq : container.split(" ")) {
                                // Fills cpuList with the CPU ids this policy covers; their count
                                // becomes this cluster's core count.
                                cpuList.add(Integer.parseInt(freq));
                            }
                        }
                        return true;
                    }
                });

                cluster.frequencies = freqList;
                cluster.affectedCpus = cpuList;
                clusters.add(cluster);
            }
        }
        cpuClusters = clusters;
        return clusters;
    }


    /**
     * 取每一簇中的核数
     */
    public static synchronized List<Integer> getClusterCoreCounts() {
        // Each entry is the number of affected CPUs in the matching cluster, in the same order.
        // For example, policy0 with "0 1 2 3" and policy4 with "4 5 6 7" give [4, 4].
        if (clusterCoreCounts != null) {
            return clusterCoreCounts;
        }
        List<CpuCluster> clusters = getCpuClusters();
        ArrayList<Integer> clusterCoreCountList = new ArrayList<>();
        for (CpuCluster item : clusters) {
            clusterCoreCountList.add(item.affectedCpus.size());
        }

        clusterCoreCounts = clusterCoreCountList;
        return clusterCoreCountList;
    }


    /**
     * Samples this process's cumulative CPU ticks before and after a 360 ms sleep and turns the
     * difference into CPU-seconds used per wall-clock second.
     */
    public static double measureCpuUsage() {
        long span = 360;

        long startTime = System.currentTimeMillis();
        long startCpuTime = CpuUtils.readProcessCpuTicks();
        try {
            Thread.sleep(span);
        } catch (InterruptedException e) {

        }

        long endCpuTime = CpuUtils.readProcessCpuTicks();
        long endTime = System.currentTimeMillis();

        // For example, 36 ticks over 360 ms at 100 ticks per second gives 1000*36/360/100 = 1.0,
        // one core's worth of time. Values above 1 mean several cores were busy.
        double cpuRate = 1000.0 * (endCpuTime - startCpuTime) / (endTime - startTime) / CpuUtils.getClockTicks();
        return cpuRate;

    }


    /*通过反射访问 android.os.SystemProperties*/
    public static class SystemProperty {
        /**
         * Filled in once by the static initializer, matched by method name only; a field stays
         * null if the class or method is not found.
         */
        private static Method getMethod;
        private static Method setMethod;
        private static Method getLongMethod;
        private static Method getIntMethod;

        static {
            // Off Android the class lookup fails, the trace is printed, and every get call falls
            // back to its default.
            try {
                Class<?> binderClazz = Class.forName("android.os.SystemProperties");
                Method[] methods = binderClazz.getMethods();
                for (Method method : methods) {
                    String methodName = method.getName();
                    if (methodName.equals("get")) {
                        getMethod = method;
                    } else if (methodName.equals("set")) {
                        setMethod = method;
                    } else if (methodName.equals("getLong")) {
                        getLongMethod = method;
                    } else if (methodName.equals("getInt")) {
                        getIntMethod = method;
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        /*获取key,defaultValue 的具体value*/
        public static String get(String key, String defValue) {
            // Returns defValue when the reflective method was not found or the invocation throws.
            if (getMethod == null) {
                return defValue;
            }

            String value = defValue;
            try {
                value = (String) getMethod.invoke(null, key, defValue);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                e.printStackTrace();
            }

            return value;
        }
    }


}
