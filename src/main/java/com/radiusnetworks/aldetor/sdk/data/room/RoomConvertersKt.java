/*
 * Helpers that store enum values as their ordinal ints, so reordering an enum's constants changes
 * what the stored numbers mean.
 */
package com.radiusnetworks.aldetor.sdk.data.room;

public final class RoomConvertersKt
{
  private static final <T extends Enum<T>> T toEnum(final int ordinal) {
    // Calling toEnum directly, or through access$toEnum, always throws this exception.
    throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
  }
  
  public static final Enum access$toEnum(int ordinal) {
    return toEnum(ordinal);
  }
  
  public static final int access$toInt(Enum t) {
    return toInt(t);
  }
  
  private static final <T extends Enum<T>> int toInt(final T t) {
    return t.ordinal();
  }
}
