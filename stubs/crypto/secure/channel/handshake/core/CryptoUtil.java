// Stand-in for the secure-channel library's CryptoUtil (not published): AES-128 session cipher and EC key helpers.
package crypto.secure.channel.handshake.core;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Bodies under a 16-byte key: AES/CBC/PKCS5Padding, the random IV in front of the ciphertext. */
public class CryptoUtil {

    public static byte[] generateKey() {
        byte[] key = new byte[16];
        KeyAgreementUtil.secureRandom.nextBytes(key);
        return key;
    }

    /** The server's X.509 (DER) EC public key. */
    public static PublicKey parsePublicKey(byte[] encoded) throws Exception {
        return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(encoded));
    }

    public static byte[] encrypt(byte[] key, byte[] data) throws Exception {
        byte[] iv = new byte[16];
        KeyAgreementUtil.secureRandom.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(data);
        return HandshakePacket.concat(iv, body);
    }

    public static byte[] decrypt(byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(data, 0, 16));
        return cipher.doFinal(data, 16, data.length - 16);
    }
}
