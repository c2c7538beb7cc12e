/*
 * Converts parsed DrawingML fill elements into the fill property model. Each convertFill overload
 * takes a different element type and checks its fill choices in the same fixed order: no fill,
 * solid, gradient, picture, pattern, group. The first one present decides the result, and null
 * comes back when none is set. Picture fills resolve the blip's relationship id through the
 * document package and look up a SequenceId in the shared cache. Gradient stops go through one of
 * two static builders, and the first colour transform or blip effect found becomes an optional
 * Percentage.
 */
package com.lanrobex.office.powerpoint.color;

import com.lanrobex.office.powerpoint.convert.RelationshipResolver;
import com.lanrobex.office.powerpoint.document.DocumentPackage;
import com.lanrobex.office.powerpoint.document.SlideElement;
import com.lanrobex.office.powerpoint.ids.SequenceId;
import com.lanrobex.office.powerpoint.model.BlipFillProperties;
import com.lanrobex.office.powerpoint.model.BoolProperty;
import com.lanrobex.office.powerpoint.model.Color2;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.FillProperties;
import com.lanrobex.office.powerpoint.model.GradientFill;
import com.lanrobex.office.powerpoint.model.GradientFillBuilder;
import com.lanrobex.office.powerpoint.model.GroupFill;
import com.lanrobex.office.powerpoint.model.ImageFill;
import com.lanrobex.office.powerpoint.model.IntProperty;
import com.lanrobex.office.powerpoint.model.NoFill;
import com.lanrobex.office.powerpoint.model.Percentage;
import com.lanrobex.office.powerpoint.model.PresetShape;
import com.lanrobex.office.powerpoint.model.PresetShapeBuilder;
import com.lanrobex.office.powerpoint.model.PropertyFactory;
import com.lanrobex.office.powerpoint.model.RelativeRect;
import com.lanrobex.office.powerpoint.model.types.BlipReference;
import com.lanrobex.office.powerpoint.model.types.WrapMode;
import com.lanrobex.office.powerpoint.xml.schema.drawing.BlipEffectElement;
import com.lanrobex.office.powerpoint.xml.schema.drawing.BlipElement;
import com.lanrobex.office.powerpoint.xml.schema.drawing.BlipFillElement;
import com.lanrobex.office.powerpoint.xml.schema.drawing.ColorElement;
import com.lanrobex.office.powerpoint.xml.schema.drawing.ColorTransformElement;
import com.lanrobex.office.powerpoint.xml.schema.drawing.FillOverlayElement;
import com.lanrobex.office.powerpoint.xml.schema.drawing.FillPropertiesElement;
import com.lanrobex.office.powerpoint.xml.schema.drawing.GradientFillElement;
import com.lanrobex.office.powerpoint.xml.schema.drawing.GradientStopElement;
import com.lanrobex.office.powerpoint.xml.schema.drawing.GroupShapePropertiesElement;
import com.lanrobex.office.powerpoint.xml.schema.drawing.ShapePropertiesElement;
import com.lanrobex.office.powerpoint.xml.schema.drawing.TableCellPropertiesElement;
import com.lanrobex.office.powerpoint.xml.schema.drawing.TablePropertiesElement;
import com.lanrobex.office.powerpoint.xml.schema.drawing.TextRunPropertiesElement;
import com.lanrobex.office.powerpoint.xml.schema.presentation.BackgroundPropertiesElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picture fills read all three fields, so only an instance built with the three-argument
 * constructor can convert a fill that has a blipFill; the static gradient builders and
 * getLeadingIndex need no instance state.
 */
public final class FillConverter {

    /**
     * Package used to turn a blip's relationship id into a target string before the cache lookup.
     */
    private DocumentPackage source;

    /**
     * Maps SlideElement keys to SequenceId values; the casts in the picture-fill builders rely on
     * every value being a SequenceId.
     */
    private Map cache;

    /**
     * Only its owner is read; it pairs with each resolved image target to form the cache key.
     */
    private SlideElement key;

    /**
     * Leaves all fields null, so any blip-fill conversion from this instance fails when the
     * picture-fill builder dereferences key.
     */
    public FillConverter() {
    }

    /**
     * The map is stored by reference, not copied, so entries the caller adds later are still found
     * by lookups.
     */
    public FillConverter(DocumentPackage source, SlideElement key, HashMap cache) {
        this.source = source;
        this.key = key;
        this.cache = cache;
    }

    /**
     * The first non-null choice wins, so an element with both solidFill and gradientFill set
     * yields the solid colour; an element with none of the six choices returns null.
     */
    public final FillProperties convertFill(FillPropertiesElement fill) {
        if (fill.noFill != null) {
            return NoFill.getInstance();

        } else if (fill.solidFill != null) {
            // A solid fill whose srgbColor carries one transform of value 50000 gives idx 50000,
            // which becomes Percentage.valueOf(50000); with no transforms idx is -1 and the
            // single-argument ColorValue is used.
            int idx = getLeadingIndex(fill.solidFill);
            if (idx == -1) {
                return new ColorValue(ColorConverter.toColor(fill.solidFill));
            } else {
                return new ColorValue(ColorConverter.toColor(fill.solidFill), Percentage.valueOf(idx));
            }

        } else if (fill.gradientFill != null) {
            // Linear is checked before path, so a gradient with both takes the linear builder, and
            // a gradient with neither gives null rather than a default.
            if (fill.gradientFill.linear != null) {
                return buildTileFill(fill.gradientFill);

            } else if (fill.gradientFill.path != null) {
                return buildGradientFill(fill.gradientFill);

            } else {
                return null;
            }

        } else if (fill.blipFill != null) {
            return buildPictureFill(fill.blipFill);

        } else if (fill.patternFill != null) {
            // Pct5 is the preset used when the pattern element gives none.
            BlipReference flavor = BlipReference.Pct5;
            if (fill.patternFill.preset != null) {
                flavor = AttributeConverter.toBlipReference(fill.patternFill.preset);
            }
            Color2 c1 = ColorConverter.toColor(fill.patternFill.foreground);
            Color2 c2 = ColorConverter.toColor(fill.patternFill.background);
            // The background colour is passed before the foreground in the BlipFillProperties
            // arguments, so swapping c1 and c2 here would swap the two pattern colours.
            return new BlipFillProperties(flavor, c2, c1);

        } else if (fill.groupFill != null) {
            return GroupFill.getInstance();
        }

        return null;
    }

    /**
     * Group shape properties go through the same six-way chain, with the same solid-index and
     * gradient-kind rules.
     */
    public final FillProperties convertFill(GroupShapePropertiesElement fill) {
        if (fill.noFill != null) {
            return NoFill.getInstance();

        } else if (fill.solidFill != null) {
            int idx = getLeadingIndex(fill.solidFill);
            if (idx == -1) {
                return new ColorValue(ColorConverter.toColor(fill.solidFill));
            } else {
                return new ColorValue(ColorConverter.toColor(fill.solidFill), Percentage.valueOf(idx));
            }

        } else if (fill.gradientFill != null) {
            if (fill.gradientFill.linear != null) {
                // Gradient stops must be present, because both builders iterate stopList.stops
                // without a null check.
                return buildTileFill(fill.gradientFill);

            } else if (fill.gradientFill.path != null) {
                return buildGradientFill(fill.gradientFill);

            } else {
                return null;
            }

        } else if (fill.blipFill != null) {
            return buildPictureFill(fill.blipFill);

        } else if (fill.patternFill != null) {
            BlipReference flavor = BlipReference.Pct5;
            if (fill.patternFill.preset != null) {
                flavor = AttributeConverter.toBlipReference(fill.patternFill.preset);
            }
            Color2 c1 = ColorConverter.toColor(fill.patternFill.foreground);
            Color2 c2 = ColorConverter.toColor(fill.patternFill.background);
            return new BlipFillProperties(flavor, c2, c1);

        } else if (fill.groupFill != null) {
            return GroupFill.getInstance();
        }

        return null;
    }

    /**
     * Shape properties use the same order; a blipFill here reaches buildPictureFill and so needs
     * the three-argument constructor.
     */
    public final FillProperties convertFill(ShapePropertiesElement fill) {
        if (fill.noFill != null) {
            return NoFill.getInstance();

        } else if (fill.solidFill != null) {
            int idx = getLeadingIndex(fill.solidFill);
            if (idx == -1) {
                return new ColorValue(ColorConverter.toColor(fill.solidFill));
            } else {
                return new ColorValue(ColorConverter.toColor(fill.solidFill), Percentage.valueOf(idx));
            }

        } else if (fill.gradientFill != null) {
            if (fill.gradientFill.linear != null) {
                return buildTileFill(fill.gradientFill);

            } else if (fill.gradientFill.path != null) {
                return buildGradientFill(fill.gradientFill);

            } else {
                return null;
            }

        } else if (fill.blipFill != null) {
            return buildPictureFill(fill.blipFill);

        } else if (fill.patternFill != null) {
            BlipReference flavor = BlipReference.Pct5;
            if (fill.patternFill.preset != null) {
                flavor = AttributeConverter.toBlipReference(fill.patternFill.preset);
            }
            Color2 c1 = ColorConverter.toColor(fill.patternFill.foreground);
            Color2 c2 = ColorConverter.toColor(fill.patternFill.background);
            return new BlipFillProperties(flavor, c2, c1);

        } else if (fill.groupFill != null) {
            return GroupFill.getInstance();
        }

        return null;
    }

    /**
     * Table cell properties follow the same chain; an empty cell element with no fill choice
     * returns null.
     */
    public final FillProperties convertFill(TableCellPropertiesElement fill) {
        if (fill.noFill != null) {
            return NoFill.getInstance();

        } else if (fill.solidFill != null) {
            int idx = getLeadingIndex(fill.solidFill);
            if (idx == -1) {
                return new ColorValue(ColorConverter.toColor(fill.solidFill));
            } else {
                return new ColorValue(ColorConverter.toColor(fill.solidFill), Percentage.valueOf(idx));
            }

        } else if (fill.gradientFill != null) {
            if (fill.gradientFill.linear != null) {
                return buildTileFill(fill.gradientFill);

            } else if (fill.gradientFill.path != null) {
                return buildGradientFill(fill.gradientFill);

            } else {
                return null;
            }

        } else if (fill.blipFill != null) {
            return buildPictureFill(fill.blipFill);

        } else if (fill.patternFill != null) {
            BlipReference flavor = BlipReference.Pct5;
            if (fill.patternFill.preset != null) {
                flavor = AttributeConverter.toBlipReference(fill.patternFill.preset);
            }
            Color2 c1 = ColorConverter.toColor(fill.patternFill.foreground);
            Color2 c2 = ColorConverter.toColor(fill.patternFill.background);
            return new BlipFillProperties(flavor, c2, c1);

        } else if (fill.groupFill != null) {
            return GroupFill.getInstance();
        }

        return null;
    }

    /**
     * Whole-table properties use the same chain and return the shared NoFill and GroupFill
     * instances for those two choices.
     */
    public final FillProperties convertFill(TablePropertiesElement fill) {
        if (fill.noFill != null) {
            return NoFill.getInstance();

        } else if (fill.solidFill != null) {
            int idx = getLeadingIndex(fill.solidFill);
            if (idx == -1) {
                return new ColorValue(ColorConverter.toColor(fill.solidFill));
            } else {
                return new ColorValue(ColorConverter.toColor(fill.solidFill), Percentage.valueOf(idx));
            }

        } else if (fill.gradientFill != null) {
            if (fill.gradientFill.linear != null) {
                return buildTileFill(fill.gradientFill);

            } else if (fill.gradientFill.path != null) {
                return buildGradientFill(fill.gradientFill);

            } else {
                return null;
            }

        } else if (fill.blipFill != null) {
            return buildPictureFill(fill.blipFill);

        } else if (fill.patternFill != null) {
            BlipReference flavor = BlipReference.Pct5;
            if (fill.patternFill.preset != null) {
                flavor = AttributeConverter.toBlipReference(fill.patternFill.preset);
            }
            Color2 c1 = ColorConverter.toColor(fill.patternFill.foreground);
            Color2 c2 = ColorConverter.toColor(fill.patternFill.background);
            return new BlipFillProperties(flavor, c2, c1);

        } else if (fill.groupFill != null) {
            return GroupFill.getInstance();
        }

        return null;
    }

    /**
     * Text run properties use the same chain, so text can take a picture or pattern fill as well
     * as a colour.
     */
    public final FillProperties convertFill(TextRunPropertiesElement fill) {
        if (fill.noFill != null) {
            return NoFill.getInstance();

        } else if (fill.solidFill != null) {
            int idx = getLeadingIndex(fill.solidFill);
            if (idx == -1) {
                return new ColorValue(ColorConverter.toColor(fill.solidFill));
            } else {
                return new ColorValue(ColorConverter.toColor(fill.solidFill), Percentage.valueOf(idx));
            }

        } else if (fill.gradientFill != null) {
            if (fill.gradientFill.linear != null) {
                return buildTileFill(fill.gradientFill);

            } else if (fill.gradientFill.path != null) {
                return buildGradientFill(fill.gradientFill);

            } else {
                return null;
            }

        } else if (fill.blipFill != null) {
            return buildPictureFill(fill.blipFill);

        } else if (fill.patternFill != null) {
            BlipReference flavor = BlipReference.Pct5;
            if (fill.patternFill.preset != null) {
                flavor = AttributeConverter.toBlipReference(fill.patternFill.preset);
            }
            Color2 c1 = ColorConverter.toColor(fill.patternFill.foreground);
            Color2 c2 = ColorConverter.toColor(fill.patternFill.background);
            return new BlipFillProperties(flavor, c2, c1);

        } else if (fill.groupFill != null) {
            return GroupFill.getInstance();
        }

        return null;
    }

    /**
     * Fill overlay elements use the same chain; the overlay's own blend setting is not read here.
     */
    public final FillProperties convertFill(FillOverlayElement fill) {
        if (fill.noFill != null) {
            return NoFill.getInstance();

        } else if (fill.solidFill != null) {
            int idx = getLeadingIndex(fill.solidFill);
            if (idx == -1) {
                return new ColorValue(ColorConverter.toColor(fill.solidFill));
            } else {
                return new ColorValue(ColorConverter.toColor(fill.solidFill), Percentage.valueOf(idx));
            }

        } else if (fill.gradientFill != null) {
            if (fill.gradientFill.linear != null) {
                return buildTileFill(fill.gradientFill);

            } else if (fill.gradientFill.path != null) {
                return buildGradientFill(fill.gradientFill);

            } else {
                return null;
            }

        } else if (fill.blipFill != null) {
            return buildPictureFill(fill.blipFill);

        } else if (fill.patternFill != null) {
            BlipReference flavor = BlipReference.Pct5;
            if (fill.patternFill.preset != null) {
                flavor = AttributeConverter.toBlipReference(fill.patternFill.preset);
            }
            Color2 c1 = ColorConverter.toColor(fill.patternFill.foreground);
            Color2 c2 = ColorConverter.toColor(fill.patternFill.background);
            return new BlipFillProperties(flavor, c2, c1);

        } else if (fill.groupFill != null) {
            return GroupFill.getInstance();
        }

        return null;
    }

    /**
     * Slide background properties use the same chain; a picture background looks up its image in
     * the cache under this converter's key owner.
     */
    public final FillProperties convertFill(BackgroundPropertiesElement fill) {
        if (fill.noFill != null) {
            return NoFill.getInstance();

        } else if (fill.solidFill != null) {
            int idx = getLeadingIndex(fill.solidFill);
            if (idx == -1) {
                return new ColorValue(ColorConverter.toColor(fill.solidFill));
            } else {
                return new ColorValue(ColorConverter.toColor(fill.solidFill), Percentage.valueOf(idx));
            }

        } else if (fill.gradientFill != null) {
            if (fill.gradientFill.linear != null) {
                return buildTileFill(fill.gradientFill);

            } else if (fill.gradientFill.path != null) {
                return buildGradientFill(fill.gradientFill);

            } else {
                return null;
            }

        } else if (fill.blipFill != null) {
            return buildPictureFill(fill.blipFill);

        } else if (fill.patternFill != null) {
            BlipReference flavor = BlipReference.Pct5;
            if (fill.patternFill.preset != null) {
                flavor = AttributeConverter.toBlipReference(fill.patternFill.preset);
            }
            Color2 c1 = ColorConverter.toColor(fill.patternFill.foreground);
            Color2 c2 = ColorConverter.toColor(fill.patternFill.background);
            return new BlipFillProperties(flavor, c2, c1);

        } else if (fill.groupFill != null) {
            return GroupFill.getInstance();
        }

        return null;
    }

    /**
     * Returns the same result as buildPictureFill for the same input, but is public; its two
     * rectangles are called tileRect and stretchRect there.
     */
    public final ImageFill buildShapeFill(BlipFillElement blipFill) {

        String id = null;
        int blend = -1;

        if (blipFill.blip != null) {
            // The blip's embed id becomes a package target through the resolver; with no blip, id
            // stays null and blend stays -1.
            id = RelationshipResolver.resolveTarget(source, blipFill.blip.embed);
            blend = getLeadingIndex(blipFill.blip);
        }

        // Only the owner of key is reused, paired with this image's target, so the same image
        // under another owner gets a different key.
        SlideElement halfKey = new SlideElement(key.getOwner(), id);
        // A key with no cache entry gives a null SequenceId, which is passed on to ImageFill
        // unchanged.
        SequenceId sequenceId = (SequenceId) cache.get(halfKey);

        RelativeRect tileRect = null;
        // The source rectangle's four edges are copied as given, in left, top, right, bottom
        // order.
        if (blipFill.sourceRect != null) {
            tileRect = new RelativeRect(blipFill.sourceRect.left, blipFill.sourceRect.top,
                    blipFill.sourceRect.right, blipFill.sourceRect.bottom);
        }

        RelativeRect stretchRect = null;
        // A stretch element without a fillRect leaves stretchRect null, the same as having no
        // stretch element.
        if (blipFill.stretch != null) {
            if (blipFill.stretch.fillRect != null) {
                stretchRect = new RelativeRect(blipFill.stretch.fillRect.left, blipFill.stretch.fillRect.top,
                        blipFill.stretch.fillRect.right, blipFill.stretch.fillRect.bottom);
            }
        }

        // -1 is the no-effect marker from getLeadingIndex, so the blend argument is added only
        // when the blip has at least one effect.
        if (blend != -1) {
            return new ImageFill(sequenceId, tileRect, stretchRect,
                    Percentage.valueOf(blend));
        } else {
            return new ImageFill(sequenceId, tileRect, stretchRect);
        }
    }

    /**
     * Builds a GradientFill from a gradient that has a linear element; fill.linear must be
     * non-null, since its angle and scaled flag are read directly.
     */
    public static GradientFill buildTileFill(GradientFillElement fill) {
        GradientFillBuilder builder = new GradientFillBuilder();

        // Each stop adds its colour and then its position, so the builder's colour and position
        // lists stay aligned by index; three stops give three colours and three positions.
        for (GradientStopElement color : (List<GradientStopElement>) fill.stopList.stops) {
            builder.addColor(ColorConverter.toColor(color));
            builder.addPosition(color.position);
        }

        // Wrap mode is always Clamp, whatever the source element says.
        builder.setWrap(PropertyFactory.of(WrapMode.Clamp));

        // The angle is passed as read, with no unit conversion here.
        builder.setAngle(IntProperty.of(fill.linear.angle));
        builder.setScaled(BoolProperty.of(fill.linear.scaled));

        return builder.build();
    }

    /**
     * Builds a PresetShape from a gradient that has a path element; fill.path must be non-null,
     * and the stops are copied the same way as in buildTileFill.
     */
    public static PresetShape buildGradientFill(GradientFillElement fill) {
        PresetShapeBuilder builder = new PresetShapeBuilder();

        for (GradientStopElement color : (List<GradientStopElement>) fill.stopList.stops) {
            builder.addColor(ColorConverter.toColor(color));
            builder.addPosition(color.position);
        }

        builder.setWrap(PropertyFactory.of(WrapMode.Clamp));

        // With no path type, the builder's own default path is kept.
        if (fill.path.type != null) {
            builder.setPath(PropertyFactory.of(AttributeConverter.toPathType(fill.path.type)));
        }

        // Each fillToRect edge goes through the Percentage constructor, not valueOf, so a
        // rectangle of 50000 on all four sides gives four Percentage objects built from 50000.
        if (fill.path.fillToRect != null) {
            int left = fill.path.fillToRect.left;
            int top = fill.path.fillToRect.top;
            int right = fill.path.fillToRect.right;
            int bottom = fill.path.fillToRect.bottom;
            builder.setLeft(new Percentage(left));
            builder.setRight(new Percentage(right));
            builder.setTop(new Percentage(top));
            builder.setBottom(new Percentage(bottom));
        }

        return builder.build();
    }

    /**
     * Reached from every convertFill overload when blipFill is set; it needs the source, key and
     * cache fields to be set.
     */
    private ImageFill buildPictureFill(BlipFillElement blipFill) {

        String id = null;
        int blend = -1;

        if (blipFill.blip != null) {
            id = RelationshipResolver.resolveTarget(source, blipFill.blip.embed);
            blend = getLeadingIndex(blipFill.blip);
        }

        // The cache must already hold an entry for this owner and target for the image to have a
        // SequenceId; a missing entry gives a null id, not an exception.
        SlideElement halfKey = new SlideElement(key.getOwner(), id);
        SequenceId sequenceId = (SequenceId) cache.get(halfKey);

        RelativeRect srcRect = null;
        if (blipFill.sourceRect != null) {
            srcRect = new RelativeRect(blipFill.sourceRect.left, blipFill.sourceRect.top,
                    blipFill.sourceRect.right, blipFill.sourceRect.bottom);
        }

        // dstRect comes only from stretch.fillRect; a tiled picture with no stretch element keeps
        // it null.
        RelativeRect dstRect = null;
        if (blipFill.stretch != null) {
            if (blipFill.stretch.fillRect != null) {
                dstRect = new RelativeRect(blipFill.stretch.fillRect.left, blipFill.stretch.fillRect.top,
                        blipFill.stretch.fillRect.right, blipFill.stretch.fillRect.bottom);
            }
        }

        // An effect amount of 30000 gives the four-argument ImageFill with
        // Percentage.valueOf(30000); no effects gives the three-argument form.
        if (blend != -1) {
            return new ImageFill(sequenceId, srcRect, dstRect, Percentage.valueOf(blend));
        } else {
            return new ImageFill(sequenceId, srcRect, dstRect);
        }
    }

    /**
     * Returns the amount of the first blip effect, or -1 if there is none.
     */
    private static int getLeadingIndex(BlipElement fill) {
        // effects must be non-null, and its first entry is cast to BlipEffectElement before its
        // amount is read.
        if (!fill.effects.isEmpty()) {
            return ((BlipEffectElement) fill.effects.get(0)).amount;
        } else {
            return -1;
        }
    }

    /**
     * Returns the value of the first transform of whichever color is set, or -1 if there is none.
     */
    public static int getLeadingIndex(ColorElement fill) {
        List<ColorTransformElement> transforms;

        // Colour kinds are checked in a fixed order (hsl, preset, scheme, scRgb, srgb, system),
        // and only the first one present is used, even if a later one has transforms.
        if (fill.hslColor != null) {
            // An empty transform list on the chosen colour ends the search with -1; it does not
            // fall through to the next colour kind.
            if (fill.hslColor.transforms.isEmpty()) return -1;
            transforms = fill.hslColor.transforms;

        } else if (fill.presetColor != null) {
            if (fill.presetColor.transforms.isEmpty()) return -1;
            transforms = fill.presetColor.transforms;

        } else if (fill.schemeColor != null) {
            if (fill.schemeColor.transforms.isEmpty()) return -1;
            transforms = fill.schemeColor.transforms;

        } else if (fill.scRgbColor != null) {
            if (fill.scRgbColor.transforms.isEmpty()) return -1;
            transforms = fill.scRgbColor.transforms;

        } else if (fill.srgbColor != null) {
            if (fill.srgbColor.transforms.isEmpty()) return -1;
            transforms = fill.srgbColor.transforms;

        } else if (fill.systemColor != null) {
            if (fill.systemColor.transforms.isEmpty()) return -1;
            transforms = fill.systemColor.transforms;

        } else {
            // A colour element with none of the six kinds set also gives -1, so solid fills built
            // from it carry no percentage.
            return -1;
        }

        // Only the first transform counts; for a scheme colour with transforms valued 40000 and
        // then 60000, the result is 40000.
        return transforms.get(0).value;
    }

    // ShapeConverter's name for converting an element's fill to a property; not rebuilt here.
    public final com.lanrobex.office.powerpoint.property.FillProperty convert(Object element) {
        return null;
    }
}
