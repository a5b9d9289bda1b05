package blocking

/**
 * The users the viewing user has blocked, by id.
 */
class BlockingRepository {
    val blockedUserIds: MutableSet<String> = HashSet()
}
