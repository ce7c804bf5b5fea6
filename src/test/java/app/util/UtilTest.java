/*
 * Robolectric tests for two helpers: DeviceUtils.observeMacAddress, read by blocking on its
 * result, and CryptoUtil.encryptToBase64, checked by decrypting its output with a standard AES
 * cipher.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void macLookupFallsBackThroughItsSources() {
        // "wifi" is the value of Context.WIFI_SERVICE.
        WifiManager wm = (WifiManager) app.getSystemService("wifi");
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf(wm).setConnectionInfo(info);
        assertEquals("aa:bb:cc:dd:ee:ff", DeviceUtils.observeMacAddress(app).blockingGet());

        // The same WifiInfo stays registered, so both its new address and Wi-Fi being off are seen
        // by the next lookup, which is still expected to return the address the WifiInfo reports.
        shadowOf(info).setMacAddress("02:00:00:00:00:00");
        wm.setWifiEnabled(false);
        assertEquals("02:00:00:00:00:00", DeviceUtils.observeMacAddress(app).blockingGet());
    }

    @Test
    public void encryptToBase64IsAesCbcAndNullOnABadKey() throws Exception {
        // Both are 16 ASCII bytes: a 128-bit AES key and the one-block IV that CBC needs.
        byte[] key = "0123456789abcdef".getBytes("UTF-8");
        byte[] iv = "fedcba9876543210".getBytes("UTF-8");
        String enc = CryptoUtil.encryptToBase64("mac=aa:bb", key, iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        assertEquals("mac=aa:bb", new String(cipher.doFinal(Base64.decode(enc, Base64.NO_WRAP)), "UTF-8"));
        // A 5-byte key is no valid AES size; the helper is expected to return null instead of
        // throwing.
        assertNull(CryptoUtil.encryptToBase64("x", new byte[5], iv));
    }
}
