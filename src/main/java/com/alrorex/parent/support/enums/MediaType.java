/*
 * Pairs each capture mode with its mode number and lower-case text name; the static getName looks
 * a mode's name up by its number.
 */
package com.alrorex.parent.support.enums;

/**
 * Capture modes of the camera screens. The index matches their mode numbers (audio 0, picture 1,
 * video 2) and the name matches MediaBean.getType().
 */
public enum MediaType {
    PICTURE(1, "picture"),
    VIDEO(2, "video"),
    AUDIO(0, "audio");

    /**
     * This is not the ordinal: AUDIO is declared last (ordinal 2) but has index 0.
     */
    private final int index;
    /**
     * This differs from the built-in name(): VIDEO.name() gives "VIDEO", while getName() gives
     * "video".
     */
    private final String name;

    MediaType(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    /** The name of the mode with this index, null for none. */
    public static String getName(int index) {
        // A linear search over the three modes: getName(2) gives "video", and getName(5) finds no
        // match and gives null.
        for (MediaType type : values()) {
            if (type.index == index) {
                return type.name;
            }
        }
        return null;
    }
}
