/*
 * Robolectric tests that fully launch AppActivity and then act as the script side: they send
 * native messages with JsbBridge.sendToNative and collect every reply the bridge sends back to the
 * script. A reply arrives under the key "bridge" as a JSON object with type, code, message and an
 * optional data field, which reply and assertReply unpack and check. Further tests check the
 * window setup done at start, orientation changes, how SDKParam and SDKResult build their values,
 * and that lifecycle callbacks reach LifecycleDispatcher in order.
 */
package com.cocos.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.cocos.game.AppActivity;
import com.cocos.lib.JsbBridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SDKBridgeTest
{
  private ActivityController<AppActivity> app;
  /**
   * The list is new for each test, since JUnit makes a new instance per test. JsbBridge calls back
   * on the same thread, so entries are already present when sendToNative returns.
   */
  private final List<String> toScript = new ArrayList<>();

  @Before
  public void launch()
  {
    app = Robolectric.buildActivity(AppActivity.class).setup();
    // Registered after setup, so any messages sent during launch are not collected.
    JsbBridge.setScriptCallback((key, value) -> toScript.add(key + " " + value));
  }

  private JSONObject reply() throws Exception
  {
    // Exactly one pending message is required. Removing it lets the next call check the next
    // reply, which resultsReachScriptWithTheirCodes does four times in a row.
    assertEquals(1, toScript.size());
    // The limit of 2 splits only at the first space, so spaces inside the JSON stay in words[1]:
    // "bridge {"a": 1}" gives "bridge" and "{"a": 1}".
    String[] words = toScript.remove(0).split(" ", 2);
    assertEquals("bridge", words[0]);
    return new JSONObject(words[1]);
  }

  private JSONObject assertReply(String type, int code, String message, boolean hasData) throws Exception
  {
    JSONObject json = reply();
    assertEquals(type, json.getString("type"));
    assertEquals(code, json.getInt("code"));
    assertEquals(message, json.getString("message"));
    // Checks only that a data key exists, not what it contains.
    assertEquals(hasData, json.has("data"));
    return json;
  }

  @Test
  public void startKeepsScreenOnAndSetsCutoutMode()
  {
    WindowManager.LayoutParams attrs = app.get().getWindow().getAttributes();
    assertTrue((attrs.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER, attrs.layoutInDisplayCutoutMode);
    assertSame(app.get(), SDKBridge.Main);
  }

  @Test
  public void loginRepliesSuccessToScript() throws Exception
  {
    JsbBridge.sendToNative("bridge", "{\"type\":\"login\"}");
    assertReply("login", 200, " 操作成功 ", false);
  }

  @Test
  public void badMessagesSendNothing()
  {
    // The five messages are an empty key, a foreign key, truncated JSON, a missing type and an
    // unknown type. Each must produce no reply and throw nothing, or the test fails.
    JsbBridge.sendToNative("", "{\"type\":\"login\"}");
    JsbBridge.sendToNative("other", "{\"type\":\"login\"}");
    JsbBridge.sendToNative("bridge", "{\"type\":");
    JsbBridge.sendToNative("bridge", "{\"data\":{}}");
    JsbBridge.sendToNative("bridge", "{\"type\":\"unknown\"}");
    assertTrue(toScript.isEmpty());
  }

  @Test
  public void changeOrientationFollowsVal()
  {
    JsbBridge.sendToNative("bridge", "{\"type\":\"changeOrientation\",\"data\":{\"val\":\"landscape\"}}");
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, app.get().getRequestedOrientation());
    JsbBridge.sendToNative("bridge", "{\"type\":\"changeOrientation\",\"data\":{\"val\":\"portrait\"}}");
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, app.get().getRequestedOrientation());
  }

  @Test
  public void changeOrientationWithoutValKeepsOrientation()
  {
    // Portrait is set first so that any change made by the two calls without val would show up in
    // the final check.
    JsbBridge.sendToNative("bridge", "{\"type\":\"changeOrientation\",\"data\":{\"val\":\"portrait\"}}");
    JsbBridge.sendToNative("bridge", "{\"type\":\"changeOrientation\",\"data\":{}}");
    JsbBridge.sendToNative("bridge", "{\"type\":\"changeOrientation\"}");
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, app.get().getRequestedOrientation());
  }

  @Test
  public void buildPayReadsFieldsUntilOneIsMissing() throws Exception
  {
    SDKParam.Pay pay = new SDKParam().BuildPay(new JSONObject(
        "{\"price\":600,\"name\":\"gems\",\"uid\":\"u1\",\"id\":\"g600\",\"payId\":\"p1\",\"desc\":\"d\",\"orderId\":\"o1\"}"));
    assertEquals(600, pay.price);
    assertEquals("gems", pay.name);
    assertEquals("u1", pay.uid);
    assertEquals("g600", pay.id);
    assertEquals("p1", pay.payId);
    assertEquals("d", pay.desc);
    assertEquals("o1", pay.orderId);

    // uid is missing here, so price and name are read while uid, id and orderId stay null, even
    // though id and orderId are present.
    pay = new SDKParam().BuildPay(new JSONObject("{\"price\":600,\"name\":\"gems\",\"id\":\"g600\",\"orderId\":\"o1\"}"));
    assertEquals(600, pay.price);
    assertEquals("gems", pay.name);
    assertNull(pay.uid);
    assertNull(pay.id);
    assertNull(pay.orderId);
  }

  @Test
  public void resultsReachScriptWithTheirCodes() throws Exception
  {
    // Each helper sends one reply whose message is a fixed prefix followed by the given text: Fail
    // gives code 201, Cancel 202, Other 203, and LoginSuccess 200 with data.
    SDKResult.Fail(SDKResult.PAY, "a");
    assertReply("pay", 201, " 操作失败 a", false);
    SDKResult.Cancel(SDKResult.SHARE, "b");
    assertReply("share", 202, " 操作取消 b", false);
    SDKResult.Other(SDKResult.EXIT, "c");
    assertReply("exit", 203, " 操作异常 c", false);
    SDKResult.LoginSuccess(new JSONObject("{\"uid\":\"u1\"}"));
    JSONObject json = assertReply("login", 200, " 登录成功 ", true);
    assertEquals("u1", json.getJSONObject("data").getString("uid"));
  }

  @Test
  public void lifecycleReachesDispatcher()
  {
    // Drops the start and resume entries logged during setup, so only the five transitions below
    // are compared.
    ShadowLog.clear();
    app.pause().resume().pause().stop().destroy();
    List<String> lines = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("[SDK_BRIDGE]"))
    {
      lines.add(item.msg);
    }
    assertEquals(List.of("onPause", "onResume", "onPause", "onStop", "onDestroy"), lines);
  }
}
