/*
 * Renders a heading whose tag number is the stored level, e.g. 2 gives <h2>…</h2>.
 */
package talsatro.mdpocket.html;

public class NodeH extends HtmlNode {

    private int level = 6;


    public NodeH(int level) {
        this.level = level;
    }

    @Override
    public void show(HtmlOut menadzer) {
        menadzer.setText("<h" + this.level + ">");
        menadzer.put();
        menadzer.pauseLevel();
        super.showChildren(menadzer);
        menadzer.setText("</h" + this.level + ">\n");
        menadzer.put();
        // Switches leveling on after the heading, whatever its state was at entry.
        menadzer.recoverLevel();
    }


}
