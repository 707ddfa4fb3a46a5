/*
 * Turns Markdown lines into a node tree and then into HTML. solve() makes a fresh root and runs
 * solveBlocks over the lines, which picks one block kind per line by a fixed order of tests and
 * hands the text inside each block to solveInline. showOn() clears out and lets the root show
 * itself into it, so solve() must run first because root is only set there. Blockquotes and nested
 * lists recurse, so a quote can hold any block and a list item can hold a list. Most nodes come
 * from an HtmlFactory, but paragraphs, rules and line breaks are built directly.
 */
package talsatro.mdpocket.html;

import talsatro.mdpocket.core.Factory;
import talsatro.mdpocket.core.Node;
import talsatro.mdpocket.core.Trans;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Markdown to HTML: solve() builds the node tree from the lines, showOn() shows it into out
public class TransHtml implements Trans {

    /**
     * Up to three spaces, then one to six hashes in group 1, whose count is the level, then the
     * title in group 2; the lazy title leaves a closing run of hashes to group 3, so "# Title #"
     * gives "Title".
     */
    private static final Pattern HEADING = Pattern.compile("^ {0,3}(#{1,6})\\s+(.*?)(\\s+#+)?\\s*$");
    /**
     * Three or more of the same -, * or _ with optional spaces between, so "* * *" and "---"
     * match; the backreference keeps a mix such as "-*-" out.
     */
    private static final Pattern HR = Pattern.compile("^ {0,3}([-*_])(\\s*\\1){2,}\\s*$");
    /**
     * Group 1 is the indent, group 2 the marker (a bullet, or digits and a dot), and group 3 the
     * item text.
     */
    private static final Pattern ITEM = Pattern.compile("^(\\s*)([-*+]|\\d+\\.)\\s+(.*)$");
    /**
     * The separator row under a table head: dash cells with optional colons, split by pipes; the
     * colons are only matched, not kept.
     */
    private static final Pattern TABLE_LINE = Pattern.compile("^\\s*\\|?\\s*:?-+:?\\s*(\\|\\s*:?-+:?\\s*)*\\|?\\s*$");
    /**
     * The text inside the parentheses of a link or image: group 1 runs to the first whitespace and
     * group 3 is an optional quoted title, so p.png "P" gives p.png and P.
     */
    private static final Pattern DESTINATION = Pattern.compile("\\s*(\\S*?)(\\s+\"(.*)\")?\\s*");

    /**
     * showOn() clears this and writes the whole page into it again on each call.
     */
    public HtmlOut out;
    private List<String> content;
    private Factory factory = new HtmlFactory();
    /**
     * Replaced on each solve(), so solving again starts a new tree instead of adding to the old
     * one.
     */
    private Node root;

    // content is read in solve(), so it may be filled after construction
    public TransHtml(List<String> content, String css) {
        this.content = content;
        this.out = new HtmlOut(css);
    }

    @Override
    public void solve() {
        root = factory.createRoot();
        solveBlocks(content, root);
    }

    @Override
    public void showOn() {
        out.clear();
        root.show(out);
    }

    /**
     * Walks the lines with i, and each branch consumes one or more of them. p is the open
     * paragraph that plain lines keep joining, and br records whether its last line ended in two
     * spaces. The order of tests matters: "- - -" is taken as a rule before it could be a list
     * item, and a heading or list line ends a paragraph without a blank line.
     */
    private void solveBlocks(List<String> lines, Node parent) {
        Node p = null;
        boolean br = false;
        int i = 0;
        while (i < lines.size()) {
            String line = lines.get(i);
            String trim = line.trim();
            Matcher m;
            Node block = null;
            if (trim.isEmpty()) {
                // block stays null, so nothing is added, but control still reaches p = null, which
                // ends a paragraph.
                i++;
            } else if ((m = HEADING.matcher(line)).matches()) {
                block = factory.createNodeH(m.group(1).length());
                solveInline(m.group(2), block);
                i++;
            } else if (HR.matcher(line).matches()) {
                block = new NodeHr();
                i++;
            } else if (trim.startsWith("```")) {
                // The text after the opening fence is the language. Each inner line is escaped and
                // kept unparsed with its line end. The loop stops at the next fence line or at the
                // end of input, and the i++ after it steps past the closing fence.
                block = factory.createNodePre(trim.substring(3).trim());
                for (i++; i < lines.size() && !lines.get(i).trim().startsWith("```"); i++) {
                    block.appendChild(factory.createNodeTextNoParse(escape(lines.get(i)) + "\n"));
                }
                i++;
            } else if (trim.startsWith(">")) {
                // Collects every following line that starts with ">", strips one marker and one
                // space, and solves them as a nested document. So "> > deep" becomes a quote
                // inside the quote, and a bare ">" becomes a blank line that ends a paragraph
                // there.
                List<String> quoted = new ArrayList<>();
                for (; i < lines.size() && lines.get(i).trim().startsWith(">"); i++) {
                    quoted.add(lines.get(i).replaceFirst("^\\s*> ?", ""));
                }
                block = factory.createNodeBlockquote();
                solveBlocks(quoted, block);
            } else if (ITEM.matcher(line).matches()) {
                // solveList appends the list to parent itself and returns the first line it did
                // not use; block stays null.
                i = solveList(lines, i, parent);
            } else if (i + 1 < lines.size() && line.contains("|") && lines.get(i + 1).contains("|")
                    && TABLE_LINE.matcher(lines.get(i + 1)).matches()) {
                // A table needs a pipe on this line and a separator right below it. The head row
                // comes from this line, i += 2 skips the separator, and body rows go on while
                // lines hold a pipe; so "a | b" followed by "c" stays a paragraph.
                block = factory.createNodeTable();
                block.appendChild(solveRow(line, true));
                for (i += 2; i < lines.size() && lines.get(i).contains("|"); i++) {
                    block.appendChild(solveRow(lines.get(i), false));
                }
            } else {
                // a paragraph goes on until a blank line or another block
                if (p == null) {
                    // The paragraph is added to parent as soon as it opens, so it keeps its place
                    // before any block that follows.
                    p = new NodeP();
                    parent.appendChild(p);
                } else {
                    // Lines of one paragraph are joined by a break when the previous line ended in
                    // two spaces, else by a newline text.
                    p.appendChild(br ? new NodeBr() : factory.createNodeText("\n"));
                }
                // Trailing spaces are read from the raw line, because the text passed on is
                // trimmed.
                br = line.endsWith("  ");
                solveInline(trim, p);
                i++;
                // Skips p = null below, so the paragraph stays open for the next line.
                continue;
            }
            // Any other block, a blank line included, closes the open paragraph.
            p = null;
            if (block != null) {
                parent.appendChild(block);
            }
        }
    }

    // items indented two or more spaces under an item make a list inside that item
    private int solveList(List<String> lines, int i, Node parent) {
        Matcher m = ITEM.matcher(lines.get(i));
        // matches() must run before group() can be read; the caller has already checked that this
        // line is an item.
        m.matches();
        int indent = indent(m.group(1));
        boolean ordered = Character.isDigit(m.group(2).charAt(0));
        Node list = ordered ? factory.createNodeOl() : factory.createNodeUl();
        parent.appendChild(list);
        Node li = null;
        while (i < lines.size() && (m = ITEM.matcher(lines.get(i))).matches() && indent(m.group(1)) >= indent) {
            if (li != null && indent(m.group(1)) >= indent + 2) {
                i = solveList(lines, i, li);
            } else if (Character.isDigit(m.group(2).charAt(0)) != ordered) {
                break;
            } else {
                li = factory.createNodeLi();
                list.appendChild(li);
                solveInline(m.group(3), li);
                i++;
            }
        }
        return i;
    }

    private static int indent(String space) {
        // A tab counts as four spaces, so "\t1. b1" has indent 4 and nests under a top-level item.
        return space.replace("\t", "    ").length();
    }

    private Node solveRow(String line, boolean head) {
        Node tr = factory.createNodeTr();
        // Drops one leading pipe and one unescaped trailing pipe, so "| a | b |" and "a | b" both
        // give two cells.
        String row = line.trim().replaceFirst("^\\|", "").replaceFirst("(?<!\\\\)\\|$", "");
        // Splits only on pipes without a backslash before them, and -1 keeps empty cells. An
        // escaped pipe stays in the cell, and the text node drops its backslash.
        for (String cell : row.split("(?<!\\\\)\\|", -1)) {
            Node node = head ? factory.createNodeTh() : factory.createNodeTd();
            solveInline(cell.trim(), node);
            tr.appendChild(node);
        }
        return tr;
    }

    /**
     * Scans the text once and gathers plain characters in plain, flushing them as one text node
     * before each span. skip is how many characters to take as text if no span starts here, and
     * next is where to resume after a span. When a span does not close, node stays null, so its
     * opening marker is copied as text and scanning goes on right after it.
     */
    private void solveInline(String text, Node parent) {
        StringBuilder plain = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int skip = 1;
            int next = -1;
            Node node = null;
            if (c == '\\') {
                // The backslash and the next character go into plain together, so an escaped
                // marker never opens a span.
                skip = 2;
            } else if (c == '`') {
                // A run of k backticks closes only at a run of exactly k, so in "``a`b``" the
                // single backtick is content. Code content is escaped and never parsed.
                skip = run(text, i);
                int close = findRun(text, i + skip, c, skip);
                if (close > 0) {
                    node = factory.createNodeCode();
                    node.appendChild(factory.createNodeTextNoParse(escape(text.substring(i + skip, close))));
                    next = close + skip;
                }
            } else if (c == '[' || (c == '!' && text.startsWith("[", i + 1))) {
                // open points at the [ in both cases. closing counts nested brackets, so "[a [b]
                // c](u)" takes the whole label.
                int open = c == '!' ? i + 1 : i;
                int close = closing(text, open, '[', ']');
                // The parenthesis must follow ] directly; with a space between, no link is made.
                int end = close > 0 && text.startsWith("(", close + 1) ? closing(text, close + 1, '(', ')') : -1;
                // With no destination a blank is matched only so that m exists; end > 0 decides.
                Matcher m = DESTINATION.matcher(end > 0 ? text.substring(close + 2, end) : " ");
                if (end > 0 && m.matches()) {
                    String inner = text.substring(open + 1, close);
                    if (c == '!') {
                        // An image's alt is the raw label. A link's label is parsed into the link
                        // below, so it can hold strong text or code.
                        node = m.group(3) == null ? factory.createNodeImg(m.group(1), inner)
                                : factory.createNodeImg(m.group(1), inner, m.group(3));
                    } else {
                        node = m.group(3) == null ? factory.createNodeA(m.group(1))
                                : factory.createNodeA(m.group(1), m.group(3));
                        solveInline(inner, node);
                    }
                    next = end + 1;
                }
            } else if (c == '*' || c == '_') {
                skip = run(text, i);
                // an opening marker is followed by text, and an underscore inside a word is plain
                if (skip <= 3 && i + skip < text.length() && !Character.isWhitespace(text.charAt(i + skip))
                        && !(c == '_' && i > 0 && Character.isLetterOrDigit(text.charAt(i - 1)))) {
                    // The closer must be a run of the same length, so "**s *e* s**" closes at the
                    // final "**" and leaves "*e*" to the recursive call. Runs of 3 give em around
                    // strong.
                    int close = findRun(text, i + skip, c, skip);
                    if (close > 0) {
                        node = skip == 3 ? factory.createNodeEmStrong()
                                : skip == 2 ? factory.createNodeStrong() : factory.createNodeEm();
                        solveInline(text.substring(i + skip, close), node);
                        next = close + skip;
                    }
                }
            }
            if (node == null) {
                // createNodeText drops the backslash of an escape
                plain.append(text, i, Math.min(i + skip, text.length()));
                i += skip;
            } else {
                flush(plain, parent);
                parent.appendChild(node);
                i = next;
            }
        }
        flush(plain, parent);
    }

    /**
     * Empties the builder after use and adds nothing when it is empty, so spans back to back leave
     * no empty text nodes.
     */
    private void flush(StringBuilder plain, Node parent) {
        if (plain.length() > 0) {
            parent.appendChild(factory.createNodeText(plain.toString()));
            plain.setLength(0);
        }
    }

    /**
     * Counts the character at i itself, so the result is at least 1 for any i inside the text.
     */
    private static int run(String text, int i) {
        int end = i;
        while (end < text.length() && text.charAt(end) == text.charAt(i)) {
            end++;
        }
        return end - i;
    }

    // the start of the next run of exactly k markers c that closes a span, skipping escapes and code
    private static int findRun(String text, int from, char c, int k) {
        int i = from;
        while (i < text.length()) {
            char at = text.charAt(i);
            int n = run(text, i);
            // Outside code a backslash skips itself and the next character; inside code
            // backslashes are literal, which is why "`a \\* b`" keeps its backslash.
            if (at == '\\' && c != '`') {
                n = 2;
            } else if (at == c && n == k && (c == '`' || !Character.isWhitespace(text.charAt(i - 1)))
                    && !(c == '_' && i + k < text.length() && Character.isLetterOrDigit(text.charAt(i + k)))) {
                // A closing * or _ may not follow whitespace, and a closing _ may not be followed
                // by a letter or digit; i - 1 is always past the opener because from is.
                return i;
            } else if (at == '`' && c != '`') {
                // A code span inside emphasis is jumped over whole, so "*see `x*y` here*" closes
                // at the last star. Other runs are skipped whole too, so with k = 1 a "**" is
                // passed over.
                int close = findRun(text, i + n, at, n);
                n = close > 0 ? close + n - i : n;
            }
            i += n;
        }
        return -1;
    }

    // the bracket that closes the one at open, or -1
    private static int closing(String text, int open, char left, char right) {
        // The character at open raises depth to 1; a backslash skips the next character, so an
        // escaped bracket is not counted.
        int depth = 0;
        for (int i = open; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\') {
                i++;
            } else if (c == left) {
                depth++;
            } else if (c == right && --depth == 0) {
                return i;
            }
        }
        return -1;
    }

    private static String escape(String text) {
        // & is replaced first, so the entities made for < and > are not escaped a second time.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
