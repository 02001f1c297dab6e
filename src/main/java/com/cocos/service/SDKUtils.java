/*
 * Static helpers for a bridge that mostly act through the activity held in SDKBridge.Main. They
 * cover runtime permission requests, clipboard copy, device and build details, manifest meta-data
 * and app version, the phone number, saving an image to the gallery, and toasts. getPhoneNo
 * combines checkPermissions with the static map. While none of its three permissions is held, it
 * starts a request and returns an empty string. Once one is held, a later call looks up the
 * dialing code for the network country in map. Permission requests use request code 10, which
 * onRequestPermissionsResult checks for.
 */
package com.cocos.service;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Has no instance state; the only shared state is the public static map, which any caller can also
 * modify.
 */
public class SDKUtils {

    /**
     * Asks only for the permissions that are not yet granted, all in one request with code 10.
     * Below API 23 permissions are granted at install, so nothing happens there. The user's answer
     * arrives later through the activity's permission callback, not as a result of this call. An
     * empty array or an all-granted array makes no request.
     */
    public static void checkPermissions(final String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();
            mPermissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(SDKBridge.Main, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
                // The array is sized to the list, so toArray fills it in place instead of
                // allocating another.
                String[] newPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);
                ActivityCompat.requestPermissions(SDKBridge.Main, newPermissions, 10);
            }
        }
    }

    /**
     * Handles only request code 10, the code checkPermissions uses; other codes are ignored.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10) {
            // grantResults and permissions run in step, so index i of one refers to index i of the
            // other.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.shouldShowRequestPermissionRationale(SDKBridge.Main, permissions[i]);
                }
            }
        }
    }

    /**
     * The clipboard is set on the UI thread through runOnUiThread, so this can be called from any
     * thread. When called off the UI thread, the copy may take effect after this method has
     * returned. The clip label is always "copy".
     */
    public static void copy(final String myText) {
        SDKBridge.Main.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) SDKBridge.Main.getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData myClip;
                myClip = ClipData.newPlainText("copy", myText);
                myClipboard.setPrimaryClip(myClip);
            }
        });
    }

    /**
     * getBrand, getModel and getOsVersion read only Build fields and never touch SDKBridge.Main.
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceId() {
        return DeviceIdUtil.getDeviceId(SDKBridge.Main);
    }

    /**
     * 获取AndroidManifest中metaData值
     */
    public static String getMetaData(String key) {
        // Returns null when the key is absent or its value is not a String (Bundle.getString gives
        // null then). It returns "" only when the package lookup itself fails.
        String value = null;
        try {
            PackageManager pm = SDKBridge.Main.getPackageManager();
            // GET_META_DATA is required; without that flag appInfo.metaData is not filled in.
            ApplicationInfo appInfo = pm.getApplicationInfo(SDKBridge.Main.getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(key);
            Log.d("getMetaData", key + " " + value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }

    /**
     * 返回手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns "+<dial code> <line number>", or an empty string while permissions are still being
     * requested, when the SIM does not expose the number, or if any exception is thrown.
     */
    public static String getPhoneNo() {
        StringBuffer sb = new StringBuffer();
        try {
            // A request starts only when all three permissions are missing. Holding any single one
            // sends control to the else branch, even if the telephony calls need a different one.
            if (ContextCompat.checkSelfPermission(SDKBridge.Main, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(SDKBridge.Main, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(SDKBridge.Main, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // This call then returns "", and the number can only come from a later call made
                // after the user grants access.
                checkPermissions(new String[]{Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE});
            } else {
                TelephonyManager tm = (TelephonyManager) SDKBridge.Main.getSystemService(Context.TELEPHONY_SERVICE);
                // getNetworkCountryIso returns a lowercase code, the map holds uppercase ones
                String countryIso = tm.getNetworkCountryIso().toUpperCase(Locale.ROOT);

                // Stays 0 when the network ISO is empty or has no entry in map, giving a result
                // such as "+0 5551234".
                int phoneCode = 0;

                // Scans every key, because the map is keyed by dialing code rather than by region.
                // Example: network ISO "us" becomes "US", key 1 holds "CA,PR,US", the split list
                // contains "US", and phoneCode becomes 1. With line number 5551234 the result is
                // "+1 5551234". Splitting and matching whole codes keeps a code such as "A" from
                // matching inside "CA".
                Iterator<Integer> it = map.keySet().iterator();
                while (it.hasNext()) {
                    Integer key = it.next();
                    if (Arrays.asList(map.get(key).split(",")).contains(countryIso)) {
                        // Each region code appears under at most one key, so at most one matches.
                        phoneCode = key;
                        break;
                    }
                }
                // getLine1Number returns null when the SIM does not expose the number, and then
                // the result stays empty.
                String line1 = tm.getLine1Number();
                if (line1 != null) {
                    sb.append("+").append(phoneCode).append(" ").append(line1);
                }
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the manifest's versionName, falling back to "1.0.0" only when the package lookup
     * throws NameNotFoundException.
     */
    public static String getVersion() {
        try {
            PackageManager manager = SDKBridge.Main.getPackageManager();
            // Flags 0 are enough here because versionName is filled without any GET_ flag.
            PackageInfo info = manager.getPackageInfo(SDKBridge.Main.getPackageName(), 0);
            String version = info.versionName;
            Log.d("getVersion", version);
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "1.0.0";
    }

    /**
     * Decodes the image and writes it back over the same path as a PNG at quality 100, so the
     * original format of the file is replaced. It is then added to the media store and a media
     * scan is requested. A file that cannot be decoded as an image is left as it is.
     */
    public static void saveImg(String file) {

        // Decoding must happen first: opening the FileOutputStream below truncates the file, so
        // the pixels have to be in memory already.
        Bitmap bmp = BitmapFactory.decodeFile(file);
        if (bmp == null) {
            return;
        }
        // Becomes the media store title: "ssimg" followed by a number from 0 to 99998, so titles
        // can repeat across saves.
        String bitName = "ssimg" + new Random().nextInt(99999);
        File f = new File(file);
        // try-with-resources closes the stream on every path, including when compress or flush
        // throws.
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            Log.d("保存成功", file);
        } catch (FileNotFoundException e) {
            Log.d("保存错误1", e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            Log.d("保存错误2", e.toString());
            e.printStackTrace();
        }
        try {
            // Runs even when the write above failed, so it inserts whatever the file holds at that
            // point.
            MediaStore.Images.Media.insertImage(SDKBridge.Main.getApplicationContext().getContentResolver(), f.getAbsolutePath(), bitName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Asks the media scanner to index the file at its own path, in addition to the insertImage
        // call above.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f));
        SDKBridge.Main.getApplicationContext().sendBroadcast(intent);

    }

    /**
     * Unlike copy, this does not switch to the UI thread, so it must be called on a thread with a
     * Looper, such as the UI thread.
     */
    public static void toast(String text) {
        Toast.makeText(SDKBridge.Main, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Keys are dialing codes and values are two-letter region codes. A code shared by several
     * regions keeps them all, comma-separated, so 1 maps to "CA,PR,US" and 7 to "KZ,RU".
     */
    public static Map<Integer, String> map = new HashMap<Integer, String>() {
        @Override
        public String put(Integer key, String value) {
            // Appends instead of replacing: a second put for an existing key joins the new region
            // to the old value with a comma. It returns the previous combined string from
            // super.put. Example: put(61, "CX"), then put(61, "CC"), then put(61, "AU") leaves
            // "CX,CC,AU". The same rule applies to any later put from other code, so adding an
            // existing region twice stores it twice.
            return super.put(key, containsKey(key) ? get(key) + "," + value : value);
        }

        {
            // The instance initializer runs after HashMap's constructor, so every put here goes
            // through the appending override above. The order of the calls sets the order inside
            // each combined string.
            put(32, "BE");
            put(501, "BZ");
            put(229, "BJ");
            put(975, "BT");
            put(591, "BO");
            put(387, "BA");
            put(267, "BW");
            put(55, "BR");
            put(673, "BN");
            put(359, "BG");
            put(226, "BF");
            put(95, "MM");
            put(257, "BI");
            put(855, "KH");
            put(237, "CM");
            // First of three entries under 1; PR and US are appended further down.
            put(1, "CA");
            put(238, "CV");
            put(236, "CF");
            put(235, "TD");
            put(56, "CL");
            put(86, "CN");
            put(61, "CX");
            put(61, "CC");
            put(57, "CO");
            put(269, "KM");
            put(242, "CG");
            put(243, "CD");
            put(682, "CK");
            put(506, "CR");
            put(385, "HR");
            put(53, "CU");
            put(357, "CY");
            put(93, "AF");
            put(355, "AL");
            put(213, "DZ");
            put(376, "AD");
            put(244, "AO");
            put(672, "AQ");
            put(54, "AR");
            put(374, "AM");
            put(297, "AW");
            put(61, "AU");
            put(43, "AT");
            put(994, "AZ");
            put(973, "BH");
            put(880, "BD");
            put(375, "BY");
            put(420, "CZ");
            put(45, "DK");
            put(253, "DJ");
            put(670, "TL");
            put(593, "EC");
            put(20, "EG");
            put(503, "SV");
            put(240, "GQ");
            put(358, "FI");
            put(33, "FR");
            put(291, "ER");
            put(372, "EE");
            put(251, "ET");
            put(500, "FK");
            put(298, "FO");
            put(679, "FJ");
            put(689, "PF");
            put(241, "GA");
            put(220, "GM");
            put(995, "GE");
            put(49, "DE");
            put(233, "GH");
            put(350, "GI");
            put(30, "GR");
            put(299, "GL");
            put(502, "GT");
            put(224, "GN");
            put(245, "GW");
            put(592, "GY");
            put(509, "HT");
            put(504, "HN");
            put(852, "HK");
            put(36, "HU");
            put(91, "IN");
            put(62, "ID");
            put(98, "IR");
            put(964, "IQ");
            put(353, "IE");
            // First entry under 44; GB is appended later, giving "IM,GB".
            put(44, "IM");
            put(972, "IL");
            put(39, "IT");
            put(225, "CI");
            put(81, "JP");
            put(962, "JO");
            // KZ comes first under 7; RU is appended later to give "KZ,RU".
            put(7, "KZ");
            put(254, "KE");
            put(686, "KI");
            put(965, "KW");
            put(996, "KG");
            put(856, "LA");
            put(371, "LV");
            put(961, "LB");
            put(266, "LS");
            put(231, "LR");
            put(218, "LY");
            put(423, "LI");
            put(370, "LT");
            put(352, "LU");
            put(853, "MO");
            put(389, "MK");
            put(261, "MG");
            put(265, "MW");
            put(60, "MY");
            put(960, "MV");
            put(223, "ML");
            put(356, "MT");
            put(692, "MH");
            put(222, "MR");
            put(230, "MU");
            put(262, "YT");
            put(52, "MX");
            put(691, "FM");
            put(373, "MD");
            put(377, "MC");
            put(976, "MN");
            put(382, "ME");
            put(212, "MA");
            put(258, "MZ");
            put(264, "NA");
            put(674, "NR");
            put(977, "NP");
            put(31, "NL");
            put(599, "AN");
            put(687, "NC");
            put(64, "NZ");
            put(505, "NI");
            put(227, "NE");
            put(234, "NG");
            put(683, "NU");
            put(850, "KP");
            put(47, "NO");
            put(968, "OM");
            put(92, "PK");
            put(680, "PW");
            put(507, "PA");
            put(675, "PG");
            put(595, "PY");
            put(51, "PE");
            put(63, "PH");
            put(870, "PN");
            put(48, "PL");
            put(351, "PT");
            put(1, "PR");
            put(974, "QA");
            put(40, "RO");
            put(7, "RU");
            put(250, "RW");
            put(590, "BL");
            put(685, "WS");
            put(378, "SM");
            put(239, "ST");
            put(966, "SA");
            put(221, "SN");
            put(381, "RS");
            put(248, "SC");
            put(232, "SL");
            put(65, "SG");
            put(421, "SK");
            put(386, "SI");
            put(677, "SB");
            put(252, "SO");
            put(27, "ZA");
            put(82, "KR");
            put(34, "ES");
            put(94, "LK");
            put(290, "SH");
            put(508, "PM");
            put(249, "SD");
            put(597, "SR");
            put(268, "SZ");
            put(46, "SE");
            put(41, "CH");
            put(963, "SY");
            put(886, "TW");
            put(992, "TJ");
            put(255, "TZ");
            put(66, "TH");
            put(228, "TG");
            put(690, "TK");
            put(676, "TO");
            put(216, "TN");
            put(90, "TR");
            put(993, "TM");
            put(688, "TV");
            put(971, "AE");
            put(256, "UG");
            // Joins IM under 44, so a network reporting "GB" still resolves to dialing code 44.
            put(44, "GB");
            put(380, "UA");
            put(598, "UY");
            // Completes "CA,PR,US". getPhoneNo tests only membership, so the order inside the
            // string does not change its result.
            put(1, "US");
            put(998, "UZ");
            put(678, "VU");
            // Appended to IT under 39, giving "IT,VA".
            put(39, "VA");
            put(58, "VE");
            put(84, "VN");
            put(681, "WF");
            put(967, "YE");
            put(260, "ZM");
            put(263, "ZW");
        }
    };
}
