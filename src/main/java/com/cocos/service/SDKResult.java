/*
 * Builds the reply sent to the game script for a bridge request and delivers it over JsbBridge. A
 * result carries a type naming the request, a status code and a message, and may carry a data
 * object. The static helpers build a result with a fixed message prefix and send it at once, while
 * the setters allow chaining for other combinations.
 */
package com.cocos.service;

import android.util.Log;

import com.cocos.lib.JsbBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKResult
{
  private String _type;
  private int _code = FAIL;
  private String _message = "";
  private JSONObject _data = null;

  /**
   * Status codes are sent as the numeric "code" field of the payload.
   */
  public final static int SUCCESS = 200;
  public final static int FAIL = 201;
  public final static int CANCEL = 202;
  public final static int OTHER = 203;

  /**
   * These strings equal the type names SDKBridge dispatches on, so a reply can be matched to its
   * request.
   */
  public final static String PAY = "pay";
  public final static String EXIT = "exit";
  public final static String LOGIN = "login";
  public final static String LOGOUT = "logout";
  public final static String SHARE = "share";
  public final static String REPORT = "report";
  public final static String AUTHORIZE = "authorize";
  public final static String CREATEBANNER = "createBannerAd";
  public final static String HIDEBANNER = "hideBannerAd";
  public final static String CREATECUSTOMAD = "createCustomAd";
  public final static String HIDECUSTOMAD = "hideCustomAd";
  public final static String CREATEREWARDVIDEOAD = "createRewardedVideoAd";
  public final static String HIDEREWARDVIDEOAD = "hideRewardedVideoAd";
  public final static String CREATEGRIDAD = "createGridAd";
  public final static String HIDEGRIDAD = "hideGridAd";
  public final static String CREATEINTERSTITIALAD = "createInterstitialAd";
  public final static String HIDEINTERSTITIALAD = "hideInterstitialAd";
  public final static String CHANGEORIENTATION = "changeOrientation";

  public static void Success(String type, String message)
  {
    new SDKResult(type, SUCCESS)
        .setMessage(" 操作成功 " + message)
        .sendToGame();
  }

  /**
   * The only helper that attaches data; the payload then nests it, e.g.
   * {"type":"login","code":200,"message":...,"data":{...}}.
   */
  public static void LoginSuccess(JSONObject data)
  {
    new SDKResult(LOGIN, SUCCESS)
        .setMessage(" 登录成功 ")
        .setData(data)
        .sendToGame();
  }

  public static void Fail(String type, String message)
  {
    new SDKResult(type, FAIL)
        .setMessage(" 操作失败 " + message)
        .sendToGame();
  }

  public static void Cancel(String type, String message)
  {
    new SDKResult(type, CANCEL)
        .setMessage(" 操作取消 " + message)
        .sendToGame();
  }

  public static void Other(String type, String message)
  {
    new SDKResult(type, OTHER)
        .setMessage(" 操作异常 " + message)
        .sendToGame();
  }

  public SDKResult(String type, int errorCode)
  {
    _type = type;
    _code = errorCode;
  }

  /**
   * Both setters return this so calls can be chained before sendToGame.
   */
  public SDKResult setMessage(String val)
  {
    _message = val;
    return this;
  }

  public SDKResult setData(JSONObject data)
  {
    _data = data;
    return this;
  }

  /**
   * When data is null the "data" key is left out of the JSON text entirely.
   */
  private String getPayload()
  {
    JSONObject json = new JSONObject();
    try
    {
      json.put("type", _type);
      json.put("code", _code);
      json.put("message", _message);
      if (_data != null)
      {
        json.put("data", _data);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return json.toString();
  }

  public void sendToGame()
  {
    /// 任何返回都用 bridge
    String payload = getPayload();
    Log.i("[SDK_BRIDGE]", payload);
    // The script side receives the JSON text as the value of this key.
    JsbBridge.sendToScript("bridge", payload);
  }
}
