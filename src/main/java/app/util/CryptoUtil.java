/*
 * Encrypts a UTF-8 string with AES in CBC mode with PKCS5 padding and returns the ciphertext as
 * single-line Base64, with encryptToBase64 handing the cipher work to aesCrypt.
 */
package app.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    /**
     * Returns null instead of throwing on any failure, such as a key that is not 16, 24 or 32
     * bytes long or an IV that is not 16 bytes long.
     */
    private static byte[] aesCrypt(int mode, byte[] bytes, byte[] keyBytes, byte[] iv) {
        byte[] enc = null;
        try {
            if (keyBytes == null || iv == null) {
                throw new IllegalArgumentException("key and iv must not be null");
            }
            SecretKeySpec sks = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, sks, new IvParameterSpec(iv));
            enc = cipher.doFinal(bytes);
        } catch (Exception e) {
            LogUtils.warnWithError("CryptoUtil", "calcAes failed", e);
        }
        return enc;
    }

    public static String encryptToBase64(String opString, byte[] key, byte[] iv) {
        String res = null;
        try {
            byte[] enc = aesCrypt(Cipher.ENCRYPT_MODE, opString.getBytes("UTF-8"), key, iv);
            // A failed encryption and a null opString both end with null as the result.
            if (enc == null) {
                return res;
            }
            res = new String(Base64.encode(enc, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            LogUtils.warnWithError("CryptoUtil", "simpleEncode failed", e);
        }
        return res;
    }
}
