/*
 * Gives a job's title, or an empty string when it is null.
 */
package app.job.model

val Job.titleOrEmpty: String
    get() = title.orEmpty()
