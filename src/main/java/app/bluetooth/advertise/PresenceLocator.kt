/*
 * Describes one presence beacon identity and derives from it the byte-level values that a
 * Bluetooth LE advertiser and GATT service need: the service UUID, two characteristic UUIDs offset
 * from it, and a 20-byte advertisement body. Each derived value is lazy, so it is computed once
 * from the constructor fields on first use. Instances pass between Android components as
 * Parcelables, and equality and hashing compare the contents of every constructor field.
 */
package app.bluetooth.advertise

import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertisingSetCallback
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import app.di.getIntAt
import app.di.getLongAt
import app.di.toByteArray
import com.radiusnetworks.flybuy.sdk.FlyBuy
import com.radiusnetworks.flybuy.sdk.data.common.SdkError
import java.nio.ByteBuffer
import java.util.UUID

class PresenceLocator(
    private val presenceUUID: UUID,
    private val presenceIdentifier: ByteArray,
    private val major: Int,
    private val minor: Int,
    internal val payload: String,
    internal val referenceRssi: Int
) : Parcelable {
  /**
   * Same UUID as presenceUUID; both characteristic UUIDs below are derived from it.
   */
  internal val gattUUID: UUID by lazy { presenceUUID }

  // The GATT service UUID with its first 32 bits incremented by one
  internal val identifierCharUUID: UUID by lazy {
    val bytes = gattUUID.toByteArray()
    val buffer = ByteBuffer.allocate(4)
    // ByteBuffer writes big-endian, so the sum lands in bytes 0..3 with its high byte first, and
    // the addition wraps at Int.MAX_VALUE instead of carrying into the rest of the UUID; for
    // example, a first field of 0x00000010 becomes 0x00000011, written as bytes 00 00 00 11.
    buffer.putInt(bytes.getIntAt(0) + 1)
    val intBytes = buffer.array()
    for (index in 0..3) {
      bytes[index] = intBytes[index]
    }
    // Rebuilds the UUID from the two 8-byte halves of the patched array, so bytes 4..15 stay as in
    // the service UUID.
    UUID(bytes.getLongAt(0), bytes.getLongAt(8))
  }

  // The GATT service UUID with its first 32 bits incremented by two
  internal val payloadCharUUID: UUID by lazy {
    val bytes = gattUUID.toByteArray()
    val buffer = ByteBuffer.allocate(4)
    // Same derivation as identifierCharUUID with an offset of two, so the three UUIDs differ only
    // in their first 32 bits.
    buffer.putInt(bytes.getIntAt(0) + 2)
    val intBytes = buffer.array()
    for (index in 0..3) {
      bytes[index] = intBytes[index]
    }
    UUID(bytes.getLongAt(0), bytes.getLongAt(8))
  }

  // Layout: UUID most significant bits (8), identifier (from offset 8), major (2), minor (2)
  internal val advertisingBytes: ByteArray by lazy {
    ByteArray(20).apply {
      val buffer = ByteBuffer.allocate(Long.SIZE_BYTES)
      buffer.putLong(presenceUUID.mostSignificantBits)
      buffer.array().copyInto(this)
      // The identifier fills from index 8; it must be at most 8 bytes, because copyInto throws if
      // it would run past the end of the 20-byte array, while a shorter one leaves zeros before
      // major.
      presenceIdentifier.copyInto(this, 8)
      // Major and minor are written big-endian in two bytes each and keep only their low 16 bits;
      // for example, major 258 gives 0x01, 0x02.
      this[16] = major.shr(8).and(0xFF).toByte()
      this[17] = major.and(0xFF).toByte()
      this[18] = minor.shr(8).and(0xFF).toByte()
      this[19] = minor.and(0xFF).toByte()
    }
  }
  internal val advertiseCallback: AdvertiseCallback by lazy { AdvertiseCallbackImpl(this) }
  internal val advSetCallback: AdvertisingSetCallback by lazy { AdvertisingSetListener(this) }
  private var serviceState = ServiceState.DISABLED

  fun reportError(error: SdkError) {
    Looper.getMainLooper()
    FlyBuy.presence?.service?.state = ServiceState.ERROR
  }

  fun enable() {
    Looper.getMainLooper()
    FlyBuy.presence?.service?.state = ServiceState.ENABLED
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PresenceLocator

    if (presenceUUID != other.presenceUUID) return false
    // Arrays compare by identity, so the identifier needs contentEquals here and contentHashCode
    // in hashCode to keep equal objects hashing alike.
    if (!presenceIdentifier.contentEquals(other.presenceIdentifier)) return false
    if (major != other.major) return false
    if (minor != other.minor) return false
    if (payload != other.payload) return false
    if (referenceRssi != other.referenceRssi) return false

    return true
  }

  override fun hashCode(): Int {
    var result = presenceUUID.hashCode()
    result = 31 * result + presenceIdentifier.contentHashCode()
    result = 31 * result + major
    result = 31 * result + minor
    result = 31 * result + payload.hashCode()
    result = 31 * result + referenceRssi
    return result
  }

  override fun toString(): String {
    return "PresenceLocator(presenceUUID=$presenceUUID, presenceIdentifier=${
      presenceIdentifier.contentToString()
    }, major=$major, minor=$minor, payload=$payload, referenceRssi=$referenceRssi)"
  }

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    // The write order here must match the read order in createFromParcel; the lazy derived values
    // are not written and are recomputed after unparceling.
    writeSerializable(presenceUUID)
    writeByteArray(presenceIdentifier)
    writeInt(major)
    writeInt(minor)
    writeString(payload)
    writeInt(referenceRssi)
  }

  private class PresenceLocatorCreator : Parcelable.Creator<PresenceLocator> {
    override fun createFromParcel(source: Parcel): PresenceLocator? = with(source) {
      return PresenceLocator(
          readSerializable() as UUID,
          createByteArray()!!,
          readInt(),
          readInt(),
          readString()!!,
          readInt()
      )
    }

    override fun newArray(size: Int): Array<out PresenceLocator?> = arrayOfNulls(size)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<PresenceLocator> = PresenceLocatorCreator()
  }
}
