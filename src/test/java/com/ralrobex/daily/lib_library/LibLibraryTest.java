/*
 * Checks the library's time, lunar-date and arithmetic helpers under Robolectric by calling their
 * static methods and comparing against fixed expected values. Before every test, setUp hands
 * GlobalContext the Robolectric application, so helpers that go through GlobalContext find a
 * context. The friendly-time test also writes the static LaunchTime.startTime, which is shared
 * with any later reader.
 */
package com.ralrobex.daily.lib_library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.calnolor.wheat.ability.util.GlobalContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibLibraryTest {

    @Before
    public void setUp() {
        GlobalContext.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void durationsShowHoursOnlyWhenThereAreSome() {
        // 999 ms is less than one whole second, so it shows as zero. 65 000 ms is one minute and
        // five seconds, and with no hours only minutes and seconds appear.
        assertEquals("00:00", TimeUtils.formatDuration(999));
        assertEquals("01:05", TimeUtils.formatDuration(65_000));
        // 3 725 000 ms is 1 h (3 600 000) plus 2 min (120 000) plus 5 s, so the hour field appears
        // without a leading zero.
        assertEquals("1:02:05", TimeUtils.formatDuration(3_725_000));
        // With false as the second argument, the hour field is written even when it is zero.
        assertEquals("0:01:05", TimeUtils.formatDuration(65_000, false));
    }

    @Test
    public void friendlyTimeCountsFromLaunch() {
        // the launch time is the server's time of the last answer (an answer sets it as it comes in)
        long launch = System.currentTimeMillis();
        LaunchTime.startTime = launch;
        // 59 s before the reference time is under a minute, so no count is given.
        assertEquals("刚刚", TimeUtils.formatFriendlyTime(launch - 59_000));
        assertEquals("3分钟前", TimeUtils.formatFriendlyTime(launch - 3 * 60_000));
        // 200 minutes is 3 h 20 min and is expected as three hours, so the leftover minutes are
        // dropped rather than rounded.
        assertEquals("3小时前", TimeUtils.formatFriendlyTime(launch - 200 * 60_000));
        assertEquals("1天前", TimeUtils.formatFriendlyTime(launch - 25 * 3_600_000L));
    }

    @Test
    public void lunarDateOfASolarDate() throws Exception {
        // Chinese new year 2024 fell on 10 February; 2023 had a leap second month
        assertArrayEquals(new int[]{2024, 1, 1, 0}, LunarCalendarUtils.solarToLunar("20240210"));
        // The fourth element is 1 for a date in a leap month and 0 otherwise, as the two expected
        // arrays show.
        assertArrayEquals(new int[]{2023, 2, 1, 1}, LunarCalendarUtils.solarToLunar("20230322"));
        assertEquals("正月初一", LunarTextUtils.getMonthText(1) + LunarTextUtils.getDayText(1));
        assertEquals("腊月廿三", LunarTextUtils.getMonthText(12) + LunarTextUtils.getDayText(23));
        assertEquals("十一", LunarTextUtils.getDayText(11));
        // Only eight bare digits parse; the dashes make parsing fail with a checked
        // ParseException.
        assertThrows(java.text.ParseException.class, () -> LunarCalendarUtils.solarToLunar("2024-02-10"));
    }

    @Test
    public void ratiosAreRoundedHalfUpAndZeroWidthThrows() {
        // 4/3 is 1.333…, kept to two places. The delta of 0 demands exact double equality.
        assertEquals(1.33, ArithUtils.divide(4, 3, 2), 0);
        // 2/3 is 0.666…, and the third digit rounds it up to 0.67.
        assertEquals(0.67, ArithUtils.divide(2, 3, 2), 0);
        assertThrows(ArithmeticException.class, () -> ArithUtils.divide(1, 0, 2));
    }
}
