/*
 * Keeps fixed weight tables, each a run of factors between 0.1 and 1.0, and picks one by an
 * integer code through getCurve. Most tables have ten steps; decayCurve has eight.
 */
package com.brabeza.ui;

public class CurveTables {
  public static final double[] decayCurve = new double[] { 1.0, 0.6f, 0.6f, 0.5f, 0.5f, 0.5f, 0.5f, 0.7f };
  public static final double[] flatCurve = new double[] { 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0 };
  public static final double[] riseCurve = new double[] { 0.1f, 0.15f, 0.25f, 0.5f, 0.5f, 0.75f, 0.75f, 1.0, 1.0, 1.0 };
  public static final double[] fallCurve = new double[] { 1.0, 1.0, 1.0, 0.75f, 0.75f, 0.5f, 0.5f, 0.25f, 0.15f, 0.1f};
  public static final double[] zigzagCurve = new double[] { 0.25f, 0.5f, 1.0, 0.5f, 0.25f, 0.25f, 0.5f, 1.0, 0.5f, 0.25f };
  public static final double[] dropCurve = new double[] { 0.25f, 0.5f, 1.0, 1.0, 0.75f, 0.5f, 0.5f, 0.25f, 0.15f, 0.1f };
  public static final double[] peakCurve = new double[] { 0.1f, 0.15f, 0.25f, 0.5f, 0.5f, 0.75f, 1.0, 1.0, 0.5f, 0.25f };
  public static final double[] bellCurve = new double[] { 0.1f, 0.2f, 0.4f, 0.8f, 1.0, 1.0, 0.8f, 0.4f, 0.2f, 0.1f };
  public static final double[] hillCurve = new double[] { 0.25f, 0.5f, 0.75f, 1.0, 1.0, 1.0, 1.0, 0.75f, 0.5f, 0.25f };

  /**
   * Codes 1 to 7 pick rise, fall, zigzag, drop, peak, bell and hill in that order; every other
   * code, such as 0 or 8, falls through to flatCurve. The shared array itself is returned, so
   * writing into it changes it for all later callers.
   */
  public static final double[] getCurve(int code) {
    switch (code) {
      case 1:
        return riseCurve;
      case 2:
        return fallCurve;
      case 3:
        return zigzagCurve;
      case 4:
        return dropCurve;
      case 5:
        return peakCurve;
      case 6:
        return bellCurve;
      case 7:
        return hillCurve;
    }
    return flatCurve;
  }
}
