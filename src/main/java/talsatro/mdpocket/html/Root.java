/*
 * Wraps the whole document in a div with class markdown, indenting its top-level children by 4 and
 * switching leveling on again before the closing tag.
 */
package talsatro.mdpocket.html;

class Root extends HtmlNode {

    public Root() {

    }

    @Override
    public void show(HtmlOut menadzer) {
        menadzer.setText("<div class='markdown'>\n");
        menadzer.put();
        menadzer.dumpLevel(4);
        super.showChildren(menadzer);
        menadzer.recoverLevel();
        menadzer.dumpLevel(-4);
        menadzer.setText("</div>\n");
        menadzer.put();

    }
}
