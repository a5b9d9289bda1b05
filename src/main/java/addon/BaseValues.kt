package addon

import java.io.Serializable

/**
 * One behavior of a configuration element: the values that trigger it. Callers tell the kinds
 * apart by class (MatchingValues).
 */
abstract class BaseValues : Serializable
