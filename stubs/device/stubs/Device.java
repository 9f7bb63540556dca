/* Device stand-in: runs AndroidLauncher under Robolectric as a phone would. It does the GL thread's
 * part (setupGL, onSurfaceChanged with the game view's size, onDrawFrame per frame), steps time by a
 * fixed frame, idles the main looper each frame, and sends touches to the game view in screen pixels. */
package stubs;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import ru.solnodex.game.AndroidLauncher;
import ru.solnodex.game.MyGame;
import ru.solnodex.game.utility.LoadTexture;

import static org.robolectric.Shadows.shadowOf;

public class Device {
    public static final long FRAME_MS = 33;

    public final AndroidLauncher launcher;
    public final AndroidGraphics graphics;
    public final View view;
    /**
     * Unlike a real GL10, every call on this proxy does nothing and returns null, except
     * glGetString, which always answers OpenGL ES 2.0.
     */
    final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    /** Starts the activity, lays it out and runs the GL thread's start, which creates MyGame. */
    public Device() {
        freshProcess();
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        idle();
        graphics = (AndroidGraphics) launcher.getGraphics();
        view = graphics.getView();
        // setupGL is not public; on a phone it runs from onSurfaceCreated on the GL thread,
        // whereas here it is invoked by reflection on the test thread.
        try {
            Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
            setupGL.setAccessible(true);
            setupGL.invoke(graphics, gl10);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        graphics.onSurfaceChanged(gl10, view.getWidth(), view.getHeight());
        frame();
    }

    /** Robolectric keeps one class loader across tests: clear what a new process would not hold. */
    static void freshProcess() {
        try {
            set(Class.forName("ru.solnodex.game.utility.MyPreferense"), "instance", null);
            set(Class.forName("com.ironsource.mediationsdk.IronSource"), "interstitialReady", false);
            set(Class.forName("com.ironsource.mediationsdk.IronSource"), "rewardedAvailable", false);
            MyGame.rewarded = false;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public MyGame game() {
        return (MyGame) launcher.getApplicationListener();
    }

    public Screen screen() {
        return ((Game) launcher.getApplicationListener()).getScreen();
    }

    /** Lets FRAME_MS pass on the main looper, then draws one frame. */
    public void frame() {
        idle();
        graphics.onDrawFrame(gl10);
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    public void seconds(float s) {
        // Time moves in whole 33 ms frames: 1 s gives round(30.3) = 30 frames, so 990 ms, unlike a
        // phone's render loop, which runs on its own.
        frames(Math.round(s * 1000 / FRAME_MS));
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
    }

    /** Touches the game at a point given in stage coordinates (y up), as a finger would. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void tap(Actor actor) {
        com.badlogic.gdx.math.Vector2 c = actor.localToStageCoordinates(
                new com.badlogic.gdx.math.Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(c.x, c.y);
    }

    /** Presses at one point, moves in steps to another and lifts there. */
    public void drag(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 5; i++) touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5);
        touch(MotionEvent.ACTION_UP, x1, y1);
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp, each followed by a frame, unlike a lasting finger
        // press; y is flipped from stage (up) to view (down) using the graphics height.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, Gdx.graphics.getHeight() - y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    /** The stages that the current screen draws, found among its fields. */
    public List<Stage> stages() {
        List<Stage> stages = new ArrayList<>();
        for (Field field : screen().getClass().getDeclaredFields()) {
            if (field.getType() == Stage.class) {
                try {
                    field.setAccessible(true);
                    if (field.get(screen()) != null) stages.add((Stage) field.get(screen()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return stages;
    }

    /** Every visible actor of the current screen's stages, groups opened. */
    public List<Actor> actors() {
        List<Actor> actors = new ArrayList<>();
        for (Stage stage : stages()) collect(stage.getRoot(), actors);
        return actors;
    }

    static void collect(Group group, List<Actor> actors) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible()) continue;
            actors.add(actor);
            if (actor instanceof Group) collect((Group) actor, actors);
        }
    }

    /** The visible labels' texts, in drawing order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (Actor actor : actors()) if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
        return texts;
    }

    /** The name of the atlas region that an actor's sprite draws, looked up in LoadTexture's atlases; null if none. */
    static String region(Actor actor) {
        try {
            for (Class<?> type = actor.getClass(); type != Actor.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.getType() != Sprite.class) continue;
                    field.setAccessible(true);
                    Sprite sprite = (Sprite) field.get(actor);
                    if (sprite == null) return null;
                    for (Field atlas : LoadTexture.class.getFields()) {
                        if (atlas.getType() != TextureAtlas.class || atlas.get(null) == null) continue;
                        for (TextureAtlas.AtlasRegion r : ((TextureAtlas) atlas.get(null)).getRegions()) {
                            // min and max, as a flipped sprite swaps its corners
                            if (r.getTexture() == sprite.getTexture()
                                    && r.getU() == Math.min(sprite.getU(), sprite.getU2()) && r.getU2() == Math.max(sprite.getU(), sprite.getU2())
                                    && r.getV() == Math.min(sprite.getV(), sprite.getV2()) && r.getV2() == Math.max(sprite.getV(), sprite.getV2())) return r.name;
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    /** What is on screen: the screen, then each visible actor with its bounds, atlas region and label text. */
    public String describe() {
        StringBuilder sb = new StringBuilder("screen " + screen().getClass().getSimpleName() + "\n");
        for (Actor actor : actors()) {
            sb.append(String.format("  %s (%.0f,%.0f %.0fx%.0f)", actor.getClass().getSimpleName(),
                    actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight()));
            String region = region(actor);
            if (region != null) sb.append(" [").append(region).append(']');
            if (actor instanceof Label) sb.append(" \"").append(((Label) actor).getText().toString().replace("\n", "\\n")).append('"');
            sb.append('\n');
        }
        return sb.toString();
    }
}
