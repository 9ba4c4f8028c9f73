/*
 * Hashes strings with MD5 into lowercase hex.
 */
package tv.fennevel.analytics.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String toHex(byte[] digest) {
        String hash = "";
        for (int i = 0; i < digest.length; i++) {
            // Masking with 0xFF stops negative bytes from sign-extending, and a single digit gets
            // a leading zero, so byte 0x0A becomes "0a" and a 16-byte digest becomes 32
            // characters.
            String msg = Integer.toHexString(0xFF & digest[i]);
            if (msg.length() == 1)
                msg = "0" + msg;
            hash += msg;
        }
        return hash;
    }

    public static String md5(String in) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the input comes back unhashed.
            return in;
        }
        digest.update(in.getBytes());
        return Md5Utils.toHex(digest.digest());
    }
}
