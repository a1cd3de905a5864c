/*
 * Holds one list entry: style_string is the resource text, and style_content is what gets shown
 * and shared.
 */
package garbedor.messenger.stylishfonts.coolfonts.appdata.data;

public class Styler {
    public String style_content;
    public String style_string;
}
