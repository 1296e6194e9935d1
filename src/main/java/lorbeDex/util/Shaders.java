/*
 * Compiles the mod's single shader, a grayscale pass for sprite batches. The vertex stage passes
 * color and texture coordinates through, using libGDX's standard attribute names and the
 * u_projTrans matrix a SpriteBatch sets. The fragment stage turns each tinted texel gray. Init
 * needs a live GL context, and grayscale stays null if compiling fails.
 */
package lorbeDex.util;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Shader programs of the mod, compiled once the game window exists.
 */
public class Shaders
{
    public static ShaderProgram grayscale;

    private static final String VERTEX =
            "attribute vec4 " + ShaderProgram.POSITION_ATTRIBUTE + ";\n" +
            "attribute vec4 " + ShaderProgram.COLOR_ATTRIBUTE + ";\n" +
            "attribute vec2 " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n" +
            "uniform mat4 u_projTrans;\n" +
            "varying vec4 v_color;\n" +
            "varying vec2 v_texCoords;\n" +
            "void main() {\n" +
            "    v_color = " + ShaderProgram.COLOR_ATTRIBUTE + ";\n" +
            "    v_color.a = v_color.a * (255.0/254.0);\n" +
            "    v_texCoords = " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n" +
            "    gl_Position = u_projTrans * " + ShaderProgram.POSITION_ATTRIBUTE + ";\n" +
            "}\n";

    /**
     * Gray is a weighted sum of red, green and blue, with green weighted most; alpha comes from
     * the tinted texel, so transparency is unchanged.
     */
    private static final String GRAYSCALE_FRAGMENT =
            "#ifdef GL_ES\n" +
            "precision mediump float;\n" +
            "#endif\n" +
            "varying vec4 v_color;\n" +
            "varying vec2 v_texCoords;\n" +
            "uniform sampler2D u_texture;\n" +
            "void main() {\n" +
            "    vec4 c = v_color * texture2D(u_texture, v_texCoords);\n" +
            "    float g = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n" +
            "    gl_FragColor = vec4(g, g, g, c.a);\n" +
            "}\n";

    public static void Init()
    {
        // With pedantic off, libGDX does not throw when the batch sets a uniform or attribute the
        // program lacks.
        ShaderProgram.pedantic = false;
        grayscale = Compile("grayscale", VERTEX, GRAYSCALE_FRAGMENT);
    }

    /**
     * Gives null, with the compiler's log, when the program does not compile.
     */
    private static ShaderProgram Compile(String name, String vertex, String fragment)
    {
        ShaderProgram program = new ShaderProgram(vertex, fragment);
        if (!program.isCompiled())
        {
            SpireLogger.Log("Could not compile shader " + name + ": " + program.getLog());
            // The failed program is disposed before returning null, so its GL objects are not
            // kept.
            program.dispose();
            return null;
        }
        return program;
    }
}
