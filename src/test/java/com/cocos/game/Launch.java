package com.cocos.game;

import com.cocos.lib.JsbBridge;
import com.cocos.service.SDKUtils;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command: mvn -q test -Dtest=Launch -Dscript=FILE. It launches AppActivity and plays
 * the script side from FILE: "call METHOD [ARG]" calls SDKUtils.METHOD, any other line is
 * "KEY VALUE" sent to the native side.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
  @Test
  public void run() throws Exception
  {
    ShadowLog.stream = System.out;
    JsbBridge.setScriptCallback((key, value) -> System.out.println("to script: " + key + " " + value));
    ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
    // The path comes from -Dscript. Without that property, Paths.get throws NullPointerException.
    for (String line : Files.readAllLines(Paths.get(System.getProperty("script"))))
    {
      // The line splits at the first space only, so VALUE keeps its inner spaces. For example,
      // "bridge {"type": "login"}" gives the key "bridge".
      String[] words = line.trim().split(" ", 2);
      if (words[0].equals("call"))
      {
        String[] call = words[1].split(" ", 2);
        // One word after call invokes the no-argument method; otherwise the one-String overload is
        // used. For example, "call toast hi" runs toast("hi").
        Object result = call.length == 1
            ? SDKUtils.class.getMethod(call[0]).invoke(null)
            : SDKUtils.class.getMethod(call[0], String.class).invoke(null, call[1]);
        System.out.println(call[0] + " returned: " + result);
      }
      else if (!words[0].isEmpty())
      {
        JsbBridge.sendToNative(words[0], words.length > 1 ? words[1] : "");
      }
    }
    // This ends the lifecycle, so the dispatcher logs onPause, onStop and onDestroy.
    app.pause().stop().destroy();
  }
}
