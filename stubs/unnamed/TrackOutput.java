// Stand-in for ExoPlayer's TrackOutput.
package unnamed;

public interface TrackOutput {
    void format(Format format, int trackOutputFlags, int encryptionSchemeId);

    int sampleDataFrom(DataReader input, int length, boolean allowEndOfInput);

    /**
     * ExoPlayer's sampleData also takes a byte length.
     */
    void sampleData(Track data);

    void sampleMetadata(long timeUs, int flags, int size, int offset, SampleMetadataInfo cryptoData);
}
