/*
 * Stand-in for the device's EGL context handle (android-all's form loads the native GL on use).
 * Test class path only: it lets libGDX's Android backend start under Robolectric.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    public EGLContextImpl(long handle) {
    }

    @Override
    public GL getGL() {
        // Returns null here, whereas the platform's context returns its GL object.
        return null;
    }
}
