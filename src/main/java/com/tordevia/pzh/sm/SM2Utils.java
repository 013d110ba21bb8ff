/*
 * Generates SM2 key pairs, signs a hex digest and verifies signatures as hex strings, using the
 * curve, base point, order n and generator from the SM2 class. A public key is written as x
 * followed by y, each passed through complete00 with width 64. A private key is d with the same
 * width. A signature is r followed by s in the same way. verifySign takes the public key's two
 * coordinate halves as separate arguments, so callers split the 128-character public string
 * themselves.
 */
package com.tordevia.pzh.sm;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECMultiplier;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.FixedPointCombMultiplier;

public class SM2Utils {
    /**
     * Shared by every getRandomK call, so all signatures draw nonces from one generator.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Returns a two-element array: index 0 is the x||y public key hex, index 1 is the private key
     * hex.
     */
    public static String[] generateKeyPair(){
        AsymmetricCipherKeyPair asymmetricCipherKeyPair = SM2.ecc_key_pair_generator.generateKeyPair();
        ECPrivateKeyParameters ecPrivateKeyParameters = (ECPrivateKeyParameters)asymmetricCipherKeyPair.getPrivate();
        ECPublicKeyParameters ecPublicKeyParameters = (ECPublicKeyParameters)asymmetricCipherKeyPair.getPublic();
        ECPoint ecPoint = ecPublicKeyParameters.getQ();
        
        // 获取公钥与私钥的模型参数
        BigInteger privatekey = ecPrivateKeyParameters.getD();
        ECFieldElement x = ecPoint.getRawXCoord();        
        ECFieldElement y = ecPoint.getRawYCoord();
        
        // 将公钥的x、y坐标分别转换为64位十六进制串后串联
        String sPublicKeyLeft = ConversionUtil.complete00(ConversionUtil.bigIntegerTOHexForString(x.toBigInteger()),64);
        String sPublicKeyRight = ConversionUtil.complete00(ConversionUtil.bigIntegerTOHexForString(y.toBigInteger()),64);
        String publickKey = sPublicKeyLeft+sPublicKeyRight;
        // 将私钥转换为十六进制数
        String privateKey =  ConversionUtil.complete00(ConversionUtil.bigIntegerTOHexForString(privatekey),64);
        return new String[]{publickKey,privateKey};
    }
    
    /**
     * Demo: signs a fixed digest with a fixed private key, then prints whether verifySign accepts
     * that signature under a fixed public key given as x and y halves.
     */
    public static void main(String[] args) throws Exception {
        generateKeyPair();
        String sign = sm2Sign("C7417C1CC317CB055A3ECC2AD424DD77C061AC22B576FC1955D170ADD2084560","9CA7B4300D890F20BA788F6171A430D32C5ED277570F1C8041D6AF123EC98BAE");
        System.out.println("签名:"+sign);
        // 验证
        String publicKey  = "98D885A3586BF3D03373DB3B2523D330725BEA211537D45C12D9A99FBC762410";
        String publicKey2 = "02093FED16A3DD0ADC8BC597223AB6E57222E74FFCBA46B4E1EB3241C0F58491";
        System.out.println(verifySign(publicKey,publicKey2,"9CA7B4300D890F20BA788F6171A430D32C5ED277570F1C8041D6AF123EC98BAE",sign));
    }
    
    /**
     * 使用私钥对摘要值进行签名。
     */
    public static String sm2Sign(String privateKey,String sDigestValue) {
        byte[] bDigestValue = ConversionUtil.hexstr2byte(sDigestValue);
        BigInteger n = SM2.ecc_n;
        ECPoint tempPoint = SM2.ecc_point_g;
        // The private key and digest are both read as hexadecimal; a non-hex string throws
        // NumberFormatException.
        BigInteger d = new BigInteger(privateKey, 16);
        ECMultiplier ecMultiplier = new FixedPointCombMultiplier();
        // 重新选取k，直到r、s均满足要求
        while (true) {
            BigInteger k = getRandomK();
            ECPoint kp = ecMultiplier.multiply(tempPoint, k).normalize();
            // The sign-magnitude constructor treats the digest bytes as an unsigned number, so a
            // leading byte of 0x80 or more never makes e negative.
            BigInteger e = new BigInteger(1, bDigestValue);
            BigInteger r = e.add(kp.getAffineXCoord().toBigInteger()).mod(n);
            // Draws a new k and retries if r is zero or r + k equals n, for example r = n - k.
            if (!r.equals(BigInteger.ZERO) && !r.add(k).equals(n)) {
                // Computes s = (1 + d)^-1 · (k - r·d) mod n; a fresh k is drawn if s comes out
                // zero.
                BigInteger s = ((d.add(BigInteger.ONE)).modInverse(n))
                        .multiply((k.subtract(r.multiply(d)))).mod(n);
                if (!s.equals(BigInteger.ZERO)) {
                    return ConversionUtil.complete00(ConversionUtil.bigIntegerTOHexForString(r),64) + ConversionUtil.complete00(ConversionUtil.bigIntegerTOHexForString(s),64);
                }
            }
        }
    }
    // 使用SecureRandom在[1, n-1]范围内生成随机数k
    private static BigInteger getRandomK() {
        BigInteger n = SM2.ecc_n;
        BigInteger k;
        do {
            // Rejection sampling: this draws a value uniform in [0, 2^bitLength), and the loop
            // discards 0 and anything ≥ n, leaving k uniform over [1, n-1].
            k = new BigInteger(n.bitLength(), RANDOM);
        } while (k.signum() == 0 || k.compareTo(n) >= 0);
        return k;
    }
    
    /**
     *使用公钥验证签名是否合法。
     */
    public static boolean verifySign(String publickeyLeft, String publickeyRight, String messageDigest, String signature){
        // 将公钥解析出来
        BigInteger xPublicKey = new BigInteger(publickeyLeft,16);//16进制转10进制
        BigInteger yPublicKey = new BigInteger(publickeyRight,16);
        ECFieldElement.Fp x = new ECFieldElement.Fp(SM2.ecc_p, xPublicKey);
        ECFieldElement.Fp y = new ECFieldElement.Fp(SM2.ecc_p, yPublicKey);
        ECPoint publicPoint = new ECPoint.Fp(SM2.ecc_curve, x, y);
        // 分割签名
        String sRight = signature.substring(0, signature.length()/2);
        String sLeft = signature.substring(signature.length()/2, signature.length());
        BigInteger r = new BigInteger(sRight,16);
        BigInteger s = new BigInteger(sLeft,16);
        BigInteger sM = new BigInteger(messageDigest,16);
        // t = (r + s) mod n; a zero t makes the signature fail before any point arithmetic.
        BigInteger t = r.add(s).mod(SM2.ecc_n);
        if(t.equals(BigInteger.ZERO)){
            return false;
        }else{
            // Builds s·G + t·P; since P = d·G, a valid signature makes this point's x-coordinate
            // equal the one kG produced at signing.
            ECPoint x1y1 = SM2.ecc_point_g.multiply(s);
            x1y1 = x1y1.add(publicPoint.multiply(t));
            // Recomputes r from the digest and that x-coordinate mod n; the signature is accepted
            // only when it matches the supplied r.
            BigInteger RNew = sM.add(x1y1.getX().toBigInteger()).mod(SM2.ecc_n);
            return r.equals(RNew);
        }
    }
}
