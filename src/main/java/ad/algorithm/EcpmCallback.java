/*
 * Receives either the response's data string or a bare failure signal.
 */
package ad.algorithm;

public interface EcpmCallback {

     void onSuccess(String algorOutRequestData);

     void onFailure();

}
