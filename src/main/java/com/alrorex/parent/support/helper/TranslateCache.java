/*
 * Keeps translated strings in memory as a single process-wide LRU cache keyed by string. When the
 * total size passes the budget, the least recently used entries are dropped first.
 */
package com.alrorex.parent.support.helper;

import androidx.collection.LruCache;

public class TranslateCache {

    private LruCache<String,String> cache = null;
    private static TranslateCache imageCache = null;

    private TranslateCache(){
        long maxMemory = Runtime.getRuntime().maxMemory();
        // The budget is a sixteenth of the heap limit; for example, a 256 MB limit gives
        // 16,777,216 bytes.
        int maxSize = (int) (maxMemory / 16);
        cache = new LruCache<String, String>(maxSize){
            @Override
            protected int sizeOf(String key, String translateContent) {
                // Only the value's bytes in the default charset count toward the budget, and the
                // key is not counted.
                return translateContent.getBytes().length;
            }
        };
    }

    /**
     * Builds the instance on first use; the method is synchronized, so first calls made at the
     * same time still share one cache.
     */
    public static synchronized TranslateCache getInstance(){
        if(imageCache == null){
            imageCache = new TranslateCache();
        }
        return imageCache;
    }

    /**
     * Returns the value the key held before, or null if it was new.
     */
    public String put(String key, String value){
        return cache.put(key,value);
    }

    public String get(String key){
        return cache.get(key);
    }

}
