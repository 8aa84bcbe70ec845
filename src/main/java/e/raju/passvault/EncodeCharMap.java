/*
 * Builds a fixed substitution over the 62 letters and digits; because 17 is added modulo 62, 'A'
 * (index 0) gives 'R', and '9' (index 61) wraps to index 16, 'Q'.
 */
package e.raju.passvault;

import java.util.HashMap;

class EncodeCharMap extends HashMap<Character, Character> {
    // shifts each letter and digit 17 places along A-Z, a-z, 0-9, wrapping round
    EncodeCharMap(EntryCrypto crypto) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < chars.length(); i++) {
            this.put(chars.charAt(i), chars.charAt((i + 17) % chars.length()));
        }
    }
}
