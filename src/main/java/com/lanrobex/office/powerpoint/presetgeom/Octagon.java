/*
 * Draws a closed seven-vertex polygon, symmetric about the vertical centre line, with its top
 * vertex at (width/2, 0). updateGuides scales a horizontal and a vertical radius by hFactor and
 * vFactor (in 100000ths). It places each vertex at a fixed fraction of those radii, horizontally
 * from width/2 and vertically from svc. getPaths and getTextRect read the stored coordinates, so
 * updateGuides must run first.
 */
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
	private double x5;
	private double y1;
	private double x6;
	private double y2;
	private double x4;
	private double y3;
	private double x3;
	private double x1;
	private double x2;
	private double ib;

public Octagon() {
}

private double hFactor = 102572.0;
private double vFactor = 105210.0;

public Octagon(double hFactor, double vFactor) {
  this();
  this.hFactor = hFactor;
  this.vFactor = vFactor;
}

public Octagon(Map map) {
  this();
  // The keys hf and vf are optional and keep their defaults when absent; a non-Double value throws
  // ClassCastException.
  Double hfValue = (Double)map.get("hf");
  if (hfValue != null)
    this.hFactor = hfValue.doubleValue();
  Double vfValue = (Double)map.get("vf");
  if (vfValue != null)
    this.vFactor = vfValue.doubleValue();
}

@Override
public final void updateGuides() {
  double swd2 = width / 2.0;
  // swd2 and shd2 are the horizontal and vertical radii, and svc repeats shd2. With the default factors
  // the extreme points meet the box: width 200 gives swd2 = 102.572 and x1 ≈ 0, and height 200 gives
  // svc = 105.21 and y3 ≈ 200.
  swd2 = swd2 * this.hFactor / 100000.0;
  double shd2 = height / 2.0;
  shd2 = shd2 * this.vFactor / 100000.0;

  double svc = height / 2.0;
  svc = svc * this.vFactor / 100000.0;

  double dx1 = 97493.0;
  dx1 = dx1 * swd2 / 100000.0;

  double dx2 = 78183.0;
  dx2 = dx2 * swd2 / 100000.0;

  double dx3 = 43388.0;
  dx3 = dx3 * swd2 / 100000.0;

  this.x1 = (width / 2.0 + 0 - dx1);
  this.x2 = (width / 2.0 + 0 - dx2);
  this.x3 = (width / 2.0 + 0 - dx3);

  this.x4 = (width / 2.0 + dx3 - 0);
  this.x5 = (width / 2.0 + dx2 - 0);
  this.x6 = (width / 2.0 + dx1 - 0);

  double dy1 = 62349.0;
  dy1 = dy1 * shd2 / 100000.0;

  // y1 lies above svc, and y2 and y3 lie below it. The top vertex in getPaths uses a fixed y of 0
  // instead of a derived guide.
  this.y1 = (svc + 0 - dy1);
  double dy2 = 22252.0;
  dy2 = dy2 * shd2 / 100000.0;
  this.y2 = (svc + dy2 - 0);
  double dy3 = 90097.0;
  dy3 = dy3 * shd2 / 100000.0;
  this.y3 = (svc + dy3 - 0);

  // ib mirrors y1 against the bottom edge, so the text box is vertically symmetric even though y3
  // is not. Height 200 with the default vFactor gives y1 ≈ 39.6 and ib ≈ 160.4.
  this.ib = (height + 0 - this.y1);
}

@Override
public final IntRect getTextRect(){
  // Horizontally the text box spans x2 to x5, and the casts truncate each edge toward zero.
  return new IntRect((int)this.x2, (int)this.y1, (int)this.x5, (int)this.ib);
}

@Override
public final List getPaths(){
  List list = new ArrayList();
  Path2 path = new Path2();
  path.add(new MoveTo(this.x1, this.y2));
  path.add(new LineTo(this.x2, this.y1));
  path.add(new LineTo(width / 2.0, 0));
  path.add(new LineTo(this.x5, this.y1));
  path.add(new LineTo(this.x6, this.y2));
  path.add(new LineTo(this.x4, this.y3));
  path.add(new LineTo(this.x3, this.y3));
  path.add(new ClosePath());
  list.add(path);
  return list;
}
}
