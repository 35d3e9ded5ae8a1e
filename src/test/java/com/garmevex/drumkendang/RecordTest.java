package com.garmevex.drumkendang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

/** Job 12: recording. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

	@Test
	public void recordWritesAnAacFileInTheDrummerFolderUntilStopped() {
		Kit kit = new Kit();
		MainScreen main = kit.main();
		kit.tap(main.camera, main.rekam_mulai);
		// The recorder is a private field of MainScreen, so it is read by reflection and inspected
		// through Robolectric's shadow.
		ShadowMediaRecorder recorder = shadowOf(ReflectionHelpers.<MediaRecorder>getField(main, "recorder"));
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertEquals(MediaRecorder.OutputFormat.MPEG_4, recorder.getOutputFormat());
		assertEquals(MediaRecorder.AudioEncoder.AAC, recorder.getAudioEncoder());
		assertEquals(44100, recorder.getAudioSamplingRate());
		assertEquals(128000, recorder.getAudioEncodingBitRate());
		String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/drummer/";
		assertTrue(new File(folder).isDirectory());
		// The file name is 36 hex digits and dashes, the length of a UUID's text form.
		assertTrue(recorder.getOutputPath().matches(folder + "[-0-9a-f]{36}\\.mp3"));
		assertTrue(main.rekam_selesai.isVisible() && !main.rekam_mulai.isVisible());
		kit.tap(main.camera, main.rekam_selesai);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		// Stopping both releases the recorder and clears the field.
		assertNull(ReflectionHelpers.getField(main, "recorder"));
		assertFalse(main.rekam_selesai.isVisible());
	}

	@Test
	public void theRecordPermissionIsAskedForOnceTheRecordButtonIsTappedWithoutIt() {
		Kit kit = new Kit(false);
		assertNull(shadowOf(kit.phone.launcher).getLastRequestedPermission());
		kit.tap(kit.main().camera, kit.main().rekam_mulai);
		// Without the permissions no recorder is made, and the tap only asks for both permissions,
		// in this order.
		assertNull(ReflectionHelpers.getField(kit.main(), "recorder"));
		assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE),
				Arrays.asList(shadowOf(kit.phone.launcher).getLastRequestedPermission().requestedPermissions));
	}
}
