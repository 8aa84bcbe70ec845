/*
 * Turns entry fields into stored ciphertext and back. encrypt reverses the text, swaps each
 * character through encodeMap, then AES-encrypts the result with the given key via AESCrypt;
 * decrypt runs the same steps in the opposite order using decodeMap. hashMd5 gives a 32-character
 * lowercase hex digest, used when building and checking the master key.
 */
package e.raju.passvault;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import com.scottyab.aescrypt.AESCrypt;

class EntryCrypto {
  private HashMap<Character,Character> encodeMap = new EncodeCharMap(this);
  private HashMap<Character,Character> decodeMap = new DecodeCharMap(this);

  String hashMd5(String key) throws NoSuchAlgorithmException {

    MessageDigest md = MessageDigest.getInstance("MD5");
    md.reset();
    // getBytes uses the platform default charset, so the digest of non-ASCII text depends on that
    // setting.
    md.update(key.getBytes());
    byte[] digest = md.digest();
    BigInteger bigInt = new BigInteger(1, digest);
    String hashText = bigInt.toString(16);
    // BigInteger drops leading zero nibbles; a digest starting 0x0a yields 31 hex digits and gets
    // one "0" prepended to reach 32.
    while (hashText.length() < 32) {
      hashText = "0" + hashText;
    }
    return hashText;
  }
  String decrypt(String text, String secKey) throws GeneralSecurityException {
    String newText;
    String encryptedAes;
    encryptedAes = AESCrypt.decrypt(secKey, text);
    char[] encryptedChars = encryptedAes.toCharArray();

    for (int i = 0; i < encryptedAes.length(); i++) {
      try {
        // A character with no entry in decodeMap makes get return null, and the caught
        // NullPointerException keeps that character as it is.
        encryptedChars[i] = decodeMap.get(encryptedAes.charAt(i)).toString().charAt(0);

      }   catch (NullPointerException e) {
        encryptedChars[i] = encryptedAes.charAt(i);
      }
    }
    // Reversal comes last here because encrypt reversed first, so the two methods undo each other
    // step for step.
    newText = new StringBuilder(new String(encryptedChars)).reverse().toString();

    return newText;

  }

  String encrypt(String text, String secKey) throws GeneralSecurityException {
    String decryptedText;
    String tempReplace;
    // Text is reversed before substitution; for "abc" the substitution runs over "cba".
    tempReplace = new StringBuilder(text).reverse().toString();
    char[] decryptedChars = tempReplace.toCharArray();
    for (int i = 0; i < tempReplace.length(); i++) {
      try {
        decryptedChars[i] = encodeMap.get(tempReplace.charAt(i)).toString().charAt(0);

      }   catch (NullPointerException e) {
        decryptedChars[i] = tempReplace.charAt(i);
      }
    }

    decryptedText = AESCrypt.encrypt(secKey, new String(decryptedChars));
    return decryptedText;
  }
}
