package com.garmevex.drumkendang.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.garmevex.drumkendang.AndroidLauncher;
import com.garmevex.drumkendang.MrDrumGame;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stand-in for the phone that AndroidLauncher runs on (see README.md), inside Robolectric: a GPU
 * that draws nothing, the GL thread's calls made one frame at a time on the main thread, a touch
 * screen and keyboard, a permission dialog that allows, a media player that plays any file for
 * SONG_MILLIS, and a MediaStore of the audio files on external storage. Screen coordinates are the
 * display's 800x480 pixels, y counted from the top.
 */
public class Phone {
	public static final int SONG_MILLIS = 2000;
	static final int FRAME_MILLIS = 16;

	public final AndroidLauncher launcher;
	/** What the speaker played since the last frame: "sound NAME VOLUME", "stop NAME", "song VOLUME". */
	static final List<String> heard = new ArrayList<String>();
	/** What the phone reported, a line each: the lines heard, "screen X" and "app ended". */
	public final List<String> reports = new ArrayList<String>();
	final PrintStream out;
	final AndroidGraphics graphics;
	final View view;
	final GL10 gl10;
	long downTime;
	float touchX, touchY;

	/** Boots AndroidLauncher and shows its first frame. out, if not null, gets each report. */
	public Phone(PrintStream out) {
		this.out = out;
		heard.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_MILLIS, 0));
		Robolectric.buildContentProvider(PhoneMediaStore.class).create(MediaStore.AUTHORITY);
		launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		graphics = (AndroidGraphics) launcher.getGraphics();
		view = graphics.getView();
		gl10 = (GL10) gpu(GL10.class);
		graphics.setGL20((GL20) gpu(GL20.class));
		graphics.onSurfaceCreated(gl10, null);
		graphics.onSurfaceChanged(gl10, 800, 480);
		frames(1);
		report("screen " + screen());
	}

	/** A GL that keeps no state: fresh ids, shaders that compile and link, empty logs. */
	static Object gpu(Class<?> type) {
		int[] ids = {0};
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			String name = method.getName();
			Class<?> returns = method.getReturnType();
			if (name.startsWith("glGen") || name.startsWith("glCreate")) {
				if (returns == int.class) {
					return ++ids[0];
				}
				IntBuffer buffer = (IntBuffer) args[1];
				for (int i = 0; i < (Integer) args[0]; i++) {
					buffer.put(buffer.position() + i, ++ids[0]);
				}
			}
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int parameter = (Integer) args[1];
				((IntBuffer) args[2]).put(0, parameter == GL20.GL_COMPILE_STATUS || parameter == GL20.GL_LINK_STATUS ? 1 : 0);
			}
			return answer(method, returns);
		});
	}

	static Object answer(Method method, Class<?> returns) {
		if (returns == String.class) {
			return method.getName().equals("glGetString") ? "OpenGL ES 2.0" : "";
		}
		if (returns == int.class) {
			return 0;
		}
		if (returns == boolean.class) {
			return false;
		}
		if (returns == float.class) {
			return 0f;
		}
		return returns == long.class ? 0L : null;
	}

	public MrDrumGame game() {
		return (MrDrumGame) launcher.getApplicationListener();
	}

	public String screen() {
		Screen screen = game().getScreen();
		return screen == null ? "none" : screen.getClass().getSimpleName();
	}

	public boolean ended() {
		return launcher.isFinishing();
	}

	/** One frame of the GL thread, then what the main thread has due in that time. */
	public void frames(int count) {
		for (int i = 0; i < count && !ended(); i++) {
			graphics.onDrawFrame(gl10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
			for (String sound : heard) {
				report(sound);
			}
			heard.clear();
			if (ended()) {
				report("app ended");
			}
		}
	}

	void report(String line) {
		reports.add(line);
		if (out != null) {
			out.println("phone: " + line);
		}
	}

	void touch(int action, float x, float y) {
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = SystemClock.uptimeMillis();
		}
		touchX = x;
		touchY = y;
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public void down(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
	}

	public void move(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
		frames(1);
	}

	public void up() {
		touch(MotionEvent.ACTION_UP, touchX, touchY);
		frames(3);
	}

	public void tap(float x, float y) {
		down(x, y);
		frames(2);
		up();
	}

	/** A finger that moves 10 px a frame from the first point to the second. */
	public void drag(float x1, float y1, float x2, float y2) {
		down(x1, y1);
		frames(2);
		int steps = (int) Math.max(1, Math.ceil(Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1)) / 10));
		for (int i = 1; i <= steps; i++) {
			move(x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
		}
		frames(2);
		up();
	}

	/** Presses and releases a key by its name on the keyboard, such as E or SPACE. */
	public void key(String name) {
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		frames(1);
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(2);
	}

	/** The permission dialog's "allow": grants what the app last asked for. */
	public void allow() {
		ShadowActivity.PermissionsRequest request = shadowOf((Activity) launcher).getLastRequestedPermission();
		if (request != null) {
			shadowOf(launcher.getApplication()).grantPermissions(request.requestedPermissions);
			int[] granted = new int[request.requestedPermissions.length];
			Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
					.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, granted);
			shadowOf((Activity) launcher).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
		}
		frames(2);
	}

	/** Copies a file of this computer into a folder of the phone's external storage. */
	public File put(File file, String folder) throws IOException {
		File target = new File(Environment.getExternalStorageDirectory(), folder + File.separator + file.getName());
		target.getParentFile().mkdirs();
		return Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING).toFile();
	}

	/** Runs one line of a command file and reports the screen shown after it. */
	public void command(String line) throws IOException {
		String[] word = line.trim().split("\\s+");
		switch (word[0]) {
		case "tap":
			tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
			break;
		case "drag":
			drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]), Float.parseFloat(word[4]));
			break;
		case "key":
			key(word[1]);
			break;
		case "allow":
			allow();
			break;
		case "put":
			report("put " + put(new File(word[1]), word[2]));
			break;
		case "frames":
			frames(Integer.parseInt(word[1]));
			break;
		default:
			return;
		}
		report("screen " + screen());
	}
}
