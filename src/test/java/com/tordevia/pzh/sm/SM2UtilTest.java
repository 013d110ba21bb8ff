/*
 * Checks `SM2Util`'s signatures with BouncyCastle's own `SM2Signer`. `verify` rebuilds the public
 * point from the x and y hex strings and feeds it the decoded message bytes. It then re-packs the
 * 128-hex-digit r||s signature as the DER sequence of two integers that `SM2Signer` verifies. The
 * test signs one message, then checks that the signature verifies for that message and fails for a
 * copy with one digit changed.
 */
package com.tordevia.pzh.sm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

/** The ticket QR signature (SM3 of Z||M, signed by SM2Utils) checked by an independent SM2 verifier. */
public class SM2UtilTest {

    private static boolean verify(String pubX, String pubY, String msgHex, String sig) throws Exception {
        X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
        ECDomainParameters domain = new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN());
        SM2Signer signer = new SM2Signer();
        signer.init(false, new ECPublicKeyParameters(
                x9.getCurve().createPoint(new BigInteger(pubX, 16), new BigInteger(pubY, 16)), domain));
        byte[] m = Hex.decode(msgHex);
        signer.update(m, 0, m.length);
        // The first 64 hex digits are r and the rest are s, each a 256-bit integer.
        byte[] der = new DERSequence(new ASN1Integer[]{new ASN1Integer(new BigInteger(sig.substring(0, 64), 16)),
                new ASN1Integer(new BigInteger(sig.substring(64), 16))}).getEncoded();
        return signer.verifySignature(der);
    }

    @Test
    public void signatureVerifiesForItsMessageOnly() throws Exception {
        String[] key = SM2Util.generateKeyPair();
        // `key[0]` holds x then y as 64 hex digits each; `key[1]` is passed to `getSM2Sign` as the
        // private key.
        String pubX = key[0].substring(0, 64), pubY = key[0].substring(64);
        // Gives 6 + 12 + 8 = 26 hex digits (the long becomes "6553f100"), an even count that
        // `Hex.decode` turns into 13 bytes.
        String msg = "810169" + "ab12cd34ef56" + Long.toString(1700000000L, 16);
        String sig = SM2Util.getSM2Sign(pubX, pubY, key[1], msg);

        assertTrue(verify(pubX, pubY, msg, sig));
        // Changing "ab12" to "ab13" alters a single nibble of the message, which is enough for
        // verification to fail.
        assertFalse(verify(pubX, pubY, msg.replace("ab12", "ab13"), sig));
    }
}
