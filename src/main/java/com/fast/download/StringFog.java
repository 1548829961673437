package com.fast.download;

import java.nio.charset.StandardCharsets;

/**
 * Turns the byte arrays of the app's hidden strings back into text. The bytes are read as UTF-8;
 * the key is not applied.
 */
public final class StringFog {

    private StringFog() {
    }

    public static String decrypt(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
