package com.cocos.service;

import android.view.WindowManager;

public class WindowUtil
{
  /**
   * Writes the mode unchanged into the attributes; the caller applies them to the window.
   */
  public static void setDisplayCutoutMode(WindowManager.LayoutParams attrs, int mode)
  {
    // The field exists from API 28. It takes effect only once the caller applies attrs to the
    // window.
    attrs.layoutInDisplayCutoutMode = mode;
  }
}
