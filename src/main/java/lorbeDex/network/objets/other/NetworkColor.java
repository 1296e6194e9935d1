package lorbeDex.network.objets.other;

import com.badlogic.gdx.graphics.Color;

import java.io.Serializable;
import java.util.Objects;

/**
 * A colour that can be sent (the gdx Color is not Serializable). toString gives "#RRGGBBAA",
 * which valueOf reads back.
 */
public class NetworkColor implements Serializable
{
    static final long serialVersionUID = 1L;

    public float r, g, b, a;

    public static NetworkColor WHITE = new NetworkColor(1f, 1f, 1f, 1f);
    public static NetworkColor RED = new NetworkColor(1f, 0f, 0f, 1f);
    public static NetworkColor BLACK = new NetworkColor(0f, 0f, 0f, 1f);

    public NetworkColor(float r, float g, float b, float a)
    {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public NetworkColor(Color c)
    {
        this(c.r, c.g, c.b, c.a);
    }

    public static NetworkColor valueOf(String hex)
    {
        return new NetworkColor(Color.valueOf(hex));
    }

    /**
     * Hue, saturation and value all in 0..1; the hue wraps around, so adding a little each frame
     * cycles the colours.
     */
    public static NetworkColor fromHSV(float h, float s, float v)
    {
        Color c = new Color(1f, 1f, 1f, 1f);
        c.fromHsv((float) (h - Math.floor(h)) * 360f, s, v);
        return new NetworkColor(c);
    }

    /**
     * {hue, saturation, value}, each in 0..1.
     */
    public float[] toHSV()
    {
        float[] hsv = ToStandard().toHsv(new float[3]);
        hsv[0] /= 360f;
        return hsv;
    }

    public NetworkColor cpy()
    {
        return new NetworkColor(r, g, b, a);
    }

    public Color ToStandard()
    {
        return new Color(r, g, b, a);
    }

    @Override
    public String toString()
    {
        return "#" + ToStandard().toString().toUpperCase();
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof NetworkColor)) return false;
        NetworkColor c = (NetworkColor) o;
        return Float.compare(r, c.r) == 0 && Float.compare(g, c.g) == 0 && Float.compare(b, c.b) == 0 && Float.compare(a, c.a) == 0;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(r, g, b, a);
    }
}
