/*
 * Gives API 23 callers a static helper that casts an untyped transport-controls object to
 * MediaController.TransportControls and plays a URI with extras.
 */
package com.umeng.pro;

import android.media.session.MediaController;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

@RequiresApi(23)
public class MediaControllerApi23
{
  private MediaControllerApi23() {}

  public static class TransportControlsApi23
  {
    private TransportControlsApi23() {}

    public static void playFromUri2(Object transportControls, Uri uri, Bundle extras)
    {
      ((MediaController.TransportControls)transportControls).playFromUri(uri, extras);
    }
  }
}
