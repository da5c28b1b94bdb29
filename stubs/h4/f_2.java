// Stand-in for Glide's Key under the obfuscated name this build's files use (h4.f_2): a request's
// signature, part of its cache identity.
package h4;

public interface f_2 {
}
