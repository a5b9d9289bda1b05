/*
 * Converts between job filters and list items in both directions; a new item always starts
 * unselected, and converting back keeps only the id and title.
 */
package calendar.filter.ui

fun JobFilterViewItem.Companion.toJobItem(
        jobFilter: JobFilter
): JobFilterViewItem {
    return JobFilterViewItem(id = jobFilter.jobId,
                             title = jobFilter.jobTitle,
                             isSelected = false)
}

fun JobFilterViewItem.toJobFilter(): JobFilter {
    return JobFilter(
            jobId = id,
            jobTitle = title
    )
}
