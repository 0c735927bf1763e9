// Stand-in for ExoPlayer's SampleMetadataInfo.
package unnamed;

public class SampleMetadataInfo {}
