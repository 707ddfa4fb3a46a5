/*
 * Renders inline code: the tags and children get no added line breaks or indent. Afterwards
 * leveling is switched back on only if it was on at entry.
 */
package talsatro.mdpocket.html;

public class NodeCode extends HtmlNode {


    public NodeCode() {
    }

    @Override
    public void show(HtmlOut out) {
        boolean leveling = out.isLeveling();
        out.pauseLevel();
        out.setText("<code>");
        out.put();
        super.showChildren(out);
        out.setText("</code>");
        out.put();
        if (leveling) {
            out.recoverLevel();
        }
    }

}
