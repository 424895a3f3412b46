package gfx.display.tween;

/**
 * <pre>
 * tween := sequence | parallel | function ;
 * sequence := &quot;[&quot; elements &quot;]&quot; ;
 * parallel := &quot;{&quot; elements &quot;}&quot; ;
 * elements := element { &quot;,&quot; element } ;
 * element := function | delay | sequence | parallel ;
 * delay := NAME | NUMBER ;
 * function := NAME &quot;(&quot; params &quot;)&quot; ;
 * params := param { &quot;,&quot; param } ;
 * param:= tween | string | [ &quot;-&quot; ] number | NAME ;
 * </pre>
 *
 */
public class TweenParser extends Parser {

	/**
	 * element() and parameter() both look at LA(2) to tell a call NAME "(" from a bare NAME, so
	 * two tokens of lookahead are used.
	 */
	public TweenParser(Lexer input) {
		super(input, 2);
	}

	// tween := sequence | parallel | function ;
	public TweenConfig tween() {
		// At the top level only a sequence, parallel or call is accepted; a bare NAME or NUMBER
		// delay is allowed only inside a sequence or parallel.
		TweenConfig config;
		if (LA(1) == TweenLexer.LSBRACK) {
			config = sequence();
		} else if (LA(1) == TweenLexer.LCBRACK) {
			config = parallel();
		} else if (LA(1) == TweenLexer.NAME) {
			config = function();
		} else {
			// This throws Error, not Exception, so a catch (Exception e) around parsing will not
			// stop it.
			throw new Error("expecting sequence/parallel/function; found " + LT(1));
		}
		return config;
	}

	// sequence := &quot;[&quot; elements &quot;]&quot; ;
	public TweenConfig sequence() {
		TweenConfig seqCfg = new TweenConfig();
		seqCfg.type = "sequence";
		match(TweenLexer.LSBRACK);
		elements(seqCfg);
		match(TweenLexer.RSBRACK);
		return seqCfg;
	}

	// parallel := &quot;{&quot; elements &quot;}&quot; ;
	public TweenConfig parallel() {
		TweenConfig parallCfg = new TweenConfig();
		parallCfg.type = "parallel";
		match(TweenLexer.LCBRACK);
		elements(parallCfg);
		match(TweenLexer.RCBRACK);
		return parallCfg;
	}

	// elements := element { &quot;,&quot; element } ;
	void elements(TweenConfig tweenCfg) {
		tweenCfg.subTweens.add(element());
		while (LA(1) == TweenLexer.COMMA) {
			match(TweenLexer.COMMA);
			tweenCfg.subTweens.add(element());
		}
	}

	// element := function | delay | sequence | parallel ;
	TweenConfig element() {
		TweenConfig config;
		// LBRACK is the "(" token. NAME followed by "(" must be tested before the bare NAME
		// branch, or every call would be read as a delay.
		if (LA(1) == TweenLexer.NAME && LA(2) == TweenLexer.LBRACK) {
			config = function();
		} else if (LA(1) == TweenLexer.NAME) {
			config = delayTween(match(TweenLexer.NAME));
		} else if (LA(1) == TweenLexer.NUMBER) {
			config = delayTween(match(TweenLexer.NUMBER));
		} else if (LA(1) == TweenLexer.LSBRACK) {
			config = sequence();
		} else if (LA(1) == TweenLexer.LCBRACK) {
			config = parallel();
		} else {
			throw new Error("expecting element; found " + LT(1));
		}
		return config;
	}

	private TweenConfig delayTween(Token t) {
		TweenConfig cfg = new TweenConfig();
		cfg.type = "delay";
		cfg.addParameter(t.text);
		return cfg;

	}

	// function := NAME &quot;(&quot; params &quot;)&quot; ;
	private TweenConfig function() {
		TweenConfig actionCfg = new TweenConfig();
		actionCfg.type = match(TweenLexer.NAME).text;
		match(TweenLexer.LBRACK);
		// An empty "()" is accepted, even though params asks for at least one param.
		if (LA(1) == TweenLexer.RBRACK) {
			match(TweenLexer.RBRACK);
		} else {
			functionParameters(actionCfg);
			match(TweenLexer.RBRACK);
		}
		return actionCfg;
	}

	// params := param { &quot;,&quot; param } ;
	private void functionParameters(TweenConfig actionCfg) {
		actionCfg.addParameter(parameter());
		while (LA(1) == TweenLexer.COMMA) {
			match(TweenLexer.COMMA);
			actionCfg.addParameter(parameter());
		}
	}

	// param:= tween | string | [ &quot;-&quot; ] number | NAME
	private Object parameter() {
		Object param;
		if (LA(1) == TweenLexer.NUMBER) {
			// Plain numbers stay as token text (a String), but a negated number becomes a Float:
			// "0.3" gives "0.3", while "-0.3" gives -0.3f.
			param = match(TweenLexer.NUMBER).text;
		} else if (LA(1) == TweenLexer.MINUS) {
			match(TweenLexer.MINUS);
			param = -Float.parseFloat(match(TweenLexer.NUMBER).text);
		} else if (LA(1) == TweenLexer.STRING) {
			param = match(TweenLexer.STRING).text;
		} else if (LA(1) == TweenLexer.NAME && LA(2) != TweenLexer.LBRACK) {
			param = match(TweenLexer.NAME).text;
		} else {
			param = tween();
		}

		return param;
	}

	/**
	 * Sample input: a call that wraps a sequence, whose params mix names, numbers and a negative
	 * number.
	 */
	public static void main(String[] args) {

		TweenLexer lexer = new TweenLexer("forever([moveTo(initX,initY, 0.3), moveBy(0,-100, -0.3)])");
		TweenParser parser = new TweenParser(lexer);
		TweenConfig cfg = parser.tween();
		System.out.println(cfg);

	}
}
