// Stand-in for the renderer's missing BlipReference (model.properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.properties;
public enum BlipReference {
    Pct5, Pct50, LightDownwardDiagonal, LightVertical, DashedDownwardDiagonal, ZigZag, Divot, SmallGrid, Pct10, Pct60, LightUpwardDiagonal, LightHorizontal, DashedUpwardDIagonal, Wave, DottedGrid, LargeGrid, Pct20, Pct70, DarkDownwardDiagonal, NarrowVertical, DashedHorizontal, DiagonalBrick, DottedDiamond, SmallCheckerBoard, Pct25, Pct75, DarkUpwardDiagonal, NarrowHorizontal, DashedVertical, HorizontalBrick, Shingle, LargeCheckerBoard, Pct30, Pct80, WideDownwardDiagonal, DarkVertical, SmallConfetti, Weave, Trellis, OpenDiamond, Pct40, Pct90, WideUpwardDiagonal, DarkHorizontal, LargeConfetti, Plaid, Sphere, SolidDiamond;
}
