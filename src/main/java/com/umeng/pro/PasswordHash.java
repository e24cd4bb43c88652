/*
 * Hashes the password's UTF-8 bytes with SHA-256 and writes the 32-byte digest as 64 lower-case
 * hex characters, two per byte.
 */
package com.umeng.pro;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The password hash: the app sends and stores only this form of a password (log in, register,
 * reset). The algorithm is not in the code; SHA-256 in lower-case hex is used, and the server
 * stores whatever the app sends.
 */
public class PasswordHash {

    public static String of(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // For a Byte, the x conversion adds 2^8 to a negative value, so -1 prints as ff;
                // the 02 width keeps a byte of 10 as 0a.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is reached only on a broken
            // runtime; wrapping the exception keeps the checked exception away from callers.
            throw new IllegalStateException(e);
        }
    }
}
