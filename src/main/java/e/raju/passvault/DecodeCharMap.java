/*
 * Builds a fresh EncodeCharMap and stores each pair reversed, so 'R' maps back to 'A'; characters
 * other than letters and digits have no entry.
 */
package e.raju.passvault;

import java.util.HashMap;
import java.util.Map;

class DecodeCharMap extends HashMap<Character, Character> {
    // the exact inverse of EncodeCharMap
    DecodeCharMap(EntryCrypto crypto) {
        for (Map.Entry<Character, Character> pair : new EncodeCharMap(crypto).entrySet()) {
            this.put(pair.getValue(), pair.getKey());
        }
    }
}
