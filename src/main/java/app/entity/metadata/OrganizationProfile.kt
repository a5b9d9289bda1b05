package app.entity.metadata

import u9.c_2

/**
 * companyTitle is annotated with the key "title". Wage and currency are nullable strings, not
 * numbers.
 */
data class OrganizationProfile(
    @c_2("hourlyWage") val hourlyWage: String?,
    @c_2("hourlyWageCurrency") val hourlyWageCurrency: String?,
    @c_2("title") val companyTitle: String?
)
