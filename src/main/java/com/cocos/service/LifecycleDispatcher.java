/*
 * Writes one info-level log line per activity callback under the "[SDK_BRIDGE]" tag, with the
 * callback's bare name as the message, so the order in which callbacks arrived can be read back
 * from the log. Only onActivityResult adds detail: its request and result codes follow the name,
 * separated by spaces.
 */
package com.cocos.service;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

/**
 * Receives each lifecycle callback that SDKBridge forwards, and logs it under the bridge's tag.
 */
public class LifecycleDispatcher
{
  private static void log(String callback)
  {
    // SDKBridgeTest filters the log on this exact tag and compares the messages word for word, so
    // changing either the tag or a message breaks lifecycleReachesDispatcher.
    Log.i("[SDK_BRIDGE]", callback);
  }

  public static void onActivityResult(SDKBridge bridge, int requestCode, int resultCode, Intent data)
  {
    // For example, request code 5 with result code -1 logs "onActivityResult 5 -1"; the Intent
    // itself is not logged.
    log("onActivityResult " + requestCode + " " + resultCode);
  }

  public static void onBackPressed(SDKBridge bridge)
  {
    log("onBackPressed");
  }

  public static void onConfigurationChanged(SDKBridge bridge, Configuration newConfig)
  {
    log("onConfigurationChanged");
  }

  public static void onDestroy(SDKBridge bridge)
  {
    log("onDestroy");
  }

  public static void onLowMemory(SDKBridge bridge)
  {
    log("onLowMemory");
  }

  public static void onNewIntent(SDKBridge bridge, Intent intent)
  {
    log("onNewIntent");
  }

  public static void onPause(SDKBridge bridge)
  {
    log("onPause");
  }

  public static void onRestart(SDKBridge bridge)
  {
    log("onRestart");
  }

  public static void onRestoreInstanceState(SDKBridge bridge, Bundle savedInstanceState)
  {
    log("onRestoreInstanceState");
  }

  public static void onResume(SDKBridge bridge)
  {
    log("onResume");
  }

  public static void onSaveInstanceState(SDKBridge bridge, Bundle outState)
  {
    log("onSaveInstanceState");
  }

  public static void onStart(SDKBridge bridge)
  {
    log("onStart");
  }

  public static void onStop(SDKBridge bridge)
  {
    log("onStop");
  }
}
