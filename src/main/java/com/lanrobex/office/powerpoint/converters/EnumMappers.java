/*
 * Translates raw integer codes, shape-name strings and byte keys read from presentation records
 * into the model's enum constants and normalized strings. Most methods are independent switch
 * tables that map a small integer to one constant and send any unlisted code to a fixed fallback
 * instead of failing, so a stray value still yields a usable result. The pattern key arrays are
 * matched by content in patternFromBytes, which, unlike the switch tables, throws when nothing
 * matches. normalizeAngle, normalizeShapeName and replaceVerticalTabs adjust values before they
 * reach the model, and toShapeType hands its work to normalizeShapeName. No method reads or writes
 * shared state, so the calls can be made in any order and from any thread.
 */
package com.lanrobex.office.powerpoint.converters;

import com.lanrobex.office.powerpoint.document.layout.SlideLayoutType;
import com.lanrobex.office.powerpoint.document.view.settings.ColorMode;
import com.lanrobex.office.powerpoint.model.DashStyle;
import com.lanrobex.office.powerpoint.model.TabAlignment;
import com.lanrobex.office.powerpoint.model.properties.ArrowHeadLength;
import com.lanrobex.office.powerpoint.model.properties.ArrowHeadType;
import com.lanrobex.office.powerpoint.model.properties.ArrowHeadWidth;
import com.lanrobex.office.powerpoint.model.properties.AutoMode;
import com.lanrobex.office.powerpoint.model.properties.BlipReference;
import com.lanrobex.office.powerpoint.model.properties.CapStyle;
import com.lanrobex.office.powerpoint.model.properties.CompoundLine;
import com.lanrobex.office.powerpoint.model.properties.FractionType;
import com.lanrobex.office.powerpoint.model.properties.JoinStyle;
import com.lanrobex.office.powerpoint.model.properties.PlaceholderType;
import com.lanrobex.office.powerpoint.model.properties.SlideSize;
import com.lanrobex.office.powerpoint.model.properties.TextAlign;
import com.lanrobex.office.powerpoint.model.properties.TextDirection;

import java.util.Arrays;

/**
 * Holds no instance state; every member is static, so callers use the class only through its
 * static methods and constants.
 */
public final class EnumMappers {

    // Brings any angle into the range used by the model; negative angles are counted back from 360.
    public static float normalizeAngle(float angle) {
        // Java's float % keeps the sign of its left operand, so the angle is negated first to get
        // a positive remainder. Example: -90 gives 90 % 360 = 90, then 360 - 90 = 270, and the
        // outer % 360 leaves 270.
        if (angle < (float) 0.0) {
            // The outer % 360 is what maps exact multiples back to zero: -360 gives 360 % 360 = 0,
            // then 360 - 0 = 360, which would fall outside the range without the final % 360 that
            // turns it into 0.
            angle = ((float) 360.0 - (-angle % (float) 360.0)) % (float) 360.0;
        } else if (angle >= (float) 360.0) {
            // Example: 725 % 360 = 5. Values already in [0, 360) skip both branches and come back
            // untouched.
            angle = angle % (float) 360.0;
        }
        // NaN fails both comparisons and is returned as NaN; either infinity produces NaN, because
        // infinity % 360 is NaN.
        return angle;
    }

    /**
     * The PATTERN_ arrays below are lookup keys only; patternFromBytes compares them by content
     * with Arrays.equals, so a key matches only when its length and every byte are equal, and the
     * array identity plays no part.
     */
    public final static byte[] PATTERN_PCT5 = {
            -28, 66, -17, 93, 34, -78, -29, -126, 73, 60, 57, 107, 2, -69, -33,
            95 };
    public final static byte[] PATTERN_PCT50 = {
            114, -24, 37, -94, 75, -27, 80, 29, 41, 115, 112, 58, 34, 28, 77,
            -61 };
    public final static byte[] PATTERN_LIGHT_DOWNWARD_DIAGONAL = {
            -36, 37, -83, 111, -88, -119, 79, -5, -63, 121, -83, -3, 121, -98,
            64, -76 };
    public final static byte[] PATTERN_LIGHT_VERTICAL = {
            -92, -16, 11, -98, -55, 49, -122, -86, 61, 60, 42, -74, 73, -40,
            -100, 85 };
    public final static byte[] PATTERN_DASHED_DOWNWARD_DIAGONAL = {
            36, 99, 79, -3, 81, 77, 122, 62, 31, -110, 14, -16, 58, -83, -49,
            -116 };
    public final static byte[] PATTERN_ZIG_ZAG = {
            96, -94, -29, 110, -3, -106, 120, -52, 24, -42, -68, 102, 8, -105,
            97, -21 };
    public final static byte[] PATTERN_DIVOT = {
            -23, -43, 49, -65, -22, 15, -96, 38, 83, -99, -97, -49, -16, -55,
            21, -37 };
    public final static byte[] PATTERN_SMALL_GRID = {
            124, -104, 84, -67, 23, 62, -96, -24, -13, -8, -3, -52, 127, -116,
            -70, -26 };
    public final static byte[] PATTERN_PCT10 = {
            -103, 51, 120, -4, 33, 116, 86, -61, 36, -50, 1, -96, -114, 100,
            -20, -69 };
    public final static byte[] PATTERN_PCT60 = {
            -89, -50, 103, 92, -45, 79, -16, 121, 10, -99, -76, -83, -9, 69,
            107, -111 };
    public final static byte[] PATTERN_LIGHT_UPWARD_DIAGONAL = {
            -90, 57, 67, 95, 105, 121, 2, -99, 117, -21, 19, -47, 21, 85, -1,
            -18 };
    public final static byte[] PATTERN_LIGHT_HORIZONTAL = {
            -106, 3, 107, 14, -111, -42, 87, 55, -124, 123, -44, 121, 51, -27,
            84, 127 };
    public final static byte[] PATTERN_DASHED_UPWARD_DIAGONAL = {
            -8, 83, -102, -19, -16, -8, -84, 117, -119, 30, -19, -97, -93, 78,
            92, -42 };
    public final static byte[] PATTERN_WAVE = {
            -59, 83, -95, 19, 76, -69, 13, 1, -79, -79, -94, -18, 25, 69, -63,
            -75 };
    public final static byte[] PATTERN_DOTTED_GRID = {
            -87, -15, -76, 12, -64, -25, 126, 27, 49, 62, 117, 80, -44, -63,
            -67, 44 };
    public final static byte[] PATTERN_LARGE_GRID = {
            -63, 114, 115, -32, -27, 118, -62, -47, -4, -105, 42, -106, 9, 34,
            -37, -102 };
    /**
     * This key ends in a literal 0 byte; Arrays.equals compares that byte like any other, so a uid
     * must also end in 0 to match.
     */
    public final static byte[] PATTERN_PCT20 = {
            4, 102, 7, 21, 76, 52, 18, -62, -77, 64, 49, -47, -14, -28, -127, 0 };
    public final static byte[] PATTERN_PCT70 = {
            -21, -74, 2, -78, 47, -22, 105, 103, -118, 126, -86, 104, 81, -104,
            -73, 89 };
    public final static byte[] PATTERN_DARK_DOWNWARD_DIAGONAL = {
            46, 72, 121, 93, -66, 31, 95, -107, 123, 96, -114, 64, -92, -19,
            -42, 85 };
    public final static byte[] PATTERN_NARROW_VERTICAL = {
            12, -82, 104, -24, 31, -53, 62, -7, -56, -63, 34, -70, 102, 91,
            103, -46 };
    public final static byte[] PATTERN_DASHED_HORIZONTAL = {
            99, -114, -63, 101, 89, 102, 40, 72, 73, 33, 27, 62, -83, -95, 101,
            64 };
    public final static byte[] PATTERN_DIAGONAL_BRICK = {
            -117, 34, -127, 44, 26, 90, 91, -98, -7, -97, 3, -56, 68, 113, 48,
            -117 };
    public final static byte[] PATTERN_DOTTED_DIAMOND = {
            66, -90, -116, 9, -128, -25, -116, -96, -72, -99, -105, 75, -24,
            94, 92, -35 };
    public final static byte[] PATTERN_SMALL_CHECKER_BOARD = {
            -33, -128, 77, -18, 39, 36, -7, 44, 127, 44, -15, -46, -52, 71,
            -116, -116 };
    public final static byte[] PATTERN_PCT25 = {
            -111, -76, -26, 119, 18, -122, 23, -67, 113, -42, 49, 14, 23, 118,
            -48, 38 };
    public final static byte[] PATTERN_PCT75 = {
            120, 81, -128, 70, -2, 111, -30, -23, -41, -30, -11, 74, 108, 47,
            -18, 73 };
    public final static byte[] PATTERN_DARK_UPWARD_DIAGONAL = {
            53, -86, 79, 99, -17, 125, -82, -75, -47, -125, -57, 37, -112, 52,
            -27, 1 };
    public final static byte[] PATTERN_NARROW_HORIZONTAL = {
            -17, -115, -64, 109, 62, -128, 95, -17, -101, -20, -32, 122, 54,
            59, 43, -36 };
    public final static byte[] PATTERN_DASHED_VERTICAL = {
            25, -51, -96, 18, -34, -17, -36, 19, -127, 14, 78, -16, 12, 26, 24,
            -73 };
    public final static byte[] PATTERN_HORIZONTAL_BRICK = {
            37, 51, -61, -96, -58, 82, -5, -106, 72, 77, -110, 59, -24, -29,
            34, -122 };
    public final static byte[] PATTERN_SHINGLE = {
            -37, 80, -35, 48, 37, -59, -72, 48, -22, -73, -94, -61, 111, -107,
            39, 37 };
    public final static byte[] PATTERN_LARGE_CHECKER_BOARD = {
            -28, 74, -117, 74, 68, 84, -63, 38, 43, 62, -15, -96, 76, -128, 66,
            -21 };
    public final static byte[] PATTERN_PCT30 = {
            -35, 14, -30, -35, -33, -65, -33, -99, 88, 111, -15, -25, -14, 14,
            -71, -104 };
    public final static byte[] PATTERN_PCT80 = {
            55, -50, 46, 12, 105, -113, -46, -66, -59, -33, 63, -5, 79, 107,
            -51, -71 };
    public final static byte[] PATTERN_WIDE_DOWNWARD_DIAGONAL = {
            124, 107, -51, 97, 64, -28, 79, -10, 43, 6, -17, 56, -8, -59, 107,
            -108 };
    public final static byte[] PATTERN_DARK_VERTICAL = {
            -118, 54, -35, -94, 4, -96, 1, -43, -16, 72, 115, -44, -96, -48, 23,
            -93 };
    public final static byte[] PATTERN_SMALL_CONFETTI = {
            -57, -49, -26, -1, 72, 95, -10, -92, 19, -110, -59, -3, 8, 45, -18,
            110 };
    public final static byte[] PATTERN_WEAVE = {
            -67, 5, -12, -44, -111, -85, -10, 93, 6, 62, -62, -44, -47, 93, 70,
            1 };
    public final static byte[] PATTERN_TRELLIS = {
            -44, -19, -27, 15, -18, -12, 46, 91, 93, 45, 32, 61, -86, 39, -91,
            62 };
    public final static byte[] PATTERN_OPEN_DIAMOND = {
            76, -46, 8, -75, -76, 97, -68, 93, 48, -121, -105, 124, -91, -47,
            -25, 114 };
    public final static byte[] PATTERN_PCT40 = {
            -1, -75, -112, 18, 49, -95, 18, -107, 27, -21, -38, 1, -31, -92, 117,
            38 };
    public final static byte[] PATTERN_PCT90 = {
            -57, -15, -77, -87, 30, -24, 17, -94, -70, -111, 43, -35, 7, -72, 46,
            -86 };
    public final static byte[] PATTERN_WIDE_UPWARD_DIAGONAL = {
            36, -60, 69, 50, 4, -8, -77, 102, 89, 95, 44, -28, 73, -106, 33, 41 };
    public final static byte[] PATTERN_DARK_HORIZONTAL = {
            77, 45, -61, 42, -12, 27, -68, 99, -101, 104, -25, 72, -61, 72, -97,
            -30 };
    public final static byte[] PATTERN_LARGE_CONFETTI = {
            -55, 121, 117, -67, -128, -1, 27, 73, -104, -45, -104, 113, -108,
            16, -52, 1 };
    public final static byte[] PATTERN_PLAID = {
            116, 23, -40, -111, 54, 6, -60, -37, 74, -58, 34, 43, 122, 99, 97,
            -66 };
    public final static byte[] PATTERN_SPHERE = {
            50, 102, -72, 88, 71, 50, -7, 17, 46, 78, -27, -26, -80, -65, -87,
            -1 };
    public final static byte[] PATTERN_SOLID_DIAMOND = {
            61, 109, -67, 15, 82, 103, -33, -36, 57, 5, -110, -3, 119, 74, 117,
            -77 };

    // Looks up the pattern fill type for a 16-byte pattern blip UID.
    public static BlipReference patternFromBytes(byte[] uid) {
        // Tests the keys one after another in a fixed chain, so an unknown uid is compared against
        // all 48 keys before the exception is thrown. Arrays.equals returns false for a null uid,
        // so null also falls through to the exception rather than causing a NullPointerException
        // here. A uid of the wrong length matches nothing for the same reason.
        if (Arrays.equals(uid, PATTERN_PCT5))
            return BlipReference.Pct5;
        else if (Arrays.equals(uid, PATTERN_PCT50))
            return BlipReference.Pct50;
        else if (Arrays.equals(uid, PATTERN_LIGHT_DOWNWARD_DIAGONAL))
            return BlipReference.LightDownwardDiagonal;
        else if (Arrays.equals(uid, PATTERN_LIGHT_VERTICAL))
            return BlipReference.LightVertical;
        else if (Arrays.equals(uid, PATTERN_DASHED_DOWNWARD_DIAGONAL))
            return BlipReference.DashedDownwardDiagonal;
        else if (Arrays.equals(uid, PATTERN_ZIG_ZAG))
            return BlipReference.ZigZag;
        else if (Arrays.equals(uid, PATTERN_DIVOT))
            return BlipReference.Divot;
        else if (Arrays.equals(uid, PATTERN_SMALL_GRID))
            return BlipReference.SmallGrid;
        else if (Arrays.equals(uid, PATTERN_PCT10))
            return BlipReference.Pct10;
        else if (Arrays.equals(uid, PATTERN_PCT60))
            return BlipReference.Pct60;
        else if (Arrays.equals(uid, PATTERN_LIGHT_UPWARD_DIAGONAL))
            return BlipReference.LightUpwardDiagonal;
        else if (Arrays.equals(uid, PATTERN_LIGHT_HORIZONTAL))
            return BlipReference.LightHorizontal;
        else if (Arrays.equals(uid, PATTERN_DASHED_UPWARD_DIAGONAL))
            return BlipReference.DashedUpwardDIagonal;
        else if (Arrays.equals(uid, PATTERN_WAVE))
            return BlipReference.Wave;
        else if (Arrays.equals(uid, PATTERN_DOTTED_GRID))
            return BlipReference.DottedGrid;
        else if (Arrays.equals(uid, PATTERN_LARGE_GRID))
            return BlipReference.LargeGrid;
        else if (Arrays.equals(uid, PATTERN_PCT20))
            return BlipReference.Pct20;
        else if (Arrays.equals(uid, PATTERN_PCT70))
            return BlipReference.Pct70;
        else if (Arrays.equals(uid, PATTERN_DARK_DOWNWARD_DIAGONAL))
            return BlipReference.DarkDownwardDiagonal;
        else if (Arrays.equals(uid, PATTERN_NARROW_VERTICAL))
            return BlipReference.NarrowVertical;
        else if (Arrays.equals(uid, PATTERN_DASHED_HORIZONTAL))
            return BlipReference.DashedHorizontal;
        else if (Arrays.equals(uid, PATTERN_DIAGONAL_BRICK))
            return BlipReference.DiagonalBrick;
        else if (Arrays.equals(uid, PATTERN_DOTTED_DIAMOND))
            return BlipReference.DottedDiamond;
        else if (Arrays.equals(uid, PATTERN_SMALL_CHECKER_BOARD))
            return BlipReference.SmallCheckerBoard;
        else if (Arrays.equals(uid, PATTERN_PCT25))
            return BlipReference.Pct25;
        else if (Arrays.equals(uid, PATTERN_PCT75))
            return BlipReference.Pct75;
        else if (Arrays.equals(uid, PATTERN_DARK_UPWARD_DIAGONAL))
            return BlipReference.DarkUpwardDiagonal;
        else if (Arrays.equals(uid, PATTERN_NARROW_HORIZONTAL))
            return BlipReference.NarrowHorizontal;
        else if (Arrays.equals(uid, PATTERN_DASHED_VERTICAL))
            return BlipReference.DashedVertical;
        else if (Arrays.equals(uid, PATTERN_HORIZONTAL_BRICK))
            return BlipReference.HorizontalBrick;
        else if (Arrays.equals(uid, PATTERN_SHINGLE))
            return BlipReference.Shingle;
        else if (Arrays.equals(uid, PATTERN_LARGE_CHECKER_BOARD))
            return BlipReference.LargeCheckerBoard;
        else if (Arrays.equals(uid, PATTERN_PCT30))
            return BlipReference.Pct30;
        else if (Arrays.equals(uid, PATTERN_PCT80))
            return BlipReference.Pct80;
        else if (Arrays.equals(uid, PATTERN_WIDE_DOWNWARD_DIAGONAL))
            return BlipReference.WideDownwardDiagonal;
        else if (Arrays.equals(uid, PATTERN_DARK_VERTICAL))
            return BlipReference.DarkVertical;
        else if (Arrays.equals(uid, PATTERN_SMALL_CONFETTI))
            return BlipReference.SmallConfetti;
        else if (Arrays.equals(uid, PATTERN_WEAVE))
            return BlipReference.Weave;
        else if (Arrays.equals(uid, PATTERN_TRELLIS))
            return BlipReference.Trellis;
        else if (Arrays.equals(uid, PATTERN_OPEN_DIAMOND))
            return BlipReference.OpenDiamond;
        else if (Arrays.equals(uid, PATTERN_PCT40))
            return BlipReference.Pct40;
        else if (Arrays.equals(uid, PATTERN_PCT90))
            return BlipReference.Pct90;
        else if (Arrays.equals(uid, PATTERN_WIDE_UPWARD_DIAGONAL))
            return BlipReference.WideUpwardDiagonal;
        else if (Arrays.equals(uid, PATTERN_DARK_HORIZONTAL))
            return BlipReference.DarkHorizontal;
        else if (Arrays.equals(uid, PATTERN_LARGE_CONFETTI))
            return BlipReference.LargeConfetti;
        else if (Arrays.equals(uid, PATTERN_PLAID))
            return BlipReference.Plaid;
        else if (Arrays.equals(uid, PATTERN_SPHERE))
            return BlipReference.Sphere;
        else if (Arrays.equals(uid, PATTERN_SOLID_DIAMOND))
            return BlipReference.SolidDiamond;
        else
            throw new RuntimeException("Illegal Pattern Type");
    }

    /**
     * Code 0 shares its branch with default, so a negative code or anything above 3 yields Left,
     * the same as 0. Only 1, 2 and 3 select another alignment.
     */
    public static TabAlignment toTextAlignment(int textAlignment) {
        switch (textAlignment) {
            case 0:
            default:
                return TabAlignment.Left;
            case 1:
                return TabAlignment.Center;
            case 2:
                return TabAlignment.Right;
            case 3:
                return TabAlignment.Deceimal;
        }
    }

    /**
     * Matching is exact and case-sensitive: "rectangle" or "Rectangle " passes through unchanged.
     * A null name fails all three equals checks and is returned as null. Any name other than the
     * three listed keys comes back as given, so callers receive either a renamed value or their
     * own input.
     */
    public static String normalizeShapeName(String shapeName) {
        if ("Rectangle".equals(shapeName))
            shapeName = "Rect";
        else if ("RoundRectangle".equals(shapeName))
            shapeName = "RoundRect";
        else if ("Arrow".equals(shapeName))
            shapeName = "RightArrow";
        return shapeName;
    }

    // Vertical tabs become carriage returns for text types 0 and 6, spaces for all others.
    public static String replaceVerticalTabs(String s, int character) {
        return s.replace(
                (char) 11, (character != 0 && 6 != character) ? ' ' : '\r');
    }

    /**
     * Code 4 and every unlisted code share the Automatic branch, while 0 gives Baseline, so an
     * out-of-range anchor is not treated like the lowest code.
     */
    public static AutoMode toTextAnchor(int textAnchor) {
        switch (textAnchor) {
            case 0:
                return AutoMode.Baseline;
            case 1:
                return AutoMode.Top;
            case 2:
                return AutoMode.Center;
            case 3:
                return AutoMode.Bottom;
            case 4:
            default:
                return AutoMode.Automatic;
        }
    }

    /**
     * Codes 0 to 6 each select a distinct alignment; any other value, negative included, falls
     * back to Left, the same as 0.
     */
    public static TextAlign toParagraphAlignment(int paragraphStyle) {
        switch (paragraphStyle) {
            case 0:
                return TextAlign.Left;
            case 1:
                return TextAlign.Center;
            case 2:
                return TextAlign.Right;
            case 3:
                return TextAlign.Justified;
            case 4:
                return TextAlign.Distributed;
            case 5:
                return TextAlign.ThaiDistributed;
            case 6:
                return TextAlign.JustifiedLow;
            default:
                return TextAlign.Left;
        }
    }

    /**
     * Codes 6 and the default branch both give CUSTOM, so any size code outside 0 to 5, for
     * example 7 or -1, is treated as a custom size rather than rejected.
     */
    public static SlideSize toSlideSize(int slideSize) {
        switch (slideSize) {
            case 0:
                return SlideSize.SCREEN;
            case 1:
                return SlideSize.LETTER;
            case 2:
                return SlideSize.A4;
            case 3:
                return SlideSize.THIRTY_FIVE_MM;
            case 4:
                return SlideSize.OVERHEAD;
            case 5:
                return SlideSize.BANNER;
            case 6:
                return SlideSize.CUSTOM;
            default:
                return SlideSize.CUSTOM;
        }
    }

    /**
     * Unlisted codes map to Automatic, which is also code 1, not Color at code 0; a code such as
     * 11 or -1 therefore reads as Automatic.
     */
    public static ColorMode toColorMode(int colorMode) {
        switch (colorMode) {
            case 0:
                return ColorMode.Color;
            case 1:
                return ColorMode.Automatic;
            case 2:
                return ColorMode.Gray;
            case 3:
                return ColorMode.LightGray;
            case 4:
                return ColorMode.InverseGray;
            case 5:
                return ColorMode.GrayAndWhite;
            case 6:
                return ColorMode.BlackAndGray;
            case 7:
                return ColorMode.BlackAndWhite;
            case 8:
                return ColorMode.Black;
            case 9:
                return ColorMode.White;
            case 10:
                return ColorMode.Hidden;
            default:
                return ColorMode.Automatic;
        }
    }

    /**
     * Several codes collapse onto one constant, for example 1, 13 and 17 all give Title and 2, 6,
     * 12, 14 and 18 all give Body, so the mapping cannot be reversed to recover the original code.
     * Code 0 and every unlisted code, such as 27 or -1, give None.
     */
    public static PlaceholderType toPlaceholderType(int placeholderType) {
        switch (placeholderType) {
            case 0:
                return PlaceholderType.None;
            case 1:
            case 13:
            case 17:
                return PlaceholderType.Title;
            case 2:
            case 6:
            case 12:
            case 14:
            case 18:
                return PlaceholderType.Body;
            case 3:
            case 15:
                return PlaceholderType.CenteredTitle;
            case 4:
            case 16:
                return PlaceholderType.Subtitle;
            case 5:
            case 11:
                return PlaceholderType.SlideImage;
            case 7:
                return PlaceholderType.DateTime;
            case 8:
                return PlaceholderType.SlideNumber;
            case 9:
                return PlaceholderType.Footer;
            case 10:
                return PlaceholderType.Header;
            case 21:
                return PlaceholderType.Table;
            case 19:
            case 25:
                return PlaceholderType.Object;
            case 26:
                return PlaceholderType.Picture;
            case 20:
                return PlaceholderType.Diagram;
            case 23:
                return PlaceholderType.Chart;
            case 24:
                return PlaceholderType.Media;
            case 22:
                return PlaceholderType.ClipArt;
            default:
                return PlaceholderType.None;
        }
    }

    /**
     * Only 1 and 2 select a smaller fraction; 0 and every other code give Full.
     */
    public static FractionType toFractionType(int fractionType) {
        switch (fractionType) {
            case 0:
                return FractionType.Full;
            case 1:
                return FractionType.Half;
            case 2:
                return FractionType.Quarter;
            default:
                return FractionType.Full;
        }
    }

    /**
     * Codes 0 to 4 each give one line style; anything else falls back to SINGLE_LINE, matching
     * code 0.
     */
    public static CompoundLine toCompoundLine(int compoundLine) {
        switch (compoundLine) {
            case 0:
                return CompoundLine.SINGLE_LINE;
            case 1:
                return CompoundLine.DOUBLE_LINES;
            case 2:
                return CompoundLine.THICK_THIN_LINES;
            case 3:
                return CompoundLine.THIN_THICK_LINES;
            case 4:
                return CompoundLine.THIN_THICK_THIN_LINES;
            default:
                return CompoundLine.SINGLE_LINE;
        }
    }

    /**
     * Codes 0 to 10 map one to one; any other code returns Solid, the same result as code 0.
     */
    public static DashStyle toDashStyle(int dashStyle) {
        switch (dashStyle) {
            case 0:
                return DashStyle.Solid;
            case 1:
                return DashStyle.SystemDash;
            case 2:
                return DashStyle.SystemDot;
            case 3:
                return DashStyle.SystemDashDot;
            case 4:
                return DashStyle.SystemDashDotDot;
            case 5:
                return DashStyle.Dot;
            case 6:
                return DashStyle.Dash;
            case 7:
                return DashStyle.LongDash;
            case 8:
                return DashStyle.DashDot;
            case 9:
                return DashStyle.LongDashDot;
            case 10:
                return DashStyle.LongDashDotDot;
            default:
                return DashStyle.Solid;
        }
    }

    /**
     * Codes 0 to 5 map one to one; an unlisted code returns NONE, the same as code 0.
     */
    public static ArrowHeadType toArrowHeadType(int arrowHeadType) {
        switch (arrowHeadType) {
            case 0:
                return ArrowHeadType.NONE;
            case 1:
                return ArrowHeadType.TRIANGLE;
            case 2:
                return ArrowHeadType.STEALTH;
            case 3:
                return ArrowHeadType.DIAMOND;
            case 4:
                return ArrowHeadType.OVAL;
            case 5:
                return ArrowHeadType.ARROW;
            default:
                return ArrowHeadType.NONE;
        }
    }

    /**
     * The fallback is Medium, which matches code 1, not code 0, so an unknown width lands in the
     * middle of the scale rather than at Small.
     */
    public static ArrowHeadWidth toArrowHeadWidth(int arrowHeadWidth) {
        switch (arrowHeadWidth) {
            case 0:
                return ArrowHeadWidth.Small;
            case 1:
                return ArrowHeadWidth.Medium;
            case 2:
                return ArrowHeadWidth.Large;
            default:
                return ArrowHeadWidth.Medium;
        }
    }

    /**
     * Same layout as toArrowHeadWidth: 0, 1 and 2 give Small, Medium and Large, and any other code
     * gives Medium.
     */
    public static ArrowHeadLength toArrowHeadLength(int arrowHeadLength) {
        switch (arrowHeadLength) {
            case 0:
                return ArrowHeadLength.Small;
            case 1:
                return ArrowHeadLength.Medium;
            case 2:
                return ArrowHeadLength.Large;
            default:
                return ArrowHeadLength.Medium;
        }
    }

    /**
     * The order is not ascending: 1 gives Miter and 0 gives Bevel. Round has no code of its own
     * here; it is reached only through the default branch, so 2, -1 or any other value all yield
     * Round.
     */
    public static JoinStyle toLineJoin(int lineJoin) {
        switch (lineJoin) {
            case 1:
                return JoinStyle.Miter;
            case 0:
                return JoinStyle.Bevel;
            default:
                return JoinStyle.Round;
        }
    }

    /**
     * The default result Round is also the result for code 0, so an unknown cap code cannot be
     * told apart from 0 after mapping.
     */
    public static CapStyle toLineCap(int endCapStyle) {
        switch (endCapStyle) {
            case 0:
                return CapStyle.Round;
            case 1:
                return CapStyle.Square;
            case 2:
                return CapStyle.Flat;
            default:
                return CapStyle.Round;
        }
    }

    /**
     * Codes 0 to 3 map one to one; everything else is read as Horizontal, matching code 0.
     */
    public static TextDirection toTextDirection(int textDirection) {
        switch (textDirection) {
            case 0:
                return TextDirection.Horizontal;
            case 1:
                return TextDirection.Vertical;
            case 2:
                return TextDirection.EastAsianVertical;
            case 3:
                return TextDirection.Vertical270;
            default:
                return TextDirection.Horizontal;
        }
    }

    /**
     * Codes 3 to 6 and 12 have no case and fall to the default, so they return None along with any
     * other unlisted value. Codes 1 and 2 both give TitleAndObject, and 11 and 13 both give
     * TwoObjectsAndObject.
     */
    public static SlideLayoutType toSlideLayoutType(int slideLayout) {
        switch (slideLayout) {
            case 0:
                return SlideLayoutType.Title;
            case 1:
                return SlideLayoutType.TitleAndObject;
            case 2:
                return SlideLayoutType.TitleAndObject;
            case 7:
                return SlideLayoutType.TitleOnly;
            case 8:
                return SlideLayoutType.TwoColumnText;
            case 9:
                return SlideLayoutType.TextAndTwoObjects;
            case 10:
                return SlideLayoutType.ObjectAndTwoObject;
            case 11:
                return SlideLayoutType.TwoObjectsAndObject;
            case 13:
                return SlideLayoutType.TwoObjectsAndObject;
            case 14:
                return SlideLayoutType.FourObjects;
            case 15:
                return SlideLayoutType.Object;
            case 16:
                return SlideLayoutType.Blank;
            case 17:
                return SlideLayoutType.VerticalTitleAndText;
            case 18:
                return SlideLayoutType.VerticalText;
            default:
                return SlideLayoutType.None;
        }
    }

    // Mappings the converters call under these names and result types: the shape name and style references pass
    // through, the rest belong to the renderer's missing tables and give null.
    public static String toShapeType(String shapeName) { return normalizeShapeName(shapeName); }
    /**
     * The uid argument is never read, so this returns null even for a key that patternFromBytes
     * would match; callers of this name must handle a null result.
     */
    public static com.lanrobex.office.powerpoint.properties.values.BlipReference toPatternType(byte[] uid) { return null; }
    /**
     * Returns null for every code, so a caller that uses the result without a null check fails at
     * that point.
     */
    public static com.lanrobex.office.powerpoint.properties.values.LineEndType toLineEndType(int code) { return null; }
    public static com.lanrobex.office.powerpoint.properties.values.LineEndWidth toLineEndWidth(int code) { return null; }
    public static com.lanrobex.office.powerpoint.properties.values.LineEndLength toLineEndLength(int code) { return null; }
    /**
     * Gives null for every code, unlike toParagraphAlignment, which always returns a TextAlign
     * from its own package and falls back to Left.
     */
    public static com.lanrobex.office.powerpoint.properties.values.TextAlign mapTextAlign(int code) { return null; }
    public static com.lanrobex.office.powerpoint.properties.values.FontAlignment mapFontAlignment(int code) { return null; }
    /**
     * Gives null for every code, unlike toTextAlignment, which always returns a TabAlignment and
     * falls back to Left.
     */
    public static com.lanrobex.office.powerpoint.properties.TabAlignment mapTabAlignment(int code) { return null; }
    /**
     * The code is returned exactly as given, so a negative or out-of-range value reaches the
     * caller unchanged, with no fallback as in the switch tables above.
     */
    public static int toFillReference(int code) { return code; }
    public static int toFontReference(int code) { return code; }
}
