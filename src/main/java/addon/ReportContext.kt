package addon

/**
 * Where reported content was seen, as the server sends it. The app keeps it with the report and
 * reads none of its fields.
 */
class ReportContext
