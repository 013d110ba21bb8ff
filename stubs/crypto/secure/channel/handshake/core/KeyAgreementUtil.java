// Stand-in for the secure-channel library's KeyAgreementUtil (not published): the session key from the server key and the client key.
package crypto.secure.channel.handshake.core;

import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.Arrays;

public class KeyAgreementUtil {
    public static final SecureRandom secureRandom = new SecureRandom();

    /** SHA-256 over the server's public key and the client key, cut to 16 bytes. */
    public static byte[] computeSharedKey(PublicKey serverKey, byte[] clientKey) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(serverKey.getEncoded());
        digest.update(clientKey);
        return Arrays.copyOf(digest.digest(), 16);
    }
}
