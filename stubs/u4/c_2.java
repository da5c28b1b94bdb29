// Stand-in for Glide's CustomTarget under the obfuscated name this build's files use (u4.c_2): a
// Target the caller writes.
package u4;

public abstract class c_2<T> implements h_2<T> {
}
