/*
 * Covers the tween script language end to end. It checks the lexer's tokens, the parser's config
 * tree and its error messages, and the scene2d actions each step builds when played on a plain
 * Actor. Time is driven by calling act by hand, so timed steps are checked at known fractions.
 * Steps that set text or play sound use subclasses that record the calls, and the shared sound
 * manager is put back afterwards.
 */
package gfx.display.tween;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

import gfx.display.ui.GfxBitmapFont;
import gfx.sound.SoundManager;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The tween language: its programs, lexer, parser and the actions each step builds. */
public class TweenTest {
	@Test
	public void theFourProgramsRun() {
		// The main methods print their results, so System.out is swapped for a buffer. It is
		// restored in finally even when an assertion fails.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			TweenLexer.main(new String[0]);
			String tokens = printed.toString();
			// Each token prints as <'text',TYPE> on its own line, from the opening '[' to the
			// end-of-input token.
			assertTrue(tokens, tokens.startsWith("<'[',LSBRACK>\n<'delay',NAME>\n<'(',LBRACK>\n"));
			assertTrue(tokens, tokens.endsWith("<']',RSBRACK>\n<'<EOF>',<EOF>>\n"));
			printed.reset();
			TweenParser.main(new String[0]);
			assertEquals("forever([moveTo(initX,initY,0.3), moveBy(0,-100.0,-0.3)])\n", printed.toString());
			TweenConfig.main(new String[0]);
			Tween.main(new String[0]);
		} finally {
			System.setOut(out);
		}
	}

	@Test
	public void lexerSplitsNamesNumbersStringsAndMarks() {
		assertEquals("[<'{',LCBRACK>, <'a_1',NAME>, <'=',EQUALS>, <'b c',STRING>, <',',COMMA>, <'$0',NAME>, "
				+ "<'}',RCBRACK>, <'(',LBRACK>, <'-',MINUS>, <'1.5',NUMBER>, <')',RBRACK>, <'[',LSBRACK>, "
				+ "<']',RSBRACK>, <'<EOF>',<EOF>>]", tokens("{ a_1 = \"b c\",\t$0 }\n(-1.5)[]"));
		// '$' only starts a name; a number may hold any dots; a string runs to the end unclosed
		assertEquals("[<'_',NAME>, <'$a1',NAME>, <'1.2.3',NUMBER>, <'x ]',STRING>, <'<EOF>',<EOF>>]",
				tokens("_$a1 1.2.3\"x ]"));
		// A number must begin with a digit, so a leading dot is an invalid character.
		assertEquals("invalid character: .", lexError(".5"));
		assertEquals("invalid character: #", lexError("[a#]"));
	}

	@Test
	public void parserBuildsSequencesParallelsCallsAndDelays() {
		// A bare number or a bare name inside a sequence or a parallel becomes a delay step.
		TweenConfig cfg = Tween.parse("[1, delay_time, {show(), hide()}, moveBy(0, -100, $0), forever([x(5, 0.5, \"pow2\")])]").tween();
		assertEquals("[delay(1), delay(delay_time), {show(),hide()}, moveBy(0,-100.0,$0), forever([x(5,0.5,pow2)])]",
				cfg.toString());
		// numbers stay text, a negative one becomes a Float, a tween in a call is its node
		Array<Object> moveBy = cfg.subTweens.get(3).params;
		assertEquals("0", moveBy.get(0));
		assertEquals(-100f, moveBy.get(1));
		assertEquals("sequence", ((TweenConfig) cfg.subTweens.get(4).params.get(0)).type);
		// the shared parser starts afresh on each script
		assertEquals("{delay(2)}", Tween.parse("{2}").tween().toString());
		assertEquals("stamp(2,0.1)", Tween.parse("stamp(2, 0.1)").tween().toString());
	}

	@Test
	public void parserNamesWhatItExpected() {
		// A script has to start with '[', '{' or a call.
		assertEquals("expecting sequence/parallel/function; found <'1',NUMBER>", parseError("1"));
		assertEquals("expecting RSBRACK; found <'<EOF>',<EOF>>", parseError("[1, 2"));
		assertEquals("expecting element; found <']',RSBRACK>", parseError("[1,]"));
		assertEquals("expecting RCBRACK; found <'hide',NAME>", parseError("{show() hide()}"));
		// After a minus sign only a number may follow.
		assertEquals("expecting NUMBER; found <'x',NAME>", parseError("moveBy(0, -x, 1)"));
	}

	@Test
	public void instantStepsMoveScaleTurnFadeHideAndRunInOrder() {
		Actor actor = new Actor();
		actor.setBounds(10, 20, 100, 50);
		boolean[] ran = { false };
		// $0 takes 70 and $1 takes the Runnable, while initY is the actor's starting y of 20. The
		// x goes 70, then +10 gives 80, then x(5) gives 85. The y goes 20, then -20 gives 0, then
		// y(-5) gives -5.
		Tween.playTween(actor, "[moveTo($0, initY, 0), moveBy(10, -20, 0), x(5, 0), y(-5, 0), scaleTo(2, 3, 0), "
				+ "rotateBy(90, 0), fadeOut(0), hide(), run($1)]", 70f, (Runnable) () -> ran[0] = true);
		// Zero-time steps each finish within an act(0).
		actUntilDone(actor);
		assertEquals(85, actor.getX(), 0);
		assertEquals(-5, actor.getY(), 0);
		assertEquals(2, actor.getScaleX(), 0);
		assertEquals(3, actor.getScaleY(), 0);
		assertEquals(90, actor.getRotation(), 0.01f);
		assertEquals(0, actor.getColor().a, 0);
		assertFalse(actor.isVisible());
		assertTrue(ran[0]);
	}

	@Test
	public void timedStepsTakeTheirTimeAndEasing() {
		Actor actor = new Actor();
		// $0 is 0.5 here, which acts as a delay before hide. At t = 0.25, pow2In gives 8 × 0.25² =
		// 0.5, the rotation follows a sine curve, and fadeIn from alpha 0 reaches 0.25.
		Tween.playTween(actor, "{x(8, 1, pow2In), rotateBy(90, 1), [alpha(0), fadeIn(1)], [$0, hide()]}", 0.5f);
		actor.act(0);
		actor.act(0.25f);
		assertEquals(8 * 0.25f * 0.25f, actor.getX(), 0.001f);
		assertEquals("sine", 90 * (1 - (float) Math.cos(Math.PI / 4)) / 2, actor.getRotation(), 0.01f);
		assertEquals(0.25f, actor.getColor().a, 0.001f);
		actor.act(0.25f);
		// At t = 0.5 the actor is still visible, because hide only runs on a later act.
		assertTrue("the delay", actor.isVisible());
		actor.act(0.5f);
		assertEquals(8, actor.getX(), 0);
		assertEquals(90, actor.getRotation(), 0.01f);
		assertEquals(1, actor.getColor().a, 0);
		assertFalse(actor.isVisible());
		assertFalse(actor.hasActions());
	}

	@Test
	public void stampTextSoundAndForeverSteps() {
		Actor actor = new Actor();
		actor.setBounds(50, 50, 100, 100);
		// With bounds of 50, 50, 100, 100, stamp begins at scale 2 about the centre, so x = 50 −
		// 100 × (2 − 1) / 2 = 0. It then settles back to scale 1 at x = 50 within 0.5 seconds.
		Tween.play(actor, "stamp(2, 0.5)");
		actor.act(0);
		assertEquals(0, actor.getX(), 0);
		assertEquals(2, actor.getScaleX(), 0);
		actor.act(0.5f);
		assertEquals(50, actor.getX(), 0);
		assertEquals(1, actor.getScaleX(), 0);

		List<String> said = new ArrayList<>();
		// The font records the text it is given instead of laying it out.
		GfxBitmapFont font = new GfxBitmapFont("", 0) {
			@Override
			public void setText(String str) {
				said.add(str);
			}
		};
		SoundManager sound = TweenConfig.soundManager;
		TweenConfig.soundManager = new SoundManager() {
			@Override
			public void playSound(String soundName) {
				said.add("sound " + soundName);
			}
		};
		try {
			// Five acts of 0.5 seconds cover one full pass of the loop and the start of the next,
			// which sets the text again before the sound comes round.
			Tween.playTween(font, "forever([setText($0), playSound(click), 1])", "hi");
			for (int i = 0; i < 5; i++) {
				font.act(0.5f);
			}
		} finally {
			TweenConfig.soundManager = sound;
		}
		assertEquals("[hi, sound click, hi]", said.toString());
	}

	@Test
	public void unknownStepsAndRunningNothingFail() {
		// An unknown step name parses without error; it only fails when getAction builds the
		// actions.
		assertEquals("no such tween: wobble", actionError("[show(), wobble(1)]"));
		assertEquals("nothing to run", actionError("run(done)"));
	}

	private static String tokens(String script) {
		TweenLexer lexer = new TweenLexer(script);
		List<Token> list = new ArrayList<>();
		do {
			list.add(lexer.nextToken());
		} while (list.get(list.size() - 1).type != 1);
		return list.toString();
	}

	private static String lexError(String script) {
		try {
			tokens(script);
		} catch (Error e) {
			return e.getMessage();
		}
		return "no error";
	}

	private static String parseError(String script) {
		try {
			Tween.parse(script).tween();
		} catch (Error e) {
			return e.getMessage();
		}
		return "no error";
	}

	private static String actionError(String script) {
		try {
			Tween.parse(script).tween().getAction(new Group(), new HashMap<>());
		} catch (Error e) {
			return e.getMessage();
		}
		return "no error";
	}

	private static void actUntilDone(Actor actor) {
		// At most 20 zero-time acts are made, which is enough for the instant steps, and the loop
		// stops early once no actions remain.
		for (int i = 0; i < 20 && actor.hasActions(); i++) {
			actor.act(0);
		}
	}
}
