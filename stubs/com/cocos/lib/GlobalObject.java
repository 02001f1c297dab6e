// Stand-in for the game engine's GlobalObject: only the activity that it holds.
package com.cocos.lib;

import android.app.Activity;

public class GlobalObject
{
  static Activity activity;

  /** The CocosActivity last created. */
  public static Activity getActivity()
  {
    return activity;
  }
}
