/*
 * Converts the drawing-layer records of one slide or master into shape objects. loadSlide must run
 * first: it pulls the slide, its master and the document-level tables out of the RecordStore into
 * protected fields, and the build methods then read those fields. buildSlideShape walks the
 * slide's group container and hands each child record to createShape or buildGroup. createShape
 * picks a picture, preset-shape or text-box path, and buildGroup recurses into nested groups.
 * Every builder here gets its id by parsing the record's shape id through one SequenceGenerator,
 * registered in the context's key registry under the same ClassKey. Fill, line and transform
 * helpers turn numeric property-table entries into property objects, resolving scheme colors
 * through schemeColorMap and image indexes through the shared shapeCache.
 */
package com.lanrobex.office.powerpoint.converters;

import com.lanrobex.office.drawing.escher.properties.ArrayProperty;
import com.lanrobex.office.drawing.escher.properties.IntProperty;
import com.lanrobex.office.drawing.escher.records.BlipStoreEntry;
import com.lanrobex.office.drawing.escher.records.ClientData;
import com.lanrobex.office.drawing.escher.records.ConnectorRule;
import com.lanrobex.office.drawing.escher.records.EscherContainer;
import com.lanrobex.office.drawing.escher.records.EscherRecord;
import com.lanrobex.office.drawing.escher.records.PropertyTable;
import com.lanrobex.office.drawing.escher.records.ShapeRecord;
import com.lanrobex.office.drawing.escher.records.TertiaryPropertyTable;
import com.lanrobex.office.drawing.graphics.Color;
import com.lanrobex.office.drawing.graphics.Rect;
import com.lanrobex.office.drawing.path.PathSegments;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.binary.format.io.BinaryReader;
import com.lanrobex.office.powerpoint.binary.format.records.base.Record;
import com.lanrobex.office.powerpoint.binary.format.records.document.DocumentContainer;
import com.lanrobex.office.powerpoint.binary.format.records.document.lists.SlideListContainer;
import com.lanrobex.office.powerpoint.binary.format.records.document.lists.SlideListEntry;
import com.lanrobex.office.powerpoint.binary.format.records.document.lists.SlideTextEntry;
import com.lanrobex.office.powerpoint.binary.format.records.slide.ColorScheme;
import com.lanrobex.office.powerpoint.binary.format.records.slide.DrawingContainer;
import com.lanrobex.office.powerpoint.binary.format.records.slide.MainMasterContainer;
import com.lanrobex.office.powerpoint.binary.format.records.slide.SlideAtom;
import com.lanrobex.office.powerpoint.binary.format.records.slide.SlideContainer;
import com.lanrobex.office.powerpoint.binary.format.records.style.ShapeStyleInfo;
import com.lanrobex.office.powerpoint.binary.format.records.text.StyleIndexRef;
import com.lanrobex.office.powerpoint.binary.format.records.text.TextBody;
import com.lanrobex.office.powerpoint.binary.format.records.text.TextLength;
import com.lanrobex.office.powerpoint.binary.format.records.text.TextMasterStyle;
import com.lanrobex.office.powerpoint.geometry.CustomShapeGeometry;
import com.lanrobex.office.powerpoint.geometry.PathFillMode;
import com.lanrobex.office.powerpoint.geometry.PresetShapeGeometry;
import com.lanrobex.office.powerpoint.geometry.path.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.path.PathBuilder;
import com.lanrobex.office.powerpoint.geometry.path.PathPoint;
import com.lanrobex.office.powerpoint.ids.ClassKey;
import com.lanrobex.office.powerpoint.ids.SequenceGenerator;
import com.lanrobex.office.powerpoint.ids.SequenceId;
import com.lanrobex.office.powerpoint.properties.AngleValue;
import com.lanrobex.office.powerpoint.properties.BoolProperty;
import com.lanrobex.office.powerpoint.properties.BulletType;
import com.lanrobex.office.powerpoint.properties.CellStyles;
import com.lanrobex.office.powerpoint.properties.ColorValue;
import com.lanrobex.office.powerpoint.properties.DashStyle;
import com.lanrobex.office.powerpoint.properties.DimensionValue;
import com.lanrobex.office.powerpoint.properties.DrawingColor;
import com.lanrobex.office.powerpoint.properties.FillProperties;
import com.lanrobex.office.powerpoint.properties.GradientFill;
import com.lanrobex.office.powerpoint.properties.GradientFillBuilder;
import com.lanrobex.office.powerpoint.properties.GradientPaintBuilder;
import com.lanrobex.office.powerpoint.properties.ImageFill;
import com.lanrobex.office.powerpoint.properties.LineTailProperties;
import com.lanrobex.office.powerpoint.properties.LinearGradientFill;
import com.lanrobex.office.powerpoint.properties.NoFill;
import com.lanrobex.office.powerpoint.properties.PathGradientFill;
import com.lanrobex.office.powerpoint.properties.PatternFill;
import com.lanrobex.office.powerpoint.properties.PercentValue;
import com.lanrobex.office.powerpoint.properties.PropertyFactory;
import com.lanrobex.office.powerpoint.properties.RelativeRect;
import com.lanrobex.office.powerpoint.properties.ShapeName;
import com.lanrobex.office.powerpoint.properties.ShapeStyleSet;
import com.lanrobex.office.powerpoint.properties.TextBoxProperties;
import com.lanrobex.office.powerpoint.properties.TransformProperties;
import com.lanrobex.office.powerpoint.properties.values.BlipReference;
import com.lanrobex.office.powerpoint.properties.values.CompoundLineType;
import com.lanrobex.office.powerpoint.properties.values.GradientPathType;
import com.lanrobex.office.powerpoint.properties.values.LineCapType;
import com.lanrobex.office.powerpoint.properties.values.LineEndLength;
import com.lanrobex.office.powerpoint.properties.values.LineEndType;
import com.lanrobex.office.powerpoint.properties.values.LineEndWidth;
import com.lanrobex.office.powerpoint.properties.values.LineJoinType;
import com.lanrobex.office.powerpoint.properties.values.TextAutofit;
import com.lanrobex.office.powerpoint.properties.values.TextDirection;
import com.lanrobex.office.powerpoint.properties.values.TileMode;
import com.lanrobex.office.powerpoint.storage.RecordAddress;
import com.lanrobex.office.powerpoint.storage.RecordEntry;
import com.lanrobex.office.powerpoint.storage.RecordStore;
import com.lanrobex.office.powerpoint.theme.shapes.ConnectorBuilder;
import com.lanrobex.office.powerpoint.theme.shapes.GroupShapeBuilder;
import com.lanrobex.office.powerpoint.theme.shapes.ImageShape;
import com.lanrobex.office.powerpoint.theme.shapes.ImageShapeBuilder;
import com.lanrobex.office.powerpoint.theme.shapes.Shape;
import com.lanrobex.office.powerpoint.theme.shapes.ShapeBuilder;
import com.lanrobex.office.powerpoint.theme.shapes.SlideShape;
import com.lanrobex.office.powerpoint.theme.shapes.StyleOverride;
import com.lanrobex.office.powerpoint.theme.shapes.TextShape;
import com.lanrobex.office.powerpoint.theme.shapes.TextShapeBuilder;
import com.lanrobex.office.powerpoint.theme.shapes.attributes.ColorMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 该类负责直接将Drawing Layer的属性转化为Shape对象，包括整个ShapeGroup
 * <p/>
 */
public abstract class ShapeConverter {

    /**
     * Fill 属性从该属性中查找
     */
    protected EscherContainer styleShape;

    /**
     * Text master styles of the slide's master, set by loadSlide. buildBlipFill looks one up by
     * style id, and loadSlide hands the array to layoutLinker. It stays null when no master with
     * text master styles is found.
     */
    protected TextMasterStyle[] bitmapStyles;
    /**
     * 当前的色彩信息
     */
    protected ColorScheme schemeColorMap;

    /**
     * Text bodies of the current drawing. buildTextBox picks the first one whose shape id equals
     * the shape being built. Null until loadSlide finds a drawing.
     */
    protected TextBody[] shapeRefs;

    /**
     * Solver container of the current drawing, which createShape scans for the ConnectorRule whose
     * connector id matches a shape. Null when loadSlide finds no shape container.
     */
    protected EscherContainer parentShape;

    /**
     * Slide id table from the document container; findIndexById scans it to turn a slide or master
     * id into a persist id.
     */
    protected SlideListContainer slideIdTable;

    /**
     * Layout table from the document container. buildBlipFill reads the text entries for slideId
     * from it, and loadSlide passes it to layoutLinker as the style sheet.
     */
    protected SlideListContainer layoutTable;
    /**
     * 模板的StyleMap
     */
    protected Map styleMap;

    /**
     * Text converter created at the end of loadSlide. buildTextBox points its three sinks at each
     * built text shape before asking it to apply the matched text body.
     */
    protected TextStyleConverter layoutLinker;

    /**
     * Blip store entries of the document's drawing group. Pattern fills take a 1-based index into
     * this list, so a stored index of 1 reads element 0. An index of 0, an index above the list
     * size or a null list leaves the pattern unset.
     */
    protected List paletteEntries;

    /**
     * Record id used to address this converter's SlideContainer. When no such slide exists,
     * loadSlide reads it as a MainMasterContainer id instead.
     */
    protected int slideId;

    /**
     * 整个convert的上下文，用来取得和处理资源
     */
    protected PPTContext context;

    /**
     * Store of parsed records keyed by RecordAddress; loadSlide reads the document, slide and
     * master containers from it.
     */
    protected RecordStore recordStore;
    /**
     * 图片索引与图片Id的缓存
     */
    protected Map shapeCache;

    /**
     * Only stores the arguments; every per-slide field stays null until loadSlide runs. The
     * shapeCache map is kept by reference, so image ids cached through this converter are visible
     * to any other holder of the same map.
     */
    public ShapeConverter(int slideId, PPTContext context, Map shapeCache,
                          RecordStore recordStore) {
        this.slideId = slideId;
        this.context = context;
        this.recordStore = recordStore;

        this.shapeCache = shapeCache;
    }

    /**
     * Maps a slide or master id to the persist id of the first slideIdTable entry whose persist
     * atom carries that slide id. Returns -1 when the table is null or nothing matches. loadSlide
     * then builds a RecordAddress with -1 and only reads it after a contains check.
     */
    private int findIndexById(int id) {
        if (slideIdTable != null) {
            SlideListEntry[] slides = slideIdTable
                    .getEntries();
            for (int i = 0; i != slides.length; i++) {
                if (slides[i].getPersistAtom().getSlideId() == id) {
                    return slides[i].getPersistAtom().getPersistId();
                }
            }
        }

        return -1;
    }

    /**
     * Yields an alpha on the 0..255 scale. The stored value is shifted right by 8; results of 255
     * or more clamp to 255, and smaller ones keep only their low byte. A null property gives 255.
     * Example: 0x8000 gives 128, and 0x12345 gives 0x123 = 291, which clamps to 255.
     */
    private static int toAlphaPercent(IntProperty colorProp) {
        int alpha = 255;
        if (colorProp != null) {
            alpha = colorProp.getValue() >> 8;
            if (alpha >= 255) {
                alpha = 255;
            } else {
                alpha &= 0xFF;
            }
        }
        return alpha;
    }

    /**
     * Reads the same 0..255 alpha as toAlphaPercent from the given property id, then rescales it
     * to 0..100000, the scale this class feeds to PercentValue. Example: a stored 0x8000 gives
     * 128, and 128 / 255 * 1000 * 100 truncates to 50196. An absent property gives 100000.
     */
    private static int readAlpha(PropertyTable props, short lineRefProp) {
        int alpha = 255;
        IntProperty alphaProp = (IntProperty) props.getProperty(lineRefProp);
        if (alphaProp != null) {
            alpha = alphaProp.getValue() >> 8;
            if (alpha >= 255) {
                alpha = 255;
            } else {
                alpha &= 0xFF;
            }
        }

        return (int) (alpha / 255f * 1000f * 100f);
    }

    /**
     * Resolves a stored color value to a Color carrying the given alpha. Scheme tokens 0..7 are
     * replaced by the matching schemeColorMap entry when a scheme is loaded. Larger tokens, and
     * tokens read while no scheme is loaded, pass through as raw values. Example: 0x08000003
     * becomes schemeColorMap.getColor(3).
     */
    private Color makeColor(int value, int alpha) {
        // 0x08000000 以上的值是配色方案中的颜色索引
        if (value >= 0x08000000) {
            int token = value - 0x08000000;
            if (token >= 0 && token <= 7) {
                if (schemeColorMap != null) {
                    int convertedColor = schemeColorMap.getColor(token);
                    value = convertedColor;
                }
            }
        }

        // Only red, green and blue of the intermediate color are kept; the alpha argument replaces
        // its alpha.
        Color color = new Color(value, true);
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }

    /**
     * Maps the integer stored under the property id named AUTO_TEXT_ROTATION to a ColorMode
     * through EnumMappers, defaulting to Automatic when the property is absent. The picture,
     * preset-shape and text-box paths all call it.
     */
    private static ColorMode getTextAutoFit(PropertyTable props) {

        final int AUTO_TEXT_ROTATION = 0x00000304;
        IntProperty autoFitProp = (IntProperty) props.getProperty(AUTO_TEXT_ROTATION);
        return autoFitProp == null ? ColorMode.Automatic : EnumMappers.toColorMode(autoFitProp.getValue());
    }

    /**
     * Resolves a style reference for a text body and builds CellStyles from the text master style
     * with that id. Returns null when the shape has no client-data shape style, when no text
     * master styles are loaded, or when none has a style id equal to the reference.
     */
    private CellStyles buildBlipFill(EscherContainer shape, TextBody stylesInfo) {

        if (shape.getClientData() == null || shape.getClientData().getShapeStyle() == null) {
            return null;
        }

        int styleRef = -1;

        // A StyleIndexRef takes precedence over a placeholder reference. Through the layout
        // table's text entry for this slide it gives the length value as the reference. With
        // neither source the reference stays -1.
        StyleIndexRef usingRef = stylesInfo.getStyleIndexRef();
        if (usingRef != null) {
            int id = usingRef.getIndex();
            if (layoutTable != null) {
                SlideTextEntry[] refs =
                        layoutTable.getTextEntries(slideId);
                // An index at or beyond the entry count is ignored and leaves styleRef at -1. For
                // example, with three entries index 3 is skipped.
                if (id < refs.length) {
                    TextLength len = refs[id].getLength();
                    if (len != null) {
                        styleRef = len.getValue();
                    }
                }
            }
        } else if (stylesInfo.getPlaceholderRef() != null) {
            styleRef = stylesInfo.getPlaceholderRef().getStyleIndex();
        }

        if (bitmapStyles == null || bitmapStyles.length <= 0) {
            return null;
        }

        TextMasterStyle usedBmp = null;

        // The first match wins, so duplicate style ids in bitmapStyles resolve to the earliest
        // entry.
        for (int i = 0; i != bitmapStyles.length; i++) {
            if (bitmapStyles[i].getStyleId() == styleRef) {
                usedBmp = bitmapStyles[i];
                break;
            }
        }

        if (usedBmp == null) {
            return null;
        }

        // StyleBuilder combines the template style map built by loadSlide with the chosen text
        // master style.
        StyleBuilder builder = new StyleBuilder(styleMap);
        return builder.buildStyle(styleRef, usedBmp);
    }

    /**
     * Builds rotation, flip, position and size entries for a shape from its rotation property, its
     * shape record's flip flags and its anchor rectangle. The keys written are 2001 for the angle,
     * 2002 and 2003 for the horizontal and vertical flips, and 2004 to 2007 for left, top, width
     * and height.
     */
    private static TransformProperties buildTransform(PropertyTable props,
                                                      EscherContainer src) {
        TransformProperties transxform = new TransformProperties();

        int rotation = getRotation(props);
        ShapeRecord flip = src.getShapeRecord();

        boolean flipHor = flip.isFlipHorizontal();
        boolean flipVer = flip.isFlipVertical();

        transxform.put(2002, BoolProperty.valueOf(flipHor));
        transxform.put(2003, BoolProperty.valueOf(flipVer));

        // Flipping exactly one axis reflects the angle, while both flips or none keep it. Example:
        // 30 degrees with only a horizontal flip becomes 330.
        if (flipHor && !flipVer || !flipHor && flipVer) {
            rotation = 360 - rotation;
        }

        // Degrees are stored multiplied by 60000, so 330 degrees becomes 19800000.
        transxform.put(2001, new AngleValue(60000 * rotation));

        Rect pos = src.getAnchor();
        // Anchor coordinates are scaled by 1587.5 and truncated toward zero, so an anchor left of
        // 10 becomes 15875.
        int left = (int) (pos.left * 1587.5f);
        int top = (int) (pos.top * 1587.5f);
        int width = (int) (pos.width * 1587.5f);
        int height = (int) (pos.height * 1587.5f);

        // The center is taken before any swap, so the swapped box stays centered on the same
        // point.
        int centerX = (width / 2) + left;
        int centerY = (height / 2) + top;

        // 旋转接近90度或270度时交换宽高
        if (45 <= rotation && rotation < 135 || 225 <= rotation
                && rotation < 315) {
            // Example: a scaled box at 0,0 that is 158750 wide and 63500 high, at rotation 90, has
            // its center at 79375,31750. After the swap it is 63500 wide and 158750 high, with
            // left 47625 and top -47625.
            int temp = height;
            height = width;
            width = temp;

            left = centerX - width / 2;
            top = centerY - height / 2;
        }

        transxform.put(2004, DimensionValue.create(2, left));
        transxform.put(2005, DimensionValue.create(2, top));
        transxform.put(2006, DimensionValue.create(2, width));
        transxform.put(2007, DimensionValue.create(2, height));

        return transxform;
    }

    /**
     * Builds a path gradient from a shape's fill properties. It collects the stops, orders them by
     * the shading property, then picks a focus rectangle from which offset properties are present.
     * The shapeType argument receives the caller's fill type (5 or 6 in this class), and among
     * those only 6 changes the focus rectangle. Returns null when the color array property is
     * present but empty.
     */
    private PathGradientFill buildGradientFill(EscherContainer master,
                                               GradientPathType ptype, int shapeType) {
        PropertyTable masterProps = master.getProperties();

        GradientFillBuilder fillBuilder = new GradientFillBuilder();

        // Property 407 holds an explicit list of stops; without it, two endpoint colors are used
        // instead.
        ArrayProperty colors = (ArrayProperty) masterProps.getProperty(407);
        // gleft starts at 1, unlike the other focus edges, and keeps that value in each branch
        // below that does not assign it.
        float gleft = 1f;

        int[] colorValues;
        float[] colorOffsets;
        int[] colorAlphas;
        int colorNumber;

        if (colors != null) {
        /*
         * Complex: The Gradient Colors
         * A complex property that specifies a collection of fill gradient colors to use for a shape.
         * Each gradient color in this collection is represented by a different complex property value.
         * lpRgbCr - COLORREF that specifies the color to use inside the shape.
         * lPosition - LONG that specifies the position, as a percentage of the way along the gradient fill path, of the color that is specified in lpRgbCr.
         * 65536 is used with the fixed-point LONG to represent 1.
         */
            colorNumber = colors.getCount();
            colorValues = new int[colorNumber];
            colorOffsets = new float[colorNumber];

            for (int i = 0; i != colorNumber; i++) {
                // Each element is read as two 32-bit integers: the color at byte 0 and the
                // position at byte 4. Example: a stored position of 32768 becomes 0.5.
                byte[] bytes = colors.getElement(i);

                int color = BinaryReader.readInt(bytes, 0);
                float fOffset = BinaryReader.readInt(bytes, 4) / 65536f;

                colorValues[i] = color;
                colorOffsets[i] = fOffset;
            }

            // Array stops carry no separate alpha, so every one of them is fully opaque.
            colorAlphas = new int[colorNumber];
            Arrays.fill(colorAlphas, 255);
        } else {
            // Without the array, stop 0 takes its color from 0x0181 and stop 1 from 0x0183, with
            // alphas from 0x0182 and 0x0184. An absent color defaults to 0xFF000000 for stop 0 and
            // 0xFFFFFFFF for stop 1.
            IntProperty cFore = (IntProperty) masterProps.getProperty(0x0181);
            IntProperty cEnd = (IntProperty) masterProps.getProperty(0x0183);
            IntProperty cFore2 = (IntProperty) masterProps.getProperty(0x0182);
            IntProperty cEnd2 = (IntProperty) masterProps.getProperty(0x0184);

            colorValues = new int[2];
            colorOffsets = new float[2];
            colorAlphas = new int[2];

            colorValues[0] = cFore == null ? 0xFF000000 : cFore.getValue();
            // When 0x019C is present it takes precedence over 0x0183 for stop 1, and a positive
            // value sets that stop to 0xFF000000.
            IntProperty fillColor2 = (IntProperty) masterProps.getProperty(0x019C);
            if (fillColor2 != null) {
                if (fillColor2.getValue() > 0) {
                    colorValues[1] = 0xFF000000;
                }
            } else {
                colorValues[1] = cEnd == null ? 0xFFFFFFFF : cEnd.getValue();
            }
            colorOffsets[0] = 0f;
            colorOffsets[1] = 1f;

            colorAlphas[0] = toAlphaPercent(cFore2);
            colorAlphas[1] = toAlphaPercent(cEnd2);
            colorNumber = 2;
        }

        // colorNumber is 0 only for an empty color array; every other path yields stops.
        if (colorNumber > 0) {
            // The shading value 0x018C sets the stop order. A value of 100 keeps colors in stored
            // order, and any other present value adds no stops at all. An absent property reverses
            // the colors against ascending positions.
            IntProperty shading = (IntProperty) masterProps.getProperty(0x018C);

            if (shading != null) {
                if (100 == shading.getValue()) {
                    if (2 != colorNumber) {
                        for (int i = 0; i != colorNumber; i++) {
                            // Positions go from fractions to 0..100000 by multiplying by 1000 and
                            // then 100, so 0.25 becomes 25000. With other than two stops the
                            // alphas are not used; exactly two stops also apply the alpha read for
                            // each.
                            fillBuilder
                                    .addPosition((int) (colorOffsets[i] * 1000f * 100f));
                            fillBuilder.addColor(DrawingColor
                                    .fromRgb(makeColor(colorValues[i], 255).getValue()));
                        }
                    } else {
                        fillBuilder
                                .addPosition((int) (colorOffsets[0] * 1000f * 100f));
                        fillBuilder
                                .addPosition((int) (colorOffsets[1] * 1000f * 100f));
                        fillBuilder.addColor(DrawingColor
                                .fromAlphaRgb(colorAlphas[0],
                                        makeColor(colorValues[0], 255).getValue()));
                        fillBuilder.addColor(DrawingColor.fromAlphaRgb(
                                colorAlphas[1],
                                makeColor(colorValues[1], 255).getValue()));
                    }
                }
            } else if (2 != colorNumber) {
                for (int i = 0; i != colorNumber; i++) {
                    fillBuilder.addPosition((int) (colorOffsets[i] * 1000f * 100f));
                }
                // Colors are added from last to first while positions stay ascending. Example: red
                // at 0, green at 0.5 and blue at 1 produce positions 0, 50000, 100000 with colors
                // blue, green, red.
                for (int i = colorNumber - 1; i >= 0; i--) {
                    fillBuilder.addColor(DrawingColor
                            .fromRgb(makeColor(colorValues[i], 255).getValue()));
                }
            } else {
                // The two-stop case applies the same reversal and also carries each color's own
                // alpha.
                fillBuilder.addPosition((int) (colorOffsets[0] * 1000f * 100f));
                fillBuilder.addPosition((int) (colorOffsets[1] * 1000f * 100f));
                fillBuilder.addColor(DrawingColor.fromAlphaRgb(
                        colorAlphas[1],
                        makeColor(colorValues[1], 255).getValue()));
                fillBuilder
                        .addColor(DrawingColor.fromAlphaRgb(colorAlphas[0], makeColor(colorValues[0], 255)
                                .getValue()));
            }

            // The focus rectangle below depends on which of these four offset properties are
            // present, not on their values. SHAPE_SCALE is consulted only when all four exist.
            final int SHAPE_OFFSET_LEFT = 0x018D;
            final int SHAPE_OFFSET_TOP = 0x018E;
            final int SHAPE_OFFSET_RIGHT = 0x018F;
            final int SHAPE_OFFSET_BOTTOM = 0x0190;
            final int SHAPE_SCALE = 0x033F;

            IntProperty leftOffset = (IntProperty) masterProps.getProperty(SHAPE_OFFSET_LEFT);
            IntProperty topOffset = (IntProperty) masterProps.getProperty(SHAPE_OFFSET_TOP);
            IntProperty rightOffset = (IntProperty) masterProps.getProperty(SHAPE_OFFSET_RIGHT);
            IntProperty bottomOffset = (IntProperty) masterProps.getProperty(SHAPE_OFFSET_BOTTOM);

            float gtop = 0.5f;
            float gright;
            float gbottom;

            // Outcomes as left, top, right, bottom: none present gives 0, 0, 1, 1; only left and
            // right give 1, 0, 0, 1; only top and bottom give 0, 1, 1, 0. Any other partial set
            // gives 0, 0, 0, 0.
            if (leftOffset != null || topOffset != null
                    || rightOffset != null || bottomOffset != null) {
                if (leftOffset != null && topOffset == null
                        && rightOffset != null && bottomOffset == null) {
                    gright = 0f;
                    gbottom = 1f;
                    gtop = 0f;
                } else if (leftOffset == null && topOffset != null
                        && rightOffset == null && bottomOffset != null) {
                    gright = 1f;
                    gbottom = 0f;
                    gleft = 0f;
                    gtop = 1f;
                } else if (leftOffset != null && topOffset != null
                        && rightOffset != null && bottomOffset != null) {
                    // With all four present and a positive 0x033F, fill type 6 centers the focus
                    // at 0.5 on every edge, with top keeping its starting 0.5. Type 5 gives left
                    // 1, top 1, right 0, bottom 0, and any other type zeroes all edges. A missing
                    // or non-positive 0x033F gives the same result as type 5.
                    IntProperty top2bottom = (IntProperty) masterProps.getProperty(SHAPE_SCALE);
                    if (top2bottom != null && top2bottom.getValue() > 0) {
                        if (6 == shapeType) {
                            gright = 0.5f;
                            gbottom = 0.5f;
                            gleft = 0.5f;
                        } else if (5 != shapeType) {
                            gright = 0f;
                            gbottom = 0f;
                            gleft = 0f;
                            gtop = 0f;
                        } else {
                            gright = 0f;
                            gbottom = 0f;
                            gtop = 1f;
                        }
                    } else {
                        gright = 0f;
                        gbottom = 0f;
                        gtop = 1f;
                    }
                } else {
                    gright = 0f;
                    gbottom = 0f;
                    gleft = 0f;
                    gtop = 0f;
                }
            } else {
                gright = 1f;
                gbottom = 1f;
                gleft = 0f;
                gtop = 0f;
            }

            // Edges are scaled to 0..100000 the same way as positions. The path type comes from
            // the caller, and the tile mode is always Clamp.
            fillBuilder
                    .setFillLeft(PercentValue
                            .of((int) (gleft * 1000f * 100f)));
            fillBuilder.setFillTop(PercentValue
                    .of((int) (gtop * 1000f * 100f)));
            fillBuilder
                    .setFillRight(PercentValue
                            .of((int) (gright * 1000f * 100f)));
            fillBuilder.setFillBottom(PercentValue
                    .of((int) (gbottom * 1000f * 100f)));
            fillBuilder.setPathType(PropertyFactory.ofPathType(ptype));
            fillBuilder
                    .setTileMode(PropertyFactory.ofTileMode(TileMode.Clamp));

            return fillBuilder.build();
        }

        return null;
    }

    /**
     * Returns a map from each requested ColorMapper lock type to a Boolean read from one bit of a
     * property, where a missing property reads as false. Most types test bits of 0x007F.
     * noChangeArrowheads tests bit 0x08000000 of 0x01FF, and noChangeShapeType tests bit
     * 0x10000000 of 0x033F. A type with no case is stored as false, and a type listed twice keeps
     * a single key. Example: 0x007F holding 0x01000000 makes only noChangeAspect true.
     */
    private static Map readLockFlags(List flags, PropertyTable props) {

        Map lockFlags = new HashMap();

        IntProperty lockProp = (IntProperty) props.getProperty(0x007F);
        for (int i = 0; i != flags.size(); i++) {
            boolean flag = false;
            ColorMapper lockType = (ColorMapper) flags.get(i);
            switch (lockType) {
                case noAdjustHandles:
                    flag = lockProp == null ? false : ((lockProp.getValue() & 0x40000000) != 0);
                    break;
                case noChangeArrowheads: {
                    IntProperty prop = (IntProperty) props.getProperty(0x01FF);
                    flag = prop == null ? false : ((prop.getValue() & 0x08000000) != 0);
                }
                break;
                case noChangeAspect:
                    flag = lockProp == null ? false : ((lockProp.getValue() & 0x01000000) != 0);
                    break;
                case noChangeShapeType: {
                    IntProperty prop = (IntProperty) props.getProperty(0x033F);
                    flag = prop == null ? false : ((prop.getValue() & 0x10000000) != 0);
                }
                break;
                case noEditPoints:
                    flag = lockProp == null ? false : ((lockProp.getValue() & 0x10000000) != 0);
                    break;
                case noGroup:
                    flag = lockProp == null ? false : ((lockProp.getValue() & 0x02000000) != 0);
                    break;
                case noMove:
                    flag = lockProp == null ? false : ((lockProp.getValue() & 0x02000000) != 0);
                    break;
                case noRotation:
                    flag = lockProp == null ? false : ((lockProp.getValue() & 0x00800000) != 0);
                    break;
                case noSlection:
                    flag = lockProp == null ? false : ((lockProp.getValue() & 0x04000000) != 0);
                    break;
                case noCrop:
                    flag = lockProp == null ? false : ((lockProp.getValue() & 0x08000000) != 0);
                    break;
                case noTextEdit:
                    flag = lockProp == null ? false : ((lockProp.getValue() & 0x20000000) != 0);
                    break;
                default:
                    break;
            }

            lockFlags.put(lockType, new Boolean(flag));
        }

        return lockFlags;
    }

    /**
     * Chooses a builder from the shape record's type. Type 75 goes to buildPicture. Types 32 to 40
     * become preset shapes built here, with lock flags, color mode, line, transform and optional
     * connection endpoints. Every other type goes to buildTextBox.
     */
    private Shape createShape(EscherContainer shape) {

        short shapeType = shape.getShapeRecord().getShapeType();
        //Picture
        if (shapeType == 75) {
            return buildPicture(shape);
        }
        switch (shapeType) {
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40: {

                // Get-or-create of the generator under the common shape ClassKey, starting at 1.
                // Each builder repeats this, so whichever one runs first creates it.
                ClassKey classKey = ClassKey.of(Shape.class,
                        "03_Slide_Shape");
                if (context.getKeyRegistry().get(classKey) == null) {
                    context.getKeyRegistry().put(classKey,
                            new SequenceGenerator(1L));
                }

                // The record's shape id, as a decimal string, is parsed into a SequenceId and
                // registered with that generator.
                int id = shape.getShapeId();
                SequenceId seq = context.getKeyRegistry()
                        .get(classKey)
                        .parse(String.valueOf(id));
                context.getKeyRegistry()
                        .get(classKey)
                        .register(seq);

                ShapeBuilder builder =
                        new ShapeBuilder(seq, shape.getShapeName());

                PropertyTable props = shape.getProperties();

                // noCrop and noTextEdit are not requested here; the picture and text-box paths add
                // them to their own lists.
                List flags = new ArrayList();
                flags.add(ColorMapper.noAdjustHandles);
                flags.add(ColorMapper.noChangeArrowheads);
                flags.add(ColorMapper.noChangeAspect);
                flags.add(ColorMapper.noChangeShapeType);
                flags.add(ColorMapper.noEditPoints);
                flags.add(ColorMapper.noGroup);
                flags.add(ColorMapper.noMove);
                flags.add(ColorMapper.noResize);
                flags.add(ColorMapper.noRotation);
                flags.add(ColorMapper.noSlection);

                Map lockFlags = readLockFlags(flags, props);
                // Keys are visited in hash order, which does not change the result because each
                // case calls its own setter.
                Object[] lockTypes = lockFlags.keySet().toArray();
                for (Object lockType1 : lockTypes) {
                    ColorMapper lockType = (ColorMapper) lockType1;
                    switch (lockType) {
                        case noAdjustHandles:
                            builder.setNoAdjustHandles((Boolean) lockFlags.get(lockType));
                            break;
                        case noChangeArrowheads:
                            builder.setNoChangeArrowheads((Boolean) lockFlags.get(lockType));
                            break;
                        case noChangeAspect:
                            builder.setNoChangeAspect((Boolean) lockFlags.get(lockType));
                            break;
                        case noChangeShapeType:
                            builder.setNoChangeShapeType((Boolean) lockFlags.get(lockType));
                            break;
                        case noEditPoints:
                            builder.setNoEditPoints((Boolean) lockFlags.get(lockType));
                            break;
                        case noGroup:
                            // setNoGroup takes no argument, so it is called only for a true flag;
                            // a false flag leaves the builder untouched.
                            if (((Boolean) lockFlags.get(lockType)).booleanValue())
                                builder.setNoGroup();
                            break;
                        case noMove:
                            builder.setNoMove((Boolean) lockFlags.get(lockType));
                            break;
                        case noResize:
                            builder.setNoResize((Boolean) lockFlags.get(lockType));
                            break;
                        case noRotation:
                            builder.setNoRotation((Boolean) lockFlags.get(lockType));
                            break;
                        case noSlection:
                            builder.setNoSelection((Boolean) lockFlags.get(lockType));
                            break;
                        default:
                            break;
                    }
                }

                ColorMode tfs = getTextAutoFit(props);
                builder.setColorMode(tfs);

                LineTailProperties line = buildLine(props);
                builder.setLine(line);

                TransformProperties transform = buildTransform(props, shape);
                builder.setTransform(transform);

                // The preset geometry is chosen by mapping the shape's name through EnumMappers,
                // not its numeric type.
                ShapeName name = new ShapeName(EnumMappers.toShapeType(shape.getShapeName()));
                PresetShapeGeometry shapeName =
                        new PresetShapeGeometry(name);
                builder.setShapeName(shapeName);

                // The first ConnectorRule in the solver container whose connector id equals this
                // shape's id supplies both ends. With no match, or with no solver container
                // loaded, no connection is set.
                ConnectorRule connect = null;
                if (parentShape != null &&
                        parentShape.getChildren().size() > 0) {
                    // Find the two end shapes of the connect shape
                    int count = parentShape.getChildren().size();
                    for (int i = 0; i != count; i++) {
                        EscherRecord cshape = parentShape.getChild(i);
                        if (cshape instanceof ConnectorRule) {
                            ConnectorRule curr = (ConnectorRule) cshape;
                            if (curr.getConnectorId() == id) {
                                connect = curr;
                                break;
                            }
                        }
                    }

                    if (connect != null) {
                        int startId = connect.getStartShapeId();
                        int startSite = connect.getStartSite();
                        int endId = connect.getEndShapeId();
                        int endSite = connect.getEndSite();

                        ClassKey connectKey = ClassKey.of(Shape.class,
                                "03_Slide_Shape");
                        if (context.getKeyRegistry().get(connectKey) == null) {
                            context.getKeyRegistry().put(connectKey,
                                    new SequenceGenerator(1L));
                        }
                        // Endpoint ids are parsed with the same generator but not registered here;
                        // registration is left to the builders of the endpoint shapes. Site
                        // indexes are passed through unchanged.
                        SequenceId middleStartId = context.getKeyRegistry()
                                .get(connectKey)
                                .parse(String.valueOf(startId));
                        SequenceId middleEndId = context.getKeyRegistry()
                                .get(connectKey)
                                .parse(String.valueOf(endId));

                        builder.setStartConnection(middleStartId, startSite);
                        builder.setEndConnection(middleEndId, endSite);
                    }
                }

                return builder.build(context);
            }
            default:
                // Any shape type outside 32 to 40 and other than 75 is built as a text box.
                return buildTextBox(shape);
        }
    }

    /**
     * Builds line properties from a property table. Key 1801 always holds the width once the line
     * is not switched off. Keys 1802 to 1813 are filled only for a positive width: compound type,
     * dash, fill or color, both line ends, join, cap and miter limit. Each has a default when its
     * property is absent.
     */
    private LineTailProperties buildLine(PropertyTable props) {
        LineTailProperties lineprop = new LineTailProperties();

        final int GROUP_SHAPE_BOOLEAN_PROPERTIES = 0x01FF;

        IntProperty groupBool = (IntProperty) props.getProperty(GROUP_SHAPE_BOOLEAN_PROPERTIES);

        // 线条被关闭时不输出线条属性
        if (groupBool != null && (groupBool.getValue() & 0x00080000) != 0
                && (groupBool.getValue() & 0x00000008) == 0) {
            // Example: 0x01FF holding 0x00080000 with bit 0x00000008 clear returns an empty set,
            // while 0x00080008 carries on.
            return lineprop;
        }

        final int SHAPE_WIDTH_OF_OUTLINE = 0x01CB;

        IntProperty outline = (IntProperty) props.getProperty(SHAPE_WIDTH_OF_OUTLINE);
        int value = 0;
        // Without an explicit width, the width is 9525 only when both bits 0x00080000 and
        // 0x00000008 of 0x01FF are set. Otherwise it is 0, which stores width 0 and skips every
        // other line entry.
        if (outline == null) {
            if (groupBool != null && (0x00080000 & groupBool.getValue()) != 0
                    && (groupBool.getValue() & 0x00000008) != 0) {
                value = 9525;
            }
        } else {
            value = outline.getValue();
        }

        lineprop.put(1801, DimensionValue.create(2, value));

        //Line Stroke
        if (value > 0) {
            final int COMPOUND_TYPE = 0x01CD;

            IntProperty linestyle = (IntProperty) props.getProperty(COMPOUND_TYPE);
            lineprop.put(1802,
                    PropertyFactory.ofCompoundLine(linestyle == null
                            ? CompoundLineType.SINGLE_LINE : EnumMappers.toCompoundLine(linestyle.getValue())));

            final int LINE_DASHING = 0x01CE;

            IntProperty linedash = (IntProperty) props.getProperty(LINE_DASHING);
            lineprop.put(1803, linedash == null ? DashStyle.DEFAULT : EnumMappers.toDashStyle(linedash.getValue()));

            final int LINE_COLOR = 0x01C0;
            final int LINE_TRANSPARENCY = 0x01C1;
            final int LINE_BACK_COLOR = 0x01C2;
            final int LINE_FILL_TYPE = 0x01C4;
            final int FP_PATTERN_INDEX = 0x01C5;

            IntProperty lineOpacity = (IntProperty) props.getProperty(LINE_TRANSPARENCY);
            int lineTrans = readAlpha(props, (short) LINE_TRANSPARENCY);
            IntProperty fillStyle = (IntProperty) props.getProperty(LINE_FILL_TYPE);
            // Fill type 1 picks a pattern from paletteEntries using the 1-based index in 0x01C5.
            // The foreground takes the property named LINE_BACK_COLOR and the background
            // LINE_COLOR, with default colors when either is absent. An out-of-range index or a
            // null list leaves 1804 unset.
            if (fillStyle != null && fillStyle.getValue() == 1) {
                // Pattern Fill
                IntProperty pindex = (IntProperty) props.getProperty(FP_PATTERN_INDEX);
                if (pindex != null && paletteEntries != null
                        && pindex.getValue() > 0 && pindex.getValue() <= paletteEntries.size()) {
                    int index = pindex.getValue() - 1;
                    BlipReference pattern =
                            EnumMappers.toPatternType(((BlipStoreEntry) paletteEntries.get(index)).getBlipRecord());

                    IntProperty fg = (IntProperty) props.getProperty(LINE_BACK_COLOR);
                    IntProperty bg = (IntProperty) props.getProperty(LINE_COLOR);

                    DrawingColor fgc = fg == null ? DrawingColor.DEFAULT_BACKGROUND
                            : DrawingColor.fromRgb(makeColor(fg.getValue(), 255).getValue());
                    DrawingColor bgc = bg == null ? DrawingColor.DEFAULT_FOREGROUND
                            : DrawingColor.fromRgb(makeColor(bg.getValue(), 255).getValue());

                    lineprop.put(1804, new PatternFill(pattern, fgc, bgc));
                }
            } else if ((IntProperty) props.getProperty(LINE_COLOR) != null) {
                IntProperty color = (IntProperty) props.getProperty(LINE_COLOR);
                IntProperty alpha = (IntProperty) props.getProperty(LINE_TRANSPARENCY);

                int colorval = 0xFF000000;
                if (color != null) {
                    colorval = color.getValue();
                }
                int alphaVal = alpha == null ? 0xFF : alpha.getValue() >> 8;
                Color colorbase = makeColor(colorval, alphaVal < 0xFF ? 0xFF & alphaVal : 0xFF);

                lineprop.put(1804,
                        lineOpacity != null ? new ColorValue(DrawingColor.fromRgb(colorbase.getValue()), PercentValue.of(lineTrans))
                                : new ColorValue(DrawingColor.fromRgb(colorbase.getValue())));
            } else {
                lineprop.put(1804,
                        lineOpacity != null ? new ColorValue(DrawingColor.DEFAULT_FOREGROUND, PercentValue.of(lineTrans))
                                : new ColorValue(DrawingColor.DEFAULT_FOREGROUND));
            }

            /*
             * Arrow
             */
            IntProperty ltjStyle = (IntProperty) props.getProperty(464);
            lineprop.put(1805,
                    PropertyFactory.ofLineEndType(ltjStyle == null ? LineEndType.NONE
                            : EnumMappers.toLineEndType(ltjStyle.getValue())));

            ltjStyle = (IntProperty) props.getProperty(468);
            lineprop.put(1807,
                    PropertyFactory.ofLineEndWidth(ltjStyle == null ? LineEndWidth.Medium
                            : EnumMappers.toLineEndWidth(ltjStyle.getValue())));

            ltjStyle = (IntProperty) props.getProperty(469);
            lineprop.put(1806,
                    PropertyFactory.ofLineEndLength(ltjStyle == null ? LineEndLength.Medium
                            : EnumMappers.toLineEndLength(ltjStyle.getValue())));

            ltjStyle = (IntProperty) props.getProperty(465);
            lineprop.put(1808,
                    PropertyFactory.ofLineEndType(ltjStyle == null ? LineEndType.NONE
                            : EnumMappers.toLineEndType(ltjStyle.getValue())));

            ltjStyle = (IntProperty) props.getProperty(468);
            lineprop.put(1810,
                    PropertyFactory.ofLineEndWidth(ltjStyle == null ? LineEndWidth.Medium
                            : EnumMappers.toLineEndWidth(ltjStyle.getValue())));

            ltjStyle = (IntProperty) props.getProperty(469);
            lineprop.put(1809,
                    PropertyFactory.ofLineEndLength(ltjStyle == null ? LineEndLength.Medium
                            : EnumMappers.toLineEndLength(ltjStyle.getValue())));

            // Join defaults to Round when 470 is absent, and cap defaults to Flat when 471 is
            // absent.
            ltjStyle = (IntProperty) props.getProperty(470);
            lineprop.put(1811,
                    PropertyFactory.ofLineJoin(ltjStyle == null ? LineJoinType.Round
                            : EnumMappers.toLineJoin(ltjStyle.getValue())));

            ltjStyle = (IntProperty) props.getProperty(471);
            lineprop.put(1813,
                    PropertyFactory.ofLineCap(ltjStyle == null ? LineCapType.Flat
                            : EnumMappers.toLineCap(ltjStyle.getValue())));

            final int LINE_MITER_LIMIT = 0x01CC;

            // The miter limit is given to PercentValue as stored, without the 0..100000 rescaling
            // used for transparency.
            ltjStyle = (IntProperty) props.getProperty(LINE_MITER_LIMIT);
            lineprop.put(1812, ltjStyle == null ? PercentValue.DEFAULT : PercentValue.of(ltjStyle.getValue()));
        }
        return lineprop;
    }

    /**
     * Returns the fill color from properties 0x0181 (color), 0x01BF (flags) and 0x0182 (opacity),
     * passed through makeColor so scheme tokens resolve. Returns null when bit 0x00100000 of the
     * flags is set and bit 0x00000010 is clear.
     */
    private Color getLineColor(PropertyTable props) {

        final int FILL_COLOR = 0x0181;
        final int FILL_STYLE_BOOLEANS = 0x01BF;
        final int FILL_OPACITY = 0x0182;

        IntProperty fillColor = (IntProperty) props.getProperty(FILL_COLOR);
        IntProperty fillStyle = (IntProperty) props.getProperty(FILL_STYLE_BOOLEANS);
        IntProperty opacity = (IntProperty) props.getProperty(FILL_OPACITY);

        // buildTextBox treats this null as "set no fill", while buildFillStyle replaces it with
        // DrawingColor.DEFAULT_FILL.
        if (fillStyle != null && (fillStyle.getValue() & 0x00100000) != 0 && (fillStyle.getValue() & 0x00000010) == 0) {
            return null;
        }

        // With no fill color, the result is white when both flag bits are set and black otherwise.
        // With a fill color, that value is used only when bit 0x00000010 is set, else black.
        // Example: flags 0x00000010 with color 0x00FF0000 give that color, and flags 0 give black.
        int flags = fillStyle == null ? 0 : fillStyle.getValue();
        int colorval = 0xFF000000;
        if (fillColor == null) {
            if (fillStyle != null && (fillStyle.getValue() & 0x00100000) != 0 && (fillStyle.getValue() & 0x00000010) != 0) {
                colorval = 0xFFFFFFFF;
            }
        } else if (fillColor != null && (flags & 0x00000010) != 0) {
            colorval = fillColor.getValue();
        }
        // Opacity is shifted right by 8 and clamped the same way as line alpha; absent opacity
        // means 255.
        int alpha = opacity == null ? 0xFF : opacity.getValue() >> 8;

        return makeColor(colorval, alpha < 0xFF ? 0xFF & alpha : 0xFF);
    }

    /**
     * Builds a group shape from a container whose first child describes the group itself and whose
     * remaining children are member shapes or nested groups. Returns null when that first child is
     * not a container with record id -4092. The container needs at least one child, since next()
     * on an empty Iterator throws NoSuchElementException.
     */
    private Shape buildGroup(EscherContainer master) {
        /*
         * Master is a group of shapes
         */
        Iterator it = master.childIterator();
        EscherRecord group = (EscherRecord) it.next(); //Check the first node which indicates the type
        if (!(group instanceof EscherContainer) ||
                (-4092) != group.getRecordId()) {
            return null;
        }

        EscherContainer groupMaster = (EscherContainer) group;

        ClassKey classKey = ClassKey.of(Shape.class, "03_Slide_Shape");
        if (context.getKeyRegistry().get(classKey) == null) {
            context.getKeyRegistry().put(classKey, new SequenceGenerator(1L));
        }

        SequenceId groupMiddleId = context.getKeyRegistry()
                .get(classKey)
                .parse(String.valueOf(groupMaster.getShapeId()));
        context.getKeyRegistry().get(classKey).register(groupMiddleId);
        GroupShapeBuilder builder =
                new GroupShapeBuilder(groupMiddleId, groupMaster.getShapeName());

        // Rotation and flips work as in buildTransform, except that a group record without a
        // property table keeps rotation 0.
        TransformProperties transform = new TransformProperties();
        int rotation = 0;
        PropertyTable props = groupMaster.getProperties();
        if (props != null) {
            rotation = getRotation(props);
        }
        ShapeRecord flip = groupMaster.getShapeRecord();

        boolean flipHor = flip.isFlipHorizontal();
        boolean flipVer = flip.isFlipVertical();

        transform.put(2002, BoolProperty.valueOf(flipHor));
        transform.put(2003, BoolProperty.valueOf(flipVer));

        if (flipHor && !flipVer || !flipHor && flipVer) {
            rotation = 360 - rotation;
        }

        transform.put(2001, new AngleValue(60000 * rotation));

        //Child's Offset
        Rect originalPos = master.getChildAnchor();

        // The child anchor, scaled by 1587.5, goes to keys 2008 to 2011 as is, with no swap for
        // rotation.
        int childLeft = (int) (originalPos.left * 1587.5f);
        int childTop = (int) (originalPos.top * 1587.5f);
        int childWidth = (int) (originalPos.width * 1587.5f);
        int childHeight = (int) (originalPos.height * 1587.5f);

        transform.put(2008, DimensionValue.create(2, childLeft));
        transform.put(2009, DimensionValue.create(2, childTop));
        transform.put(2010, DimensionValue.create(2, childWidth));
        transform.put(2011, DimensionValue.create(2, childHeight));

        //Group's Offset and Extent
        Rect globalPos = master.getGroupAnchor();

        // The group anchor goes to keys 2004 to 2007. Like a single shape, it swaps width and
        // height around its center when the rotation falls in 45..134 or 225..314 degrees.
        int left = (int) (globalPos.left * 1587.5f);
        int top = (int) (globalPos.top * 1587.5f);
        int width = (int) (globalPos.width * 1587.5f);
        int height = (int) (globalPos.height * 1587.5f);

        int centerX = (width / 2) + left;
        int centerY = (height / 2) + top;

        if (45 <= rotation && rotation < 135 || 225 <= rotation
                && rotation < 315) {
            int temp = height;
            height = width;
            width = temp;

            left = centerX - width / 2;
            top = centerY - height / 2;
        }

        transform.put(2004, DimensionValue.create(2, left));
        transform.put(2005, DimensionValue.create(2, top));
        transform.put(2006, DimensionValue.create(2, width));
        transform.put(2007, DimensionValue.create(2, height));

        builder.setTransform(transform);

        // Members are visited in stored order, each given master as its parent before it is built.
        // Records with id -4092 go through createShape and -4093 recurse into buildGroup; other
        // records and null results are skipped.
        while (it.hasNext()) {
            EscherRecord child = (EscherRecord) it.next();
            child.setParent(master);

            Shape result;
            if ((-4092) == child.getRecordId()) {
                result = createShape((EscherContainer) child);
                if (result == null) continue;
            } else if ((-4093) == child.getRecordId()) {
                result = buildGroup((EscherContainer) child);
                if (result == null) continue;
            } else continue;

            builder.add(result);
        }

        return builder.build(context);
    }

    /**
     * Takes the high 16 bits of property 0x0004 by an arithmetic shift, reduces them modulo 360,
     * and lets EnumMappers.normalizeAngle finish the range. Example: 0x005A0000 gives 90, and an
     * absent property gives 0. A negative stored value stays negative after % and is left to
     * normalizeAngle.
     */
    private static int getRotation(PropertyTable props) {
        IntProperty orientation = (IntProperty) props.getProperty(0x0004);
        int rotation = ((orientation == null ? 0 : orientation.getValue()) >> 16) % 360;
        rotation = (int) EnumMappers.normalizeAngle((float) rotation);
        return rotation;
    }

    /**
     * Builds an image shape with lock flags including noCrop, a locked flag, an image fill with
     * crop insets, color mode, line and transform. Image ids come from shapeCache keyed by the
     * zero-based blip index, so shapes showing the same cached blip get the same id.
     */
    private ImageShape buildPicture(EscherContainer shape) {

        ClassKey classKey = ClassKey.of(Shape.class,
                "03_Slide_Shape");
        if (context.getKeyRegistry().get(classKey) == null) {
            context.getKeyRegistry().put(classKey,
                    new SequenceGenerator(1L));
        }
        int id = shape.getShapeId();
        SequenceId seq = context.getKeyRegistry()
                .get(classKey)
                .parse(String.valueOf(id));
        context.getKeyRegistry().get(classKey).register(seq);

        String name = shape.getShapeName();
        ImageShapeBuilder builder =
                new ImageShapeBuilder(seq, name);

        PropertyTable props = shape.getProperties();

        {//Lock Props
            List flags = new ArrayList();
            flags.add(ColorMapper.noAdjustHandles);
            flags.add(ColorMapper.noChangeArrowheads);
            flags.add(ColorMapper.noChangeAspect);
            flags.add(ColorMapper.noChangeShapeType);
            flags.add(ColorMapper.noEditPoints);
            flags.add(ColorMapper.noGroup);
            flags.add(ColorMapper.noMove);
            flags.add(ColorMapper.noResize);
            flags.add(ColorMapper.noRotation);
            flags.add(ColorMapper.noSlection);
            flags.add(ColorMapper.noCrop);

            Map lockFlags = readLockFlags(flags, props);
            Object[] lockTypes = lockFlags.keySet().toArray();
            for (Object lockType1 : lockTypes) {
                ColorMapper lockType = (ColorMapper) lockType1;
                switch (lockType) {
                    case noAdjustHandles:
                        builder.setNoAdjustHandles((Boolean) lockFlags.get(lockType));
                        break;
                    case noChangeArrowheads:
                        builder.setNoChangeArrowheads((Boolean) lockFlags.get(lockType));
                        break;
                    case noChangeAspect:
                        builder.setNoChangeAspect((Boolean) lockFlags.get(lockType));
                        break;
                    case noChangeShapeType:
                        builder.setNoChangeShapeType((Boolean) lockFlags.get(lockType));
                        break;
                    case noEditPoints:
                        builder.setNoEditPoints((Boolean) lockFlags.get(lockType));
                        break;
                    case noGroup:
                        if (((Boolean) lockFlags.get(lockType)).booleanValue())
                            builder.setNoGroup();
                        break;
                    case noMove:
                        builder.setNoMove((Boolean) lockFlags.get(lockType));
                        break;
                    case noResize:
                        builder.setNoResize((Boolean) lockFlags.get(lockType));
                        break;
                    case noRotation:
                        builder.setNoRotation((Boolean) lockFlags.get(lockType));
                        break;
                    case noSlection:
                        builder.setNoSelection((Boolean) lockFlags.get(lockType));
                        break;
                    case noCrop:
                        builder.setNoCrop(((Boolean) lockFlags.get(lockType)).booleanValue());
                        break;
                    default:
                        break;
                }
            }

            // locked reads bit 0x08000000 of 0x033F and is true when that property is missing.
            IntProperty protect = (IntProperty) props.getProperty(0x033F);
            boolean locked = protect == null ? true : ((protect.getValue() & 0x08000000) != 0);

            builder.setLocked(locked);
        }

        ImageFill fill = null;
        {//Fill Props
            final int SHAPE_BLIP_ID = 0x0104;
            final int SHAPE_BLIP_RECT_LEFT = 0x0102;
            final int SHAPE_BLIP_RECT_TOP = 0x0100;
            final int SHAPE_BLIP_RECT_RIGHT = 0x0103;
            final int SHAPE_BLIP_RECT_BOTTOM = 0x0101;

            // Property 0x0104 is 1-based, so the cache key is one less. A miss draws the next id
            // from the generator under PPTContext.masterKey and caches it under an Integer key,
            // matching the autoboxed lookup. When that generator is not registered, the fill gets
            // a null id and nothing is cached.
            IntProperty blipId = (IntProperty) props.getProperty(SHAPE_BLIP_ID);
            if (blipId != null) {
                SequenceId id1 = null;
                int bid = blipId.getValue() - 1;
                if (shapeCache.get(bid) == null) {
                    if (context.getKeyRegistry().get(PPTContext.masterKey) != null) {
                        id1 = context.getKeyRegistry()
                                .get(PPTContext.masterKey).next();
                        shapeCache.put(new Integer(bid), id1);
                    }
                } else
                    id1 = (SequenceId) shapeCache.get(bid);

                //Crop Position
                IntProperty fromLeft = (IntProperty) props.getProperty(SHAPE_BLIP_RECT_LEFT);
                IntProperty fromTop = (IntProperty) props.getProperty(SHAPE_BLIP_RECT_TOP);
                IntProperty fromRight = (IntProperty) props.getProperty(SHAPE_BLIP_RECT_RIGHT);
                IntProperty fromBottom = (IntProperty) props.getProperty(SHAPE_BLIP_RECT_BOTTOM);

                Rect pos = shape.getAnchor();
                // Each crop value keeps its high 16 bits, is divided by the anchor size and is
                // then scaled by 1000. Example: 0x00100000 gives 16, and against an anchor width
                // of 200 the left inset becomes 80. Absent values give 0.
                int leftPosition = fromLeft == null ? 0 : (int) ((double) (fromLeft.getValue() >> 16) / pos.getWidth() * 1000);
                int topPosition = fromTop == null ? 0 : (int) ((double) (fromTop.getValue() >> 16) / pos.getHeight() * 1000);
                int rightPosition = fromRight == null ? 0 : (int) ((double) (fromRight.getValue() >> 16) / pos.getWidth() * 1000);
                int bottomPosition = fromBottom == null ? 0 : (int) ((double) (fromBottom.getValue() >> 16) / pos.getHeight() * 1000);

                RelativeRect fillRect =
                        new RelativeRect(leftPosition, topPosition, rightPosition, bottomPosition);

                // The second rectangle is 100000 on every side for every image fill built in this
                // class.
                RelativeRect bounds =
                        new RelativeRect(100000, 100000, 100000, 100000);

                fill = new ImageFill(id1, fillRect, bounds);
            }
            builder.setFill(fill);
        }

        {
            ColorMode tfs = getTextAutoFit(props);
            builder.setColorMode(tfs);
        }

        {//Line Props
            LineTailProperties line = buildLine(props);
            builder.setLine(line);
        }

        {
            TransformProperties transform = buildTransform(props, shape);
            builder.setTransform(transform);
        }

        return builder.build(context);
    }

    /**
     * 构建Text Box及显示其属性
     *
     * @param shape
     * @return
     */
    private TextShape buildTextBox(EscherContainer shape) {

        // Registers the shape id like the other builders, then sets lock flags, color mode, fill,
        // optional style references, line, text-box settings, transform and geometry. It finally
        // lets layoutLinker write the matched text body into the built shape.
        ClassKey classKey = ClassKey.of(Shape.class, "03_Slide_Shape");
        if (context.getKeyRegistry().get(classKey) == null) {
            context.getKeyRegistry().put(classKey, new SequenceGenerator(1L));
        }

        int id = shape.getShapeId();

        SequenceId seq = context.getKeyRegistry()
                .get(classKey)
                .parse(String.valueOf(id));
        context.getKeyRegistry().get(classKey).register(seq);
        TextShapeBuilder builder = new TextShapeBuilder(seq, shape.getShapeName());

        PropertyTable props = shape.getProperties();

        {//Lock Props
            List flags = new ArrayList();
            flags.add(ColorMapper.noAdjustHandles);
            flags.add(ColorMapper.noChangeArrowheads);
            flags.add(ColorMapper.noChangeAspect);
            flags.add(ColorMapper.noChangeShapeType);
            flags.add(ColorMapper.noEditPoints);
            flags.add(ColorMapper.noGroup);
            flags.add(ColorMapper.noMove);
            flags.add(ColorMapper.noResize);
            flags.add(ColorMapper.noRotation);
            flags.add(ColorMapper.noSlection);
            flags.add(ColorMapper.noTextEdit);

            Map lockFlags = readLockFlags(flags, props);
            Object[] lockTypes = lockFlags.keySet().toArray();
            for (Object lockType1 : lockTypes) {
                ColorMapper lockType = (ColorMapper) lockType1;
                switch (lockType) {
                    case noAdjustHandles:
                        builder.setNoAdjustHandles((Boolean) lockFlags.get(lockType));
                        break;
                    case noChangeArrowheads:
                        builder.setNoChangeArrowheads((Boolean) lockFlags.get(lockType));
                        break;
                    case noChangeAspect:
                        builder.setNoChangeAspect((Boolean) lockFlags.get(lockType));
                        break;
                    case noChangeShapeType:
                        builder.setNoChangeShapeType((Boolean) lockFlags.get(lockType));
                        break;
                    case noEditPoints:
                        builder.setNoEditPoints((Boolean) lockFlags.get(lockType));
                        break;
                    case noGroup:
                        if (((Boolean) lockFlags.get(lockType)).booleanValue())
                            builder.setNoGroup();
                        break;
                    case noMove:
                        builder.setNoMove((Boolean) lockFlags.get(lockType));
                        break;
                    case noResize:
                        builder.setNoResize((Boolean) lockFlags.get(lockType));
                        break;
                    case noRotation:
                        builder.setNoRotation((Boolean) lockFlags.get(lockType));
                        break;
                    case noSlection:
                        builder.setNoSelection((Boolean) lockFlags.get(lockType));
                        break;
                    case noTextEdit:
                        builder.setNoTextEdit(((Boolean) lockFlags.get(lockType)).booleanValue());
                        break;
                    default:
                        break;
                }
            }
        }

        {
            ColorMode tfs = getTextAutoFit(props);
            builder.setColorMode(tfs);
        }

        /*
         * Fill
         */
        final int FILL_TRANS = 0x0182;
        final int FILL_STYLE = 0x0180;
        final int SOLID_FILL = 0x0181;

        // When FILL_TRANS is present, a solid or image fill also carries the readAlpha percent.
        // lineTrans is 100000 when the property is absent, but it is then not used.
        IntProperty ltrans = (IntProperty) props.getProperty(FILL_TRANS);
        int lineTrans = readAlpha(props, (short) FILL_TRANS);

        IntProperty lcolor = (IntProperty) props.getProperty(FILL_STYLE);
        IntProperty solidColor = (IntProperty) props.getProperty(SOLID_FILL);

        // The fill type comes from FILL_STYLE. When only a SOLID_FILL color exists the type is
        // taken as solid (0), and with neither it is -1, so no fill is set.
        int fill_check_style = -1;
        if (lcolor == null) {
            if (solidColor != null) {
                fill_check_style = 0;
            }
        } else {
            fill_check_style = lcolor.getValue();
        }

        switch (fill_check_style) {
            case 0: {
                /*
                 * Solid Fill
                 */
                Color base = getLineColor(props);
                // A null color from getLineColor means its flag bits switched the fill off, and
                // then no fill is set at all.
                if (base != null) {
                    builder.setFill(ltrans != null
                            ? new ColorValue(base == null ? DrawingColor.DEFAULT_FILL
                            : DrawingColor.fromRgb(base.getValue()), PercentValue.of(lineTrans))
                            : new ColorValue(base == null ? DrawingColor.DEFAULT_FILL
                            : DrawingColor.fromRgb(base.getValue())));
                }
                break;
            }
            case 1: {
                /*
                 * Pattern Fill:
                 * pattern filling, fgcolor, bgcolor
                 */
                final int FP_PATTERN_INDEX = 0x0186;
                final int FP_FORE_COLOR = 0x0183;

                IntProperty pindex = (IntProperty) props.getProperty(FP_PATTERN_INDEX);
                if (pindex != null && paletteEntries != null
                        && pindex.getValue() > 0 && pindex.getValue() <= paletteEntries.size()) {
                    int index = pindex.getValue() - 1;

                    BlipReference pattern =
                            EnumMappers.toPatternType(((BlipStoreEntry) paletteEntries.get(index)).getBlipRecord());

                    IntProperty fg = (IntProperty) props.getProperty(FP_FORE_COLOR);
                    IntProperty bg = (IntProperty) props.getProperty(SOLID_FILL);

                    DrawingColor fgc =
                            fg == null ? DrawingColor.DEFAULT_BACKGROUND
                                    : DrawingColor.fromRgb(makeColor(fg.getValue(), 255).getValue());
                    DrawingColor bgc =
                            bg == null ? DrawingColor.DEFAULT_FOREGROUND
                                    : DrawingColor.fromRgb(makeColor(bg.getValue(), 255).getValue());

                    builder.setFill(new PatternFill(pattern, fgc, bgc));
                }
                break;
            }
            case 2:
            case 3: {
                /*
                 * Image Fill
                 */
                final int FP_TILEIMAGE_INDEX = 0x0186;
                IntProperty bindex = (IntProperty) props.getProperty(FP_TILEIMAGE_INDEX);

                if (bindex != null) {
                    int index = bindex.getValue() - 1;

                    SequenceId id1;
                    if (shapeCache.get(index) == null) {
                        if (context.getKeyRegistry().get(PPTContext.masterKey) != null) {
                            id1 = context.getKeyRegistry()
                                    .get(PPTContext.masterKey).next();
                            shapeCache.put(new Integer(index), id1);
                        } else {
                            id1 = null;
                        }
                    } else
                        id1 = (SequenceId) shapeCache.get(index);

                    RelativeRect fillRect =
                            new RelativeRect(0, 0, 0, 0);

                    RelativeRect bounds =
                            new RelativeRect(100000, 100000, 100000, 100000);

                    FillProperties fill = ltrans != null
                            ? (2 == fill_check_style
                            ? new ImageFill(id1, fillRect, bounds, PercentValue.of(lineTrans), true)
                            : new ImageFill(id1, fillRect, bounds, PercentValue.of(lineTrans)))
                            : (2 == fill_check_style
                            ? new ImageFill(id1, fillRect, bounds, null, true)
                            : new ImageFill(id1, fillRect, bounds));
                    builder.setFill(fill);
                }
                break;
            }
            case 5: {
                // Type 5 is passed as shapeType, so buildGradientFill's type-6 focus branch is not
                // reached from this call.
                GradientFill gradient = buildGradientFill(shape, GradientPathType.Rectangle, fill_check_style);
                if (gradient != null) {
                    builder.setFill(gradient);
                }
                break;
            }
            case 7: {
                /*
                 * Gradient Fill
                 */
                GradientFill gradient = buildGradientPaint(shape);
                if (gradient != null) {
                    builder.setFill(gradient);
                }
                break;
            }
            case 9: {
                // Type 9 sets the builder's no-fill flag instead of a fill object.
                builder.setNoFill(true);
                break;
            }
            // Types 4, 6, 8 and any other value leave the fill unset.
            default:
                break;
        }

        // hasStyle is also passed to layoutLinker below, telling it whether the shape carries a
        // style reference.
        boolean hasStyle = shape.getClientData() == null ? false : (shape.getClientData().getShapeStyle() != null);

        if (hasStyle) {
            ClientData style = shape.getClientData();
            ShapeStyleInfo sinfo;
            ShapeStyleSet stylesSet;
            if (style != null && (sinfo = style.getShapeStyle()) != null) {
                stylesSet = new ShapeStyleSet();

                // Key 2101 gets the fill reference, 2103 a bullet type from the style index, and
                // 2104 the font reference, each mapped from the client data's shape style.
                stylesSet.put(2101, PropertyFactory
                        .ofFillReference(EnumMappers.toFillReference(sinfo.getFillReference())));
                stylesSet.put(2103, BulletType.fromIndex(sinfo.getStyleIndex()));
                stylesSet.put(2104, PropertyFactory.ofFontReference(EnumMappers.toFontReference(sinfo.getFontReference())));
            } else {
                stylesSet = null;
            }

            builder.setStyle(stylesSet);
        }

        {//Line Props
            LineTailProperties line = buildLine(props);
            builder.setLine(line);
        }

        TextBoxProperties textboxProps = new TextBoxProperties();
        {
            final int TEXT_FLOW = 0x0089;

            IntProperty textFlow = (IntProperty) props.getProperty(TEXT_FLOW);
            // Text direction defaults to Horizontal when 0x0089 is absent. Wrap flag 1906 is TRUE
            // only when 0x0085 holds exactly 2.
            textboxProps.put(1905, PropertyFactory.ofTextDirection(textFlow == null ? TextDirection.Horizontal
                    : EnumMappers.toTextDirection(textFlow.getValue())));

            final int WORDART_FONT_WRAP = 0x0085;

            IntProperty wordWrap = (IntProperty) props.getProperty(WORDART_FONT_WRAP);

            textboxProps.put(1906, (wordWrap == null || 2 != wordWrap.getValue()) ? BoolProperty.FALSE
                    : BoolProperty.TRUE);

            //Text Insets
            final int LEFT = 0x0081;
            final int TOP = 0x0082;
            final int RIGHT = 0x0083;
            final int BOTTOM = 0x0084;

            IntProperty textleft = (IntProperty) props.getProperty(LEFT);
            // Insets use the stored value, or defaults of 91440 for left and right and 45720 for
            // top and bottom.
            textboxProps.put(1907, DimensionValue.create(2, textleft == null ? 91440 : textleft.getValue()));

            IntProperty texttop = (IntProperty) props.getProperty(TOP);
            textboxProps.put(1908, DimensionValue.create(2, texttop == null ? 45720 : texttop.getValue()));

            IntProperty textright = (IntProperty) props.getProperty(RIGHT);
            textboxProps.put(1909, DimensionValue.create(2, textright == null ? 91440 : textright.getValue()));

            IntProperty textbottom = (IntProperty) props.getProperty(BOTTOM);
            textboxProps.put(1910, DimensionValue.create(2, textbottom == null ? 45720 : textbottom.getValue()));

            // Key 1914 is FALSE when array property 192 exists and TRUE otherwise. Key 1918 is
            // TRUE only for a positive 189. Autofit becomes ShapeFix only for a positive 191.
            textboxProps.put(1914, (ArrayProperty) props.getProperty(192) != null ? BoolProperty.FALSE : BoolProperty.TRUE);

            IntProperty textrot = (IntProperty) props.getProperty(189);
            textboxProps.put(1918, textrot != null && textrot.getValue() > 0 ? BoolProperty.TRUE : BoolProperty.FALSE);

            /*
             * Auto Growth
             */
            IntProperty fautosize = (IntProperty) props.getProperty(191);
            textboxProps.put(1919, PropertyFactory.ofAutofit(fautosize != null && fautosize.getValue() > 0 ? TextAutofit.ShapeFix
                    : TextAutofit.NoFix));
        }

        builder.setTextBox(textboxProps);
        {
            TransformProperties transform = buildTransform(props, shape);
            builder.setTransform(transform);
        }

        // Shape type 0 uses custom geometry built from the vertex and segment data, which is null
        // when either array is missing. Any other type maps the shape name to a preset.
        builder.setShapeName(shape.getShapeRecord().getShapeType() == 0
                ? new CustomShapeGeometry(buildCustomGeometry(shape))
                : new PresetShapeGeometry(new ShapeName(EnumMappers.toShapeType(shape.getShapeName()))));

        TextBody textRef = null;
        // A text body is looked up only for shapes with a client textbox, matching on shape id;
        // the first match wins. The body is then given to buildBlipFill with the shape.
        if (shape.getClientTextbox() != null) {
            if (shapeRefs != null && shapeRefs.length > 0) {
                for (int i = 0; i != shapeRefs.length; i++) {
                    if (shapeRefs[i].getShapeId() == id) {
                        textRef = shapeRefs[i];
                        break;
                    }
                }
            }
            if (textRef != null) {
                buildBlipFill(shape, textRef);
            }
        }

        // The three sinks come from the built shape, so the shape must be built before
        // applyTextBody runs. With no matched body, layoutLinker is not touched.
        TextShape textShape = builder.build(context);
        if (textRef != null) {
            layoutLinker.setTextSink(textShape.getTextFrame());
            layoutLinker.setParagraphSink(textShape.getParagraphs());
            layoutLinker.setCharSink(textShape.getTextStyle());
            layoutLinker.applyTextBody(textRef, hasStyle);
        }
        return textShape;
    }

    /**
     * Rebuilds a custom outline from the vertex and segment byte arrays of the property table.
     * Each array starts with a 16-bit count, entries are read through PathSegments.getEntry, and
     * each vertex holds two 16-bit coordinates. Returns null when either array is missing.
     */
    private static GeometryPath buildCustomGeometry(EscherContainer shape) {
        PropertyTable props = shape.getProperties();
        byte[] verts = props.getVertices();
        byte[] segs = props.getSegmentInfo();
        if (verts == null) {
            return null;
        }
        if (segs == null) {
            return null;
        }

        PathBuilder builder1 = new PathBuilder();
        short pointCount = BinaryReader.readShort(verts, 0);
        short segmentCount = BinaryReader.readShort(segs, 0);
        builder1.startPath();
        builder1.setFillMode(PathFillMode.Norm);
        builder1.setStroke(true);

        // The path size comes from the geometry rectangle in properties 320 to 323, each
        // defaulting to 0.
        IntProperty left = (IntProperty) props.getProperty(320);
        IntProperty top = (IntProperty) props.getProperty(321);
        IntProperty right = (IntProperty) props.getProperty(322);
        IntProperty bottom = (IntProperty) props.getProperty(323);

        double intLeft = (left == null ? 0 : left.getValue());
        double intTop = (top == null ? 0 : top.getValue());
        double intRight = (right == null ? 0 : right.getValue());
        double intBottom = (bottom == null ? 0 : bottom.getValue());

        double width = intRight - intLeft;
        double height = intBottom - intTop;

        // 几何区域无效时使用形状本身的大小
        if (width <= 0 && height <= 0) {
            // Example: with none of 320 to 323 present both sizes are 0, so the anchor's width and
            // height are used. A rectangle of 0..21600 by 0..21600 gives 21600 by 21600. If only
            // one size is positive, the rectangle is still used.
            Rect pos = shape.getAnchor();
            width = pos.width;
            height = pos.height;
        }
        builder1.setWidth(width);
        builder1.setHeight(height);

        int index = 0;
        // The loop stops when either segments or vertices run out; index counts vertices used and
        // count counts segment entries. Example: MOVE_TO, LINE_TO, LINE_TO over three vertices
        // reads vertices 0, 1 and 2.
        for (int count = 0; count < segmentCount && index < pointCount; count++) {
            byte[] verb = PathSegments.getEntry(count, segs);
            if (Arrays.equals(verb, PathSegments.LINE_TO)) {
                byte[] data = PathSegments.getEntry(index++, verts);
                short lx = BinaryReader.readShort(data, 0);
                short ly = BinaryReader.readShort(data, 2);
                builder1.lineTo(new PathPoint(lx), new PathPoint(ly));
            } else if (Arrays.equals(verb, PathSegments.MOVE_TO)) {
                byte[] data = PathSegments.getEntry(index++, verts);
                short lx = BinaryReader.readShort(data, 0);
                short ly = BinaryReader.readShort(data, 2);
                builder1.moveTo(new PathPoint(lx), new PathPoint(ly));
            } else if (Arrays.equals(verb, PathSegments.QUAD_TO)) {
                byte[] data = PathSegments.getEntry(index++, verts);
                short lx = BinaryReader.readShort(data, 0);
                short ly = BinaryReader.readShort(data, 2);

                byte[] data2 = PathSegments.getEntry(index++, verts);
                short rx = BinaryReader.readShort(data2, 0);
                short ry = BinaryReader.readShort(data2, 2);

                builder1.quadTo(new PathPoint(lx), new PathPoint(ly),
                        new PathPoint(rx), new PathPoint(ry));
            } else if (Arrays.equals(verb, PathSegments.ARC_TO)
                    || Arrays.equals(verb, PathSegments.CLOCKWISE_ARC_TO)) {
                // Arc verbs skip the following segment entry and take three vertices as one cubic
                // curve, exactly as CURVE_TO does.
                count++;
                index = addCurve(builder1, verts, index);
            } else if (Arrays.equals(verb, PathSegments.CURVE_TO)) {
                index = addCurve(builder1, verts, index);
            } else if (Arrays.equals(verb, PathSegments.ESCAPE_CURVE)) {
                // ESCAPE_CURVE consumes the next segment entry and adds a curve only when that
                // entry is CURVE_TO.
                count++;
                if (Arrays.equals(PathSegments.getEntry(count, segs), PathSegments.CURVE_TO)) {
                    index = addCurve(builder1, verts, index);
                }
            } else if (Arrays.equals(verb, PathSegments.ESCAPE)) {
                // ESCAPE consumes the next segment entry. A MOVE_TO then starts a subpath from the
                // next vertex if one remains, a CLOSE_PATH closes the current path, and anything
                // else is ignored.
                count++;
                byte[] next = PathSegments.getEntry(count, segs);
                if (Arrays.equals(next, PathSegments.MOVE_TO)) {
                    if (index + 1 <= pointCount) {
                        byte[] pt = PathSegments.getEntry(index, verts);
                        short lx = BinaryReader.readShort(pt, 0);
                        short ly = BinaryReader.readShort(pt, 2);
                        builder1.moveTo(new PathPoint(lx), new PathPoint(ly));
                        index = index + 1;
                    }
                } else if (Arrays.equals(next, PathSegments.CLOSE_PATH)) {
                    builder1.close();
                }
            } else if (Arrays.equals(verb, PathSegments.SKIP_POINT)) {
                // SKIP_POINT uses up one vertex without drawing; verbs not matched above use up
                // nothing.
                index++;
            }
        }

        return builder1.build();
    }

    /**
     * 读取三个顶点并添加一段三次曲线，返回下一个顶点索引
     */
    private static int addCurve(PathBuilder builder1, byte[] verts, int index) {
        // Vertices are passed to cubicTo in stored order. Example: a call at index 4 reads
        // vertices 4, 5 and 6 and returns 7.
        byte[] data = PathSegments.getEntry(index++, verts);
        short lx = BinaryReader.readShort(data, 0);
        short ly = BinaryReader.readShort(data, 2);

        data = PathSegments.getEntry(index++, verts);
        short rx = BinaryReader.readShort(data, 0);
        short ry = BinaryReader.readShort(data, 2);

        data = PathSegments.getEntry(index++, verts);
        short rx2 = BinaryReader.readShort(data, 0);
        short ry2 = BinaryReader.readShort(data, 2);

        builder1.cubicTo(new PathPoint(lx), new PathPoint(ly),
                new PathPoint(rx), new PathPoint(ry),
                new PathPoint(rx2), new PathPoint(ry2));
        return index;
    }

    /**
     * Builds a linear gradient. Stops are read as in buildGradientFill but from color array
     * 0x0197, the angle comes from property 395, and the stop order from shading property 396. A
     * scaled flag comes from the tertiary property table. Returns null only for an empty color
     * array.
     */
    private LinearGradientFill buildGradientPaint(EscherContainer master) {

        PropertyTable props = master.getProperties();

        GradientPaintBuilder fillBuilder = new GradientPaintBuilder();
        int[] colorValues;
        float[] colorOffsets;
        int[] colorAlphas;
        int colorNumber;

        ArrayProperty colors = (ArrayProperty) props.getProperty(0x0197);
        if (colors != null) {
            colorNumber = colors.getCount();
            colorValues = new int[colorNumber];
            colorOffsets = new float[colorNumber];

            for (int i = 0; i != colorNumber; i++) {
                byte[] bytes = colors.getElement(i);
                int color = BinaryReader.readInt(bytes, 0);
                float fOffset = BinaryReader.readInt(bytes, 4) / 65536f;

                colorValues[i] = color;
                colorOffsets[i] = fOffset;
            }

            colorAlphas = new int[colorNumber];
            Arrays.fill(colorAlphas, 255);
        } else {
            // The two-stop fallback uses the same color and alpha properties, defaults and 0x019C
            // rule as buildGradientFill.
            IntProperty cfx = (IntProperty) props.getProperty(0x0181);
            IntProperty cfy = (IntProperty) props.getProperty(0x0183);
            IntProperty cfxb = (IntProperty) props.getProperty(0x0182);
            IntProperty cfyb = (IntProperty) props.getProperty(0x0184);

            colorValues = new int[2];
            colorOffsets = new float[2];
            colorAlphas = new int[2];

            colorValues[0] = cfx == null ? 0xFF000000 : cfx.getValue();
            IntProperty fillColor2 = (IntProperty) props.getProperty(0x019C);
            if (fillColor2 != null) {
                if (fillColor2.getValue() > 0) {
                    colorValues[1] = 0xFF000000;
                }
            } else {
                colorValues[1] = cfy == null ? 0xFFFFFFFF : cfy.getValue();
            }
            colorOffsets[0] = 0;
            colorOffsets[1] = 1;

            colorAlphas[0] = toAlphaPercent(cfxb);
            colorAlphas[1] = toAlphaPercent(cfyb);
            colorNumber = 2;
        }

        if (colorNumber > 0) {

            IntProperty xfixedAngle = (IntProperty) props.getProperty(395);

            // The angle is the high 16 bits of 395 modulo 360. Four values are remapped before
            // normalizing: 0 to 90, -90 to 0, -135 to 45 and -45 to 315. Example: an absent
            // property gives 0, which becomes 90 before normalizeAngle.
            int angle = ((xfixedAngle == null ? 0 : xfixedAngle.getValue()) >> 16) % 360;

            if (angle == 0) {
                angle = 90;
            } else if (angle == -90) {
                angle = 0;
            } else if (angle == -135) {
                angle = 45;
            } else if (angle == -45) {
                angle = 315;
            }
            int normalized = (int) EnumMappers.normalizeAngle((float) angle);

            IntProperty shading = (IntProperty) props.getProperty(396);

            // Shading 100 keeps stored order, 50 and -50 mirror the stops around the middle, and
            // any other present value adds no stops. An absent property reverses the colors as
            // buildGradientFill does.
            if (shading != null) {

                int shadingNumber = shading.getValue();
                if (100 == shadingNumber) {
                    if (2 != colorNumber) {
                        for (int i = 0; i != colorNumber; i++) {
                            fillBuilder
                                    .addPosition((int) (colorOffsets[i] * 1000f * 100f));
                            fillBuilder.addColor(DrawingColor
                                    .fromRgb(makeColor(colorValues[i], 255).getValue()));
                        }
                    } else {
                        fillBuilder
                                .addPosition((int) (colorOffsets[0] * 1000f * 100f));
                        fillBuilder
                                .addPosition((int) (colorOffsets[1] * 1000f * 100f));
                        fillBuilder.addColor(DrawingColor
                                .fromAlphaRgb(colorAlphas[0], makeColor(colorValues[0], 255).getValue()));
                        fillBuilder.addColor(DrawingColor
                                .fromAlphaRgb(colorAlphas[1], makeColor(colorValues[1], 255).getValue()));
                    }
                } else if (50 == shadingNumber) {
                    // For shading 50 at 90 degrees the stops are laid out twice. First come half
                    // of each position with colors in order, then 0.5 plus half of each position
                    // with colors reversed. Example: positions 0, 0.5, 1 give 0, 25000, 50000,
                    // 50000, 75000, 100000.
                    if (90 == normalized) {
                        if (2 != colorNumber) {
                            for (int i = 0; i != colorNumber; i++) {
                                fillBuilder
                                        .addPosition((int) (colorOffsets[i] / 2f * 1000f * 100f));
                                fillBuilder.addColor(DrawingColor
                                        .fromRgb(makeColor(colorValues[i], 255).getValue()));
                            }
                            for (int i = 0; i != colorNumber; i++) {
                                fillBuilder
                                        .addPosition((int) ((0.5d + colorOffsets[i] / 2f) * 1000d * 100d));
                            }
                            for (int i = colorNumber - 1; i >= 0; i--) {
                                fillBuilder.addColor(DrawingColor
                                        .fromRgb(makeColor(colorValues[i], 255).getValue()));
                            }
                        } else {
                            // Two stops become three: colorOffsets[0], half of colorOffsets[1] and
                            // colorOffsets[1], colored first, second, first. Example: offsets 0
                            // and 1 give 0, 50000, 100000.
                            fillBuilder
                                    .addPosition((int) (colorOffsets[0] * 1000f * 100f));
                            fillBuilder
                                    .addPosition((int) (colorOffsets[1] / 2f * 1000f * 100f));
                            fillBuilder
                                    .addPosition((int) (colorOffsets[1] * 1000f * 100f));
                            fillBuilder.addColor(DrawingColor
                                    .fromAlphaRgb(colorAlphas[0], makeColor(colorValues[0], 255).getValue()));
                            fillBuilder.addColor(DrawingColor
                                    .fromAlphaRgb(colorAlphas[1], makeColor(colorValues[1], 255).getValue()));
                            fillBuilder.addColor(DrawingColor
                                    .fromAlphaRgb(colorAlphas[0], makeColor(colorValues[0], 255).getValue()));
                        }
                    } else if (2 != colorNumber) {
                        for (int i = 0; i != colorNumber; i++) {
                            fillBuilder
                                    .addPosition((int) (colorOffsets[i] / 2f * 1000f * 100f));
                        }
                        for (int i = colorNumber - 1; i >= 0; i--) {
                            fillBuilder.addColor(DrawingColor
                                    .fromRgb(makeColor(colorValues[i], 255).getValue()));
                        }
                        for (int i = 0; i != colorNumber; i++) {
                            fillBuilder
                                    .addPosition((int) ((0.5d + colorOffsets[i] / 2f) * 1000d * 100d));
                            fillBuilder.addColor(DrawingColor
                                    .fromRgb(makeColor(colorValues[i], 255).getValue()));
                        }
                    } else {
                        fillBuilder
                                .addPosition((int) (colorOffsets[0] * 1000f * 100f));
                        fillBuilder
                                .addPosition((int) (colorOffsets[1] / 2f * 1000f * 100f));
                        fillBuilder
                                .addPosition((int) (colorOffsets[1] * 1000f * 100f));
                        fillBuilder.addColor(DrawingColor
                                .fromAlphaRgb(colorAlphas[1], makeColor(colorValues[1], 255).getValue()));
                        fillBuilder.addColor(DrawingColor
                                .fromAlphaRgb(colorAlphas[0], makeColor(colorValues[0], 255).getValue()));
                        fillBuilder.addColor(DrawingColor
                                .fromAlphaRgb(colorAlphas[1], makeColor(colorValues[1], 255).getValue()));
                    }
                } else if (-50 == shadingNumber) {
                    // Shading -50 swaps the two orders used for 50. At 90 degrees colors run
                    // reversed then forward, and two stops become second, first, second. At other
                    // angles they run forward then reversed, and two stops become first, second,
                    // first.
                    if (90 == normalized) {
                        if (2 != colorNumber) {
                            for (int i = 0; i != colorNumber; i++) {
                                fillBuilder
                                        .addPosition((int) (colorOffsets[i] / 2f * 1000f * 100f));
                            }
                            for (int i = colorNumber - 1; i >= 0; i--) {
                                fillBuilder.addColor(DrawingColor
                                        .fromRgb(makeColor(colorValues[i], 255).getValue()));
                            }
                            for (int i = 0; i != colorNumber; i++) {
                                fillBuilder
                                        .addPosition((int) ((0.5d + colorOffsets[i] / 2f) * 1000d * 100d));
                                fillBuilder.addColor(DrawingColor
                                        .fromRgb(makeColor(colorValues[i], 255).getValue()));
                            }
                        } else {
                            fillBuilder
                                    .addPosition((int) (colorOffsets[0] * 1000f * 100f));
                            fillBuilder
                                    .addPosition((int) (colorOffsets[1] / 2f * 1000f * 100f));
                            fillBuilder
                                    .addPosition((int) (colorOffsets[1] * 1000f * 100f));
                            fillBuilder.addColor(DrawingColor
                                    .fromAlphaRgb(colorAlphas[1], makeColor(colorValues[1], 255).getValue()));
                            fillBuilder.addColor(DrawingColor
                                    .fromAlphaRgb(colorAlphas[0], makeColor(colorValues[0], 255).getValue()));
                            fillBuilder.addColor(DrawingColor
                                    .fromAlphaRgb(colorAlphas[1], makeColor(colorValues[1], 255).getValue()));
                        }
                    } else if (2 != colorNumber) {
                        for (int i = 0; i != colorNumber; i++) {
                            fillBuilder
                                    .addPosition((int) (colorOffsets[i] / 2f * 1000f * 100f));
                            fillBuilder.addColor(DrawingColor
                                    .fromRgb(makeColor(colorValues[i], 255).getValue()));
                        }
                        for (int i = 0; i != colorNumber; i++) {
                            fillBuilder
                                    .addPosition((int) ((0.5d + colorOffsets[i] / 2f) * 1000d * 100d));
                        }
                        for (int i = colorNumber - 1; i >= 0; i--) {
                            fillBuilder.addColor(DrawingColor
                                    .fromRgb(makeColor(colorValues[i], 255).getValue()));
                        }
                    } else {
                        fillBuilder
                                .addPosition((int) (colorOffsets[0] * 1000f * 100f));
                        fillBuilder
                                .addPosition((int) (colorOffsets[1] / 2f * 1000f * 100f));
                        fillBuilder
                                .addPosition((int) (colorOffsets[1] * 1000f * 100f));
                        fillBuilder.addColor(DrawingColor
                                .fromAlphaRgb(colorAlphas[0], makeColor(colorValues[0], 255).getValue()));
                        fillBuilder.addColor(DrawingColor
                                .fromAlphaRgb(colorAlphas[1], makeColor(colorValues[1], 255).getValue()));
                        fillBuilder.addColor(DrawingColor
                                .fromAlphaRgb(colorAlphas[0], makeColor(colorValues[0], 255).getValue()));
                    }
                }
            } else if (2 != colorNumber) {
                for (int i = 0; i != colorNumber; i++) {
                    fillBuilder.addPosition((int) (colorOffsets[i] * 1000f * 100f));
                }
                for (int i = colorNumber - 1; i >= 0; i--) {
                    fillBuilder.addColor(DrawingColor
                            .fromRgb(makeColor(colorValues[i], 255).getValue()));
                }
            } else {
                fillBuilder.addPosition((int) (colorOffsets[0] * 1000f * 100f));
                fillBuilder.addPosition((int) (colorOffsets[1] * 1000f * 100f));
                fillBuilder.addColor(DrawingColor
                        .fromAlphaRgb(colorAlphas[1], makeColor(colorValues[1], 255).getValue()));
                fillBuilder.addColor(DrawingColor
                        .fromAlphaRgb(colorAlphas[0], makeColor(colorValues[0], 255).getValue()));
            }

            // The angle is stored in 60000ths of a degree, so 90 becomes 5400000.
            fillBuilder.setAngle(new AngleValue(normalized * 60000));

            // The scaled flag is set only when a tertiary table exists. It is TRUE when both bits
            // 0x00000020 and 0x00200000 of property 447 are set.
            TertiaryPropertyTable masterStyles = master.getTertiaryProperties();
            if (masterStyles != null) {
                IntProperty fillBooleans = (IntProperty) masterStyles.getProperty(447);
                fillBuilder
                        .setScaled(BoolProperty
                                .valueOf(fillBooleans != null
                                        && (fillBooleans.getValue() & 0x00000020) != 0
                                        && (fillBooleans.getValue() & 0x00200000) != 0));
            }

            fillBuilder.setTileMode(PropertyFactory.ofTileMode(TileMode.Clamp));

            return fillBuilder.build();
        }

        return null;
    }

    /**
     * Build Fill Style
     *
     * @param shape
     * @return
     */
    protected final StyleOverride buildFillStyle(EscherContainer shape) {
        // Derives a style override from the background shape in styleShape, but only when the
        // given shape's 0x033F is positive. Otherwise, or when either shape is null, it returns
        // null. styleShape's fill type 0x0180 defaults to 0, so a background without it is treated
        // as solid. A non-null override is returned even when no fill could be built.
        SequenceId id1 = null;
        FillProperties fill = null;
        if (shape == null) return null;
        if (styleShape == null) return null;

        PropertyTable props = shape.getProperties();
        PropertyTable sprops = styleShape.getProperties();

        IntProperty backgroundFlag = (IntProperty) props.getProperty(0x033F);
        if (backgroundFlag != null && backgroundFlag.getValue() > 0) {
            IntProperty fillType = (IntProperty) sprops.getProperty(0x0180);
            int fill_check_style = fillType == null ? 0 : fillType.getValue();

            switch (fill_check_style) {
                case 0: {
                    /*
                     * a. Solid Color
                     */
                    Color base = getLineColor(sprops);
                    // Unlike buildTextBox, a null color here falls back to
                    // DrawingColor.DEFAULT_FILL, so a solid type always yields a fill.
                    fill = new ColorValue(base == null ? DrawingColor.DEFAULT_FILL
                            : DrawingColor.fromRgb(base.getValue()));
                }
                break;

                case 1: {
                    /*
                     * b. Pattern Fill
                     */
                    IntProperty pindex = (IntProperty) sprops.getProperty(0x0186);
                    // The pattern index, foreground 0x0183 and background 0x0181 follow the same
                    // rules as the text-box pattern fill.
                    if (pindex != null && paletteEntries != null
                            && pindex.getValue() > 0 && pindex.getValue() <= paletteEntries.size()) {
                        int index = pindex.getValue() - 1;
                        BlipReference pattern =
                                EnumMappers.toPatternType(((BlipStoreEntry) paletteEntries.get(index)).getBlipRecord());
                        IntProperty fg = (IntProperty) sprops.getProperty(0x0183);
                        IntProperty bg = (IntProperty) sprops.getProperty(0x0181);
                        DrawingColor fgc = fg == null
                                ? DrawingColor.DEFAULT_BACKGROUND
                                : DrawingColor.fromRgb(makeColor(fg.getValue(), 255).getValue());
                        DrawingColor bgc = bg == null
                                ? DrawingColor.DEFAULT_FOREGROUND
                                : DrawingColor.fromRgb(makeColor(bg.getValue(), 255).getValue());
                        fill = new PatternFill(pattern, fgc, bgc);
                    }
                }
                break;

                case 2:
                case 3: {
                    /*
                     * c. Image Fill
                     */
                    IntProperty bindex = (IntProperty) sprops.getProperty(0x0186);
                    // When no masterKey generator is registered, id1 stays null and the image fill
                    // is built with a null id.
                    if (bindex != null) {
                        int index = bindex.getValue() - 1;
                        if (shapeCache.get(index) == null) {
                            if (context.getKeyRegistry().get(PPTContext.masterKey) != null) {
                                id1 = context.getKeyRegistry().get(PPTContext.masterKey).next();
                                shapeCache.put(new Integer(index), id1);
                            }
                        } else
                            id1 = (SequenceId) shapeCache.get(index);

                        RelativeRect fillRect =
                                new RelativeRect(0, 0, 0, 0);

                        RelativeRect bounds =
                                new RelativeRect(100000, 100000, 100000, 100000);

                        // Type 2 leaves the switch here with the flagged constructor; only type 3
                        // reaches the plain constructor below.
                        if (2 == fill_check_style) {
                            fill = new ImageFill(id1, fillRect, bounds, null, true);
                            break;
                        }
                        fill = new ImageFill(id1, fillRect, bounds);
                    }
                }
                break;

                case 5:
                case 6: {
                    // Types 5 and 6 pass their own value as shapeType. Type 6 therefore gets the
                    // centered focus when styleShape has all four offsets and a positive 0x033F.
                    fill = buildGradientFill(styleShape, GradientPathType.Rectangle, fill_check_style);
                }
                break;

                case 7: {
                    /*
                     * d. Gradient Color
                     */
                    fill = buildGradientPaint(styleShape);
                }
                break;

                default:
                    break;
            }

            StyleOverride ret = new StyleOverride(context, false);
            if (fill != null) {
                ret.setFill(fill);
            }
            return ret;
        }
        return null;
    }


    /**
     * Builds the top-level slide shape as a hidden, locked container with no fill. Its id comes
     * from the drawing's background shape, or from the group's first shape when there is no
     * background. Its members are the group container's children after the first, dispatched as in
     * buildGroup. When the first child is not a -4092 container, the result has no members.
     */
    protected final SlideShape buildSlideShape(DrawingContainer shape) {
        ClassKey classKey = ClassKey.of(Shape.class, "03_Slide_Shape");
        if (context.getKeyRegistry().get(classKey) == null) {
            context.getKeyRegistry().put(classKey, new SequenceGenerator(1L));
        }
        EscherContainer shapeContainer = shape.getShapeContainer();

        EscherContainer sourceShape = shapeContainer.getBackgroundShape();
        if (sourceShape == null && shapeContainer.getGroupContainer() != null && shapeContainer.getGroupContainer().getFirstShape() != null) {
            sourceShape = shapeContainer.getGroupContainer().getFirstShape();
        }

        SequenceId seq = context.getKeyRegistry()
                .get(classKey)
                .parse(String.valueOf(sourceShape.getShapeId()));
        context.getKeyRegistry().get(classKey).register(seq);
        ConnectorBuilder builder =
                new ConnectorBuilder(seq, sourceShape.getShapeName());

        builder.setFill(NoFill.getInstance()).setHidden(true).setLocked(true).setNoChangeAspect(true)
                .setNoGroup().setNoMove(true).setNoResize(true).setNoSelection(true);

        // The first child is consumed and checked but never built as a member. Unlike buildGroup,
        // the children here get no parent assignment.
        Iterator it = shapeContainer.getGroupContainer().childIterator();
        EscherRecord group = (EscherRecord) it
                .next(); //Check the first node which indicates the type
        if ((group instanceof EscherContainer)
                && (-4092 == group.getRecordId())) {

            while (it.hasNext()) {
                Shape result;

                EscherRecord child = (EscherRecord) it.next();
                if ((-4092) == child.getRecordId()) {
                    result = createShape((EscherContainer) child);
                    if (result == null) continue;
                } else if ((-4093) == child.getRecordId()) {
                    result = buildGroup((EscherContainer) child);
                    if (result == null) continue;
                } else continue;

                builder.add(result);
            }
        }

        // The builder's result is cast to SlideShape.
        return (SlideShape) builder
                .build(context);
    }


    /**
     * Fills the per-slide fields from the record store and must run before any build method. It
     * reads the document container for the id tables and blip list. It then reads the slide at
     * slideId with its master's text styles, color scheme and background shape, or, when no such
     * slide exists, the master with that id. It ends by building the style map and setting up
     * layoutLinker with what it found.
     */
    public final void loadSlide() {
        RecordAddress address = new RecordAddress("/", "DocumentContainer");
        // A missing document container, or one of another type, leaves slideIdTable, layoutTable
        // and paletteEntries as they were. Each table is replaced only when non-null.
        if (recordStore.contains(address)) {
            Record cur = ((RecordEntry) recordStore.get(address)).getRecord();
            if (cur instanceof DocumentContainer) {
                DocumentContainer documentContainer = ((DocumentContainer) cur);
                if (documentContainer.getSlideIdTable() != null) slideIdTable = documentContainer.getSlideIdTable();
                if (documentContainer.getLayoutTable() != null) layoutTable = documentContainer.getLayoutTable();
                if (documentContainer.getDrawingGroup() != null
                        && documentContainer.getDrawingGroup().getRecord() != null
                        && documentContainer.getDrawingGroup().getRecord().getContainer() != null) {
                    EscherContainer shape =
                            documentContainer.getDrawingGroup().getRecord().getContainer();
                    if (shape != null) {
                        // These blip entries back the 1-based pattern indexes used by the line,
                        // text-box and style fill builders.
                        paletteEntries = shape.getBlipEntries();
                    }
                }
            }
        }

        RecordAddress slideAddress = new RecordAddress("/", "SlideContainer", slideId);
        if (recordStore.contains(slideAddress)) {
            Record curs = ((RecordEntry) recordStore.get(slideAddress)).getRecord();
            if (curs instanceof SlideContainer) {
                SlideContainer cs = ((SlideContainer) curs);

                if (cs.getDrawing() != null) {
                    // shapeRefs and parentShape come from the slide's own drawing; parentShape is
                    // the solver container that createShape searches for connector rules.
                    shapeRefs = cs.getDrawing().getTextBodies();
                    if (cs.getDrawing().getShapeContainer() != null) {
                        parentShape = cs.getDrawing().getShapeContainer().getSolverContainer();
                    }
                }

                SlideAtom atom = cs.getSlideAtom();
                // The slide atom's master id is turned into a persist id to address the master; -1
                // comes back when the id is missing from the slide id table.
                int id = findIndexById(atom.getMasterId());

                RecordAddress masterAddress = new RecordAddress("/", "MainMasterContainer", id);
                Record doc_;
                if (recordStore.contains(masterAddress)) {
                    doc_ = ((RecordEntry) recordStore.get(masterAddress)).getRecord();
                    if (doc_ instanceof MainMasterContainer) {
                        MainMasterContainer master = (MainMasterContainer) doc_;
                        if (master.getTextMasterStyles() != null) {
                            bitmapStyles = master.getTextMasterStyles();
                        }
                    }
                } else {
                    // When no main master exists at that id, a SlideContainer with the same id is
                    // tried, and that slide's own master supplies the text master styles.
                    RecordAddress layoutAddress = new RecordAddress("/", "SlideContainer", id);
                    if (recordStore.contains(layoutAddress)) {
                        doc_ = ((RecordEntry) recordStore.get(layoutAddress)).getRecord();
                        if (doc_ instanceof SlideContainer) {
                            SlideContainer layout = ((SlideContainer) doc_);

                            if (layout.getSlideAtom() != null) {
                                int idx = findIndexById(layout.getSlideAtom().getMasterId());
                                RecordAddress layoutMaster = new RecordAddress("/", "MainMasterContainer", idx);
                                if (recordStore.contains(layoutMaster)) {
                                    doc_ = ((RecordEntry) recordStore.get(layoutMaster)).getRecord();
                                    if (doc_ instanceof MainMasterContainer) {
                                        MainMasterContainer master = (MainMasterContainer) doc_;
                                        if (master.getTextMasterStyles() != null) {
                                            bitmapStyles = master.getTextMasterStyles();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // A slide that does not follow the master scheme uses its own color scheme and
                // background shape. Otherwise both come from the master found by the same id
                // lookup, or from a SlideContainer with that id when no master exists. styleShape
                // stays null when the chosen record has no background shape, which makes
                // buildFillStyle return null.
                if (!atom.isFollowMasterScheme()) {
                    schemeColorMap = cs.getColorScheme();
                    if (cs.getDrawing() != null
                            && cs.getDrawing().getShapeContainer() != null
                            && cs.getDrawing().getShapeContainer().getBackgroundShape() != null) {
                        styleShape = cs.getDrawing().getShapeContainer().getBackgroundShape();
                    }
                } else {
                    int id2 = findIndexById(atom.getMasterId());
                    RecordAddress schemeMasterAddress = new RecordAddress("/", "MainMasterContainer", id2);
                    if (recordStore.contains(schemeMasterAddress)) {
                        doc_ = ((RecordEntry) recordStore.get(schemeMasterAddress)).getRecord();
                        if (doc_ instanceof MainMasterContainer) {
                            MainMasterContainer master = (MainMasterContainer) doc_;
                            schemeColorMap = master.getColorScheme();
                            if (master.getDrawing() != null
                                    && master.getDrawing().getShapeContainer() != null
                                    && master.getDrawing().getShapeContainer().getBackgroundShape() != null) {
                                styleShape = master.getDrawing().getShapeContainer().getBackgroundShape();
                            }
                        }
                    } else {
                        RecordAddress schemeSlideAddress = new RecordAddress("/", "SlideContainer", id2);
                        if (recordStore.contains(schemeSlideAddress)) {
                            doc_ = ((RecordEntry) recordStore.get(schemeSlideAddress)).getRecord();
                            if (doc_ instanceof SlideContainer) {
                                SlideContainer slideInfo = ((SlideContainer) doc_);

                                schemeColorMap = slideInfo.getColorScheme();
                                if (slideInfo.getDrawing() != null
                                        && slideInfo.getDrawing().getShapeContainer() != null
                                        && slideInfo.getDrawing().getShapeContainer().getBackgroundShape() != null) {
                                    styleShape = slideInfo.getDrawing().getShapeContainer().getBackgroundShape();
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Without a slide at slideId, the id is read as a master id, and the master's drawing,
            // text styles, color scheme and background shape fill the same fields.
            RecordAddress masterAddress = new RecordAddress("/", "MainMasterContainer", slideId);
            Record obj = ((RecordEntry) recordStore.get(masterAddress)).getRecord();
            if (obj instanceof MainMasterContainer) {
                MainMasterContainer master = (MainMasterContainer) obj;
                if (master.getDrawing() != null) {
                    shapeRefs = master.getDrawing().getTextBodies();
                    if (master.getDrawing().getShapeContainer() != null) {
                        parentShape = master.getDrawing().getShapeContainer().getSolverContainer();
                    }
                }
                if (master.getTextMasterStyles() != null) bitmapStyles = master.getTextMasterStyles();
                schemeColorMap = master.getColorScheme();
                if (master.getDrawing() != null
                        && master.getDrawing().getShapeContainer() != null
                        && master.getDrawing().getShapeContainer().getBackgroundShape() != null) {
                    styleShape = master.getDrawing().getShapeContainer().getBackgroundShape();
                }
            }
        }

        // A new style map is built from the whole record store on each call. buildBlipFill and the
        // new text converter share it.
        styleMap = new StyleMapBuilder(context).build(recordStore);

        // layoutLinker is replaced on each call and receives the layout table, scheme colors and
        // text master styles found above, any of which may still be null.
        layoutLinker = new TextStyleConverter(slideId, styleMap);
        layoutLinker.setStyleSheet(layoutTable);
        layoutLinker.setThemeColors(schemeColorMap);
        layoutLinker.setLayouts(bitmapStyles);
    }

}
