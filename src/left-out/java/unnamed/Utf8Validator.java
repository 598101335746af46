/*
 * Static helpers for UTF-8. isValidUtf8 checks a byte range for well-formed sequences, with
 * partialCodePoint judging a sequence cut off at the range end. encodedUtf8Length counts the bytes
 * a String needs, and encodeUtf8 writes those bytes into an array. Both String methods reject
 * unpaired surrogates with InvalidSurrogateException. Bytes are compared as signed Java values, so
 * continuation bytes 0x80 to 0xBF appear as -128 to -65.
 */
package unnamed;

public abstract class Utf8Validator {
   public static final int ZERO;

   public static boolean isValidUtf8(byte[] bytes, int index, int limit) {
      // ASCII bytes are non-negative, so a leading all-ASCII run is skipped without further
      // checks.
      while(index < limit && bytes[index] >= 0) {
         ++index;
      }

      if (index < limit) {
         while(index < limit) {
            int next = index + 1;
            int lead = bytes[index];
            if (lead < 0) {
               // Leads below -32 (0xE0) start two-byte sequences; anything below -62 (0xC2) is a
               // stray continuation byte or an overlong 0xC0 or 0xC1 lead and is rejected.
               if (lead < -32) {
                  if (next < limit) {
                     if (lead >= -62) {
                        index += 2;
                        if (bytes[next] > -65) {
                           return false;
                        }
                        continue;
                     }
                     return false;
                  }
               } else if (lead < -16) {
                  if (next < limit - 1) {
                     int third = index + 2;
                     byte second = bytes[next];
                     // The second byte must be a continuation byte, at least 0xA0 after 0xE0 to
                     // rule out overlong forms, and below 0xA0 after 0xED to rule out surrogate
                     // code points.
                     if (second <= -65 && (lead != -32 || second >= -96) && (lead != -19 || second < -96)) {
                        index += 3;
                        if (bytes[third] > -65) {
                           return false;
                        }
                        continue;
                     }
                     return false;
                  }
                  lead = partialCodePoint(bytes, next, limit);
               } else {
                  if (next < limit - 2) {
                     int third = index + 2;
                     int second = bytes[next];
                     if (second <= -65) {
                        second += 112;
                        // Adding 112 maps second byte 0x90 to 0, and shifting the lead left by 28
                        // puts its low nibble on top, so the sum shifted by 30 is 0 only for
                        // allowed pairs: 0xF0 0x90 gives 0 and passes, 0xF0 0x80 gives -1
                        // (overlong) and 0xF4 0x90 gives 1 (above U+10FFFF).
                        if (second + (lead << 28) >> 30 == 0) {
                           int fourth = index + 3;
                           if (bytes[third] <= -65) {
                              index += 4;
                              if (bytes[fourth] <= -65) {
                                 continue;
                              }
                           }
                           return false;
                        }
                     }
                     return false;
                  }
                  lead = partialCodePoint(bytes, next, limit);
               }
               // a sequence cut off at the end is only valid if nothing is pending
               return lead == 0;
            }
            index = next;
         }
      }

      return true;
   }

   /**
    * Combines the one to three bytes of a sequence cut off at limit into one int, or returns -1
    * when the lead is above 0xF4 or a present byte is not a continuation byte; index points just
    * past the lead, and more than two remaining bytes raises AssertionError.
    */
   public static int partialCodePoint(byte[] bytes, int index, int limit) {
      int remaining = limit - index;
      byte lead = bytes[index - 1];
      if (remaining != 0) {
         if (remaining != 1) {
            if (remaining != 2) {
               throw new AssertionError();
            }

            byte second = bytes[index];
            byte third = bytes[index + 1];
            if (lead <= -12 && second <= -65 && third <= -65) {
               return third << 16 ^ (second << 8 ^ lead);
            }
         } else {
            byte second = bytes[index];
            if (lead <= -12 && second <= -65) {
               return second << 8 ^ lead;
            }
         }
      } else if (lead <= -12) {
         return lead;
      }

      return -1;
   }

   /**
    * Starts from one byte per char and adds extra bytes: one for chars up to U+07FF, two for other
    * chars, and a surrogate pair counts as two chars plus two extra, so four; "a€" gives 2 + 2 =
    * 4.
    */
   public static int encodedUtf8Length(String text) {
      int length = text.length();
      int extra = 0;

      int index;
      for(index = 0; index < length && text.charAt(index) < 128; ++index) {
      }

      int total = length;
      while(index < length) {
         char current = text.charAt(index);
         if (current < 2048) {
            // (127 - c) >>> 31 is 1 exactly when c exceeds 127, adding the second byte without a
            // branch; 'é' (233) adds 1 for a total of 2.
            total += 127 - current >>> 31;
            ++index;
            continue;
         }

         int fullLength = text.length();
         for(; index < fullLength; ++index) {
            char next = text.charAt(index);
            if (next < 2048) {
               extra += 127 - next >>> 31;
            } else {
               extra += 2;
               if (55296 <= next && next <= 57343) {
                  // A surrogate not paired with its neighbour yields a code point below 0x10000
                  // and is rejected; a valid pair skips its low half.
                  if (Character.codePointAt(text, index) < 65536) {
                     throw new InvalidSurrogateException(index, fullLength);
                  }

                  ++index;
               }
            }
         }
         total += extra;
         break;
      }

      // A total below the char count means the int sum wrapped; adding 2^32 recovers the real
      // length for the message.
      if (total < length) {
         long overflow = total + 4294967296L;
         StringBuilder message = new StringBuilder(String.valueOf(overflow).length() + 34);
         message.append("UTF-8 length does not fit in int: ");
         message.append(overflow);
         throw new IllegalArgumentException(message.toString());
      } else {
         return total;
      }
   }

   /**
    * Writes text as UTF-8 into out from position, using at most count bytes, and returns the index
    * just past the last byte written; running out of room throws ArrayIndexOutOfBoundsException,
    * leaving out partly written.
    */
   public static int encodeUtf8(String text, byte[] out, int position, int count) {
      int length = text.length();
      int index = 0;

      int limit;
      char current;
      for(limit = position + count; index < length && index + position < limit; ++index) {
         current = text.charAt(index);
         if (current >= 128) {
            break;
         }

         out[index + position] = (byte)((byte)current);
      }

      if (index == length) {
         return position + length;
      } else {
         for(position += index; index < length; ++index) {
            current = text.charAt(index);
            if (current < 128 && position < limit) {
               out[position] = (byte)((byte)current);
               ++position;
            } else if (current < 2048 && position <= limit - 2) {
               // The byte cast keeps the low eight bits, so OR with 960 sets the 110 prefix; 'é'
               // (233) becomes 0xC3 0xA9.
               out[position] = (byte)((byte)(current >>> 6 | 960));
               out[position + 1] = (byte)((byte)(current & 63 | 128));
               position += 2;
            } else {
               // Reached for any surrogate, and for any other char when fewer than three bytes
               // remain; a surrogate pair needs four bytes of room.
               if ((current >= '\ud800' && current <= '\udfff') || position > limit - 3) {
                  if (position <= limit - 4) {
                     int nextIndex = index + 1;
                     if (nextIndex != text.length()) {
                        char low = text.charAt(nextIndex);
                        if (Character.isSurrogatePair(current, low)) {
                           int codePoint = Character.toCodePoint(current, low);
                           out[position] = (byte)((byte)(codePoint >>> 18 | 240));
                           out[position + 1] = (byte)((byte)(codePoint >>> 12 & 63 | 128));
                           out[position + 2] = (byte)((byte)(codePoint >>> 6 & 63 | 128));
                           out[position + 3] = (byte)((byte)(codePoint & 63 | 128));
                           index = nextIndex;
                           position += 4;
                           continue;
                        }

                        index = nextIndex;
                     }

                     throw new InvalidSurrogateException(index - 1, length);
                  }

                  // With too little room, an unpaired surrogate is still reported as a surrogate
                  // error before the bounds error.
                  if (current >= '\ud800' && current <= '\udfff') {
                     int nextIndex = index + 1;
                     if (nextIndex == text.length() || !Character.isSurrogatePair(current, text.charAt(nextIndex))) {
                        throw new InvalidSurrogateException(index, length);
                     }
                  }

                  String written = String.valueOf(current);
                  int positionLength = String.valueOf(position).length();
                  StringBuilder message = new StringBuilder(written.length() + 25 + positionLength);
                  message.append("Failed writing ");
                  message.append(current);
                  message.append(" at index ");
                  message.append(position);
                  throw new ArrayIndexOutOfBoundsException(message.toString());
               }

               out[position] = (byte)((byte)(current >>> 12 | 480));
               out[position + 1] = (byte)((byte)(current >>> 6 & 63 | 128));
               out[position + 2] = (byte)((byte)(current & 63 | 128));
               position += 3;
            }
         }

         return position;
      }
   }

   static {
      ZERO = 0;
      if (PlatformSupport.unsafeArrays && PlatformSupport.unsafeBuffers) {
         // reading the field makes its class initialize
         int value = ConstantsHolder.value;
      }
   }
}
