/*
 * Renders a line break as a single br tag; any children are not shown.
 */
package talsatro.mdpocket.html;

public class NodeBr extends HtmlNode {

    @Override
    public void show(HtmlOut menadzer) {
        menadzer.setText("<br>");
        menadzer.put();
    }
}
