package com.umeng.common;

/**
 * Stand-in for UMeng common's log switch (not served): the flag is kept, there is no SDK to log.
 */
public class Log {

    public static boolean LOG = false;
}
