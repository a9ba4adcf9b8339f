/*
 * Fixed true flag and five domain suffixes, each starting with a dot.
 */
package app.config;

public final class Domains {

    public final static Boolean enabled = true;
    public final static String[] domains = { ".site-one.example", ".site-two.example", ".site-three.example", ".site-four.example", ".site-five.example" };

}
