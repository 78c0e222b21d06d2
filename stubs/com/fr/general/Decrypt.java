package com.fr.general;

/**
 * Stand-in for the maker's encrypted value of a password widget: the encrypted text and the key.
 * This build holds no decoder: decrypting gives the text back as it is.
 */
public class Decrypt {

    private final String originalPassword;
    private final String pwd;

    public Decrypt(String originalPassword, String pwd) {
        this.originalPassword = originalPassword;
        this.pwd = pwd;
    }

    public String getOriginalPassword() {
        return originalPassword;
    }

    public String getPwd() {
        return pwd;
    }

    /** The text decrypted with the key: no decoder is held, so the text as it is. */
    public static String decrypt(String text, String key) {
        return text;
    }
}
