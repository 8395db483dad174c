/*
 * Gives process-wide CPU figures read from procfs and the C library's clock-tick rate.
 * countCpuCores parses /proc/cpuinfo once and caches a non-zero result. readProcessCpuTicks
 * returns this process's cumulative CPU time in clock ticks, and getClockTicks gives the rate used
 * to turn ticks into seconds. Both values feed CpuInfo.measureCpuUsage and the per-thread usage in
 * ThreadCpuUtils.
 */
package com.networkbench.agent.impl.performance.cpu2;

import android.os.Build;
import android.os.Process;
import android.system.Os;
import android.system.OsConstants;

import com.networkbench.agent.impl.log.AgentLog;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CpuUtils {

    /**
     * 0 means "not yet counted"; a zero result is not cached, so the next call reads the file
     * again.
     */
    private static int coreCount;

    /**
     * -1 until getClockTicks first runs; afterwards it always holds a positive value.
     */
    private static long clockTicks = -1;

    private static long processCpuTime = -1;


    /**
     * Returns the core count from countCpuCores, or -1 when none was found.
     */
    public static long getProcessCpuTime() {
        int cpuCount = countCpuCores();
        if (cpuCount <= 0) {
            return -1;
        }
        return cpuCount;
    }

    public static synchronized int countCpuCores() {
        if (coreCount != 0) {
            return coreCount;
        }

        int cpuCores = 0;

        BufferedReader bufferedReader = null;
        try {
            FileReader fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader, 50);

            String instr;
            while ((instr = bufferedReader.readLine()) != null) {

                // Each logical CPU appears as one block in /proc/cpuinfo that starts with a
                // "processor" line.
                if (instr.startsWith("processor")) {
                    cpuCores++;
                }
            }

            bufferedReader.close();

            coreCount = cpuCores;
        } catch (Throwable e) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable ex) {
                    AgentLog.error("getCpuCoreCount error :" + ex.getMessage(), ex);
                }
            }
            // On a read failure coreCount keeps its earlier value, 0 on the first call, and that
            // value is returned.
            AgentLog.error("getCpuCoreCount error :" + e.getMessage(), e);

        }

        return coreCount;

    }

    // utime + stime + cutime + cstime of this process, in clock ticks
    public static long readProcessCpuTicks() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + Process.myPid() + "/stat")), 1000);
            String load = reader.readLine();
            reader.close();

            // After splitting on spaces, indexes 13 to 16 are fields 14 to 17 of /proc/pid/stat,
            // the user, system and waited-for children times.
            String[] toks = load.split(" ");

            long idle1 = Long.parseLong(toks[13]);
            long cpu1 = Long.parseLong(toks[14]);

            long idle2 = Long.parseLong(toks[15]);
            long cpu2 = Long.parseLong(toks[16]);

            return (idle1 + cpu1 + idle2 + cpu2);

        } catch (Throwable e) {
        } finally {
            PaperDialogHelper.closeQuietly(reader);
        }
        // Returned when the stat file cannot be read or parsed.
        return -1;
    }


    // Clock ticks per second (_SC_CLK_TCK), 1000 if unknown.
    public static long getClockTicks() {

        // Chooses the tick rate by platform level: sysconf through android.system.Os from
        // Lollipop, libcore through reflection from Ice Cream Sandwich, otherwise 1000.
        if (clockTicks == -1) {
            long ticks = 1000;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ticks = Os.sysconf(OsConstants._SC_CLK_TCK);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                ticks = readSysconfClockTicks();
            }
            // A non-positive answer from sysconf falls back to 1000, so callers can always divide
            // by the cached value.
            clockTicks = ticks > 0 ? ticks : 1000;
        }

        return clockTicks;
    }

    /**
     * Looks up the _SC_CLK_TCK constant and calls sysconf on libcore's Os instance, all through
     * reflection; any reflective failure yields 1000.
     */
    private static long readSysconfClockTicks() {
        try {
            int _SC_CLK_TCK;
            Class<?> osConstants = Class.forName("libcore.io.OsConstants");
            Field sc_clk_tck = osConstants.getField("_SC_CLK_TCK");
            _SC_CLK_TCK = sc_clk_tck.getInt(null);

            Class<?> libcore = Class.forName("libcore.io.Libcore");
            Field os = libcore.getField("os");
            Object osObj = os.get(null);

            Class<?> libcoreOs = Class.forName("libcore.io.Os");
            Method method = libcoreOs.getMethod("sysconf", int.class);
            return (Long) method.invoke(osObj, _SC_CLK_TCK);
        } catch (Exception e) {
            return 1000;
        }
    }

}
