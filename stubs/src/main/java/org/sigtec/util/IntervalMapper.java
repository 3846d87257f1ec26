// Stand-in for the missing pen-and-ink utility library: maps an input interval onto an output interval in steps.
package org.sigtec.util;

public class IntervalMapper {

  private final double inStart, inEnd, outStart, outEnd, stepsize;

  private final boolean inverted;

  public IntervalMapper(double inStart, double inEnd, double outStart, double outEnd, double stepsize,
      boolean inverted) {
    this.inStart = inStart;
    this.inEnd = inEnd;
    this.outStart = outStart;
    this.outEnd = outEnd;
    this.stepsize = stepsize;
    this.inverted = inverted;
  }

  /**
   * Maps linearly (inStart to outStart, inEnd to outEnd; the other way round when inverted), snaps to
   * outStart + k * stepsize (when stepsize > 0) and clamps to the output interval. E.g. 0..200 onto
   * 0..100 in steps of 5: 53 gives 25.
   */
  public double transform(double value) {
    double t = (inEnd != inStart) ? (value - inStart) / (inEnd - inStart) : 0;
    double out = outStart + (inverted ? 1 - t : t) * (outEnd - outStart);
    if (stepsize > 0) {
      out = outStart + Math.round((out - outStart) / stepsize) * stepsize;
    }
    return Math.max(Math.min(outStart, outEnd), Math.min(Math.max(outStart, outEnd), out));
  }
}
