package unnamed;

/**
 * An object that has a {@link ResultProvider}.
 */
public interface ResultProviderSource
{
  /**
   * Single accessor; implementers decide whether the same provider is returned on each call.
   */
  ResultProvider resultProvider();
}
