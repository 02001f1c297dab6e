/*
 * Process-wide singleton that stores the activity and one bridge built in init, and passes each
 * activity callback to that bridge unchanged, in the order it arrives. SDKInterface is the set of
 * calls the bridge accepts, and an SDKBridge fills the field typed by it. init must come first,
 * and each later call to init replaces both the stored activity and the bridge.
 */
package com.cocos.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Holds the activity and the bridge, and hands the activity's lifecycle on to the bridge.
 */
public class SDKWrapper
{
  public interface SDKInterface
  {
    void init(Context context);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onBackPressed();
    void onConfigurationChanged(Configuration newConfig);
    void onDestroy();
    void onLowMemory();
    void onNewIntent(Intent intent);
    void onPause();
    void onRestart();
    void onRestoreInstanceState(Bundle savedInstanceState);
    void onResume();
    void onSaveInstanceState(Bundle outState);
    void onStart();
    void onStop();
  }

  /**
   * Created eagerly when the class loads, so shared() never returns null and needs no locking.
   */
  private static final SDKWrapper instance = new SDKWrapper();

  private Activity activity;
  /**
   * Null until init runs; every forwarding method below dereferences it without a check.
   */
  private SDKInterface bridge;

  public static SDKWrapper shared()
  {
    return instance;
  }

  /**
   * Returns the activity last passed to init, or null before init has run.
   */
  public Activity getActivity()
  {
    return activity;
  }

  /**
   * The activity is kept before the bridge is created, since SDKBridge.init reads it back.
   */
  public void init(Activity activity)
  {
    this.activity = activity;
    // A fresh bridge is made on each init, so after a second init the earlier bridge gets no more
    // callbacks from here.
    bridge = new SDKBridge();
    bridge.init(activity);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    bridge.onActivityResult(requestCode, resultCode, data);
  }

  public void onBackPressed()
  {
    bridge.onBackPressed();
  }

  public void onConfigurationChanged(Configuration newConfig)
  {
    bridge.onConfigurationChanged(newConfig);
  }

  public void onDestroy()
  {
    bridge.onDestroy();
  }

  public void onLowMemory()
  {
    bridge.onLowMemory();
  }

  public void onNewIntent(Intent intent)
  {
    bridge.onNewIntent(intent);
  }

  public void onPause()
  {
    bridge.onPause();
  }

  public void onRestart()
  {
    bridge.onRestart();
  }

  public void onRestoreInstanceState(Bundle savedInstanceState)
  {
    bridge.onRestoreInstanceState(savedInstanceState);
  }

  public void onResume()
  {
    bridge.onResume();
  }

  public void onSaveInstanceState(Bundle outState)
  {
    bridge.onSaveInstanceState(outState);
  }

  public void onStart()
  {
    bridge.onStart();
  }

  public void onStop()
  {
    bridge.onStop();
  }
}
