package app.http2

/** Holds settings values by id and tracks which ids are set.  */
class Settings2 {
  private var setFlags = 0
  /**
   * Holds ids 0 through 9; bit n of setFlags marks values[n] as assigned.
   */
  private val values = IntArray(10)

  operator fun set(
    id: Int,
    value: Int,
  ): Settings2 {
    // Other ids are ignored silently. Example: setting id 7 sets bit 128.
    if (id in values.indices) {
      setFlags = setFlags or (1 shl id)
      values[id] = value
    }
    return this
  }

  /**
   * Unset ids read as 0; ids outside 0..9 throw.
   */
  operator fun get(id: Int): Int = values[id]

  /** Returns -1 if the header table size is not set.  */
  val headerTableSize: Int
    get() {
      val bit = setFlags and (1 shl 1)
      return if (bit != 0) values[1] else -1
    }

  /** Returns the initial window size. If unset, the window size is 0xffff.  */
  val initialWindowSize: Int
    get() {
      val bit = setFlags and (1 shl 7)
      return if (bit != 0) values[7] else 0xffff
    }

  /**
   * Returns [Int.MAX_VALUE] if the maximum number of concurrent streams is not set.
   */
  val maxConcurrentStreams: Int
    get() {
      val bit = setFlags and (1 shl 4)
      return if (bit != 0) values[4] else Int.MAX_VALUE
    }

  /** Returns [defaultValue] if the maximum frame size is not set.  */
  fun getMaxFrameSize(defaultValue: Int): Int {
    val bit = setFlags and (1 shl 5)
    return if (bit != 0) values[5] else defaultValue
  }

  /** Copies every value that is set in `other` into this.  */
  fun merge(other: Settings2) {
    for (i in 0 until 10) {
      if (!other.isSet(i)) continue
      set(i, other.get(i))
    }
  }

  fun isSet(id: Int): Boolean = setFlags and (1 shl id) != 0

  /**
   * Counts distinct ids, so setting one id twice counts once.
   */
  fun size(): Int = Integer.bitCount(setFlags)
}
