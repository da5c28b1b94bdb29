/*
 * In BaseRequest, GET adds query parameters and POST adds a body.
 */
package api;

public enum HttpMethod {
    POST,
    GET
}
