package app.org

/**
 * Someone who can be invited into a conversation or team: a phone contact or a known user.
 * Callers tell the kinds apart by class.
 */
interface Invitable
