// Stand-in for ExoPlayer's Format.
package unnamed;

public class Format {}
