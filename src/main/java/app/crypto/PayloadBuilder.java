package app.crypto;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * 负载构建 + 加密：GZIP 压缩后 AES 加密，AES 密钥经 RSA(PKCS1) 加密
 */
public abstract class PayloadBuilder {

    public static String buildEncryptedPayload(String jsonData) {
        try {
            // 1. GZIP 压缩
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            OutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(jsonData.getBytes("UTF-8"));
            gzip.close();
            byte[] compressed = bos.toByteArray();

            // 2. AES 加密（密钥 16 字符）
            String aesKey = "YOUR_AES_KEY_16B";
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes("UTF-8"), "AES"),
                    new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(compressed);

            // 3. 拼接 iv + encrypted
            byte[] payload = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, payload, iv.length, encrypted.length);

            // 4. RSA 加密 AES 密钥（PKCS1）
            String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDP/mMTjjId7bf+gPue7ZylgzLieesivh/Mn+W/0WmXynXDK/BbgqlNKmjSR9iilZ7/wX9rn8buZgLf5nXT99AcHZfBavzTMgQoreAZGswh8rtuTLxz222UqLKfModzZ/oHuSyAkAbnRrX6Lj2Mj1dXlswWfxQc2ZY2JS5tCTqCMwIDAQAB";
            try {
                byte[] rsaKey = RsaUtils.encrypt(aesKey.getBytes("UTF-8"), publicKey);
                String keyBase64 = Base64Utils.encode(rsaKey);
                String dataBase64 = Base64Utils.encode(payload);

                JSONObject result = new JSONObject();
                result.put("key", keyBase64);
                result.put("data", dataBase64);
                return result.toString();
            } catch (Exception e) {
                throw new Exception("encrpyt failed");
            }

        } catch (Exception e) {
            return "";
        }
    }
}
