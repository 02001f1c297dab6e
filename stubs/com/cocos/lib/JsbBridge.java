// Stand-in for the game engine's script bridge: it hands each message between the native side's
// listener and the script side's listener, in the same thread, and does nothing else.
package com.cocos.lib;

public class JsbBridge
{
  public interface ICallback
  {
    void onScript(String key, String value);
  }

  private static ICallback nativeCallback;
  private static ICallback scriptCallback;

  /** The native side's listener, which receives what the script side sends. */
  public static void setCallback(ICallback callback)
  {
    nativeCallback = callback;
  }

  /** Hands a message from the native side to the script side's listener, if one is set. */
  public static void sendToScript(String key, String value)
  {
    if (scriptCallback != null)
    {
      scriptCallback.onScript(key, value);
    }
  }

  /** The script side's listener, which receives what the native side sends. */
  public static void setScriptCallback(ICallback callback)
  {
    scriptCallback = callback;
  }

  /** Delivers a message to the native side's listener, as the script side would. */
  public static void sendToNative(String key, String value)
  {
    if (nativeCallback != null)
    {
      nativeCallback.onScript(key, value);
    }
  }
}
