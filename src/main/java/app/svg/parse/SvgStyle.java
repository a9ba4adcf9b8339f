/*
 * Holds optional parsed SVG settings (CSS rules, aspect ratio, id, title and two bound values),
 * all null by default. It also provides a check for non-empty rules and a copy constructor.
 */
package app.svg.parse;

import com.caverock.androidsvg.CSSParser;
import com.caverock.androidsvg.PreserveAspectRatio;
import com.caverock.androidsvg.SVG;

public class SvgStyle {
    public CSSParser.u2d1u2d1_2 cssRules = null;
    public PreserveAspectRatio preserveAspectRatio = null;
    public String cssId = null;
    public SVG.u1d35u1d35 bounds = null;
    public String title = null;
    public SVG.u1d35u1d35 clipBounds = null;

    public SvgStyle() {
    }

    public boolean hasCssRules() {
        return ((cssRules != null) && (cssRules.ᴵᴵ != null ? cssRules.ᴵᴵ.size() : 0) > 0);
    }

    /**
     * Copies references only, so both objects share the same rule and bound objects.
     */
    public SvgStyle(SvgStyle svgStyle) {
        this.cssRules = svgStyle.cssRules;
        this.preserveAspectRatio = svgStyle.preserveAspectRatio;
        this.cssId = svgStyle.cssId;
        this.bounds = svgStyle.bounds;
        this.title = svgStyle.title;
        this.clipBounds = svgStyle.clipBounds;
    }
}
