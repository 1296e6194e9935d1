/*
 * Draws the base screen and then three CustomNeowEye instances, built with arguments 0, 1 and 2 on
 * the first render; each frame draws each eye's right side and then its left side.
 */
package lorbeDex.screens.misc;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import lorbeDex.other.CustomNeowEye;
import lorbeDex.screens.Screen;

public class DeathBackground extends Screen {

    private CustomNeowEye eye1;
    private CustomNeowEye eye2;
    private CustomNeowEye eye3;

    public void init(){
        eye1 = new CustomNeowEye(0);
        eye2 = new CustomNeowEye(1);
        eye3 = new CustomNeowEye(2);
    }

    public void render(SpriteBatch sb){
        // update uses the eyes without a null check, so render has to run once before update.
        if(eye1 == null)
            init();

        super.render(sb);

        eye1.renderRight(sb);
        eye1.renderLeft(sb);
        eye2.renderRight(sb);
        eye2.renderLeft(sb);
        eye3.renderRight(sb);
        eye3.renderLeft(sb);
    }

    public void update(){
        super.update();

        eye1.update();
        eye2.update();
        eye3.update();
    }
}
