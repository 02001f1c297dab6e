/*
 * Robolectric tests of the static helpers in SDKUtils. These helpers take no context argument, so
 * each test first launches AppActivity and then works through it. Where a helper returns nothing,
 * the tests check its effect in Android services instead: the clipboard, toasts, permission
 * requests, broadcasts or files. Permissions are granted through the application's shadow before
 * the call under test.
 */
package com.cocos.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cocos.game.AppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SDKUtilsTest
{
  /**
   * Order matters: checkPermissionsAsksOnlyForMissingOnes expects the missing permissions to be
   * requested in this same order.
   */
  private static final String[] PHONE = {
      Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE};

  private AppActivity activity;
  private Application application;

  @Before
  public void launch()
  {
    activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    application = activity.getApplication();
  }

  @Test
  public void copyAndToast()
  {
    SDKUtils.copy("hello");
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    SDKUtils.toast("hi");
    assertEquals("hi", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void manifestAndDeviceValues()
  {
    // These are the values the test expects from the manifest: version name "1.0" and meta-data
    // "channel" set to "default".
    assertEquals("1.0", SDKUtils.getVersion());
    assertEquals("default", SDKUtils.getMetaData("channel"));
    // Written under the same secure-settings key that DeviceIdUtil reads.
    Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    assertEquals("a1b2c3", SDKUtils.getDeviceId());
  }

  @Test
  public void checkPermissionsAsksOnlyForMissingOnes()
  {
    shadowOf(application).grantPermissions(Manifest.permission.READ_SMS);
    SDKUtils.checkPermissions(PHONE);
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    assertEquals(10, request.requestCode);
    // READ_SMS is already granted, so only elements 1 and 2 of PHONE are requested (the end index
    // 3 of copyOfRange is exclusive).
    assertArrayEquals(Arrays.copyOfRange(PHONE, 1, 3), request.requestedPermissions);
  }

  @Test
  public void getPhoneNoAsksUntilOnePermissionIsGranted()
  {
    // With none of the three permissions granted, the result is empty and all three are requested.
    assertEquals("", SDKUtils.getPhoneNo());
    assertArrayEquals(PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

    // Granting READ_PHONE_STATE alone is enough for the number to be read.
    shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
    shadowOf(tm).setNetworkCountryIso("cn");
    shadowOf(tm).setLine1Number("5551234");
    // Network country "cn" gives the prefix "+86 " and "ca" below gives "+1 ", each followed by
    // the line number.
    assertEquals("+86 5551234", SDKUtils.getPhoneNo());
    shadowOf(tm).setNetworkCountryIso("ca");
    assertEquals("+1 5551234", SDKUtils.getPhoneNo());
  }

  @Test
  public void saveImgRewritesAsPngAndAsksForScan() throws Exception
  {
    File file = new File(activity.getCacheDir(), "shot.jpg");
    try (FileOutputStream out = new FileOutputStream(file))
    {
      Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    SDKUtils.saveImg(file.getPath());
    byte[] head = Arrays.copyOf(Files.readAllBytes(file.toPath()), 4);
    // These are the first four bytes of a PNG header, so the .jpg path now holds a PNG written in
    // place.
    assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
    List<Intent> sent = shadowOf(application).getBroadcastIntents();
    // Only the last broadcast is checked.
    assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(sent.size() - 1).getAction());
  }

  @Test
  public void saveImgLeavesAFileThatIsNoImage() throws Exception
  {
    File file = new File(activity.getCacheDir(), "notes.txt");
    Files.write(file.toPath(), "my notes".getBytes());
    SDKUtils.saveImg(file.getPath());
    // A file that does not decode as an image keeps its bytes unchanged.
    assertEquals("my notes", new String(Files.readAllBytes(file.toPath())));
  }
}
