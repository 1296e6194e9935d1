// Stand-in for the Downfall mod's theHexaghost.vfx.MyBody (plain, only the members lorbeDex uses): three plasma rings
// and a shadow that turn at the Hexaghost's rotation speed.
package theHexaghost.vfx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;

public class MyBody {
    private Texture plasma1;
    private Texture plasma2;
    private Texture plasma3;
    private Texture shadow;
    public float rotation = 0.0F;
    public float rotationSpeed = 20.0F;
    public float targetRotationSpeed = 20.0F;

    public void update() {
        float delta = Gdx.graphics == null ? 1.0F / 60.0F : Gdx.graphics.getDeltaTime();
        rotationSpeed = MathUtils.lerp(rotationSpeed, targetRotationSpeed, Math.min(1.0F, delta * 3.0F));
        rotation = (rotation + rotationSpeed * delta) % 360.0F;
    }
}
