/*
 * Stand-in for the device's GLES 2 driver under Robolectric (test class path only). Beside what
 * Robolectric's ShadowGLES20 answers, it reports shaders as compiled and programs as linked, with
 * no attributes or uniforms, and an empty extension list, so that libGDX's Stage, SpriteBatch,
 * ShapeRenderer and Texture can be built. Nothing is drawn.
 */
package device;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.IntBuffer;

@Implements(GLES20.class)
public class DeviceGLES20 extends ShadowGLES20 {

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        // Answers 1 only for compile status and 0 for every other query, whereas a driver reports
        // real values.
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        return "";
    }
}
