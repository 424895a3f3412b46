/*
 * A lexer token: type indexes TweenLexer.tokenNames, and text holds its characters.
 */
package gfx.display.tween;

public class Token {
	public int type;
	public String text;

	public Token(int type, String text) {
		this.type = type;
		this.text = text;
	}

	@Override
	public String toString() {
		return "<'" + text + "'," + TweenLexer.tokenNames[type] + ">";
	}
}
