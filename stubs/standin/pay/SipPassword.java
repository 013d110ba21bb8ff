// Stand-in for the pay server's side of the secure keyboard: turns the keyboard's encrypted fields back into the password.
package standin.pay;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Reverses SipCryptor: the client random under SHA-256(serverRandom), the input under SHA-256(serverRandom || clientRandom). */
public final class SipPassword {

    public static String decrypt(String serverRandom, String clientRandom, String encryptedValue) throws Exception {
        byte[] server = serverRandom.getBytes(StandardCharsets.UTF_8);
        byte[] client = aes(key(server), clientRandom);
        return new String(aes(key(server, client), encryptedValue), StandardCharsets.UTF_8);
    }

    private static byte[] key(byte[]... parts) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        for (byte[] part : parts) digest.update(part);
        return Arrays.copyOf(digest.digest(), 16);
    }

    private static byte[] aes(byte[] key, String base64) throws Exception {
        byte[] in = Base64.getDecoder().decode(base64);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(in, 0, 16));
        return cipher.doFinal(in, 16, in.length - 16);
    }
}
