package app.svg.parse;

/**
 * Styleable attribute ids and indices for SVGImageView.
 */
public final class SvgImageViewStyleable {

    /**
     * Array order fixes the indices below: css is 0 and svg is 1.
     */
    public static final int[] SVGImageView = {
            2130968939, 2130969679
    };
    /**
     * Index of the css attribute in the {@link #SVGImageView} array.
     */
    public static final int SVGImageView_css = 0;
    /**
     * Index of the svg attribute in the {@link #SVGImageView} array.
     */
    public static final int SVGImageView_svg = 1;
}
