// Stand-in for the secure-channel library's HandshakePacket (not published): the handshake's signature and key check.
package crypto.secure.channel.handshake.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * signature = SHA-256(token); verify data = AES/ECB(key, first 16 bytes of the signature). The
 * server's answer is verified when its first 16 bytes are that same verify data.
 */
public class HandshakePacket {
    private final byte[] signature;
    private final byte[] verifyData;
    private boolean verified;

    private HandshakePacket(String token, byte[] key) throws Exception {
        signature = MessageDigest.getInstance("SHA-256").digest(String.valueOf(token).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"));
        verifyData = cipher.doFinal(signature, 0, 16);
    }

    public static HandshakePacket create(String token, byte[] key) throws Exception {
        return new HandshakePacket(token, key);
    }

    public static HandshakePacket parse(String token, byte[] key, byte[] encryptedVerify, byte[] encryptedData) throws Exception {
        HandshakePacket packet = new HandshakePacket(token, key);
        packet.verified = Arrays.equals(packet.verifyData, encryptedVerify);
        return packet;
    }

    public byte[] getSignature() {
        return signature;
    }

    public byte[] getVerifyData() {
        return verifyData;
    }

    public boolean isVerified() {
        return verified;
    }

    public static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    public static byte[] copyRange(byte[] data, int from, int to) {
        return Arrays.copyOfRange(data, from, to);
    }

    public static byte[] copyFrom(byte[] data, int from) {
        return Arrays.copyOfRange(data, from, data.length);
    }

    public static byte[] readBytes(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}
