/*
 * Keeps the wall-clock fields but rebuilds the DateTime in the JVM default time zone.
 */
package io.crew.home.calendar

import org.joda.time.DateTime

fun DateTime.normalizeToLocal() = toLocalDateTime().toDateTime()
