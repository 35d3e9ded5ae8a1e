package com.garmevex.drumkendang.phone;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see README.md): boots AndroidLauncher on the phone stand-in and plays the
 * command file named as the first argument, a command a line.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStart {

	public static void main(String[] args) {
		System.setProperty("phone.commands", args[0]);
		Result result = new JUnitCore().run(PhoneStart.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws IOException {
		ShadowLog.stream = System.out;
		Phone phone = new Phone(System.out);
		for (String line : Files.readAllLines(Paths.get(System.getProperty("phone.commands")))) {
			if (!line.isBlank() && !line.startsWith("#")) {
				System.out.println("phone> " + line);
				phone.command(line);
			}
		}
	}
}
