/*
 * Exposes a Surface with an id and size, plus resize and release; scheduleFrame does nothing by
 * default.
 */
package unnamed;

import android.view.Surface;

public interface SurfaceRenderer {
    Surface getSurface();

    long getId();

    int getWidth();

    int getHeight();

    void resize(int w, int h);

    void release();

    default void scheduleFrame() {}
}
