/*
 * Connects the game script to native SDK calls over JsbBridge. init(Context) must run first: it
 * stores the activity, keeps the screen on, sets the cutout mode and registers the callback that
 * parses each "bridge" message and routes its type to one of the ISDKBase methods. Most of those
 * methods are empty here; login replies with a success result and changeOrientation changes the
 * activity orientation. Every lifecycle callback is forwarded to LifecycleDispatcher together with
 * this instance.
 */
package com.cocos.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.GlobalObject;
import com.cocos.lib.JsbBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKBridge implements ISDKBase
{
  /**
   * Set by init(Context) and null until then; being static, it is shared by every instance.
   */
  public static CocosActivity Main;

  /**
   * Must run before the script sends any message, since the handling callback is registered only
   * here; the context argument is not used, and the activity comes from SDKWrapper instead.
   */
  @Override
  public void init(Context context)
  {
    // The cast requires the wrapper's activity to be a CocosActivity; any other type throws
    // ClassCastException here, before the callback is registered.
    Main = (CocosActivity) SDKWrapper.shared().getActivity();
    Window window = Main.getWindow();
    // Keeps the display awake while this window is shown.
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    // display cutout handling on Android P and newer
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
    {
      WindowManager.LayoutParams attrs = Main.getWindow().getAttributes();
      // The mode is passed through WindowUtil unchanged; the attributes are written back because
      // getAttributes alone does not apply them.
      WindowUtil.setDisplayCutoutMode(attrs, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
      Main.getWindow().setAttributes(attrs);
    }

    // Every key/value message from the script arrives in this callback; only the "bridge" key is
    // acted on, and other keys are logged and dropped.
    JsbBridge.setCallback((key, value) ->
                          {
                            Log.i("[SDK_BRIDGE]", key + "=>" + value);
                            // A null or empty key is dropped after logging.
                            if (TextUtils.isEmpty(key))
                            {
                              return;
                            }
                            switch (key)
                            {
                              case "bridge":
                                try
                                {
                                  // Expects value to be a JSON object such as
                                  // {"type":"login","data":{}}; malformed text or a missing "type"
                                  // throws JSONException, which is caught below.
                                  JSONObject json = new JSONObject(value);
                                  String type = json.getString("type");
                                  // data is optional; when it is absent, handlers get an empty
                                  // object, so a handler such as changeOrientation sees a missing
                                  // key rather than a null object.
                                  JSONObject data =
                                      json.has("data") ? json.getJSONObject("data") : new JSONObject();

                                  // A type that matches no case leaves the switch with no action
                                  // and no reply.
                                  switch (type)
                                  {
                                    case "pay":
                                      // Pay is an inner class, so an SDKParam instance is created
                                      // to build it; keys missing from data leave fields at their
                                      // defaults rather than stopping the dispatch.
                                      pay(new SDKParam().BuildPay(data));
                                      break;
                                    case "exit":
                                      exit(data);
                                      break;
                                    case "login":
                                      login(data);
                                      break;
                                    case "logout":
                                      logout(data);
                                      break;
                                    case "share":
                                      share(data);
                                      break;
                                    case "report":
                                      report(data);
                                      break;
                                    case "authorize":
                                      authorize(data);
                                      break;
                                    case "createBannerAd":
                                      createBannerAd(data);
                                      break;
                                    case "hideBannerAd":
                                      hideBannerAd(data);
                                      break;
                                    case "createCustomAd":
                                      createCustomAd(data);
                                      break;
                                    case "hideCustomAd":
                                      hideCustomAd(data);
                                      break;
                                    case "createRewardedVideoAd":
                                      createRewardedVideoAd(data);
                                      break;
                                    case "hideRewardedVideoAd":
                                      hideRewardedVideoAd(data);
                                      break;
                                    case "createGridAd":
                                      createGridAd(data);
                                      break;
                                    case "hideGridAd":
                                      hideGridAd(data);
                                      break;
                                    case "createInterstitialAd":
                                      createInterstitialAd(data);
                                      break;
                                    case "hideInterstitialAd":
                                      hideInterstitialAd(data);
                                      break;
                                    case "changeOrientation":
                                      changeOrientation(data);
                                      break;
                                  }
                                }
                                catch (JSONException e)
                                {
                                  // Parse errors are only printed, and the script is not told that
                                  // the request failed.
                                  e.printStackTrace();
                                }
                                break;
                            }
                          });
  }

  @Override
  public void init(JSONObject json)
  {
    /// do nothing
  }

  /**
   * This and the other empty handlers below send no SDKResult, so the script gets no reply for
   * them.
   */
  @Override
  public void authorize(JSONObject json)
  {
    /// do nothing
  }

  @Override
  public void login(JSONObject json)
  {
    // Replies at once without reading json: the script receives type "login", code 200 and the
    // success prefix followed by an empty suffix.
    SDKResult.Success(SDKResult.LOGIN, "");
  }

  @Override
  public void logout(JSONObject json)
  {
    /// do nothing
  }

  @Override
  public void pay(SDKParam.Pay payParam)
  {
    /// do nothing
  }

  @Override
  public void share(JSONObject json)
  {
    /// do nothing
  }

  @Override
  public void report(JSONObject json)
  {
    /// do nothing
  }

  @Override
  public void exit(JSONObject json)
  {
    /// do nothing
  }

  @Override
  public void applicationInit(Application application)
  {
    /// do nothing
  }

  @Override
  public void createBannerAd(JSONObject json)
  {
    /// do nothing
  }

  @Override
  public void hideBannerAd(JSONObject json)
  {
    /// do nothing
  }

  @Override
  public void createCustomAd(JSONObject json)
  {
    /// do nothing
  }

  @Override
  public void hideCustomAd(JSONObject json)
  {
    /// do nothing
  }

  @Override
  public void createGridAd(JSONObject json)
  {
    /// do nothing
  }

  @Override
  public void hideGridAd(JSONObject json)
  {
    /// do nothing
  }

  @Override
  public void createInterstitialAd(JSONObject json)
  {
    /// do nothing
  }

  @Override
  public void hideInterstitialAd(JSONObject json)
  {
    /// do nothing
  }

  @Override
  public void createRewardedVideoAd(JSONObject json)
  {
    /// do nothing
  }

  @Override
  public void hideRewardedVideoAd(JSONObject json)
  {
    /// do nothing
  }

  @Override
  public void changeOrientation(JSONObject json)
  {
    String val;
    try
    {
      // A missing "val" falls back to an empty string, which matches neither branch and leaves the
      // orientation as it is.
      val = json.getString("val");
    }
    catch (JSONException e)
    {
      val = "";
      e.printStackTrace();
    }

    Log.i("[SDK_BRIDGE]", "changeOrientation=>" + val);

    // The comparison is exact and case-sensitive, so "Landscape" changes nothing; the sensor
    // variants let the device turn between both landscape, or both portrait, directions.
    if ("landscape".equals(val))
    {
      // 横屏
      GlobalObject.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
    else if ("portrait".equals(val))
    {
      // 竖屏
      GlobalObject.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

  }

  /**
   * Each lifecycle override passes this bridge and the original arguments to the matching
   * LifecycleDispatcher method, which does the work.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    LifecycleDispatcher.onActivityResult(this, requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed()
  {
    LifecycleDispatcher.onBackPressed(this);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    LifecycleDispatcher.onConfigurationChanged(this, newConfig);
  }

  @Override
  public void onDestroy()
  {
    LifecycleDispatcher.onDestroy(this);
  }

  @Override
  public void onLowMemory()
  {
    LifecycleDispatcher.onLowMemory(this);
  }

  @Override
  public void onNewIntent(Intent intent)
  {
    LifecycleDispatcher.onNewIntent(this, intent);
  }

  @Override
  public void onPause()
  {
    LifecycleDispatcher.onPause(this);
  }

  @Override
  public void onRestart()
  {
    LifecycleDispatcher.onRestart(this);
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState)
  {
    LifecycleDispatcher.onRestoreInstanceState(this, savedInstanceState);
  }

  @Override
  public void onResume()
  {
    LifecycleDispatcher.onResume(this);
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    LifecycleDispatcher.onSaveInstanceState(this, outState);
  }

  @Override
  public void onStart()
  {
    LifecycleDispatcher.onStart(this);
  }

  @Override
  public void onStop()
  {
    LifecycleDispatcher.onStop(this);
  }
}
