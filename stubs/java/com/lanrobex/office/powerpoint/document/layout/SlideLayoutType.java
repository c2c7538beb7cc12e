// Stand-in for the renderer's missing SlideLayoutType (document.layout): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.document.layout;
public enum SlideLayoutType {
    Title, TitleAndObject, TitleOnly, TwoColumnText, TextAndTwoObjects, ObjectAndTwoObject, TwoObjectsAndObject, FourObjects, Object, Blank, VerticalTitleAndText, VerticalText, None;
}
