package com.calranex.camera.transparent.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LivewallpaperServiceTest {
	@Test
	public void engineDrawsBgAtTopLeftOnSurfaceChangeAndWhenShown() {
		WallpaperService.Engine engine = Robolectric.setupService(LivewallpaperService.class).onCreateEngine();
		// The wallpaper host allows drawing once it has attached the engine to a surface.
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
		SurfaceHolder holder = engine.getSurfaceHolder();
		Canvas canvas = holder.getSurface().lockCanvas(null);
		holder.getSurface().unlockCanvasAndPost(canvas);
		String bg = "Bitmap for resource:com.calranex.camera.transparent.screen:drawable/bg";

		engine.onSurfaceChanged(holder, 0, 320, 480);
		assertEquals(bg, shadowOf(canvas).getDescription());
		engine.onVisibilityChanged(false);
		assertEquals(bg, shadowOf(canvas).getDescription());
		engine.onVisibilityChanged(true);
		assertEquals(bg + "\n" + bg, shadowOf(canvas).getDescription());
	}
}
