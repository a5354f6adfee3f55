/*
 * Standard base64 alphabet, indexed by six-bit value, and the pad character.
 */
package app.codec.base64;

public class Base64Constants {
    public static String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    public static char PAD = '=';
}
