/*
 * Keeps one registry per app token and uses it to wrap a JSON event in an encrypted envelope.
 * encryptPayload picks a cipher whose algorithm names match the config's key, has it wrap a fresh
 * symmetric key and encrypt the JSON text, then returns both with the key version. Any missing
 * key, failed step or exception returns the original object unchanged.
 */
package encrypt;

import android.text.TextUtils;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.encrypt.TDSecreteKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CipherRegistry {
  private final TDConfig config;
  /**
   * Cached choice, reselected only when it stops matching the current key's algorithm names.
   */
  private CipherAlgorithm activeCipher;
  private final List ciphers;
  /**
   * 每个 Key 对应一个独立的加密实例。
   */
  private static final Map instances = new HashMap();

  private CipherRegistry(TDConfig config) {
    this.ciphers = new ArrayList();
    this.config = config;
    this.ciphers.add(new AesRsaCipher());
  }

  /**
   * Returns null if no registry exists for this token; it never creates one.
   */
  public static CipherRegistry getInstance(String appToken) {
    Map lock = instances;
    synchronized(lock) {
      CipherRegistry registry = (CipherRegistry)lock.get(appToken);
      return registry;
    }
  }

  /**
   * The config counts only on first creation; later calls with the same token ignore it.
   */
  public static CipherRegistry getOrCreate(String appToken, TDConfig config) {
    Map lock = instances;
    synchronized(lock) {
      CipherRegistry registry = (CipherRegistry)lock.get(appToken);
      if (registry == null) {
        registry = new CipherRegistry(config);
        lock.put(appToken, registry);
      }

      return registry;
    }
  }

  private boolean isCipherIncomplete(CipherAlgorithm cipher) {
    return TextUtils.isEmpty(cipher.getAsymmetricAlgorithm()) || TextUtils.isEmpty(cipher.getSymmetricAlgorithm());
  }

  /**
   * A null key or an empty public key means encryption is skipped.
   */
  private boolean isKeyMissing(TDSecreteKey secreteKey) {
    return secreteKey == null || TextUtils.isEmpty(secreteKey.publicKey);
  }

  public JSONObject encryptPayload(JSONObject originalContent) {
    try {
      if (this.config == null) {
        return originalContent;
      } else {
        TDSecreteKey secreteKey = this.config.getSecreteKey();
        if (this.isKeyMissing(secreteKey)) {
          return originalContent;
        } else {
          if (!this.isCompatible(this.activeCipher, secreteKey)) {
            this.activeCipher = this.selectCipher(secreteKey);
          }

          if (this.activeCipher == null) {
            return originalContent;
          } else {
            String hexEckey = secreteKey.publicKey;
            // Keeps the text after the first colon, e.g. "EC:abc" becomes "abc".
            if (hexEckey.startsWith("EC:")) {
              hexEckey = hexEckey.substring(hexEckey.indexOf(":") + 1);
            }

            // Must precede encryptSymmetric, since this step creates the symmetric key the payload
            // uses.
            String wrappedKey = this.activeCipher.encryptAsymmetric(hexEckey);
            if (TextUtils.isEmpty(wrappedKey)) {
              return originalContent;
            } else {
              String payload = this.activeCipher.encryptSymmetric(originalContent.toString());
              if (TextUtils.isEmpty(payload)) {
                return originalContent;
              } else {
                // ekey holds the wrapped key, pkv the key version, payload the encrypted JSON
                // text.
                JSONObject obj = new JSONObject();
                obj.put("ekey", wrappedKey);
                obj.put("pkv", secreteKey.version);
                obj.put("payload", payload);
                return obj;
              }
            }
          }
        }
      }
    } catch (Exception fe) {
      return originalContent;
    }
  }

  /**
   * Returns the first registered cipher compatible with the key, or null if none is.
   */
  CipherAlgorithm selectCipher(TDSecreteKey secreteKey) {
    if (this.isKeyMissing(secreteKey)) {
      return null;
    } else {
      Iterator iterator = this.ciphers.iterator();

      CipherAlgorithm cipher;
      do {
        if (!iterator.hasNext()) {
          return null;
        }

        cipher = (CipherAlgorithm)iterator.next();
        // null entries are skipped; isCompatible(null, ...) is false, so the loop goes on
        if (cipher == null) {
          continue;
        }
      } while (!this.isCompatible(cipher, secreteKey));

      return cipher;
    }
  }

  boolean isCompatible(CipherAlgorithm cipher, TDSecreteKey secreteKey) {
    if (cipher == null) {
      return false;
    } else if (this.isKeyMissing(secreteKey)) {
      return false;
    } else if (this.isCipherIncomplete(cipher)) {
      return false;
    } else {
      // Names compare exactly, so a key declaring RSA and AES matches AesRsaCipher while lowercase
      // rsa does not.
      return !cipher.getAsymmetricAlgorithm().equals(secreteKey.asymmetricEncryption) ? false : cipher.getSymmetricAlgorithm().equals(secreteKey.symmetricEncryption);
    }
  }
}
