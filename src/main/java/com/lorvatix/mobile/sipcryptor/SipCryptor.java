/*
 * Typed characters are never stored as plain chars. getMappedValue XORs each one with a 16-bit
 * mask private to the instance, insertMappedValue stores the result, and getEncryptedValue XORs
 * back only to check the regex and encrypt. The caller must set the server random to the server's
 * value before either encrypt method. Parceling carries the mask, the client random and the input,
 * so a restored instance decodes and encrypts the same way.
 */
package com.lorvatix.mobile.sipcryptor;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.lorvatix.mobile.log.CodeException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds what is typed on the secure keyboard, each character masked in memory, and hands it out
 * encrypted for the server that issued the server random: the client random (16 random bytes of
 * this instance) under AES-128 with key SHA-256(serverRandom)[0..16], and the input under AES-128
 * with key SHA-256(serverRandom || clientRandom)[0..16]. Both are Base64 of IV || AES/CBC/PKCS5.
 */
public class SipCryptor implements Parcelable {
    /**
     * A single generator is shared by client randoms, masks and IVs.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private byte[] clientRandom;
    private int mask;
    private String serverRandom = "";
    private String matchReg;
    private int keyAlgType;
    /**
     * Masked values are kept in typing order, and deleteCharacter removes from the end.
     */
    private final List<Integer> input = new ArrayList<>();

    private SipCryptor() {
    }

    public static SipCryptor createInstance(Context context) throws CodeException {
        SipCryptor cryptor = new SipCryptor();
        cryptor.clientRandom = new byte[16];
        RANDOM.nextBytes(cryptor.clientRandom);
        // Only the low 16 bits are kept. For example, with mask 0x1234 the char 'A' (0x41) is
        // stored as 0x1275, and a second XOR gives back 0x41.
        cryptor.mask = RANDOM.nextInt() & 0xFFFF;
        return cryptor;
    }

    public void destroy() {
        input.clear();
        // The client random is zeroed in place. The mask and the server random are left unchanged.
        java.util.Arrays.fill(clientRandom, (byte) 0);
    }

    public Integer getMappedValue(String character) throws CodeException {
        // Exactly one UTF-16 unit is accepted. A surrogate pair has length 2 and is rejected with
        // code -1.
        if (character == null || character.length() != 1) {
            throw new CodeException(-1, "one character expected");
        }
        return character.charAt(0) ^ mask;
    }

    /**
     * The value is stored as given. Only values from this instance's getMappedValue decode back to
     * the typed char.
     */
    public void insertMappedValue(Integer mapped) throws CodeException {
        input.add(mapped);
    }

    public void deleteCharacter() throws CodeException {
        // Deleting from an empty input does nothing.
        if (!input.isEmpty()) {
            input.remove(input.size() - 1);
        }
    }

    public void clearAllCharacters() throws CodeException {
        input.clear();
    }

    public void setServerRandom(String serverRandom) throws CodeException {
        this.serverRandom = serverRandom;
    }

    public void setMatchReg(String matchReg) throws CodeException {
        this.matchReg = matchReg;
    }

    public void setKeyAlgType(int keyAlgType) {
        this.keyAlgType = keyAlgType;
    }

    public String getEncryptedValue(int lineCount) throws CodeException {
        StringBuilder plain = new StringBuilder();
        for (Integer mapped : input) {
            // Each stored value XOR the mask gives the typed char, and the cast keeps 16 bits.
            plain.append((char) (mapped ^ mask));
        }
        // String.matches requires the whole input to match. A null regex skips the check, and a
        // mismatch throws -2 before any encryption.
        if (matchReg != null && !plain.toString().matches(matchReg)) {
            throw new CodeException(-2, "input does not match");
        }
        // The input key is the first 16 bytes of SHA-256 over the UTF-8 server random followed by
        // the client random.
        return encrypt(key(serverRandom.getBytes(StandardCharsets.UTF_8), clientRandom),
                plain.toString().getBytes(StandardCharsets.UTF_8));
    }

    public String getEncryptedClientRandom() throws CodeException {
        // This key depends on the server random alone, so anyone holding the server random can
        // decrypt the client random and then derive the input key.
        return encrypt(key(serverRandom.getBytes(StandardCharsets.UTF_8)), clientRandom);
    }

    /**
     * The parts are hashed in order, which is the same as hashing their concatenation. The 32-byte
     * digest is cut to 16 bytes to form an AES-128 key, and failures become code -3.
     */
    private static byte[] key(byte[]... parts) throws CodeException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (byte[] part : parts) {
                digest.update(part);
            }
            return java.util.Arrays.copyOf(digest.digest(), 16);
        } catch (Exception e) {
            throw new CodeException(-3, e.getMessage());
        }
    }

    private static String encrypt(byte[] key, byte[] data) throws CodeException {
        try {
            // A fresh IV on each call makes repeated encryptions of the same data differ. The
            // receiver reads the first 16 bytes back as the IV.
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(data);
            // For example, the 16-byte client random pads to 32 bytes, because PKCS5 adds a full
            // block. With the IV that gives 48 bytes, which encode to 64 Base64 characters.
            byte[] out = new byte[16 + body.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(body, 0, out, 16, body.length);
            // NO_WRAP keeps the result on one line with no line breaks.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new CodeException(-4, e.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel.
        dest.writeByteArray(clientRandom);
        dest.writeInt(mask);
        dest.writeString(serverRandom);
        dest.writeString(matchReg);
        dest.writeInt(keyAlgType);
        dest.writeList(input);
    }

    public static final Creator<SipCryptor> CREATOR = new Creator<SipCryptor>() {
        @Override
        public SipCryptor createFromParcel(Parcel in) {
            SipCryptor cryptor = new SipCryptor();
            cryptor.clientRandom = in.createByteArray();
            cryptor.mask = in.readInt();
            cryptor.serverRandom = in.readString();
            cryptor.matchReg = in.readString();
            cryptor.keyAlgType = in.readInt();
            // readList appends into the empty final list, because the field cannot be reassigned.
            in.readList(cryptor.input, Integer.class.getClassLoader());
            return cryptor;
        }

        @Override
        public SipCryptor[] newArray(int size) {
            return new SipCryptor[size];
        }
    };
}
