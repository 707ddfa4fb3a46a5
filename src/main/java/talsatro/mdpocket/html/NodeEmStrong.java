/*
 * Renders em wrapping strong, closing them in reverse order so the tags nest. Leveling is paused
 * for the content and restored to its state at entry.
 */
package talsatro.mdpocket.html;

public class NodeEmStrong extends HtmlNode {

    public NodeEmStrong() {

    }

    @Override
    public void show(HtmlOut menago) {
        boolean leveling = menago.isLeveling();
        menago.pauseLevel();
        menago.setText("<em><strong>");
        menago.put();
        super.showChildren(menago);
        menago.setText("</strong></em>");
        menago.put();
        if (leveling) {
            menago.recoverLevel();
        }
    }

}
