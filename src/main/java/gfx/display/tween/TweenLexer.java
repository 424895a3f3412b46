/*
 * Splits a tween script into tokens for the parser, on top of a Lexer base that supplies the
 * current character c, consume and EOF. nextToken skips whitespace and returns one-character
 * tokens for brackets, commas, equals and minus. It hands names, numbers and quoted strings to
 * NAME, NUMBER and STRING, returns type 1, <EOF>, at the end of input, and throws an Error on any
 * other character.
 */
package gfx.display.tween;

public class TweenLexer extends Lexer {


    /**
     * Codes start at 2 because 0 is unused and 1 is the end-of-input type that nextToken returns.
     */
    public static int NAME = 2;
    public static int NUMBER = 3;
    public static int LBRACK = 4;
    public static int RBRACK = 5;
    public static int LSBRACK = 6;
    public static int RSBRACK = 7;
    public static int LCBRACK = 8;
    public static int RCBRACK = 9;
    public static int COMMA = 10;
    public static int EQUALS = 11;
    public static int STRING = 12;
    public static int MINUS = 13;

    /**
     * getTokenName indexes this by type code, so the entries must stay in the same order as the
     * codes above.
     */
    public static String[] tokenNames = {
            "n/a", "<EOF>", "NAME", "NUMBER", "LBRACK", "RBRACK",
            "LSBRACK", "RSBRACK", "LCBRACK", "RCBRACK", "COMMA", "EQUALS", "STRING", "MINUS",

    };

    public String getTokenName(int x) {
        return tokenNames[x];
    }

    public TweenLexer(String input) {
        super(input);
    }

    boolean isLETTER() {
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
    }

    /**
     * Accepts digits and '.', so a number runs on through any dots: "1.2.3" becomes one NUMBER
     * token.
     */
    boolean isNumber() {
        return (c >= '0' && c <= '9' || c == '.');
    }

    /**
     * Digits only; a number must start with a digit, so ".5" is rejected as an invalid character.
     */
    boolean isNumberLetter() {
        return (c >= '0' && c <= '9');
    }

    /**
     * '$' is allowed only as the first character, since NAME's loop does not accept it: "_$a11"
     * lexes as "_" and then "$a11".
     */
    boolean isNameStart() {
        return isLETTER() || c == '_' || c == '$';
    }

    public Token nextToken() {
        while (c != EOF) {
            switch (c) {
                case ' ':
                case '\t':
                case '\n':
                case '\r':
                    WS();
                    continue;
                case '=':
                    consume();
                    return new Token(EQUALS, "=");
                case '"':
                    consume();
                    return STRING();
                case '(':
                    consume();
                    return new Token(LBRACK, "(");
                case ')':
                    consume();
                    return new Token(RBRACK, ")");
                case '[':
                    consume();
                    return new Token(LSBRACK, "[");
                case ']':
                    consume();
                    return new Token(RSBRACK, "]");
                case '{':
                    consume();
                    return new Token(LCBRACK, "{");
                case '}':
                    consume();
                    return new Token(RCBRACK, "}");
                case ',':
                    consume();
                    return new Token(COMMA, ",");
                // Minus is its own token, so "-5" reaches the parser as MINUS followed by NUMBER
                // 5.
                case '-':
                    consume();
                    return new Token(MINUS, "-");
            }
            if (isNameStart())
                return NAME();
            if (isNumberLetter())
                return NUMBER();
            throw new Error("invalid character: " + c);
        }
        return new Token(1, "<EOF>");
    }

    /**
     * Runs after nextToken has consumed the opening quote. It takes every character up to the next
     * quote, with no escape handling, then consumes the closing quote; an unclosed string runs to
     * the end of input.
     */
    Token STRING() {
        StringBuilder buf = new StringBuilder();
        while (c != '"' && c != EOF) {
            buf.append(c);
            consume();
        }
        consume();
        return new Token(STRING, buf.toString());
    }

    /**
     * After the first character it reads a run of letters, underscores and digits, e.g. "$0" as
     * used by Tween.playTween.
     */
    Token NAME() {
        StringBuilder buf = new StringBuilder();
        do {
            buf.append(c);
            consume();
        } while (isLETTER() || c == '_' || isNumberLetter());
        return new Token(NAME, buf.toString());
    }

    Token NUMBER() {
        StringBuilder buf = new StringBuilder();
        do {
            buf.append(c);
            consume();
        } while (isNumber());
        return new Token(NUMBER, buf.toString());
    }

    void WS() {
        while (c == ' ' || c == '\t' || c == '\n' || c == '\r')
            consume();
    }

    /**
     * Prints each token of a sample script, up to and including the end token.
     */
    public static void main(String[] args) {
        TweenLexer lexer = new TweenLexer("[delay(delay_time), $_abc, _$a11, abc, 1.2, 1,a1,show(), stamp(2, 0.1), run(stamp_finish)]");
        Token t;
        t = lexer.nextToken();
        while (t.type != 1) {
            System.out.println(t);
            t = lexer.nextToken();
        }
        System.out.println(t);
    }
}
