package gfx.display.tween;

/**
 * Base of a hand-written lexer: c is the current character of the input, '\uffff' at its end.
 */
public abstract class Lexer {
	public static final char EOF = '\uffff';
	String input;
	int p;
	char c;

	public Lexer(String input) {
		reset(input);
	}

	public void reset(String input) {
		this.input = input;
		p = 0;
		c = input.isEmpty() ? EOF : input.charAt(0);
	}

	/** Moves to the next character. */
	public void consume() {
		p++;
		c = p >= input.length() ? EOF : input.charAt(p);
	}

	public abstract Token nextToken();

	public abstract String getTokenName(int tokenType);
}
