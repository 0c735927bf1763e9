/*
 * Feeds a track's samples into a SampleQueue and, each time a sample's metadata arrives, drains
 * every ready sample, decodes it with the host's decoder and posts accepted events to the host's
 * handler. The format and data calls only pass through to the queue. After draining, all queued
 * samples are discarded.
 */
package unnamed;

/**
 * Reads the event messages queued as samples and forwards those with scheme
 * "urn:mpeg:dash:event:2012" and value "1", "2" or "3" to the player host.
 */
public final class EventTrackOutput implements TrackOutput {

  public final SampleQueue sampleQueue;
  public final FormatHolder formatHolder = new FormatHolder();
  public final DecoderInputBuffer buffer = new DecoderInputBuffer(1);

  /**
   * Holds Long.MIN_VALUE + 1, the same value used below as the "no start time" marker.
   */
  public long lastTimeUs = -9223372036854775807L;
  public final DashPlayerHost playerHost;

  public EventTrackOutput(DashPlayerHost playerHost, Allocator allocator) {
    this.playerHost=playerHost;
    sampleQueue = new SampleQueue(allocator, null, null);
  }

  @Override
  public final void format(Format format, int trackOutputFlags, int encryptionSchemeId) {
    sampleQueue.format(format, trackOutputFlags, 0);
  }

  @Override
  public final int sampleDataFrom(DataReader input, int length,
      boolean allowEndOfInput) {
    return sampleQueue.sampleDataFrom(input, length, allowEndOfInput);
  }

  @Override
  public final void sampleData(Track data) {
    sampleQueue.sampleData(data);
  }

  @Override
  public final void sampleMetadata(long timeUs, int flags, int size, int offset, SampleMetadataInfo cropInfo) {
    sampleQueue.sampleMetadata(timeUs, flags, size, offset, cropInfo);
    // Loops until the queue reports nothing ready, so one metadata call can emit several events.
    while (sampleQueue.isReady(false)) {
      buffer.clear();
      int result = sampleQueue.read(formatHolder, buffer, 0, false);
      // Only a read result of -4 goes on to decoding; any other result returns to the isReady
      // check.
      if (result != -4) {
        continue;
      }
      buffer.flip();
      long dataTimeStamp=buffer.timeUs;
      EventMessageHolder h=playerHost.decoder.decode(buffer);
      if (h == null) {
        continue;
      }

      // Only the first decoded entry is considered; any further entries are ignored.
      EventMessage metadata=(EventMessage)h.entries[0];
      String schemeIdUri=metadata.schemeIdUri;
      String value=metadata.value;

      if (!"urn:mpeg:dash:event:2012".equals(schemeIdUri) || (!"1".equals(value) && !"2".equals(value) && !"3".equals(value))) {
        continue;
      }
      long startTime=-9223372036854775807L;
      // A ParserException leaves startTime at the marker value, so the next line drops the sample.
      try{ startTime=ParseUtil.parseDateTime(ParseUtil.toText(metadata.messageData));}catch(ParserException e){}
      if(startTime==-9223372036854775807L)continue;
      DashEvent event=new DashEvent(dataTimeStamp, startTime);
      // Message what 1 carries the DashEvent pairing the sample timestamp with the parsed start
      // time.
      playerHost.handler.sendMessage(playerHost.handler.obtainMessage(1, event));
    }
    // All handled samples are dropped from the queue
    SampleDataQueue dataQueue = sampleQueue.dataQueue;
    long discardPosition;
    // The queue length is read and discarded under the queue's lock; with an empty queue -1 is
    // passed to discardTo.
    synchronized (sampleQueue) {
      int length = sampleQueue.length;
      if (length == 0) {
        discardPosition = -1L;
      } else {
        discardPosition = sampleQueue.discardSamples(length);
      }
    }
    dataQueue.discardTo(discardPosition);
  }
}
