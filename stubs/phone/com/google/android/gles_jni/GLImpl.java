package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the platform's OpenGL ES 1 binding (part of the phone stand-in, see README.md),
 * whose natives the desktop lacks. EGL10's constants build one; nothing calls it.
 */
public class GLImpl implements GL {
}
