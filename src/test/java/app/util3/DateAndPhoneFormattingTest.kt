/*
 * Checks the date, time and phone helpers against fixed inputs. setUp pins the US locale and the
 * UTC Joda zone, and each expectation counts from a fixed now of 2024-03-10 12:00 UTC. tearDown
 * restores the defaults captured at construction.
 */
package app.util3

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DateAndPhoneFormattingTest {
    private val locale = Locale.getDefault()
    private val zone = DateTimeZone.getDefault()
    private val utc = DateTimeZone.UTC
    private val now = DateTime(2024, 3, 10, 12, 0, utc).millis

    @Before
    fun setUp() {
        Locale.setDefault(Locale.US)
        DateTimeZone.setDefault(utc)
    }

    @After
    fun tearDown() {
        Locale.setDefault(locale)
        DateTimeZone.setDefault(zone)
    }

    @Test
    fun elapsedTimeUsesTheLargestWholeUnitThenTheDateAfterAWeek() {
        // The first call takes seconds while now stays in millis. 20 s ago reads 1m, and 3 h 0 m
        // 59 s truncates to 3h. Mar 4 11:00 is 6 d 1 h back, but Mar 3 12:00, exactly 7 days back,
        // shows a date, and the year is added when it differs.
        assertEquals("1m ago", DateTimeHelper.formatElapsedShortAt((now - 20_000) / 1000, "ago", now))
        assertEquals("3h ago", DateTimeHelper.formatElapsedWithSuffix(now - 3 * 3_600_000 - 59_000, "ago", now))
        assertEquals("6d ago", DateTimeHelper.friendlyShortDateWithAgo(DateTime(2024, 3, 4, 11, 0, utc).millis, "ago", now))
        assertEquals("Mar 3", DateTimeHelper.friendlyShortDateWithAgo(DateTime(2024, 3, 3, 12, 0, utc).millis, "ago", now))
        assertEquals("Dec 31, 2023", DateTimeHelper.friendlyShortDate(DateTime(2023, 12, 31, 9, 0, utc).millis, now))
    }

    @Test
    fun timesShowTheOrganizationZoneOnlyWhenTheDeviceIsElsewhere() {
        val newYork = DateTimeZone.forID("America/New_York")
        val start = DateTime(2024, 3, 4, 14, 0, utc).millis
        // 14:00 to 22:00 UTC is 9 AM to 5 PM in New York, which is UTC-5 on Mar 4; EST is shown
        // because the device zone, UTC, differs.
        assertEquals("Mon, Mar 4, 9:00 AM - 5:00 PM EST", DateTimeHelper.formatShiftTimestamp(start, start + 8 * 3_600_000, now, newYork, utc))
        // The second value acts as a length: 22:00 plus 8 h is 6:00 AM, and equal zones add no
        // suffix.
        assertEquals("10:00 PM - 6:00 AM", DateTimeHelper.formatTimeRangeWithZone(22 * 3_600_000, 8 * 3_600_000, utc, utc))
        assertEquals(utc, DateTimeHelper.parseZoneOrDefault("Not/AZone", utc))
    }

    @Test
    fun dateSpansCountBothEndsAndParseDateOnlyValuesAtStartOfDay() {
        val start = DateTime(2024, 3, 3, 23, 0, utc)
        val end = DateTime(2024, 3, 5, 1, 0, utc)
        // 23:00 Mar 3 to 01:00 Mar 5 touches three calendar days but spans only 26 h, one whole
        // day.
        assertEquals(3, DateTimeHelper.countDays(start.millis, end.millis))
        assertEquals(1, DateTimeHelper.durationInDays(start.millis, end.millis))
        assertEquals("Mar 3 - Mar 5", DateTimeHelper.formatDateSpan(start, end))
        assertEquals(DateTime(2024, 3, 3, 0, 0, utc).millis, DateTimeHelper.parseIsoDate("2024-03-03", true))
    }

    @Test
    fun phoneNumbersAreReadInTheDeviceCountryUnlessTheyCarryACountryCode() {
        // With the US locale, a bare national number gains +1, a too-short one comes back
        // unchanged, and text that is no number prints as given.
        assertTrue(PhoneNumbers.isValidNumber("(415) 555-2671"))
        assertFalse(PhoneNumbers.isValidNumber("12345"))
        assertEquals("+14155552671", PhoneNumbers.normalizeNumber("415 555 2671"))
        assertEquals("12345", PhoneNumbers.normalizeNumber("12345"))
        assertEquals("(415) 555-2671", PhoneNumbers.prettyPrintNumber("+1 415 555 2671"))
        assertEquals("+44 20 7946 0958", PhoneNumbers.prettyPrintNumber("+442079460958"))
        assertEquals("not a number", PhoneNumbers.prettyPrintNumber("not a number"))
    }
}
