// Stand-in for Matisse (not served here): only the members this app calls. The picking is done by the system picker (ACTION_GET_CONTENT).
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/** The Glide thumbnail engine; unused while the system picker draws the thumbnails. */
public class GlideEngine implements ImageEngine {
}
