/*
 * Builds a SpriteBatch from an inline vertex and fragment shader pair. The fragment shader greys
 * each pixel by luma and mixes it back toward its own colour by the static grayscale.
 */
package gfx.display;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * A SpriteBatch whose shader mixes each pixel between its grey and its colour by grayscale: 1 is
 * full colour, 0 all grey. The value is read at each begin().
 */
public class GrayShaderBatch extends SpriteBatch {
	/**
	 * Shared by every instance. A change takes effect at the next begin() of each batch.
	 */
	public static float grayscale = 1.0f;

	private static final String VERTEX = "attribute vec4 " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
			+ "attribute vec4 " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
			+ "attribute vec2 " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
			+ "uniform mat4 u_projTrans;\n"
			+ "varying vec4 v_color;\n"
			+ "varying vec2 v_texCoords;\n"
			+ "void main() {\n"
			+ "  v_color = " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
			+ "  v_color.a = v_color.a * (255.0/254.0);\n"
			+ "  v_texCoords = " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
			+ "  gl_Position = u_projTrans * " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
			+ "}\n";

	private static final String FRAGMENT = "#ifdef GL_ES\n"
			+ "precision mediump float;\n"
			+ "#endif\n"
			+ "varying vec4 v_color;\n"
			+ "varying vec2 v_texCoords;\n"
			+ "uniform sampler2D u_texture;\n"
			+ "uniform float u_grayscale;\n"
			+ "void main() {\n"
			+ "  vec4 c = v_color * texture2D(u_texture, v_texCoords);\n"
			+ "  float gray = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
			+ "  gl_FragColor = vec4(mix(vec3(gray), c.rgb, u_grayscale), c.a);\n"
			+ "}\n";

	public GrayShaderBatch() {
		// Room for 1000 sprites before the batch flushes.
		super(1000, new ShaderProgram(VERTEX, FRAGMENT));
		// A shader that fails to compile throws here with the GL log, rather than drawing nothing
		// later.
		if (!getShader().isCompiled()) {
			throw new IllegalStateException("GrayShaderBatch shader: " + getShader().getLog());
		}
	}

	@Override
	public void begin() {
		super.begin();
		// Set after super.begin(), which binds the shader the uniform goes to.
		getShader().setUniformf("u_grayscale", grayscale);
	}
}
