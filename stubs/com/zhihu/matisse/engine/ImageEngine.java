// Stand-in for Matisse (not served here): only the members this app calls. The picking is done by the system picker (ACTION_GET_CONTENT).
package com.zhihu.matisse.engine;

/** What draws the thumbnails; the system picker draws its own, so nothing is asked of it here. */
public interface ImageEngine {
}
