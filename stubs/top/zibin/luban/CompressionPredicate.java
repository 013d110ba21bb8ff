// Stand-in for Luban's CompressionPredicate (not on a registry this build can use).
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
