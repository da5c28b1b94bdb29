/*
 * Contract pairing asymmetric key wrapping with symmetric data encryption, named by algorithm.
 */
package encrypt;

public interface CipherAlgorithm {
  String getAsymmetricAlgorithm();
  String getSymmetricAlgorithm();
  String encryptSymmetric(String data);
  String encryptAsymmetric(String hexEckey);
}
