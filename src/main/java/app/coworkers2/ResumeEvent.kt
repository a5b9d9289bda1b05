package app.coworkers2

/**
 * Posted on the event bus each time an activity resumes.
 */
class ResumeEvent
