/*
 * Builds the recommended SM2 prime curve and its base point from fixed hex constants, and one
 * shared key-pair generator over them. Everything is static and is created when the class loads.
 * Java runs static initializers in source order, so the static block that starts the generator
 * sees the curve, G and n already assigned. Any reordering must keep the constants above the
 * curve, the curve above the point, and the generator's init after all of them.
 */
package com.tordevia.pzh.sm;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

/**
 * SM2 推荐曲线参数 (GM/T 0003.5, sm2p256v1)
 */
public class SM2 {
    public static final BigInteger ecc_p = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF", 16);
    public static final BigInteger ecc_a = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFC", 16);
    public static final BigInteger ecc_b = new BigInteger("28E9FA9E9D9F5E344D5A9E4BCF6509A7F39789F515AB8F92DDBCBD414D940E93", 16);
    public static final BigInteger ecc_n = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF7203DF6B21C6052B53BBF40939D54123", 16);
    public static final BigInteger ecc_gx = new BigInteger("32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7", 16);
    public static final BigInteger ecc_gy = new BigInteger("BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0", 16);
    /**
     * A prime-field curve of the form y^2 = x^3 + a*x + b mod p.
     */
    public static final ECCurve ecc_curve = new ECCurve.Fp(ecc_p, ecc_a, ecc_b);
    public static final ECPoint ecc_point_g = ecc_curve.createPoint(ecc_gx, ecc_gy);
    /**
     * One static instance is shared by every caller of this class.
     */
    public static final ECKeyPairGenerator ecc_key_pair_generator = new ECKeyPairGenerator();

    static {
        // The domain parameters tie together the curve, G and the order n. A single SecureRandom,
        // created once, serves every key pair this generator makes.
        ecc_key_pair_generator.init(new ECKeyGenerationParameters(
                new ECDomainParameters(ecc_curve, ecc_point_g, ecc_n), new SecureRandom()));
    }
}
