/*
 * Checks the date helpers against fixed instants, with the default time zone pinned to
 * Asia/Shanghai so that every expected epoch value is at UTC+8; later assertions mix one-based
 * date input, seconds, milliseconds and formatted text.
 */
package com.bravavio.ac18pro.util.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravavio.ac18pro.util.video.VideoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

public class DateTimeUtilTest {
    /**
     * Keeps the zone from before each test so restore can put it back; otherwise Shanghai would
     * leak into other test classes in the same JVM.
     */
    private TimeZone saved;

    @Before
    public void shanghai() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void dayBoundsUseOneBasedMonths() {
        long start = DateTimeUtil.getDateTimeMillisAt0Hour(2024, 3, 1);
        // Midnight of 1 March 2024 at UTC+8: UTC midnight 1709251200 seconds minus 28800 gives
        // 1709222400, times 1000.
        assertEquals(1709222400000L, start);
        assertEquals(start + 24 * 3600_000L, DateTimeUtil.getDateTimeMillisNext24Hour(2024, 3, 1));
        // Month 2, day 29, plus 24 hours lands on 1 March, so the leap day and the month rollover
        // both work with one-based months.
        assertEquals(DateTimeUtil.getDateTimeMillisAt0Hour(2024, 3, 1), DateTimeUtil.getDateTimeMillisNext24Hour(2024, 2, 29));
        long noon = start + 12 * 3600_000L;
        // The result is in seconds, not milliseconds, despite the name.
        assertEquals(1709222400, DateTimeUtil.getDateTimeMillisAtCurrentDayFirstTime(noon));
        // The day ends 86399 seconds after its start, at 23:59:59.
        assertEquals(1709222400 + 86399, DateTimeUtil.getDateTimeMillisAtCurrentDayEndTime(noon));
        assertEquals("2024-03-01 12:00:00", DateTimeUtil.formatDateTime(noon));
        assertEquals("2024-03-01 12:00:00", DateTimeUtil.formatTimeStamp(noon / 1000));
    }

    @Test
    public void sameDayAndCalendarHelpers() {
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, hence MARCH here against the literal 3 passed to
        // DateTimeUtil.
        c.set(2024, Calendar.MARCH, 1, 23, 59, 59);
        long start = DateTimeUtil.getDateTimeMillisAt0Hour(2024, 3, 1);
        assertTrue(DateTimeUtil.isSameDay(c, start));
        assertFalse(DateTimeUtil.isSameDay(c, start - 1));
        assertEquals(start, CalendarToStringConverter.getDateTimeMillisAt0Hour(c));
        // Despite its name, this must equal the millisecond midnight value.
        assertEquals(start, DateTimeUtil.getSecondsAtStartOfDay(c));
        assertEquals("2024-03-01", CalendarToStringConverter.formatCalendarToString(c));
        assertTrue(DateTimeUtil.isToday(Calendar.getInstance()));
    }

    @Test
    public void textTimesAndDurations() {
        assertEquals(1709265600L, TimeChangeAround.timeToSecond("2024-03-01 12:00:00"));
        assertEquals(0L, TimeChangeAround.timeToSecond("12:00"));
        assertEquals("01:05", VideoUtil.long2Time(65_000));
        // 3601000 ms is 1 h 0 min 1 s; hours are unpadded, while under an hour gives zero-padded
        // mm:ss.
        assertEquals("1:00:01", VideoUtil.long2Time(3_601_000));
    }
}
