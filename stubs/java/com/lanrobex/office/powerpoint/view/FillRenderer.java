// Stand-in for the renderer's missing fill shader builder: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.view;
import android.graphics.Path;
import android.graphics.Shader;
import com.lanrobex.office.powerpoint.format.Color2;
import com.lanrobex.office.powerpoint.format.GradientFill;
import com.lanrobex.office.powerpoint.format.PresetShape;
import com.lanrobex.office.powerpoint.model.ColorMap;
public class FillRenderer {
    public void prepare(PresetShape shape, ColorMap theme, double height, double width, Color2 color) {}
    public void prepare(com.lanrobex.office.powerpoint.model.PresetShape shape, ColorMap theme, double height, double width, com.lanrobex.office.powerpoint.model.Color2 color) {}
    public Shader[] getShaders() { return null; }
    public Shader getShader(int index) { return null; }
    public Path[] getPaths() { return null; }
    public Path getPath(int index) { return null; }
    public Path[] getClipPaths() { return null; }
    public Path getClipPath(int index) { return null; }
    public static float[] createColorMatrix(int start, int end) { return null; }
    public static Shader createPathShader(PresetShape shape, ColorMap theme, double height, double width, Color2 color) { return null; }
    public static Shader createGradientShader(GradientFill fill, ColorMap theme, double height, double width, Color2 color) { return null; }
    public static Shader createGradientShader(com.lanrobex.office.powerpoint.model.GradientFill fill, ColorMap theme, double height, double width, com.lanrobex.office.powerpoint.model.Color2 color) { return null; }
    public static Shader createRadialShader(com.lanrobex.office.powerpoint.model.PresetShape shape, ColorMap theme, double height, double width, com.lanrobex.office.powerpoint.model.Color2 color) { return null; }
}
