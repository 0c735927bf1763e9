// Stand-in for ExoPlayer's DataReader.
package unnamed;

public interface DataReader {
    // The number of bytes read, or -1 at the end of input.
    int read(byte[] buffer, int offset, int length);
}
