/*
 * Finds the largest texture size the GPU reports. It creates a throwaway EGL display, pbuffer
 * surface and OpenGL ES 2.0 context, queries GL_MAX_TEXTURE_SIZE, then tears everything down
 * again. The result is clamped and kept in a static cache shared by every instance that create()
 * returns, guarded by the class lock. Once a value is cached, later calls return it without
 * touching EGL.
 */
package app.image;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Utility for querying the GPU's max texture size via EGL/OpenGL ES.
 */
public abstract class MaxTextureSize {

  /**
   * Null until a query succeeds or throws, and read and written only inside the block synchronized
   * on MaxTextureSize.class.
   */
  @Nullable
  private static Integer cachedMaxSize;

  /**
   * Clamps texture size to the range 2048..4000.
   */
  private static int clampSize(int maxSize) {
    // For example, 16384 becomes 4000, 1024 becomes 2048, and 3000 is kept as is.
    return Math.min(Math.max(maxSize, 2048), 4000);
  }


  @NonNull
  public static MaxTextureSize create() {
    return new MaxTextureSize() {
      @Override
      public int getMaxTextureSize() {
        // Locking on the class rather than on this means separate instances from create() still
        // share one query and one cache.
        synchronized (MaxTextureSize.class) {
          if (cachedMaxSize != null) {
            return cachedMaxSize;
          }

          EGLDisplay display = null;
          EGLSurface surface = null;
          EGLContext context = null;

          try {
            // Get EGL display
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            // The version array receives the major number at index 0 and the minor number at index
            // 1.
            EGL14.eglInitialize(display, version, 0, version, 1);

            // Configure EGL for PBuffer rendering.
            int[] configAttribs = {
                EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
                EGL14.EGL_LEVEL, 0,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
            };

            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfigs = new int[1];
            // Asks for at most one matching config, and numConfigs reports how many were found.
            EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, numConfigs, 0);

            // This early return still passes through finally, which releases the initialized
            // display.
            if (numConfigs[0] == 0) {
              // Fall back to the minimum size without caching it
              return 2048;
            }

            EGLConfig config = configs[0];

            // Create minimal PBuffer surface.
            int[] surfaceAttribs = {
                EGL14.EGL_WIDTH, 64,
                EGL14.EGL_HEIGHT, 64,
                EGL14.EGL_NONE
            };
            // A 64 by 64 pbuffer is enough because the context only needs some surface to be made
            // current on, not anything to draw into.
            surface = EGL14.eglCreatePbufferSurface(display, config, surfaceAttribs, 0);

            // Create OpenGL ES 2.0 context.
            int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
            context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttribs, 0);

            // Make current.
            EGL14.eglMakeCurrent(display, surface, surface, context);

            // Query GL_MAX_TEXTURE_SIZE.
            int[] maxSize = new int[1];
            // The query needs the context made current just above. Because maxSize starts at 0, if
            // nothing is written the clamp yields 2048.
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);

            // Clamp to safe bounds.
            cachedMaxSize = clampSize(maxSize[0]);

            return cachedMaxSize;

          } catch (Exception e) {
            // Use 2048 if the GPU query fails
            cachedMaxSize = 2048;
            return cachedMaxSize;

          } finally {
            // Always release EGL resources; each cleanup error is ignored.
            if (display != null) {
              try {
                // Unbinding first lets the surface and context be destroyed right away rather than
                // lingering while still current.
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
              } catch (Exception ignored) {}

              // surface and context stay null when the failure came before they were created, so
              // only objects that were actually made get destroyed.
              if (surface != null) {
                try {
                  EGL14.eglDestroySurface(display, surface);
                } catch (Exception ignored) {}
              }

              if (context != null) {
                try {
                  EGL14.eglDestroyContext(display, context);
                } catch (Exception ignored) {}
              }

              try {
                // Terminating last releases the display connection that eglInitialize opened.
                EGL14.eglTerminate(display);
              } catch (Exception ignored) {}
            }
          }
        }
      }
    };
  }

  /**
   * Implemented by the anonymous class in create(); every path returns a value from 2048 to 4000.
   */
  public abstract int getMaxTextureSize();

}
