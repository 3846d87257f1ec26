// Stand-in for the missing pen-and-ink utility library: the pen left the paper.
package org.sigtec.ink.input;

public class PenUpEvent implements TimestampedInputEvent {

  private final long timestamp;

  private final String deviceAddress;

  public PenUpEvent(long timestamp, String deviceAddress) {
    this.timestamp = timestamp;
    this.deviceAddress = deviceAddress;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public String getDeviceAddress() {
    return deviceAddress;
  }

  @Override
  public String toString() {
    return "pen-up dev=" + deviceAddress + " t=" + timestamp;
  }
}
