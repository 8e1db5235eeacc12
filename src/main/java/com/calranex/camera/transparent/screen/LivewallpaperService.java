package com.calranex.camera.transparent.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class LivewallpaperService extends WallpaperService {
  /**
   * Engine that paints the bg drawable at the top-left corner, unscaled, each time the surface
   * changes or becomes visible.
   */
  private class LWPEngine extends WallpaperService.Engine {
    private final Handler mHandler = new Handler();
    private final Runnable mUpdateDisplay = new Runnable() {
      public void run() {
            draw();
          }
    };

    private void draw() {
      SurfaceHolder holder = getSurfaceHolder();
      Canvas c = null;
      try {
        // lockCanvas can return null while the surface is not ready. Drawing is then skipped and
        // the canvas is not unlocked.
        c = holder.lockCanvas();
        if (c != null) {
          Paint p = new Paint();
          // The bitmap is decoded again on every draw.
          Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
          c.drawBitmap(bmp, 0.0F, 0.0F, p);
          
         }
        mHandler.removeCallbacks(mUpdateDisplay);
        return;
      } finally {
        // The canvas is posted exactly once, here
        if (c != null)
            holder.unlockCanvasAndPost(c);
      }
    }

    public void onDestroy() {
      super.onDestroy();
      this.mHandler.removeCallbacks(this.mUpdateDisplay);
    }

    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      draw();
    }

    public void onSurfaceDestroyed(SurfaceHolder holder) {
      super.onSurfaceDestroyed(holder);
      this.mHandler.removeCallbacks(this.mUpdateDisplay);
    }

    /**
     * The engine redraws when the wallpaper becomes visible. When it is hidden, only pending
     * callbacks are removed.
     */
    public void onVisibilityChanged(boolean visible) {
      if (visible) {
        draw();
        return;
      }
      this.mHandler.removeCallbacks(this.mUpdateDisplay);
    }
  }

  public WallpaperService.Engine onCreateEngine() {
    return new LWPEngine();
  }
}
