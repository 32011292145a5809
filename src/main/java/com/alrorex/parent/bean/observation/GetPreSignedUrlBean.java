package com.alrorex.parent.bean.observation;

/**
 * Result of medias/getPreSignedUrl; no caller reads its fields yet.
 */
public class GetPreSignedUrlBean {
}
