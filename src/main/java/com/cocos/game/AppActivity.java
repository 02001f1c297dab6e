/*
 * Game activity that, once the base class has set itself up in onCreate, starts the SDKWrapper
 * singleton and then forwards each later activity callback to it. Each override calls super first
 * and the wrapper second, so the base class always handles an event before the SDK side sees it.
 * Permission results are the exception: they go straight to SDKUtils rather than through the
 * wrapper. The wrapper's forwarding methods all call through the bridge that its init creates, so
 * init in onCreate must come before any other callback reaches the wrapper.
 */
package com.cocos.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cocos.lib.CocosActivity;
import com.cocos.service.SDKUtils;
import com.cocos.service.SDKWrapper;

/**
 * The app's activity: starts SDKWrapper, and with it SDKBridge, and hands its lifecycle on.
 */
public class AppActivity extends CocosActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Must run here, before any other forwarded callback: until init runs, the wrapper's bridge
    // field is null and every forwarding method dereferences it.
    SDKWrapper.shared().init(this);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // SDKUtils issues the permission requests (request code 10 in SDKUtilsTest), so it, not the
    // wrapper, receives their results.
    SDKUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    SDKWrapper.shared().onBackPressed();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    SDKWrapper.shared().onConfigurationChanged(newConfig);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    SDKWrapper.shared().onDestroy();
  }

  @Override
  public void onLowMemory()
  {
    super.onLowMemory();
    SDKWrapper.shared().onLowMemory();
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    SDKWrapper.shared().onNewIntent(intent);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    SDKWrapper.shared().onPause();
  }

  @Override
  protected void onRestart()
  {
    super.onRestart();
    SDKWrapper.shared().onRestart();
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    super.onRestoreInstanceState(savedInstanceState);
    SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    SDKWrapper.shared().onResume();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    SDKWrapper.shared().onSaveInstanceState(outState);
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    SDKWrapper.shared().onStart();
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    SDKWrapper.shared().onStop();
  }
}
