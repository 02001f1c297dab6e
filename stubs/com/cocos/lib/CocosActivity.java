// Stand-in for the game engine's activity, which is not rebuilt here: no rendering, no native
// library; it only registers itself with GlobalObject.
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;

public class CocosActivity extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    GlobalObject.activity = this;
  }
}
