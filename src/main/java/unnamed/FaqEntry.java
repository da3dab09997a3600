/*
 * Holds a titled FAQ list and renders it as HTML. Title "A" with items ["x","y"] gives
 * "<strong>A</strong> <br>- x<br>- y<br>".
 */
package unnamed;

public final class FaqEntry {
    public int index;
    public String title;
    public String[] items;
    public int start;
    public int end;

    public String toHtml() {
        StringBuilder builder = new StringBuilder();
        builder.append("<strong>").append(title).append("</strong> <br>");
        for (String item : items)
            builder.append("- ").append(item).append("<br>");
        return builder.toString().substring(0, builder.length());
    }
}
