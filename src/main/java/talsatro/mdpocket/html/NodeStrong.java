/*
 * Renders bold text inline between strong tags, pausing leveling and switching it back on only if
 * it was on at entry.
 */
package talsatro.mdpocket.html;

class NodeStrong extends HtmlNode {

    public NodeStrong() {

    }

    @Override
    public void show(HtmlOut menago) {
        boolean leveling = menago.isLeveling();
        menago.pauseLevel();
        menago.setText("<strong>");
        menago.put();
        super.showChildren(menago);
        menago.setText("</strong>");
        menago.put();
        if (leveling) {
            menago.recoverLevel();
        }
    }

}
