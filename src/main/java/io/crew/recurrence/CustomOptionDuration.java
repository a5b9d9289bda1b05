/*
 * Lists the two units, weeks or months, that a custom recurrence option can span.
 */
package io.crew.recurrence;

public enum CustomOptionDuration {
    WEEKS,
    MONTHS
}
