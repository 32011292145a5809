/*
 * Values are fixed by the constructor and only read afterwards; PaletteView fills timestamp with
 * System.currentTimeMillis at each down, move and up event.
 */
package com.alrorex.publicmodel.bean;

/**
 * One point of a handwritten stroke: where the finger was and when (ms).
 */
public class PaintLocationBean {
    private float x;
    private float y;
    private long timestamp;

    public PaintLocationBean(float x, float y, long timestamp) {
        this.x = x;
        this.y = y;
        this.timestamp = timestamp;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
