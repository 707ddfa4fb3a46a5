/*
 * Collects rendered HTML in a buffer: a node calls setText and then put, and show prints the
 * result. While leveling is on, put starts each piece on a new indented line, and nodes move the
 * indent with dumpLevel. Pausing leveling keeps inline content on one line.
 */
package talsatro.mdpocket.html;

import talsatro.mdpocket.core.Out;

public class HtmlOut implements Out {
    public String css;
    private String text;
    private StringBuffer buffer;
    private int level;
    private boolean levelDumping;

    public HtmlOut(String css) {
        this.buffer = new StringBuffer();
        this.level = 0;
        this.levelDumping = true;
        this.css = css;
    }


    /**
     * The constructor leaves the buffer empty, so css is written only here, at the start of the
     * buffer.
     */
    public void clear() {
        this.buffer.delete(0, this.buffer.length());
        this.buffer.append(this.css);
    }

    public void recoverLevel() {
        this.levelDumping = true;
    }

    public void pauseLevel() {
        this.levelDumping = false;
    }

    public boolean isLeveling() {
        return this.levelDumping;
    }

    public void dumpLevel(int level) {
        this.level += level;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String toString() {
        return this.buffer.toString();
    }


    /**
     * Example: with level 4, a buffer ending in 'p>' and text '<li>', put appends a newline, four
     * spaces, then '<li>'. An empty buffer gets neither a newline nor an indent.
     */
    public void put() {
        // while leveling, start on a new line indented by the current level
        if (this.levelDumping && this.buffer.length() > 0 && this.buffer.charAt(this.buffer.length() - 1) != '\n') {
            this.buffer.append('\n');
        }
        if (this.levelDumping && this.buffer.length() > 0 && this.buffer.charAt(this.buffer.length() - 1) == '\n') {
            for (int i = 0; i < this.level; i++) {
                this.buffer.append(' ');
            }
        }
        this.buffer.append(this.text);
    }

    @Override
    public void show() {
        System.out.println(this.buffer);
    }
}
