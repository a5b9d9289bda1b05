package app.group

/**
 * The permissions the creator of a location holds on it, as the server sends them. The app
 * carries it along with the location and reads none of its fields.
 */
class GroupPermission
