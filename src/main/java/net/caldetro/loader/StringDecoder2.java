/*
 * Decodes a string by XOR with two fixed keys and with the characters of a mask built from the
 * calling method's name followed by its class name, so the same input decodes differently
 * depending on which method calls it.
 */
package net.caldetro.loader;

public final class StringDecoder2 {
   public static String decodeString(String encoded) {
      // the mask is built from the calling method's name and class name
      StackTraceElement frame = new RuntimeException().getStackTrace()[1];
      String mask = new StringBuffer(frame.getMethodName())
         .append(frame.getClassName())
         .toString();
      int maskLength = mask.length() - 1;
      int key = (3 ^ 5) << 4 ^ 1;
      int source = encoded.length();
      char[] decoded = new char[source];
      int evenKey = 2 << 3 ^ (2 ^ 5);
      int oddKey = 1 << 3 ^ 1;

      int position;
      int maskIndex;
      // Walks from the end in pairs that share one mask character, which moves backward and wraps.
      // The later char of a pair uses oddKey 9 and the earlier one evenKey 23; for length 5, the
      // pairs are 4 and 3, then 2 and 1, and 0 alone gets oddKey.
      for (position = source - 1, maskIndex = maskLength; position >= 0; position--) {
         decoded[position] = (char)(oddKey ^ (encoded.charAt(position) ^ mask.charAt(maskIndex)));
         if (--position < 0) {
            break;
         }

         decoded[position] = (char)(evenKey ^ (encoded.charAt(position) ^ mask.charAt(maskIndex)));
         maskIndex--;
         if (maskIndex < 0) {
            maskIndex = maskLength;
         }
      }

      return new String(decoded);
   }

   /**
    * Throws, so instances cannot be created.
    */
   public StringDecoder2() {
      throw new VerifyError();
   }
}
