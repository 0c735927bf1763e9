// Stand-in for a byte-range copy interface.
package unnamed;

public interface ByteRangeCopier {
    byte[] copyRange(byte[] bytes, int offset, int length);
}
