package talsatro.mdpocket.html;

class NodeStrong extends HtmlNode {

    public NodeStrong() {

    }

    @Override
    public void show(HtmlOut menago) {
        menago.pauseLevel();
        menago.setText("<strong>");
        menago.put();
        super.showChildren(menago);
        menago.setText("</strong>");
        menago.put();
        menago.recoverLevel();
    }

}
