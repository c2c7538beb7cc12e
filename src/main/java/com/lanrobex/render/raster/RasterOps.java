/*
 * Carries out bit-block raster operations on an Android Canvas. bitBlt chooses a path per
 * operation: pattern, black and white fills become rectangle draws, SRCCOPY and unhandled
 * operations become bitmap draws, and SRCAND and SRCPAINT go to blendPixels, which reads and
 * rewrites destination pixels one at a time. blendPixels maps the destination rectangle through
 * the canvas matrix, maps each covered pixel back to source space with the inverse matrix, and
 * combines the colors with a PixelOp from a static table filled once at class load.
 */
package com.lanrobex.render.raster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.lanrobex.emf.records.constants.RasterOp;

import java.util.HashMap;

public final class RasterOps {

    /* ------------------------------------------------------------------------------------------
     * Static members
     * ------------------------------------------------------------------------------------------ */

    private static PixelOp defaultOp =  new CopyOp();

    /**
     * Raw map from RasterOp to the PixelOp that blendPixels uses to combine destination, source
     * and paint colors; operations missing from it fall back to defaultOp, a CopyOp.
     */
    private static HashMap opHandlers = new HashMap<RasterOp, PixelOp>();

    static{
        opHandlers.put(RasterOp.SRCPAINT, new OrOp());
        opHandlers.put(RasterOp.SRCAND, new AndOp());
        opHandlers.put(RasterOp.SRCERASE, new EraseOp());
        opHandlers.put(RasterOp.SRCINVERT, new XorOp());
        opHandlers.put(RasterOp.DSTINVERT, new NotDstOp());
        opHandlers.put(RasterOp.PATINVERT, new PatInvertOp());
        opHandlers.put(RasterOp.SRCCOPY, new CopyOp());
    }


    /**
     * Source and destination rectangles arrive as origin plus size and become Rects with right = x
     * + w and bottom = y + h; for example dx 10 and dw 50 give left 10 and right 60. A null ro
     * draws nothing.
     */
    public static void bitBlt(Bitmap source, Bitmap destination, Canvas canvas, Paint paint,
                        int sx, int sy, int sw, int sh,
                        int dx, int dy, int dw, int dh,
                        RasterOp ro){

        if (ro != null){
            switch (ro) {
                case PATCOPY:{
                    Paint fill = paint;
                    Rect dst = new Rect(dx, dy, dx + dw, dy + dh);
                    canvas.drawRect(dst, fill);
                    break;
                }
                case PATINVERT:{
                    Paint fill = new Paint(paint);
                    // Keeps the paint's alpha byte and inverts only the RGB bytes, so 0xFF3366CC
                    // becomes 0xFFCC9933.
                    fill.setColor((paint.getColor() & 0xFF000000) | (~paint.getColor() & 0x00FFFFFF));
                    Rect dst = new Rect(dx, dy, dx + dw, dy + dh);
                    canvas.drawRect(dst, fill);
                    break;
                }
                case BLACKNESS:{
                    // A fresh Paint means only this plain color applies, whatever the caller's
                    // paint is set to.
                    Paint fill = new Paint();
                    fill.setColor(Color.BLACK);
                    Rect dst = new Rect(dx, dy, dx + dw, dy + dh);
                    canvas.drawRect(dst, fill);
                    break;
                }
                case WHITENESS:{
                    Paint fill = new Paint();
                    fill.setColor(Color.WHITE);
                    Rect dst = new Rect(dx, dy, dx + dw, dy + dh);
                    canvas.drawRect(dst, fill);
                    break;
                }
                case SRCAND:{
                    // These operations need the existing destination pixels, which a Canvas draw
                    // cannot combine bitwise, so the destination bitmap is edited directly and the
                    // canvas matrix maps the destination rectangle onto its pixels.
                    blendPixels(destination, canvas.getMatrix(), source, new Rect(sx, sy, sx + sw, sy + sh), new Rect(dx, dy, dx + dw, dy + dh), paint, ro);
                    break;
                }
                case SRCPAINT:{
                    blendPixels(destination, canvas.getMatrix(), source, new Rect(sx, sy, sx + sw, sy + sh), new Rect(dx, dy, dx + dw, dy + dh), paint, ro);
                    break;
                }
                case SRCCOPY:{
                    Rect src = new Rect(sx, sy, sx + sw, sy + sh);
                    Rect dst = new Rect(dx, dy, dx + dw, dy + dh);
                    // A null paint draws the source as it is, scaled from src onto dst.
                    canvas.drawBitmap(source, src, dst, null);
                    break;
                }
                // The D operation returns without drawing.
                case D:{
                    break;
                }
                default:{
                    // Other operations are logged and, when a source exists, drawn as a plain
                    // bitmap with the caller's paint; without a source nothing is drawn.
                    Log.e("IMAGE", String.format("ternary operation %1$s is not implemented", ro.name()));
                    if (source != null){
                        Rect src = new Rect(sx, sy, sx + sw, sy + sh);
                        Rect dst = new Rect(dx, dy, dx + dw, dy + dh);
                        canvas.drawBitmap(source, src, dst, paint);
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless destination, destination bounds, matrix and source are all present.
     */
    private static void blendPixels(Bitmap destination, Matrix matrix, Bitmap source, Rect sourceBounds, Rect destinationBounds, Paint paint, RasterOp op){
        if (destinationBounds != null && destination != null && matrix != null && source != null){

            int paintColor = 0;
            if (paint != null){
                paintColor = paint.getColor();
            }

            // A null source rectangle means the whole source bitmap.
            if (sourceBounds == null){
                sourceBounds = new Rect(0, 0, source.getWidth(), source.getHeight());
            }

            Matrix inverseMatrix = new Matrix();
            // A matrix that cannot be inverted, such as one with zero scale, leaves the
            // destination untouched, because no pixel could be mapped back to the source.
            if (matrix.invert(inverseMatrix)){

                RectF rect = new RectF(destinationBounds);
                // rect now holds the destination area in bitmap pixels; mapRect stores the bounds
                // of the mapped corners.
                matrix.mapRect(rect);

                // Indices into the row-major array from getValues: 0 and 1 are the x row's scale
                // and skew, 3 and 4 the y row's skew and scale, and 2 and 5 the translations.
                final int m00 = 0;
                final int m10 = 3;
                final int m01 = 1;
                final int m11 = 4;

                float[] m = new float[9];
                inverseMatrix.getValues(m);

                float[] xy = new float[2];

                PixelOp operation = (PixelOp)opHandlers.get(op);
                if (operation == null){
                    operation = defaultOp;
                }

                System.currentTimeMillis();

                // Under rotation or skew the mapped rect is only a bounding box, so every
                // destination pixel is tested, mapped back and checked against sourceBounds, and
                // the switch below applies the operation instead of the handler table.
                if (!matrix.rectStaysRect()){
                    // since we do not know which pixels are affected,
                    // iterate over each pixel in destination and check if source contains it.
                    for (int dx = 0; dx < destination.getWidth(); dx++){
                        for (int dy = 0; dy < destination.getHeight(); dy++){
                            xy[0] = dx;
                            xy[1] = dy;
                            if (rect.contains(xy[0], xy[1])){

                                inverseMatrix.mapPoints(xy);

                                // Subtracting the destination origin gives an offset that indexes
                                // the source bitmap directly, without scaling.
                                xy[0] -= destinationBounds.left;
                                xy[1] -= destinationBounds.top;

                                int sx = (int)xy[0];
                                int sy = (int)xy[1];

                                if (sourceBounds.contains(sx, sy)){

                                    int sColor = source.getPixel(sx, sy);
                                    int dColor = destination.getPixel(dx, dy);

                                    int result = dColor;
                                    switch (op){
                                        case DSTINVERT:{
                                            result = ~dColor;
                                            break;
                                        }
                                        case PATINVERT:{
                                            result = ~paintColor;
                                            break;
                                        }
                                        case SRCAND:{
                                            result &= sColor;
                                            break;
                                        }
                                        case SRCINVERT:{
                                            result = ~sColor;
                                            break;
                                        }
                                        case SRCPAINT:{
                                            result |= sColor;
                                            break;
                                        }
                                        default:{
                                            break;
                                        }
                                    }

                                    destination.setPixel(dx, dy, result);
                                }
                            }
                        }
                    }


                }else {
                    // With only scale and translation, the source rectangle is first scaled into a
                    // temporary bitmap the size of the destination bounds, so one temporary pixel
                    // matches one unit of destination space.
                    Bitmap tmp = Bitmap.createBitmap(destinationBounds.width(), destinationBounds.height(), Bitmap.Config.ARGB_4444);
                    Canvas tmpCanvas = new Canvas(tmp);
                    Rect r = new Rect(0, 0, destinationBounds.width(), destinationBounds.height());
                    tmpCanvas.drawBitmap(source, sourceBounds, r, null);
                    tmpCanvas.setMatrix(matrix);
                    // Because mapRect yields a sorted rect, both steps are +1 for any non-empty
                    // area, and an empty area skips the loops.
                    int deltaX = rect.left < rect.right ? 1 : -1;
                    int deltaY = rect.top < rect.bottom ? 1 : -1;

                    for (float dx = (float) Math.floor(rect.left); dx < rect.right; dx += deltaX) {
                        for (float dy = (float) Math.floor(rect.top); dy < rect.bottom; dy += deltaY) {
                            // Inverse-maps the pixel and makes it relative to the destination
                            // origin. Example: with bounds left 10 and a translate of 5, rect.left
                            // is 15; at dx 15 the inverse gives 10, so sx is 0, the first
                            // temporary column.
                            float sx = m[m00] * dx + m[m01] * dy + m[2] - destinationBounds.left;
                            float sy = m[m10] * dx + m[m11] * dy + m[5] - destinationBounds.top;

                            // Both bitmaps must contain the point, because the mapped area can
                            // reach past either edge and getPixel rejects coordinates outside a
                            // bitmap.
                            if (sx >= 0 && sy >= 0 && sx < r.width() && sy < r.height()
                                    && dx >= 0 && dy >= 0 && dx < destination.getWidth() && dy < destination.getHeight()) {
                                int sColor = tmp.getPixel((int) sx, (int) sy);
                                int dColor = destination.getPixel((int) dx, (int) dy);

                                int result = operation.apply(dColor, sColor, paintColor);
                                // Only pixels that changed are written back.
                                if (result != dColor) {
                                    destination.setPixel((int) dx, (int) dy, result);
                                }
                            }
                        }
                    }
                }
                System.currentTimeMillis();
            }
        }
    }

}
