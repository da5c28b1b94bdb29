/*
 * Encrypts a string with AES in CBC mode under a key taken from another string, and returns the
 * random IV and the ciphertext together as one Base64 string.
 */
package app.support;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract  class AesEncryptor {


    public static String encryptAes(String inputString,String aes_key_api) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A fresh random IV on each call makes two encryptions of the same text differ. The IV is
        // not secret and travels as the first 16 bytes of the output.
        byte[] iv = new byte[16]; // Initialization Vector
        new SecureRandom().nextBytes(iv);
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        // The key bytes come from the platform default charset and must be 16, 24 or 32 bytes
        // long, or init throws InvalidKeyException.
        SecretKeySpec secretKeySpec = new SecretKeySpec(aes_key_api.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec);
        byte[] encryptedBytes = cipher.doFinal(inputString.getBytes());
        // The layout is IV, then ciphertext. A 5-byte input pads to one 16-byte block, which gives
        // 32 bytes in total and a 44-character Base64 string with no line breaks.
        byte[] encryptedDataWithIV = new byte[iv.length + encryptedBytes.length];
        System.arraycopy(iv, 0, encryptedDataWithIV, 0, iv.length);
        System.arraycopy(encryptedBytes, 0, encryptedDataWithIV, iv.length, encryptedBytes.length);
        return Base64.encodeToString(encryptedDataWithIV, Base64.NO_WRAP);
    }
}
