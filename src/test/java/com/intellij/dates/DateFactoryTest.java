/*
 * Checks DateFactory's day-start results against fixed epoch milliseconds, first in GMT and then
 * in the zone of a calendar that already held another time.
 */
package com.intellij.dates;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class DateFactoryTest {

    @Test
    void buildDateGivesMidnightInGmt() {
        // The zone is hidden, so the day starts at midnight GMT; the seed arguments change nothing
        assertEquals(1577836800000L, DateFactory.buildDate('\0', 2020, (short) 0, Calendar.JANUARY, 1, 0).getTime());
        assertEquals(1709164800000L, DateFactory.buildDate('x', 2024, (short) 5, Calendar.FEBRUARY, 29, -3).getTime());
    }

    @Test
    void toDateGivesMidnightInTheCalendarsZoneWhateverTimeItHeld() {
        Calendar tokyo = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
        tokyo.setTimeInMillis(1234567890123L);
        // Tokyo is nine hours ahead of GMT, so its midnight falls 9 × 3 600 000 ms before the GMT
        // value used in the first test.
        assertEquals(1577836800000L - 9 * 3600_000L, DateFactory.toDate(2020, Calendar.JANUARY, 1, tokyo).getTime());
    }
}
