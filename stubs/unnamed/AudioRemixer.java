// Stand-in for an audio channel remixer interface.
package unnamed;

import java.nio.ShortBuffer;

public interface AudioRemixer {
    void remix(ShortBuffer input, ShortBuffer output);

    int getRemixedSize(int inputSize);
}
