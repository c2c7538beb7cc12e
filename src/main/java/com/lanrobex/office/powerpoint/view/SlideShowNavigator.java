/*
 * Builds a SlideView for one slide by walking three shape trees: the slide's parent, that parent's
 * parent, and the slide itself. ShapeFactory turns each shape into a view. Placeholder views from
 * the first two trees are indexed by placeholder index and by a type_index key, so that later
 * placeholders can inherit from them through setBaseView; these lookups depend on the trees being
 * processed in this order. Non-placeholder shapes join their tree's layer under show-master-shape
 * flags, and the background comes from the innermost level that defines one.
 */
package com.lanrobex.office.powerpoint.view;

import android.util.Log;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.theme.image.Slide;
import com.lanrobex.office.powerpoint.theme.image.SlideLayout;
import com.lanrobex.office.powerpoint.theme.image.SlideMaster;
import com.lanrobex.office.powerpoint.document.shapes.Background;
import com.lanrobex.office.powerpoint.document.shapes.ShapeElement;
import com.lanrobex.office.powerpoint.document.shapes.ShapeTree;
import com.lanrobex.office.powerpoint.model.CellStyles;
import com.lanrobex.office.powerpoint.model.props.PlaceholderInfo;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;
import com.shared.base.util.Checks;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SlideShowNavigator {

    private PPTContext context;
    private com.lanrobex.office.powerpoint.model.props.PresentationProperties slideInfo;

    public SlideShowNavigator(PPTContext context) {
        this.context = context;
        this.slideInfo = this.context.getPresentationProperties();
    }

    public int getFirstSlideNumber() {
        return slideInfo.getFirstSlideNumber();
    }

    public int getSlideCount() {
        return context.getSlideCount();
    }

    /**
     * The key joins type and index with "_", and a null part appears as "null"; for example, type
     * T with index 2 gives "T_2", and T with no index gives "T_null". The only input rejected is
     * the one where both parts are null.
     */
    private static String buildKey(com.lanrobex.office.powerpoint.model.types.PlaceholderType placeholderType,
                                   Integer index) {
        if (placeholderType == null && index == null) {
            throw new IllegalArgumentException();
        }
        return placeholderType + "_" + index;
    }

    /**
     * Returns null when the context has no slide for id, so callers must handle a missing slide.
     */
    public SlideView navigateToSlide(GraphicsContext gc, int id) {
        Slide slide = context.getSlide(id);
        if (slide == null) {
            return null;
        }

        // master
        SlideMaster master = (SlideMaster) Checks.notNull(slide.getParent());

        // layout
        SlideLayout layout = (SlideLayout) Checks.notNull(master.getParent());

        com.lanrobex.office.powerpoint.model.props.TextStyles s = CellStyles.DEFAULT_STYLES;
        com.lanrobex.office.powerpoint.model.props.TextStyles p = new com.lanrobex.office.powerpoint.model.props.TextStyles(
                context.getPresentationProperties().getDefaultTextStyle());
        p.mergeFrom(s);

        // layout shapes;
        Map<String, BaseView> layoutElementIndex = new HashMap<String, BaseView>();
        Map<Integer, BaseView> layoutNumberIndex = new HashMap<Integer, BaseView>();
        ShapeTree layoutShapes = layout.getShapeTree();
        ShapeLayer layoutLayer = new ShapeLayer(gc,
                layout, layoutShapes);
        Iterator<ShapeElement> eSp = layoutShapes
                .shapeIterator();
        while (eSp.hasNext()) {
            ShapeElement shape = eSp.next();
            BaseView shapeView = ShapeFactory
                    .createView(gc, layout,
                            shape, layoutLayer);

            // Placeholders are only indexed here and never added to layoutLayer.
            if (shape.isPlaceholder()) {
                PlaceholderInfo sqID = shape
                        .getPlaceholder();
                layoutElementIndex.put(
                        buildKey(sqID.getType(), sqID.getIndex()),
                        shapeView);
                if (sqID.getIndex() != null) {
                    layoutNumberIndex.put(sqID.getIndex(), shapeView);
                }
            } else {
                // The remaining layout shapes are added only when both the slide and the master
                // allow master shapes.
                if (slide.isShowMasterShapes() && master.isShowMasterShapes()) {
                    layoutLayer.addShape(shapeView);
                }
            }
        }

        // master shapes;
        Map<String, BaseView> masterElementIndex = new HashMap<String, BaseView>();
        Map<Integer, BaseView> masterNumberIndex = new HashMap<Integer, BaseView>();

        ShapeTree masterShapes = master.getShapeTree();
        ShapeLayer masterLayer = new ShapeLayer(gc, master,
                masterShapes);
        Iterator<ShapeElement> eSp2 = masterShapes
                .shapeIterator();
        while (eSp2.hasNext()) {
            ShapeElement shape = eSp2.next();
            BaseView shapeView = ShapeFactory
                    .createView(gc, master,
                            shape, masterLayer);

            if (shape.isPlaceholder()) {
                PlaceholderInfo sqId = shape
                        .getPlaceholder();
                Integer number = sqId.getIndex();
                String key = buildKey(sqId.getType(), number);
                BaseView baseShape = null;

                // The index match is tried before the type key, so a master placeholder that
                // shares an index with a layout placeholder inherits from it even when the types
                // differ.
                if (number != null) {
                    baseShape = layoutNumberIndex.get(number);
                }

                if (baseShape == null) {
                    baseShape = layoutElementIndex.get(key);
                }

                if (baseShape != null) {
                    shapeView.setBaseView(baseShape);
                }

                masterElementIndex.put(key, shapeView);
                if (number != null) {
                    masterNumberIndex.put(number, shapeView);
                }
            } else {
                // For this tree, only the slide's flag decides whether non-placeholder shapes are
                // added.
                if (slide.isShowMasterShapes()) {
                    masterLayer.addShape(shapeView);
                }
            }
        }

        //slide shapes;
        ShapeTree slideShapes = slide.getShapeTree();
        ShapeLayer slideLayer = new ShapeLayer(gc, slide,
                slideShapes);
        Iterator<ShapeElement> eSp3 = slideShapes
                .shapeIterator();
        while (eSp3.hasNext()) {
            ShapeElement shape = eSp3.next();
            BaseView shapeView = ShapeFactory
                    .createView(gc, slide, shape,
                            slideLayer);

            if (shape.isPlaceholder()) {
                PlaceholderInfo sqId = shape
                        .getPlaceholder();
                Integer number = sqId.getIndex();
                String key = buildKey(sqId.getType(), number);
                BaseView baseShape = null;
                // The lookup order is master by index, layout by index, master by key, then layout
                // by key, and the first non-null result wins. A placeholder with no match is
                // logged with its key and is still added to the layer.
                if (number != null) {
                    baseShape = masterNumberIndex.get(number);

                    if (baseShape == null) {
                        baseShape = layoutNumberIndex.get(number);
                    }
                }

                if (baseShape == null) {
                    baseShape = masterElementIndex.get(key);

                    if (baseShape == null) {
                        baseShape = layoutElementIndex.get(key);
                    }
                }

                if (baseShape != null) {
                    shapeView.setBaseView(baseShape);
                } else {
                    Log.w("ExampleOffice", key);
                }
            }
            // Every slide shape is added, placeholder or not, unlike in the other two trees.
            slideLayer.addShape(shapeView);
        }

        // SlideView's constructor takes (context, master, layout, slide). Here layoutLayer fills
        // the master slot and masterLayer fills the layout slot. Since drawSlide draws the master
        // slot first, the layer built from the layout tree is drawn beneath the one built from the
        // master tree.
        SlideView slideView = new SlideView(
                this.context,
                layoutLayer, masterLayer, slideLayer);

        // background properties;
        Background background = layout
                .getBackground();
        if (master.getBackground() != null) {
            background = master.getBackground();
        }

        if (slide.getBackground() != null) {
            background = slide.getBackground();
        }

        if (background != null) {
            slideView.setBackground(
                    background.getFill(layout
                            .getTheme()), background.getColor());
        }

        return slideView;
    }
}
