// Stand-in for the symmetric-cipher library's CryptoUtil (not published): the same AES-128 cipher as the session bodies.
package security.crypto.cipher.symmetric.util;

public class CryptoUtil {
    /** AES/CBC/PKCS5Padding with the IV in front, as crypto.secure.channel.handshake.core.CryptoUtil writes it. */
    public static byte[] decrypt(byte[] key, byte[] data) throws Exception {
        return crypto.secure.channel.handshake.core.CryptoUtil.decrypt(key, data);
    }
}
