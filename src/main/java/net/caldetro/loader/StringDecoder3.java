package net.caldetro.loader;

public final class StringDecoder3 {
    public int keyOne;

    public int keyTwo;

    public int keyThree;

    public int keyFour;

    /**
     * Decodes an obfuscated string, using the calling method and class names as the key
     * @param input string to decode
     * @return string decoded
     */
    public static String decode(String input){
        // Frame 1 is the direct caller, so the key depends on where decode is called from.
        // Renaming the caller or routing the call through a helper changes the key and the output.
        final StackTraceElement[] stackTrace = new RuntimeException().getStackTrace();
        final String key = new StringBuffer(stackTrace[1].getMethodName()).append(stackTrace[1].getClassName()).toString();
        final int lastKeyIndex = (key.length()-1);
        final int length = (input.length());
        int keyIndex = lastKeyIndex;
        int resetIndex = lastKeyIndex;
        final char[] res = new char[length];
        {
            final int five = 5;
            final int four = 4;
            final int three = 3;
            final int two = 2;
            // Evaluates to 105, since << binds tighter than ^: (6<<4)^(8^1).
            final int secondMask = ((three^five)<<four^(two<<two^1));
            // Evaluates to 28.
            final int firstMask = (three<<three^four);
            keyIndex = lastKeyIndex;
            resetIndex = lastKeyIndex;
            // characters are decoded from the end in pairs; the key index advances once per pair
            for(int i = (length-1); i >= 0; i--){
                res[i] = (char) ((input.charAt(i)^key.charAt(keyIndex))^firstMask);
                i--;
                if (i < 0)
                    break;
                res[i] = (char) ((input.charAt(i)^key.charAt(keyIndex--))^secondMask);
                // After the first key character is used, wrap back to the last one.
                keyIndex = (keyIndex >= 0) ? keyIndex : resetIndex;
            }
        }
        return new String(res);
    }

    public StringDecoder3(int keyThree, int keyFour, int keyTwo, int keyOne) {
        this.keyThree = keyThree;
        this.keyFour = keyFour;
        this.keyTwo = keyTwo;
        this.keyOne = keyOne;
    }

}
