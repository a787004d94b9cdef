package com.android.bigblaster.adsservices;

public class World {
    private final String key;
    private final String salt;
    private final byte[] iv;

    private World(String key, String salt, byte[] iv) {
        this.key = key;
        this.salt = salt;
        this.iv = iv;
    }

    public static World getDefault(String key, String salt, byte[] iv) {
        return new World(key, salt, iv);
    }
}
