// Stand-in for Luban's OnCompressListener (not on a registry this build can use).
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
