package app.database.entities

/**
 * A value that wraps one model as its data: the Room entities through EntityBase, and the plain
 * wrappers that carry state which is not stored.
 */
interface DataHolder<T> {
  val data: T
}
