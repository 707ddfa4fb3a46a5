/*
 * Renders a horizontal rule as a single hr tag; any children are not shown.
 */
package talsatro.mdpocket.html;

public class NodeHr extends HtmlNode {

    @Override
    public void show(HtmlOut menadzer) {
        menadzer.setText("<hr>");
        menadzer.put();
    }

}
