/*
 * Pairs a fresh AES key with RSA wrapping: encryptAsymmetric creates and wraps the key, and
 * encryptSymmetric then encrypts data with it, so that order matters.
 */
package encrypt;

public class AesRsaCipher implements CipherAlgorithm {
  String wrappedKey;
  byte[] symmetricKey;

  @Override
  public String getAsymmetricAlgorithm() {
    return "RSA";
  }

  @Override
  public String getSymmetricAlgorithm() {
    return "AES";
  }

  @Override
  public String encryptSymmetric(String data) {
    return CipherUtils.encryptWithKey(this.symmetricKey, data);
  }

  @Override
  public String encryptAsymmetric(String hexEckey) {
    try {
      this.symmetricKey = CipherUtils.generateSymmetricKey();
      this.wrappedKey = CipherUtils.encryptWithPublicKey(hexEckey, this.symmetricKey);
      return this.wrappedKey;
    } catch (Exception e) {
      // Any failure, including key generation, yields null.
      return null;
    }
  }
}
