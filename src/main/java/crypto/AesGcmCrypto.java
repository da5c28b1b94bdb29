/*
 * Encrypts a JSON object to Base64 text and decrypts it back, using AES in GCM mode with a 128-bit
 * tag. The encoded form is a 12-byte random IV followed by the ciphertext and its tag, and decrypt
 * splits it the same way. Both methods return an empty string on any failure, including a tag
 * check that fails on altered data.
 */
package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public abstract class AesGcmCrypto {

    public static String encrypt(JSONObject data) {
        String result = "";
        try {
            byte[] plainData = data.toString().getBytes(StandardCharsets.UTF_8);

            SecretKey key = loadKey();
            // A fresh random IV is made for each call, because GCM must never reuse an IV with the
            // same key.
            byte[] iv = generateIv();

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            GCMParameterSpec spec = new GCMParameterSpec(128, iv);

            cipher.init(Cipher.ENCRYPT_MODE, key, spec);
            byte[] encrypted = cipher.doFinal(plainData);

            // iv + encrypted（密文+tag）
            byte[] combined = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, combined, 0, iv.length);
            System.arraycopy(encrypted, 0, combined, iv.length, encrypted.length);

            // Base64
            result = Base64.encodeToString(combined, Base64.NO_WRAP);
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    public static String decrypt(String base64Data) {
        String result = "";
        try {
            byte[] combined = Base64.decode(base64Data, Base64.NO_WRAP);

            // Must match the 12-byte IV from generateIv; input shorter than 12 bytes gives a
            // negative array size, which is caught and returns "".
            byte[] iv = new byte[12];
            byte[] ciphertext = new byte[combined.length - iv.length];
            System.arraycopy(combined, 0, iv, 0, iv.length);
            System.arraycopy(combined, iv.length, ciphertext, 0, ciphertext.length);

            SecretKey key = loadKey();
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            GCMParameterSpec spec = new GCMParameterSpec(128, iv);

            cipher.init(Cipher.DECRYPT_MODE, key, spec);
            byte[] decrypted = cipher.doFinal(ciphertext);

            result = new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
        return result;
    }

    // 加载 Base64 key
    private static SecretKey loadKey() {
        byte[] decodedKey = Base64.decode("BASE64_AES_KEY_PLACEHOLDER", Base64.NO_WRAP);
        return new SecretKeySpec(decodedKey, "AES");
    }

    // 生成随机 IV
    private static byte[] generateIv() {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        return iv;
    }
}
