// Stand-in for the agraham OpenGL library (the original library is not available); see README.
// There is no renderer: the gl calls draw nothing (glGenTextures hands out texture names), and the
// surface view raises <event>_surfacecreated(gl) and <event>_surfacechanged(gl, width, height)
// when it gets its size, and <event>_draw(gl) then and after each RequestRender (none while paused),
// on the main looper.
package anywheresoftware.b4a.agraham.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class GLWrapper {
    public static final int GL_BACK = GL10.GL_BACK, GL_BLEND = GL10.GL_BLEND, GL_CCW = GL10.GL_CCW,
            GL_COLOR_BUFFER_BIT = GL10.GL_COLOR_BUFFER_BIT, GL_CULL_FACE = GL10.GL_CULL_FACE,
            GL_DEPTH_BUFFER_BIT = GL10.GL_DEPTH_BUFFER_BIT, GL_DEPTH_TEST = GL10.GL_DEPTH_TEST,
            GL_LEQUAL = GL10.GL_LEQUAL, GL_LINEAR = GL10.GL_LINEAR, GL_MODELVIEW = GL10.GL_MODELVIEW,
            GL_NEAREST = GL10.GL_NEAREST, GL_NICEST = GL10.GL_NICEST, GL_NORMAL_ARRAY = GL10.GL_NORMAL_ARRAY,
            GL_PERSPECTIVE_CORRECTION_HINT = GL10.GL_PERSPECTIVE_CORRECTION_HINT,
            GL_PROJECTION = GL10.GL_PROJECTION, GL_TEXTURE_2D = GL10.GL_TEXTURE_2D,
            GL_TEXTURE_COORD_ARRAY = GL10.GL_TEXTURE_COORD_ARRAY, GL_TEXTURE_MAG_FILTER = GL10.GL_TEXTURE_MAG_FILTER,
            GL_TEXTURE_MIN_FILTER = GL10.GL_TEXTURE_MIN_FILTER, GL_TRIANGLE_STRIP = GL10.GL_TRIANGLE_STRIP,
            GL_VERTEX_ARRAY = GL10.GL_VERTEX_ARRAY;
    private int lastTexture;

    /**
     * Names come from a counter on this instance that starts at 1, and glDeleteTextures never
     * takes them back, so a name is never handed out twice, unlike GL, which may reuse a deleted
     * name.
     */
    public void glGenTextures(int n, int[] textures, int offset) {
        for (int i = 0; i < n; i++)
            textures[offset + i] = ++lastTexture;
    }

    public void glDeleteTextures(int n, int[] textures, int offset) { }
    public void glBindTexture(int target, int texture) { }
    public void glTexParameteri(int target, int name, int value) { }
    public void glTexImage2D(int target, int level, Bitmap bitmap, int border) { }
    public void glClear(int mask) { }
    public void glClearColor(float red, float green, float blue, float alpha) { }
    public void glClearDepthf(float depth) { }
    public void glCullFace(int mode) { }
    public void glFrontFace(int mode) { }
    public void glDepthFunc(int func) { }
    public void glHint(int target, int mode) { }
    public void glEnable(int cap) { }
    public void glEnableClientState(int array) { }
    public void glDisableClientState(int array) { }
    public void glDrawArrays(int mode, int first, int count) { }
    public void glVertexPointerf(int size, float[] vertices) { }
    public void glNormalPointerf(int stride, float[] normals) { }
    public void glTexCoordPointerf(int size, int stride, float[] coords) { }
    public void glLoadIdentity() { }
    public void glMatrixMode(int mode) { }
    public void glRotatef(float angle, float x, float y, float z) { }
    public void glScalef(float x, float y, float z) { }
    public void glTranslatef(float x, float y, float z) { }
    public void glViewport(int x, int y, int width, int height) { }
    public void gluPerspective(float fovy, float aspect, float zNear, float zFar) { }

    public static class GLSurfaceViewWrapper extends ViewWrapper<GLSurfaceView> {
        private final GLWrapper gl = new GLWrapper();
        private boolean created, paused;
        private final Runnable draw = new Runnable() {
            public void run() {
                if (created && !paused)
                    event("_draw", gl);
            }
        };

        /** renderMode 0 draws only on RequestRender. */
        public void Initialize(BA ba, int renderMode, String eventName) {
            // The renderMode argument is ignored here, so draws happen only on RequestRender, size
            // changes and Resume, even for mode 1, where GLSurfaceView's continuous mode redraws
            // over and over.
            Initialize(ba, eventName);
        }

        @Override
        public GLSurfaceView createView(Context context) {
            return new GLSurfaceView(context) {
                @Override
                protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                    super.onSizeChanged(w, h, oldw, oldh);
                    if (!created)
                        event("_surfacecreated", gl);
                    created = true;
                    event("_surfacechanged", gl, w, h);
                    RequestRender();
                }
            };
        }

        public void RequestRender() {
            BA.handler.removeCallbacks(draw);
            BA.handler.post(draw);
        }

        /** Draws nothing until Resume, as a paused GL thread. */
        public void Pause() {
            paused = true;
        }

        public void Resume() {
            // _surfacecreated is not raised again after a pause, unlike GLSurfaceView, which by
            // default loses its GL context on pause and calls onSurfaceCreated again when resumed.
            paused = false;
            RequestRender();
        }
    }
}
