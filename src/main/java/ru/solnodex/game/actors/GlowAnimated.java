/*
 * A Spine skeleton actor that plays a looping glow effect. The constructor loads the skeleton from
 * glow.json using LoadTexture.glow_atlas, scaled by MyGame.scale_with_coof times scale, and loops
 * "animation" on track 0 at half speed. act advances and poses the skeleton each frame and anchors
 * it at the bottom centre of the actor. draw renders it through SkeletonRenderer, which requires a
 * PolygonSpriteBatch.
 */
package ru.solnodex.game.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.utility.LoadTexture;

public class GlowAnimated extends Actor {
    SkeletonRendererDebug debugRenderer;
    SkeletonData skeletonData;
    Skeleton skeleton;
    SkeletonRenderer skeletonRenderer;

    public AnimationState getState() {
        return state;
    }

    public void setState(AnimationState state) {
        this.state = state;
    }

    AnimationState state;

    public GlowAnimated(float scale, String glow_name) {
        debugRenderer = new SkeletonRendererDebug();

        debugRenderer.setBoundingBoxes(false);
        debugRenderer.setRegionAttachments(false);
        // Never drawn: the debug renderer's shape renderer frees its mesh and shader at once.
        debugRenderer.getShapeRenderer().dispose();
        SkeletonJson json = new SkeletonJson(LoadTexture.glow_atlas);
        // The two factors multiply. For example, scale_with_coof 1.5 and scale 2 load the skeleton
        // at 3 times its authored size.
        json.setScale(MyGame.scale_with_coof*scale);
        skeletonData = json.readSkeletonData(Gdx.files.internal("glow/glow.json"));

        skeleton = new Skeleton(skeletonData);
        // This gives the skeleton a valid setup-pose transform before act first runs.
        skeleton.updateWorldTransform();

        skeletonRenderer = new SkeletonRenderer();
        // Premultiplied rendering changes the batch blend mode, which draw restores after drawing.
        skeletonRenderer.setPremultipliedAlpha(true);

        AnimationStateData stateData = new AnimationStateData(skeletonData);
        state = new AnimationState(stateData);
        // A time scale of 0.5 plays every track at half speed, so a 2-second loop takes 4 seconds.
        state.setTimeScale(0.5f); // For all animations.

        // The true flag loops the animation until someone replaces it through getState.
        state.setAnimation(0, "animation", true);

        SkeletonBounds bounds = new SkeletonBounds();
        bounds.update(skeleton, true);
    }

    @Override
    public Actor hit (float x, float y, boolean touchable) {
        if (touchable && this.getTouchable() != Touchable.enabled) return null;
        return x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // A batch that is not a PolygonSpriteBatch makes this cast throw.
        skeletonRenderer.draw((PolygonSpriteBatch) batch, skeleton);
        // Later actors sharing this batch get normal alpha blending back instead of the renderer's
        // premultiplied mode.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        // The time step comes from Gdx.graphics rather than the delta parameter, so it ignores any
        // scaling of act's argument but still gets the 0.5 track time scale.
        state.update(Gdx.graphics.getDeltaTime()); // Update the animation time.
        state.apply(skeleton); // Poses skeleton using current animations. This sets the bones' local SRT.

        // The skeleton root is anchored at the actor's horizontal centre on its bottom edge. For
        // example, x 40 and width 60 give a root x of 70.
        skeleton.setPosition(getX()+getWidth()/2, getY());

        // This runs after the pose and position are set, so the next draw sees both.
        skeleton.updateWorldTransform(); // Uses the bones' local SRT to compute their world SRT.
        super.act(delta);
    }
}
