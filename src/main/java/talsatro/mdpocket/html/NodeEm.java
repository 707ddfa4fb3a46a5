/*
 * Renders emphasis inline between em tags, pausing leveling and switching it back on only if it
 * was on at entry.
 */
package talsatro.mdpocket.html;

public class NodeEm extends HtmlNode {

    public NodeEm() {
    }

    @Override
    public void show(HtmlOut out) {
        boolean leveling = out.isLeveling();
        out.pauseLevel();
        out.setText("<em>");
        out.put();
        super.showChildren(out);
        out.setText("</em>");
        out.put();
        if (leveling) {
            out.recoverLevel();
        }
    }

}
