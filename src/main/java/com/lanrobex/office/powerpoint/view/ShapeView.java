/*
 * Renders a shape model onto an Android canvas by turning its geometry into Android paths and its
 * fill and line properties into two Paint objects. init builds the geometry, fill, style colour,
 * line style and effects holders and derives fillPaint and strokePaint from them; prepare and
 * assign rebuild the same state in the same order. draw walks every path of the geometry and
 * rebuilds the shared path field element by element. It fills each path according to the path's
 * shade mode and strokes it when the path is marked stroked. The helpers rectangleFills and
 * fillShaders are prepared while the paints are built.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.lanrobex.office.powerpoint.theme.IntRect;
import com.lanrobex.office.powerpoint.theme.image.ImageFile;
import com.lanrobex.office.powerpoint.theme.image.RenderContext;
import com.lanrobex.office.powerpoint.document.elements.ShapeModel;
import com.lanrobex.office.powerpoint.format.types.BlipReference;
import com.lanrobex.office.powerpoint.format.types.PresetShapeType;
import com.lanrobex.office.powerpoint.format.BlipFillProperties;
import com.lanrobex.office.powerpoint.format.ColorValue;
import com.lanrobex.office.powerpoint.format.DashStyle;
import com.lanrobex.office.powerpoint.format.LineTailProperties;
import com.lanrobex.office.powerpoint.format.model.StrokeModel;
import com.lanrobex.office.powerpoint.format.Color2;
import com.lanrobex.office.powerpoint.format.ShapeFill;
import com.lanrobex.office.powerpoint.format.GradientFill;
import com.lanrobex.office.powerpoint.format.NoFill;
import com.lanrobex.office.powerpoint.format.PresetShape;
import com.lanrobex.office.powerpoint.format.FillProperties;
import com.lanrobex.office.powerpoint.format.ImageFill;
import com.lanrobex.office.powerpoint.geometry.ArcPath;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.CubicBezierTo;
import com.lanrobex.office.powerpoint.geometry.GeometryHolder;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.Path2;
import com.lanrobex.office.powerpoint.geometry.PathElement;
import com.lanrobex.office.powerpoint.geometry.PresetGeometries;
import com.lanrobex.office.powerpoint.geometry.QuadTo;
import com.lanrobex.office.powerpoint.geometry.ShadeMode;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.ids.SequenceId;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;
import com.lanrobex.office.resource.InternalResource;
import com.support.debug.check.Assert;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Draw a shape model.
 */
public abstract class ShapeView extends BaseView {
	
	/**
	 * Runs init right after the base constructor, so every field below is set before the view is
	 * drawn.
	 */
	public ShapeView(GraphicsContext graphicsContext, RenderContext renderContext, ShapeModel shape, ViewState viewState) {
		super(graphicsContext, renderContext, shape, viewState);
		init();
	}
	

	private Paint strokePaint;
	private Paint fillPaint;
	/**
	 * Holds the ShapeGeometry; draw and getBounds cast its value, and assign copies another view's
	 * value into it.
	 */
	private ValueHolder geometry;
	private StrokeModel lineStyle;
	private ValueHolder fillProperty;
	private ValueHolder styleColor;
	private ValueHolder effects;

    /**
     * Prepared by applyFill for Rectangle preset fills; draw clips and paints with its shaders.
     */
    private FillRenderer rectangleFills;
	/**
	 * Prepared by updateStrokePaint for Rectangle and Shape preset line fills.
	 */
	private FillRenderer fillShaders;

	/**
	 * Order matters. initGeometry() creates path and pathBounds, which draw() needs. applyFill()
	 * reads fillProperty and styleColor, so both must be set first. updateStrokePaint() reads
	 * lineStyle, styleColor and effects, so it runs last.
	 */
	protected void init() {
        this.rectangleFills = new FillRenderer();
		this.fillShaders = new FillRenderer();
		final ShapeModel shape = (ShapeModel) this.getModel();
		final RenderContext renderContext = this.getRenderContext();

		{
			// A shape without geometry falls back to the preset geometry created for "Rect", which
			// is then resized to the view.
			final GeometryHolder geometryHolder = ((ShapeModel) this.getModel()).getGeometry();
			ShapeGeometry shapeGeometry = geometryHolder != null ? geometryHolder.get() : null;
			this.geometry = new ValueHolder(shapeGeometry != null ? shapeGeometry : PresetGeometries.create("Rect"));
			this.initGeometry();
		}

		{
			// When the shape has no fill of its own, the default fill from the render context's
			// styles is used; applyFill paints a null fill as transparent.
			FillProperties fill = shape.getFill();
			if (fill == null) {
				fill = shape.getDefaultFill(renderContext.getStyles());
			}
			this.fillProperty = new ValueHolder(fill);
		}

		this.styleColor = new ValueHolder(shape.getStyleColor());

		this.fillPaint = new Paint();
		this.applyFill(this.fillPaint);

		// The shape's own line is wrapped first, and the styles' default line, when present, is
		// merged into it.
		this.lineStyle = new StrokeModel(shape.getLine());

		final LineTailProperties defaultLine = shape.getDefaultLine(renderContext.getStyles());
		if (defaultLine != null) {
			this.lineStyle.merge(new StrokeModel(defaultLine));
		}

		this.effects = new ValueHolder(shape.getEffects());

		this.strokePaint = new Paint();
		this.updateStrokePaint();
	}

	/**
	 * Resizes the geometry to the view's current width and height and replaces path and pathBounds
	 * with fresh objects, which draw reuses for every path.
	 */
	private void initGeometry() {
		((ShapeGeometry) this.geometry.get()).resize(this.getWidth(),
				this.getHeight());

		this.path = new Path();
		this.pathBounds = new RectF();
	}

	/**
	 * Converts an angle that gives the direction from an ellipse's centre into the parametric
	 * angle of the same point on an ellipse with x radius a and y radius b; draw passes the
	 * results to Path.arcTo. For example a = 2, b = 1 at 45 degrees: cos t = b / sqrt(b² +
	 * a²·tan²) = 1 / sqrt(5), giving about 63.43 degrees.
	 */
	private static double ellipseAngle(final double a, final double b, final double angleDegree) {
		double angle = angleDegree;
		int k = 0;

		// Folds the angle into [0, 360) while k counts the whole turns removed, so -45 becomes 315
		// with k = -1.
		while (angle < 0.0D) {
			angle += 360.0D;
			--k;
		}

		while (angle >= 360.0D) {
			angle -= 360.0D;
			++k;
		}

		// At exactly 90 or 270 the tangent is unbounded and both angle forms agree, so the input
		// is returned with its turns intact.
		if (angle == 90.0D || angle == 270.0D) {
			return angleDegree;
		} else {
			final double ab = a * b;
			final double out;
			// ab / (a·sqrt(b² + a²·tan²)) reduces to b / sqrt(b² + a²·tan²), the cosine of the
			// parametric angle; the sign is negated for the left half of the ellipse.
			if (angle >= 0.0D && angle < 90.0D) {
				out = Math.toDegrees(Math.acos(ab / (Math.sqrt((b * b)
						+ (a * a) * Math.tan(Math.toRadians(angle)) * Math.tan(Math.toRadians(angle))) * a)));
			} else if (angle > 90.0D && angle <= 180.0D) {
				out = Math.toDegrees(Math.acos(-ab / (Math.sqrt((b * b)
						+ (a * a) * Math.tan(Math.toRadians(angle)) * Math.tan(Math.toRadians(angle))) * a)));
			} else if (angle > 180.0D && angle < 270.0D) {
				// Below the x axis the cosine alone is ambiguous, so the angle is mirrored as 360
				// minus it: 315 with a = 2, b = 1 gives 360 - 63.43 = 296.57.
				out = 360.0D - Math.toDegrees(Math.acos(-ab / (Math.sqrt(
						(b * b) + (a * a) * Math.tan(Math.toRadians(angle)) * Math.tan(Math.toRadians(angle)))
						* a)));
			} else if (angle > 270.0D && angle <= 360.0D) {
				out = 360.0D - Math.toDegrees(Math.acos(ab / (Math.sqrt((b * b)
						+ (a * a) * Math.tan(Math.toRadians(angle)) * Math.tan(Math.toRadians(angle))) * a)));
			} else {
				return angleDegree;
			}
			// Adding back k turns restores the caller's range: 296.57 - 360 = -63.43 for an input
			// of -45.
			return out + k * 360;
		}
	}

	/**
	 * Decodes a bitmap from the stream and closes the stream afterwards, even when decoding
	 * throws; close failures are ignored and a null stream is not closed.
	 */
	private static Bitmap decodeAndClose(final InputStream in) {
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * Rebuilds strokePaint from lineStyle and styleColor. Each handled line fill returns once its
	 * colour or shader is set; a NoFill line, or a blip line whose image does not decode, falls
	 * through to the transparent colour at the end.
	 */
	private void updateStrokePaint() {
		this.strokePaint.reset();
		this.strokePaint.setAntiAlias(true);
		this.strokePaint.setStyle(Paint.Style.STROKE);
		if (!NoFill.class.isInstance(this.lineStyle.getFill())) {
			final Paint.Cap cap;
			switch (this.lineStyle.getCap()) {
			case Flat:
				cap = Paint.Cap.BUTT;
				break;
			case Round:
				cap = Paint.Cap.ROUND;
				break;
			case Square:
				cap = Paint.Cap.SQUARE;
				break;
			default:
				cap = null;
				break;
			}
            this.strokePaint.setStrokeCap(cap);
			Paint.Join join = null;
			switch (this.lineStyle.getJoin()) {
			case Round:
				join = Paint.Join.ROUND;
				break;
			case Bevel:
				join = Paint.Join.BEVEL;
				break;
			case Miter:
				join = Paint.Join.MITER;
				break;
			default:
				break;
			}
            this.strokePaint.setStrokeJoin(join);
			// The miter limit is stored scaled by 1000, so 8000 becomes a Paint miter of 8.
			this.strokePaint.setStrokeMiter(this.lineStyle.getMiterLimit() / 1000.0F);

			// The graphics context converts the line width from document units to pixels.
			this.strokePaint.setStrokeWidth(this.getGraphicsContext().toPixels(this.lineStyle.getWidth()));

			DashStyle dashStyle = this.lineStyle.getDash();
			if (dashStyle != null) {
				// Matching is by the runtime class of the CUSTOM and SOLID constants, not by
				// identity.
				if (DashStyle.CUSTOM.getClass().isInstance(dashStyle) ||
						DashStyle.SOLID.getClass().isInstance(dashStyle)) {
					// No dash effect for these styles.
				} else {
					int[] dashArray = dashStyle.getPattern();
					float lineWidth = this.getGraphicsContext().toPixels(this.lineStyle.getWidth());
					float[] intervals = new float[dashArray.length];
					for (int i = 0; i != dashArray.length; ++i) {
						// Dash lengths are multiples of the stroke width: pattern {4, 3} with a
						// 2-pixel line gives intervals {8, 6}, and the effect starts at phase 2.
						intervals[i] = dashArray[i] * lineWidth;
					}
					this.strokePaint.setPathEffect(new DashPathEffect(intervals, 2.0f));
				}
			}

			final BlipReference blip;
            final RenderContext renderContext = this.getRenderContext();
			FillProperties lineFill = this.lineStyle.getFill();
			int color = 0;
			if (ColorValue.class.isInstance(lineFill)) {
				final ColorValue value = (ColorValue) lineFill;
				final Color2 paletteColor = value.getColor();
				// A placeholder colour takes the shape's style colour when one exists; a NONE
				// colour, or a placeholder without a style colour, leaves 0, which is fully
				// transparent.
				if (paletteColor.matches(Color2.PLACEHOLDER) && null != this.styleColor
						.get()) {
					color = ((Color2) this.styleColor.get())
							.resolve(renderContext.getTheme());
				} else if (!paletteColor.matches(Color2.NONE)) {
					color = paletteColor.resolve(renderContext.getTheme());
				}

				this.strokePaint.setColor(color);
				if (null != value.getAlpha()) {
					// Alpha is in thousandths of a percent: 50000 gives 50000 / 1000 / 100 * 255 =
					// 127.5, truncated to 127.
					final int alpha = (int) (value.getAlpha().getValue() / 1000.0F / 100.0F * 255.0F);
					this.strokePaint.setAlpha(alpha);
				}
				return;
			} else if (GradientFill.class.isInstance(lineFill)) {
				// The gradient shader is sized from the view's height and width, passed in that
				// order.
				final Shader gradient = FillRenderer.createGradientShader((GradientFill) lineFill, this
								.getRenderContext().getTheme(), this.getHeight(), this.getWidth(),
						(Color2) this.styleColor.get());
				this.strokePaint.setShader(gradient);
				return;
			} else if (PresetShape.class.isInstance(lineFill)) {
				final PresetShape shape = (PresetShape) lineFill;
				// Rectangle and Shape presets only prepare fillShaders; only Circle sets a shader
				// on strokePaint.
				switch ((PresetShapeType) shape.getPathType().getValue()) {
				case Rectangle:
				case Shape: {
					this.fillShaders.prepare(shape, this.getRenderContext().getTheme(), this.getHeight(),
							this.getWidth(), (Color2) this.styleColor.get());
					break;
				}
				case Circle: {
					final Shader pathShader = FillRenderer.createPathShader(shape, this.getRenderContext().getTheme(), this.getHeight(),
							this.getWidth(), (Color2) this.styleColor.get());
					this.strokePaint.setShader(pathShader);
					break;
				}
				default: {
					break;
				}
				}
				return;
			} else if (BlipFillProperties.class.isInstance(lineFill)) {
				final BlipFillProperties fillProperties = (BlipFillProperties) lineFill;
				final Color2 source, target;
				source = fillProperties.getSourceColor();
				target = fillProperties.getTargetColor();
				blip = fillProperties.getBlip();

				// Both colours are resolved against the theme and turned into a colour matrix that
				// recolours the decoded image, which is then tiled in both directions.
				final int resolvedTarget = target.resolve(renderContext.getTheme());
				final int resolvedSource = source.resolve(renderContext.getTheme());
				final float[] colorAdjust = FillRenderer.createColorMatrix(resolvedTarget, resolvedSource);
				final Bitmap bitmap = decodeAndClose(InternalResource.openStream(blip.getName()));
				if (bitmap != null) {
					final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(
							colorAdjust);
					this.strokePaint.setColorFilter(colorFilter);
					
					final Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
							Shader.TileMode.REPEAT);
					this.strokePaint.setShader(shader);
					return;
				}
			} else {
				return;
			}
		}

		// Reached for NoFill lines and for blip lines whose bitmap is null.
		this.strokePaint.setColor(0);
	}

	/**
	 * Uses the geometry's own bounds, or the whole view from the origin with width and height
	 * truncated to int when the geometry reports none.
	 */
	protected final IntRect getBounds() {
		final IntRect bounds = ((ShapeGeometry) this.geometry.get()).getBounds();
		return (bounds == null) ? new IntRect(0, 0, (int) this.getWidth(), (int) this.getHeight())
				: bounds;
	}

	/**
	 * Re-derives the geometry size and both paints from the view's current size, in the same order
	 * as init.
	 */
	@Override
	public void prepare() {
		super.prepare();
		this.initGeometry();
		this.applyFill(this.fillPaint);
		this.updateStrokePaint();
	}

	/**
	 * For each geometry path, the element list is replayed into the shared path field with
	 * coordinates scaled to the geometry's size. The path is then filled if its shade mode is not
	 * None and stroked if it is marked stroked. Nothing is drawn when geometry holds null.
	 */
	@Override
	public void draw(final Canvas canvas) {
		super.draw(canvas);
		if (this.geometry.get() == null) {
			return;
		}

		for (final Path2 path2 : (List<Path2>) ((ShapeGeometry) this.geometry.get()).getPaths()) {
			this.path.reset();
			final List<?> elements = path2.getElements();

            double geometryWidth = ((ShapeGeometry) this.geometry.get()).getWidth();
            double geometryHeight = ((ShapeGeometry) this.geometry.get()).getHeight();
			// A path without its own size uses the geometry's size. Scale maps path units onto the
			// geometry: a geometry width of 200 over a path width of 100 gives scaleX 2.
			double path2Width = (path2.getWidth() == null) ? geometryWidth : path2.getWidth();
			double path2Height = (path2.getHeight() == null) ? geometryHeight : path2.getHeight();
			double scaleX = geometryWidth / path2Width;
			double scaleY = geometryHeight / path2Height;
			// A zero path size makes the ratio infinite, or NaN when both sizes are zero, and then
			// no scaling is applied.
			scaleX = (Double.isNaN(scaleX) || Double.isInfinite(scaleX)) ? 1.0f
					: scaleX;
			scaleY = (Double.isNaN(scaleY) || Double.isInfinite(scaleY)) ? 1.0f
					: scaleY;
			// currentX/currentY track the current point, because an arc has no explicit start.
			// startX/startY keep the subpath's first point for ClosePath.
			double currentX = 0.0f;
			double currentY = 0.0f;
			double startX = 0.0f;
			double startY = 0.0f;
			boolean start = true;
			for (int i = 0; i < elements.size(); ++i) {
				final PathElement element = (PathElement) elements.get(i);
				// Closing returns the current point to the subpath's first point and lets the next
				// element start a new subpath.
				if (element instanceof ClosePath) {
					this.path.close();
					currentX = startX;
					currentY = startY;
					start = true;
				} else if (element instanceof MoveTo) {
					final MoveTo moveTo = (MoveTo) element;
					currentX = moveTo.getX() * scaleX;
					currentY = moveTo.getY() * scaleY;

					// Only the first point at the start, or the first point after a close, is kept
					// as the subpath start.
					if (start) {
						startX = currentX;
						startY = currentY;
						start = false;
					}
					this.path.moveTo((float) currentX, (float) currentY);
				} else if (element instanceof LineTo) {
					final LineTo lineTo = (LineTo) element;

					currentX = lineTo.getX() * scaleX;
					currentY = lineTo.getY() * scaleY;

					if (start) {
						startX = currentX;
						startY = currentY;
						start = false;
					}
					this.path.lineTo((float) currentX, (float) currentY);
				} else if (element instanceof ArcPath) {
					final ArcPath arc = (ArcPath) element;
					double wR = arc.getWidthRadius() * scaleX;
					double hR = arc.getHeightRadius() * scaleY;
					// Arc angles are in 60000ths of a degree, so 5400000 is 90; negative start
					// angles are raised into positive range.
					double stAng = arc.getStartAngle() / 60000.0D;
					double swAng = arc.getSweepAngle() / 60000.0D;

					while (stAng < 0) {
						stAng += 360;
					}

					double endAng = stAng + swAng;
					double endX = 0.0D, endY = 0.0D;
					// Move from the arc's start point to the centre of its ellipse.
					if (stAng == 90.0) {
						currentY = currentY - hR;
					} else if (stAng == 270.0) {
						currentY += hR;
					} else {
						// The current point lies on the ellipse at stAng, so subtracting its
						// offset from the centre gives the centre. With wR = 100, hR = 50 and
						// stAng = 0, tan is 0 and root is 50, so x = 100 and y = 0, placing the
						// centre 100 units left of the start.
						double tan = Math.tan(Math.toRadians(stAng));
						double root = Math.sqrt((hR * hR) + (wR * wR) * tan * tan);
						double y = (wR * hR) * tan / root;
						double x = (wR * hR) / root;
						// From 90 through 270 degrees the point lies left of the centre, so both
						// signs of the offset flip.
						if (90.0 <= stAng && stAng <= 270.0) {
							x = -x;
							y = -y;
						}
						currentX -= x;
						currentY -= y;
					}

					this.pathBounds.set((float) (currentX - wR),
							(float) (currentY - hR), (float) (currentX + wR),
							(float) (currentY + hR));

					// Both angles are converted to parametric form, so the sweep given to arcTo is
					// the difference of the converted angles rather than swAng itself.
					double ellipseStAng = ellipseAngle(wR, hR, stAng);
					double ellipseEndAng = ellipseAngle(wR, hR, endAng);
					double ellipseSwAng = ellipseEndAng - ellipseStAng;
					// The sweep is capped at 359.98 degrees, so an arc that closes the whole
					// ellipse is drawn as slightly less than a full turn.
					ellipseSwAng = (ellipseSwAng > 359.98D) ? 359.98D : ellipseSwAng;
					ellipseSwAng = (ellipseSwAng >= 359.985D) ? 359.985D : ellipseSwAng;

					this.path.arcTo(this.pathBounds,
							(float) ellipseStAng, (float) ellipseSwAng);
					// The end point is found the same way from endAng, so the next element
					// continues from the arc's end.
					endAng = (endAng % 360 + 360) % 360;
					if (endAng == 90.0) {
						endX = currentX;
						endY = currentY + hR;
					} else if (endAng == 270.0) {
						endX = currentX;
						endY = currentY - hR;
					} else {
						double tan = Math.tan(Math.toRadians(endAng));
						double root = Math.sqrt((hR * hR) + (wR * wR) * tan * tan);
						double y = (wR * hR) * tan / root;
						double x = (wR * hR) / root;
						if (90 <= endAng && endAng <= 270)
							x = -x;
						if (90 <= endAng && endAng <= 270)
							y = -y;
						endX = currentX + x;
						endY = currentY + y;
					}
					// When an arc opens a subpath, its end point becomes the point that ClosePath
					// returns to.
					if (start) {
						startX = endX;
						startY = endY;
						start = false;
					}
					currentX = endX;
					currentY = endY;

				} else if (element instanceof QuadTo) {
					final QuadTo quadTo = (QuadTo) element;

					currentX = quadTo.getX() * scaleX;
					currentY = quadTo.getY() * scaleY;
					// Control and end points use the same scale as the other elements.
					this.path.quadTo((float) (quadTo.getControlX() * scaleX),
							(float) (quadTo.getControlY() * scaleY), (float) currentX,
							(float) currentY);
					if (start) {
						startX = currentX;
						startY = currentY;
						start = false;
					}
				} else if (element instanceof CubicBezierTo) {
					final CubicBezierTo cubicTo = (CubicBezierTo) element;
					currentX = cubicTo.getX() * scaleX;
					currentY = cubicTo.getY() * scaleY;

					this.path.cubicTo(
							(float) (cubicTo.getControlX1() * scaleX),
							(float) (cubicTo.getControlY1() * scaleY),
							(float) (cubicTo.getControlX2() * scaleX),
							(float) (cubicTo.getControlY2() * scaleY), (float) currentX,
							(float) currentY);
					if (start) {
						startX = currentX;
						startY = currentY;
						start = false;
					}
				}
			}
			// Paths are filled only when shaded; the fill colour is temporarily replaced by a
			// shade derived from it.
			if (path2.getShadeMode() != ShadeMode.None) {
				int fillColor = this.fillPaint.getColor();
				int updateColor = 0x000000;
				switch (path2.getShadeMode()) {
					case Norm :
						updateColor = fillColor;
						break;
					case Darken :
						// Darken keeps 3/5 of each channel, so red 200 becomes 120; DarkenLess
						// keeps 4/5, giving 160.
						updateColor = Color.rgb(Color.red(fillColor) * 3 / 5,
								Color.green(fillColor) * 3 / 5,
								Color.blue(fillColor) * 3 / 5);
						break;
					case DarkenLess :
						updateColor = Color.rgb(Color.red(fillColor) * 4 / 5,
								Color.green(fillColor) * 4 / 5,
								Color.blue(fillColor) * 4 / 5);
						break;
					case Lighten : {
						int r = Color.red(fillColor);
						int g = Color.green(fillColor);
						int b = Color.blue(fillColor);
						// Lighten moves each channel 40% of the way toward 255 and LightenLess
						// 20%, so red 100 becomes 162 and 131 respectively.
						r += (255 - r) * 40 / 100.0;
						g += (255 - g) * 40 / 100.0;
						b += (255 - b) * 40 / 100.0;
						updateColor = Color.rgb(r, g, b);
						break;
					}
					case LightenLess : {
						int r = Color.red(fillColor);
						int g = Color.green(fillColor);
						int b = Color.blue(fillColor);
						r += (255 - r) * 40 / 200.0;
						g += (255 - g) * 40 / 200.0;
						b += (255 - b) * 40 / 200.0;
						updateColor = Color.rgb(r, g, b);
						break;
					}
				}
				this.fillPaint.setColor(updateColor);

				{
					// Gradients, and fills that are not ShapeFill, draw with fillPaint as
					// prepared; among the other ShapeFills only PresetShape is drawn, and its
					// Rectangle type takes a separate route.
					if (ShapeFill.class.isInstance(this.fillProperty.get()) && !GradientFill.class
								.isInstance(this.fillProperty.get())) {
						if (PresetShape.class.isInstance(this.fillProperty.get())) {
							final PresetShape shape = (PresetShape) this.fillProperty
									.get();
							switch ((PresetShapeType) shape.getPathType().getValue()) {
							case Shape: {
								canvas.drawPath(this.path, this.fillPaint);
								break;
							}
							case Rectangle:
								// Rectangle presets paint four passes. Each pass is clipped to one
								// of rectangleFills' clip paths and shaded with the matching
								// shader, and save and restore keep one pass's clip from narrowing
								// the next. Nothing is drawn if either array is missing or empty.
								if (this.rectangleFills.getShaders() != null && this.rectangleFills.getShaders().length > 0) {
                                    if (this.rectangleFills.getClipPaths() != null && this.rectangleFills.getClipPaths().length > 0) {
                                        for (int m = 0; m < 4; ++m) {
                                            canvas.save();
                                            canvas.clipPath(this.rectangleFills.getClipPath(m));
                                            this.fillPaint.setShader(this.rectangleFills.getShader(m));
                                            canvas.drawPath(this.path, this.fillPaint);
                                            canvas.restore();
                                        }
                                    }
								}
								break;
							case Circle: {
                                canvas.drawPath(this.path, this.fillPaint);
                                break;
                            }
							default: {
								break;
							}
							}
						}
					} else {
						canvas.drawPath(this.path, this.fillPaint);
					}
				}

				// Restores the unshaded colour so the next path's shade starts from the original
				// fill.
				this.fillPaint.setColor(fillColor);
			}
			// Stroking does not depend on the shade mode.
			if (path2.isStroked() && this.strokePaint != null) {
				canvas.drawPath(this.path, this.strokePaint);
			}
		}
	}

	/**
	 * Reused by every draw and replaced by initGeometry; pathBounds holds the oval of the arc
	 * being added.
	 */
	private Path path;
	private RectF pathBounds;

	/**
	 * Resets the given paint and fills it from fillProperty, using styleColor for placeholders. A
	 * fill that cannot be resolved, including a missing image, is painted transparent. A fill's
	 * alpha is applied last, over whatever colour or shader was set.
	 */
	protected void applyFill(final Paint paint) {
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		final RenderContext renderContext = this.getRenderContext();
		final FillProperties fill = (FillProperties) this.fillProperty.get();

		if (fill != null) {
			if (ColorValue.class.isInstance(fill)) {
				final ColorValue value = (ColorValue) fill;
				final Color2 paletteColor = value.getColor();
				int color = 0;
				if (paletteColor.matches(Color2.PLACEHOLDER) && this.styleColor.get() != null) {
					color = ((Color2) this.styleColor.get())
							.resolve(renderContext.getTheme());
				} else if (!paletteColor.matches(Color2.NONE)) {
					color = paletteColor.resolve(renderContext.getTheme());
				}
				paint.setColor(color);
			} else if (ImageFill.class.isInstance(fill)) {
				final ImageFill imageFill = (ImageFill) fill;
				final SequenceId imageId = imageFill.getImageId();
				// Images are looked up in the render context by the fill's id.
				final ImageFile image = renderContext.getImages().get(imageId);

				if (image == null) {
					paint.setColor(Color.TRANSPARENT);
				} else {
					Bitmap nativeBitmap;
					// A tiled fill repeats the cached bitmap at its own size; otherwise the bitmap
					// is scaled to the view, repeated horizontally and mirrored vertically.
					if (imageFill.isTiled()) {
						nativeBitmap = this.getGraphicsContext().getBitmapCache().getBitmap(image, imageId);
					} else {
						nativeBitmap = this.getGraphicsContext().getBitmapCache().getScaledBitmap(image, imageId, (int) getWidth(), (int) getHeight());
					}
					if (nativeBitmap != null) {
						// An opaque colour keeps the paint's alpha at full so the shader shows,
						// unless a fill alpha overrides it below.
						paint.setColor(Color.BLACK);
    					final Shader shader = (imageFill.isTiled()
    							? new BitmapShader(nativeBitmap, Shader.TileMode.REPEAT,
    									Shader.TileMode.REPEAT)
    							: new BitmapShader(nativeBitmap, Shader.TileMode.REPEAT,
    									Shader.TileMode.MIRROR));
    					paint.setShader(shader);
					}
				}
			} else if (ShapeFill.class.isInstance(fill)) {
				if (GradientFill.class.isInstance(fill)) {
					final Shader gradient = FillRenderer.createGradientShader((GradientFill) fill, this
									.getRenderContext().getTheme(), this.getHeight(), this.getWidth(),
							(Color2) this.styleColor.get());
					paint.setShader(gradient);
					
				} else if (PresetShape.class.isInstance(fill)) {
					final PresetShape shape = (PresetShape) fill;
					// Circle and Shape presets become a single path shader; Rectangle only
					// prepares rectangleFills, which draw uses together with clip paths.
					switch ((PresetShapeType) shape.getPathType().getValue()) {
					case Circle:
					case Shape: {
						final Shader pathShader = FillRenderer.createPathShader(shape, this.getRenderContext().getTheme(), this.getHeight(),
								this.getWidth(), (Color2) this.styleColor.get());
						paint.setShader(pathShader);
						break;
					}
					case Rectangle: {
						this.rectangleFills.prepare(shape, this.getRenderContext().getTheme(), this.getHeight(), this.getWidth(),
								(Color2) this.styleColor.get());
						break;
					}
					default: {
						break;
					}
					}
				}
			} else if (BlipFillProperties.class.isInstance(fill)) {
				// Recoloured the same way as blip line fills; an image that fails to decode leaves
				// the paint transparent.
				final BlipFillProperties fillProperties = (BlipFillProperties) fill;
				final Color2 source, target;
				source = fillProperties.getSourceColor();
				target = fillProperties.getTargetColor();
				final BlipReference blip = fillProperties.getBlip();

				final int resolvedTarget = target.resolve(renderContext.getTheme());
				final int resolvedSource = source.resolve(renderContext.getTheme());
				final float[] colorAdjust = FillRenderer.createColorMatrix(resolvedTarget, resolvedSource);
				final Bitmap bitmap = decodeAndClose(InternalResource.openStream(blip.getName()));
				if (bitmap != null) {
					final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(
							colorAdjust);
					paint.setColorFilter(colorFilter);
					
					final Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
							Shader.TileMode.REPEAT);
					paint.setShader(shader);
				} else {
					paint.setColor(Color.TRANSPARENT);
				}
			} else {
				paint.setColor(Color.TRANSPARENT);
			}
		} else {
			paint.setColor(Color.TRANSPARENT);
		}

		if (null != fill && null != fill.getAlpha()) {
			final int alpha = (int) (fill.getAlpha().getValue() / 1000.0F / 100.0F * 255.0F);
			paint.setAlpha(alpha);
		}
	}

	/**
	 * Copies another ShapeView's geometry, fill, style colour, line style and effects into this
	 * view's holders. It then rebuilds the geometry and both paints in init's order and requests a
	 * redraw.
	 */
	@Override
	public void assign(BaseView another) {
		super.assign(another);

		Assert.isTrue(ShapeView.class.isInstance(another));
		final ShapeView anotherShape = (ShapeView) another;

		this.geometry.assign(anotherShape.geometry);
		this.initGeometry();

		this.fillProperty.assign(anotherShape.fillProperty);

		this.styleColor.assign(anotherShape.styleColor);
		this.applyFill(this.fillPaint);

		// reset runs before the other view's line style is merged in.
		this.lineStyle.reset().merge(anotherShape.lineStyle);

		this.effects.assign(anotherShape.effects);
		this.updateStrokePaint();
		this.invalidate();
	}
}
