// Stand-in for the Encryption library (se.simbio.encryption), which cannot be had here: only the members the app calls.
package se.simbio.encryption;

public class Encryption {
    private final String key;
    private final String salt;
    private final byte[] iv;

    private Encryption(String key, String salt, byte[] iv) {
        this.key = key;
        this.salt = salt;
        this.iv = iv;
    }

    public static Encryption getDefault(String key, String salt, byte[] iv) {
        return new Encryption(key, salt, iv);
    }
}
