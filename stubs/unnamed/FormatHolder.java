// Stand-in for ExoPlayer's FormatHolder.
package unnamed;

public class FormatHolder {}
