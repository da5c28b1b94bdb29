/*
 * Encrypts text with AES in CBC mode and PKCS7 padding, returning the cipher bytes as Base64
 * without line breaks. The key string's bytes form the AES key, and getIvSpec supplies the IV.
 */
package app.apm;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {
    private static AesEncryptor instance;

    /**
     * Creates a new encryptor on every call and stores it in the static field, so callers never
     * share one object.
     */
    public static AesEncryptor getInstance() {
        try {
            instance = new AesEncryptor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    public String encrypt(String content, String secretKey) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipherInstance = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // Key bytes come from the platform default charset; AES accepts only 16, 24 or 32 bytes,
        // so other lengths fail in init with InvalidKeyException.
        SecretKeySpec keySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
        cipherInstance.init(Cipher.ENCRYPT_MODE, keySpec, getIvSpec());
        byte[] encodedBytes = cipherInstance.doFinal(content.getBytes("UTF-8"));
        return new String(Base64.encode(encodedBytes, Base64.NO_WRAP), "UTF-8");
    }

    public IvParameterSpec getIvSpec() {
        // Returns the same 16 bytes on every call, so equal content and key always give equal
        // output.
        return new IvParameterSpec(new byte[]{
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
        });
    }
}
