/*
 * Hashes the signer's identity and public key into Z, then hashes Z with the message, and passes
 * the result to SM2Utils for signing. One SM3Digest is reused for both hashes. BouncyCastle's
 * doFinal resets the digest, which is why the second round of updates starts clean.
 */
package com.tordevia.pzh.sm;

import java.math.BigInteger;

import org.bouncycastle.crypto.digests.SM3Digest;

/**
 * 乘车码签名: e = SM3(Z || M), Z = SM3(ENTL || ID || a || b || xG || yG || xA || yA), 再用
 * SM2Utils 以私钥签 e。
 */
public class SM2Util {
    // 默认用户标识 "1234567812345678"
    private static final byte[] USER_ID = "1234567812345678".getBytes();

    public static String[] generateKeyPair() {
        return SM2Utils.generateKeyPair();
    }

    /**
     * pubX, pubY and msgHex must be hex strings. new BigInteger(hex, 16) throws
     * NumberFormatException on anything else.
     */
    public static String getSM2Sign(String pubX, String pubY, String priD, String msgHex) throws Exception {
        SM3Digest sm3 = new SM3Digest();
        // ENTL is the ID length in bits: 16 bytes times 8 gives 128, which is written big-endian
        // as the two bytes 0x00 and 0x80.
        int entl = USER_ID.length * 8;
        sm3.update((byte) (entl >> 8));
        sm3.update((byte) entl);
        sm3.update(USER_ID, 0, USER_ID.length);
        // Each of the six values is padded to 64 hex digits, that is 32 bytes. Without the
        // padding, a value with leading zero bytes would hash as a shorter input.
        for (BigInteger v : new BigInteger[]{SM2.ecc_a, SM2.ecc_b, SM2.ecc_gx, SM2.ecc_gy,
                new BigInteger(pubX, 16), new BigInteger(pubY, 16)}) {
            byte[] b = ConversionUtil.hexstr2byte(ConversionUtil.complete00(ConversionUtil.bigIntegerTOHexForString(v), 64));
            sm3.update(b, 0, b.length);
        }
        byte[] z = new byte[32];
        // Writes the 32-byte Z and resets the digest for the next hash.
        sm3.doFinal(z, 0);
        byte[] m = ConversionUtil.hexstr2byte(msgHex);
        sm3.update(z, 0, z.length);
        sm3.update(m, 0, m.length);
        byte[] e = new byte[32];
        sm3.doFinal(e, 0);
        // new BigInteger(1, e) reads the digest as unsigned. Re-padding to 64 digits restores the
        // leading zeros that toString drops, so sm2Sign always receives a full-length hex value.
        return SM2Utils.sm2Sign(priD, ConversionUtil.complete00(ConversionUtil.bigIntegerTOHexForString(new BigInteger(1, e)), 64));
    }
}
