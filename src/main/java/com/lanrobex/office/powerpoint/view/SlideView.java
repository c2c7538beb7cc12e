/*
 * Draws one slide onto a canvas: first a background whose drawing depends on the concrete
 * FillProperties type, then three shape layers in a fixed order. The slide's pixel size comes from
 * the slide layer's GraphicsContext. The cached bounds change only in updateBounds, which refresh
 * calls after refreshing the layers. setBackground only stores the fill and color; a background
 * appears on the next drawSlide.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.theme.image.ImageFile;
import com.lanrobex.office.powerpoint.ids.SequenceId;
import com.lanrobex.office.powerpoint.model.BlipFillProperties;
import com.lanrobex.office.powerpoint.model.Color2;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.FillProperties;
import com.lanrobex.office.powerpoint.model.GradientFill;
import com.lanrobex.office.powerpoint.model.GroupFill;
import com.lanrobex.office.powerpoint.model.ImageFill;
import com.lanrobex.office.powerpoint.model.NoFill;
import com.lanrobex.office.powerpoint.model.PresetShape;
import com.lanrobex.office.powerpoint.model.ShapeFill;
import com.lanrobex.office.powerpoint.model.types.BlipReference;
import com.lanrobex.office.powerpoint.model.types.PresetShapeType;
import com.lanrobex.office.resource.InternalResource;

import java.io.IOException;
import java.io.InputStream;

public class SlideView {

	/**
	 * Created lazily the first time a preset Rectangle or Shape background is drawn.
	 */
	private Paint outlinePaint;

	private FillRenderer fillRenderer;

	/**
	 * The slide rectangle in pixels, at the scale in effect when updateBounds last ran; it is both
	 * clip and draw target for backgrounds.
	 */
	private Rect bounds;

	private FillProperties background;
	/**
	 * Used in place of a placeholder color, and passed as the last argument to the gradient,
	 * radial and preset shader builders.
	 */
	private Color2 backgroundColor;

	private ShapeLayer layoutLayer;

	private ShapeLayer masterLayer;

	private ShapeLayer slideLayer;

	private PPTContext context;

	/**
	 * Shared across background kinds. Each branch sets its own shader before drawing, and the blip
	 * branch clears its color filter afterwards.
	 */
	private Paint bitmapPaint;

	/**
	 * Layers are stored under their parameter names, and drawSlide draws master, then layout, then
	 * slide.
	 */
	public SlideView(PPTContext context, ShapeLayer masterLayer,
			ShapeLayer layoutLayer, ShapeLayer slideLayer) {
		this.context = context;
		this.masterLayer = masterLayer;
		this.layoutLayer = layoutLayer;
		this.slideLayer = slideLayer;

		updateBounds();
		bitmapPaint = new Paint();
		this.fillRenderer = new FillRenderer();
	}

	/**
	 * Pixel sizes are truncated to int, so a slide that converts to 799.7 px wide gets bounds 800
	 * px... rather 799 px wide.
	 */
	private void updateBounds() {
		float width = slideLayer.getGraphicsContext().toPixels(
				context.getPresentationProperties().getSlideWidth());
		float height = slideLayer.getGraphicsContext().toPixels(
				context.getPresentationProperties().getSlideHeight());
		bounds = new Rect(0, 0, (int) width, (int) height);
	}

	protected final void drawSlide(Canvas canvas) {
		// The background is drawn inside its own save/restore so that the clipRect in the color
		// branch doesn't restrict the layers.
		canvas.save();
		if (background != null) {
			// Recomputed at the current scale and used as the target size for scaled bitmaps and
			// as the shader extent.
			float width = slideLayer.getGraphicsContext().toPixels(
					context.getPresentationProperties().getSlideWidth());
			float height = slideLayer.getGraphicsContext().toPixels(
					context.getPresentationProperties().getSlideHeight());

			FillProperties backgroundFillProperties = background;
			if (backgroundFillProperties instanceof NoFill) {
				// Do nothing
			} else if (backgroundFillProperties instanceof ColorValue) {
				// The clip keeps drawColor, which fills the whole clip area, inside the slide
				// rectangle.
				canvas.clipRect(bounds);
				ColorValue colorFill = (ColorValue) backgroundFillProperties;
				Color2 color = colorFill.getColor();
				// a placeholder color takes the color given with the background
				if (color.matches(Color2.PLACEHOLDER)) {
					color = this.backgroundColor;
					canvas.drawColor(color.toArgb(
							slideLayer.getSheet().getColorMap()));
				} else if (!color.matches(Color2.NONE)) {
					canvas.drawColor(color.toArgb(
							slideLayer.getSheet().getColorMap()));
				}
			} else if (backgroundFillProperties instanceof ImageFill) {
				ImageFill blipFillProperties = (ImageFill) backgroundFillProperties;
				SequenceId imageId = blipFillProperties.getImageId();
				ImageFile imageFile = context.getImageFile(imageId);
				// If there is no image file, or the cache returns no bitmap, no background is
				// drawn.
				if (imageFile != null) {
					Bitmap bitmap = null;

					// A tiled image uses the cached bitmap at its native size and repeats it over
					// the bounds. A non-tiled image requests a copy scaled to the slide's pixel
					// size, so that cached copy depends on the current scale.
					if (blipFillProperties.isTiled()) {
						bitmap = slideLayer.getGraphicsContext()
								.getBitmapCache().getBitmap(imageFile, imageId);
					} else {
						bitmap = slideLayer.getGraphicsContext()
								.getBitmapCache().getScaledBitmap(imageFile, imageId,
										(int) width, (int) height);
					}

					if (bitmap != null) {

						if (!blipFillProperties.isTiled()) {

							bitmapPaint.setShader(new BitmapShader(bitmap,
									TileMode.REPEAT, TileMode.MIRROR));
							canvas.drawBitmap(bitmap, bounds, bounds, bitmapPaint);
						} else {

							bitmapPaint.setColor(Color.WHITE);
							bitmapPaint.setStyle(Paint.Style.FILL);
							bitmapPaint.setShader(new BitmapShader(bitmap,
									TileMode.REPEAT, TileMode.REPEAT));
							canvas.drawRect(bounds, bitmapPaint);
						}
					}
				}
			} else if (backgroundFillProperties instanceof GroupFill) {
				// Do nothing
			} else if (backgroundFillProperties instanceof ShapeFill) {
				if (GradientFill.class.isInstance(backgroundFillProperties)) {
					// Height is passed before width here, in the order the shader builder's
					// parameters take them.
					Shader shader = FillRenderer.createGradientShader(
							((GradientFill) backgroundFillProperties),
							slideLayer.getSheet().getColorMap(), height, width,
							backgroundColor);
					bitmapPaint.setShader(shader);
					canvas.drawRect(bounds, bitmapPaint);
				} else if (PresetShape.class
						.isInstance(backgroundFillProperties)) {
					PresetShape preset = (PresetShape) backgroundFillProperties;
					switch ((PresetShapeType) preset.getPath().getType()) {
					case Circle: {
						bitmapPaint.setShader(FillRenderer.createRadialShader(preset,
								slideLayer.getSheet().getColorMap(), height,
								width, backgroundColor));
						canvas.drawRect(bounds, bitmapPaint);
					}
						break;
					case Rectangle:
					case Shape: {
						if (outlinePaint == null) {
							outlinePaint = new Paint();
						}

						fillRenderer.prepare(preset,
								slideLayer.getSheet().getColorMap(), height,
								width, backgroundColor);

						// Draws only when prepare produced both shaders and paths. Four regions
						// are then painted, each clipped to path i and filled with shader i, and
						// each has its own save/restore so the clips don't accumulate.
						if (fillRenderer.getShaders() != null
								&& fillRenderer.getShaders().length > 0
								&& fillRenderer.getPaths() != null
								&& fillRenderer.getPaths().length > 0) {
							for (int i = 0; i < 4; ++i) {
								canvas.save();
								canvas.clipPath(fillRenderer.getPath(i));
								outlinePaint.setShader(fillRenderer
										.getShader(i));
								canvas.drawRect(bounds,
										outlinePaint);
								canvas.restore();
							}
						}
					}
						break;

					default:
						break;
					}
				}
			} else if (backgroundFillProperties instanceof BlipFillProperties) {
				BlipFillProperties blipFillProperties = (BlipFillProperties) backgroundFillProperties;
				Color2 endColor = blipFillProperties
						.getEndColor();
				Color2 startColor = blipFillProperties
						.getStartColor();

				BlipReference blipReference = blipFillProperties
						.getBlipReference();

				float[] matrixArray = null;

				// The start and end colors are resolved through the sheet's color map and combined
				// into a color matrix, which recolors the resource bitmap as a filter.
				matrixArray = FillRenderer.createColorMatrix(
						startColor.toArgb(slideLayer.getSheet().getColorMap()),
						endColor.toArgb(slideLayer.getSheet().getColorMap()));

				// The stream is closed in finally even if decoding throws, and a failure on close
				// is ignored. If decodeStream returns null, nothing is drawn.
				InputStream inputStream = InternalResource.getStream(blipReference.getResourceId());

				Bitmap bitmap = null;
				try {
					bitmap = BitmapFactory.decodeStream(inputStream);
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							// ignore close failure
						}
					}
				}
				if (bitmap != null) {
					ColorMatrixColorFilter colorFiliter = null;
					colorFiliter = new ColorMatrixColorFilter(matrixArray);
					bitmapPaint.setColorFilter(colorFiliter);
					bitmapPaint.setShader(new BitmapShader(bitmap,
							TileMode.REPEAT, TileMode.REPEAT));
					canvas.drawRect(bounds, bitmapPaint);
					// The filter is cleared so that later draws with bitmapPaint are not
					// recolored.
					bitmapPaint.setColorFilter(null);
				}

			}
		}

		canvas.restore();

		canvas.save();
		// Each layer draws inside its own save/restore so one layer's canvas changes can't affect
		// the next one. The slide layer draws last and ends up on top.
		masterLayer.draw(canvas);
		canvas.restore();

		canvas.save();
		layoutLayer.draw(canvas);
		canvas.restore();

		canvas.save();
		slideLayer.draw(canvas);
		canvas.restore();

	}

	/**
	 * Computed from the current scale on every call, whereas bounds changes only through
	 * updateBounds.
	 */
	public final int getSlideWidth() {
		return (int) slideLayer.getGraphicsContext().toPixels(
				context.getPresentationProperties().getSlideWidth());
	}

	public final int getSlideHeight() {
		return (int) slideLayer.getGraphicsContext().toPixels(
				context.getPresentationProperties().getSlideHeight());
	}

	/**
	 * Call this after the scale changes: the layers are refreshed first, then the bounds are
	 * recomputed.
	 */
	public final void refresh() {
		masterLayer.refresh();
		layoutLayer.refresh();
		slideLayer.refresh();
		updateBounds();
	}

	/**
	 * Only stores the values; the new background shows up on the next drawSlide.
	 */
	public final void setBackground(FillProperties background,
			Color2 backgroundColor) {
		this.background = background;
		this.backgroundColor = backgroundColor;
	}
}
