package com.lanrobex.office.powerpoint.presetgeom;

import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.Path2;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.theme.IntRect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Octagon extends ShapeGeometry {
	private double x1;
	private double y1;
	private double x2;
	private double y2;
	private double x3;
	private double y3;
	private double x4;
	private double x5;
	private double x6;
	private double y4;

public Octagon() {
}

private double hFactor = 102572.0;
private double vFactor = 105210.0;

/**
 * Factors are in 100000ths. The field defaults are set before this body runs, so these arguments
 * replace them.
 */
public Octagon(double paramHFactor, double paramVFactor) {
  this();
  this.hFactor = paramHFactor;
  this.vFactor = paramVFactor;
}

/**
 * A missing key keeps the default. A value that is not a Double throws ClassCastException.
 */
public Octagon(Map paramMap) {
  this();
  Double localDouble1 = (Double)paramMap.get("hf");
  if (localDouble1 != null)
    this.hFactor = localDouble1.doubleValue();
  Double localDouble2 = (Double)paramMap.get("vf");
  if (localDouble2 != null)
    this.vFactor = localDouble2.doubleValue();
}

@Override
public final void updateGuides() {
  double d1 = width / 2.0;
  // d1 and d2 are the horizontal and vertical radii, and d3 repeats d2. With the default factors
  // the extreme points meet the box: width 200 gives d1 = 102.572 and x5 ≈ 0, and height 200 gives
  // d3 = 105.21 and y3 ≈ 200.
  d1 = d1 * this.hFactor / 100000.0;
  double d2 = height / 2.0;
  d2 = d2 * this.vFactor / 100000.0;

  double d3 = height / 2.0;
  d3 = d3 * this.vFactor / 100000.0;

  double d4 = 97493.0;
  d4 = d4 * d1 / 100000.0;

  double d5 = 78183.0;
  d5 = d5 * d1 / 100000.0;

  double d6 = 43388.0;
  d6 = d6 * d1 / 100000.0;

  this.x5 = (width / 2.0 + 0 - d4);
  this.x6 = (width / 2.0 + 0 - d5);
  this.x4 = (width / 2.0 + 0 - d6);

  this.x3 = (width / 2.0 + d6 - 0);
  this.x1 = (width / 2.0 + d5 - 0);
  this.x2 = (width / 2.0 + d4 - 0);

  double d7 = 62349.0;
  d7 = d7 * d2 / 100000.0;

  this.y1 = (d3 + 0 - d7);
  double d8 = 22252.0;
  d8 = d8 * d2 / 100000.0;
  this.y2 = (d3 + d8 - 0);
  double d9 = 90097.0;
  d9 = d9 * d2 / 100000.0;
  this.y3 = (d3 + d9 - 0);

  this.y4 = (height + 0 - this.y1);
}

@Override
public final IntRect getTextRect(){
  return new IntRect((int)this.x6, (int)this.y1, (int)this.x1, (int)this.y4);
}

@Override
public final List getPaths(){
  List list = new ArrayList();
  Path2 path = new Path2();
  // The outline has seven vertices, the MoveTo plus six LineTo calls, running from left of centre
  // through the top at (width/2, 0).
  path.add(new MoveTo(this.x5, this.y2));
  path.add(new LineTo(this.x6, this.y1));
  path.add(new LineTo(width / 2.0, 0));
  path.add(new LineTo(this.x1, this.y1));
  path.add(new LineTo(this.x2, this.y2));
  path.add(new LineTo(this.x3, this.y3));
  path.add(new LineTo(this.x4, this.y3));
  path.add(new ClosePath());
  list.add(path);
  return list;
}
}
