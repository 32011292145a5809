// Stand-in for Boxing (not served here): only the members this app calls.
package com.bilibili.boxing.loader;

/** Told whether a full-size image was shown. */
public interface IBoxingCallback {
    void onSuccess();

    void onFail(Throwable t);
}
