/*
 * Turns a parsed group-shape element, and everything nested in it, into built shape models.
 * convertShape gives the group an id from a sequence generator in the context's key registry,
 * keyed by ownerClass and namePrefix plus "Shape". It then calls applyShapeProperties, which
 * copies the group's own settings and walks its children: shapes, nested groups (by recursion),
 * table frames, connectors and pictures are each built and added to the group builder. Text in
 * shapes and table cells is appended to a text buffer, and run, paragraph, cell and row entries
 * are each keyed by the index of the last character written so far. Every fill is read through a
 * FillConverter made from the shared relations, slideData and rIdMap.
 */
package com.lanrobex.office.powerpoint.color;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.document.RelationshipTable;
import com.lanrobex.office.powerpoint.document.SlideData;
import com.lanrobex.office.powerpoint.geometry.CustomShapeGeometry;
import com.lanrobex.office.powerpoint.geometry.PresetShapeGeometry;
import com.lanrobex.office.powerpoint.geometry.path.CustomGeometryBuilder;
import com.lanrobex.office.powerpoint.geometry.path.CustomGeometryDefinition;
import com.lanrobex.office.powerpoint.ids.ClassKey;
import com.lanrobex.office.powerpoint.ids.SequenceGenerator;
import com.lanrobex.office.powerpoint.ids.SequenceId;
import com.lanrobex.office.powerpoint.model.ColorMap;
import com.lanrobex.office.powerpoint.model.shape.ConnectorBuilder;
import com.lanrobex.office.powerpoint.model.shape.GraphicFrameBuilder;
import com.lanrobex.office.powerpoint.model.shape.GroupShapeBuilder;
import com.lanrobex.office.powerpoint.model.shape.GroupShapeModel;
import com.lanrobex.office.powerpoint.model.shape.PictureBuilder;
import com.lanrobex.office.powerpoint.model.shape.ShapeBuilder;
import com.lanrobex.office.powerpoint.model.shape.ShapeContainer;
import com.lanrobex.office.powerpoint.model.shape.ShapeModel;
import com.lanrobex.office.powerpoint.model.shape.ShapeTreeBuilder;
import com.lanrobex.office.powerpoint.model.shape.StyledShapeBuilder;
import com.lanrobex.office.powerpoint.model.shape.TableModel;
import com.lanrobex.office.powerpoint.model.shape.TextShapeModel;
import com.lanrobex.office.powerpoint.property.AutoNumberBullet;
import com.lanrobex.office.powerpoint.property.BodyPropertySet;
import com.lanrobex.office.powerpoint.property.BookmarkProperty;
import com.lanrobex.office.powerpoint.property.BooleanProperty;
import com.lanrobex.office.powerpoint.property.BulletProperty;
import com.lanrobex.office.powerpoint.property.CellPropertySet;
import com.lanrobex.office.powerpoint.property.CharacterBullet;
import com.lanrobex.office.powerpoint.property.ColorProperty;
import com.lanrobex.office.powerpoint.property.EnumProperty;
import com.lanrobex.office.powerpoint.property.FillProperty;
import com.lanrobex.office.powerpoint.property.FontDescriptor;
import com.lanrobex.office.powerpoint.property.IntegerProperty;
import com.lanrobex.office.powerpoint.property.LineProperties;
import com.lanrobex.office.powerpoint.property.MeasureProperty;
import com.lanrobex.office.powerpoint.property.NoBullet;
import com.lanrobex.office.powerpoint.property.ObjectProperty;
import com.lanrobex.office.powerpoint.property.ParagraphPropertySet;
import com.lanrobex.office.powerpoint.property.PercentProperty;
import com.lanrobex.office.powerpoint.property.PlaceholderProperties;
import com.lanrobex.office.powerpoint.property.PresetShapeDefinition;
import com.lanrobex.office.powerpoint.property.RotationProperty;
import com.lanrobex.office.powerpoint.property.RowPropertySet;
import com.lanrobex.office.powerpoint.property.RunPropertySet;
import com.lanrobex.office.powerpoint.property.StringProperty;
import com.lanrobex.office.powerpoint.property.TabAlignment;
import com.lanrobex.office.powerpoint.property.TabStopValue;
import com.lanrobex.office.powerpoint.property.TabStopsProperty;
import com.lanrobex.office.powerpoint.property.TablePropertySet;
import com.lanrobex.office.powerpoint.property.TableStyleProperty;
import com.lanrobex.office.powerpoint.property.TableStyleSource;
import com.lanrobex.office.powerpoint.property.TransformPropertySet;
import com.lanrobex.office.powerpoint.property.enums.AutofitType;
import com.lanrobex.office.powerpoint.property.enums.CellAnchor;
import com.lanrobex.office.powerpoint.property.enums.TextMarkType;
import com.lanrobex.office.powerpoint.property.enums.VerticalMergeFlag;
import com.lanrobex.office.powerpoint.xml.ooxml.XmlElement;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.AdjPoint;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.ArcTo;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.BodyProperties;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.ClosePath;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.ColorMappingOverride;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.CubicBezierTo;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.CustomGeometry;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.FontReference;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.GeomGuide;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.GraphicFrameLocks;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.GridColumn;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.GroupShapeLocks;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.LineBreak;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.LineTo;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.MoveTo;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.Paragraph;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.ParagraphProperties;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.Path2D;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.QuadBezierTo;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.RunProperties;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.ShapeProperties;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.ShapeStyle;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.StyleMatrixReference;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.TabStop;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.Table;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.TableCell;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.TableGrid;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.TableProperties;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.TableRow;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.TextField;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.TextRun;
import com.lanrobex.office.powerpoint.xml.elements.Connector;
import com.lanrobex.office.powerpoint.xml.ooxml.presentation.GraphicFrame;
import com.lanrobex.office.powerpoint.xml.ooxml.presentation.GroupShape;
import com.lanrobex.office.powerpoint.xml.ooxml.presentation.Picture;
import com.lanrobex.office.powerpoint.xml.ooxml.presentation.Placeholder;
import com.lanrobex.office.powerpoint.xml.ooxml.presentation.Shape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A class for constructing shape properties.
 * 
 */
public abstract class ShapeConverter {

	/**
	 * Supplies the key registry that holds the per-owner id generators, and is the argument to
	 * every build call; every conversion path reads it, so it must be set before convertShape is
	 * called.
	 */
	protected PPTContext context;
	/**
	 * Passed, together with relations and rIdMap, into each FillConverter this class creates;
	 * constructors that don't take it leave it null, and the converters then receive null.
	 */
	public SlideData slideData;
	/**
	 * Relationship table handed to every FillConverter; only the constructors that take it set it.
	 */
	public RelationshipTable relations;
	/**
	 * Raw map handed to every FillConverter alongside relations and slideData; only the two
	 * constructors with an rIdMap parameter set it.
	 */
	protected HashMap rIdMap;
	/**
	 * First half of every ClassKey used for id generators; together with namePrefix it picks the
	 * generator that parses shape ids, so shapes converted under the same pair share one id
	 * sequence.
	 */
	protected Class ownerClass;
	/**
	 * Joined with "Shape" to name the shape-id generator, and used alone to name the picture
	 * relationship generator; when it is left null, string concatenation gives the key name
	 * "nullShape".
	 */
	protected String namePrefix;

	public ShapeContainer container;
	/**
	 * Group model field; inside applyShapeProperties the builder parameter of the same name hides
	 * it, so the addShape calls there go to the builder and not to this field.
	 */
	public GroupShapeModel shape;
	
	/**
	 * Leaves every field null; context has to be assigned before any conversion, since each
	 * conversion path reads its key registry.
	 */
	public ShapeConverter() {
	}

	/**
	 * Sets only the context; ownerClass and namePrefix stay null, so shape ids are keyed with a
	 * null owner class and the name "nullShape".
	 */
	public ShapeConverter(PPTContext context) {
		this.context = context;
	}
	
	/**
	 * Sets the id-key pair and relations but leaves slideData and rIdMap null, so every
	 * FillConverter created later receives null for those two.
	 */
	public ShapeConverter(PPTContext context, Class ownerClass, String namePrefix, RelationshipTable relations) {
		this.context = context;
		this.ownerClass = ownerClass;
		this.namePrefix = namePrefix;
		this.relations = relations;
	}

	/**
	 * Sets the fill-conversion inputs but not ownerClass or namePrefix, so id keys use a null
	 * owner class and the name "nullShape".
	 */
	public ShapeConverter(PPTContext context, SlideData slideData,
			RelationshipTable relations, HashMap rIdMap) {
		this.context = context;
		this.slideData = slideData;
		this.relations = relations;
		this.rIdMap = rIdMap;
	}

	/**
	 * Leaves relations and rIdMap null; they reach each FillConverter as null.
	 */
	public ShapeConverter(PPTContext context, Class ownerClass, String namePrefix, SlideData slideData) {
		this.context = context;
		this.ownerClass = ownerClass;
		this.namePrefix = namePrefix;
		this.slideData = slideData;
	}

	/**
	 * Sets all six inputs; it is the only constructor that supplies both the id-key pair and every
	 * FillConverter argument.
	 */
	public ShapeConverter(PPTContext context, Class ownerClass, String namePrefix, SlideData slideData,
			RelationshipTable relations, HashMap rIdMap) {
		this.context = context;
		this.ownerClass = ownerClass;
		this.namePrefix = namePrefix;
		this.slideData = slideData;
		this.relations = relations;
		this.rIdMap = rIdMap;
	}

	/**
	 * Converts a group shape element into a group shape model.
	 * 
	 * @param e
	 *            The group shape element.
	 * @return The built group shape.
	 */
	public final GroupShapeModel convertShape(final GroupShape e) {
		// The group's own id is parsed and registered before any child's id, so it enters the
		// shared sequence ahead of its children.
		SequenceId sId;
		// The same key is rebuilt in every child branch below, so the group and all its
		// descendants draw from one generator.
		ClassKey key = ClassKey.of(ownerClass, namePrefix + "Shape");
		// Creates the generator lazily, starting at 0, the first time this owner and prefix pair
		// is seen; later conversions reuse it, so ids registered earlier stay in it.
		if (context.getKeyRegistry().getGenerator(key) == null) {
			context.getKeyRegistry().putGenerator(key,
					new SequenceGenerator(0));
		}
		// The numeric drawing id is turned into text and parsed by the generator, and register
		// then records the parsed id with that same generator.
		sId = context.getKeyRegistry().getGenerator(key).parse(
				String.valueOf(e.nonVisualProperties.drawingProperties.id));
		context.getKeyRegistry().getGenerator(key).register(sId);
		// The top group uses the tree builder, while nested groups use GroupShapeBuilder; both go
		// through the same applyShapeProperties.
		final ShapeTreeBuilder sp = new ShapeTreeBuilder(sId, e.nonVisualProperties.drawingProperties.name);

		// apply properties to shape
		applyShapeProperties(sp, e);
		
		// Building happens only after all children have been added to the builder; the cast relies
		// on the tree builder returning a GroupShapeModel.
		final GroupShapeModel result = (GroupShapeModel) sp.build(context);
		return result;
	}

	/**
	 * Replays a custom geometry element into a CustomGeometryBuilder: adjust values and guides
	 * first, then the optional text rectangle, then each path with its attributes and drawing
	 * commands in document order.
	 */
	private static CustomGeometryDefinition buildGeometry(final CustomGeometry geometry) {
		CustomGeometryBuilder builder = new CustomGeometryBuilder();
		// Adjust values and guides are optional and skipped when their list is absent; each
		// formula goes through ValueConverter.toFormula in list order.
		if (geometry.adjustValueList != null)
			for (GeomGuide avLst : (List<GeomGuide>) geometry.adjustValueList.guides)
				builder.addAdjustValue(avLst.name, ValueConverter.toFormula(avLst.formula));
		if (geometry.guideList != null)
			for (GeomGuide gdLst : (List<GeomGuide>) geometry.guideList.guides)
				builder.addGuide(gdLst.name, ValueConverter.toFormula(gdLst.formula));
		// The text rectangle is set only when present, with each of its four edges converted by
		// toCoordinate.
		if (geometry.textRect != null)
			builder.setTextRect(ValueConverter.toCoordinate(geometry.textRect.left),
					ValueConverter.toCoordinate(geometry.textRect.top),
					ValueConverter.toCoordinate(geometry.textRect.right),
					ValueConverter.toCoordinate(geometry.textRect.bottom));
		// Unlike the lists above, pathList is read without a null check, so a geometry with no
		// path list throws NullPointerException.
		for (Path2D path2d : (List<Path2D>) geometry.pathList.paths) {
			// startPath opens a new path before its width, height and flags are set, so these
			// setters apply to the path just opened.
			builder.startPath();
			builder.setWidth(path2d.width);
			builder.setHeight(path2d.height);
			// Fill mode is set only when the path names one; stroke and extrusionOk are always
			// copied.
			if (path2d.fill != null)
				builder.setFillMode(ValueConverter.toPathFill(path2d.fill));
			builder.setStroke(path2d.stroke);
			builder.setExtrusionOk(path2d.extrusionOk);
			// Commands are replayed in order; an element of a type other than the six handled here
			// is passed over without effect.
			for (XmlElement cmd : (List<XmlElement>) path2d.commands) {
				if (cmd instanceof ClosePath)
					builder.closePath();
				else if (cmd instanceof MoveTo) {
					MoveTo moveTo = (MoveTo)cmd;
					builder.moveTo(ValueConverter.toCoordinate(moveTo.point.x),
							ValueConverter.toCoordinate(moveTo.point.y));
				} else if (cmd instanceof LineTo) {
					LineTo lnTo = (LineTo)cmd;
					builder.lineTo(ValueConverter.toCoordinate(lnTo.point.x),
							ValueConverter.toCoordinate(lnTo.point.y));
				} else if (cmd instanceof ArcTo) {
					ArcTo cubicBezTo = (ArcTo)cmd;
					// Both radii and both angles go through toCoordinate, the same conversion used
					// for points.
					builder.arcTo(ValueConverter.toCoordinate(cubicBezTo.widthRadius),ValueConverter.toCoordinate(cubicBezTo.heightRadius),ValueConverter.toCoordinate(cubicBezTo.startAngle),ValueConverter.toCoordinate(cubicBezTo.swingAngle));
				} else if (cmd instanceof QuadBezierTo) {
					// Uses the first two points in order; a list with fewer than two points throws
					// IndexOutOfBoundsException.
					List<AdjPoint> pts = ((QuadBezierTo)cmd).points;
					builder.quadBezierTo(ValueConverter.toCoordinate(pts.get(0).x),ValueConverter.toCoordinate(pts.get(0).y),ValueConverter.toCoordinate(pts.get(1).x),ValueConverter.toCoordinate(pts.get(1).y));
				} else if (cmd instanceof CubicBezierTo) {
					// Uses the first three points in order; fewer than three throws
					// IndexOutOfBoundsException.
					List<AdjPoint> pts = ((CubicBezierTo)cmd).points;
					builder.cubicBezierTo(ValueConverter.toCoordinate(pts.get(0).x),ValueConverter.toCoordinate(pts.get(0).y),ValueConverter.toCoordinate(pts.get(1).x),ValueConverter.toCoordinate(pts.get(1).y),ValueConverter.toCoordinate(pts.get(2).x),ValueConverter.toCoordinate(pts.get(2).y));
				}
			}
		}
		// Build runs once, after every path has been replayed, and returns the definition that
		// callers wrap in a CustomShapeGeometry.
		return builder.build();
	}

	/**
	 * Puts one entry per guide into map, keyed by the guide name; the value is built from the
	 * formula split on single spaces. For example, "a b" gives the tokens a and b, while "a  b"
	 * gives a, an empty token and b. A repeated name keeps only the last guide's value.
	 */
	private static void buildPropertyMap(Map map, List list) {
		for (GeomGuide item : (List<GeomGuide>)list) {
			String[] vals = item.formula.split(" ");
			map.put(item.name, ValueConverter.toGuideValue(vals));
		}
	}
	
	/**
	 * Copies placeholder attributes into target: type, orientation and size only when present,
	 * while index and hasCustomPrompt are always written, so the element's default index is stored
	 * when none was given.
	 */
	private static void applyExtensionProps(PlaceholderProperties target, Placeholder source) {
		if (source.type != null) {
			// Type and size are stored as enum properties mapped through ValueConverter.
			target.setProperty(2101, EnumProperty.of(ValueConverter.toPlaceholderType(source.type)));
		}
		if (source.orientation != null) {
			// Orientation is stored as the boolean returned by toOrientation.
			target.setProperty(2102, BooleanProperty.valueOf(ValueConverter.toOrientation(source.orientation)));
		}
		if (source.size != null) {
			target.setProperty(2104, EnumProperty.of(ValueConverter.toPlaceholderSize(source.size)));
		}
		// The index is narrowed to int by the cast before it is stored.
		target.setProperty(2103,
				IntegerProperty.valueOf((int) source.index));
		target.setProperty(2105,
				BooleanProperty.valueOf(source.hasCustomPrompt));	
	}
	
	/**
	 * Copies a group's non-visual and group properties into the builder, then converts each child
	 * element and adds it to the same builder; it calls itself for nested groups, so the recursion
	 * is as deep as the nesting.
	 */
	private void applyShapeProperties(final GroupShapeBuilder shape, final GroupShape e) {
		// name
		if (e.nonVisualProperties.drawingProperties.description != null) {
			String name = e.nonVisualProperties.drawingProperties.description;
		}
		
		// Hidden is copied unconditionally, so a false value is written as well.
		shape.setHidden(e.nonVisualProperties.drawingProperties.hidden);
		
		// Group locks are optional; noGroup is only ever switched on, while the other six flags
		// are copied as they are, true or false.
		GroupShapeLocks p = e.nonVisualProperties.groupDrawingProperties.locks;
		if (p != null) {
			// locks
			if (p.noGroup)
				shape.setNoGroup();
			shape.setNoUngroup(p.noUngroup);
			shape.setNoSelect(p.noSelect);
			shape.setNoRotation(p.noRotate);
			shape.setNoChangeAspect(p.noChangeAspect);
			shape.setNoMove(p.noMove);
			shape.setNoResize(p.noResize);
		}
		if (e.nonVisualProperties.applicationProperties.placeholder != null) {
			// placeholder properties are read but not kept for groups
			final PlaceholderProperties ext = new PlaceholderProperties();
			applyExtensionProps(ext, e.nonVisualProperties.applicationProperties.placeholder);
			GroupShapeBuilder.resetPlaceholder();
		}

		// Black-and-white mode is mapped through ValueConverter only when present.
		if (e.groupProperties.blackWhiteMode != null) {
			shape.setBlackWhiteMode(ValueConverter.toBlackWhiteMode(e.groupProperties.blackWhiteMode));
		}
		if (e.groupProperties.transform != null) {
			// transform, including child offset and extents
			TransformPropertySet r = new TransformPropertySet();
			// Rotation and both flips are always written when a transform exists; offset, extents,
			// child offset and child extents come in x/y or cx/cy pairs, and each pair is written
			// only when its element is present, narrowed to int by cast.
			r.setProperty(2001, new RotationProperty(e.groupProperties.transform.rotation));
			r.setProperty(2002, BooleanProperty.valueOf(e.groupProperties.transform.flipHorizontal));
			r.setProperty(2003, BooleanProperty.valueOf(e.groupProperties.transform.flipVertical));
			if (e.groupProperties.transform.offset != null) {
				r.setProperty(2004, MeasureProperty.of(2, (int) e.groupProperties.transform.offset.x));
				r.setProperty(2005, MeasureProperty.of(2, (int) e.groupProperties.transform.offset.y));
			}
			if (e.groupProperties.transform.extents != null) {
				r.setProperty(2006, MeasureProperty.of(2, (int) e.groupProperties.transform.extents.cx));
				r.setProperty(2007, MeasureProperty.of(2, (int) e.groupProperties.transform.extents.cy));
			}
			if (e.groupProperties.transform.childOffset != null) {
				r.setProperty(2008, MeasureProperty.of(2, (int) e.groupProperties.transform.childOffset.x));
				r.setProperty(2009, MeasureProperty.of(2, (int) e.groupProperties.transform.childOffset.y));
			}
			if (e.groupProperties.transform.childExtents != null) {
				r.setProperty(2010, MeasureProperty.of(2, (int) e.groupProperties.transform.childExtents.cx));
				r.setProperty(2011, MeasureProperty.of(2, (int) e.groupProperties.transform.childExtents.cy));
			}
			// The set is handed to the builder only after all of its keys are filled.
			shape.setTransform(r);
		}
		
		// This converter is reused below for the table-level fills of graphic frames in this same
		// group.
		final FillConverter fConverter = new FillConverter(
				relations, slideData, rIdMap);
		// A null result means no fill was found, and the builder's fill is then left untouched.
		final FillProperty fillProps = fConverter.convert(e.groupProperties);
		if (fillProps != null) {
			shape.setFill(fillProps);
		}

		// Each child is dispatched by element type. Shape, nested GroupShape and Connector set
		// result and fall through to the shared addShape at the end. GraphicFrame and Picture add
		// their own model, if any, and continue. Any other element type is skipped.
		for (final XmlElement obj : (List<XmlElement>) e.children) {
			ShapeModel result;
			if (obj instanceof Shape) {
				// shape
				final Shape pic = (Shape) obj;
				final NonVisualDrawingProps nv = pic.nonVisualProperties.drawingProperties;
				final String picName = nv.name;
				
				// Same lazy-create, parse and register step as in convertShape, done for each
				// child so that its drawing id joins the shared sequence.
				SequenceId sId;
				ClassKey key = ClassKey.of(ownerClass, namePrefix + "Shape");
				if (context.getKeyRegistry().getGenerator(key) == null) {
					context.getKeyRegistry().putGenerator(key,
							new SequenceGenerator(0));
				}
				sId = context.getKeyRegistry().getGenerator(key).parse(
						String.valueOf(nv.id));
				context.getKeyRegistry().getGenerator(key).register(sId);
			
				final ShapeBuilder picture = new ShapeBuilder(sId,
						picName);
				// Background-fill use, hidden and every lock flag except noGroup are copied as
				// given; noGroup is only switched on.
				picture.setUseBackgroundFill(pic.useBackgroundFill);

				if (pic.nonVisualProperties.drawingProperties.description != null) {
					String pname = pic.nonVisualProperties.drawingProperties.description;
				}
				picture.setHidden(pic.nonVisualProperties.drawingProperties.hidden);
				if (pic.nonVisualProperties.shapeDrawingProperties.locks != null) {
					// locks
					if (pic.nonVisualProperties.shapeDrawingProperties.locks.noGroup)
						picture.setNoGroup();
					picture.setNoSelect(pic.nonVisualProperties.shapeDrawingProperties.locks.noSelect);
					picture.setNoRotate(pic.nonVisualProperties.shapeDrawingProperties.locks.noRotate);
					picture.setNoChangeAspect(pic.nonVisualProperties.shapeDrawingProperties.locks.noChangeAspect);
					picture.setNoMove(pic.nonVisualProperties.shapeDrawingProperties.locks.noMove);
					picture.setNoResize(pic.nonVisualProperties.shapeDrawingProperties.locks.noResize);
					picture.setNoEditPoints(pic.nonVisualProperties.shapeDrawingProperties.locks.noEditPoints);
					picture.setNoAdjustHandles(pic.nonVisualProperties.shapeDrawingProperties.locks.noAdjustHandles);
					picture.setNoChangeArrowheads(pic.nonVisualProperties.shapeDrawingProperties.locks.noChangeArrowheads);
					picture.setNoChangeShapeType(pic.nonVisualProperties.shapeDrawingProperties.locks.noChangeShapeType);
					picture.setNoTextEdit(pic.nonVisualProperties.shapeDrawingProperties.locks.noTextEdit);
				}
				// Unlike groups and connectors, shapes keep their placeholder settings on the
				// builder.
				if (pic.nonVisualProperties.applicationProperties.placeholder != null) {
					final PlaceholderProperties ext = new PlaceholderProperties();
					applyExtensionProps(ext, pic.nonVisualProperties.applicationProperties.placeholder);
					picture.setPlaceholder(ext);
				}
				
				// shape properties
				final ShapeProperties picSpec = pic.shapeProperties;
				if (picSpec.blackWhiteMode != null) {
					picture.setBlackWhiteMode(ValueConverter.toBlackWhiteMode(picSpec.blackWhiteMode));
				}
				// A shape transform carries no child offset or extents, so only keys 2001 to 2007
				// are filled.
				if (picSpec.transform != null) {
					// transform
					final TransformPropertySet r = new TransformPropertySet();
					r.setProperty(2001,
							new RotationProperty(picSpec.transform.rotation));
					r.setProperty(2002,
							BooleanProperty.valueOf(picSpec.transform.flipHorizontal));
					r.setProperty(2003,
							BooleanProperty.valueOf(picSpec.transform.flipVertical));
					if (picSpec.transform.offset != null) {
						r.setProperty(2004, MeasureProperty.of(2,
								(int) picSpec.transform.offset.x));
						r.setProperty(2005, MeasureProperty.of(2,
									(int) picSpec.transform.offset.y));
					}
					if (picSpec.transform.extents != null) {
						r.setProperty(2006, MeasureProperty.of(2,
								(int) picSpec.transform.extents.cx));
						r.setProperty(2007, MeasureProperty.of(2,
								(int) picSpec.transform.extents.cy));
					}
					picture.setTransform(r);
				}
				// Custom geometry wins over preset geometry when both are present; when neither is
				// present, no geometry is set.
				CustomGeometryDefinition geo = null;
				if (picSpec.customGeometry != null) {
					// custom geom
					geo = buildGeometry(picSpec.customGeometry);
					final CustomShapeGeometry geometry = new CustomShapeGeometry(geo);
					picture.setGeometry(geometry);

				} else if (picSpec.presetGeometry != null) {
					// A preset keeps its adjust values as a name-to-value map when the element
					// lists any; otherwise the one-argument definition is used.
					PresetShapeDefinition sd = null;
					if (picSpec.presetGeometry.adjustValueList != null) {
						final HashMap props = new HashMap();
						buildPropertyMap(props, picSpec.presetGeometry.adjustValueList.guides);
						 sd = new PresetShapeDefinition(picSpec.presetGeometry.preset, props);
					} else {
						 sd = new PresetShapeDefinition(picSpec.presetGeometry.preset);
					}
					final PresetShapeGeometry geometry = new PresetShapeGeometry(sd);
					picture.setGeometry(geometry);
				}

				// fill
				FillConverter fC = new FillConverter(relations,
						slideData, rIdMap);
				// The fill comes from the shape properties; with no fill element the result is
				// null and the builder gets no fill.
				FillProperty icvFill = fC.convert(picSpec);
				if (icvFill != null) {
					picture.setFill(icvFill);
				}
				// ColorConverter may return null, and then no line is set.
				if (picSpec.line != null) {
					LineProperties line = ColorConverter.convert(picSpec.line);
					if (line != null) {
						picture.setLine(line);
					}
				}

				// style references
				if (pic.style != null) {
					// applyConnector sets the line, fill and font style references, and it needs
					// all three references to be present in the style.
					applyConnector(picture, pic.style);
				}
				// The shape is built before its text is read, because body properties, list style,
				// text, runs and paragraphs are written into the built model rather than into the
				// builder.
				final TextShapeModel picModel = picture
						.build(context);

				result = picModel;

				if (pic.textBody != null) {
					// body properties
					BodyProperties blip = pic.textBody.bodyProperties;
					// Body property values are written only when they differ from zero or false. A
					// zero rotation, inset or column count therefore leaves its key unset, and the
					// model cannot tell it apart from an absent attribute.
					final BodyPropertySet blipProps = picModel.getBodyProperties();
					if (blip.rotation != 0) {
						blipProps.setProperty(1901,
								new RotationProperty(blip.rotation));
					}
					if (blip.spaceFirstLastParagraph) {
						blipProps.setProperty(1902,
								BooleanProperty.valueOf(blip.spaceFirstLastParagraph));
					}
					if (blip.verticalOverflow != null) {
						blipProps.setProperty(1904,
								EnumProperty.of(ValueConverter
										.toOverflow(blip.verticalOverflow)));
					}
					if (blip.horizontalOverflow != null) {
						blipProps.setProperty(1903,
								EnumProperty.of(ValueConverter
										.toOverflow(blip.horizontalOverflow)));
					}

					if (blip.vertical != null) {
						blipProps.setProperty(1905,
								EnumProperty.of(ValueConverter
										.toVerticalText(blip.vertical)));
					}
					// Only "none" and "square" are mapped, to false and true; any other wrap value
					// writes nothing.
					if (blip.wrap != null) {
						if ("none".equals(blip.wrap)) {
							blipProps.setProperty(1906,
									BooleanProperty.valueOf(false));
						} else if ("square".equals(blip.wrap)) {
							blipProps.setProperty(1906,
									BooleanProperty.valueOf(true));
						}
					}
					if (blip.leftInset != 0) {
						blipProps.setProperty(1907,
								MeasureProperty.of(2, blip.leftInset));
					}
					if (blip.topInset != 0) {
						blipProps.setProperty(1908,
								MeasureProperty.of(2, blip.topInset));
					}
					if (blip.rightInset != 0) {
						blipProps.setProperty(1909,
								MeasureProperty.of(2, blip.rightInset));
					}
					if (blip.bottomInset != 0) {
						blipProps.setProperty(1910,
								MeasureProperty.of(2, blip.bottomInset));
					}
					if (blip.columnCount != 0) {
						blipProps.setProperty(1911,
								IntegerProperty.valueOf(blip.columnCount));
					}
					if (blip.columnSpacing != 0) {
						blipProps.setProperty(1912,
								MeasureProperty.of(2, blip.columnSpacing));
					}
					if (blip.rightToLeftColumns) {
						blipProps.setProperty(1913,
								BooleanProperty.valueOf(blip.rightToLeftColumns));
					}
					if (blip.fromWordArt) {
						blipProps.setProperty(1914,
								BooleanProperty.valueOf(blip.fromWordArt));
					}
					if (blip.anchor != null) {
						blipProps.setProperty(1915,
								EnumProperty.of(ValueConverter
										.toTextAnchor(blip.anchor)));
					}

					if (blip.forceAntiAlias) {
						blipProps.setProperty(1916,
								BooleanProperty.valueOf(blip.forceAntiAlias));
					}
					if (blip.upright) {
						blipProps.setProperty(1918,
								BooleanProperty.valueOf(blip.upright));
					}
					if (blip.compatibleLineSpacing) {
						blipProps.setProperty(1917,
								BooleanProperty.valueOf(blip.compatibleLineSpacing));
					}

					// autofit mode
					if (blip.noAutofit != null) {
						// The three autofit kinds are checked in the order noAutofit,
						// normalAutofit, shapeAutofit, and only the first one present is stored.
						final AutofitType mode = AutofitType.NoFix;
						blipProps.setProperty(1919,
								EnumProperty
										.of(mode));
					} else if (blip.normalAutofit != null) {
						final AutofitType mode = AutofitType.NormalScaleFix;
						blipProps.setProperty(1919,
								EnumProperty
										.of(mode));
						// Font scale and line-spacing reduction are stored only when nonzero, and
						// only for normal autofit.
						if (blip.normalAutofit.fontScale != 0) {
							blipProps
									.setProperty(1920,
											PercentProperty.valueOf(blip.normalAutofit.fontScale));
						}
						if (blip.normalAutofit.lineSpacingReduction != 0) {
							blipProps
									.setProperty(1921,
											PercentProperty.valueOf(blip.normalAutofit.lineSpacingReduction));
						}
					} else if (blip.shapeAutofit != null) {
						final AutofitType mode = AutofitType.ShapeFix;
						blipProps.setProperty(1919,
								EnumProperty
										.of(mode));
					}

					// The default level and levels one to nine go under consecutive keys 804 to
					// 813. Each gets a fresh ParagraphPropertySet filled by applyTextProps, and
					// absent levels leave their key unset.
					if (pic.textBody.listStyle != null) {
						// list style levels
						if (pic.textBody.listStyle.defaultProperties != null) {
							ParagraphPropertySet pfs = new ParagraphPropertySet();
							applyTextProps(pic.textBody.listStyle.defaultProperties, pfs);
							picModel.getListStyle()
									.setProperty(
											804,
											ObjectProperty
													.of(pfs));
						}
						if (pic.textBody.listStyle.level1Properties != null) {
							ParagraphPropertySet pfs = new ParagraphPropertySet();
							applyTextProps(pic.textBody.listStyle.level1Properties, pfs);
							picModel.getListStyle()
									.setProperty(
											805,
											ObjectProperty
													.of(pfs));
						}
						if (pic.textBody.listStyle.level2Properties != null) {
							ParagraphPropertySet pfs = new ParagraphPropertySet();
							applyTextProps(pic.textBody.listStyle.level2Properties, pfs);
							picModel.getListStyle()
									.setProperty(
											806,
											ObjectProperty
													.of(pfs));
						}
						if (pic.textBody.listStyle.level3Properties != null) {
							ParagraphPropertySet pfs = new ParagraphPropertySet();
							applyTextProps(pic.textBody.listStyle.level3Properties, pfs);
							picModel.getListStyle()
									.setProperty(
											807,
											ObjectProperty
													.of(pfs));
						}
						if (pic.textBody.listStyle.level4Properties != null) {
							ParagraphPropertySet pfs = new ParagraphPropertySet();
							applyTextProps(pic.textBody.listStyle.level4Properties, pfs);
							picModel.getListStyle()
									.setProperty(
											808,
											ObjectProperty
													.of(pfs));
						}
						if (pic.textBody.listStyle.level5Properties != null) {
							ParagraphPropertySet pfs = new ParagraphPropertySet();
							applyTextProps(pic.textBody.listStyle.level5Properties, pfs);
							picModel.getListStyle()
									.setProperty(
											809,
											ObjectProperty
													.of(pfs));
						}
						if (pic.textBody.listStyle.level6Properties != null) {
							ParagraphPropertySet pfs = new ParagraphPropertySet();
							applyTextProps(pic.textBody.listStyle.level6Properties, pfs);
							picModel.getListStyle()
									.setProperty(
											810,
											ObjectProperty
													.of(pfs));
						}
						if (pic.textBody.listStyle.level7Properties != null) {
							ParagraphPropertySet pfs = new ParagraphPropertySet();
							applyTextProps(pic.textBody.listStyle.level7Properties, pfs);
							picModel.getListStyle()
									.setProperty(
											811,
											ObjectProperty
													.of(pfs));
						}
						if (pic.textBody.listStyle.level8Properties != null) {
							ParagraphPropertySet pfs = new ParagraphPropertySet();
							applyTextProps(pic.textBody.listStyle.level8Properties, pfs);
							picModel.getListStyle()
									.setProperty(
											812,
											ObjectProperty
													.of(pfs));
						}
						if (pic.textBody.listStyle.level9Properties != null) {
							ParagraphPropertySet pfs = new ParagraphPropertySet();
							applyTextProps(pic.textBody.listStyle.level9Properties, pfs);
							picModel.getListStyle()
									.setProperty(
											813,
											ObjectProperty
													.of(pfs));
						}
					}

					// Each paragraph appends its runs to the model's single text buffer, and run
					// and paragraph entries are keyed by the index of the last character just
					// appended. For example, "Hi" then "there" in one paragraph on an empty buffer
					// give run entries at 1 and 6 and a paragraph entry at 6.
					for (final Paragraph ptxBody : (List<Paragraph>) pic.textBody.paragraphs) {
						// paragraph properties
						ParagraphProperties defaultParaInfo = ptxBody.properties;

						// Paragraph properties are collected first but added to the model only
						// after all of the paragraph's runs, so the paragraph entry lands on its
						// last character.
						final ParagraphPropertySet paraProps = new ParagraphPropertySet();
						if (defaultParaInfo != null) {
							applyTextProps(defaultParaInfo, paraProps);
						}

						List runList = ptxBody.runs;
						// An empty paragraph still gets one space with an EmptyText mark, so it
						// owns a character; without it, the length minus one for a leading empty
						// paragraph would be -1.
						if (runList.size() == 0) {
							// put an empty text as a paragraph mark
							final RunPropertySet clrInfo = new RunPropertySet();
							clrInfo.setProperty(132, EnumProperty.of(TextMarkType.EmptyText));
							picModel.getText().append(String.valueOf(' '));
							picModel.getCharacterRuns().add(clrInfo, picModel.getText().length() - 1);
						} else {
							for (final XmlElement run : (List<XmlElement>) runList) {
								// Each run gets its own RunPropertySet, added after its text so
								// that its entry index is the run's last character.
								if (TextRun.class.isInstance(run)) {
									final TextRun rend = (TextRun) run;
									final RunPropertySet clrInfo = new RunPropertySet();
	
									// add text to text string
									final String textStr = rend.text.value;
	
									// if the run is empty, fill it with an empty-text mark
									if (textStr != null) {
										picModel.getText().append(textStr);
									} else {
										picModel.getText().append(String.valueOf(' '));
										clrInfo.setProperty(132, EnumProperty.of(TextMarkType.EmptyText));
									}
	
									// Character settings are copied into clrInfo by
									// applyParagraphProps before the run entry is added.
									if (rend.properties != null) {
										applyParagraphProps(rend.properties, clrInfo);
									}
	
									picModel.getCharacterRuns().add(clrInfo, picModel.getText().length() - 1);
								} else if (LineBreak.class.isInstance(run)) {
									final RunPropertySet clrInfo = new RunPropertySet();
									// line break mark
									clrInfo.setProperty(132, EnumProperty.of(TextMarkType.Br));
									picModel.getText().append(String.valueOf(' '));
									final LineBreak br = (LineBreak) run;
									if (br.runProperties != null) {
										applyParagraphProps(br.runProperties, clrInfo);
									}
									picModel.getCharacterRuns().add(clrInfo, picModel.getText().length() - 1);
								} else if (TextField.class.isInstance(run)) {
									// A field contributes its text like a plain run, with the same
									// EmptyText fallback when its text value is null.
									final RunPropertySet clrInfo = new RunPropertySet();
									final ParagraphPropertySet paraProps2 = new ParagraphPropertySet();
									// text field
									final TextField fld = (TextField) run;
									if (fld.runProperties != null) {
										applyParagraphProps(fld.runProperties, clrInfo);
									}
									if (fld.paragraphProperties != null) {
										applyTextProps(fld.paragraphProperties, paraProps2);
									}
									// add text to text string
									final String textStr = fld.text.value;
	
									// if the run is empty, fill it with an empty-text mark
									if (textStr != null) {
										picModel.getText().append(textStr);
									} else {
										picModel.getText().append(String.valueOf(' '));
										clrInfo.setProperty(132, EnumProperty.of(TextMarkType.EmptyText));
									}
									picModel.getCharacterRuns().add(clrInfo, picModel.getText().length() - 1);
								}
							}
						}

						if (ptxBody.endProperties != null) {
							// end-of-paragraph run properties, one set per paragraph
							final RunPropertySet charProps = new RunPropertySet();
							applyParagraphProps(ptxBody.endProperties, charProps);
							paraProps.setProperty(221, ObjectProperty.of(charProps));
						}
						// fill in the paragraph information
						picModel.getParagraphs()
								.add(paraProps, picModel.getText().length() - 1);
					}

				}

			} else if (obj instanceof GroupShape) { // nested group
				// A nested group goes through the same id step and then recurses into
				// applyShapeProperties with its own builder, so its children are added to it
				// rather than to this group.
				final GroupShape sp = (GroupShape) obj;

				// shape identify
				SequenceId sId;
				ClassKey key = ClassKey.of(ownerClass, namePrefix + "Shape");
				if (context.getKeyRegistry().getGenerator(key) == null) {
					context.getKeyRegistry().putGenerator(key,
							new SequenceGenerator(0));
				}
				sId = context.getKeyRegistry().getGenerator(key).parse(
						String.valueOf(sp.nonVisualProperties.drawingProperties.id));
				context.getKeyRegistry().getGenerator(key).register(sId);
				
				// shape properties 
				final GroupShapeBuilder autoShape = new GroupShapeBuilder(sId,
						sp.nonVisualProperties.drawingProperties.name);
				applyShapeProperties(autoShape, sp);

				result = autoShape.build(context);
			} else if (obj instanceof GraphicFrame) {
				// graphic frame
				final GraphicFrame cxn = (GraphicFrame) obj;
				
				// shape identify
				SequenceId sId;
				ClassKey key = ClassKey.of(ownerClass, namePrefix + "Shape");
				if (context.getKeyRegistry().getGenerator(key) == null) {
					context.getKeyRegistry().putGenerator(key,
							new SequenceGenerator(0));
				}
				sId = context.getKeyRegistry().getGenerator(key).parse(
						String.valueOf(cxn.nonVisualProperties.drawingProperties.id));
				context.getKeyRegistry().getGenerator(key).register(sId);
				
				// Only frames whose graphic data holds a table produce a model; any other frame is
				// skipped by the continue below, with its id already registered.
				if (cxn.graphic.data.table != null) {
					// table object
					final Table table = cxn.graphic.data.table;
					// create table model
					final GraphicFrameBuilder tableShape = new GraphicFrameBuilder(sId, cxn.nonVisualProperties.drawingProperties.name);
					
					// shape properties
					if (cxn.nonVisualProperties.drawingProperties.description != null) {
						String name = cxn.nonVisualProperties.drawingProperties.description;
					}
					
					// Hidden and each lock flag are copied only when true, so a false value leaves
					// the builder untouched.
					if (cxn.nonVisualProperties.drawingProperties.hidden)
						tableShape.setHidden(cxn.nonVisualProperties.drawingProperties.hidden);
					
					if (cxn.nonVisualProperties.frameDrawingProperties.locks != null) {
						// locks
						final GraphicFrameLocks tfill = cxn.nonVisualProperties.frameDrawingProperties.locks;
						if (tfill.noGroup) {
							final boolean isNoFillVal = tfill.noGroup;
							tableShape.setNoGroup();
						}
						if (tfill.noDrilldown)
							tableShape.setNoDrilldown(tfill.noDrilldown);
						if (tfill.noSelect)
							tableShape.setNoSelect(tfill.noSelect);
						if (tfill.noChangeAspect)
							tableShape.setNoChangeAspect(tfill.noChangeAspect);
						if (tfill.noMove)
							tableShape.setNoMove(tfill.noMove);
						if (tfill.noResize)
							tableShape.setNoResize(tfill.noResize);
					}
					// Table frames keep their placeholder settings, as shapes and pictures do.
					if (cxn.nonVisualProperties.applicationProperties.placeholder != null) {
						final PlaceholderProperties ext = new PlaceholderProperties();
						applyExtensionProps(ext, cxn.nonVisualProperties.applicationProperties.placeholder);
						tableShape.setPlaceholder(ext);
					}
					
					// transform
					TransformPropertySet r = new TransformPropertySet();
					// The frame's transform is read without a null check and always set, whereas
					// for the other child types it is optional.
					r.setProperty(2001,
							new RotationProperty(cxn.transform.rotation));
					r.setProperty(2002,
							BooleanProperty.valueOf(cxn.transform.flipHorizontal));
					r.setProperty(2003,
							BooleanProperty.valueOf(cxn.transform.flipVertical));
					if (cxn.transform.offset != null) {
						r.setProperty(2004, MeasureProperty.of(2,
								(int) cxn.transform.offset.x));
						r.setProperty(2005, MeasureProperty.of(2,
									(int) cxn.transform.offset.y));
					}
					if (cxn.transform.extents != null) {
						r.setProperty(2006, MeasureProperty.of(2,
								(int) cxn.transform.extents.cx));
						r.setProperty(2007, MeasureProperty.of(2,
								(int) cxn.transform.extents.cy));
					}
					tableShape.setTransform(r);
					
					// table level properties
					if (table.tableProperties != null) {
						// Each table flag is written only when true; a table with all flags false
						// still gets a property set, which then has no flag keys.
						final TablePropertySet styleProps = new TablePropertySet();
						final TableProperties tf = table.tableProperties;
						if (tf.rightToLeft)
							styleProps.setProperty(1001,
									BooleanProperty.valueOf(tf.rightToLeft));
						if (tf.firstRow)
							styleProps.setProperty(1002,
									BooleanProperty.valueOf(tf.firstRow));
						if (tf.firstColumn)
							styleProps.setProperty(1003,
									BooleanProperty.valueOf(tf.firstColumn));
						if (tf.lastRow)
							styleProps.setProperty(1004,
									BooleanProperty.valueOf(tf.lastRow));
						if (tf.lastColumn)
							styleProps.setProperty(1005,
									BooleanProperty.valueOf(tf.lastColumn));
						if (tf.bandRow)
							styleProps.setProperty(1006,
									BooleanProperty.valueOf(tf.bandRow));
						if (tf.bandColumn)
							styleProps.setProperty(1007,
									BooleanProperty.valueOf(tf.bandColumn));
						// A non-null table-level fill from the group's converter is stored under
						// 1008.
						if (fConverter.convert(tf) != null) {
							styleProps.setProperty(1008,
									fConverter.convert(tf));
						}
						// An inline table style is used when present, and the style id is read
						// only when there is none.
						if (tf.tableStyle != null) {
							// inline table style
							final TableStyleProperty prop = TableStyleProperty.of(TableStyleSource.of(
									ObjectProperty.of(new TableStyleConverter().convert(tf.tableStyle))));
							styleProps.setProperty(1010,
									prop);
						} else if (tf.tableStyleId != null) {
							// table style referenced by id, with the braces removed
							final String patternStr = tf.tableStyleId.value;
							UUID id = UUID.fromString(patternStr.replace('{', ' ').replace('}', ' ').trim());

							// The reference keeps this converter and the parsed UUID.
							final TableStyleProperty prop = TableStyleProperty.of(new TableStyleRef(
									this,
									id));
							styleProps.setProperty(1010,
									prop);
						}

						// add style properties to table
						tableShape.setTableProperties(styleProps);
					}
					// create bigger table model
					final TableModel tableModel = tableShape
							.buildTable(context);
					// Cells, rows and their text are added to the built table model, so buildTable
					// must run first; the group's converter is passed in for cell fills.
					applyTableCells(tableModel, table.grid, table, fConverter);
					// The table model is added here because the continue below skips the shared
					// addShape at the end of the loop.
					shape.addShape(tableModel);
				}
				continue;
			} else if (obj instanceof Connector) {
				// connector
				final Connector connector = (Connector) obj;
				
				// shape identify
				SequenceId sId;
				// Same id step as the other children: create the generator if missing, then parse
				// and register the connector's own id.
				ClassKey key = ClassKey.of(ownerClass, namePrefix + "Shape");
				if (context.getKeyRegistry().getGenerator(key) == null) {
					context.getKeyRegistry().putGenerator(key,
							new SequenceGenerator(0));
				}
				sId = context.getKeyRegistry().getGenerator(key).parse(
						String.valueOf(connector.nonVisualProperties.drawingProperties.id));
				context.getKeyRegistry().getGenerator(key).register(sId);

				final ConnectorBuilder connShape = new ConnectorBuilder(sId,
						connector.nonVisualProperties.drawingProperties.name);
				// Connector locks: noGroup is only switched on and the rest are copied as given;
				// connectors carry no text-edit lock.
				if (connector.nonVisualProperties.connectorDrawingProperties.locks != null) {
					// locks
					if (connector.nonVisualProperties.connectorDrawingProperties.locks.noGroup)
						connShape.setNoGroup();
					connShape.setNoSelect(connector.nonVisualProperties.connectorDrawingProperties.locks.noSelect);
					connShape.setNoRotate(connector.nonVisualProperties.connectorDrawingProperties.locks.noRotate);
					connShape.setNoChangeAspect(connector.nonVisualProperties.connectorDrawingProperties.locks.noChangeAspect);
					connShape.setNoMove(connector.nonVisualProperties.connectorDrawingProperties.locks.noMove);
					connShape.setNoResize(connector.nonVisualProperties.connectorDrawingProperties.locks.noResize);
					connShape.setNoEditPoints(connector.nonVisualProperties.connectorDrawingProperties.locks.noEditPoints);
					connShape.setNoAdjustHandles(connector.nonVisualProperties.connectorDrawingProperties.locks.noAdjustHandles);
					connShape.setNoChangeArrowheads(connector.nonVisualProperties.connectorDrawingProperties.locks.noChangeArrowheads);
					connShape.setNoChangeShapeType(connector.nonVisualProperties.connectorDrawingProperties.locks.noChangeShapeType);
				}
				
				// start connection
				if (connector.nonVisualProperties.connectorDrawingProperties.startConnection != null) {
					// The connected shape's id is parsed by the same generator but, unlike the
					// connector's own id, not registered; the connection index is narrowed to int.
					SequenceId id = null;
					ClassKey startKey = ClassKey.of(ownerClass, namePrefix + "Shape");
					if (context.getKeyRegistry().getGenerator(startKey) == null) {
						context.getKeyRegistry().putGenerator(startKey,
								new SequenceGenerator(0));
					}
					id = context.getKeyRegistry().getGenerator(startKey).parse(
							String.valueOf(connector.nonVisualProperties.connectorDrawingProperties.startConnection.id));
					// Start is added before end, so the builder receives the connections in that
					// order.
					connShape.addConnection(id,
							(int) connector.nonVisualProperties.connectorDrawingProperties.startConnection.index);
				}
				// end connection
				if (connector.nonVisualProperties.connectorDrawingProperties.endConnection != null) {
					SequenceId id = null;
					ClassKey endKey = ClassKey.of(ownerClass, namePrefix + "Shape");
					if (context.getKeyRegistry().getGenerator(endKey) == null) {
						context.getKeyRegistry().putGenerator(endKey,
								new SequenceGenerator(0));
					}
					id = context.getKeyRegistry().getGenerator(endKey).parse(
							String.valueOf(connector.nonVisualProperties.connectorDrawingProperties.endConnection.id));
					connShape.addConnection(id,
							(int) connector.nonVisualProperties.connectorDrawingProperties.endConnection.index);
				}

				if (connector.nonVisualProperties.applicationProperties.placeholder != null) {
					// placeholder properties are read but not kept for connectors
					final PlaceholderProperties ext = new PlaceholderProperties();
					applyExtensionProps(ext, connector.nonVisualProperties.applicationProperties.placeholder);
					ConnectorBuilder.resetPlaceholder();
				}
				
				// shape properties
				ShapeProperties connSpec = connector.shapeProperties;
				if (connSpec.blackWhiteMode != null) {
					connShape.setBlackWhiteMode(ValueConverter.toBlackWhiteMode(connSpec.blackWhiteMode));
				}
				if (connSpec.transform != null) {
					// transform
					final TransformPropertySet r = new TransformPropertySet();
					r.setProperty(2001,
							new RotationProperty(connSpec.transform.rotation));
					r.setProperty(2002,
							BooleanProperty.valueOf(connSpec.transform.flipHorizontal));
					r.setProperty(2003,
							BooleanProperty.valueOf(connSpec.transform.flipVertical));
					if (connSpec.transform.offset != null) {
						r.setProperty(2004, MeasureProperty.of(2,
								(int) connSpec.transform.offset.x));
						r.setProperty(2005, MeasureProperty.of(2,
									(int) connSpec.transform.offset.y));
					}
					if (connSpec.transform.extents != null) {
						r.setProperty(2006, MeasureProperty.of(2,
								(int) connSpec.transform.extents.cx));
						r.setProperty(2007, MeasureProperty.of(2,
								(int) connSpec.transform.extents.cy));
					}
					connShape.setTransform(r);
				}
				CustomGeometryDefinition geo = null;
				// Custom geometry takes precedence over a preset here too.
				if (connSpec.customGeometry != null) {
					// custom geom
					geo = buildGeometry(connSpec.customGeometry);
					final CustomShapeGeometry geometry = new CustomShapeGeometry(geo);
					connShape.setGeometry(geometry);

				} else if (connSpec.presetGeometry != null) {
					PresetShapeDefinition sd = null;
					if (connSpec.presetGeometry.adjustValueList != null) {
						final HashMap props = new HashMap();
						buildPropertyMap(props, connSpec.presetGeometry.adjustValueList.guides);
						 sd = new PresetShapeDefinition(connSpec.presetGeometry.preset, props);
					} else {
						 sd = new PresetShapeDefinition(connSpec.presetGeometry.preset);
					}
					final PresetShapeGeometry geometry = new PresetShapeGeometry(sd);
					connShape.setGeometry(geometry);
				}

				// fill
				FillConverter fC = new FillConverter(relations,
						slideData, rIdMap);
				// A fresh converter built from the shared fields reads the connector's fill; a
				// null result sets nothing.
				FillProperty connFill = fC.convert(connSpec);
				if (connFill != null) {
					connShape.setFill(connFill);
				}
				if (connSpec.line != null) {
					LineProperties line = ColorConverter.convert(connSpec.line);
					if (line != null) {
						connShape.setLine(line);
					}
				}

				// style references
				if (connector.style != null) {
					applyConnector(connShape, connector.style);
				}

				result = connShape.build(context);
			} else {
				// Pictures are built and added here directly; an element of an unhandled type
				// falls through to the continue below and adds nothing.
				if (obj instanceof Picture) { // picture
					final Picture pic = (Picture) obj;
					
					// shape identify
					SequenceId sId;
					ClassKey key = ClassKey.of(ownerClass, namePrefix + "Shape");
					if (context.getKeyRegistry().getGenerator(key) == null) {
						context.getKeyRegistry().putGenerator(key,
								new SequenceGenerator(0));
					}
					sId = context.getKeyRegistry().getGenerator(key).parse(
							String.valueOf(pic.nonVisualProperties.drawingProperties.id));
					context.getKeyRegistry().getGenerator(key).register(sId);
					
					final PictureBuilder group = new PictureBuilder(sId,
							pic.nonVisualProperties.drawingProperties.name);
					String name = pic.nonVisualProperties.drawingProperties.description;
					// Hidden, preferRelativeResize and every lock except noGroup are copied as
					// given; pictures also carry a crop lock.
					group.setHidden(pic.nonVisualProperties.drawingProperties.hidden);
					group.setPreferRelativeResize(pic.nonVisualProperties.pictureDrawingProperties.preferRelativeResize);
					if (pic.nonVisualProperties.pictureDrawingProperties.locks != null) {
						// locks
						if (pic.nonVisualProperties.pictureDrawingProperties.locks.noGroup)
							group.setNoGroup();
						group.setNoSelect(pic.nonVisualProperties.pictureDrawingProperties.locks.noSelect);
						group.setNoRotate(pic.nonVisualProperties.pictureDrawingProperties.locks.noRotate);
						group.setNoChangeAspect(pic.nonVisualProperties.pictureDrawingProperties.locks.noChangeAspect);
						group.setNoMove(pic.nonVisualProperties.pictureDrawingProperties.locks.noMove);
						group.setNoResize(pic.nonVisualProperties.pictureDrawingProperties.locks.noResize);
						group.setNoEditPoints(pic.nonVisualProperties.pictureDrawingProperties.locks.noEditPoints);
						group.setNoAdjustHandles(pic.nonVisualProperties.pictureDrawingProperties.locks.noAdjustHandles);
						group.setNoChangeArrowheads(pic.nonVisualProperties.pictureDrawingProperties.locks.noChangeArrowheads);
						group.setNoChangeShapeType(pic.nonVisualProperties.pictureDrawingProperties.locks.noChangeShapeType);
						group.setNoCrop(pic.nonVisualProperties.pictureDrawingProperties.locks.noCrop);
					}
					if (pic.nonVisualProperties.applicationProperties.placeholder != null) {
						final PlaceholderProperties ext = new PlaceholderProperties();
						applyExtensionProps(ext, pic.nonVisualProperties.applicationProperties.placeholder);
						group.setPlaceholder(ext);
					}
					// picture fill
					if (pic.blipFill.blip != null) {
						// Before a blip fill is converted, a relationship-id generator named by
						// namePrefix alone, with prefix "rId", is created if it is missing.
						ClassKey relKey = ClassKey.of(ownerClass, namePrefix);
						if (context.getKeyRegistry().getGenerator(relKey) == null) {
							context.getKeyRegistry().putGenerator(relKey,
									new SequenceGenerator(0, "rId"));
						}
						// This converter is built fresh from the shared relations, slideData and
						// rIdMap and reads the blip fill.
						group.setFill(new FillConverter(relations, slideData, rIdMap).convert(pic.blipFill));
					}

					// shape properties
					final ShapeProperties groupSpec = pic.shapeProperties;
					if (groupSpec.blackWhiteMode != null) {
						group.setBlackWhiteMode(ValueConverter.toBlackWhiteMode(groupSpec.blackWhiteMode));
					}
					if (groupSpec.transform != null) {
						// transform
						final TransformPropertySet r = new TransformPropertySet();
						r.setProperty(2001,
								new RotationProperty(groupSpec.transform.rotation));
						r.setProperty(2002,
								BooleanProperty.valueOf(groupSpec.transform.flipHorizontal));
						r.setProperty(2003,
								BooleanProperty.valueOf(groupSpec.transform.flipVertical));
						if (groupSpec.transform.offset != null) {
							r.setProperty(2004, MeasureProperty.of(2,
									(int) groupSpec.transform.offset.x));
							r.setProperty(2005, MeasureProperty.of(2,
										(int) groupSpec.transform.offset.y));
						}
						if (groupSpec.transform.extents != null) {
							r.setProperty(2006, MeasureProperty.of(2,
									(int) groupSpec.transform.extents.cx));
							r.setProperty(2007, MeasureProperty.of(2,
									(int) groupSpec.transform.extents.cy));
						}
						group.setTransform(r);
					}
					CustomGeometryDefinition geo = null;
					if (groupSpec.customGeometry != null) {
						// custom geom
						geo = buildGeometry(groupSpec.customGeometry);
						final CustomShapeGeometry geometry = new CustomShapeGeometry(geo);
						group.setGeometry(geometry);

					} else if (groupSpec.presetGeometry != null) {
						PresetShapeDefinition sd = null;
						if (groupSpec.presetGeometry.adjustValueList != null) {
							final HashMap props = new HashMap();
							buildPropertyMap(props, groupSpec.presetGeometry.adjustValueList.guides);
							 sd = new PresetShapeDefinition(groupSpec.presetGeometry.preset, props);
						} else {
							 sd = new PresetShapeDefinition(groupSpec.presetGeometry.preset);
						}
						final PresetShapeGeometry geometry = new PresetShapeGeometry(sd);
						group.setGeometry(geometry);
					}

					// fill
					FillConverter fC = new FillConverter(relations,
							slideData, rIdMap);
					// When the shape properties also give a fill, setFill is called a second time,
					// after the blip fill was set.
					FillProperty icvFill = fC.convert(groupSpec);
					if (icvFill != null) {
						group.setFill(icvFill);
					}
					if (groupSpec.line != null) {
						LineProperties line = ColorConverter.convert(groupSpec.line);
						if (line != null) {
							group.setLine(line);
						}
					}

					// style references
					if (pic.style != null) {
						applyConnector(group, pic.style);
					}
					
					shape.addShape(group.build(context));
				}
				continue;
			}
			// Reached only by Shape, GroupShape and Connector children, the branches that set
			// result.
			shape.addShape(result);
		}

	}
	
	/**
	 * Wraps the style's line, fill and font references in LineStyleRef, FillStyleRef and
	 * FontStyleRef objects that also hold this converter; all three references are read without
	 * null checks.
	 */
	private void applyConnector(StyledShapeBuilder connBase, ShapeStyle conn) {
		final StyleMatrixReference startPt = conn.lineReference;
		// The line and fill indexes are narrowed to int before they are stored with their
		// references.
		final int startPtTypeIdx = (int) conn.lineReference.index;
		connBase.setLineStyle(new LineStyleRef(this, startPtTypeIdx, startPt));
		
		final StyleMatrixReference endPt = conn.fillReference;
		final int endPtTypeIdx = (int) conn.fillReference.index;
		connBase.setFillStyle(new FillStyleRef(this, endPtTypeIdx, endPt));
		
		final FontReference styleIdx = conn.fontReference;
		// The font reference's index is passed as it is, without a cast.
		connBase.setFontStyle(new FontStyleRef(this, conn.fontReference.index, styleIdx));		
	}

	/**
	 * Writes each unmerged cell's text into the table model's text buffer and records cell and row
	 * property entries at the last character index. A row's entry is therefore added after the
	 * text of all its cells.
	 */
	private void applyTableCells(final TableModel result, final TableGrid tblGrid,
			final Table table, final FillConverter fC) {

		int[] colWidthList = null;

		// column width
		final List colList = tblGrid.columns;
		// Column widths come from the grid in order, and cell widths are looked up in this array
		// by column index.
		colWidthList = new int[colList.size()];
		int colIdx = 0;
		for (final Iterator colIt = colList.iterator(); colIt.hasNext(); colIdx++) {
			final GridColumn col = (GridColumn) colIt.next();
			// Each width is narrowed to int by the cast.
			colWidthList[colIdx] = (int) col.width;
		}

		// row
		for (final TableRow row : (List<TableRow>) table.rows) {
			// row height
			final int rowHeight = (int) row.height;
			// row attributes
			final RowPropertySet rowProp = new RowPropertySet();
			// Row height is the only row property written.
			rowProp.setProperty(1101, MeasureProperty.of(2, rowHeight));

			// table-cell Idx
			int cellIdx = 0;
			// column
			for (final TableCell cell : (List<TableCell>) row.cells) {
				// horizontally merged continuation cells get no entry
				if (!cell.horizontalMerge) {
					// cell property
					final CellPropertySet cellProp = new CellPropertySet();

					MeasureProperty gridSpan = null;
					// For a span, the widths of the spanned columns are summed. For example, grid
					// widths 100, 200, 300 and gridSpan 2 at column 0 give 504 = 2 and 501 = 300.
					// A span reaching past the last column throws ArrayIndexOutOfBoundsException.
					if (cell.gridSpan != 1) { // multiple columns
						cellProp.setProperty(504, IntegerProperty.valueOf(cell.gridSpan));
						// width
						int width = 0;
						for (int colNum = 0; colNum < cell.gridSpan; ++colNum) {
							width += colWidthList[cellIdx + colNum];
						}
						gridSpan = MeasureProperty.of(2, width);
					} else { // single column
						// A single-column cell takes its own column's width; more cells than grid
						// columns also throws ArrayIndexOutOfBoundsException.
						gridSpan = MeasureProperty.of(2, colWidthList[cellIdx]);
					}
					cellProp.setProperty(501, gridSpan);

					// Both checks write key 503, so a cell with rowSpan other than 1 and
					// verticalMerge set ends as SUBMERGED.
					if (cell.rowSpan != 1) { // row merge START flag
						cellProp.setProperty(503,
								EnumProperty
										.of(VerticalMergeFlag.FIRSTMERGED));
					}
					if (cell.verticalMerge) { // row merge continuation flag
						cellProp.setProperty(503,
								EnumProperty
										.of(VerticalMergeFlag.SUBMERGED));
					}

					// add text
					if (cell.textBody != null) {
						// Cell paragraphs use the same handling as shape text: the empty-paragraph
						// marker, plain runs, Br breaks and fields, with each run entry at the
						// last character index.
						for (Paragraph textInfo : (List<Paragraph>)cell.textBody.paragraphs)
						{
							final ParagraphPropertySet paraProps = new ParagraphPropertySet();
							if (textInfo.properties != null) {
								applyTextProps(textInfo.properties,paraProps);
							}
							
							List elements = textInfo.runs;
							// An empty paragraph gets one space marked EmptyText, so it has a
							// character to key on.
							if (elements.size() == 0) {
								RunPropertySet clrInfo = new RunPropertySet();
								clrInfo.setProperty(132,
										EnumProperty
												.of(TextMarkType.EmptyText));
								result.getText().append(String.valueOf(' '));
								result.getCharacterRuns().add(clrInfo,
											result.getText().length() - 1);
							} else {
								for (Iterator rIt = elements.iterator(); rIt.hasNext();) {
									XmlElement rendObj = (XmlElement) rIt.next();
									if (TextRun.class.isInstance(rendObj)) {
										TextRun rend = (TextRun) rendObj;
										RunPropertySet clrInfo = new RunPropertySet();
										String str = rend.text.value;
										if (str != null) {
											result.getText().append(str);
										} else {
											result.getText().append(String.valueOf(' '));
											clrInfo
													.setProperty(132,
															EnumProperty
																	.of(TextMarkType.EmptyText));

										}
										if (rend.properties != null) {
											applyParagraphProps(rend.properties, clrInfo);
										}
										result.getCharacterRuns().add(clrInfo, result.getText().length() - 1);
									} else if (LineBreak.class.isInstance(rendObj)) {
										RunPropertySet clrInfo = new RunPropertySet();
										clrInfo
												.setProperty(132,
														EnumProperty
																.of(TextMarkType.Br));
										result.getText().append(String.valueOf(' '));
										LineBreak br = (LineBreak) rendObj;
										if (br.runProperties != null) {
											applyParagraphProps(br.runProperties, clrInfo);
										}
										result.getCharacterRuns().add(clrInfo, result.getText().length() - 1);
									} else if (TextField.class.isInstance(rendObj)) {
										RunPropertySet clrInfo = new RunPropertySet();
										ParagraphPropertySet paraProps2 = new ParagraphPropertySet();
										
										TextField tfld = (TextField) rendObj;
										if (tfld.runProperties != null) {
											applyParagraphProps(tfld.runProperties,clrInfo);
										}
										if (tfld.paragraphProperties != null) {
											applyTextProps(tfld.paragraphProperties,paraProps2);
										}
										String str = tfld.text.value;
										if (str != null) {
											result.getText().append(str);
										} else {
											result.getText().append(String.valueOf(' '));
											clrInfo
													.setProperty(132,
															EnumProperty
																	.of(TextMarkType.EmptyText));
	
										}
										result.getCharacterRuns().add(clrInfo, result.getText().length() - 1);
									}
								}
							}

							// The paragraph entry is added after its runs, at the same index as
							// its last run.
							result.getParagraphs().add(paraProps, result.getText().length() - 1);
						}
					} else {
						// add empty paragraph to cell
						final ParagraphPropertySet paraProps = new ParagraphPropertySet();
						
						// A cell with no text body still gets one space marked EmptyText and an
						// empty paragraph, so every unmerged cell owns at least one character and
						// its entry index differs from the previous cell's.
						RunPropertySet clrInfo = new RunPropertySet();
						clrInfo.setProperty(132,
											 EnumProperty
													 .of(TextMarkType.EmptyText));
						result.getText().append(String.valueOf(' '));
						result.getCharacterRuns().add(clrInfo, result.getText().length() - 1);

						result.getParagraphs().add(paraProps, result.getText().length() - 1);
					}

					// cell properties
					if (cell.cellProperties != null) {
						// margins
						if (cell.cellProperties.leftMargin != 0) {
							cellProp.setProperty(509,
									MeasureProperty.of(2, cell.cellProperties.leftMargin));
						}
						if (cell.cellProperties.rightMargin != 0) {
							cellProp.setProperty(510,
									MeasureProperty.of(2, cell.cellProperties.rightMargin));
						}
						if (cell.cellProperties.topMargin != 0) {
							cellProp.setProperty(507,
									MeasureProperty.of(2, cell.cellProperties.topMargin));
						}
						if (cell.cellProperties.bottomMargin != 0) {
							cellProp.setProperty(508,
									MeasureProperty.of(2, cell.cellProperties.bottomMargin));
						}
						if (cell.cellProperties.vertical != null) {
							cellProp.setProperty(517,
									EnumProperty
											.of(ValueConverter.toCellTextDirection(cell.cellProperties.vertical)));
						}
						// anchor, centred horizontally or not
						if (cell.cellProperties.anchor != null) {
							final String anchorStr = cell.cellProperties.anchor;
							// With anchorCenter, "b" gives BOTTOM_CENTER, "t" gives TOP_CENTER,
							// and "ctr" or any other value gives CENTER. Without it, "b" gives
							// BOTTOM_LEFT, "t" gives TOP_LEFT, and anything else gives
							// CENTER_LEFT. For example, an unknown value with anchorCenter false
							// yields CENTER_LEFT.
							cellProp.setProperty(518,
									EnumProperty.of(cell.cellProperties.anchorCenter
									? "b".equals(anchorStr) ? CellAnchor.BOTTOM_CENTER
									: "ctr".equals(anchorStr) || !"t".equals(anchorStr) ? CellAnchor.CENTER : CellAnchor.TOP_CENTER
									: "b".equals(anchorStr) ? CellAnchor.BOTTOM_LEFT
									: !"ctr".equals(anchorStr) && "t".equals(anchorStr) ? CellAnchor.TOP_LEFT : CellAnchor.CENTER_LEFT));
						}
						if (cell.cellProperties.horizontalOverflow != null) {
							cellProp.setProperty(519, EnumProperty.of(ValueConverter.toOverflow(cell.cellProperties.horizontalOverflow)));
						}
						// cell border lines
						if (cell.cellProperties.leftLine != null) {
							// Each border line that is present goes through ColorConverter and is
							// stored wrapped in an ObjectProperty; absent borders leave their keys
							// unset.
							cellProp.setProperty(512,
									ObjectProperty.of(ColorConverter.convert(cell.cellProperties.leftLine)));
						}
						if (cell.cellProperties.rightLine != null) {
							cellProp.setProperty(514,
									ObjectProperty.of(ColorConverter.convert(cell.cellProperties.rightLine)));
						}
						if (cell.cellProperties.topLine != null) {
							cellProp.setProperty(511,
									ObjectProperty.of(ColorConverter.convert(cell.cellProperties.topLine)));
						}
						if (cell.cellProperties.bottomLine != null) {
							cellProp.setProperty(513,
									ObjectProperty.of(ColorConverter.convert(cell.cellProperties.bottomLine)));
						}
						if (cell.cellProperties.topLeftToBottomRightLine != null) {
							cellProp.setProperty(515,
									ObjectProperty.of(ColorConverter.convert(cell.cellProperties.topLeftToBottomRightLine)));
						}
						if (cell.cellProperties.bottomLeftToTopRightLine != null) {
							cellProp.setProperty(516,
									ObjectProperty.of(ColorConverter.convert(cell.cellProperties.bottomLeftToTopRightLine)));
						}
					}
					// cell fill
					FillProperty tcFill = fC.convert(cell.cellProperties);
					// The cell fill is stored only when the converter returns a non-null value.
					if (tcFill != null)
						cellProp.setProperty(506, tcFill);

					// put cell property to table
					result.getCells().add(cellProp,
								result.getText().length() - 1);
				}
				// next cell
				cellIdx++;
			}

			// put row property to table
			result.getRows().add(rowProp, result.getText().length() - 1);
		}
	}

	/**
	 * Copies the twelve override values when no master mapping is given.
	 */
	public static void applyTextInsets(ColorMap tProps, ColorMappingOverride bodyPr) {
		// A set masterMapping takes precedence, so nothing is written even if an override is
		// present; without an override nothing is written either. Otherwise each of the twelve
		// slots is mapped through toColorIndex on its own.
		if (bodyPr.masterMapping == null && bodyPr.overrideMapping != null) {
			tProps.setAccent1(ValueConverter.toColorIndex(bodyPr.overrideMapping.accent1));
			tProps.setAccent2(ValueConverter.toColorIndex(bodyPr.overrideMapping.accent2));
			tProps.setAccent3(ValueConverter.toColorIndex(bodyPr.overrideMapping.accent3));
			tProps.setAccent4(ValueConverter.toColorIndex(bodyPr.overrideMapping.accent4));
			tProps.setAccent5(ValueConverter.toColorIndex(bodyPr.overrideMapping.accent5));
			tProps.setAccent6(ValueConverter.toColorIndex(bodyPr.overrideMapping.accent6));
			tProps.setBackground1(ValueConverter.toColorIndex(bodyPr.overrideMapping.background1));
			tProps.setBackground2(ValueConverter.toColorIndex(bodyPr.overrideMapping.background2));
			tProps.setHyperlink(ValueConverter.toColorIndex(bodyPr.overrideMapping.hyperlink));
			tProps.setFollowedHyperlink(ValueConverter.toColorIndex(bodyPr.overrideMapping.followedHyperlink));
			tProps.setText1(ValueConverter.toColorIndex(bodyPr.overrideMapping.text1));
			tProps.setText2(ValueConverter.toColorIndex(bodyPr.overrideMapping.text2));
		}
	}

	/**
	 * Copies the character properties of a text run.
	 * 
	 * @param source
	 *            The run properties element.
	 * @param target
	 *            The result run properties.
	 */
	public final void applyParagraphProps(final RunProperties source,
			final RunPropertySet target) {
		// Boolean settings are written only when true and numeric ones only when nonzero, so false
		// and zero leave their keys unset; enums, strings and objects are written whenever
		// present.
		if (source.kumimoji) {
			target.setProperty(101,
					BooleanProperty.valueOf(source.kumimoji));
		}

		if (source.language != null) {
			target.setProperty(102,
					new StringProperty(source.language));
		}

		if (source.alternativeLanguage != null) {
			target.setProperty(103,
					new StringProperty(source.alternativeLanguage));
		}

		// Size and spacing are stored with unit code 3, kerning with 2 and baseline with 1, using
		// the element's values without scaling.
		if (source.size != 0) {
			target.setProperty(104,
					MeasureProperty.of(3, source.size));
		}

		if (source.bold) {
			target.setProperty(105,
					BooleanProperty.valueOf(source.bold));
		}

		if (source.italic) {
			target.setProperty(106,
					BooleanProperty.valueOf(source.italic));
		}

		if (source.underline != null) {
			target.setProperty(110,
					EnumProperty.of(ValueConverter.toUnderline(source.underline)));
		}

		if (source.strike != null) {
			target.setProperty(113,
					EnumProperty.of(ValueConverter.toStrike(source.strike)));
		}

		if (source.kerning != 0) {
			target.setProperty(115,
					MeasureProperty.of(2, source.kerning));
		}

		if (source.capitalization != null) {
			target.setProperty(116,
					EnumProperty.of(ValueConverter.toCapitalization(source.capitalization)));
		}

		if (source.spacing != 0) {
			target.setProperty(117,
					MeasureProperty.of(3, source.spacing));
		}

		if (source.normalizeHeights) {
			target.setProperty(118,
					BooleanProperty.valueOf(source.normalizeHeights));
		}

		if (source.baseline != 0) {
			target.setProperty(119,
					MeasureProperty.of(1, source.baseline));
		}

		if (source.noProof) {
			target.setProperty(120,
					BooleanProperty.valueOf(source.noProof));
		}

		if (source.dirty) {
			target.setProperty(121,
					BooleanProperty.valueOf(source.dirty));
		}

		if (source.spellingError) {
			target.setProperty(122,
					BooleanProperty.valueOf(source.spellingError));
		}

		if (source.smartTagClean) {
			target.setProperty(123,
					BooleanProperty.valueOf(source.smartTagClean));
		}

		// smartTagId is compared with a long zero and narrowed to int when stored.
		if (source.smartTagId != 0l) {
			target.setProperty(124,
					IntegerProperty.valueOf((int) source.smartTagId));
		}
		if (source.bookmark != null) {
			target.setProperty(125,
					new BookmarkProperty(source.bookmark));
		}

		if (source.line != null) {
			target.setProperty(108,
					ObjectProperty.of(ColorConverter.convert(source.line)));
		}

		// A FillConverter built from the shared fields reads the run's own fill here and, further
		// down, its underline fill.
		final FillConverter fillConverter = new FillConverter(
				relations, slideData, rIdMap);
		final FillProperty fillProps = fillConverter.convert(source);
		if (fillProps != null) {
			target.setProperty(107, fillProps);
		}
		// underline line
		LineProperties lineTail = null;
		// For both the underline line and the underline fill, the follows-text marker takes
		// precedence over an explicit value; with neither present, the key stays unset.
		if (source.underlineLineFollowsText != null) {
			lineTail = LineProperties.FOLLOW_TEXT;
			target.setProperty(111, ObjectProperty.of(lineTail));
		} else if (source.underlineLine != null) {
			lineTail = ColorConverter.convert(source.underlineLine);
			target.setProperty(111, ObjectProperty.of(lineTail));
		}

		// underline fill
		FillProperty bulletFill = null;
		if (source.underlineFillFollowsText != null) {
			bulletFill = FillProperty.FOLLOW_TEXT;
			target.setProperty(112, bulletFill);
		} else if (source.underlineFill != null) {
			bulletFill = fillConverter.convert(source.underlineFill);
			target.setProperty(112, bulletFill);
		}

		// fonts
		if (source.latinFont != null) {
			// Each of the four fonts (Latin, East Asian, complex script and symbol) gets its own
			// FontDescriptor filled by ValueConverter.readFont, under keys 126 to 129.
			FontDescriptor color = new FontDescriptor();
			ValueConverter.readFont(source.latinFont, color);
			target.setProperty(126,
					new ObjectProperty(color));

		}
		if (source.eastAsianFont != null) {
			FontDescriptor color = new FontDescriptor();
			ValueConverter.readFont(source.eastAsianFont, color);
			target
					.setProperty(127,
							new ObjectProperty(color));
		}

		if (source.complexScriptFont != null) {
			FontDescriptor color = new FontDescriptor();
			ValueConverter.readFont(source.complexScriptFont, color);
			target.setProperty(128,
					new ObjectProperty(color));
		}
		if (source.symbolFont != null) {
			FontDescriptor color = new FontDescriptor();
			ValueConverter.readFont(source.symbolFont, color);
			target.setProperty(129,
					new ObjectProperty(color));
		}

	}

	/**
	 * Apply paragraph properties.
	 * 
	 * @param e
	 *            The paragraph properties element.
	 * @param pfs
	 *            The result paragraph properties.
	 */
	public final void applyTextProps(final ParagraphProperties e, final ParagraphPropertySet pfs) {
		// Copies paragraph settings into pfs; as with run settings, zero and false are never
		// written, so a paragraph explicitly at level 0 or indent 0 has no key for it.
		if (e.leftMargin != 0) {
			pfs.setProperty(201,
					MeasureProperty.of(2, e.leftMargin));
		}
		if (e.rightMargin != 0) {
			pfs.setProperty(202,
					MeasureProperty.of(2, e.rightMargin));
		}
		if (e.level != 0) {
			pfs.setProperty(203,
					IntegerProperty.valueOf(e.level));
		}
		if (e.indent != 0) {
			pfs.setProperty(204,
					MeasureProperty.of(2, e.indent));
		}
		if (e.alignment != null) {
			pfs.setProperty(205,
					EnumProperty.of(ValueConverter.toAlignment(e.alignment)));
		}
		if (e.defaultTabSize != 0) {
			pfs.setProperty(206,
					MeasureProperty.of(2,e.defaultTabSize));
		}
		if (e.rightToLeft) {
			pfs.setProperty(207,
					BooleanProperty.valueOf(e.rightToLeft));
		}
		if (e.eastAsianLineBreak) {
			pfs.setProperty(208,
					BooleanProperty.valueOf(e.eastAsianLineBreak));
		}
		if (e.fontAlignment != null) {
			pfs.setProperty(209,
					EnumProperty.of(ValueConverter.toFontAlignment(e.fontAlignment)));
		}
		if (e.latinLineBreak) {
			pfs.setProperty(210,
					BooleanProperty.valueOf(e.latinLineBreak));
		}
		if (e.hangingPunctuation) {
			pfs.setProperty(211,
					BooleanProperty.valueOf(e.hangingPunctuation));
		}
		// Line spacing, space before and space after each prefer a percent value over a points
		// value; percent is stored with unit code 1 and points with unit code 3, and with neither
		// present the key stays unset.
		if (e.lineSpacing != null) {
			MeasureProperty lineSpacing = null;
			if (e.lineSpacing.percent != null) {
				lineSpacing = MeasureProperty.of(1,e.lineSpacing.percent.value);
				pfs.setProperty(212, lineSpacing);
			} else if (e.lineSpacing.points != null) {
				lineSpacing = MeasureProperty.of(3,e.lineSpacing.points.value);
				pfs.setProperty(212, lineSpacing);
			}
		}
		if (e.spaceBefore != null) {
			MeasureProperty spfBefore = null;
			if (e.spaceBefore.percent != null) {
				spfBefore = MeasureProperty.of(1, e.spaceBefore.percent.value);
				pfs.setProperty(213, spfBefore);
			} else if (e.spaceBefore.points != null) {
				spfBefore = MeasureProperty.of(3,e.spaceBefore.points.value);
				pfs.setProperty(213, spfBefore);
			}
		}
		if (e.spaceAfter != null) {
			MeasureProperty spfAfter = null;
			if (e.spaceAfter.percent != null) {
				spfAfter = MeasureProperty.of(1, e.spaceAfter.percent.value);
				pfs.setProperty(214, spfAfter);
			} else if (e.spaceAfter.points != null) {
				spfAfter = MeasureProperty.of(3, e.spaceAfter.points.value);
				pfs.setProperty(214, spfAfter);
			}
		}
		// bullet color
		ColorProperty color = null;
		// Bullet colour, size and font each check the follows-text marker first and then explicit
		// values; for size, percent is checked before points.
		if (e.bulletColorFollowsText != null) {
			color = ColorProperty.FOLLOW_TEXT;
			pfs.setProperty(215, color);
		} else if (e.bulletColor != null) {
			color = SolidColorConverter.convert(e.bulletColor);
			pfs.setProperty(215, color);
		}
		// bullet size
		MeasureProperty size;
		if (e.bulletSizeFollowsText != null) {
			size = MeasureProperty.FOLLOW_TEXT;
			pfs.setProperty(216, size);
		} else if (e.bulletSizePercent != null) {
			size = MeasureProperty.of(1, e.bulletSizePercent.value);
			pfs.setProperty(216, size);
		} else if (e.bulletSizePoints != null) {
			size = MeasureProperty.of(3, e.bulletSizePoints.value);
			pfs.setProperty(216, size);
		}
		// bullet font
		if (e.bulletFontFollowsText != null) {
			pfs.setProperty(217, new ObjectProperty(FontDescriptor.FOLLOW_TEXT));
		} else if (e.bulletFont != null) {
			FontDescriptor bulletFont = new FontDescriptor();
			ValueConverter.readFont(e.bulletFont, bulletFont);
			pfs.setProperty(217, new ObjectProperty(bulletFont));
		}
		// bullet kind
		BulletProperty s;
		// Bullet kind precedence is noBullet, then autoNumber, then character, then picture; a
		// picture bullet stores null under 218.
		if (e.noBullet != null) {
			s = NoBullet.instance();
			pfs.setProperty(218,s );
		} else if (e.autoNumberBullet != null) {
			// A startAt of 0 counts as unset, and the scheme-only form is used; any other value is
			// passed with the scheme.
			if (e.autoNumberBullet.startAt != 0) {
				s = AutoNumberBullet.of(ValueConverter.toAutoNumberScheme(e.autoNumberBullet.scheme),e.autoNumberBullet.startAt);
			} else {
				s = AutoNumberBullet.of(ValueConverter.toAutoNumberScheme(e.autoNumberBullet.scheme));
			}
			pfs.setProperty(218,s );
		} else if (e.characterBullet != null) {
			s = CharacterBullet.of(e.characterBullet.character);
			pfs.setProperty(218,s );
		} else if (e.pictureBullet != null) {
			s = null;
			pfs.setProperty(218,s );
		}
		// Tab stops default to Left alignment when none is given and are sorted by TabStopValue's
		// natural ordering before they are stored.
		if (e.tabStops != null) {
			List newTabStops = new ArrayList();
			for (TabStop tabStop : (List<TabStop>)e.tabStops.stops) {
				int newPos = tabStop.position;
				TabAlignment align = TabAlignment.Left;
				if (tabStop.alignment != null) {
					align = ValueConverter.toTabAlignment(tabStop.alignment);
				}
				newTabStops.add( new TabStopValue(newPos, align));
			}
			Collections.sort(newTabStops);
			pfs.setProperty(219,
					new TabStopsProperty(newTabStops));
		}
		// Default run properties are converted through applyParagraphProps into their own
		// RunPropertySet and nested under 220.
		if (e.defaultRunProperties != null) {
			final RunPropertySet charProps = new RunPropertySet();
			applyParagraphProps(e.defaultRunProperties, charProps);
			pfs.setProperty(220,
					ObjectProperty.of(charProps));
		}	
	}
}
