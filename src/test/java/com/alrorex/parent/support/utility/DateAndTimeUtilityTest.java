/*
 * Checks how server date strings turn into screen text and date parts. Each test starts with the
 * default locale set to US and the zone set to Los Angeles. Both defaults are JVM-wide, so
 * tearDown restores the saved values to keep them from leaking into later tests. The cases cover
 * instants carrying a zone, strings with no zone, the UTC offset string, month helpers and YouTube
 * durations.
 */
package com.alrorex.parent.support.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The server's date strings as the screens show them, in the device's time zone.
 */
@RunWith(RobolectricTestRunner.class)
public class DateAndTimeUtilityTest {
    /**
     * Captured in setUp so tearDown can put the JVM defaults back, even after a test has switched
     * zones partway through.
     */
    private TimeZone savedZone;
    private Locale savedLocale;

    @Before
    public void setUp() {
        savedZone = TimeZone.getDefault();
        savedLocale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
        Locale.setDefault(savedLocale);
    }

    @Test
    public void utcInstantIsShownInTheDeviceZone() {
        // Los Angeles is eight hours behind UTC at this instant, so 17:07Z shows as 09:07 AM on
        // the same day.
        assertEquals("03/05/2024 09:07 AM", DateAndTimeUtility.changeDataFromService2("2024-03-05T17:07:00.000Z"));
        assertArrayEquals(new int[]{9, 7}, DateAndTimeUtility.getHourAndMin("2024-03-05T17:07:00Z"));
        // Shanghai is eight hours ahead, so 17:07 UTC becomes 01:07 on the next day. getDateArr
        // therefore reports the 6th, not the 5th.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        assertEquals("03/06/2024 01:07 AM", DateAndTimeUtility.changeDataFromService2("2024-03-05T17:07:00+00:00"));
        assertArrayEquals(new int[]{2024, 3, 6}, DateAndTimeUtility.getDateArr("2024-03-05T17:07:00Z"));
    }

    @Test
    public void timeWithoutZoneIsLocalExceptForUtcFields() {
        // A string with no zone is read as local time and shown at its own clock time. utcToLocal2
        // instead reads the same string as UTC and shifts it by minus eight hours.
        assertEquals("03/05/2024 05:07 PM", DateAndTimeUtility.changeDataFromService2("2024-03-05 17:07:00"));
        assertEquals("03/05/2024 09:07 AM", DateAndTimeUtility.utcToLocal2("2024-03-05 17:07:00"));
        // A pattern with milliseconds still reads the server's time without them.
        Calendar c = DateAndTimeUtility.parseDate("2024-03-05 09:30:00", "yyyy-MM-dd HH:mm:ss.SSS");
        assertEquals(9, c.get(Calendar.HOUR_OF_DAY));
        // Input that cannot be parsed comes back unchanged.
        assertEquals("not a date", DateAndTimeUtility.changeDataFromService2("not a date"));
    }

    @Test
    public void offsetHeaderFollowsTheZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-07:00"));
        // A negative offset keeps its minus sign, while Kolkata's +5:30 is expected as "05:30"
        // with no plus sign.
        assertEquals("-07:00", DateAndTimeUtility.getCurrentTimeZone());
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        assertEquals("05:30", DateAndTimeUtility.getCurrentTimeZone());
    }

    @Test
    public void calendarHelpers() {
        // Months are 1-based here; February 2024 is a leap month and ends on the 29th.
        assertEquals("02/29/2024", DateAndTimeUtility.getMaxDateMonth(2024, 2));
        // September 2024 begins on a Sunday, and that is expected as 0.
        assertEquals(0, DateAndTimeUtility.getMonthFirstDayWeek(2024, 9));
        assertTrue(DateAndTimeUtility.compareDateMDY("03/05/2024", "03/05/2024"));
        assertFalse(DateAndTimeUtility.compareDateMDY("03/06/2024", "03/05/2024"));
    }

    @Test
    public void youtubeDuration() throws IOException {
        // With hours present, the minutes and seconds are padded to two digits. Without hours the
        // result is minutes:seconds.
        assertEquals("1:02:05", DateAndTimeUtility.convertYoutubeVideoDuration("PT1H2M5S"));
        assertEquals("4:03", DateAndTimeUtility.convertYoutubeVideoDuration("PT4M3S"));
        try {
            // A string that is not in the ISO duration form must throw IOException; reaching
            // fail() means it did not.
            DateAndTimeUtility.convertYoutubeVideoDuration("4:03");
            fail();
        } catch (IOException expected) {
        }
    }
}
