/*
 * Presents several byte array slices as one logical byte string without copying them. Each
 * operation walks the segments in order. SegmentLookup.segmentIndex gives the starting segment for
 * operations that begin at an offset. Text conversions first flatten everything into a contiguous
 * ByteString. Digest, hashing, comparison and buffer writes read the slices directly.
 */
package bytestring

import arrayutil.DaysOfWeekArrays
import byteinternal.SegmentLookup
import java.security.MessageDigest

/**
 * A byte string made of an array of byte arrays ("segments") that are shared rather than copied.
 *
 * The first half of [directory] holds, for each segment, the offset in this byte string where that
 * segment ends. The second half holds, for each segment, the position in its byte array where its
 * data starts.
 */
internal class SegmentedByteString(
  @Transient val segments: Array<ByteArray>,
  @Transient val directory: IntArray,
) : ByteString(ByteString.emptyData()) {

  /**
   * This and the other conversions built on toByteString make a fresh contiguous copy on every
   * call.
   */
  override fun utf8() = toByteString().utf8()

  override fun base64() = toByteString().base64()

  /**
   * Feeds each segment's slice to the digest in order, so the result matches digesting the
   * flattened bytes. Each slice's length is the difference between consecutive end offsets.
   */
  override fun digest(algorithm: String): ByteString {
    val messageDigest = MessageDigest.getInstance(algorithm)
    var s = 0
    var segmentOffset = 0
    val segmentsCount = segments.size
    while (s < segmentsCount) {
      val segmentPos = directory[segmentsCount + s]
      val nextSegmentOffset = directory[s]
      messageDigest.update(segments[s], segmentPos, nextSegmentOffset - segmentOffset)
      s++
      segmentOffset = nextSegmentOffset
    }
    return ByteString(messageDigest.digest())
  }

  override fun internalArray(): ByteArray = toByteArray()

  /**
   * Appends shared Segment views over the existing arrays to the buffer's ring of segments instead
   * of copying bytes. For segments ending at 3 and 7, offset 2 with byteCount 3 takes 1 byte from
   * segment 0, then 2 from segment 1.
   */
  override fun write(buffer: Buffer, offset: Int, byteCount: Int) {
    var offset = offset
    val segment = SegmentLookup.segmentIndex(this, offset)
    val segmentLimit = offset + byteCount
    var segmentOffset = segment
    while (offset < segmentLimit) {
      val segmentOffsetStart = if (segmentOffset == 0) 0 else directory[segmentOffset - 1]
      val segmentSize = directory[segmentOffset] - segmentOffsetStart
      val segmentDataStart = directory[segments.size + segmentOffset]
      val copyFrom = offset - segmentOffsetStart
      val copyByteCount = Math.min(segmentLimit, segmentOffsetStart + segmentSize) - offset
      val copy = Segment(
        segments[segmentOffset],
        segmentDataStart + copyFrom,
        segmentDataStart + copyFrom + copyByteCount,
        true,
        false
      )

      val head = buffer.head
      // An empty buffer gets a one-element ring linked to itself. Otherwise the new segment is
      // pushed after the tail, which is head.prev.
      if (head == null) {
        copy.prev = copy
        copy.next = copy.prev
        buffer.head = copy.next
      } else {
        head.prev!!.push(copy)
      }

      offset += copyByteCount
      ++segmentOffset
    }
    // The buffer's size is increased once for the whole range, after all segments are linked.
    buffer.size += byteCount
  }

  private fun toByteString() = ByteString(toByteArray())

  /**
   * Copies each segment's slice, in segment order, into a new array sized to the total length.
   */
  fun toByteArray(): ByteArray {
    val result = ByteArray(size)
    var resultOffset = 0
    var s = 0
    var segmentOffset = 0
    val segmentsCount = segments.size
    while (s < segmentsCount) {
      val segmentPos = directory[segmentsCount + s]
      val nextSegmentOffset = directory[s]
      val source = segments[s]
      val segmentSize = nextSegmentOffset - segmentOffset
      DaysOfWeekArrays.copyRange(source, result, resultOffset, segmentPos, segmentPos + segmentSize)
      resultOffset += segmentSize
      s++
      segmentOffset = nextSegmentOffset
    }
    return result
  }

  /**
   * The last cumulative end offset is the total length. For example, directory [3, 7, 2, 0] gives
   * size 7.
   */
  override fun getSize() = directory[segments.size - 1]

  /**
   * Checks pos against the total length, then translates it into an index in the segment's array.
   * With directory [3, 7, 2, 0], pos 5 falls in segment 1 and maps to index 5 - 3 + 0 = 2.
   */
  override fun getByte(pos: Int): Byte {
    checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1)
    val segment = SegmentLookup.segmentIndex(this, pos)
    val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
    val segmentPos = directory[segments.size + segment]
    return segments[segment][pos - segmentOffset + segmentPos]
  }

  override fun rangeEquals(
    offset: Int,
    other: ByteString,
    otherOffset: Int,
    byteCount: Int,
  ): Boolean {
    // A range outside this string returns false instead of throwing. Each loop step compares only
    // the part of the range inside one segment, passing it to other's rangeEquals.
    if (offset < 0 || offset > size - byteCount) return false
    var offset = offset
    var otherOffset = otherOffset
    val segment = SegmentLookup.segmentIndex(this, offset)
    val segmentLimit = offset + byteCount
    var segmentOffset = segment
    while (offset < segmentLimit) {
      val segmentOffsetStart = if (segmentOffset == 0) 0 else directory[segmentOffset - 1]
      val segmentSize = directory[segmentOffset] - segmentOffsetStart
      val segmentPos = directory[segments.size + segmentOffset]
      val segmentBytesToRead = Math.min(segmentLimit, segmentOffsetStart + segmentSize) - offset
      if (!other.rangeEquals(
          otherOffset,
          segments[segmentOffset],
          segmentPos + (offset - segmentOffsetStart),
          segmentBytesToRead
        )
      ) {
        return false
      }
      otherOffset += segmentBytesToRead
      offset += segmentBytesToRead
      ++segmentOffset
    }
    return true
  }

  override fun rangeEquals(
    offset: Int,
    other: ByteArray,
    otherOffset: Int,
    byteCount: Int,
  ): Boolean {
    // Both ranges are bounds-checked here, so arrayRangeEquals only receives in-range slices.
    if (offset < 0 || offset > size - byteCount ||
      otherOffset < 0 || otherOffset > other.size - byteCount
    ) {
      return false
    }
    var offset = offset
    var otherOffset = otherOffset
    val segment = SegmentLookup.segmentIndex(this, offset)
    val segmentLimit = offset + byteCount
    var segmentOffset = segment
    while (offset < segmentLimit) {
      val segmentOffsetStart = if (segmentOffset == 0) 0 else directory[segmentOffset - 1]
      val segmentSize = directory[segmentOffset] - segmentOffsetStart
      val segmentPos = directory[segments.size + segmentOffset]
      val segmentBytesToRead = Math.min(segmentLimit, segmentOffsetStart + segmentSize) - offset
      if (!arrayRangeEquals(
          segments[segmentOffset],
          segmentPos + (offset - segmentOffsetStart),
          other,
          otherOffset,
          segmentBytesToRead
        )
      ) {
        return false
      }
      otherOffset += segmentBytesToRead
      offset += segmentBytesToRead
      ++segmentOffset
    }
    return true
  }

  /**
   * Equal to any ByteString with the same size and bytes, no matter how either one is split into
   * segments.
   */
  override fun equals(other: Any?) =
    other === this || (other is ByteString && other.size == size && rangeEquals(
      0,
      other,
      0,
      size
    ))

  /**
   * Computes result * 31 + byte across all segments in order, starting from 1, and caches the
   * value in hashCode. A cached 0 counts as not yet computed, so a hash that really is 0 is
   * recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result != 0) return result

    result = 1
    var s = 0
    var segmentOffset = 0
    val segmentsCount = segments.size
    while (s < segmentsCount) {
      val segmentPos = directory[segmentsCount + s]
      val nextSegmentOffset = directory[s]
      val segment = segments[s]
      val segmentSize = nextSegmentOffset - segmentOffset
      var i = segmentPos
      val limit = segmentPos + segmentSize
      while (i < limit) {
        result = result * 31 + segment[i]
        i++
      }
      s++
      segmentOffset = nextSegmentOffset
    }
    return result.also { hashCode = it }
  }

  override fun toAsciiLowercase() = toByteString().toAsciiLowercase()

  override fun toString() = toByteString().toString()
}
