/* Device stand-in: Robolectric has no GPU. These shadows answer the EGL check and the GLES20 status
 * queries that libGDX makes; every other GLES20 call stays Robolectric's no-op. */
package stubs;

import android.opengl.GLES20;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.IntBuffer;

public class DeviceShadows {

    /** EGL lives in javax.*, which Robolectric never instruments: report OpenGL ES 2.0 as there. */
    @Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
    public static class ShadowAndroidGraphics {
        @Implementation
        protected boolean checkGL20() {
            return true;
        }
    }

    /** Shaders compile and programs link; the driver says it is OpenGL ES 2.0 with no extensions. */
    @Implements(GLES20.class)
    public static class DeviceGLES20 extends ShadowGLES20 {
        @Implementation
        protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
            params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
        }

        @Implementation
        protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
            params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
        }

        @Implementation
        protected static String glGetString(int name) {
            // Vendor, renderer and extension queries get an empty string, where a real driver
            // names them.
            return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
        }
    }
}
