/*
 * Declares the requests the game script can make through the bridge: login, payment, sharing,
 * reporting and exit, a show and hide pair for each ad kind, orientation changes, and an
 * application start hook. Through SDKWrapper.SDKInterface, implementers also receive the context
 * init and activity lifecycle callbacks.
 */
package com.cocos.service;

import android.app.Application;

import org.json.JSONObject;

public interface ISDKBase extends SDKWrapper.SDKInterface
{
  void init(JSONObject json);
  void authorize(JSONObject json);
  void login(JSONObject json);
  void logout(JSONObject json);
  /**
   * Unlike the other methods, pay takes an already parsed SDKParam.Pay rather than raw JSON.
   */
  void pay(SDKParam.Pay payParam);
  void share(JSONObject json);
  void report(JSONObject json);
  void exit(JSONObject json);
  void applicationInit(Application application);

  void createBannerAd(JSONObject json);
  void hideBannerAd(JSONObject json);

  void createCustomAd(JSONObject json);
  void hideCustomAd(JSONObject json);

  void createGridAd(JSONObject json);
  void hideGridAd(JSONObject json);

  void createInterstitialAd(JSONObject json);
  void hideInterstitialAd(JSONObject json);

  void createRewardedVideoAd(JSONObject json);
  void hideRewardedVideoAd(JSONObject json);

  void changeOrientation(JSONObject json);

}
