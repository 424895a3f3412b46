/*
 * Base for LL(k) parsing that keeps the next k tokens from the lexer in a circular buffer. The
 * constructor and reset fill it by consuming k tokens, after which p is back at 0. LT(i) reads the
 * i-th upcoming token, and match checks the next token's type and advances.
 */
package gfx.display.tween;

public class Parser {
    Lexer input;
    Token[] lookahead;
    int k;
    int p;

    public Parser(Lexer input, int k) {
        this.input = input;
        this.k = k;
        p = 0;
        lookahead = new Token[k];
        for (int i = 1; i <= k; i++)
            consume();
    }

    /**
     * Points the lexer at a new script and refills all k slots, so tokens left over from the last
     * script are overwritten.
     */
    public void reset(String script) {
        input.reset(script);
        p = 0;
        for (int i = 1; i <= k; i++)
            consume();
    }

    public Token match(int x) {
        // Read before consume because LT(1) sits in slot p, the slot that consume overwrites.
        Token t = LT(1);
        if (LA(1) == x)
            consume();
        else
            throw new Error("expecting " + input.getTokenName(x) + "; found "+LT(1));
        return t;
    }

    public Token LT(int i) {
        // With k = 2, after filling, slots 0 and 1 hold t1 and t2 and p is 0. One consume writes
        // t3 into slot 0 and sets p to 1, so LT(1) is slot 1, t2.
        return lookahead[(p + i - 1) % k];
    }

    public int LA(int i) {
        return LT(i).type;
    }

    public Token consume() {
        Token token = input.nextToken();
        lookahead[p] = token;
        p = (p + 1) % k;
        return token;
    }
}
